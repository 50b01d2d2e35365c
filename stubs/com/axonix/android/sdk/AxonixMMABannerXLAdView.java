// Stand-in for the Axonix SDK (not served here): the MMA banner XL view.
package com.axonix.android.sdk;

import android.app.Activity;

public class AxonixMMABannerXLAdView extends AxonixAdView
{
    public AxonixMMABannerXLAdView(Activity activity)
    {
        super(activity);
    }
}
