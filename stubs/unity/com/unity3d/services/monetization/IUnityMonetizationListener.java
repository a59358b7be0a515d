// Stand-in for the Unity Ads SDK: what initialize tells the app's listener.
package com.unity3d.services.monetization;

public interface IUnityMonetizationListener {
    void onInitialized(String gameId, boolean testMode);
}
