// Stand-in for Firebase's instance ID (no Firebase servers here): the token is made once, when
// the host first delivers a token refresh to the FirebaseInstanceIdService, and then kept in the
// app's preferences; getToken() gives null until then.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    public Context context;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return context == null ? null : preferences().getString("token", null);
    }

    void makeToken(Context appContext) {
        context = appContext;
        if (getToken() == null) {
            preferences().edit().putString("token", UUID.randomUUID().toString()).apply();
        }
    }
}
