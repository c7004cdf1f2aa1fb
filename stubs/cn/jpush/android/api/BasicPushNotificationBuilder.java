// Stand-in for the JPush Android SDK's cn.jpush.android.api.BasicPushNotificationBuilder (notification style).
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

public class BasicPushNotificationBuilder {
    /** Notification.flags given to the notifications built with this style. */
    public int notificationFlags = Notification.FLAG_AUTO_CANCEL;
    /** Notification.defaults (sound, vibration, lights) given to the notifications built with this style. */
    public int notificationDefaults = Notification.DEFAULT_ALL;

    public BasicPushNotificationBuilder(Context context) {
    }
}
