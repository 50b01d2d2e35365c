/*
 * Bridges Unity calls to the Inneractive Android ads SDK for one banner and one interstitial at a
 * time. Each static entry point works through a lazily created singleton that stores the activity,
 * the current ad views and a Unity object name. Create calls post work to the UI thread, where
 * they set device-ID reporting, initialize the SDK, build the view and start loading. The same
 * singleton is registered as listener for both ad types and forwards every SDK event to the named
 * Unity object with UnitySendMessage. Hide and show depend on a prior create call for the stored
 * activity, and events are dropped until setCallbackHandlerName has run.
 */
package com.renneren.Unity.AndroidPlugin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.inneractive.api.ads.sdk.InneractiveAdManager;
import com.inneractive.api.ads.sdk.InneractiveAdView;
import com.inneractive.api.ads.sdk.InneractiveErrorCode;
import com.inneractive.api.ads.sdk.InneractiveGlobalConfig;
import com.inneractive.api.ads.sdk.InneractiveInterstitialView;
import com.unity3d.player.UnityPlayer;

public class InnerActiveImplementation implements InneractiveAdView.InneractiveBannerAdListener, InneractiveInterstitialView.InneractiveInterstitialAdListener
{
    public static final String VERSION = "5.0.0";
    /**
     * Every log call appends VERSION, so entries appear under the tag "InnerActiveAds5.0.0".
     */
    private static final String LOGTAG = "InnerActiveAds";

    /**
     * Shared state for all static entry points; created on the first instance() call and kept for
     * the life of the process.
     */
    private static InnerActiveImplementation instance;

    /**
     * Private so instance() is the only way to obtain the object.
     */
    private InnerActiveImplementation() { }

    public static InnerActiveImplementation instance() {
        if(instance == null) {
            instance = new InnerActiveImplementation();
        }
        return instance;
    }

    //To un - hide a banner view, call createBannerViewPos with the same parameters as if you were creating it the first time.
    private InneractiveAdView adView;

    /**
     * Replaced by each createInnerActiveInterstitials call and read by
     * showInterstitialInnerActiveAd and isInterstitialAvailable.
     */
    private InneractiveInterstitialView interstitial;

    /**
     * Null until a create method runs; hide and show need it to reach the UI thread and return
     * early while it is null.
     */
    private Activity activity;

    /**
     * Places a banner using two Android Gravity values that are OR-ed together, for example BOTTOM
     * (80) | CENTER_HORIZONTAL (1) gives 81, bottom-centered. adSizeString must be one of the four
     * names accepted by adSizeFromSize. The Enable flags keep ID reporting on when true and turn
     * it off when false.
     */
    public static void createBannerViewPos(final Activity act, final String InnerActiveAppID, final boolean EnableAndroidId, final boolean EnableDeviceId, final String adSizeString, final int gravity1, final int gravity2)
    {
        Log.d(LOGTAG + VERSION, "samplestudio's plugin called createBannerViewPos in Java code (InnerActive)");
        final InnerActiveImplementation plugin = instance();
        // Stored before posting, so hideBannerView can post to this activity even while the
        // runnable below is still pending.
        plugin.activity = act;
        // View creation and addContentView must run on the Android UI thread, and the caller may
        // be on another thread.
        act.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final InneractiveAdView.AdType adSize = adSizeFromSize(adSizeString);
                // An unknown size stops the runnable before SDK initialization, so any banner
                // already on screen is left untouched.
                if (adSize == null)
                {
                    Log.e(LOGTAG + VERSION, "AdSize is null. Did you use an AdSize constant?");

                    return;
                }

                InneractiveGlobalConfig config = new InneractiveGlobalConfig();
                if (!EnableAndroidId)
                    config.disableAndroidIdReport();
                if (!EnableDeviceId)
                    config.disableDeviceIdReport();


                // The SDK is initialized on every create call, before the new view is built and
                // loaded.
                InneractiveAdManager.initialize(act, config);

                // A banner from an earlier create is hidden and destroyed, as hideBannerView does.
                if (plugin.adView != null)
                {
                    plugin.adView.setVisibility(View.GONE);
                    plugin.adView.destroy();
                }
                plugin.adView = new InneractiveAdView(act, InnerActiveAppID, adSize);
                plugin.adView.setBannerAdListener(plugin);
                // Each call adds a new container to the activity content, holding only the new
                // banner.
                LinearLayout adContainer = new LinearLayout(act);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The same combined gravity positions the full-width container in the content
                // frame and the ad inside that container.
                params.gravity = gravity1 | gravity2;
                act.addContentView(adContainer, params);
                LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                adContainer.setGravity(gravity1 | gravity2);
                adContainer.addView(plugin.adView, adParams);
                plugin.adView.setRefreshInterval(30);
                // Results arrive asynchronously through the banner listener methods below.
                plugin.adView.loadAd();
            }
        });
    }
    /**
     * Variant of createBannerViewPos. gravity1 alone sets the container's position and gravity2
     * alone sets the ad's position inside it. The ad wraps its width instead of filling it, and
     * the SDK is initialized only after the view is created and attached.
     */
    public static void createBannerViewPosOLD(final Activity act, final String InnerActiveAppID, final boolean EnableAndroidId, final boolean EnableDeviceId, final String adSizeString, final int gravity1, final int gravity2)
    {
        Log.d(LOGTAG + VERSION, "samplestudio's plugin called createBannerViewPos in Java code");
        final InnerActiveImplementation plugin = instance();
        plugin.activity = act;
        act.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final InneractiveAdView.AdType adSize = adSizeFromSize(adSizeString);
                if (adSize == null)
                {
                    Log.e(LOGTAG + VERSION, "AdSize is null. Did you use an AdSize constant?");

                    return;
                }

                if (plugin.adView != null)
                {
                    plugin.adView.setVisibility(View.GONE);
                    plugin.adView.destroy();
                }
                plugin.adView = new InneractiveAdView(act, InnerActiveAppID, adSize);
                plugin.adView.setBannerAdListener(plugin);
                LinearLayout adContainer = new LinearLayout(act);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = gravity1;
                act.addContentView(adContainer, params);
                LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                adContainer.setGravity(gravity2);
                adContainer.addView(plugin.adView, adParams);

                InneractiveGlobalConfig config = new InneractiveGlobalConfig();
                if (!EnableAndroidId)
                    config.disableAndroidIdReport();
                if (!EnableDeviceId)
                    config.disableDeviceIdReport();

                InneractiveAdManager.initialize(act, config);

                plugin.adView.setRefreshInterval(30);
                plugin.adView.loadAd();
            }
        });
    }

    /**
     * Hides and destroys the current banner on the UI thread. The activity check runs on the
     * calling thread, because the activity is needed to post the runnable.
     */
    public static void hideBannerView()
    {
        Log.d(LOGTAG + VERSION, "samplestudio's plugin called hideBannerView in Java code");
        final InnerActiveImplementation plugin = instance();
        if (plugin.activity == null)
        {
            Log.e(LOGTAG + VERSION, "Activity is null. Call createBannerView before hideBannerView.");
            return;
        }

        plugin.activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (plugin.adView == null)
                {
                    Log.e(LOGTAG + VERSION, "AdView is null. Aborting hideBannerView.");

                    return;
                }

                    // Hidden before destroy, so the view is gone from the screen even while the
                    // SDK tears it down.
                    plugin.adView.setVisibility(View.GONE);

                plugin.adView.destroy();
            }
        });
    }

    /**
     * Creates a new interstitial and starts loading it, replacing any earlier one. Here the view
     * is constructed before the SDK is initialized, and loadAd runs last.
     */
    public static void createInnerActiveInterstitials(final Activity act,final String InnerActiveAppID,final boolean EnableAndroidId,final boolean EnableDeviceId)
    {
        Log.d(LOGTAG + VERSION, "samplestudio's plugin called createInnerActiveInterstitals in Java code");
        final InnerActiveImplementation plugin = instance();
        plugin.activity = act;
        act.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                plugin.interstitial = new InneractiveInterstitialView(act, InnerActiveAppID);
                plugin.interstitial.setInterstitialAdListener(plugin);

                InneractiveGlobalConfig config = new InneractiveGlobalConfig();
                if (!EnableAndroidId)
                    config.disableAndroidIdReport();
                if (!EnableDeviceId)
                    config.disableDeviceIdReport();

                InneractiveAdManager.initialize(act, config);

                // Loading only prepares the ad; it is shown later through
                // showInterstitialInnerActiveAd once isReady reports true.
                plugin.interstitial.loadAd();
            }
        });
    }
    /**
     * Shows the interstitial only if one exists and reports ready; otherwise the posted runnable
     * does nothing and no event is sent to Unity.
     */
    public static void showInterstitialInnerActiveAd()
    {
        final InnerActiveImplementation plugin = instance();
        if (plugin.activity == null)
        {
            Log.e(LOGTAG + VERSION, ".....");
            return;
        }

        plugin.activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Readiness is checked on the UI thread at run time, not at call time, so the
                // state may differ from an earlier isInterstitialAvailable result.
                if (plugin.interstitial != null && plugin.interstitial.isReady())
                {
                    plugin.interstitial.showAd();
                }
            }
        });
    }

    /**
     * Reads the current interstitial on the calling thread without posting to the UI thread;
     * returns false whenever no create call has run yet.
     */
    public static boolean isInterstitialAvailable(Activity activity)
    {
        InneractiveInterstitialView interstitial = instance().interstitial;
        return interstitial != null && interstitial.isReady();
    }

    /**
     * Matching is exact: only "Banner", "BANNER", "Rectangle" and "RECTANGLE" are accepted, so
     * "banner" logs a warning and returns null. A null argument also reaches the else branch,
     * because equals is called on the literal.
     */
    private static InneractiveAdView.AdType adSizeFromSize(String adSizeString)
    {
        if ("Banner".equals(adSizeString))
        {
            return InneractiveAdView.AdType.Banner;
        }
        else if ("Rectangle".equals(adSizeString))
        {
            return InneractiveAdView.AdType.Rectangle;
        }
        else if ("BANNER".equals(adSizeString))
        {
            return InneractiveAdView.AdType.Banner;
        }
        else if ("RECTANGLE".equals(adSizeString))
        {
            return InneractiveAdView.AdType.Rectangle;
        }
        else
        {
            Log.w(LOGTAG + VERSION, String.format("Unexpected ad size string: %s", adSizeString));
            return null;
        }
    }

    /**
     * Name of the Unity GameObject that receives events; while it is null, every listener method
     * below does nothing.
     */
    private String callbackHandlerName;

    /**
     * May be called before or after the create methods; only events raised after it is set reach
     * Unity.
     */
    public static void setCallbackHandlerName(String nameOfObject)
    {
        InnerActiveImplementation plugin = InnerActiveImplementation.instance();
        plugin.callbackHandlerName = nameOfObject;
    }

    /**
     * Each listener method sends a message named after its event to the handler object; only the
     * two failure events send a non-empty argument.
     */
    @Override
    public void inneractiveAdWillOpenExternalApp(InneractiveAdView view)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveAdWillOpenExternalApp", "");
        }
    }

    @Override
    public void inneractiveBannerClicked(InneractiveAdView inneractiveAdView)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveBannerClicked", "");
        }
    }

    @Override
    public void inneractiveBannerCollapsed(InneractiveAdView inneractiveAdView)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveBannerCollapsed", "");
        }
    }

    @Override
    public void inneractiveBannerExpanded(InneractiveAdView inneractiveAdView)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveBannerExpanded", "");
        }
    }

    /**
     * The error code is sent as its toString() form, so the Unity side receives the code name as
     * text.
     */
    @Override
    public void inneractiveBannerFailed(InneractiveAdView inneractiveAdView, InneractiveErrorCode inneractiveErrorCode)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveBannerFailed", inneractiveErrorCode.toString());
        }
    }

    @Override
    public void inneractiveBannerLoaded(InneractiveAdView inneractiveAdView)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveBannerLoaded", "");
        }
    }

    @Override
    public void inneractiveBannerResized(InneractiveAdView inneractiveAdView)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveBannerResized", "");
        }
    }

    /**
     * Sent as a separate message from InneractiveBannerLoaded, so Unity can tell the two load
     * events apart.
     */
    @Override
    public void inneractiveDefaultBannerLoaded(InneractiveAdView adView)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveDefaultBannerLoaded", "");
        }
    }

    @Override
    public void inneractiveInternalBrowserDismissed(InneractiveAdView adView) {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveInternalBrowserDismissed", "");
        }
    }

    /**
     * Interstitial events use the same handler object as banner events, so one Unity receiver must
     * handle both sets of message names.
     */
    @Override
    public void inneractiveDefaultInterstitialLoaded(InneractiveInterstitialView inneractiveInterstitialView)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveDefaultInterstitialLoaded", "");
        }
    }

    @Override
    public void inneractiveInterstitialClicked(InneractiveInterstitialView inneractiveInterstitialView)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveInterstitialClicked", "");
        }
    }

    @Override
    public void inneractiveInterstitialDismissed(InneractiveInterstitialView inneractiveInterstitialView)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveInterstitialDismissed", "");
        }
    }

    /**
     * Like the banner failure, the error code string is the message argument; interstitial stays
     * non-null, so a later show call still reaches isReady.
     */
    @Override
    public void inneractiveInterstitialFailed(InneractiveInterstitialView inneractiveInterstitialView, InneractiveErrorCode inneractiveErrorCode)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveInterstitialFailed", inneractiveErrorCode.toString());
        }
    }

    @Override
    public void inneractiveInterstitialLoaded(InneractiveInterstitialView inneractiveInterstitialView)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveInterstitialLoaded", "");
        }
    }

    /**
     * Sent when the interstitial is displayed, after showAd runs on the UI thread.
     */
    @Override
    public void inneractiveInterstitialShown(InneractiveInterstitialView inneractiveInterstitialView)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveInterstitialShown", "");
        }
    }

    /**
     * Forwarded with an empty argument, the same as every other non-failure event.
     */
    @Override
    public void inneractiveInterstitialVideoCompleted(InneractiveInterstitialView inneractiveInterstitialView)
    {
        if(callbackHandlerName!=null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "InneractiveInterstitialVideoCompleted", "");
        }
    }
}
