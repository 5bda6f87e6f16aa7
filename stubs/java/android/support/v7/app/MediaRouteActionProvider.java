// Stand-in for the support mediarouter's MediaRouteActionProvider (not served here): a plain "Cast" button in the action bar.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.view.View;
import android.widget.Button;

public class MediaRouteActionProvider extends ActionProvider {

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        Button button = new Button(getContext());
        button.setText("Cast");
        return button;
    }

    public void setRouteSelector(MediaRouteSelector selector) {
    }
}
