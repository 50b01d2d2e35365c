// Stand-in for the InnerActive SDK (not served here): an interstitial with no ad content. A load
// answers later on the main looper; a loaded ad is ready until it is shown.
package com.inneractive.api.ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The context and app id passed to the constructor are dropped in this stub, unlike the
 * InnerActive SDK, which uses the app id in its ad requests.
 */
public class InneractiveInterstitialView
{
    public interface InneractiveInterstitialAdListener
    {
        void inneractiveDefaultInterstitialLoaded(InneractiveInterstitialView view);

        void inneractiveInterstitialClicked(InneractiveInterstitialView view);

        void inneractiveInterstitialDismissed(InneractiveInterstitialView view);

        void inneractiveInterstitialFailed(InneractiveInterstitialView view, InneractiveErrorCode errorCode);

        void inneractiveInterstitialLoaded(InneractiveInterstitialView view);

        void inneractiveInterstitialShown(InneractiveInterstitialView view);

        void inneractiveInterstitialVideoCompleted(InneractiveInterstitialView view);
    }

    private InneractiveInterstitialAdListener listener;
    private boolean ready;

    public InneractiveInterstitialView(Context context, String appId)
    {
    }

    public void setInterstitialAdListener(InneractiveInterstitialAdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd()
    {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null)
            {
                listener.inneractiveInterstitialLoaded(this);
            }
        });
    }

    public boolean isReady()
    {
        return ready;
    }

    public void showAd()
    {
        if (ready)
        {
            ready = false;
            if (listener != null)
            {
                listener.inneractiveInterstitialShown(this);
            }
        }
    }
}
