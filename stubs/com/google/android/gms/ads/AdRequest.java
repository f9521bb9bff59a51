// Stand-in for the Google Mobile Ads SDK: the ad request that MainActivity builds. No ad network.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
