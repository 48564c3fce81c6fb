/*
 * Lists the promotion policy PDFs and opens the tapped one in PromotionPdf_View. onCreate adds the
 * layout to the drawer and calls isInternetOn. That method checks reachability on a worker thread,
 * then either calls makeJsonObjReq on the UI thread or shows an alert. The response fills three
 * parallel lists: names and new-flags go to PromotionpdfListAdapter, and the click listener reads
 * paths at the same position. A dialog that cannot be cancelled covers the request until the
 * response or error is handled.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Class declaration
public class PromotionalPolicy extends NavigationDrawerFragment {

    // Declare object & variables
    ListView mPPlistview;
    /**
     * With checkNew, these are refilled together on each response, so one index refers to the same
     * PDF in all three.
     */
    ArrayList<String> pName;
    ArrayList<String> pPath;
    ArrayList<String> checkNew;
    TextView message;

    /**
     * Static and shared by every instance; after parsing it holds the last entry's id, which gates
     * setting the adapter.
     */
    public static String id;

    ProgressDialog pDialog ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // Initialize progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
        pDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot dismiss it while the request runs; only
        // hideProgressDialog closes it.
        pDialog.setCancelable(false);
        flag=1;
        // Inflating xml layout
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflator.inflate(R.layout.promotionalpolicy, null, false);

        // set content view to drawerlayout
        mDrawerLayout.addView(contentView, 0);

         // Get reference to ids
        message = (TextView)findViewById(R.id.err_promo);
        // Found only after the inflated layout has joined the drawer's view tree.
        mPPlistview = (ListView)findViewById(R.id.promotionalpolicy_lv);

        //Custom Action Bar
        LayoutInflater inflater = getLayoutInflater();
        View cView = inflater.inflate(R.layout.custom_action_bar, null);
        title = (TextView) cView.findViewById(R.id.title_tv);
        title.setText("Promotion Policy");
        getSupportActionBar().setCustomView(cView);

        // Call isInternetOn
        isInternetOn();
    }


    // Method to show progress dialog
    private void showProgressDialog()
    {
        // Guarded so that a second show or hide has no effect.
        if(!pDialog.isShowing())
            pDialog.show();
    }

    // Method to show hide progress dialog
    private void hideProgressDialog()
    {
        if(pDialog.isShowing())
            pDialog.dismiss();
    }

    // Method for URL CALL
    private void makeJsonObjReq() {

        showProgressDialog();

        // A fixed address: unlike the products screen, nothing from the intent shapes this
        // request.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "http://api.catalog.example/store/jsoncontrol.php?ppdetails=1", null,
                new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Declare array list object for string
                pName = new ArrayList<String>();
                pPath = new ArrayList<String>();
                checkNew = new ArrayList<String>();
                // Judged by this response alone: an empty or unreadable list leaves id null.
                id = null;
                // A JSONException keeps the rows parsed so far, and id keeps its last value, so a
                // partial list can still appear below.
                try {
                    // initialize json object
                    JSONObject jObj = new JSONObject(response.toString());

                    // JSON ARRAY FROM JSON OBJECT
                    JSONArray jsonArray = jObj.getJSONArray("PPDETAILS");

                    // Looping json array
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // An entry with id 0 marks an empty list; any other entry needs ppname,
                        // pdfpath and check_new, or getString throws.
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        // get json object inside array
                        id = jObject.getString("id");
                        if(!id.equals("0")) {
                            String ppname = jObject.getString("ppname");
                            String ppath = jObject.getString("pdfpath");
                            // check_new is kept as text; the adapter compares it with 1 and 0 to
                            // choose the row background.
                            String Check = jObject.getString("check_new");

                            // store the values
                            pName.add(ppname);
                            pPath.add(ppath);
                            checkNew.add(Check);
                        }
                        else
                        {
                         // The empty marker hides the list behind the message and closes the
                         // dialog, since the adapter branch is skipped when this entry comes last.
                         message.setText("No PDF Available..");
                            message.setVisibility(View.VISIBLE);
                            mPPlistview.setVisibility(View.GONE);
                            hideProgressDialog();
                        }
                    }

                } catch (JSONException e) {
                    Log.e("JSONException", "Error: " + e.toString());
                }

                // Decided by the last entry alone. Entries 3 and 0 leave id at 0, so the message
                // stays and no adapter is set. Entries 3 and 4 give a two-row list. A null id, as
                // when PPDETAILS is missing, still sets an adapter over empty lists.
                if(!"0".equals(id)) {

                    // Names and flags go to the adapter; paths stay here for the click handler.
                    mPPlistview.setAdapter(new PromotionpdfListAdapter(PromotionalPolicy.this, pName,checkNew));
                    hideProgressDialog();
                    // Attach List view on item Click Listener
                    mPPlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View v,
                                                int position, long id) {

                            // For go to next activity
                            Intent in = new Intent(PromotionalPolicy.this, PromotionPdf_View.class);
                            // Only the stored path is passed on; PromotionPdf_View builds the full
                            // address from it.
                            in.putExtra("pdf", pPath.get(position));
                            startActivity(in);
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog closes and the error is logged; the list is left as it
                // was.
                hideProgressDialog();
                VolleyLog.d("TAG", "Error: " + error.getMessage());
            }
        });

        // Adding request to volley request queue
 RequestQueue queue = Volley.newRequestQueue(PromotionalPolicy.this);
        // The queue is created fresh on each call.
        queue.add(jsonObjReq);
    }

    // METHOD TO CHECK INTERNET
    public final boolean isInternetOn() {

        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null result means no active network and sends control to the alert in the else branch.
        NetworkInfo netInfo = connec.getActiveNetworkInfo();

        // ARE WE CONNECTED TO THE NET
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Permits all operations on the calling thread under StrictMode; the blocking checks
        // themselves run on the worker thread below.
        StrictMode.setThreadPolicy(policy);

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            // The lookup and the ping run off the UI thread; the fetch or the alert goes back to it,
            // unless the screen has closed meanwhile.
            final Runnable fetch = new Runnable() {
                public void run() {
                    if (!isFinishing())
                        makeJsonObjReq();
                }
            };
            final Runnable noInternet = new Runnable() {
                public void run() {
                    if (!isFinishing())
                        showAlertDialog(PromotionalPolicy.this, "No Internet Connection",
                                "You don't have internet connection.", false);
                }
            };
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Resolution failure throws UnknownHostException before any ping runs, and
                        // the catch shows the alert.
                        InetAddress.getByName("www.google.com");

                        // One ping packet; waitFor blocks the worker until ping exits, and only
                        // exit status 0 counts as reachable.
                        Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.com");
                        int returnVal = p1.waitFor();
                        p1.destroy();
                        boolean reachable = (returnVal==0);

                        if(reachable)
                        {
                            runOnUiThread(fetch);
                        }
                        else
                        {
                            runOnUiThread(noInternet);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Any exception during the check leads to the same alert as an unreachable
                        // host.
                        runOnUiThread(noInternet);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        runOnUiThread(noInternet);
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(noInternet);
                    }
                }
            }).start();

        }
        else {
            showAlertDialog(PromotionalPolicy.this, "No Internet Connection",
                    "You don't have internet connection.", false);
        }

        // Always false; the caller cannot read the result from this value.
        return false;
    }

    // Show Alert Message
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Callers here always pass false, which selects the fail icon.
        alertDialog.setIcon((status)?R.drawable.success:R.drawable.fail);

        // Pressing OK moves to About_Us; the request is not retried.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent in = new Intent(PromotionalPolicy.this, About_Us.class);
                startActivity(in);
            }
        });

        alertDialog.show();


    }

}
