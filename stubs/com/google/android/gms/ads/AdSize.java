// Stand-in for the Google Mobile Ads SDK: the banner size that MainActivity sets. No ad network.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no size here, unlike the SDK's 320 by 50 BANNER.
     */
    public static final AdSize BANNER = new AdSize();
}
