/*
 * Connects a Unity game to the Amazon ads library on Android. Each static entry point saves the
 * Activity on one shared, lazily created instance, then posts its view work to the UI thread.
 * Banner creation registers the app key, replaces any earlier AdLayout, wraps the new one in a
 * LinearLayout laid over the activity content, and starts a load. createAmazonInterstitials must
 * run before showInterstitialAmazonAd or isInterstitialAvailable. The instance is the AdListener
 * for both ad kinds; it forwards each event to the Unity object named by setCallbackHandlerName
 * and reloads the interstitial after a dismissal.
 */
package com.renneren.Unity.AndroidPlugin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

/**
 * Implements AdListener so the one shared instance can be passed to both AdLayout.setListener and
 * InterstitialAd.setListener.
 */
public class AmazonAdsImplementation implements AdListener
{
    /**
     * Appended to LOGTAG to form the log tag, for example "AmazonAds" + "5.0.0" gives
     * "AmazonAds5.0.0".
     */
    public static final String VERSION = "5.0.0";
    private static final String LOGTAG = "AmazonAds";

    /**
     * Made on the first call to instance() and then reused, so every static entry point reads and
     * writes the same fields.
     */
    private static AmazonAdsImplementation instance;

    /**
     * The current banner, assigned on the UI thread by the create methods and read there by
     * hideBannerView and LoadAd.
     */
    private AdLayout 					adView;
    /**
     * Stays null until setCallbackHandlerName is called; while it is null, every listener event is
     * dropped rather than sent to Unity.
     */
    private String 						callbackHandlerName;
    /**
     * Set by each create call; hideBannerView and showInterstitialAmazonAd return early while it
     * is still null.
     */
    private Activity 					activity;
    private InterstitialAd              interstitial;
    /**
     * Targeting options for the first interstitial load only; reloads build fresh default options.
     */
    private AdTargetingOptions          interstitialadTargetOptions;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static AmazonAdsImplementation instance()
    {
        if (AmazonAdsImplementation.instance == null)
        {
            AmazonAdsImplementation.instance = new AmazonAdsImplementation();
        }

        return AmazonAdsImplementation.instance;
    }

    private AmazonAdsImplementation()
    {

    }

    /**
     * Requests a banner with default targeting. adView must already be set, so the create methods
     * call this last, after the view has its listener and is in the layout.
     */
    public void LoadAd()
    {
        AdTargetingOptions adOptions = new AdTargetingOptions();

        adView.loadAd(adOptions);
    }

    /**
     * Fetches the next interstitial with new default options; it needs an interstitial made by
     * createAmazonInterstitials.
     */
    private void reloadInterstitialAmazonAd()
    {
        AdTargetingOptions adOptions = new AdTargetingOptions();

        interstitial.loadAd(adOptions);
    }

    // In createBannerView, we create an instance of the banner and add it to our view
    public static void createBannerViewPos(final Activity activity, final String amazonAppKey, final String adSizeString, final boolean logging,final boolean debugging, final int horizontalgravity, final int verticalgravity)
    {
        Log.d(LOGTAG+VERSION, "called createBannerViewPos in Java code");

        // The activity is stored before the runnable is posted, so a later hideBannerView finds it
        // even if the banner is not built yet.
        final AmazonAdsImplementation plugin = AmazonAdsImplementation.instance();
        plugin.activity = activity;

        // All view work runs on the UI thread, so this method returns before the banner exists.
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // An unknown size string gives null and aborts here, before the app key is set or
                // any earlier banner is touched, so that banner stays on screen.
                AdSize adSize = adSizeFromSize(adSizeString);
                if (adSize == null)
                {
                    Log.e(LOGTAG+VERSION, "AdSize is null. Did you use an AdSize constant?");
                    return;
                }

                // A failed key registration also aborts before the old banner is destroyed.
                try {
                    AdRegistration.setAppKey(amazonAppKey);
                } catch (Exception e) {
                    Log.e(LOGTAG+VERSION, "Exception thrown: " + e.toString());
                    return;
                }

                // A banner from an earlier create is hidden and destroyed, as hideBannerView does.
                if (plugin.adView != null)
                {
                    plugin.adView.setVisibility(View.GONE);
                    plugin.adView.destroy();
                }

                // SIZE_AUTO uses the constructor without a size so the library chooses one; every
                // other constant is passed as a fixed size.
                if (adSize == AdSize.SIZE_AUTO)
                {
                    plugin.adView = new AdLayout(activity);
                }
                else
                {
                    plugin.adView = new AdLayout(activity, adSize);
                }

                // The listener is attached before the load starts, so onAdLoaded or
                // onAdFailedToLoad reaches Unity.
                plugin.adView.setListener(plugin);

                // in createBannerView we just create the view and add it to the activity
                LinearLayout layout = new LinearLayout(activity);

                // The container spans the screen width and is only as tall as its content; only
                // the horizontal gravity goes on the frame parameters.
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                frameLayoutParams.gravity = horizontalgravity;

                activity.addContentView(layout, frameLayoutParams);

                LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Both gravities are ORed for the content inside the container, for example
                // CENTER_HORIZONTAL (1) | BOTTOM (80) gives 81.
                layout.setGravity(horizontalgravity | verticalgravity );
                layout.addView(plugin.adView, adLayoutParams);
                // The logging and test flags are applied just before the load, so they cover this
                // request.
                AdRegistration.enableLogging(logging);
                AdRegistration.enableTesting(debugging);
                plugin.LoadAd();
            }
        });
    }

    /**
     * Follows the same steps as createBannerViewPos, except that the ad is given WRAP_CONTENT
     * width and the container gravity uses only verticalgravity.
     */
    public static void createBannerViewPosOLD(final Activity activity, final String amazonAppKey, final String adSizeString, final boolean logging,final boolean debugging, final int horizontalgravity, final int verticalgravity)
    {
        Log.d(LOGTAG+VERSION, "called createBannerViewPos in Java code");

        final AmazonAdsImplementation plugin = AmazonAdsImplementation.instance();
        plugin.activity = activity;

        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                AdSize adSize = adSizeFromSize(adSizeString);
                if (adSize == null)
                {
                    Log.e(LOGTAG+VERSION, "AdSize is null. Did you use an AdSize constant?");
                    return;
                }

                try {
                    AdRegistration.setAppKey(amazonAppKey);
                } catch (Exception e) {
                    Log.e(LOGTAG+VERSION, "Exception thrown: " + e.toString());
                    return;
                }

                if (plugin.adView != null)
                {
                    plugin.adView.setVisibility(View.GONE);
                    plugin.adView.destroy();
                }

                if (adSize == AdSize.SIZE_AUTO)
                {
                    plugin.adView = new AdLayout(activity);
                }
                else
                {
                    plugin.adView = new AdLayout(activity, adSize);
                }

                plugin.adView.setListener(plugin);

                // in createBannerView we just create the view and add it to the activity
                LinearLayout layout = new LinearLayout(activity);

                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                frameLayoutParams.gravity = horizontalgravity;

                activity.addContentView(layout, frameLayoutParams);

                LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                layout.setGravity(verticalgravity);
                layout.addView(plugin.adView, adLayoutParams);
                AdRegistration.enableLogging(logging);
                AdRegistration.enableTesting(debugging);
                plugin.LoadAd();
            }
        });

    }

    /**
     * Returns without posting anything if no create call has stored an activity. The destroyed
     * view is left in adView, so showing a banner again takes a new create call.
     */
    public static void hideBannerView()
    {
        Log.d("AmazonAdsImplementation", "called hideBannerView in Java code");

        final AmazonAdsImplementation plugin = AmazonAdsImplementation.instance();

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
                plugin.adView.setVisibility(View.GONE);
                plugin.adView.destroy();
            }
        });

    }

    /**
     * Registers the app key and the flags, then builds and loads a new interstitial, replacing any
     * earlier one. A rejected key aborts before the interstitial is made.
     */
    public static void createAmazonInterstitials(final Activity activity,final String amazonAppKey,final boolean logging,final boolean debugging)
    {
        Log.d(LOGTAG+VERSION, "called createAdmobInterstitals in Java code");

        final AmazonAdsImplementation plugin = AmazonAdsImplementation.instance();
        plugin.activity = activity;

        activity.runOnUiThread(new Runnable() {
            public void run() {

                try {
                    AdRegistration.setAppKey(amazonAppKey);
                } catch (IllegalArgumentException e) {
                    Log.e(LOGTAG+VERSION, "IllegalArgumentException thrown: " + e.toString());
                    return;
                }
                AdRegistration.enableLogging(logging);

                AdRegistration.enableTesting(debugging);

                plugin.interstitial = new InterstitialAd(activity);
                plugin.interstitialadTargetOptions = new AdTargetingOptions();
                plugin.interstitial.loadAd(plugin.interstitialadTargetOptions);
                // The listener is attached after loadAd has been called.
                plugin.interstitial.setListener(plugin);
            }
        });
    }

    /**
     * Shows the interstitial on the UI thread; it needs createAmazonInterstitials to have run
     * first.
     */
    public static void showInterstitialAmazonAd()
    {
        final AmazonAdsImplementation plugin = AmazonAdsImplementation.instance();

        Activity activity = plugin.activity;

        if (activity == null)
        {
            Log.e(LOGTAG+VERSION, ".....");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                // The isShowing check stops a second showAd while an ad is already on screen.
                if (!plugin.interstitial.isShowing())
                {
                    plugin.interstitial.showAd();
                }
            }
        });

    }

    // Reports whether the interstitial is loaded and ready to show, without showing it
    public static boolean isInterstitialAvailable(Activity activity)
    {
        // Runs on the calling thread, not the UI thread, and needs an interstitial that already
        // exists.
        final AmazonAdsImplementation plugin = AmazonAdsImplementation.instance();
        return plugin.interstitial.isReady();
    }

    /**
     * Maps the exact, case-sensitive constant name to an AdSize. For example, "SIZE_320x50" gives
     * SIZE_320x50, while "size_320x50" or null logs a warning and returns null. Calling equals on
     * the literal keeps a null argument from throwing.
     */
    private static AdSize adSizeFromSize(String size)
    {
        AdSize result = null;

        if ("SIZE_320x50".equals(size))
        {
            result = AdSize.SIZE_320x50;
        }
        else if ("SIZE_300x50".equals(size))
        {
            result = AdSize.SIZE_300x50;
        }
        else if  ("SIZE_300x250".equals(size))
        {
            result = AdSize.SIZE_300x250;
        }
        else if ("SIZE_600x90".equals(size))
        {
            result = AdSize.SIZE_600x90;
        }
        else if ("SIZE_728x90".equals(size))
        {
            result = AdSize.SIZE_728x90;
        }
        else if ("SIZE_AUTO".equals(size))
        {
            result = AdSize.SIZE_AUTO;
        }
        else if ("SIZE_1024x50".equals(size))
        {
            result = AdSize.SIZE_1024x50;
        }
        else
        {
            Log.w(LOGTAG+VERSION, String.format("Unexpected ad size string: %s", size));
        }

        return result;
    }

    /**
     * Can be called at any time; it applies to the events that arrive after it.
     */
    public static void setCallbackHandlerName(String handlerName)
    {
        final AmazonAdsImplementation plugin = AmazonAdsImplementation.instance();
        plugin.callbackHandlerName = handlerName;
    }

    public void onAdCollapsed(Ad ad) {

        if (callbackHandlerName != null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnAdCollapsed", "");
        }

    }

    /**
     * Loads the next interstitial before notifying Unity, so the reload happens even when no
     * handler name is set.
     */
    public void onAdDismissed(Ad ad) {

        reloadInterstitialAmazonAd();

        if (callbackHandlerName != null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnAdDismissed", "");
        }

    }

    public void onAdExpanded(Ad ad) {

        if (callbackHandlerName != null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnAdExpanded", "");
        }

    }

    public void onAdFailedToLoad(Ad ad,AdError error) {

        if (callbackHandlerName != null)
        {
            // The error's toString text is sent as the message argument; the other events send an
            // empty string.
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnAdFailedToLoad", error.toString());
        }

    }

    public void onAdLoaded(Ad ad,AdProperties properties) {

        if (callbackHandlerName != null)
        {
            UnityPlayer.UnitySendMessage(callbackHandlerName, "OnAdLoaded", "");
        }

    }

}
