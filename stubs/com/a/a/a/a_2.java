// Stand-in for the async HTTP client: a GET through AsyncHttpClient of
// com.loopj.android:android-async-http, through the proxy that http.proxyHost and http.proxyPort
// name when they are set.
package com.a.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 {
    private final AsyncHttpClient client = new AsyncHttpClient();

    public void a(Context context, String url, p params, h handler) {
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null) {
            client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
        client.get(context, url, params, handler);
    }
}
