// Stand-in for JPush's NotificationMessage (JPush SDK, not served): the arrived notification.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
    public int notificationId;

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent
                + ", extras=" + notificationExtras + ", id=" + notificationId + "}";
    }
}
