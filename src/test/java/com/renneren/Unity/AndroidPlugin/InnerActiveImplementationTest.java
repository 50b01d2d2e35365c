/*
 * Checks the InnerActive bridge: the two report flags it hands to InneractiveAdManager, the banner
 * type and refresh interval it chooses from a size string, the wrapper's layout, when the
 * interstitial counts as ready, and the forwarding of every listener event to the Unity handler.
 * Loads answer only when unityMessages idles the main looper, and the list it returns holds every
 * Unity message of the test so far.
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

import com.inneractive.api.ads.sdk.InneractiveAdManager;
import com.inneractive.api.ads.sdk.InneractiveAdView;
import com.inneractive.api.ads.sdk.InneractiveErrorCode;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InnerActiveImplementationTest
{
    private Activity activity;

    @Before
    public void setUp() throws Exception
    {
        activity = freshBridge(InnerActiveImplementation.class);
        InnerActiveImplementation.setCallbackHandlerName("Ads");
    }

    @Test
    public void bannerIsLaidOverTheContentAndLoaded()
    {
        // The two booleans are expected to reach the config in this order: false for
        // androidIdReport, true for deviceIdReport.
        InnerActiveImplementation.createBannerViewPos(activity, "app-id", false, true, "Rectangle", Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM);

        // The stub InneractiveAdManager keeps the last config handed to initialize in a static
        // field that freshBridge does not reset, so these reads see whichever create ran last.
        assertFalse(InneractiveAdManager.config.androidIdReport);
        assertTrue(InneractiveAdManager.config.deviceIdReport);
        // Frame and wrapper gravity are both 81, Gravity.CENTER_HORIZONTAL (1) OR Gravity.BOTTOM
        // (80).
        InneractiveAdView ad = (InneractiveAdView) assertBanner(activity, ViewGroup.LayoutParams.MATCH_PARENT, 81, 81);
        assertEquals(InneractiveAdView.AdType.Rectangle, ad.adType);
        // The bridge is expected to set a refresh interval of 30 on the banner.
        assertEquals(30, ad.refreshInterval);
        assertEquals(Collections.singletonList("Ads.InneractiveBannerLoaded()"), unityMessages());
    }

    @Test
    public void sizeStringsChooseTheAdTypeAnUnknownOneAddsNothingAndANewBannerHidesTheLast()
    {
        // Lower-case "banner" is expected to be refused, while "Banner", "BANNER" and "RECTANGLE"
        // are accepted like "Rectangle" above; 1 and 80 are CENTER_HORIZONTAL and BOTTOM.
        InnerActiveImplementation.createBannerViewPos(activity, "app-id", true, true, "banner", 1, 80);
        assertNull(bannerContainer(activity));

        String[] sizes = {"Banner", "BANNER", "RECTANGLE"};
        InneractiveAdView.AdType[] types = {InneractiveAdView.AdType.Banner, InneractiveAdView.AdType.Banner, InneractiveAdView.AdType.Rectangle};
        for (int i = 0; i < sizes.length; i++)
        {
            InnerActiveImplementation.createBannerViewPos(activity, "app-id", true, true, sizes[i], 1, 80);
            // Both spellings of banner are expected to give the Banner type, so the match ignores
            // nothing but these exact forms.
            assertEquals(types[i], ((InneractiveAdView) bannerContainer(activity).getChildAt(0)).adType);
        }

        // Earlier wrappers stay in the content, so the first child is the first accepted banner's
        // wrapper, which the next create is expected to hide. Only one InneractiveBannerLoaded is
        // expected for the three banners.
        ViewGroup first = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.GONE, first.getChildAt(0).getVisibility());
        assertEquals(Collections.singletonList("Ads.InneractiveBannerLoaded()"), unityMessages());
    }

    @Test
    public void olderBannerWrapsTheAdAndSplitsTheGravities()
    {
        // The flags are true then false here, so the report fields swap relative to the first
        // test, showing that each create passes its own pair.
        InnerActiveImplementation.createBannerViewPosOLD(activity, "app-id", true, false, "Banner", Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM);

        assertTrue(InneractiveAdManager.config.androidIdReport);
        assertFalse(InneractiveAdManager.config.deviceIdReport);
        assertBanner(activity, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.START);
        assertEquals(Collections.singletonList("Ads.InneractiveBannerLoaded()"), unityMessages());
    }

    @Test
    public void hideBannerHidesAndDestroysItButBeforeAnyCreateOnlyLogs()
    {
        // Before any create, the only expected effect is a log line under the bridge's tag.
        InnerActiveImplementation.hideBannerView();
        assertTrue(logged("InnerActiveAds5.0.0").contains("Activity is null. Call createBannerView before hideBannerView."));

        InnerActiveImplementation.createBannerViewPos(activity, "app-id", true, true, "Banner", 1, 80);
        // No InneractiveBannerLoaded is expected once the banner is hidden before the looper runs.
        InnerActiveImplementation.hideBannerView();

        assertEquals(View.GONE, bannerContainer(activity).getChildAt(0).getVisibility());
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void interstitialIsInitialisedAndLoaded()
    {
        // Creating interstitials is expected to initialise the manager as well, here with both
        // flags false.
        InnerActiveImplementation.createInnerActiveInterstitials(activity, "app-id", false, false);

        assertFalse(InneractiveAdManager.config.androidIdReport);
        assertFalse(InneractiveAdManager.config.deviceIdReport);
        assertEquals(Collections.singletonList("Ads.InneractiveInterstitialLoaded()"), unityMessages());
    }

    @Test
    public void showInterstitialShowsOnlyAReadyAd()
    {
        InnerActiveImplementation.createInnerActiveInterstitials(activity, "app-id", true, true);
        // This show precedes the posted load, so nothing is shown. After unityMessages delivers
        // the load, the second show sends InneractiveInterstitialShown.
        InnerActiveImplementation.showInterstitialInnerActiveAd();
        assertEquals(Collections.singletonList("Ads.InneractiveInterstitialLoaded()"), unityMessages());

        InnerActiveImplementation.showInterstitialInnerActiveAd();
        assertEquals(Arrays.asList("Ads.InneractiveInterstitialLoaded()", "Ads.InneractiveInterstitialShown()"), unityMessages());
    }

    @Test
    public void interstitialIsAvailableOnlyOnceReady()
    {
        // No interstitial exists yet. After the create it is still not ready until the looper runs
        // its load.
        assertFalse(InnerActiveImplementation.isInterstitialAvailable(activity));
        InnerActiveImplementation.createInnerActiveInterstitials(activity, "app-id", true, true);
        assertFalse(InnerActiveImplementation.isInterstitialAvailable(activity));

        unityMessages();
        assertTrue(InnerActiveImplementation.isInterstitialAvailable(activity));
    }

    @Test
    public void eventsReachTheHandler()
    {
        // No create is needed: instance() must still give a singleton after freshBridge cleared
        // the field. Null views suffice because each event is forwarded by name.
        InnerActiveImplementation plugin = InnerActiveImplementation.instance();
        plugin.inneractiveAdWillOpenExternalApp(null);
        plugin.inneractiveBannerClicked(null);
        plugin.inneractiveBannerCollapsed(null);
        plugin.inneractiveBannerExpanded(null);
        // Error codes are expected by their enum name, as in InneractiveBannerFailed(NO_FILL).
        plugin.inneractiveBannerFailed(null, InneractiveErrorCode.NO_FILL);
        plugin.inneractiveBannerResized(null);
        plugin.inneractiveDefaultBannerLoaded(null);
        plugin.inneractiveInternalBrowserDismissed(null);
        plugin.inneractiveDefaultInterstitialLoaded(null);
        plugin.inneractiveInterstitialClicked(null);
        plugin.inneractiveInterstitialDismissed(null);
        plugin.inneractiveInterstitialFailed(null, InneractiveErrorCode.NO_FILL);
        plugin.inneractiveInterstitialVideoCompleted(null);
        // With the handler cleared, the click below sends nothing, so the expected list ends with
        // the thirteen earlier messages.
        InnerActiveImplementation.setCallbackHandlerName(null);
        plugin.inneractiveBannerClicked(null);

        assertEquals(Arrays.asList("Ads.InneractiveAdWillOpenExternalApp()", "Ads.InneractiveBannerClicked()",
                "Ads.InneractiveBannerCollapsed()", "Ads.InneractiveBannerExpanded()", "Ads.InneractiveBannerFailed(NO_FILL)",
                "Ads.InneractiveBannerResized()", "Ads.InneractiveDefaultBannerLoaded()",
                "Ads.InneractiveInternalBrowserDismissed()", "Ads.InneractiveDefaultInterstitialLoaded()",
                "Ads.InneractiveInterstitialClicked()", "Ads.InneractiveInterstitialDismissed()",
                "Ads.InneractiveInterstitialFailed(NO_FILL)", "Ads.InneractiveInterstitialVideoCompleted()"), unityMessages());
    }
}
