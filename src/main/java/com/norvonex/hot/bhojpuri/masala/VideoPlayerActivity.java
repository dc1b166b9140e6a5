/*
 * A full-screen WebView loads the embed page for the video_id extra.
 */
package com.norvonex.hot.bhojpuri.masala;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the video named by the video_id extra on its embed page.
 */
public class VideoPlayerActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // The embed player needs JavaScript, so it is enabled before the page loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);
        // An absent video_id extra is concatenated as the literal text null, so a page still loads
        // but names no real video.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id"));
    }
}
