/*
 * Runs all three bridges in one activity as a game would. It sets each handler name, creates a
 * banner and interstitials, idles the looper so the stub SDKs answer, then checks availability,
 * shows, hides and prints every message Unity got. Distinct handler names keep the three bridges'
 * messages apart in the one Unity log.
 */
package com.renneren.Unity.AndroidPlugin;

import static com.renneren.Unity.AndroidPlugin.PluginTestSupport.unityMessages;

import android.app.Activity;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays Unity's part for the three bridges, as a game's C# calls them, and prints what Unity
 * receives. Not part of the test run; the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
    @Test
    public void playUnity()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // All three banners share this horizontal gravity; their vertical gravities differ:
        // bottom, top and centre.
        int gravity = Gravity.CENTER_HORIZONTAL;

        AmazonAdsImplementation.setCallbackHandlerName("AmazonAds");
        AmazonAdsImplementation.createBannerViewPos(activity, "amazon-app-key", "SIZE_320x50", false, true, gravity, Gravity.BOTTOM);
        AmazonAdsImplementation.createAmazonInterstitials(activity, "amazon-app-key", false, true);
        AxonixImplementation.setCallbackHandlerName("AxonixAds");
        AxonixImplementation.createBannerViewPos(activity, "Banner", gravity, Gravity.TOP);
        AxonixImplementation.createAxonixInterstitials(activity);
        InnerActiveImplementation.setCallbackHandlerName("InnerActiveAds");
        InnerActiveImplementation.createBannerViewPos(activity, "inneractive-app-id", true, true, "Rectangle", gravity, Gravity.CENTER_VERTICAL);
        InnerActiveImplementation.createInnerActiveInterstitials(activity, "inneractive-app-id", true, true);
        // Idles the looper so the posted loads answer before availability is printed; without it
        // the Amazon and Axonix checks would print false because nothing has loaded.
        unityMessages();

        System.out.println("Amazon interstitial available: " + AmazonAdsImplementation.isInterstitialAvailable(activity));
        AmazonAdsImplementation.showInterstitialAmazonAd();
        AmazonAdsImplementation.hideBannerView();
        System.out.println("Axonix interstitial available: " + AxonixImplementation.isInterstitialAvailable(activity));
        AxonixImplementation.showInterstitialAxonixAd();
        AxonixImplementation.hideBannerView();
        System.out.println("InnerActive interstitial available: " + InnerActiveImplementation.isInterstitialAvailable(activity));
        InnerActiveImplementation.showInterstitialInnerActiveAd();
        InnerActiveImplementation.hideBannerView();

        System.out.println("Unity received:");
        // This call idles the looper again, so anything posted since the earlier call arrives
        // first, and the list holds every message since the test began.
        for (String message : unityMessages())
        {
            System.out.println("  " + message);
        }
    }
}
