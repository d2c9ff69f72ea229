// Stand-in for the StartApp SDK (not served): an interstitial network with no fill, shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    private StartAppAd() {
    }

    /**
     * Empty here; StartApp's showAd displays an interstitial ad.
     */
    public static void showAd(Context context) {
    }
}
