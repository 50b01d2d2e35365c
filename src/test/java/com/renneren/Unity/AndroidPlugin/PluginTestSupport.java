/*
 * Tests call freshBridge first, then bridge methods, then unityMessages and the banner checks. The
 * messages and log lines come from Robolectric's ShadowLog, which keeps every entry of the running
 * test, so each read returns everything logged so far in order.
 */
package com.renneren.Unity.AndroidPlugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the parts of the game around a bridge: a fresh activity and singleton, the main looper that
 * delivers the ad SDKs' answers, and the messages that Unity received.
 */
final class PluginTestSupport
{
    /**
     * Requires the bridge to declare a static field named instance; setting it to null keeps state
     * from an earlier test from carrying over through it, and setup() takes the activity through
     * its lifecycle to a visible state.
     */
    static Activity freshBridge(Class<?> bridge) throws Exception
    {
        Field instance = bridge.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static List<String> unityMessages()
    {
        // idle() runs every task already posted to the main looper, the stub SDKs' load answers
        // among them, before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        return logged("Unity");
    }

    static List<String> logged(String tag)
    {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The wrapper that the last banner create laid over the content, or null when none was. */
    static LinearLayout bannerContainer(Activity activity)
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = content.getChildCount();
        // Old wrappers are never removed, so the last child is the newest; the cast fails if that
        // child is not a LinearLayout.
        return count == 0 ? null : (LinearLayout) content.getChildAt(count - 1);
    }

    /** Checks the full-width wrapper of the last banner create and returns its ad. */
    static View assertBanner(Activity activity, int adWidth, int frameGravity, int containerGravity)
    {
        LinearLayout container = bannerContainer(activity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
        // The cast assumes the content view is a FrameLayout, whose layout params carry the
        // gravity.
        assertEquals(frameGravity, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(containerGravity, container.getGravity());
        View ad = container.getChildAt(0);
        assertEquals(adWidth, ad.getLayoutParams().width);
        return ad;
    }
}
