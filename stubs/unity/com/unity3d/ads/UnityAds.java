// Stand-in for the Unity Ads SDK (not served by any registry this project reaches): only the
// members the app calls. It shows no real ad and reaches no network.
package com.unity3d.ads;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }
}
