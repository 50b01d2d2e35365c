// Stand-in for the Amazon ads SDK (not served here): an ad that a listener hears about.
package com.amazon.device.ads;

public interface Ad
{
}
