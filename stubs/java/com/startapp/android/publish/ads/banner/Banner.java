// Stand-in for the StartApp SDK (not served): a banner that shows no ad, an empty view.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    /**
     * StartApp's Banner requests and shows an ad by itself; this one never does.
     */
    public Banner(Context context) {
        super(context);
    }
}
