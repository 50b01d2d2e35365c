/*
 * Checks that the Amazon bridge lays banners over the activity's content, loads interstitials and
 * forwards SDK events to the Unity handler named by setCallbackHandlerName. Each test starts from
 * a cleared singleton and a new activity, then calls the bridge's static methods as a game would.
 * The stub SDK answers loads by posting to the main looper, so Unity hears nothing until
 * unityMessages idles it. Some tests call unityMessages only to idle the looper, and its list
 * holds every Unity message of the test so far.
 */
package com.renneren.Unity.AndroidPlugin;

import static com.renneren.Unity.AndroidPlugin.PluginTestSupport.assertBanner;
import static com.renneren.Unity.AndroidPlugin.PluginTestSupport.bannerContainer;
import static com.renneren.Unity.AndroidPlugin.PluginTestSupport.freshBridge;
import static com.renneren.Unity.AndroidPlugin.PluginTestSupport.logged;
import static com.renneren.Unity.AndroidPlugin.PluginTestSupport.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonAdsImplementationTest
{
    private Activity activity;

    @Before
    public void setUp() throws Exception
    {
        activity = freshBridge(AmazonAdsImplementation.class);
        AmazonAdsImplementation.setCallbackHandlerName("Ads");
    }

    /**
     * Reads the singleton's private interstitial field by reflection to reach the stub ad and its
     * showing flag; renaming that field or changing its type breaks these tests.
     */
    private InterstitialAd interstitial() throws Exception
    {
        Field field = AmazonAdsImplementation.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        return (InterstitialAd) field.get(AmazonAdsImplementation.instance());
    }

    @Test
    public void bannerIsLaidOverTheContentAndLoaded()
    {
        AmazonAdsImplementation.createBannerViewPos(activity, "app-key", "SIZE_728x90", true, true, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM);

        // 81 is Gravity.CENTER_HORIZONTAL (1) OR Gravity.BOTTOM (80): the wrapper's frame gravity
        // is expected to be the horizontal one alone, while the wrapper's own gravity joins both.
        AdLayout ad = (AdLayout) assertBanner(activity, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL, 81);
        assertEquals(AdSize.SIZE_728x90, ad.adSize);
        assertEquals(Collections.singletonList("Ads.OnAdLoaded()"), unityMessages());
    }

    @Test
    public void bannerWithAnUnknownSizeOrARefusedKeyAddsNothing()
    {
        // SIZE_1x1 names no AdSize constant, and the empty key makes the stub
        // AdRegistration.setAppKey throw. Neither call may let an exception escape, add a wrapper
        // or send a message; 1 and 80 are CENTER_HORIZONTAL and BOTTOM.
        AmazonAdsImplementation.createBannerViewPos(activity, "app-key", "SIZE_1x1", false, false, 1, 80);
        AmazonAdsImplementation.createBannerViewPos(activity, "", "SIZE_320x50", false, false, 1, 80);

        assertNull(bannerContainer(activity));
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void olderBannerWrapsTheAdAndTakesTheAutoSize()
    {
        AmazonAdsImplementation.createBannerViewPosOLD(activity, "app-key", "SIZE_AUTO", false, false, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM);

        // The older create is expected to give the ad WRAP_CONTENT width and, for SIZE_AUTO, to
        // build it with no size.
        AdLayout ad = (AdLayout) assertBanner(activity, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.START);
        assertNull(ad.adSize);
        assertEquals(Collections.singletonList("Ads.OnAdLoaded()"), unityMessages());
    }

    @Test
    public void hideBannerHidesAndDestroysItButBeforeAnyCreateOnlyLogs()
    {
        AmazonAdsImplementation.hideBannerView();
        assertTrue(logged("AmazonAds5.0.0").contains("Activity is null. Call createBannerView before hideBannerView."));

        AmazonAdsImplementation.createBannerViewPos(activity, "app-key", "SIZE_320x50", false, false, 1, 80);
        // Hiding before the looper runs is expected to destroy the ad, and a destroyed stub
        // AdLayout drops its posted load answer, so no OnAdLoaded follows.
        AmazonAdsImplementation.hideBannerView();

        assertEquals(View.GONE, bannerContainer(activity).getChildAt(0).getVisibility());
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void interstitialLoadsThoughItsListenerIsSetAfterTheLoad()
    {
        // The stub looks for its listener only when the posted load runs, so a listener set after
        // loadAd still hears the load.
        AmazonAdsImplementation.createAmazonInterstitials(activity, "app-key", false, false);

        assertEquals(Collections.singletonList("Ads.OnAdLoaded()"), unityMessages());
    }

    @Test
    public void showInterstitialShowsTheLoadedAdOnce() throws Exception
    {
        AmazonAdsImplementation.createAmazonInterstitials(activity, "app-key", false, false);
        unityMessages();

        AmazonAdsImplementation.showInterstitialAmazonAd();
        assertTrue(interstitial().isShowing());
        // The stub refuses to show while an ad is showing and never clears that flag, so this
        // second call changes nothing.
        AmazonAdsImplementation.showInterstitialAmazonAd();
        assertTrue(interstitial().isShowing());
    }

    @Test
    public void availabilityReportsALoadedAdWithoutShowingIt() throws Exception
    {
        AmazonAdsImplementation.createAmazonInterstitials(activity, "app-key", false, false);
        // Still false because the posted load has not run yet.
        assertFalse(AmazonAdsImplementation.isInterstitialAvailable(activity));
        unityMessages();

        assertTrue(AmazonAdsImplementation.isInterstitialAvailable(activity));
        assertFalse(interstitial().isShowing());
        AmazonAdsImplementation.showInterstitialAmazonAd();
        // The stub's showAd clears its loaded flag, so nothing is available after one show.
        assertFalse(AmazonAdsImplementation.isInterstitialAvailable(activity));
    }

    @Test
    public void eventsReachTheHandlerAndADismissedInterstitialReloads()
    {
        AmazonAdsImplementation.createAmazonInterstitials(activity, "app-key", false, false);
        unityMessages();
        AmazonAdsImplementation plugin = AmazonAdsImplementation.instance();
        plugin.onAdExpanded(null);
        plugin.onAdCollapsed(null);
        // The stub AdError carries no text, so this toString supplies the "No fill" expected
        // inside the message's parentheses.
        plugin.onAdFailedToLoad(null, new AdError() {
            @Override
            public String toString()
            {
                return "No fill";
            }
        });
        // The expected trailing OnAdLoaded comes from this dismissal, which is expected to load a
        // new interstitial.
        plugin.onAdDismissed(null);

        assertEquals(Arrays.asList("Ads.OnAdLoaded()", "Ads.OnAdExpanded()", "Ads.OnAdCollapsed()",
                "Ads.OnAdFailedToLoad(No fill)", "Ads.OnAdDismissed()", "Ads.OnAdLoaded()"), unityMessages());
        // With no handler name the event sends nothing, so the count stays at six.
        AmazonAdsImplementation.setCallbackHandlerName(null);
        plugin.onAdExpanded(null);
        assertEquals(6, unityMessages().size());
    }
}
