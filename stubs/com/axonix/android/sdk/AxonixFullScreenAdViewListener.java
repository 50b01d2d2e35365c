// Stand-in for the Axonix SDK (not served here): the events of a fullscreen ad.
package com.axonix.android.sdk;

public interface AxonixFullScreenAdViewListener
{
    void onDismissAd(AxonixFullScreenAdView fsAdView);

    void onFailedLoad(AxonixFullScreenAdView fsAdView, int errorCode);

    void onFinishLoad(AxonixFullScreenAdView fsAdView);

    void onPresentAd(AxonixFullScreenAdView fsAdView);
}
