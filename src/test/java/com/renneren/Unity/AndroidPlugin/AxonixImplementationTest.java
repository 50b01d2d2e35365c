/*
 * Checks that the Axonix bridge turns size strings into banner views over the activity's content,
 * requests fullscreen ads and forwards the events of both listeners to the Unity handler. Stub
 * loads answer by posting to the main looper, so Unity hears nothing until unityMessages idles it.
 * The list that call returns holds every Unity message of the test so far, which is why later
 * assertions repeat earlier messages.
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

import com.axonix.android.sdk.AxonixAdView;
import com.axonix.android.sdk.AxonixFullScreenAdView;
import com.axonix.android.sdk.AxonixIABRectangleMAdView;
import com.axonix.android.sdk.AxonixMMABannerXLAdView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AxonixImplementationTest
{
    private Activity activity;

    @Before
    public void setUp() throws Exception
    {
        activity = freshBridge(AxonixImplementation.class);
        AxonixImplementation.setCallbackHandlerName("Ads");
    }

    @Test
    public void bannerIsLaidOverTheContentAndLoaded()
    {
        AxonixImplementation.createBannerViewPos(activity, "Banner", Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM);

        // Unlike the Amazon test, the wrapper's frame gravity is also 81,
        // Gravity.CENTER_HORIZONTAL (1) OR Gravity.BOTTOM (80), and "Banner" is expected to pick
        // the MMA banner XL view.
        assertTrue(assertBanner(activity, ViewGroup.LayoutParams.MATCH_PARENT, 81, 81) instanceof AxonixMMABannerXLAdView);
        assertEquals(Collections.singletonList("Ads.OnSuccessfulLoad()"), unityMessages());
    }

    @Test
    public void sizeStringsChooseTheViewAnUnknownOneAddsNothingAndANewBannerHidesTheLast()
    {
        // Lower-case "banner" matches neither accepted spelling ("Banner", "BANNER"), so nothing
        // is laid over the content and a log line names the string; 1 and 80 are CENTER_HORIZONTAL
        // and BOTTOM.
        AxonixImplementation.createBannerViewPos(activity, "banner", 1, 80);
        assertNull(bannerContainer(activity));
        assertTrue(logged("AxonixAds5.0.0").contains("Unexpected ad size string: banner"));

        String[] sizes = {"BANNER", "Rectangle", "RECTANGLE"};
        Class<?>[] views = {AxonixMMABannerXLAdView.class, AxonixIABRectangleMAdView.class, AxonixIABRectangleMAdView.class};
        // All three creates run before the looper idles, so every load is still posted. The single
        // expected OnSuccessfulLoad means the first two banners' answers are dropped, which the
        // stub does only for a destroyed view.
        for (int i = 0; i < sizes.length; i++)
        {
            AxonixImplementation.createBannerViewPos(activity, sizes[i], 1, 80);
            assertEquals(views[i], bannerContainer(activity).getChildAt(0).getClass());
        }

        // Old wrappers stay in the content, so its first child is the first banner's wrapper, the
        // one the second create is expected to hide.
        ViewGroup first = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.GONE, first.getChildAt(0).getVisibility());
        assertEquals(Collections.singletonList("Ads.OnSuccessfulLoad()"), unityMessages());
    }

    @Test
    public void olderBannerWrapsTheAdAndSplitsTheGravities()
    {
        // The gravities split here: the frame keeps CENTER_HORIZONTAL, the wrapper gets BOTTOM |
        // START, and the ad wraps its content.
        AxonixImplementation.createBannerViewPosOLD(activity, "Rectangle", Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM);

        assertBanner(activity, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.START);
        assertEquals(Collections.singletonList("Ads.OnSuccessfulLoad()"), unityMessages());
    }

    @Test
    public void hideBannerHidesAndDestroysItButBeforeAnyCreateOnlyLogs()
    {
        // Before any create, the only expected effect is a log line under the bridge's tag.
        AxonixImplementation.hideBannerView();
        assertTrue(logged("AxonixAds5.0.0").contains("Activity is null. Call createBannerView before hideBannerView."));

        AxonixImplementation.createBannerViewPos(activity, "Banner", 1, 80);
        // Hiding before the looper runs leaves no OnSuccessfulLoad, as the stub drops the answer
        // of a destroyed view.
        AxonixImplementation.hideBannerView();

        assertEquals(View.GONE, bannerContainer(activity).getChildAt(0).getVisibility());
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void interstitialIsRequested()
    {
        AxonixImplementation.createAxonixInterstitials(activity);

        assertEquals(Collections.singletonList("Ads.OnFinishLoad()"), unityMessages());
    }

    @Test
    public void showInterstitialDisplaysOnlyALoadedAd()
    {
        AxonixImplementation.createAxonixInterstitials(activity);
        // This show runs before the posted request has answered, so the stub has no ad and
        // presents nothing. unityMessages then delivers the load, and the second show presents it.
        AxonixImplementation.showInterstitialAxonixAd();
        assertEquals(Collections.singletonList("Ads.OnFinishLoad()"), unityMessages());

        AxonixImplementation.showInterstitialAxonixAd();
        assertEquals(Arrays.asList("Ads.OnFinishLoad()", "Ads.OnPresentAd()"), unityMessages());
    }

    @Test
    public void interstitialIsAvailableFromItsLoadUntilItIsDisplayed()
    {
        AxonixImplementation.createAxonixInterstitials(activity);
        // False until the posted request runs, true after unityMessages, and false again once
        // displayRequestedAd clears the stub's hasAd.
        assertFalse(AxonixImplementation.isInterstitialAvailable(activity));
        unityMessages();
        assertTrue(AxonixImplementation.isInterstitialAvailable(activity));

        AxonixImplementation.showInterstitialAxonixAd();
        assertFalse(AxonixImplementation.isInterstitialAvailable(activity));
    }

    @Test
    public void eventsReachTheHandlerAndADismissedInterstitialIsRequestedAgain()
    {
        AxonixImplementation.createAxonixInterstitials(activity);
        unityMessages();
        AxonixImplementation plugin = AxonixImplementation.instance();
        // Null views suffice because each event is expected to be forwarded by name alone.
        plugin.onAdClick(null);
        plugin.onCustomAdTouchThrough(null, "Install");
        // The casts choose between the banner listener's onFailedLoad and the fullscreen one's,
        // which the messages tell apart as OnFailedLoadBanner and OnFailedLoadFullscreen, with the
        // code after " Code: ", leading space included.
        plugin.onFailedLoad((AxonixAdView) null, 204);
        // The bridge is expected to return false here while still sending the event with its code.
        assertFalse(plugin.onOpenAllocationLoad(null, 7));
        plugin.onSuccessfulLoad(null);
        plugin.onFailedLoad((AxonixFullScreenAdView) null, 500);
        plugin.onPresentAd(null);
        // The trailing OnFinishLoad in the expected list comes from this dismissal, which is
        // expected to request a new ad.
        plugin.onDismissAd(null);

        assertEquals(Arrays.asList("Ads.OnFinishLoad()", "Ads.OnAdClick()", "Ads.OnCustomAdTouchThrough(Install)",
                "Ads.OnFailedLoadBanner( Code: 204)", "Ads.OnOpenAllocationLoad( Code: 7)", "Ads.OnSuccessfulLoad()",
                "Ads.OnFailedLoadFullscreen( Code: 500)", "Ads.OnPresentAd()", "Ads.OnDismissAd()", "Ads.OnFinishLoad()"),
                unityMessages());
        // Once the handler name is cleared the click sends nothing, leaving ten messages.
        AxonixImplementation.setCallbackHandlerName(null);
        plugin.onAdClick(null);
        assertEquals(10, unityMessages().size());
    }
}
