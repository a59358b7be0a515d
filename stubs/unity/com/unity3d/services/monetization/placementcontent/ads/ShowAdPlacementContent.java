// Stand-in for the Unity Ads SDK: "showing" the ad tells the listener it started and finished
// (COMPLETED), and uses the placement up. Nothing is drawn.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;

public class ShowAdPlacementContent {
    private final String placementId;

    public ShowAdPlacementContent(String placementId) {
        this.placementId = placementId;
    }

    public void show(Activity activity, ShowAdListenerAdapter listener) {
        UnityMonetization.useUp();
        listener.onAdStarted(placementId);
        listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
    }
}
