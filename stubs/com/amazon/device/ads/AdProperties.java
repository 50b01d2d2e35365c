// Stand-in for the Amazon ads SDK (not served here): what a loaded ad reports about itself.
package com.amazon.device.ads;

public class AdProperties
{
}
