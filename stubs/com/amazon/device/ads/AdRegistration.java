// Stand-in for the Amazon ads SDK (not served here): it checks the app key and nothing more.
package com.amazon.device.ads;

public class AdRegistration
{
    public static void setAppKey(String appKey)
    {
        if (appKey == null || appKey.isEmpty())
        {
            throw new IllegalArgumentException("App key must not be null or empty");
        }
    }

    /**
     * Empty here; the SDK turns on logging.
     */
    public static void enableLogging(boolean enable)
    {
    }

    public static void enableTesting(boolean enable)
    {
    }
}
