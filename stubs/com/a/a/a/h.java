// Stand-in for the async HTTP client's JSON response handler: JsonHttpResponseHandler of
// com.loopj.android:android-async-http does the work; d() is the start, e() the finish,
// a(int, e_2[], JSONObject) a success and a(int, e_2[], String, Throwable) every failure.
package com.a.a.a;

import a.a.a.a.e_2;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class h extends JsonHttpResponseHandler {
    public void a(int statusCode, e_2[] headers, JSONObject response) {
    }

    public void a(int statusCode, e_2[] headers, String response, Throwable error) {
    }

    public void d() {
    }

    public void e() {
    }

    private static e_2[] wrap(Header[] headers) {
        e_2[] wrapped = new e_2[headers == null ? 0 : headers.length];
        for (int i = 0; i < wrapped.length; i++) {
            wrapped[i] = new e_2(headers[i]);
        }
        return wrapped;
    }

    @Override
    public void onStart() {
        d();
    }

    @Override
    public void onFinish() {
        e();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        a(statusCode, wrap(headers), response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        a(statusCode, wrap(headers), response, error);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        a(statusCode, wrap(headers), response == null ? null : response.toString(), error);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray response) {
        a(statusCode, wrap(headers), response == null ? null : response.toString(), error);
    }
}
