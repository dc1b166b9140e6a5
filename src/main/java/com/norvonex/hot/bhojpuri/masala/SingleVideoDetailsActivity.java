/*
 * Shows the detail screen of one video: its profile image, a horizontal strip of related videos, a
 * banner ad and a horizontal strip of promoted apps. onCreate sets the layout and then calls
 * setupViews, which builds the bitmap cache, starts both network requests and downloads the
 * profile image on an AsyncTask. The profile image, play and back buttons and the system back key
 * all go through the same interstitial: the shared AppUtils loader dialog opens and the ad is
 * requested. The ad is shown once it loads, and the screen moves on after it closes or fails,
 * either to VideoPlayerActivity or by finishing. The LRU cache is keyed by image URL and is shared
 * by the profile download and the app adapter.
 */
package com.norvonex.hot.bhojpuri.masala;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleVideoDetailsActivity extends Activity implements View.OnClickListener{
    /**
     * Static, and set to this activity in setupViews; AppUtils.showLoader and checkRateApp receive
     * it.
     */
    static Context appContext;
    ImageView profileImage;
    ImageView backButton;
    ImageView rateButton;
    TextView playButton;
    MovieStore videoSource;
    RecyclerView relatedVideosList;
    RelatedVideoAdapter videoAdapter;
    ArrayList<VideoItem> videos = new ArrayList<>();
    String logTag = "SingleVideoDetails";
    /**
     * Filled from the fetch_id intent extra and sent as the id parameter of the related-videos
     * request; getStringExtra returns null when the extra is absent.
     */
    String fetchId = "";
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    AdView adView;
    /**
     * Bounded by total bitmap bytes rather than entry count, because sizeOf reports each bitmap's
     * byte count; entries arrive only through cacheBitmap.
     */
    private LruCache<String, Bitmap> bitmapCache;
    private RecyclerView appsRecycler;
    ArrayList<AppInfo> appItems = new ArrayList<>();
    AppListAdapter appsAdapter;

    /**
     * Written by the profile task's background thread and returned to its onPostExecute; it stays
     * null when the download fails.
     */
    Bitmap currentBitmap = null;

    /**
     * The order of steps matters. The cache and videoSource must exist before loadRelatedVideos
     * reads videoSource.getId() and before the profile task caches its image. appContext is set
     * before any request can open the loader dialog with it.
     */
    private void setupViews() {
        // an eighth of the app's memory class, in bytes
        final int memoryClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Example: a memory class of 64 gives 1024 * 1024 * 64 / 8 = 8,388,608 bytes, about 8 MB.
        final int cacheSize = 1024 * 1024 * memoryClass / 8;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmapSize(key, bitmap);

            }

            protected int bitmapSize(String key, Bitmap bitmap) {
                return bitmap.getByteCount();

            }
        };
        videoSource = new MovieStore(this);
        appContext = this;

        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // The banner keeps its layout visibility until the first result arrives, then is hidden on
        // failure and shown on success.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);

        // Only created here; each click handler requests a load on demand and attaches its own
        // listener.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id_2));


        profileImage = findViewById(R.id.img_profile);
        backButton = findViewById(R.id.img_back);
        rateButton = findViewById(R.id.img_rate_app);
        playButton = findViewById(R.id.txt_play);

        relatedVideosList = findViewById(R.id.list_related_videos);
        relatedVideosList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relatedVideosList.setLayoutManager(layoutManager);
        // Read before loadRelatedVideos so that the request carries it.
        fetchId = getIntent().getStringExtra("fetch_id");
        loadRelatedVideos();

        profileImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        // Downloads the profile image off the main thread and also caches it under the same URL.
        // Only IOException is caught; on failure the task hands onPostExecute whatever
        // currentBitmap holds, which is null on a first attempt.
        new AsyncTask<Void, Void, Bitmap>() {
            protected Bitmap doInBackground(Void... arg0) {
                try {
                    URL url = new URL(videoSource.getProfileImage());
                    InputStream in = url.openConnection().getInputStream();
                    currentBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    cacheBitmap(videoSource.getProfileImage(), currentBitmap);
                } catch (IOException e) {
                    System.out.println(e);
                }
                return currentBitmap;
            }

            protected void onPostExecute(Bitmap img) {
                super.onPostExecute(img);
                profileImage.setImageBitmap(img);
            }
        }.execute();

        appsRecycler = findViewById(R.id.recyclerView_frame);
        appsRecycler.setHasFixedSize(true);
        LinearLayoutManager appsLayoutManager = new LinearLayoutManager(this);
        appsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        appsRecycler.setLayoutManager(appsLayoutManager);
        loadApps();
    }

    /**
     * Asks AppUtils.serverUrl for videos related to videoSource with the tag, vId and id
     * parameters, and fills the related strip on success. The loader opened in onStart is
     * dismissed in onFinish and again in onFailure. The null and isShowing checks keep a second
     * dismiss from acting on a dialog that is already closed.
     */
    private void loadRelatedVideos() {
        AsyncHttpClient client = AppUtils.newClient();
        RequestParams params = new RequestParams();
        params.put("tag", "related");
        params.put("vId", videoSource.getId());
        params.put("id", fetchId);
        Log.e(logTag, "URL:" + AppUtils.serverUrl + "?" + params);
        client.get(this, AppUtils.serverUrl, params, new JsonHttpResponseHandler() {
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

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    Log.e(logTag, "onSuccess--====>" + response);
                    JSONObject jsonObject = new JSONObject(response + "");

                    String status = jsonObject.getString("status");

                    // Only status "200" fills the strip; getString coerces a numeric 200 to the
                    // same text. Any other status leaves the list with no adapter.
                    if (status.equals("200")) {
                        JSONArray array = jsonObject.getJSONArray("data");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);

                            // Each entry needs all five keys, spelled thumbnil and vID as here. A
                            // missing key throws JSONException, which ends the loop in the catch
                            // and leaves the adapter unset, although earlier entries stay in
                            // videos.
                            videos.add(new VideoItem(object.getString("id"), object.getString("title"), object.getString("description"), object.getString("thumbnil"), object.getString("vID")));
                        }
                        videoAdapter = new RelatedVideoAdapter(SingleVideoDetailsActivity.this, videos);
                        relatedVideosList.setAdapter(videoAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                Log.e(logTag, "" + throwable);
                if (AppUtils.loaderDialog != null && AppUtils.loaderDialog.isShowing()) {
                    AppUtils.loaderDialog.dismiss();
                }
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device, and
     * that exception becomes false.
     */
    private boolean isPackageInstalled(String package_name) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fetches the promoted-app list for this package name and keeps only apps that are not yet
     * installed. Unlike loadRelatedVideos, it opens no loader.
     */
    private void loadApps() {
        AsyncHttpClient client = AppUtils.newClient();
        RequestParams params = new RequestParams();
        String url = "http://apps.example/android_app/all/app.php?tag=sampleapps&pid=" + getPackageName();
        Log.e(logTag, "URL:" + url + "?" + params);
        client.get(this, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    Log.e(logTag, "onSuccess--====>" + response);
                    JSONObject jsonObject = new JSONObject(response + "");

                    String status = jsonObject.getString("status");

                    if (status.equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            // Installed packages are skipped, so the strip only offers apps
                            // missing from the device.
                            if (!isPackageInstalled(object.getString("package_name"))) {
                                appItems.add(new AppInfo(object.getString("id"), object.getString("name"), object.getString("package_name"), object.getString("link"), object.getString("image"), object.getString("live")));
                            }
                        }
                    }
                    // Attached whatever the status, so a reply other than 200 shows an empty strip
                    // instead of none.
                    appsAdapter = new AppListAdapter(SingleVideoDetailsActivity.this, appItems);
                    appsRecycler.setAdapter(appsAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                Log.e(logTag, "" + throwable);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_video_details_activity);
        setupViews();
    }

    /**
     * The profile image and play button share one flow. The interstitial is requested and shown
     * once loaded, and VideoPlayerActivity opens with videoSource's video id after the ad closes
     * or fails to load. The back button follows the same flow but finishes instead. Each click
     * replaces the previous listener on the single InterstitialAd.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_profile) {
            // The loader covers the wait and is dismissed when the ad loads or fails.
            AppUtils.showLoader(appContext);

            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    Intent intent = new Intent(SingleVideoDetailsActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("video_id", videoSource.getVideoId());
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    hideProgressDialog();

                    Intent intent = new Intent(SingleVideoDetailsActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("video_id", videoSource.getVideoId());
                    startActivity(intent);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    hideProgressDialog();

                    interstitialAd.show();
                }
            });
        } else if (view.getId() == R.id.img_back) {
            AppUtils.showLoader(appContext);

            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    hideProgressDialog();

                    finish();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    hideProgressDialog();

                    interstitialAd.show();
                }
            });
        } else if (view.getId() == R.id.img_rate_app) {
            // Opens this app's Play Store page directly, with no ad in between.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } else if (view.getId() == R.id.txt_play) {
            AppUtils.showLoader(appContext);

            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    Intent intent = new Intent(SingleVideoDetailsActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("video_id", videoSource.getVideoId());
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    hideProgressDialog();

                    Intent intent = new Intent(SingleVideoDetailsActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("video_id", videoSource.getVideoId());
                    startActivity(intent);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    hideProgressDialog();

                    interstitialAd.show();
                }
            });
        }
    }

    /**
     * Guarded, so calling it does nothing when no loader exists or the loader is already closed.
     */
    private void hideProgressDialog() {
        if (AppUtils.loaderDialog != null && AppUtils.loaderDialog.isShowing()) {
            AppUtils.loaderDialog.dismiss();
        }
    }

    public Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }

    /**
     * Keeps the first bitmap stored for a key and never stores null; the null check matters
     * because LruCache.put throws NullPointerException for a null value.
     */
    public void cacheBitmap(String key, Bitmap bitmap) {
        if (getCachedBitmap(key) == null && bitmap != null)
            bitmapCache.put(key, bitmap);
    }

    /**
     * super.onBackPressed is not called, so the activity closes only through finish() in this
     * listener, after the ad closes or fails to load.
     */
    @Override
    public void onBackPressed() {
        AppUtils.showLoader(appContext);

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                hideProgressDialog();

                finish();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideProgressDialog();

                interstitialAd.show();
            }
        });
    }

    /**
     * Binds AppInfo rows to all_apps_items_1 views: the app name, a rounded icon from the shared
     * cache or a fresh download, and a click that opens that app's Play Store page.
     */
    private class AppListAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList<AppInfo> items;
        LayoutInflater inflater;

        public AppListAdapter(Context context, ArrayList<AppInfo> items) {
            this.context = context;
            this.items = items;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return inflateViewHolder(viewGroup, i);
        }

        /**
         * Shared across all rows on the UI thread; each background task keeps its own.
         */
        Bitmap cachedBitmap = null;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder myViewHolder, final int position) {

            bindAppItem((AppViewHolder) myViewHolder, position);
        }

        /**
         * The name view is marked selected, which lets a marquee TextView scroll. The icon is
         * looked up in the activity's cache by its image URL.
         */
        public void bindAppItem(final AppViewHolder holder, final int position) {
            holder.appName.setText(items.get(position).getName());
            holder.appName.setSelected(true);

            cachedBitmap = getCachedBitmap(items.get(position).getImage());

            if (cachedBitmap == null) {
                // On a miss, the task downloads the image, passes it through AppUtils.roundBitmap
                // and caches the result, so later binds of the same URL skip the download. Rows
                // that miss at the same time each start their own download. Only IOException is
                // caught.
                new AsyncTask<Void, Void, Bitmap>() {
                    protected Bitmap doInBackground(Void... arg0) {
                        Bitmap cachedBitmap = null; // this task's own, not the adapter's field
                        try {
                            URL url = new URL(items.get(position).getImage());
                            InputStream in = url.openConnection().getInputStream();
                            cachedBitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            cachedBitmap = AppUtils.roundBitmap(cachedBitmap);
                            cacheBitmap(items.get(position).getImage(), cachedBitmap);
                        } catch (IOException e) {
                            System.out.println(e);
                        }
                        cachedBitmap = AppUtils.roundBitmap(cachedBitmap);
                        return cachedBitmap;
                    }

                    protected void onPostExecute(Bitmap img) {
                        super.onPostExecute(img);
                        holder.appIcon.setImageBitmap(img);
                    }
                }.execute();

            } else {
                holder.appIcon.setImageBitmap(cachedBitmap);
            }

            // position is captured at bind time, so a click opens the Play Store page of the app
            // bound to this row then.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + items.get(position).getPackageName()));
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        public AppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_apps_items_1, parent, false);

            return new AppViewHolder(view);
        }

        /**
         * Holds the three views of one row, looked up once when the row view is inflated.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {

            TextView appName;
            ImageView appIcon;
            LinearLayout container;

            public AppViewHolder(final View view) {
                super(view);
                this.appName = view.findViewById(R.id.txt_app_name);
                this.appIcon = view.findViewById(R.id.img_app);
                this.container = view.findViewById(R.id.lay_main);
            }
        }
    }

    /**
     * checkRateApp runs on every resume, including the first one right after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.checkRateApp(appContext);
    }
}
