// Stand-in for the InnerActive SDK (not served here): a banner view with no ad content. A load
// answers later on the main looper, with success, unless the view was destroyed by then.
package com.inneractive.api.ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The app id passed to the constructor is dropped in this stub, unlike the InnerActive SDK, which
 * sends it with its ad requests.
 */
public class InneractiveAdView extends View
{
    public enum AdType
    {
        Banner, Rectangle
    }

    public interface InneractiveBannerAdListener
    {
        void inneractiveAdWillOpenExternalApp(InneractiveAdView view);

        void inneractiveBannerClicked(InneractiveAdView view);

        void inneractiveBannerCollapsed(InneractiveAdView view);

        void inneractiveBannerExpanded(InneractiveAdView view);

        void inneractiveBannerFailed(InneractiveAdView view, InneractiveErrorCode errorCode);

        void inneractiveBannerLoaded(InneractiveAdView view);

        void inneractiveBannerResized(InneractiveAdView view);

        void inneractiveDefaultBannerLoaded(InneractiveAdView view);

        void inneractiveInternalBrowserDismissed(InneractiveAdView view);
    }

    public final AdType adType;
    public int refreshInterval;
    private InneractiveBannerAdListener listener;
    private boolean destroyed;

    public InneractiveAdView(Context context, String appId, AdType adType)
    {
        super(context);
        this.adType = adType;
    }

    public void setBannerAdListener(InneractiveBannerAdListener listener)
    {
        this.listener = listener;
    }

    public void setRefreshInterval(int seconds)
    {
        refreshInterval = seconds;
    }

    public void loadAd()
    {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null)
            {
                listener.inneractiveBannerLoaded(this);
            }
        });
    }

    public void destroy()
    {
        destroyed = true;
    }
}
