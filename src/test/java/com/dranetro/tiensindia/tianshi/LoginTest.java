/*
 * Robolectric test of the distributor login path from end to end. It covers a mobile check that
 * sends an SMS code, the OTP screen that stores the login, the drawer switching between guest and
 * distributor groups, the splash restoring the login, the bonus query carrying the member number,
 * and logout.
 */
package com.dranetro.tiensindia.tianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

public class LoginTest extends Screens {

    /**
     * Ten guest groups, at indexes 0 to 9.
     */
    static final String GUEST_GROUPS = "About Us|Achievements|Chairman Hal Varden|Brand Values|New Products"
            + "|Norvale India Products|Product Awards|Distributor Login|Service Request Registration|Contact Us";
    /**
     * Fourteen groups: index 10 is Distributor Bonus, 11 Notifications, 12 Logout.
     */
    static final String DISTRIBUTOR_GROUPS = "About Us|Achievements|Chairman Hal Varden|Brand Values|New Products"
            + "|Norvale India Products|Product Awards|Product Videos|Promotion Policies|Marketing Plans"
            + "|Distributor Bonus|Notifications|Logout|Contact Us";

    static void submit(NavigationDrawerFragment screen, int field, int button, String value) {
        ((EditText) screen.findViewById(field)).setText(value);
        ((Button) screen.findViewById(button)).performClick();
    }

    /**
     * Counts the login rows stored in the local database.
     */
    static long storedLogins(NavigationDrawerFragment screen) {
        return new SQLite_Controller(screen).open().fetchCount();
    }

    @Test
    public void distributorLogsInWithTheSmsCodeAndLogsOut() throws Exception {
        final Mobile mobile = start(Mobile.class, new Intent().putExtra("memoNo", "D1001").putExtra("randNo", "4321"));
        final int sent = Backend.outbox.size();
        // An unknown number must only toast; an unchanged outbox size shows no SMS was sent.
        submit(mobile, R.id.mobile_et, R.id.mob_submit, "9000000000");
        waitFor(() -> "Invalid Mobile Number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, Backend.outbox.size());

        submit(mobile, R.id.mobile_et, R.id.mob_submit, "9876543210");
        waitFor(() -> shadowOf(mobile).peekNextStartedActivity() != null && Backend.outbox.size() > sent);
        Map<String, String> sms = Backend.outbox.get(sent);
        assertEquals("9876543210", sms.get("mobile"));
        // The code passed as randNo is the one the SMS must carry.
        assertTrue(sms.get("msg"), sms.get("msg").contains("Please use OTP 4321 to register"));
        OTP otp = follow(mobile, OTP.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        submit(otp, R.id.otp_et, R.id.otp_submit, "1234");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // A wrong code stores nothing, and a freshly started home screen still shows the guest
        // groups.
        assertEquals(0, storedLogins(otp));
        assertEquals(GUEST_GROUPS, groups(start(About_Us.class)));

        submit(otp, R.id.otp_et, R.id.otp_submit, "4321");
        About_Us home = follow(otp, About_Us.class);
        assertEquals(1, storedLogins(otp));
        waitFor(() -> "9876543210".equals(Backend.logins.get("D1001")));
        assertEquals(DISTRIBUTOR_GROUPS, groups(home));

        // Reset first, so the later assertion proves the splash itself set 4 from the stored row.
        NavigationDrawerFragment.flag1 = 0;
        final SplashScreen splash = start(SplashScreen.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(4, NavigationDrawerFragment.flag1);

        clickGroup(home, 10);
        Bonus_Filter filter = follow(home, Bonus_Filter.class);
        filter.go_bt.performClick();
        Bonus bonus = follow(filter, Bonus.class);
        // The member number from the Mobile intent must reach the bonus query.
        assertTrue(Bonus.filter_url, Bonus.filter_url.contains("memono=D1001&"));

        clickGroup(home, 12);
        assertEquals("Logout success..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedLogins(home));
        assertEquals(GUEST_GROUPS, groups(follow(home, About_Us.class)));
        shadowOf(bonus).clearNextStartedActivities();
        // After logout the drawer has guest groups only, indexes 0 to 9. Groups 10 to 13 no longer
        // exist, so clicking them must start nothing.
        for (int group = 10; group <= 13; group++) {
            clickGroup(bonus, group);
            assertNull("group " + group, shadowOf(bonus).getNextStartedActivity());
        }
    }
}
