/*
 * Shows a paged grid of video items fetched as JSON from AppUtils.serverUrl, with banner and
 * interstitial ads and push registration around it. onCreate sets up the bitmap cache, the ads and
 * the grid, then calls fetchPage for the first page. fetchPage's handler parses the "data" array
 * into the shared videos list through showVideos, appendVideos or inline code, chosen by
 * loadingMore and the response's "next" field. ScrollListener calls fetchPage again near the end
 * of the grid while pageState is 1, and VideoAdapter draws each item, loading thumbnails through
 * an LruCache. Tapping an item first loads an interstitial; once the ad closes or fails,
 * openDetails copies the item into the static selectedVideo and opens SingleVideoDetailsActivity.
 */
package com.norvonex.hot.bhojpuri.masala;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.LruCache;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    GridView gridView;
    /**
     * One list shared by every adapter built here, so appended pages and rebuilt adapters all see
     * the same items.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();
    VideoAdapter adapter;
    String tag = "MainActivity";
    /**
     * Set to this activity in onCreate and used for loader dialogs, the notification check and the
     * rate-app intent, so those paths need onCreate to have run first.
     */
    static Context appContext;
    LinearLayout mainList, favoriteList;
    TextView emptyText;
    /**
     * Static and filled by openDetails just before the details activity starts; created in
     * onCreate.
     */
    static MovieStore selectedVideo;
    AdView adView;
    AdRequest adRequest;
    private InterstitialAd interstitialAd;
    /**
     * Keyed by thumbnail URL and limited by byte count; the size is worked out in onCreate.
     */
    private LruCache<String, Bitmap> bitmapCache;
    String token = "";
    /**
     * 0 until the scroll listener has seen one near-end callback; fetchPage clears it on the first
     * load, so the first qualifying callback only arms it and a later one triggers a fetch.
     */
    int scrolled = 0;
    /**
     * Page number sent as "p"; starts at 0 and is then taken from the response's "next" value.
     */
    int nextPage = 0;
    /**
     * 1 while more pages may be fetched, 2 once a response with an empty "next" has been handled;
     * the scroll listener only fetches while it is 1.
     */
    int pageState = 1;
    /**
     * false for the first request, whose result builds the adapter; the scroll listener sets it
     * true so later responses are appended instead.
     */
    boolean loadingMore = false;

    /**
     * Requests one page with a fixed tag and id plus the page number, showing AppUtils' loader
     * from onStart until onFinish or onFailure; the handler below routes the parsed items into
     * videos.
     */
    private void fetchPage(int page) {
        // Only the first load resets scrolled; load-more requests leave it set so the listener
        // stays armed.
        if(!loadingMore){
            scrolled = 0;
        }
        AsyncHttpClient client = AppUtils.newClient();
        RequestParams params = new RequestParams();
        params.put("tag", "bhv");
        params.put("id", "71");
        params.put("p", page);

        Log.e(tag, "URL:" + AppUtils.serverUrl + "?" + params);
        client.get(this, AppUtils.serverUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(tag, "" + throwable);
                if (AppUtils.loaderDialog != null && AppUtils.loaderDialog.isShowing()) {
                    AppUtils.loaderDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.e(tag, "onSuccess--====>" + response);
                    JSONObject jsonObject = new JSONObject("" + response);
                    // getString throws if "next" is absent, which lands in the catch below and
                    // adds no items.
                    String next_p = jsonObject.getString("next");

                    // A non-empty "next" means another page exists: the first response builds the
                    // adapter, later ones append. For example, a first response with "next" of "1"
                    // goes to showVideos and sets nextPage to 1.
                    if(!next_p.equals("")){

                        if(!loadingMore){
                            showVideos(response.toString(), next_p);
                        }else {
                            appendVideos(response.toString(), next_p);
                        }

                    }else{
                        // Last page reached during a load-more: appends using the current nextPage
                        // so it stays unchanged, and pageState 2 stops the scroll listener from
                        // fetching again.
                        if(loadingMore){
                            appendVideos(response.toString(), String.valueOf(nextPage));
                            pageState = 2;
                            if (AppUtils.loaderDialog != null && AppUtils.loaderDialog.isShowing()) {
                                AppUtils.loaderDialog.dismiss();
                            }
                        }else{
                            if(next_p.equals("")){
                                // Single-page case: the very first response already has an empty
                                // "next", so its items are parsed here and pageState 2 blocks any
                                // load-more.
                                if(pageState == 1){
                                    JSONArray jArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject jObject = jArray.getJSONObject(i);
                                        videos.add(new VideoItem(jObject.getString("id"), jObject.getString("title"),
                                                jObject.getString("description"), jObject.getString("thumbnil"), jObject.getString("vID")));
                                    }

                                    adapter = new VideoAdapter(MainActivity.this, videos);
                                    gridView.setAdapter(adapter);
                                    pageState = 2;
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(tag, "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                AppUtils.showLoader(appContext);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (AppUtils.loaderDialog != null && AppUtils.loaderDialog.isShowing()) {
                    AppUtils.loaderDialog.dismiss();
                }
            }
        });
    }

    /**
     * Copies the item at position into the static selectedVideo, then starts the details activity
     * with pId under "fetch_id"; the click handler passes "71", the same id fetchPage sends.
     * position must index items, which the caller passes as the grid's own list.
     */
    private void openDetails(int position, ArrayList<VideoItem> items, String pId) {
        selectedVideo.setId(items.get(position).getId());
        selectedVideo.setProfileImage(items.get(position).getThumbnail());
        selectedVideo.setTitle(items.get(position).getTitle());
        selectedVideo.setDescription(items.get(position).getDescription());
        selectedVideo.setVideoId(items.get(position).getVideoId());

        Intent intent = new Intent(this, SingleVideoDetailsActivity.class);
        intent.putExtra("fetch_id", pId);
        startActivity(intent);
    }

    /**
     * Used for the first page: records the next page, adds the parsed items to videos and installs
     * a new adapter. A non-numeric page makes Integer.valueOf throw NumberFormatException, which
     * this catch does not handle, so it reaches the handler's catch in fetchPage before any item
     * is added.
     */
    private void showVideos(String response, String page) {
        try {
            nextPage = Integer.valueOf(page);


            JSONObject jsonObject = new JSONObject("" + response);

            JSONArray jArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                videos.add(new VideoItem(jObject.getString("id"), jObject.getString("title"),
                        jObject.getString("description"), jObject.getString("thumbnil"), jObject.getString("vID")));
            }

            adapter = new VideoAdapter(MainActivity.this, videos);
            gridView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(tag, "Exception : " + e.getMessage());
        }
    }

    /**
     * Same parsing as showVideos, but it only notifies the existing adapter, so the grid keeps its
     * position; the adapter must already have been built by showVideos or the inline single-page
     * path.
     */
    private void appendVideos(String response, String page) {
        try {

            nextPage = Integer.valueOf(page);

            JSONObject jsonObject = new JSONObject("" + response);
            JSONArray jArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                videos.add(new VideoItem(jObject.getString("id"), jObject.getString("title"),
                        jObject.getString("description"), jObject.getString("thumbnil"), jObject.getString("vID")));
            }

            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(tag, "Exception : " + e.getMessage());
        }
    }

    /**
     * Starts a load-more fetch when the end of the list comes within threshold items of the last
     * visible one.
     */
    public class ScrollListener implements AbsListView.OnScrollListener {

        private int threshold = 10;
        private int previousCount = 0;
        /**
         * Starts true so nothing fires until the grid reports more items than previousCount; each
         * fetch sets it true again until the new page raises the count.
         */
        private boolean loading = true;
        public ScrollListener(){  }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {}

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if(loading){
                if(totalItemCount > previousCount){
                    loading = false;
                    previousCount = totalItemCount;
                }
            }

            if(!loading){
                // Example: 40 items, 8 visible and first visible 23 gives 32 <= 33, so the grid
                // counts as near its end.
                if((totalItemCount - visibleItemCount) <= (firstVisibleItem + threshold)){
                    // The first near-end callback after a first load only sets scrolled; a later
                    // one fetches nextPage with loadingMore set, so the result is appended.
                    if(scrolled != 0 && pageState == 1) {

                        loadingMore = true;
                        fetchPage(nextPage);
                        loading = true;
                    }
                    scrolled = 1;
                }
            }
        }
    }

    /**
     * Draws each video as a cell of about half the screen width, with its title and a rounded
     * thumbnail.
     */
    public class VideoAdapter extends BaseAdapter {
        Context context;
        ArrayList<VideoItem> items;
        LayoutInflater inflater;
        Bitmap currentBitmap = null;
        MovieStore details;

        public VideoAdapter(Context c, ArrayList<VideoItem> items) {
            this.context = c;
            this.items = items;
            inflater = LayoutInflater.from(c);
            details = new MovieStore();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            // A fresh row is inflated on every call; the passed-in view is not reused.
            final View vi = inflater.inflate(R.layout.main_list_items, parent, false);

            final ImageView img_profile = vi.findViewById(R.id.img_profile);
            TextView txt_title = vi.findViewById(R.id.txt_title);
            final LinearLayout lay_main = vi.findViewById(R.id.lay_main);
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            // getRealSize includes the system bars; the NoSuchMethodError fallback uses getSize
            // where getRealSize does not exist.
            try {
                display.getRealSize(screenSize);
            } catch (NoSuchMethodError ignore) {
                display.getSize(screenSize);
            }
            int screenWidthPixels = screenSize.x;
            // Each cell gets half the screen width minus 15 px, so two fit side by side; a 1080 px
            // screen gives 525 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidthPixels / 2) - 15, LinearLayout.LayoutParams.WRAP_CONTENT);

            lay_main.setLayoutParams(params);

            // The thumbnail URL is the cache key; a hit is drawn at once and a miss starts a
            // background download.
            currentBitmap = getCachedBitmap(items.get(i).getThumbnail());
            if (currentBitmap == null) {
                // Downloads and decodes off the main thread, rounds the bitmap, stores it in the
                // cache, then sets it on this row's ImageView in onPostExecute. On IOException
                // nothing is cached, so the next getView for that item tries again.
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... voids) {
                        Bitmap currentBitmap = null; // this task's own, not the adapter's field
                        try {
                            URL url = new URL(items.get(i).getThumbnail());
                            InputStream in = url.openConnection().getInputStream();
                            currentBitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            currentBitmap = AppUtils.roundBitmap(currentBitmap);
                            cacheBitmap(items.get(i).getThumbnail(), currentBitmap);
                        } catch (IOException e) {
                            System.out.println(e);

                        }
                        currentBitmap = AppUtils.roundBitmap(currentBitmap);
                        return currentBitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);
                        img_profile.setImageBitmap(bitmap);
                    }
                }.execute();
            } else {
                img_profile.setImageBitmap(currentBitmap);
            }

            txt_title.setText(items.get(i).getTitle());
            return vi;
        }
    }

    /**
     * Sends tag "add" with the push token, device id, package name and a status of "1" or "0" to
     * user.php; the response's "status" is read and logged.
     */
    private void registerUser(String token, String deviceId, String status) {
        AsyncHttpClient client = AppUtils.newClient();
        RequestParams params = new RequestParams();
        params.put("tag", "add");
        params.put("token", token);
        params.put("deviceID", deviceId);
        params.put("package", getPackageName());
        params.put("account", "demoapps");
        params.put("status",status);

        Log.e(tag, "URL:http://ads.example/android_app/ads/user.php?" + params);
        client.get(this, "http://ads.example/android_app/ads/user.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(tag, "" + throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.e(tag, "onSuccess--====>" + response);
                    JSONObject jsonObject = new JSONObject("" + response);
                    String status = jsonObject.getString("status");

                    status.equals("200");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(tag, "Exception error : " + e.getMessage());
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
     * Subscribes to the "news" topic and, when a token is already available, registers it after a
     * delay; with no token yet it starts MyFirebaseInstanceIDService instead.
     */
    private void subscribeAndRegister() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");

        Log.d("AndroidBash", "Subscribed");
        token = FirebaseInstanceId.getInstance().getToken();

        if (token != null && !token.equals("")) {
            // The Handler is bound to the thread running onCreate, so the registration runs there
            // 2000 ms later, only if a network is present at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasNetwork()) {
                        Log.e("AndroidBash", "token : " + token);
                        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        Log.e("AndroidBash", "android_id : " + android_id);
                        // The status sent is "1" when notifications are enabled for this app and
                        // "0" when they are not.
                        if(NotificationManagerCompat.from(appContext).areNotificationsEnabled()){
                            registerUser(token, android_id,"1");
                        }else {
                            registerUser(token, android_id,"0");
                        }

                    }
                }
            }, 2000);
        } else {
            Intent tokenIntent = new Intent(MainActivity.this, MyFirebaseInstanceIDService.class);
            startService(tokenIntent);
        }
    }

    private void dismissProgress(){

        if (AppUtils.loaderDialog != null && AppUtils.loaderDialog.isShowing()) {
            AppUtils.loaderDialog.dismiss();
        }
    }
    /**
     * Initialises the ads SDK, loads the banner and creates the interstitial, which is only loaded
     * when an item is tapped. It must run before any tap, because the click listener uses
     * interstitialAd and adRequest.
     */
    private void setupAds() {

        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // INVISIBLE hides the banner but keeps its space in the layout.
                adView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.interstitial_ad_unit_id));
    }

    /**
     * Returns true whenever getActiveNetworkInfo gives a non-null value; the connected state is
     * not consulted.
     */
    private boolean hasNetwork() {
        ConnectivityManager cm =
                (ConnectivityManager) MainActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }

    /**
     * Keeps the first bitmap stored under a key and skips nulls, which LruCache.put would reject
     * with an exception.
     */
    public void cacheBitmap(String key, Bitmap bitmap) {
        if (getCachedBitmap(key) == null && bitmap != null) {
            bitmapCache.put(key, bitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Without a network this shows a dialog but setup goes on; fetchPage still runs, and its
        // failure path dismisses the loader.
        if(!hasNetwork()){
            final Dialog dialog = new Dialog(this);
            dialog.setTitle("Connection Error!!!");
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setPadding(8,  8,  8,  8);

            TextView tv = new TextView(this);
            tv.setText("Please Check you internet connection...");
            tv.setWidth(320);
            tv.setPadding(8,  8,  8,  8);
            ll.addView(tv);

            Button bt = new Button(this);
            bt.setText("OK");
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.dismiss();
                }
            });

            ll.addView(bt);

            dialog.setContentView(ll);
            dialog.show();
        }

        // Must be set before fetchPage and the click handler run, since both use appContext and
        // selectedVideo.
        appContext = this;
        selectedVideo = new MovieStore(appContext);

        FirebaseApp.initializeApp(this);

        // memClass is in megabytes: with 64 the size is 1024*1024*64/8 = 8,388,608, and because
        // sizeOf counts bytes, the cache holds about 8 MB of bitmaps.
        final int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;

        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };


        setupAds();
        gridView = (GridView) findViewById(R.id.list_comedy_1);
        mainList = (LinearLayout) findViewById(R.id.lay_main_lists);
        favoriteList = (LinearLayout) findViewById(R.id.lay_favorite_list);
        emptyText = (TextView) findViewById(R.id.txt_no_items);

        // The listener is attached before the first fetch, so it sees the item count rise when the
        // adapter is set.
        gridView.setOnScrollListener(new ScrollListener());
        fetchPage(nextPage);

        // Show an interstitial ad before opening the tapped video
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long l) {
                if (view != null) {
                    AppUtils.showLoader(appContext);
                    // Each tap loads a new ad and replaces the listener: a loaded ad is shown, and
                    // either closing it or failing to load dismisses the loader and opens the
                    // details.
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            dismissProgress();
                            openDetails(position, videos, "71");
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            dismissProgress();
                            openDetails(position, videos, "71");
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            dismissProgress();
                            interstitialAd.show();
                        }
                    });
                }
            }
        });

        getSupportActionBar().setTitle("Bhojpuri Videos");
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);

            }
        }

        subscribeAndRegister();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.rate_app:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the Play Store listing for this package.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appContext.getPackageName()));
                appContext.startActivity(intent);
                return true;

            case R.id.share_app:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares a plain-text message with the store link through the system chooser.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Check - Enjoy Bhojpuri Videos with " +
                        "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "share_using"));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume(); // Always call the superclass method first
        // Runs on every resume, including the first after onCreate, with the context set there.
        AppUtils.checkRateApp(appContext);
    }


}
