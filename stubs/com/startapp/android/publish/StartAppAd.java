// Stand-in for the StartApp SDK: the slider and the full-screen ad. No ad network, nothing drawn.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void showSlider(Activity activity) {
    }

    public void showAd() {
    }

    public void loadAd() {
    }
}
