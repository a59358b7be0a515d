package com.project.masterapp.Utill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unity3d.services.banners.BannerView;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Puts ad views (the Unity Ads banner of stubs/) into the given containers.
 */
public class AdHelper {
    /**
     * The banners showBanner put up, oldest first for each id. A screen that replaces another
     * shows its banner before the old one is destroyed, so destroyBanner takes the oldest.
     */
    private static final Map<String, ArrayDeque<View>> banners = new HashMap<>();

    public static void showBanner(Context context, LinearLayout container, String id) {
        if (!banners.containsKey(id)) {
            banners.put(id, new ArrayDeque<View>());
        }
        banners.get(id).add(put(context, container, id));
    }

    public static void loadBanner(Context context, LinearLayout container, String id) {
        put(context, container, id);
    }

    public static void loadNativeAd(Context context, LinearLayout container, String id) {
        put(context, container, id);
    }

    public static void destroyBanner(Context context, String id) {
        ArrayDeque<View> shown = banners.get(id);
        View banner = shown == null ? null : shown.poll();
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    private static View put(Context context, LinearLayout container, String id) {
        View ad = new BannerView(context, id);
        container.removeAllViews();
        container.addView(ad);
        return ad;
    }
}
