/*
 * Connects a Unity game to the Axonix ads library on Android. It uses the same pattern of one
 * shared instance, a stored activity, and work posted to the UI thread. The banner size string
 * picks one of two view classes. An earlier banner is paused, hidden and destroyed only after the
 * new one is built, and the new one is wrapped in a LinearLayout laid over the content, given the
 * listener, and asked for an ad. An interstitial is requested on creation, shown only when hasAd
 * is true, and requested again after dismissal. Each listener event is forwarded to the Unity
 * object named by callbackHandlerName, with error codes sent as text.
 */
package com.renneren.Unity.AndroidPlugin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.axonix.android.sdk.AxonixAdView;
import com.axonix.android.sdk.AxonixAdViewListener;
import com.axonix.android.sdk.AxonixFullScreenAdView;
import com.axonix.android.sdk.AxonixFullScreenAdViewListener;
import com.axonix.android.sdk.AxonixIABRectangleMAdView;
import com.axonix.android.sdk.AxonixMMABannerXLAdView;
import com.unity3d.player.UnityPlayer;

/**
 * Because the class implements both listener interfaces, onFailedLoad is overloaded: banner
 * failures send "OnFailedLoadBanner" and full-screen failures send "OnFailedLoadFullscreen".
 */
public class AxonixImplementation implements AxonixFullScreenAdViewListener,AxonixAdViewListener {
    public static final String VERSION = "5.0.0";
    private static final String LOGTAG = "AxonixAds";

    /**
     * Made on the first call to instance() and shared by every static entry point.
     */
    private static AxonixImplementation instance;

    /**
     * The current banner, replaced by each successful create call and destroyed by hideBannerView.
     */
    private AxonixAdView                adView;
    /**
     * Set by createAxonixInterstitials; showing it, checking it and reloading it all need it to be
     * set first.
     */
    private AxonixFullScreenAdView             interstitial;
    private String 						callbackHandlerName;
    /**
     * Stored by the create calls; hideBannerView and showInterstitialAxonixAd return early while
     * it is null.
     */
    private Activity 					activity;


    public static AxonixImplementation instance()
    {
        if (AxonixImplementation.instance == null)
        {
            AxonixImplementation.instance = new AxonixImplementation();
        }

        return AxonixImplementation.instance;
    }

    private AxonixImplementation()
    {

    }

    /**
     * Called from onDismissAd to request the next full-screen ad.
     */
    private void reloadInterstitialAxonixAd()
    {
        interstitial.requestAd();
    }

    // In createBannerView, we create an instance of the banner and add it to our view
    public static void createBannerViewPos(final Activity activity, final String adSizeString, final int horizontalgravity, final int verticalgravity)
    {
        Log.d(LOGTAG+VERSION, "called createBannerViewPos in Java code");

        final AxonixImplementation plugin = AxonixImplementation.instance();
        plugin.activity = activity;

        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The old view is captured before adView is reassigned so it can be torn down
                // afterwards. An unmatched string returns before any assignment, so the earlier
                // banner keeps running.
                final AxonixAdView previous = plugin.adView;
                // "Banner" and "BANNER" select the XL banner, and "Rectangle" and "RECTANGLE"
                // select the rectangle; any other casing, such as "banner", goes to the warning.
                if ( "Banner".equals(adSizeString)) {
                    plugin.adView = new AxonixMMABannerXLAdView(activity);

                }
                else if ( "Rectangle".equals(adSizeString)) {
                    plugin.adView = new AxonixIABRectangleMAdView(activity);
                }
                else if ( "BANNER".equals(adSizeString)) {
                    plugin.adView = new AxonixMMABannerXLAdView(activity);

                }
                else if ( "RECTANGLE".equals(adSizeString)) {
                    plugin.adView = new AxonixIABRectangleMAdView(activity);
                }
                else
                {
                    // An unmatched string logs and stops here, before anything is added.
                    Log.w(LOGTAG+VERSION, String.format("Unexpected ad size string: %s", adSizeString));
                    return;
                }

                // A banner from an earlier create is hidden and destroyed, as hideBannerView does.
                if (previous != null)
                {
                    // The old view is paused before it is hidden and destroyed, the same order
                    // hideBannerView uses.
                    previous.pause();
                    previous.setVisibility(View.GONE);
                    previous.destroy();
                }

                // in createBannerView we just create the view and add it to the activity
                LinearLayout layout = new LinearLayout(activity);

                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Both gravities are ORed onto the container's frame parameters as well as its
                // content, for example CENTER_HORIZONTAL (1) | TOP (48) gives 49.
                frameLayoutParams.gravity = horizontalgravity | verticalgravity;

                activity.addContentView(layout, frameLayoutParams);

                LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                layout.setGravity(horizontalgravity | verticalgravity);
                layout.addView(plugin.adView, lLayoutParams);
                // The listener is added after the view is placed but before getAd, so the load
                // result reaches this instance.
                plugin.adView.addAxonixAdViewListener(plugin);
                plugin.adView.getAd();

            }
        });

    }

    /**
     * Follows the same steps as createBannerViewPos, except that only horizontalgravity goes on
     * the frame parameters, only verticalgravity on the container, and the ad gets WRAP_CONTENT
     * width.
     */
    public static void createBannerViewPosOLD(final Activity activity, final String adSizeString, final int horizontalgravity, final int verticalgravity)
    {
        Log.d(LOGTAG+VERSION, "called createBannerViewPos in Java code");

        final AxonixImplementation plugin = AxonixImplementation.instance();
        plugin.activity = activity;

        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                final AxonixAdView previous = plugin.adView;
                if ( "Banner".equals(adSizeString)) {
                    plugin.adView = new AxonixMMABannerXLAdView(activity);

                }
                else if ( "Rectangle".equals(adSizeString)) {
                    plugin.adView = new AxonixIABRectangleMAdView(activity);
                }
                else if ( "BANNER".equals(adSizeString)) {
                    plugin.adView = new AxonixMMABannerXLAdView(activity);

                }
                else if ( "RECTANGLE".equals(adSizeString)) {
                    plugin.adView = new AxonixIABRectangleMAdView(activity);
                }
                else
                {
                    Log.w(LOGTAG+VERSION, String.format("Unexpected ad size string: %s", adSizeString));
                    return;
                }

                if (previous != null)
                {
                    previous.pause();
                    previous.setVisibility(View.GONE);
                    previous.destroy();
                }

                // in createBannerView we just create the view and add it to the activity
                LinearLayout layout = new LinearLayout(activity);

                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                frameLayoutParams.gravity = horizontalgravity;

                activity.addContentView(layout, frameLayoutParams);

                LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                layout.setGravity(verticalgravity);
                layout.addView(plugin.adView, lLayoutParams);
                plugin.adView.addAxonixAdViewListener(plugin);
                plugin.adView.getAd();

            }
        });

    }

    /**
     * Posts a pause, hide and destroy of the current banner; it returns at once if no create call
     * has stored an activity.
     */
    public static void hideBannerView()
    {
        Log.d("AxonixImplementation", "called hideBannerView in Java code");

        final AxonixImplementation plugin = AxonixImplementation.instance();

        Activity activity = plugin.activity;

        if (activity == null)
        {
            Log.e(LOGTAG+VERSION, "Activity is null. Call createBannerView before hideBannerView.");
            return;
        }

        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (plugin.adView == null)
                {
                    Log.e(LOGTAG+VERSION, "AdView is null. Aborting hideBannerView.");
                    return;
                }
                plugin.adView.pause();
                plugin.adView.setVisibility(View.GONE);
                plugin.adView.destroy();
            }
        });

    }

    /**
     * Builds a new full-screen view, replacing any earlier one, and adds the listener before
     * requestAd so the load callbacks reach Unity.
     */
    public static void createAxonixInterstitials(final Activity activity)
    {
        Log.d(LOGTAG+VERSION, "called createAxonixInterstitals in Java code");

        final AxonixImplementation plugin = AxonixImplementation.instance();
        plugin.activity = activity;

        activity.runOnUiThread(new Runnable() {
            public void run() {
                plugin.interstitial = new AxonixFullScreenAdView(activity);
                plugin.interstitial.addAxonixAdViewListener(plugin);
                plugin.interstitial.requestAd();
            }
        });
    }

    /**
     * Displays the interstitial on the UI thread; createAxonixInterstitials must have run first.
     */
    public static void showInterstitialAxonixAd()
    {
        final AxonixImplementation plugin = AxonixImplementation.instance();

        Activity activity = plugin.activity;

        if (activity == null)
        {
            Log.e(LOGTAG+VERSION, "showInterstitialAxonixAd.....");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                // A request that has not finished loading is skipped silently, and Unity gets no
                // callback for it.
                if (plugin.interstitial.hasAd())
                {
                    plugin.interstitial.displayRequestedAd();
                }
            }
        });

    }

    // Used by others to query whether the interstitial is currently available/loaded
    public static boolean isInterstitialAvailable(Activity activity)
    {
        // Runs on the calling thread and needs the interstitial to have been created.
        final AxonixImplementation plugin = AxonixImplementation.instance();
        return plugin.interstitial.hasAd();
    }

    public static void setCallbackHandlerName(String handlerName)
    {
        final AxonixImplementation plugin = AxonixImplementation.instance();
        plugin.callbackHandlerName = handlerName;
    }

    public void onAdClick(AxonixAdView adView)
    {
        if (callbackHandlerName != null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnAdClick", "");
        }
    }

    public void onCustomAdTouchThrough(AxonixAdView adView, String callToAction)
    {
        if (callbackHandlerName != null)
        {
            // The library's call-to-action text is passed through as the message argument.
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnCustomAdTouchThrough", callToAction.toString());
        }
    }

    public void onFailedLoad(AxonixAdView adView, int errorCode)
    {
        if (callbackHandlerName != null)
        {
            // The code is sent as text with a leading space, for example errorCode 3 gives " Code:
            // 3".
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnFailedLoadBanner", " Code: "+errorCode);
        }
    }

    /**
     * Notifies Unity and then returns false in every case.
     */
    public boolean onOpenAllocationLoad(AxonixAdView adView, int errorCode)
    {
        if (callbackHandlerName != null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnOpenAllocationLoad", " Code: "+errorCode);
        }
        return false;
    }

    public void onSuccessfulLoad(AxonixAdView adView)
    {
        if (callbackHandlerName != null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnSuccessfulLoad", "");
        }
    }

    public void onDismissAd(AxonixFullScreenAdView fsAdView)
    {
        // Requests the next ad before notifying Unity, so it reloads even when no handler name is
        // set.
        reloadInterstitialAxonixAd();

        if (callbackHandlerName != null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnDismissAd", "");
        }
    }

    public void onFailedLoad(AxonixFullScreenAdView fsAdView, int errorCode)
    {
        if (callbackHandlerName != null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnFailedLoadFullscreen", " Code: "+errorCode);
        }
    }

    public void onFinishLoad(AxonixFullScreenAdView fsAdView)
    {
        if (callbackHandlerName != null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnFinishLoad", "");
        }
    }

    public void onPresentAd(AxonixFullScreenAdView fsAdView)
    {
        if (callbackHandlerName != null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnPresentAd", "");
        }
    }

    /**
     * keywords and query both return null, so this class supplies no keyword or query values.
     */
    public String keywords()
    {
        return null;
    }

    public String query()
    {
        return null;
    }
}
