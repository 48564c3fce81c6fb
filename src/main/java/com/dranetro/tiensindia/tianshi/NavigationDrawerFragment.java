/*
 * Activity that hosts a left sliding drawer holding an expandable menu and sends menu taps to
 * other screens with a slide animation. onCreate builds one of two label tables, ten groups or
 * fourteen when the static flag1 is 4, and removes null children. It then installs the adapter and
 * attaches separate group and child click listeners. Most taps route by group and child index, but
 * group 4 routes by label through childValidate because its children can be filtered out. A
 * SQLite_Controller opened in onCreate lives until onDestroy, and the static flag and flag1
 * values, shared with other screens, steer Back and the menu shape.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class NavigationDrawerFragment extends AppCompatActivity {
    /**
     * Read in onCreate to choose the menu table and in the group click handler. The value 4
     * selects the fourteen-group menu and its extra targets. Group 12 resets it to 0.
     */
    public static int flag1=0;
    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
     /**
      * Set by other screens and read only by Back, where the values 1, 2, 3, 7, 8 and 9 each pick
      * a different action. Back itself sets it to 1 after finishing on 2.
      */
     public static int flag=0;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Written into the saved-state bundle under STATE_SELECTED_POSITION in onSaveInstanceState.
     */
    private int mCurrentSelectedPosition = 0;
    public DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerListView;

    View rootView;
    private View mFragmentContainerView;
    public TextView title;
    /**
     * A field rather than a local, so the Intent built by one click stays here until a later
     * branch or childValidate assigns a new one.
     */
    Intent n;
    SQLite_Controller dbcon;
    /**
     * Armed by the first flag-3 Back press and cleared by a delayed task two seconds later. A
     * second press while it is true sends the user to the home screen.
     */
    boolean doubleBackToExitPressedOnce = false;



    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dbcon = new SQLite_Controller(this);
        dbcon.open();
        // Logs the five SplashScreen values whose tests decide which group-4 labels are kept.
        System.out.println("Menu Test "+ SplashScreen.p1+" "+ SplashScreen.p2+" "+ SplashScreen.p3+" "+ SplashScreen.p4+" "+ SplashScreen.p5);
        // Ten groups, where the row index is the group position the listeners switch on. Group 4
        // entries become null according to the SplashScreen p1 to p5 tests, while group 5 always
        // lists the same five labels. Groups 1, 2 and 8 have fixed child lists.
        String[][] data2 = new String[][]{


                new String[]{},
                new String[]{"- MainLand China","- Foreign Countries"},
                new String[]{"- Address", "- Profile","- Honour","- Theory","- Chairman's News"},
                new String[]{},
                new String[]{(SplashScreen.p1=="0")?null:"- Dietary Supplements", (SplashScreen.p2=="0")?null:"- Health care Equipment", (SplashScreen.p3=="0")?null:"- Personal Care", (SplashScreen.p4=="0")?null:"- Home Care", (SplashScreen.p5=="0")?null:"- Skin Care"},
                new String[]{"- Dietary Supplements", "- Health care Equipment","- Personal Care","- Home Care","- Skin Care"},
                new String[]{},
                new String[]{},
                new String[]{"- Registration", "- Status"},
                new String[]{},

        };



        // Fourteen groups. The first eight rows match data2, but group 8 has no children here, and
        // groups 9 to 13 are empty, so they act only through the group click handler.
        String[][] data3 = new String[][]{


                new String[]{},
                new String[]{"- MainLand China","- Foreign Countries"},
                new String[]{"- Address", "- Profile","- Honour","- Theory","- Chairman's News"},
                new String[]{},
                new String[]{(SplashScreen.p1=="0")?null:"- Dietary Supplements", (SplashScreen.p2=="0")?null:"- Health care Equipment", (SplashScreen.p3=="0")?null:"- Personal Care", (SplashScreen.p4=="0")?null:"- Home Care", (SplashScreen.p5=="0")?null:"- Skin Care"},
                new String[]{"- Dietary Supplements", "- Health care Equipment","- Personal Care","- Home Care","- Skin Care"},
                new String[]{},
                new String[]{},
                new String[]{},
                new String[]{},
                new String[]{},
                new String[]{},
                new String[]{},
                new String[]{},
        };



        // remove the dead objects
        String[][] data = new String[data2.length][];
        // Copies each row while skipping nulls. For example, if the first group-4 entry is null,
        // the filtered row holds four labels and position 0 becomes "- Health care Equipment".
        // That shift is why group-4 child clicks are resolved by label.
        for (int i = 0, k = 0; i < data2.length; i++) {
            ArrayList<Object> ar = new ArrayList<Object>();
            for (int j = 0; j < data2[i].length; j++) {
                if (data2[i][j] != null) {
                    ar.add(data2[i][j]);
                }
            }

            // k advances once per source row, so data keeps one row per group. An emptied row
            // stays as a zero-length array rather than disappearing, so group positions never
            // shift.
            data[k++] = ar.toArray(new String[ar.size()]);
        }


        String[][] data1 = new String[data3.length][];
        for (int i = 0, m = 0; i < data3.length; i++) {
            ArrayList<Object> ar = new ArrayList<Object>();
            for (int j = 0; j < data3[i].length; j++) {
                if (data3[i][j] != null) {
                    ar.add(data3[i][j]);
                }
            }

            data1[m++] = ar.toArray(new String[ar.size()]);
        }

        LayoutInflater infalInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerListView = (ExpandableListView) findViewById(R.id.exp_lv);
        // Inflated with the list as parent only to resolve layout parameters (attach is false).
        // addHeaderView then adds it as a non-selectable header.
        final ImageView view = (ImageView) infalInflater.inflate(R.layout.menu_logo, mDrawerListView, false);
        // The header is added before setAdapter, which older platform versions require for list
        // headers.
        mDrawerListView.addHeaderView(view, null, false);
        mDrawerListView.setOnItemClickListener(new SlideMenuClickListener());
        mDrawerListView.invalidateViews();


        // flag1 is read once here, so the menu shape is fixed for the life of this activity
        // instance.
        if(flag1==4)
        {
            mDrawerListView.setAdapter(new SampleExpandableListAdapter(getApplicationContext(), NavigationDrawerFragment.this, data1));
        }
        else {
            System.out.println("Not 4");
            mDrawerListView.setAdapter(new SampleExpandableListAdapter(getApplicationContext(), NavigationDrawerFragment.this, data));
        }




        mDrawerListView.invalidateViews();
        mDrawerListView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Hides the soft keyboard before any navigation so the next screen does
                        // not open with it showing.
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                        // Positions are indices into data or data1. Groups 1, 2, 4 and 5 have no
                        // case because they carry children and are handled by the child listener.
                        switch (groupPosition) {

                            case 0:

                                n = new Intent(NavigationDrawerFragment.this, About_Us.class);
                                startActivity(n);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);


                                break;
                            case 3:

                                n = new Intent(NavigationDrawerFragment.this, Brand_Values.class);
                                startActivity(n);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                break;
                            case 6:

                                n = new Intent(NavigationDrawerFragment.this, Product_Awards.class);
                                startActivity(n);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                break;
                            case 7:
                                // In the fourteen-group menu this opens Videos_List. Otherwise it
                                // hands a web address to whatever app handles ACTION_VIEW.
                                if(flag1==4) {


                                    n = new Intent(NavigationDrawerFragment.this, Videos_List.class);
                                    startActivity(n);
                                }
                                else
                                {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://portal.example"));
                                    startActivity(browserIntent);
                                }
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                break;


                            case 8:
                                // Only the fourteen-group menu has a screen for group 8 here. In
                                // the ten-group menu, group 8 expands to its Registration and
                                // Status children instead.
                                if(flag1==4) {
                                    n = new Intent(NavigationDrawerFragment.this, PromotionalPolicy.class);


                                    startActivity(n);
                                }
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                break;

                            case 9:
                                // Group 9 is shared by both tables: MarketPlan for the
                                // fourteen-group menu, Contact_Us for the ten-group menu.
                                if(flag1==4) {


                                    n = new Intent(NavigationDrawerFragment.this, MarketPlan.class);
                                }
                                else {


                                    n = new Intent(NavigationDrawerFragment.this, Contact_Us.class);
                                }
                                startActivity(n);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);




                                break;
                            // Groups 10 to 13 exist only in data1, and act only while logged in:
                            // a menu built before a logout elsewhere still shows them.
                            case 10:
                                if(flag1==4) {
                                    n = new Intent(NavigationDrawerFragment.this, Bonus_Filter.class);

                                startActivity(n);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                                break;
                            case 11:
                                if(flag1==4) {

                                    n = new Intent(NavigationDrawerFragment.this, Notifications.class);



                                startActivity(n);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                                break;
                            case 12:

                                if(flag1==4) {
                                    n = new Intent(NavigationDrawerFragment.this, About_Us.class);
                                   // flag1 is cleared before the next activity starts, so any
                                   // screen whose onCreate reads flag1 afterwards builds the
                                   // ten-group menu.
                                   flag1=0;

                                    // Clears the stored records through the controller opened in
                                    // onCreate before the logout toast is shown.
                                    dbcon.deleteAll();

                                    Toast.makeText(NavigationDrawerFragment.this,"Logout success..",Toast.LENGTH_SHORT).show();


                                startActivity(n);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                                break;
                            case 13:
                                if(flag1==4) {

                                    n = new Intent(NavigationDrawerFragment.this, Contact_Us.class);



                                startActivity(n);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                                break;
                            default:
                                break;
                        }

                        // Returning false leaves ExpandableListView to apply its default expand or
                        // collapse after the routing above.
                        return false;
                    }
                });

        mDrawerListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {


                // Same keyboard dismissal as the group handler, so child navigation also starts
                // without the keyboard.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                // Group 1 children keep a fixed order: 0 is MainLand China, 1 is Foreign
                // Countries.
                if (groupPosition == 1) {
                    switch (childPosition) {
                        case 0:

                            Intent n = new Intent(NavigationDrawerFragment.this, MainLandChina.class);

                            startActivity(n);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            break;
                        case 1:

                            Intent n1 = new Intent(NavigationDrawerFragment.this, ForeignCountries.class);

                            startActivity(n1);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            break;

                        default:
                            break;
                    }
                }

                // The five Chairman screens follow the fixed order of the group 2 labels in both
                // tables.
                if (groupPosition == 2) {

                    switch (childPosition) {
                        case 0:

                            Intent n = new Intent(NavigationDrawerFragment.this, Chairman_Address.class);

                            startActivity(n);


                            overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            break;
                        case 1:
                            Intent n1 = new Intent(NavigationDrawerFragment.this, Chairman_Profile.class);

                            startActivity(n1);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            break;
                        case 2:
                            Intent n2 = new Intent(NavigationDrawerFragment.this, Chairman_Honour.class);

                            startActivity(n2);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            break;
                        case 3:
                            Intent n3 = new Intent(NavigationDrawerFragment.this, Chairman_Theory.class);

                            startActivity(n3);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            break;
                        case 4:
                            Intent n4 = new Intent(NavigationDrawerFragment.this, Chairman_News.class);

                            startActivity(n4);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            break;
                        default:
                            break;
                    }

                }

                // Each child position reads its label back from the adapter and delegates to
                // childValidate. Position alone is unreliable here because filtered entries shift
                // the remaining labels.
                if (groupPosition == 4) {


                    switch (childPosition) {
                        case 0:
                            String name1 = parent.getExpandableListAdapter()
                                    .getChild(groupPosition, childPosition).toString();
                            childValidate(name1);
                            break;
                        case 1:
                            String name2 = parent.getExpandableListAdapter()
                                    .getChild(groupPosition, childPosition).toString();
                            childValidate(name2);

                            break;
                        case 2:
                            String name3 = parent.getExpandableListAdapter()
                                    .getChild(groupPosition, childPosition).toString();
                            childValidate(name3);

                            break;
                        case 3:
                            String name4 = parent.getExpandableListAdapter()
                                    .getChild(groupPosition, childPosition).toString();
                            childValidate(name4);

                            break;
                        case 4:
                            String name5 = parent.getExpandableListAdapter()
                                    .getChild(groupPosition, childPosition).toString();
                            childValidate(name5);
                            break;

                        default:
                            break;
                    }

                }

                // Group 5 is never filtered, so position maps directly: layout_id equals
                // childPosition + 2, and pro_type is "tiens". For example, Home Care at position 3
                // sends "5".
                if (groupPosition == 5) {

                    switch (childPosition) {
                        case 0:

                            Intent n = new Intent(NavigationDrawerFragment.this, Products_New.class);
                            n.putExtra("pro_type", "tiens");
                            n.putExtra("layout_id", "2");
                            startActivity(n);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;
                        case 1:

                            Intent n1 = new Intent(NavigationDrawerFragment.this, Products_New.class);
                            n1.putExtra("pro_type", "tiens");
                            n1.putExtra("layout_id", "3");
                            startActivity(n1);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;
                        case 2:

                            Intent n2 = new Intent(NavigationDrawerFragment.this, Products_New.class);
                            n2.putExtra("pro_type", "tiens");
                            n2.putExtra("layout_id", "4");
                            startActivity(n2);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;
                        case 3:

                            Intent n3 = new Intent(NavigationDrawerFragment.this, Products_New.class);
                            n3.putExtra("pro_type", "tiens");
                            n3.putExtra("layout_id", "5");
                            startActivity(n3);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;
                        case 4:

                            Intent n4 = new Intent(NavigationDrawerFragment.this, Products_New.class);
                            n4.putExtra("pro_type", "tiens");
                            n4.putExtra("layout_id", "6");
                            startActivity(n4);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            break;
                        default:
                            break;
                    }

                }
                // Only the ten-group table gives group 8 children, so this branch fires only when
                // flag1 was not 4 at creation.
                if (groupPosition == 8) {

                    switch (childPosition) {
                        case 0:

                            Intent n = new Intent(NavigationDrawerFragment.this, ComplaintRegistrationFormActivity.class);

                            startActivity(n);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            break;
                        case 1:
                            Intent n1 = new Intent(NavigationDrawerFragment.this, ViewComplaintStatus.class);

                            startActivity(n1);

                            overridePendingTransition(R.anim.right_in, R.anim.left_out);

                            break;

                        default:
                            break;
                    }

                }

                return false;
            }
        });


        // The home button stays enabled without the up arrow and the title is hidden, since a
        // custom view fills the bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Drawable d = getResources().getDrawable(R.drawable.action_bar);
        getSupportActionBar().setBackgroundDrawable(d);
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer,R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        ) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Registering the toggle as the drawer listener keeps the home icon in step with the
        // drawer's open and closed state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Sets the tint drawn over the main content while the drawer is open.
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.navigation_shadow));

        // Inflated with a null root, so layout_ attributes on the layout's root element are not
        // applied by the inflater.
        View cView  = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        getSupportActionBar().setCustomView(cView);


        // Runs last, after the list and drawer are wired, so closing the drawer at startup works
        // on a fully set-up layout.
        displayView(0);


    }

    /**
     * Maps a group-4 label to Products_New with pro_type "new" and a layout_id from "2" to "6".
     * The ids follow the same label order as group 5: Dietary Supplements 2, Health care Equipment
     * 3, Personal Care 4, Home Care 5, Skin Care 6. A label that matches none of the five starts
     * nothing, and name must be non-null.
     */
    public void childValidate(String name) {
        if (name.equals("- Dietary Supplements")) {

            n = new Intent(NavigationDrawerFragment.this, Products_New.class);
            n.putExtra("pro_type", "new");
            n.putExtra("layout_id", "2");
            startActivity(n);

            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (name.equals("- Health care Equipment")) {

            n = new Intent(NavigationDrawerFragment.this, Products_New.class);
            n.putExtra("pro_type", "new");
            n.putExtra("layout_id", "3");
            startActivity(n);

            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (name.equals("- Personal Care")) {

            n = new Intent(NavigationDrawerFragment.this, Products_New.class);
            n.putExtra("pro_type", "new");
            n.putExtra("layout_id", "4");
            startActivity(n);

            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (name.equals("- Home Care")) {
            n = new Intent(NavigationDrawerFragment.this, Products_New.class);
            n.putExtra("pro_type", "new");
            n.putExtra("layout_id", "5");
            startActivity(n);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (name.equals("- Skin Care")) {

            n = new Intent(NavigationDrawerFragment.this, Products_New.class);
            n.putExtra("pro_type", "new");
            n.putExtra("layout_id", "6");
            startActivity(n);

            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }

    }

    /**
     * Called with 0 at the end of onCreate and with the tapped position from
     * SlideMenuClickListener. Both calls close the drawer that holds mDrawerListView.
     */
    private void displayView(int position) {

        // update the main content by replacing fragments
        HomeFragment fragment = null;

        mDrawerLayout.closeDrawer(mDrawerListView);
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment).commit();

            // update selected item and title, then open the drawer
            mDrawerListView.setItemChecked(position, true);
            mDrawerListView.setSelection(position);
            setTitle("Tianshi");
            mDrawerLayout.openDrawer(mDrawerListView);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate.
        dbcon.close();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written here, but onCreate in this class never reads it back from
        // savedInstanceState.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home-button tap to open or close the drawer. Any other item
        // falls through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    /**
     * Has the public void name(View) form used by android:onClick handlers in layouts. It toggles
     * the left drawer between open and closed.
     */
    public void clickEvent_menu(View v)
    {
        if(mDrawerLayout.isDrawerOpen(Gravity.LEFT))
        {
            mDrawerLayout.closeDrawers();
        }
        else
        {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }
    /**
     * Behaviour depends entirely on the static flag set by other screens. For example, 1 or 7 open
     * About_Us, 8 opens the web address, 9 opens Bonus_Filter, and other values besides 2 and 3 do
     * nothing.
     */
    public void Back(View v)
    {
        if(flag==1||flag==7)
        {
            Intent in = new Intent(this, About_Us.class);
            startActivity(in);


        }

        else if(flag==2)
        {

           // flag is set to 1 after finish() is requested, so a later Back in another screen that
           // reads flag takes the About_Us branch.
           finish();
            flag=1;

        }
        else if(flag==8)
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://portal.example"));
            startActivity(browserIntent);
        }
        else if(flag==9)
        {
            Intent in = new Intent(this, Bonus_Filter.class);
            startActivity(in);
        }
        else {


            // Double-press exit, traced: a press at 0 s arms the flag and shows the toast, a press
            // at 1.5 s starts the launcher, and a press at 2.5 s only re-arms because the reset
            // ran at 2 s.
            if (flag == 3) {
                if (doubleBackToExitPressedOnce) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    // The launcher is brought to the front through the HOME category; this
                    // activity is not finished.
                    startActivity(intent);
                }

                // Set after the check, so the very first press never exits, and every press
                // restarts the two-second window with a new reset task.
                this.doubleBackToExitPressedOnce = true;
                final Toast toast = Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT);
                toast.show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;

                    }
                }, 2000);

                Handler handler = new Handler();
                // Cancels the toast after one second, half the length of the exit window, so the
                // message disappears before the window closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, 1000);
            }
        }
    }


    /**
     * Forwards plain list item clicks to displayView with the list position.
     */
    private class SlideMenuClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {
            // display view for selected nav drawer item
            displayView(position);
        }
    }




}
