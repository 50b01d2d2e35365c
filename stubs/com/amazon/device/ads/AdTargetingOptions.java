// Stand-in for the Amazon ads SDK (not served here): the targeting of one ad request.
package com.amazon.device.ads;

public class AdTargetingOptions
{
}
