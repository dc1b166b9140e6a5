/*
 * Handles push-token refreshes by reporting the new token, the device's ANDROID_ID and whether
 * notifications are enabled to user.php as an "update" request. onTokenRefresh gathers these
 * values, and sendRegistrationToServer turns the enabled flag into "1" or "0". It then posts the
 * updateUser call to the main looper, which sends the GET and logs the response's "status".
 * MainActivity starts this service when no token is available yet.
 */
package com.norvonex.hot.bhojpuri.masala;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Reads the current token and device id and checks whether notifications are enabled at the
     * moment of the refresh, then hands all three to sendRegistrationToServer.
     */
    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.e("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("AndroidBash", "android_id : " + android_id);
        boolean notificationsEnabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();

        sendRegistrationToServer(refreshedToken, android_id,notificationsEnabled);
    }


    /**
     * Same request as MainActivity.registerUser but with tag "update", so the server receives the
     * refreshed token for an already-registered device; failures and parse errors are only logged.
     */
    private void updateUser(String token, String deviceId, String status) {
        AsyncHttpClient client = AppUtils.newClient();
        RequestParams params = new RequestParams();
        params.put("tag", "update");
        params.put("token", token);
        params.put("deviceID", deviceId);
        params.put("package", getPackageName());
        params.put("account", "demoapps");
        params.put("status",status);

        Log.e("MyFirebaseIIDService", "URL:http://ads.example/android_app/ads/user.php?" + params);
        client.get(this, "http://ads.example/android_app/ads/user.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("MyFirebaseIIDService", "" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.e("MyFirebaseIIDService", "onSuccess--====>" + response);
                    JSONObject jsonObject = new JSONObject("" + response);
                    String status = jsonObject.getString("status");

                    status.equals("200");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("MyFirebaseIIDService", "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * status here is the notifications-enabled flag, sent as "1" when true and "0" when false.
     */
    private void sendRegistrationToServer(final String token, final String deviceId, final boolean status) {
        // Posts the request onto the main thread's looper, so updateUser runs there rather than on
        // the thread that called onTokenRefresh.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                if(status){
                    updateUser(token, deviceId,"1");
                }else {
                    updateUser(token, deviceId,"0");
                }

            }
        });


    }

}
