// Stand-in for Google Play services Cast RemoteMediaPlayer (no Cast device here): the stand-in device plays http(s) media
// only and logs each state it takes (tag CastDevice).
package com.google.android.gms.cast;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class RemoteMediaPlayer implements Cast.MessageReceivedCallback {

    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }

    public interface OnMetadataUpdatedListener {
        void onMetadataUpdated();
    }

    public interface MediaChannelResult extends Result {
    }

    private OnStatusUpdatedListener statusListener;
    private OnMetadataUpdatedListener metadataListener;
    private MediaStatus mediaStatus;

    public void setOnStatusUpdatedListener(OnStatusUpdatedListener listener) {
        statusListener = listener;
    }

    public void setOnMetadataUpdatedListener(OnMetadataUpdatedListener listener) {
        metadataListener = listener;
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public String getNamespace() {
        return "urn:x-cast:com.google.cast.media";
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
    }

    public PendingResult<MediaChannelResult> load(GoogleApiClient client, MediaInfo mediaInfo, boolean autoplay) {
        String id = mediaInfo.getContentId();
        if (id == null || !(id.startsWith("http://") || id.startsWith("https://"))) return result(Status.FAILURE);
        return change(mediaInfo, autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
    }

    public PendingResult<MediaChannelResult> play(GoogleApiClient client) {
        return change(null, MediaStatus.PLAYER_STATE_PLAYING);
    }

    public PendingResult<MediaChannelResult> pause(GoogleApiClient client) {
        return change(null, MediaStatus.PLAYER_STATE_PAUSED);
    }

    public PendingResult<MediaChannelResult> stop(GoogleApiClient client) {
        return change(null, MediaStatus.PLAYER_STATE_IDLE);
    }

    private PendingResult<MediaChannelResult> change(MediaInfo loaded, int state) {
        if (loaded == null && mediaStatus == null) return result(Status.FAILURE);
        mediaStatus = new MediaStatus(loaded != null ? loaded : mediaStatus.getMediaInfo(), state);
        Log.i("CastDevice", "state " + state + ": " + mediaStatus.getMediaInfo().getContentId());
        if (statusListener != null) statusListener.onStatusUpdated();
        if (loaded != null && metadataListener != null) metadataListener.onMetadataUpdated();
        return result(Status.SUCCESS);
    }

    private static PendingResult<MediaChannelResult> result(final Status status) {
        return new PendingResult<MediaChannelResult>(new MediaChannelResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        });
    }
}
