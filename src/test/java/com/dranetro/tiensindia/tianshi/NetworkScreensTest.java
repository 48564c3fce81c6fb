/*
 * Robolectric tests of the screens that load from the network. Each test starts a screen, waits
 * for the list adapter or dialog that the asynchronous replies produce, then checks rows, titles,
 * intent extras and backgrounds. Some tests set NavigationDrawerFragment.flag1 to 4 to get the
 * distributor drawer. Others change Backend.replies or the connectivity state to reach the empty,
 * failing and no-connection paths. The helpers read views straight from adapters and dialogs.
 */
package com.dranetro.tiensindia.tianshi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

public class NetworkScreensTest extends Screens {

    /**
     * Waits through waitFor until a reply has bound an adapter to the list.
     */
    static void loaded(final AbsListView list) throws Exception {
        waitFor(() -> list.getAdapter() != null);
    }

    /**
     * Passing null as the recycled view makes the adapter build a fresh row for that position.
     */
    static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicks through the list's item-click handling, using the position as the row id as well.
     */
    static void click(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource a row's background was created from, so new and read rows can
     * be told apart.
     */
    static int background(View row) {
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }

    @Test
    public void splashFindsNewProductCategoriesAndOpensHome() throws Exception {
        final SplashScreen splash = start(SplashScreen.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // assertSame, not equals: the drawer compares these flags by reference, so the value must
        // be the literal "0".
        assertSame("0", SplashScreen.p2);
        assertEquals("1", SplashScreen.p1);
        // Four of the five categories have products.
        assertEquals("4", SplashScreen.c);
        About_Us home = follow(splash, About_Us.class);
        assertTrue(splash.isFinishing());
        // New Products is drawer group 4, and it lists only the four non-empty categories.
        assertEquals(4, drawer(home).getExpandableListAdapter().getChildrenCount(4));
        assertEquals("- Personal Care", drawer(home).getExpandableListAdapter().getChild(4, 1));

        clickChild(home, 4, 1);
        Products_New products = follow(home, Products_New.class);
        assertEquals("Personal Care", title(products));
        loaded(products.gv);
        assertEquals(1, products.gv.getAdapter().getCount());
        assertEquals("Shampoo", text(row(products.gv, 0), R.id.product_name_tv));
    }

    @Test
    public void mainlandAndForeignRowsOpenTheirDetailsKeepingTheLogin() throws Exception {
        // flag1 4 opens the screens as for a logged-in distributor, and the detail screens below
        // must keep that drawer.
        NavigationDrawerFragment.flag1 = 4;
        About_Us home = start(About_Us.class);
        clickChild(home, 1, 0);
        MainLandChina mainland = follow(home, MainLandChina.class);
        loaded(mainland.mMainlandChinaListView);
        assertEquals(2, mainland.mMainlandChinaListView.getAdapter().getCount());
        click(mainland.mMainlandChinaListView, 1);
        Intent open = shadowOf(mainland).peekNextStartedActivity();
        // The clicked row's image address travels as the Image extra.
        assertEquals("http://media.example/app/photos/research.png", open.getStringExtra("Image"));
        MainlandChina_details details = follow(mainland, MainlandChina_details.class);
        assertEquals("MainLand China", title(details));
        assertEquals(LoginTest.DISTRIBUTOR_GROUPS, groups(details));
        assertEquals("The research centre won a national quality prize.", text(details.getWindow().getDecorView(), R.id.dec_details));

        clickChild(home, 1, 1);
        ForeignCountries foreign = follow(home, ForeignCountries.class);
        loaded(foreign.mForeignCountriesListView);
        assertEquals("Branches opened across South Asia.", text(row(foreign.mForeignCountriesListView, 0), R.id.description_tv));
        click(foreign.mForeignCountriesListView, 0);
        MainlandChina_details foreignDetails = follow(foreign, MainlandChina_details.class);
        assertEquals("ForeignCountries", title(foreignDetails));
        assertEquals(LoginTest.DISTRIBUTOR_GROUPS, groups(foreignDetails));
    }

    @Test
    public void newsAndNotificationsOpenRightlyTitledDetails() throws Exception {
        About_Us home = start(About_Us.class);
        clickChild(home, 2, 4);
        Chairman_News news = follow(home, Chairman_News.class);
        loaded(news.news_list);
        click(news.news_list, 0);
        Notification_Details item = follow(news, Notification_Details.class);
        // The same detail screen is titled by where it was opened from: Chairman's News here,
        // Notifications below.
        assertEquals("Chairman's News", title(item));
        assertEquals("Chairman visits India", text(item.getWindow().getDecorView(), R.id.notify_title));

        NavigationDrawerFragment.flag1 = 4;
        home = start(About_Us.class);
        clickGroup(home, 11);
        Notifications notifications = follow(home, Notifications.class);
        loaded(notifications.notification_list);
        // The first notification row must use the new background and the second the plain one.
        assertEquals(R.drawable.notification_new, background(row(notifications.notification_list, 0)));
        assertEquals(R.drawable.notification_bg, background(row(notifications.notification_list, 1)));
        click(notifications.notification_list, 1);
        item = follow(notifications, Notification_Details.class);
        assertEquals("Notifications", title(item));
        assertEquals("Branches are closed on the national holiday.", text(item.getWindow().getDecorView(), R.id.notify_desc));
    }

    /** The list is bound with no rows and the progress dialog is closed. */
    static void emptied(AbsListView list) throws Exception {
        loaded(list);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyOrUnreadableListsShowNoRowsAndCloseTheDialog() throws Exception {
        // These static ids persist between tests in the same run, so they are set here before the
        // screens start.
        MarketPlan.id = Products_New.id = Videos_List.id = PromotionalPolicy.id = Chairman_News.id = null;
        Notifications.id = "0";
        // Four replies hold empty arrays. The policy and notification replies each hold one entry
        // with a single field. Every screen must still end with no rows and the dialog closed.
        Backend.replies.put("mpdetails", "{\"MPDETAILS\":[]}");
        Backend.replies.put("prodetails", "{\"PRODUCTDETAILS\":[]}");
        Backend.replies.put("pvdetails", "{\"PVDETAILS\":[]}");
        Backend.replies.put("chairman", "{\"CHAIRMANNEWS\":[]}");
        Backend.replies.put("ppdetails", "{\"PPDETAILS\":[{\"ppname\":\"Offer\"}]}");
        Backend.replies.put("notification", "{\"NOTIFICATIONS\":[{\"title\":\"Holiday\"}]}");
        emptied(start(MarketPlan.class).mpListView);
        emptied(start(Videos_List.class).lv);
        emptied(start(Chairman_News.class).news_list);
        emptied(start(PromotionalPolicy.class).mPPlistview);
        emptied(start(Notifications.class).notification_list);
        About_Us home = start(About_Us.class);
        // Group 5, child 0 opens the product list, which reads the empty product reply set above.
        clickChild(home, 5, 0);
        emptied(follow(home, Products_New.class).gv);
    }

    @Test
    public void companyProductOpensItsDetails() throws Exception {
        About_Us home = start(About_Us.class);
        clickChild(home, 5, 0);
        Products_New products = follow(home, Products_New.class);
        assertEquals("Dietary Supplements", title(products));
        loaded(products.gv);
        assertEquals(2, products.gv.getAdapter().getCount());
        click(products.gv, 0);
        // The row's product code and image address must reach the details screen as extras.
        Intent open = shadowOf(products).peekNextStartedActivity();
        assertEquals("DS01", open.getStringExtra("pro_code"));
        assertEquals("http://media.catalog.example/store/photos/calcium.png", open.getStringExtra("img_path"));
        Detail_Products details = follow(products, Detail_Products.class);
        assertEquals("Calcium Powder", text(details.getWindow().getDecorView(), R.id.prod_name));
        assertEquals("<p>Calcium for strong bones.</p>", shown(details, R.id.product_desc_tv));
        assertEquals(View.VISIBLE, details.findViewById(R.id.video_bt).getVisibility());
    }

    @Test
    public void productVideoPlaysAndDownloads() throws Exception {
        NavigationDrawerFragment.flag1 = 4;
        About_Us home = start(About_Us.class);
        // Group 7 is Product Videos in the distributor drawer.
        clickGroup(home, 7);
        Videos_List videos = follow(home, Videos_List.class);
        loaded(videos.lv);
        assertEquals("Spirulina Tablets", text(row(videos.lv, 1), R.id.vid_name_tv));
        click(videos.lv, 0);
        Detail_Video video = follow(videos, Detail_Video.class);
        assertEquals("How to take calcium powder.", text(video.getWindow().getDecorView(), R.id.pv_desc_tv));
        video.findViewById(R.id.pv_img).performClick();
        // Tapping the image must open the player with the row's video name.
        assertEquals("calcium_video", follow(video, Videos_Product.class).getIntent().getStringExtra("video_path"));

        // The download must land under ProductVideos with an .mp4 suffix and match the served file
        // byte for byte. Waiting on the length lets the background write finish before the
        // comparison.
        final File saved = new File(Environment.getExternalStorageDirectory(), "ProductVideos/calcium_video.mp4");
        final byte[] served = Files.readAllBytes(new File("stubs/backend/files/videos/calcium_video").toPath());
        video.findViewById(R.id.download_bt).performClick();
        waitFor(() -> saved.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));

        // A name the backend does not serve must end in the failure toast.
        Detail_Video gone = start(Detail_Video.class, new Intent().putExtra("video_path", "withdrawn_video"));
        gone.findViewById(R.id.download_bt).performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reusedVideoRowShowsItsNewPosition() throws Exception {
        Videos_List videos = start(Videos_List.class);
        loaded(videos.lv);
        View reused = row(videos.lv, 0);
        row(videos.lv, 1);
        // Rebinding a recycled row must return the same view, now holding position 1's texts
        // rather than position 0's.
        assertSame(reused, videos.lv.getAdapter().getView(1, reused, videos.lv));
        assertEquals("Spirulina Tablets", text(reused, R.id.vid_name_tv));
        assertEquals("Why spirulina.", text(reused, R.id.vid_desc_tv));
    }

    /**
     * The PDF screens show a WebView as the first child of the content frame, and its last loaded
     * URL is read back here.
     */
    static String pdfUrl(NavigationDrawerFragment pdf) {
        WebView page = (WebView) ((ViewGroup) pdf.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void promotionPoliciesAndMarketingPlansOpenTheirPdfs() throws Exception {
        NavigationDrawerFragment.flag1 = 4;
        About_Us home = start(About_Us.class);
        // Groups 8 and 9 are Promotion Policies and Marketing Plans.
        clickGroup(home, 8);
        PromotionalPolicy policies = follow(home, PromotionalPolicy.class);
        loaded(policies.mPPlistview);
        assertEquals(R.drawable.promotional_new, background(row(policies.mPPlistview, 0)));
        assertEquals(R.drawable.promotional, background(row(policies.mPPlistview, 1)));
        click(policies.mPPlistview, 1);
        // Policies load through the document viewer over https with the PDF address URL-encoded;
        // the plans below use the http form.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode("http://media.catalog.example/store/pdf/summer_offer.pdf"),
                pdfUrl(follow(policies, PromotionPdf_View.class)));

        clickGroup(home, 9);
        MarketPlan plans = follow(home, MarketPlan.class);
        loaded(plans.mpListView);
        assertEquals("Marketing Plan 2026", text(row(plans.mpListView, 0), R.id.marketpdfdetail_tv));
        assertEquals(R.drawable.promotional_new, background(row(plans.mpListView, 0)));
        assertEquals(R.drawable.promotional, background(row(plans.mpListView, 1)));
        click(plans.mpListView, 0);
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + Uri.encode("http://content.example/app/pdf/plan_2026.pdf"),
                pdfUrl(follow(plans, MarketPlanPdfView.class)));
    }

    @Test
    public void bonusShowsTheMonthsStatementOrTheMessage() throws Exception {
        // A stored login row for D1001 supplies the member number the bonus query uses.
        new SQLite_Controller(org.robolectric.RuntimeEnvironment.getApplication()).open().insertLoginStatus("D1001", "1");
        NavigationDrawerFragment.flag1 = 4;
        About_Us home = start(About_Us.class);
        clickGroup(home, 10);
        Bonus_Filter filter = follow(home, Bonus_Filter.class);
        // Month index 10 becomes mn=11 because months count from 0, and year 2026 becomes yr=26.
        filter.month.setSelection(10);
        filter.year.setSelection(((android.widget.ArrayAdapter) filter.year.getAdapter()).getPosition("2026"));
        filter.go_bt.performClick();
        final Bonus bonus = follow(filter, Bonus.class);
        assertTrue(Bonus.filter_url.endsWith("memono=D1001&mn=11&yr=26"));
        // The content view turns visible only once the statement has loaded.
        waitFor(() -> bonus.content.getVisibility() == View.VISIBLE);
        View page = bonus.getWindow().getDecorView();
        assertEquals("Asha Rao", text(page, R.id.name));
        assertEquals("2400", text(page, R.id.btotal_tv));
        assertEquals("12 Park Street/Connaught Place,Delhi", text(page, R.id.addr_tv));

        // An empty BONUS array must hide the content and show the message. Clearing replies
        // afterwards restores the normal reply.
        Backend.replies.put("BonusInfo1.aspx", "{\"BONUS\":[]}");
        filter.go_bt.performClick();
        final Bonus empty = follow(filter, Bonus.class);
        waitFor(() -> empty.message.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.content.getVisibility());
        Backend.replies.clear();

        // Month index 0 must also end on the message rather than a statement.
        filter.month.setSelection(0);
        filter.go_bt.performClick();
        final Bonus none = follow(filter, Bonus.class);
        waitFor(() -> none.message.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.content.getVisibility());
    }

    static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /**
     * Clicks OK, then idles the main looper so the activity started by the click is recorded.
     */
    static void ok(AlertDialog alert) {
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Skips ProgressDialog, itself an AlertDialog subclass, so the wait ends on the result alert.
     */
    static String dialogMessage() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void serviceRequestIsRegisteredAndItsStatusFound() throws Exception {
        About_Us home = start(About_Us.class);
        clickChild(home, 8, 0);
        final ComplaintRegistrationFormActivity form = follow(home, ComplaintRegistrationFormActivity.class);
        // The spinner must hold three branches once bound.
        waitFor(() -> form.branch.getAdapter() != null);
        assertEquals(3, form.branch.getAdapter().getCount());
        View page = form.getWindow().getDecorView();
        type(page, R.id.distributor_id, "D2002");
        // With only the distributor ID typed, Submit must refuse.
        form.submit.performClick();
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());
        type(page, R.id.distributor_name, "Ravi Kumar");
        type(page, R.id.distributor_phone, "9000000001");
        type(page, R.id.distributor_email, "ravi@mail.example");
        type(page, R.id.distributor_equipment, "Massager");
        type(page, R.id.distributor_equipment_details, "No power");
        type(page, R.id.distributor_referenceno, "R9");
        form.branch.setSelection(1);
        form.submit.performClick();
        String message = dialogMessage();
        assertTrue(message, message.matches("Your service request number is \\d+"));
        // The request number is the last word of the message.
        String number = message.substring(message.lastIndexOf(' ') + 1);
        ok(ShadowAlertDialog.getLatestAlertDialog());
        // OK on the success alert must open the home screen.
        assertEquals(About_Us.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // Looking up the new number must show it as Pending, with dashes for remarks and closed
        // date, and the branch picked at index 1.
        ComplaintStatusDetailView found = status(home, "D2002", number);
        View detail = found.getWindow().getDecorView();
        assertEquals("Pending", text(detail, R.id.complaint_status));
        assertEquals("-", text(detail, R.id.complaint_remarks));
        assertEquals("-", text(detail, R.id.complaint_closed_date));
        assertEquals("Mumbai", text(detail, R.id.distributor_branch_name));

        detail = status(home, "D1001", "102").getWindow().getDecorView();
        assertEquals("Closed", text(detail, R.id.complaint_status));
        assertEquals("Seal replaced", text(detail, R.id.complaint_remarks));
        assertEquals("2026-11-20", text(detail, R.id.complaint_closed_date));

        clickChild(home, 8, 1);
        ViewComplaintStatus unknown = follow(home, ViewComplaintStatus.class);
        // Empty fields toast at once, while an unknown number toasts only after the reply, hence
        // the wait.
        unknown.submit.performClick();
        assertEquals("Please enter both fields", ShadowToast.getTextOfLatestToast());
        unknown.distributor_id.setText("D1001");
        unknown.complaint_no.setText("999");
        unknown.submit.performClick();
        waitFor(() -> "Please enter the valid details".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the status lookup at group 8, child 1, submits both values and returns the detail
     * screen it opens.
     */
    static ComplaintStatusDetailView status(About_Us home, String distributor, String number) throws Exception {
        clickChild(home, 8, 1);
        final ViewComplaintStatus status = follow(home, ViewComplaintStatus.class);
        status.distributor_id.setText(distributor);
        status.complaint_no.setText(number);
        status.submit.performClick();
        waitFor(() -> shadowOf(status).peekNextStartedActivity() != null);
        return follow(status, ComplaintStatusDetailView.class);
    }

    @Test
    public void noConnectionShowsTheAlertWhoseOkGoesHome() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the latest dialog right after the screen starts must be the
        // no-connection alert, and its OK must open the home screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainLandChina mainland = start(MainLandChina.class);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(alert).getTitle().toString());
        ok(alert);
        assertEquals(About_Us.class.getName(), shadowOf(mainland).getNextStartedActivity().getComponent().getClassName());
    }
}
