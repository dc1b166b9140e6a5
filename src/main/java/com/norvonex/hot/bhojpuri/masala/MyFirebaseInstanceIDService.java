package com.norvonex.hot.bhojpuri.masala;

import a.a.a.a.e_2;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.a.ai;
import android.util.Log;

import com.a.a.a.a_2;
import com.a.a.a.h;
import com.a.a.a.p;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void a() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.a().d();

        //Displaying token on logcat
        Log.e("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("AndroidBash", "android_id : " + android_id);
        boolean hasNetwork = ai.a(getApplicationContext()).a();

        sendRegistrationToServer(refreshedToken, android_id,hasNetwork);
    }


    private void updateUser(String token, String deviceId, String status) {
        a_2 cl = new a_2();
        p pms = new p();
        pms.a("tag", "update");
        pms.a("token", token);
        pms.a("deviceID", deviceId);
        pms.a("package", getPackageName());
        pms.a("account", "demoapps");
        pms.a("status",status);

        Log.e("MyFirebaseIIDService", "URL:http://ads.example/android_app/ads/user.php?" + pms);
        cl.a(this, "http://ads.example/android_app/ads/user.php", pms, new h() {
            @Override
            public void a(int i, e_2[] headers, String r, Throwable e) {
                super.a(i, headers, r, e);
                Log.e("MyFirebaseIIDService", "" + e);
            }

            @Override
            public void a(int statusCode, e_2[] headers, JSONObject res) {
                super.a(statusCode, headers, res);
                try {
                    Log.e("MyFirebaseIIDService", "onSuccess--====>" + res);
                    JSONObject jsonObject = new JSONObject("" + res);
                    String status = jsonObject.getString("status");

                    status.equals("200");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("MyFirebaseIIDService", "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void e() {
                super.e();
            }
        });
    }

    private void sendRegistrationToServer(final String token, final String deviceId, final boolean status) {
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
