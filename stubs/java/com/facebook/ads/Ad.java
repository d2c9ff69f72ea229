// Stand-in for the Facebook Audience Network SDK (not served): the common face of its ads.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
