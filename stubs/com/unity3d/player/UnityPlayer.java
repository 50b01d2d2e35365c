// Stand-in for Unity's UnityPlayer, which the Unity engine brings when it loads the plug-in. It
// only writes each message to the Android log (tag "Unity") as gameObject.method(message).
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
    /**
     * Unity's own version calls method on gameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
