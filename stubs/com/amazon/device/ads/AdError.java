// Stand-in for the Amazon ads SDK (not served here): a failed load's error, read through toString().
package com.amazon.device.ads;

public class AdError
{
}
