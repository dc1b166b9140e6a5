// Stand-in for Firebase's initialiser (no Firebase servers here): it only keeps the app's context
// for the instance ID.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

public class a_2 {
    public static void a(Context context) {
        FirebaseInstanceId.a().context = context.getApplicationContext();
    }
}
