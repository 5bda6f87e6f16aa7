// Stand-in for OneSignal's OSNotification (push SDK not served here).
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
