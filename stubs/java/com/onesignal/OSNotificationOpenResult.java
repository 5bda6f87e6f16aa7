// Stand-in for OneSignal's OSNotificationOpenResult (push SDK not served here).
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotificationAction action = new OSNotificationAction();
    public OSNotification notification = new OSNotification();
}
