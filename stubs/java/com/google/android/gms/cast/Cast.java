// Stand-in for Google Play services Cast (no Cast device here): a stand-in receiver that launches and stops at once.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public final class Cast {

    public static final String EXTRA_APP_NO_LONGER_RUNNING = "com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING";
    public static final Api<CastOptions> API = new Api<>();
    public static final CastApi CastApi = new CastApi();

    private Cast() {
    }

    public static final class CastApi {
        private CastApi() {
        }

        public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, final String appId) {
            return new PendingResult<ApplicationConnectionResult>(new ApplicationConnectionResult() {
                @Override
                public ApplicationMetadata getApplicationMetadata() {
                    return new ApplicationMetadata();
                }

                @Override
                public String getSessionId() {
                    return appId + "-session";
                }

                @Override
                public String getApplicationStatus() {
                    return "";
                }

                @Override
                public boolean getWasLaunched() {
                    return true;
                }

                @Override
                public Status getStatus() {
                    return Status.SUCCESS;
                }
            });
        }

        public void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks) throws IOException {
        }

        public void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) throws IOException {
        }

        public PendingResult<Status> stopApplication(GoogleApiClient client) {
            return new PendingResult<>(Status.SUCCESS);
        }
    }

    public abstract static class Listener {
        public void onApplicationStatusChanged() {
        }

        public void onVolumeChanged() {
        }

        public void onApplicationDisconnected(int statusCode) {
        }
    }

    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }

    public interface ApplicationConnectionResult extends Result {
        ApplicationMetadata getApplicationMetadata();

        String getSessionId();

        String getApplicationStatus();

        boolean getWasLaunched();
    }

    public static final class CastOptions {
        private CastOptions() {
        }

        public static Builder builder(CastDevice castDevice, Listener castListener) {
            return new Builder();
        }

        public static final class Builder {
            private Builder() {
            }

            public CastOptions build() {
                return new CastOptions();
            }
        }
    }
}
