/*
 * Static helpers shared across screens: an AsyncHttpClient that follows the JVM proxy properties,
 * one app-wide loading dialog held in loaderDialog, bitmap rounding, and a rate prompt counted in
 * SharedPreferences. Whichever screen calls showLoader last owns the loader, and other code reads
 * its state through that static field.
 */
package com.norvonex.hot.bhojpuri.masala;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;

public class AppUtils {
    public static String serverUrl = "http://videos.example/android_app/videos/video.php";
    public static Dialog loaderDialog;
    // The rate prompt shows on every fifth resume until the user rates the app.
    static final int RATE_EVERY = 5;

    // The HTTP client goes through the proxy that http.proxyHost and http.proxyPort name, as URL
    // connections do.
    public static AsyncHttpClient newClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null) {
            // The port defaults to 80 when only the host is set; a non-numeric port makes parseInt
            // throw NumberFormatException.
            client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
        return client;
    }

    public static void showLoader(Context context) {
        // Dismissing a loader that is still on screen keeps at most one visible before the
        // reference is replaced.
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        // Not cancelable, so a back press cannot remove it; only a dismiss call does.
        dialog.setCancelable(false);
        dialog.show();
        loaderDialog = dialog;
    }

    public static Bitmap roundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // A null bitmap, which decodeStream gives for undecodable data, comes back as null without
        // rounding.
        return MyFirebaseMessagingService.toRoundedBitmap(bitmap);
    }

    public static void checkRateApp(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        // Once Rate has been tapped, the counter stops and the prompt never returns.
        if (prefs.getBoolean("rated", false)) {
            return;
        }
        int resumes = prefs.getInt("resumes", 0) + 1;
        // The count is saved before the check, so every resume counts. With RATE_EVERY 5 the
        // prompt shows at 5, 10, 15 and so on, and Later lets the counting go on.
        prefs.edit().putInt("resumes", resumes).apply();
        if (resumes % RATE_EVERY != 0) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate App")
                .setMessage("Enjoying Bhojpuri Videos? Please rate the app.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("rated", true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
