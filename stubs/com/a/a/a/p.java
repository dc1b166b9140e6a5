// Stand-in for the async HTTP client's request parameters: hands on to RequestParams of
// com.loopj.android:android-async-http, whose toString() is the query string.
package com.a.a.a;

import com.loopj.android.http.RequestParams;

public class p extends RequestParams {
    public void a(String key, String value) {
        put(key, value);
    }

    public void a(String key, int value) {
        put(key, value);
    }
}
