// Stand-in for the InnerActive SDK (not served here): the reporting choices handed to initialize.
package com.inneractive.api.ads.sdk;

public class InneractiveGlobalConfig
{
    public boolean androidIdReport = true;
    public boolean deviceIdReport = true;

    public void disableAndroidIdReport()
    {
        androidIdReport = false;
    }

    public void disableDeviceIdReport()
    {
        deviceIdReport = false;
    }
}
