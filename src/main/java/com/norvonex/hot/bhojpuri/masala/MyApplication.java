/*
 * Installs multidex when the base context attaches, then builds a MovieStore from the application
 * and keeps it in selection.
 */
package com.norvonex.hot.bhojpuri.masala;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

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
        MultiDex.install(this);


    }
}
