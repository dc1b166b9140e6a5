// Stand-in for Firebase's instance ID (no Firebase servers here): the token is made once, when
// the host first delivers a token refresh to the FirebaseInstanceIdService, and then kept in the
// app's preferences; d() gives null until then.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    public Context context;

    public static FirebaseInstanceId a() {
        return instance;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
    }

    public String d() {
        return context == null ? null : preferences().getString("token", null);
    }

    void makeToken(Context appContext) {
        context = appContext;
        if (d() == null) {
            preferences().edit().putString("token", UUID.randomUUID().toString()).apply();
        }
    }
}
