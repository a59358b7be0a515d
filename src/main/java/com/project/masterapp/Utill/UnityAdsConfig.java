/*
 * Holds the Unity monetization settings (the video placement, test mode and a listener that only
 * logs) and starts the SDK with the game id from ApiConfig.
 */
package com.project.masterapp.Utill;

import android.app.Activity;
import android.content.Context;

import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;

public class UnityAdsConfig {
    public static String placementId = "video";
    public static boolean testMode = true;
    public static IUnityMonetizationListener monetizationListener = new IUnityMonetizationListener() {
        @Override
        public void onInitialized(String gameId, boolean testMode) {
            Logger.debug("UnityAdsConfig", "initialized " + gameId + (testMode ? " in test mode" : ""));
        }
    };

    /** context is the activity the ads show in. */
    public static void initialize(Context context) {
        // Casts the context to Activity, so passing an application or service context throws
        // ClassCastException.
        UnityMonetization.initialize((Activity) context, new ApiConfig(context).getGameId(), monetizationListener, testMode);
    }
}
