// Stand-in for the Axonix SDK (not served here): the events of a banner view.
package com.axonix.android.sdk;

public interface AxonixAdViewListener
{
    void onAdClick(AxonixAdView adView);

    void onCustomAdTouchThrough(AxonixAdView adView, String callToAction);

    void onFailedLoad(AxonixAdView adView, int errorCode);

    boolean onOpenAllocationLoad(AxonixAdView adView, int errorCode);

    void onSuccessfulLoad(AxonixAdView adView);

    String keywords();

    String query();
}
