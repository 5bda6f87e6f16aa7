// Stand-in for OneSignal's OSNotificationPayload (push SDK not served here).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
