/*
 * Fragment that streams one video URL with ExoMedia's EMVideoView. The URL and a rotation angle
 * come from the arguments, and playVideo configures the view and sets the source. Playback starts
 * only in onPrepared, which also hides the loading spinner shown at creation. Playback errors
 * raise an alert dialog, and the host can halt playback through stopVideoPlaying.
 */
package com.example.imac.sporttv;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

public class LiveTvVideoPlayer extends Fragment implements OnPreparedListener {

    View view;
    EMVideoView emPlayer;
    Context context;
    ProgressBar loadingCircle;
    String videoUrl;
    Bundle b;
    private int rotationAngle;
    private Boolean playerIsPlaying = false;



    ConnectionDetector cd;
    boolean isInternetPresent;

    public LiveTvVideoPlayer() {

    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        context = getContext();

        b = this.getArguments();

        // A missing "videoRotateAngle" key gives 0, so the video is not rotated.
        rotationAngle =  b.getInt("videoRotateAngle");

        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // The in-screen and no-limits flags are OR-ed into the window's attribute object, so
        // existing flags are kept.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;


        view = inflater.inflate(R.layout.activity_live_tv_video_player,container,false);

        // get returns Object, so this cast throws if the value was stored as a non-String type.
        videoUrl = (String) b.get("videoUrl");

        loadingCircle = (ProgressBar) view.findViewById(R.id.loadingVideo);
        loadingCircle.setVisibility(View.VISIBLE);

        playVideo();

        return view;
    }


    private void playVideo() {

        emPlayer = (EMVideoView) view.findViewById(R.id.video_view);
        // The prepared listener is registered before the URI is set, so the callback is already in
        // place when preparation finishes.
        emPlayer.setOnPreparedListener(this);
        emPlayer.showControls();
        emPlayer.setVideoRotation(rotationAngle);
        emPlayer.setVideoURI(Uri.parse(videoUrl));
        emPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError() {
                 // The dialog uses the context captured in onCreateView.
                 showAlertDialog(context, "Error",
                         "Sorry, server overloaded Please try again later", false);

                return false;
            }
        });

    }

    private void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.show();
    }

    public void stopVideoPlaying() {
        // Callable only after onCreateView has run, since emPlayer is assigned in playVideo.
        emPlayer.stopPlayback();
    }

    @Override
    public void onPrepared() {
        // Starts playback once the source is ready, then hides the spinner shown during loading.
        emPlayer.start();
        playerIsPlaying = true;
        loadingCircle.setVisibility(View.GONE);
    }
}
