package com.dranetro.tiensindia.tianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.Backend;

/** Starts screens as the app joins them and reads what they show. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    @Before
    public void resetApp() throws Exception {
        NavigationDrawerFragment.flag = 0;
        NavigationDrawerFragment.flag1 = 0;
        SplashScreen.p1 = SplashScreen.p2 = SplashScreen.p3 = SplashScreen.p4 = SplashScreen.p5 = SplashScreen.c = null;
        Backend.start();
    }

    /** Creates and shows the activity; no view holds focus, so taps must not need one. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Starts the screen that the activity last asked for, checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Runs the main looper until the condition holds (Volley answers there), for at most 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static String title(NavigationDrawerFragment screen) {
        return screen.title.getText().toString();
    }

    static String shown(Activity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadData().data;
    }

    static ExpandableListView drawer(Activity screen) {
        return (ExpandableListView) screen.findViewById(R.id.exp_lv);
    }

    /** Clicks drawer group g, all groups collapsed (flat position 0 is the logo). */
    static void clickGroup(Activity screen, int group) {
        ExpandableListView lv = drawer(screen);
        lv.performItemClick(lv, group + 1, group);
    }

    /** Expands drawer group g (the groups before it collapsed) and clicks its child. */
    static void clickChild(Activity screen, int group, int child) {
        ExpandableListView lv = drawer(screen);
        if (!lv.isGroupExpanded(group))
            clickGroup(screen, group);
        lv.performItemClick(lv, group + 2 + child, child);
    }

    /** The group labels the drawer shows, in order. */
    static String groups(Activity screen) {
        ExpandableListView lv = drawer(screen);
        StringBuilder labels = new StringBuilder();
        for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++) {
            View row = lv.getExpandableListAdapter().getGroupView(g, false, null, lv);
            labels.append(g == 0 ? "" : "|").append(((TextView) row.findViewById(R.id.text1)).getText());
        }
        return labels.toString();
    }

    /** The view showing this text, searched from the root. */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
