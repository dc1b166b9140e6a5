// Stand-in for Firebase's initialiser (no Firebase servers here): it only keeps the app's context
// for the instance ID.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseApp {
    public static void initializeApp(Context context) {
        FirebaseInstanceId.getInstance().context = context.getApplicationContext();
    }
}
