// The app's start here: its host is Robolectric. Launches StartMainScreen as the launcher does, with the stub servers up
// (started by StubServersListener), and prints what its first screen shows.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.imac.sporttv.R;
import com.example.imac.sporttv.StartMainScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void showFirstScreen() throws InterruptedException {
        StartMainScreen activity = Robolectric.buildActivity(StartMainScreen.class).setup().get();
        for (int i = 0; i < 100 && activity.findViewById(R.id.ProgressBarLayout).getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(30);
        }
        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder screen = new StringBuilder(activity.getTitle() + "\ntabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            screen.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText())
                    .append(i == tabs.getSelectedTabPosition() ? "]" : "");
        }
        RecyclerView channels = activity.findViewById(R.id.mainChannelList);
        screen.append("\nCHANNELS:");
        for (int i = 0; i < channels.getChildCount(); i++) {
            screen.append("\n  ").append(((TextView) channels.getChildAt(i).findViewById(R.id.channelVertText)).getText());
        }
        System.out.println(screen);
    }
}
