// Stand-in for Firebase Messaging (no Firebase servers here): keeps the topics subscribed to.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class a_2 {
    private static final a_2 instance = new a_2();
    public final Set<String> topics = new HashSet<>();

    public static a_2 a() {
        return instance;
    }

    public void a(String topic) {
        topics.add(topic);
    }
}
