package com.norvonex.hot.bhojpuri.masala;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    MovieStore selection;
    String tag = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        selection = new MovieStore(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.c.a_2.a(this);


    }
}
