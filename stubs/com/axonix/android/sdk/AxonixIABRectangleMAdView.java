// Stand-in for the Axonix SDK (not served here): the IAB medium rectangle view.
package com.axonix.android.sdk;

import android.app.Activity;

public class AxonixIABRectangleMAdView extends AxonixAdView
{
    public AxonixIABRectangleMAdView(Activity activity)
    {
        super(activity);
    }
}
