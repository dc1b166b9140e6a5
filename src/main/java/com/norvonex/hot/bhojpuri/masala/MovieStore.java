/*
 * Each setter writes one string under its own key in the movie_store preferences, and each getter
 * reads it back with an empty default; title and description are written but have no getter here.
 */
package com.norvonex.hot.bhojpuri.masala;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen video, kept in SharedPreferences so that another screen reads what one sets.
 */
public class MovieStore {
    private SharedPreferences prefs;

    public MovieStore() {
    }

    public MovieStore(Context context) {
        prefs = context.getSharedPreferences("movie_store", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read made right after, even from another screen, sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void setId(String id) {
        put("id", id);
    }

    public void setProfileImage(String profileImage) {
        put("profile_image", profileImage);
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public void setDescription(String description) {
        put("description", description);
    }

    public void setVideoId(String videoId) {
        put("video_id", videoId);
    }

    public String getId() {
        return prefs.getString("id", "");
    }

    public String getProfileImage() {
        return prefs.getString("profile_image", "");
    }

    public String getVideoId() {
        return prefs.getString("video_id", "");
    }
}
