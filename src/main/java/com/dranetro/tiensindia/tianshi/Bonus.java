/*
 * Shows one month's bonus statement for the distributor whose memo number is stored in the local
 * database. onCreate builds the screen, reads month and year from the launching intent and
 * assembles the request URL. isInternetOn then checks the active network and, on a background
 * thread, a name lookup and a single ping, before posting bonusDetails back to the UI thread.
 * bonusDetails sends one Volley GET, copies the fields of the returned BONUS entries into static
 * strings and binds them to the text views, or leaves the error message showing. A failed check
 * shows an alert whose OK button opens About_Us.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bonus extends NavigationDrawerFragment
{
    /**
     * Display views for the statement, bound in onCreate; each is filled from the static field of
     * matching meaning in the response handler, for example pos from Rank and to from memo.
     */
    TextView mon_yr,dist_no,pos,code,ppv,dpv,wpv,gpv,apv,db,idb,lb,splm,fee,tb,tds,hmm,rb,name,to,addr,pin,mob,pan,print;
    /**
     * Static, so the values are shared by every Bonus instance and outlive the screen. month and
     * year come from the intent, memo from the database, and filter_url is built from all three.
     * id holds the last BONUS entry's id, and the rest hold statement fields as strings taken
     * straight from the JSON.
     */
    public static String month,year,memo,filter_url,id,PrintDate,BonusMonth,BonusYear,DistributorID,Rank,BranchCode,PersonalPV,AccumulativePV,WholePV,DirectPV,DirectBonus,IndirectBonus;
    public static String LeadBonus,RealBonus,Tds,Refund_or_Supplement,ComputerFee,GroupPV,How_many_Months,TotalBonus,DistributorName,ADDRESS,CompleteAddress,POSTALCODE,MobileNumber;
    public static  String PanNumber,city,Autoshipbonus,Onlinetranserstatus;
    /**
     * Non-cancelable spinner shown while the request is in flight and hidden by both response
     * listeners.
     */
    private ProgressDialog pDialog;
    /**
     * content holds the statement and message holds the error text; after any handler runs,
     * exactly one of the two is visible.
     */
    LinearLayout content;
    TextView message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag=9;
        pDialog = new ProgressDialog(this);
        pDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.bonus,null, false);
        // Inserted at index 0 so the statement layout becomes the first child of the drawer
        // layout, ahead of the children already there.
        mDrawerLayout.addView(contentView, 0);

        // Replaces the action bar content with the shared custom bar and sets its title text.
        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView)cView.findViewById(R.id.title_tv);
        title.setText("Distributor Bonus");
        getSupportActionBar().setCustomView(cView);
        Intent in = getIntent();
        // Expects both extras, and year must be non-null for the substring below. Bonus_Filter
        // sends month as a two-digit code such as "03" and year as four digits such as "2024".
        month=in.getExtras().getString("month");
        year=in.getExtras().getString("year");

        // Keeps the last two characters, so "2024" becomes "24"; Math.max keeps a one-character
        // year whole instead of passing a negative start index.
        String yr_sub=year.substring(Math.max(year.length() - 2, 0));
        System.out.println("Split Year "+yr_sub);
        // Takes memono from the first row only. With no rows, memo keeps its earlier static value,
        // which is null on first use and then appears as "null" in the URL.
        Cursor cursor = dbcon.readID();
        if (cursor.moveToFirst()) {
            memo = cursor.getString(cursor.getColumnIndex("memono"));
        }
        cursor.close();
        // Example: memo 12345, month "03" and year "2024" give the query memono=12345&mn=03&yr=24.
        filter_url="http://distributor-portal.example/app/BonusInfo1.aspx?memono="+memo+"&mn="+month+"&yr="+yr_sub;
        System.out.println("Bonus URL "+filter_url);
        // Called before the views below are bound. This works because the fetch is posted from a
        // background thread and so runs on the UI thread only after onCreate returns, while the
        // no-network branch only opens a dialog.
        isInternetOn();
        content=(LinearLayout)findViewById(R.id.content);
        message=(TextView)findViewById(R.id.error_tv);
        mon_yr=(TextView)findViewById(R.id.mon_yr);
        dist_no=(TextView)findViewById(R.id.dno_tv);
        pos=(TextView)findViewById(R.id.pos_tv);
        code=(TextView)findViewById(R.id.city_tv);
        ppv=(TextView)findViewById(R.id.personal_tv);
        dpv=(TextView)findViewById(R.id.direct_tv);
        wpv=(TextView)findViewById(R.id.whole_tv);
        gpv=(TextView)findViewById(R.id.group_tv);
        apv=(TextView)findViewById(R.id.accum_tv);

        db=(TextView)findViewById(R.id.bdirect_tv);
        idb=(TextView)findViewById(R.id.bindirect_tv);
        lb=(TextView)findViewById(R.id.blead_tv);
        splm=(TextView)findViewById(R.id.refund_tv);
        fee=(TextView)findViewById(R.id.comp_tv);
        tb=(TextView)findViewById(R.id.btotal_tv);
        tds=(TextView)findViewById(R.id.tds_tv);
        hmm=(TextView)findViewById(R.id.months_tv);

        rb=(TextView)findViewById(R.id.breal_tv);

        name=(TextView)findViewById(R.id.name);
        to=(TextView)findViewById(R.id.to_tv);
        addr=(TextView)findViewById(R.id.addr_tv);
        pin=(TextView)findViewById(R.id.pin_tv);
        mob=(TextView)findViewById(R.id.mob_tv);
        pan=(TextView)findViewById(R.id.pan_tv);

        print=(TextView)findViewById(R.id.print_tv);
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

        }
    /**
     * Both helpers check isShowing first, so they may be called repeatedly or in either order.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Sends one GET for the given URL on a new Volley queue and handles the reply on the UI
     * thread. The progress dialog is shown here and hidden by whichever listener runs.
     */
    public void bonusDetails(String url)
    {
        showProgressDialog();
        System.out.println("URL "+url);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET,url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("New Response "+response.toString());
                        JSONArray BonusInfo=null;
                        // The message shows until an entry carries this month's statement, so an
                        // empty or unreadable answer never shows an earlier month's figures.
                        id="0";
                        message.setVisibility(View.VISIBLE);
                        content.setVisibility(View.GONE);
                        try {

                            // Re-parses the response text; a missing BONUS array throws and jumps
                            // straight to the catch with the message still showing.
                            JSONObject jObj = new JSONObject(response.toString());
                            BonusInfo=jObj.getJSONArray("BONUS");
                            // Every entry is read in order and each one overwrites id, so after
                            // the loop id is the last entry's. The statement fields hold the last
                            // entry whose id is not "0".
                            for (int i = 0; i < BonusInfo.length(); i++) {
                                JSONObject jObject = BonusInfo.getJSONObject(i);
                                // getString throws JSONException for a missing key. id may already
                                // be non-zero when a later key fails, but the catch skips the
                                // display step, so the message stays.
                                id=jObject.getString("id");
                                if(!id.equals("0"))
                                {
                                    PrintDate=jObject.getString("PrintDate");
                                    BonusMonth=jObject.getString("BonusMonth");
                                    BonusYear=jObject.getString("BonusYear");
                                    DistributorID=jObject.getString("DistributorID");
                                    Rank=jObject.getString("Rank");
                                    BranchCode=jObject.getString("BranchCode");
                                    PersonalPV=jObject.getString("PersonalPV");
                                    AccumulativePV=jObject.getString("AccumulativePV");
                                    WholePV=jObject.getString("WholePV");
                                    DirectPV=jObject.getString("DirectPV");
                                    DirectBonus=jObject.getString("DirectBonus");
                                    IndirectBonus=jObject.getString("IndirectBonus");
                                    LeadBonus=jObject.getString("LeadBonus");
                                    RealBonus=jObject.getString("RealBonus");
                                    Tds=jObject.getString("Tds");
                                    Refund_or_Supplement=jObject.getString("Refund_or_Supplement");
                                    ComputerFee=jObject.getString("ComputerFee");
                                    GroupPV=jObject.getString("GroupPV");
                                    How_many_Months=jObject.getString("How_many_Months");
                                    TotalBonus=jObject.getString("TotalBonus");

                                     DistributorName=jObject.getString("DistributorName");
                                    ADDRESS=jObject.getString("ADDRESS");
                                    CompleteAddress=jObject.getString("CompleteAddress");
                                    POSTALCODE=jObject.getString("POSTALCODE");
                                    MobileNumber=jObject.getString("MobileNumber");
                                     PanNumber=jObject.getString("PanNumber");
                                     city=jObject.getString("city");

                                }else
                                {
                                    // Keeps the message in front for an entry with id "0",
                                    // matching the state set before the loop.
                                    message.setVisibility(View.VISIBLE);
                                    content.setVisibility(View.GONE);
                                }
                            }
                            // Decided by the last entry only: entries with ids "7" then "0" end
                            // with id "0" and show the message, even though fields were copied
                            // from the first entry.
                            if(!id.equals("0")){
                                message.setVisibility(View.GONE);
                                content.setVisibility(View.VISIBLE);
                                // Uses the requested month and the full year from the intent, for
                                // example "03/2024", not BonusMonth and BonusYear from the reply.
                                mon_yr.setText(month+"/"+year);
                                dist_no.setText(DistributorID);
                                pos.setText(Rank);
                                code.setText(BranchCode);
                                ppv.setText(PersonalPV);
                                dpv.setText(DirectPV);
                                wpv.setText(WholePV);
                                gpv.setText(GroupPV);
                                apv.setText(AccumulativePV);
                                db.setText(DirectBonus);
                                idb.setText(IndirectBonus);
                                lb.setText(LeadBonus);

                                splm.setText(Refund_or_Supplement);

                                fee.setText(ComputerFee);

                                tb.setText(TotalBonus);
                                tds.setText(Tds);
                                hmm.setText(How_many_Months);

                                rb.setText(RealBonus);

                                name.setText(DistributorName);
                                // Shows the memo number read from the database rather than a
                                // response field.
                                to.setText(memo);
                                // Joins three response fields: ADDRESS "A", CompleteAddress "B"
                                // and city "C" give "A/B,C".
                                addr.setText(ADDRESS+"/"+CompleteAddress+","+city);
                                pin.setText(POSTALCODE);
                                mob.setText(MobileNumber);
                                pan.setText(PanNumber);
                                print.setText(PrintDate);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both a full parse and a caught JSONException, so the dialog
                        // closes on either path once a reply arrives.
                        hideProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: shows the message, hides the statement and closes the
                // dialog.
                System.out.println("Volly Error" + error.toString());
                message.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                error.printStackTrace();
                hideProgressDialog();
            }
        });
        // A new RequestQueue is created on each call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonRequest);

    }
    /**
     * Checks connectivity in two stages and acts on the outcome itself. With no active network it
     * shows the alert at once; otherwise a background thread resolves a host and pings it once,
     * then posts either the fetch or the alert to the UI thread. The returned value is false on
     * every path, so callers learn nothing from it.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();

        StrictMode.setThreadPolicy(policy);
        // Check for network connections
        if ( activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting()) {
            // The lookup and the ping run off the UI thread; the fetch or the alert goes back to it,
            // unless the screen has closed meanwhile.
            final Runnable fetch = new Runnable() {
                public void run() {
                    if (!isFinishing())
                        bonusDetails(filter_url);
                }
            };
            final Runnable noInternet = new Runnable() {
                public void run() {
                    if (!isFinishing())
                        showAlertDialog(Bonus.this, "No Internet Connection",
                                "You don't have internet" +
                                " connection.", false);
                }
            };
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // The name lookup runs first: an unresolvable host throws
                        // UnknownHostException and goes to the alert without starting ping.
                        InetAddress.getByName("www.google.com");
                        // ping -c 1 sends a single packet. Exit code 0 means a reply came back;
                        // any other code posts the alert.
                        Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.com");
                        int returnVal = p1.waitFor();
                        // waitFor has returned, so the process has ended and destroy only releases
                        // it.
                        p1.destroy();
                        boolean reachable = (returnVal==0);
                        if(reachable==true)
                        {
                            runOnUiThread(fetch);
                        }
                        else
                        {
                            runOnUiThread(noInternet);
                        }

                    }
                    catch(InterruptedException ie){
                        // An interrupt during waitFor also ends in the alert instead of the fetch.
                        ie.printStackTrace();
                        runOnUiThread(noInternet);
                    }
                    catch (UnknownHostException e) {
                        // Caught before IOException because it is a subclass. Both lead to the
                        // same alert, as does a failure to start ping.
                        e.printStackTrace();
                        runOnUiThread(noInternet);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(noInternet);
                    }
                }
            }).start();
        }else
        {
            // No active network: the alert opens directly on the calling UI thread, without the
            // background check.
            showAlertDialog(Bonus.this, "No Internet Connection",
                    "You don't have internet" +
                            " connection.", false);
        }
        return false;
    }
    /**
     * Builds and shows a one-button alert. status picks the success or fail icon and must be
     * non-null, because it is unboxed here.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts About_Us without finishing this activity, so Bonus stays on the back
                // stack beneath it.
                Intent in = new Intent(Bonus.this,About_Us.class);
                startActivity(in);
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }
    }
