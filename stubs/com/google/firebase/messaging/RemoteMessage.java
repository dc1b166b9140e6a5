// Stand-in for Firebase's RemoteMessage (no Firebase servers here), made from the extras of the
// intent that delivers it: "from" is the sender, "gcm.notification.body" the notification's body
// and every other extra the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String BODY = "gcm.notification.body";
    private final Bundle extras;
    private final Map<String, String> data = new HashMap<>();

    RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
        for (String key : this.extras.keySet()) {
            if (!key.equals("from") && !key.equals(BODY)) {
                data.put(key, String.valueOf(this.extras.get(key)));
            }
        }
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return extras.containsKey(BODY) ? new Notification(extras.getString(BODY)) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
