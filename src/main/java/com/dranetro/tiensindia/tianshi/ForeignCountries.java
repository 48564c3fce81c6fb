/*
 * Lists foreign-country entries fetched as JSON and opens a detail screen for the tapped row.
 * onCreate sets up a progress dialog, inserts the page layout into the drawer layout, sets the
 * action-bar title and calls isInternetOn. That method checks for an active network, then resolves
 * and pings a fixed host on a background thread. Success posts makeJsonObjReq to the UI thread,
 * and failure posts the alert. The response handler fills two parallel lists, image URLs and
 * descriptions, which the adapter and the click handler both read by row position.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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

public class ForeignCountries extends NavigationDrawerFragment
{
    TextView message;
    ListView mForeignCountriesListView;
    ProgressDialog pDialog;
    /**
     * Descriptions and image URLs are parallel: entry i of one belongs with entry i of the other.
     * Both are replaced by new lists at the start of each response, and the click handler reads
     * whichever lists the fields hold when it runs.
     */
    ArrayList<String> foreign_description;
    ArrayList<String>foreignData;
    /**
     * Static, so every instance of this class shares one value; after a response it holds the id
     * string of the last element parsed.
     */
    public static String id;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the back key cannot dismiss it; it stays up until hideProgressDialog
        // runs from the response or error path.
        pDialog = new ProgressDialog(this);
        Resources res = getResources();
        pDialog.setIndeterminateDrawable(res.getDrawable(R.drawable.progress));
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        flag = 1;
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.foreigncountries, null, false);
        mDrawerLayout.addView(contentView, 0);
        message=(TextView)findViewById(R.id.err_achve);
        mForeignCountriesListView = (ListView) findViewById(R.id.foreigncountrieslistview);
        LayoutInflater mInflater = getLayoutInflater();
            View cView = mInflater.inflate(R.layout.custom_action_bar, null);
            title=(TextView)cView.findViewById(R.id.title_tv);
            title.setText("Foreign Countries");
            getSupportActionBar().setCustomView(cView);
        // Starts the check that runs in the background; its return value is not used, and the list
        // is filled later when the response arrives.
        isInternetOn();
    }
    /**
     * The isShowing guards let both helpers be called repeatedly: the response handler may hide
     * the dialog once per "0" element and again after the loop, and the later calls do nothing.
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
     * Shows the dialog, then queues a GET for the country list. Volley delivers either onResponse
     * or onErrorResponse on the main thread, and each of those paths ends with the dialog hidden.
     */
    private void makeJsonObjReq() {
        showProgressDialog();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "http://studio.example/app/jsoncontrol.php?fcdetails=1", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        foreignData=new ArrayList<String>();
                        foreign_description=new ArrayList<String>();
                        // Judged by this response alone: an empty or unreadable list leaves id null.
                        id = null;
                        try {
                                // The response is parsed again from its string form. A missing
                                // FCDETAILS key throws here, leaving id null and both lists empty,
                                // so the check below still binds an empty adapter.
                                JSONArray jsonArray=new JSONObject(response.toString()).getJSONArray("FCDETAILS");
                                for(int i=0; i<jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);
                                    // getString throws for an element without id, which ends the
                                    // loop there; rows added before it are kept.
                                    id = jObject.getString("id");
                                    if(!id.equals("0")) {
                                        // Both strings are read before either list is touched, so
                                        // an element missing Imagepath throws before anything is
                                        // added and the two lists keep equal length.
                                        String description = jObject.getString("description");
                                        String Imagepath = jObject.getString("Imagepath");
                                        foreign_description.add(description);
                                        foreignData.add("http://media.example/app/photos/" + Imagepath);
                                    }
                                    else{
                                        // A "0" element adds no row; it swaps the list for the
                                        // message text.
                                        message.setText("No Achievements Available..");
                                        message.setVisibility(View.VISIBLE);
                                        mForeignCountriesListView.setVisibility(View.GONE);
                                        hideProgressDialog();
                                    }
                                }
                        } catch (JSONException e) {
                            Log.e("JSONException", "Error: " + e.toString());
                        }
                        // Only the last parsed element decides this. For [{id:"3"},{id:"0"}] the
                        // list stays hidden, and an empty array binds the empty lists.
                        if(!"0".equals(id)) {
                            mForeignCountriesListView.setAdapter(new ForeignCountriesImageListAdapter(ForeignCountries.this, foreignData,foreign_description));
                            hideProgressDialog();
                            mForeignCountriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position,
                                                        long id) {
                                    // The long id parameter shadows the static id field; this
                                    // handler uses only position, which indexes both lists the
                                    // same way.
                                    Intent in = new Intent(ForeignCountries.this, MainlandChina_details.class);
                                    in.putExtra("Image", foreignData.get(position));
                                    in.putExtra("Description", foreign_description.get(position));
                                    // Makes MainlandChina_details show the "ForeignCountries" title.
                                    in.putExtra("Foreign", true);
                                    startActivity(in);
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only hides the dialog and logs; the list view, the message text
                // and id keep their earlier state.
                hideProgressDialog();
                VolleyLog.d("TAG", "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjReq);
    }
    /**
     * Reports its outcome through the posted runnables rather than its result, since it returns
     * false on both branches. With no active network it shows the alert at once on the calling
     * thread.
     */
    public final boolean isInternetOn() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which sends control to the
        // else branch.
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        // Lifts StrictMode limits on this thread; the name lookup and ping below run on their own
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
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
                        showAlertDialog(ForeignCountries.this, "No Internet Connection",
                                "You don't have internet connection.", false);
                }
            };
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Resolving the name first means an unresolvable host ends in
                        // UnknownHostException before any process is started.
                        InetAddress.getByName("www.google.com");
                        Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.com");

                        // Waits for ping on this thread. A non-zero status shows the alert.
                        int returnVal = p1.waitFor();
                        p1.destroy();
                        boolean reachable = (returnVal == 0);
                        if (reachable) {
                            runOnUiThread(fetch);
                        } else {
                            runOnUiThread(noInternet);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        runOnUiThread(noInternet);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        runOnUiThread(noInternet);
                    } catch (IOException e) {
                        // An exec failure shows the alert too.
                        e.printStackTrace();
                        runOnUiThread(noInternet);
                    }
                }
            }).start();

        } else {

            // isInternetOn is reached from onCreate on the UI thread, so the alert is shown
            // directly without runOnUiThread.
            showAlertDialog(ForeignCountries.this, "No Internet Connection",
                    "You don't have internet connection.", false);

        }
        return false;
    }
    /**
     * status only picks the icon, success or fail; the OK button opens About_Us whatever the title
     * or message. The message parameter shadows the TextView field of the same name.
     */
    @SuppressWarnings("deprecation")
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent in=new Intent(ForeignCountries.this,About_Us.class);
                startActivity(in);
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }
}
