// Stand-in for the InnerActive SDK (not served here): why a load failed.
package com.inneractive.api.ads.sdk;

public enum InneractiveErrorCode
{
    NO_FILL
}
