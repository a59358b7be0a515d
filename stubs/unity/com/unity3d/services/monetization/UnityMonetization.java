// Stand-in for the Unity Ads SDK: after initialize with a game id, a placement is ready until
// an ad is shown, which uses it up until the next initialize. No real ad, no network.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

public class UnityMonetization {
    static boolean ready;

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        ready = gameId != null && !gameId.isEmpty();
        if (ready && listener != null) {
            listener.onInitialized(gameId, testMode);
        }
    }

    public static boolean isReady(String placementId) {
        return ready;
    }

    /** Null when no placement is ready. */
    public static ShowAdPlacementContent getPlacementContent(String placementId) {
        return ready ? new ShowAdPlacementContent(placementId) : null;
    }

    /** Called when an ad is shown: it uses the ready placement up. */
    public static void useUp() {
        ready = false;
    }
}
