/*
 * Binds VideoItem rows into main_list_items views for a RecyclerView inside
 * SingleVideoDetailsActivity. A bound row takes its thumbnail from the activity's cache when there
 * is one. Otherwise the row downloads, rounds and caches the image off the main thread and shows
 * it when done. A tap copies the row's fields into MovieStore before starting the next details
 * screen, which reads them back from there.
 */
package com.norvonex.hot.bhojpuri.masala;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Adapter for the related videos list. Thumbnails are cached by URL in the activity's bitmapCache,
 * and a tapped row opens that video's details with the same fetch_id.
 */
public class RelatedVideoAdapter extends RecyclerView.Adapter {
    SingleVideoDetailsActivity activity;
    ArrayList<VideoItem> items;

    public RelatedVideoAdapter(Context context, ArrayList<VideoItem> items) {
        // The cast limits the adapter to SingleVideoDetailsActivity; any other Context throws
        // ClassCastException here.
        this.activity = (SingleVideoDetailsActivity) context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_items, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final VideoViewHolder holder = (VideoViewHolder) viewHolder;
        final VideoItem item = items.get(position);
        holder.title.setText(item.getTitle());

        // The thumbnail URL is the cache key, so rows that share a thumbnail share one bitmap.
        Bitmap cached = activity.getCachedBitmap(item.getThumbnail());
        if (cached == null) {
            new AsyncTask<Void, Void, Bitmap>() {
                // Runs on a background thread: it opens the URL, decodes and rounds the image,
                // then caches it, so later binds of the same URL skip the download.
                protected Bitmap doInBackground(Void... arg0) {
                    Bitmap bitmap = null;
                    try {
                        URL url = new URL(item.getThumbnail());
                        InputStream in = url.openConnection().getInputStream();
                        bitmap = AppUtils.roundBitmap(BitmapFactory.decodeStream(in));
                        in.close();
                        activity.cacheBitmap(item.getThumbnail(), bitmap);
                    } catch (IOException e) {
                        // On an I/O failure nothing is cached and null is returned, so
                        // onPostExecute clears the thumbnail and the next bind tries the download
                        // again.
                        System.out.println(e);
                    }
                    return bitmap;
                }

                // Runs back on the main thread, where the ImageView may be touched.
                protected void onPostExecute(Bitmap img) {
                    super.onPostExecute(img);
                    holder.thumbnail.setImageBitmap(img);
                }
            }.execute();
        } else {
            holder.thumbnail.setImageBitmap(cached);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field goes to MovieStore before startActivity, because the new screen
                // reads the chosen video from preferences rather than from the intent.
                MovieStore store = new MovieStore(activity);
                store.setId(item.getId());
                store.setProfileImage(item.getThumbnail());
                store.setTitle(item.getTitle());
                store.setDescription(item.getDescription());
                store.setVideoId(item.getVideoId());

                Intent intent = new Intent(activity, SingleVideoDetailsActivity.class);
                // Passing the current fetchId keeps the next screen in the same category.
                intent.putExtra("fetch_id", activity.fetchId);
                activity.startActivity(intent);
            }
        });
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.txt_title);
            this.thumbnail = view.findViewById(R.id.img_profile);
        }
    }
}
