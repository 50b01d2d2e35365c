// Stand-in for the Axonix SDK (not served here): a fullscreen ad with no ad content. A request
// answers later on the main looper; a loaded ad is there until it is displayed.
package com.axonix.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AxonixFullScreenAdView
{
    private AxonixFullScreenAdViewListener listener;
    private boolean hasAd;

    public AxonixFullScreenAdView(Activity activity)
    {
    }

    public void addAxonixAdViewListener(AxonixFullScreenAdViewListener listener)
    {
        this.listener = listener;
    }

    public void requestAd()
    {
        new Handler(Looper.getMainLooper()).post(() -> {
            hasAd = true;
            if (listener != null)
            {
                listener.onFinishLoad(this);
            }
        });
    }

    public boolean hasAd()
    {
        return hasAd;
    }

    public void displayRequestedAd()
    {
        if (hasAd)
        {
            hasAd = false;
            if (listener != null)
            {
                listener.onPresentAd(this);
            }
        }
    }
}
