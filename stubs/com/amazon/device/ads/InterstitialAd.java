// Stand-in for the Amazon ads SDK (not served here): an interstitial with no ad content. A load
// answers later on the main looper; a loaded ad shows once and then stays showing.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad
{
    private AdListener listener;
    private boolean loaded;
    private boolean showing;

    public InterstitialAd(Activity activity)
    {
    }

    public void setListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd(AdTargetingOptions options)
    {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null)
            {
                listener.onAdLoaded(this, new AdProperties());
            }
        });
    }

    public boolean isReady()
    {
        return loaded;
    }

    public boolean isShowing()
    {
        return showing;
    }

    /**
     * Only flips flags here; the SDK opens the ad full-screen, and dismissing it ends isShowing.
     */
    public boolean showAd()
    {
        if (!loaded || showing)
        {
            return false;
        }
        loaded = false;
        showing = true;
        return true;
    }
}
