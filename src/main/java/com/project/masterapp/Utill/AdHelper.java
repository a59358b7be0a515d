/*
 * Places Unity Ads banner views into layout containers. For showBanner it also keeps each placed
 * view, so destroyBanner can later drop the ones no longer on screen. Every placing method goes
 * through put, which empties the container first, so a container never holds more than one ad.
 */
package com.project.masterapp.Utill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unity3d.services.banners.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Puts ad views (the Unity Ads banner of stubs/) into the given containers.
 */
public class AdHelper {
    /**
     * The banners showBanner put up, for each id. Every screen uses the same id, and a screen that
     * replaces another shows its banner before the old one is destroyed, so destroyBanner takes
     * away only the banners whose screen has left the window.
     */
    private static final Map<String, List<View>> banners = new HashMap<>();

    /**
     * Creates the id's list on first use; the list then grows by one view per call until
     * destroyBanner prunes it.
     */
    public static void showBanner(Context context, LinearLayout container, String id) {
        if (!banners.containsKey(id)) {
            banners.put(id, new ArrayList<View>());
        }
        banners.get(id).add(put(context, container, id));
    }

    /**
     * Unlike showBanner, this does not record the view, so destroyBanner never removes it.
     */
    public static void loadBanner(Context context, LinearLayout container, String id) {
        put(context, container, id);
    }

    public static void loadNativeAd(Context context, LinearLayout container, String id) {
        put(context, container, id);
    }

    public static void destroyBanner(Context context, String id) {
        if (!banners.containsKey(id)) {
            return;
        }
        // Removes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException; banners still attached to a window stay
        // listed.
        for (Iterator<View> shown = banners.get(id).iterator(); shown.hasNext(); ) {
            View banner = shown.next();
            if (!banner.isAttachedToWindow()) {
                shown.remove();
                if (banner.getParent() != null) {
                    ((ViewGroup) banner.getParent()).removeView(banner);
                }
            }
        }
    }

    private static View put(Context context, LinearLayout container, String id) {
        View ad = new BannerView(context, id);
        container.removeAllViews();
        container.addView(ad);
        return ad;
    }
}
