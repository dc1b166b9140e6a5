// Stand-in for the support library's notification manager compat: a() tells whether the user
// lets the app post notifications.
package android.support.v4.a;

import android.app.NotificationManager;
import android.content.Context;

public class ai {
    private final NotificationManager manager;

    private ai(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static ai a(Context context) {
        return new ai(context);
    }

    public boolean a() {
        return manager.areNotificationsEnabled();
    }
}
