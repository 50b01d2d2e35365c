// Stand-in for the Axonix SDK (not served here): a banner view with no ad content. A load answers
// later on the main looper, with success, unless the view was destroyed by then.
package com.axonix.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AxonixAdView extends View
{
    private AxonixAdViewListener listener;
    private boolean destroyed;

    public AxonixAdView(Context context)
    {
        super(context);
    }

    public void addAxonixAdViewListener(AxonixAdViewListener listener)
    {
        this.listener = listener;
    }

    public void getAd()
    {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null)
            {
                listener.onSuccessfulLoad(this);
            }
        });
    }

    // The stand-in never refreshes, so there is nothing to pause.
    public void pause()
    {
    }

    public void destroy()
    {
        destroyed = true;
    }
}
