// Stand-in for OneSignal's OSNotificationAction (push SDK not served here).
package com.onesignal;

public class OSNotificationAction {
    public ActionType type;
    public String actionID;

    public enum ActionType {
        Opened, ActionTaken
    }
}
