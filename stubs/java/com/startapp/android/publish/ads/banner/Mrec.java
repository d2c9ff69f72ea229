// Stand-in for the StartApp SDK (not served): a medium rectangle that shows no ad, an empty view.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Mrec extends View {
    /**
     * StartApp's Mrec requests and shows an ad by itself; this one never does.
     */
    public Mrec(Context context) {
        super(context);
    }
}
