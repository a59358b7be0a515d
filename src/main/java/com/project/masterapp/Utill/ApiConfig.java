/*
 * Reads the back-end URLs, the session values and the Unity game id from string resources, so each
 * getter returns whatever the app's resources hold.
 */
package com.project.masterapp.Utill;

import android.content.Context;
import android.content.res.Resources;

import com.mixwallaper.hd.latestwallpaper.R;

/**
 * The back end's addresses and the session's values, read from res/values/settings.xml.
 */
public class ApiConfig {
    private final Resources resources;

    public ApiConfig(Context context) {
        this.resources = context.getResources();
    }

    /** Ends with "/", so the server's relative image paths can follow it. */
    public String getBaseUrl() {
        return resources.getString(R.string.base_url);
    }

    /**
     * Joins the two strings with no separator of its own, relying on the base URL's trailing
     * slash.
     */
    public String getWallpaperListUrl() {
        return getBaseUrl() + resources.getString(R.string.wallpaper_list_path);
    }

    public String getToken() {
        return resources.getString(R.string.session_token);
    }

    public String getUserId() {
        return resources.getString(R.string.session_user_id);
    }

    public String getMobile() {
        return resources.getString(R.string.session_mobile);
    }

    public String getGameId() {
        return resources.getString(R.string.unity_game_id);
    }
}
