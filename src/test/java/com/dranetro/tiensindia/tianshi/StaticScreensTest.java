/*
 * Drives the app's fixed-content screens under Robolectric through the helpers of Screens. Each
 * test starts About_Us, then presses a drawer row, Back or a button. It then checks the toast, the
 * HTML or URL a WebView was given, or the intent the press asked for, and starts that screen by
 * hand with follow. Back and the distributor button read the static NavigationDrawerFragment.flag
 * and flag1, which the inherited @Before resets to 0, so a test sets them just before the press
 * they should steer. Each getNextStartedActivity call removes the intent it returns, so a read
 * after a press sees only that press's screen.
 */
package com.dranetro.tiensindia.tianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StaticScreensTest extends Screens {

    @Test
    public void homePageAsksTwiceBeforeLeaving() {
        About_Us home = start(About_Us.class);
        assertEquals("About Us", title(home));
        assertEquals(home.getString(R.string.about_us), shown(home, R.id.about_tv));
        // With flag still 0, the first Back only shows a toast; the assertNull below checks that
        // it started nothing.
        home.Back(null);
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // The second Back sends ACTION_MAIN with CATEGORY_HOME, the intent that shows the
        // launcher, which is how leaving is observed here.
        home.Back(null);
        Intent leave = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, leave.getAction());
        assertTrue(leave.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void menuIconOpensAndClosesTheDrawer() throws Exception {
        About_Us home = start(About_Us.class);
        View menu = home.getSupportActionBar().getCustomView().findViewById(R.id.menu_ic);
        menu.performClick();
        // DrawerLayout slides the drawer with a scroller, so the open or closed state only changes
        // once its animation has been run.
        settle(home);
        assertTrue(home.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        menu.performClick();
        settle(home);
        assertFalse(home.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    /**
     * Runs 100 steps of 16 ms (1.6 s of main-looper time, about 60 steps a second) and calls
     * computeScroll after each, so the drawer's slide can finish before the test reads
     * isDrawerOpen.
     */
    private static void settle(NavigationDrawerFragment screen) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.mDrawerLayout.computeScroll();
        }
    }

    @Test
    public void guestDrawerHasTenGroupsWithPlusAndMinus() {
        About_Us home = start(About_Us.class);
        assertEquals("About Us|Achievements|Chairman Hal Varden|Brand Values|New Products|Norvale India Products"
                + "|Product Awards|Distributor Login|Service Request Registration|Contact Us", groups(home));
        // 0 means the row's ImageView has no drawable: group 0 shows no plus or minus, while group
        // 1 shows plus when collapsed and minus when expanded.
        assertEquals(0, indicator(home, 0, false));
        assertEquals(R.drawable.icon_plus, indicator(home, 1, false));
        assertEquals(R.drawable.icon_minus, indicator(home, 1, true));
    }

    /**
     * Builds the group row straight from the adapter with the given expanded state, so no click or
     * expansion is needed, and returns the resource id its plus/minus drawable was made from, or 0
     * when it has none.
     */
    private static int indicator(NavigationDrawerFragment screen, int group, boolean expanded) {
        View row = drawer(screen).getExpandableListAdapter().getGroupView(group, expanded, null, drawer(screen));
        ImageView plusMinus = (ImageView) row.findViewById(R.id.image2);
        return plusMinus.getDrawable() == null ? 0 : shadowOf(plusMinus.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void backFollowsTheScreensFlag() {
        About_Us home = start(About_Us.class);
        // Back reads the static flag at the moment of the press, so each value set here steers
        // only the Back call that follows it.
        NavigationDrawerFragment.flag = 1;
        home.Back(null);
        assertEquals(About_Us.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        NavigationDrawerFragment.flag = 9;
        home.Back(null);
        assertEquals(Bonus_Filter.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        NavigationDrawerFragment.flag = 8;
        home.Back(null);
        assertEquals("http://portal.example", shadowOf(home).getNextStartedActivity().getDataString());
        // Flag 2 starts no screen; Back finishes the activity and sets flag back to 1.
        NavigationDrawerFragment.flag = 2;
        home.Back(null);
        assertTrue(home.isFinishing());
        assertEquals(1, NavigationDrawerFragment.flag);
    }

    @Test
    public void chairmanPagesShowTheirAssetsAndHonour() throws Exception {
        About_Us home = start(About_Us.class);
        // Group 2 stays expanded after this first click, so the later clickChild calls only click
        // the child; child 3, for example, sits at flat position 2 + 2 + 3 = 7, after the logo at
        // 0, groups 0 to 2 at 1 to 3 and children 0 to 2 at 4 to 6.
        clickChild(home, 2, 0);
        // The drawer clicked is always home's, so each follow reads the intent home started, not
        // one started by the previous chairman screen.
        Chairman_Address address = follow(home, Chairman_Address.class);
        assertEquals("file:///android_asset/address.html", url(address, R.id.address_tv));
        clickChild(home, 2, 1);
        Chairman_Profile profile = follow(home, Chairman_Profile.class);
        assertEquals("file:///android_asset/profile.html", url(profile, R.id.profile_tv));
        clickChild(home, 2, 2);
        Chairman_Honour honour = follow(home, Chairman_Honour.class);
        assertEquals("Chairman's Honour", title(honour));
        assertTrue(shown(honour, R.id.honour_tv).contains("<h3>Chairman's Honour</h3>"));
        clickChild(home, 2, 3);
        Chairman_Theory theory = follow(home, Chairman_Theory.class);
        assertEquals("file:///android_asset/theory.html", url(theory, R.id.theory_one_tv));
        // url only proves which address was passed to loadUrl, so the asset files themselves are
        // opened to check that they exist and hold HTML.
        for (String page : new String[]{"address.html", "profile.html", "theory.html"})
            assertTrue(new String(home.getAssets().open(page).readAllBytes()).contains("<html>"));
    }

    /**
     * Gives the last address passed to loadUrl, whereas shown gives the content passed to
     * loadData.
     */
    private static String url(android.app.Activity screen, int webViewId) {
        return shadowOf((android.webkit.WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void brandValuesAndAwardsShowTheirHtml() {
        About_Us home = start(About_Us.class);
        // Group 3 sits at flat position 4 and group 6 at 7; clicking either group opens its screen
        // directly.
        clickGroup(home, 3);
        Brand_Values brand = follow(home, Brand_Values.class);
        assertEquals(brand.getString(R.string.brand_values), shown(brand, R.id.brand_tv));
        assertEquals(brand.getString(R.string.brand_values1), shown(brand, R.id.brand_tv2));
        clickGroup(home, 6);
        Product_Awards awards = follow(home, Product_Awards.class);
        assertEquals("Product Awards", title(awards));
        assertEquals(awards.getString(R.string.product_awards), shown(awards, R.id.awards_tv));
    }

    @Test
    public void guestDistributorLoginOpensThePortal() {
        About_Us home = start(About_Us.class);
        // For a guest (flag1 is 0), Distributor Login does not open an app screen: it sends
        // ACTION_VIEW with the portal address.
        clickGroup(home, 7);
        Intent portal = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        assertEquals("http://portal.example", portal.getDataString());
    }

    @Test
    public void contactUsLoadsThePickedEntrysPage() {
        About_Us home = start(About_Us.class);
        clickGroup(home, 9);
        Contact_Us contact = follow(home, Contact_Us.class);
        assertEquals(contact.getString(R.string.contact_us), shown(contact, R.id.contact_tv));
        RadioGroup choice = (RadioGroup) contact.findViewById(R.id.radioGroup);
        // The checked radio button decides which list the dialog from hq_lv offers, so the same
        // item index gives a different entry after a different choice.
        choice.check(choice.getChildAt(1).getId());
        contact.findViewById(R.id.hq_lv).performClick();
        // Picking a dialog item loads that entry's text into set_contact_tv; index 2 under the
        // second button gives the CHENNAI string, and index 9 gives UNION_TERRITORY.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(contact.getString(R.string.CHENNAI), shown(contact, R.id.set_contact_tv));
        contact.findViewById(R.id.hq_lv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(9);
        assertEquals(contact.getString(R.string.UNION_TERRITORY), shown(contact, R.id.set_contact_tv));
        // Under the third button, index 4 gives SOUTHAMERICA.
        choice.check(choice.getChildAt(2).getId());
        contact.findViewById(R.id.hq_lv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals(contact.getString(R.string.SOUTHAMERICA), shown(contact, R.id.set_contact_tv));
    }

    /**
     * Holds the extras Detail_Products reads; only video_path differs between the two starts
     * below.
     */
    private static Intent product(String videoPath) {
        return new Intent().putExtra("pro_name", "Calcium Powder").putExtra("pro_code", "DS01")
                .putExtra("img_path", "http://media.catalog.example/store/photos/calcium.png")
                .putExtra("description", "<p>Calcium</p>").putExtra("video_path", videoPath);
    }

    @Test
    public void productDetailsVideoButtonAndBuyNow() {
        // An empty video path hides the video button entirely (GONE).
        Detail_Products none = start(Detail_Products.class, product(""));
        assertEquals(View.GONE, none.findViewById(R.id.video_bt).getVisibility());

        Detail_Products details = start(Detail_Products.class, product("calcium_video"));
        assertEquals("Product Code : DS01", ((android.widget.TextView) details.findViewById(R.id.prod_code)).getText().toString());
        assertEquals("<p>Calcium</p>", shown(details, R.id.product_desc_tv));
        details.findViewById(R.id.video_bt).performClick();
        Videos_Product video = follow(details, Videos_Product.class);
        // The player's URI is the fixed videos address with video_path appended.
        assertEquals("http://media.example/store/videos/calcium_video",
                shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());

        View root = details.getWindow().getDecorView();
        // The Buy Now buttons are found by their text in the decor view; withText gives null when
        // no view shows the text, so a changed label fails here with a NullPointerException.
        withText(root, "Buy Now (Customer)").performClick();
        BuyusCustomer customer = follow(details, BuyusCustomer.class);
        assertEquals(customer.getString(R.string.buy_customer), shown(customer, R.id.buy_tv));
        withText(root, "Buy Now (Distributor)").performClick();
        // With flag1 still 0, the distributor button only shows this toast and starts nothing.
        assertEquals("Please distributor login...!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
        // Setting flag1 to 4 is what lets the same button open BuyUsDistributor.
        NavigationDrawerFragment.flag1 = 4;
        withText(root, "Buy Now (Distributor)").performClick();
        BuyUsDistributor distributor = follow(details, BuyUsDistributor.class);
        assertEquals(distributor.getString(R.string.buy_distributor), shown(distributor, R.id.buy_tv));
    }
}
