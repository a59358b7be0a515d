// Stand-in for the Unity Ads SDK's banner: a plain labelled view in place of a real ad.
package com.unity3d.services.banners;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
    public BannerView(Context context, String placementId) {
        super(context);
        setText("Ad " + placementId);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x55, 0x55, 0x55));
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
