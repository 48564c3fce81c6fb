/*
 * The start command's launcher: Robolectric stands in for the phone. It starts the backend
 * stand-in, launches SplashScreen as Android launches the app, lets it reach About_Us and prints
 * what that screen shows: the action-bar title and the drawer's entries.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dranetro.tiensindia.tianshi.About_Us;
import com.dranetro.tiensindia.tianshi.R;
import com.dranetro.tiensindia.tianshi.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws Exception {
        Backend.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        Intent next;
        long deadline = System.currentTimeMillis() + 20000;
        // The main looper is idled by hand here, as Robolectric does not run queued main-thread
        // work by itself as a phone does; this stops after 20 s.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (next == null)
            throw new AssertionError("SplashScreen opened no screen");
        // Robolectric only records the intent SplashScreen started, so About_Us is built from it
        // by hand.
        About_Us home = Robolectric.buildActivity(About_Us.class, next).setup().get();

        StringBuilder screen = new StringBuilder("\n==== " + home.getClass().getSimpleName() + " ====\n");
        screen.append("Title: ").append(home.title.getText()).append("\nDrawer:\n");
        ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.exp_lv);
        ExpandableListAdapter menu = drawer.getExpandableListAdapter();
        for (int g = 0; g < menu.getGroupCount(); g++) {
            screen.append("  ").append(((TextView) menu.getGroupView(g, false, null, drawer).findViewById(R.id.text1)).getText()).append('\n');
            for (int c = 0; c < menu.getChildrenCount(g); c++)
                screen.append("      ").append(menu.getChild(g, c)).append('\n');
        }
        System.out.println(screen.append("====\n"));
    }
}
