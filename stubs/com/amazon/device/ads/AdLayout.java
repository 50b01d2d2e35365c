// Stand-in for the Amazon ads SDK (not served here): a banner view with no ad content. A load
// answers later on the main looper, with success, unless the view was destroyed by then.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdLayout extends View implements Ad
{
    public final AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdLayout(Context context)
    {
        this(context, null);
    }

    public AdLayout(Context context, AdSize adSize)
    {
        super(context);
        this.adSize = adSize;
    }

    public void setListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd(AdTargetingOptions options)
    {
        // Always succeeds here, without the ad request the SDK sends over the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null)
            {
                listener.onAdLoaded(this, new AdProperties());
            }
        });
    }

    public void destroy()
    {
        destroyed = true;
    }
}
