// Stand-in for the InnerActive SDK (not served here): it keeps the configuration it is handed.
package com.inneractive.api.ads.sdk;

import android.content.Context;

public class InneractiveAdManager
{
    public static InneractiveGlobalConfig config;

    public static void initialize(Context context, InneractiveGlobalConfig config)
    {
        InneractiveAdManager.config = config;
    }
}
