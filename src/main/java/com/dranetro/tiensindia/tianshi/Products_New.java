/*
 * Shows one category of products in a grid and opens a detail screen for the tapped one. onCreate
 * adds the layout to the drawer and sets the action bar. It then picks the category address and
 * title from the intent extras layout_id and pro_type, and calls isInternetOn. That check runs a
 * DNS lookup and a ping on a worker thread. Back on the UI thread, it either calls makeJsonObjReq
 * or shows an alert. The Volley response fills five parallel lists that the grid adapter and the
 * click listener read by the same position, and the progress dialog covers the request until the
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
import android.widget.GridView;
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
public class Products_New extends NavigationDrawerFragment {

    // Declare variable
    ArrayList<String> prod_imgs;
    /**
     * Together with prod_imgs, these lists are rebuilt on each response and grow in step, so one
     * index names the same product in all five.
     */
    ArrayList<String> prod_names;
    ArrayList<String> prod_desc;
    ArrayList<String> prod_code;
    ArrayList<String> prod_video;
    /**
     * Label shown in place of the grid when the server reports an empty category.
     */
    TextView message;

    public GridView gv;
    /**
     * Assigned only in onCreate, and only for layout ids 2 to 6 with pro_type new or tiens;
     * makeJsonObjReq requests whatever address it holds.
     */
    public String prod_url;

    /**
     * Holds the PRODUCTDETAILS array of the latest response.
     */
    JSONArray products = null;
    /**
     * Static, so every instance of this screen shares it. After parsing it holds the id of the
     * last entry read, and that value decides whether the grid adapter is set.
     */
    public static String id;


    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
        progressDialog.setMessage("Please Wait...");
        // Cancelable, so the back key can close the dialog while the request is still running; the
        // response handler still fills the grid afterwards.
        progressDialog.setCancelable(true);
        flag = 1;
        // Inflating xml layout
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so that it can be added to the drawer layout as its first
        // child, the position a DrawerLayout expects for its main content.
        View contentView = inflator.inflate(R.layout.products_gridview, null, false);

        // set content view to drawerlayout
        mDrawerLayout.addView(contentView, 0);

        // Get reference to ids
        message = (TextView) findViewById(R.id.err_prod);
        // This lookup and the one above only succeed after the inflated layout has been added to
        // the drawer, because findViewById searches the activity's view tree.
        gv = (GridView) findViewById(R.id.pic_list);

        // Custom actionbar
        LayoutInflater inflater = getLayoutInflater();
        View cView = inflater.inflate(R.layout.custom_action_bar, null);
        title = (TextView) cView.findViewById(R.id.title_tv);
        title.setText("New Products");
        // The custom view replaces the action bar contents; each category case below rewrites the
        // same title view and sets it again.
        getSupportActionBar().setCustomView(cView);

        // Get current activity intent object
        Intent in = getIntent();


        // Retriving intent values
        String layout_id = in.getExtras().getString("layout_id");
        // TYPE OF SCHEME - OLD OR NEW
        String pro_type = in.getExtras().getString("pro_type");
        System.out.println("PRO TYPE " + pro_type);


        // Layout id N asks for category N minus 1: under prodetails1 when pro_type is new, and
        // under prodetails when it is tiens. For example, layout_id 4 with pro_type new requests
        // prodetails1=3 and titles the screen Personal Care. An id outside 2 to 6 keeps the New
        // Products title and assigns no address.
        switch (layout_id) {

            case "2":
                // equals is called on pro_type itself, so the extra must be present; a value other
                // than new or tiens leaves the address unassigned.
                if (pro_type.equals("new")) {
                prod_url = "http://api.catalog.example/store/jsoncontrol.php?prodetails1=1";
                }
                else if (pro_type.equals("tiens")) {
                  prod_url = "http://api.catalog.example/store/jsoncontrol.php?prodetails=1";
                }
                title.setText("Dietary Supplements");
                getSupportActionBar().setCustomView(cView);
                break;
            case "3":
                if (pro_type.equals("new")) {
                    prod_url = "http://api.catalog.example/store/jsoncontrol.php?prodetails1=2";
                }
                else if (pro_type.equals("tiens")) {
                    prod_url = "http://api.catalog.example/store/jsoncontrol.php?prodetails=2";
                }
                title.setText("Health Care Equipments");
                getSupportActionBar().setCustomView(cView);

                break;
            case "4":
                if (pro_type.equals("new")) {
                System.out.println("1");
                prod_url = "http://api.catalog.example/store/jsoncontrol.php?prodetails1=3";
                }
                else if (pro_type.equals("tiens")) {
                System.out.println("2");
                prod_url = "http://api.catalog.example/store/jsoncontrol.php?prodetails=3";
                }
                title.setText("Personal Care");
                getSupportActionBar().setCustomView(cView);

                break;
            case "5":
                if (pro_type.equals("new")) {
                    prod_url = "http://api.catalog.example/store/jsoncontrol.php?prodetails1=4";
                }
                else if (pro_type.equals("tiens")) {
                    prod_url = "http://api.catalog.example/store/jsoncontrol.php?prodetails=4";
                }
                title.setText("Home Care");
                getSupportActionBar().setCustomView(cView);

                break;
            case "6":
                if (pro_type.equals("new")) {
                    prod_url = "http://api.catalog.example/store/jsoncontrol.php?prodetails1=5";
                }
                else if (pro_type.equals("tiens")) {
                    prod_url = "http://api.catalog.example/store/jsoncontrol.php?prodetails=5";
                }
                title.setText("Skin Care");
                getSupportActionBar().setCustomView(cView);

                break;

        }


        // Call isInternetOn
        isInternetOn();
    }

    // Method to show progress dialog
    private void showProgressDialog() {
        // The isShowing checks make show and hide repeatable, so the several places that hide the
        // dialog can overlap without effect.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    // Method to Hide progress dialog
    private void hideProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


    // Method for URL CALL
    private void makeJsonObjReq() {

        // Shown before the request is queued; the response and error listeners below hide it.
        showProgressDialog();
        System.out.println("BAD URL " + prod_url);

        // GET with no body. Volley parses the reply into a JSONObject and calls the listeners on
        // the main thread, so they can touch views directly.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                prod_url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        System.out.println("response" + response.toString());
                        Log.d("RESPONSE", response.toString());

                        // Declare array list object for string
                        prod_imgs = new ArrayList<String>();
                        prod_names = new ArrayList<String>();
                        prod_desc = new ArrayList<String>();
                        prod_code = new ArrayList<String>();
                        prod_video = new ArrayList<String>();
                        // Judged by this response alone: an empty or unreadable list leaves id null.
                        id = null;


                        // A JSONException ends the loop but keeps the entries already added, and
                        // id keeps the last value read. The check after the catch can therefore
                        // still show a partial grid.
                        try {
                            // initialize json object
                            JSONObject jObj = new JSONObject(response.toString());


                            // JSON ARRAY FROM JSON OBJECT
                            products = jObj.getJSONArray("PRODUCTDETAILS");

                            // Looping json array
                            for (int i = 0; i < products.length(); i++) {
                                // An entry with id 0 marks an empty category. Any other entry must
                                // carry all five fields, or getString throws and ends the loop.
                                JSONObject jObject = products.getJSONObject(i);
                                // get json object inside array
                                id = jObject.getString("id");

                                // Each accepted entry is added to all five lists in the same
                                // order, which keeps them aligned by index.
                                if(!id.equals("0")) {
                                    String productname = jObject.getString("productname");
                                    String productcode = jObject.getString("productcode");
                                    String description = jObject.getString("description");
                                    String Imagepath = jObject.getString("Imagepath");
                                    String videopath = jObject.getString("Videopath");

                                    // Store the values
                                    prod_imgs.add("http://media.catalog.example/store/photos/" + Imagepath);
                                    prod_names.add(productname);
                                    prod_desc.add(description);
                                    prod_code.add(productcode);
                                    prod_video.add(videopath);
                                }
                                else
                                {
                                    // The empty marker swaps the grid for the message and closes
                                    // the dialog itself, because the adapter branch below is
                                    // skipped when this entry ends the list.
                                    message.setText("No Products Available..");
                                    message.setVisibility(View.VISIBLE);
                                    gv.setVisibility(View.GONE);
                                    hideProgressDialog();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", "Error: " + e.toString());
                        }

                        // Only the last entry's id decides this. With ids 12 and 15, id ends as 15
                        // and a two-item grid is shown. With ids 12 and 0, it ends as 0 and no
                        // adapter is set. A null id, from a missing or empty array, passes the
                        // test and sets an adapter over empty lists.
                        if(!"0".equals(id)) {

                            // The adapter receives only the image and name lists; codes,
                            // descriptions and video paths stay here for the click handler.
                            gv.setAdapter(new Products_ImageAdapter(Products_New.this, prod_imgs, prod_names));
                            hideProgressDialog();
                            // position indexes all five lists, which line up because every
                            // accepted entry was added to each of them.
                            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View v,
                                                        int position, long id) {
                                    // For go to next activity
                                    Intent in = new Intent(Products_New.this, Detail_Products.class);
                                    // The tapped product's fields travel to Detail_Products under
                                    // these extra keys.
                                    in.putExtra("pro_name", prod_names.get(position));
                                    in.putExtra("pro_code", prod_code.get(position));
                                    in.putExtra("img_path", prod_imgs.get(position));
                                    in.putExtra("description", prod_desc.get(position));
                                    in.putExtra("video_path", prod_video.get(position));

                                    // Start activity
                                    startActivity(in);
                                }
                            });
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request only closes the dialog and logs. The grid keeps
                        // whatever adapter it had, and no message is shown.
                        hideProgressDialog();
                        VolleyLog.d("TAG", "Error: " + error.getMessage());
                    }
                });

        // Adding request to volley request queue
        RequestQueue queue = Volley.newRequestQueue(Products_New.this);
        queue.add(jsonObjReq);
        System.out.print("res" + jsonObjReq);

    }

    // METHOD TO CHECK INTERNET
    public final boolean isInternetOn() {

        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, which leads straight to the
        // alert in the else branch.
        NetworkInfo netInfo = connec.getActiveNetworkInfo();
        System.out.println("A1 " + netInfo);
        // ARE WE CONNECTED TO THE NET
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Permits every operation on the calling UI thread under StrictMode; the lookup and ping
        // below run on their own worker thread.
        StrictMode.setThreadPolicy(policy);

        // isConnectedOrConnecting also accepts a network that is still being set up, so the worker
        // thread confirms actual reachability.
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
                        showAlertDialog(Products_New.this, "No Internet Connection",
                                "You don't have internet connection.", false);
                }
            };
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // The host name is resolved first. A failed resolution throws
                        // UnknownHostException, which skips the ping and leads to the alert.
                        InetAddress ipAddr = InetAddress.getByName("www.google.com");

                        // Runs the system ping with a single packet and blocks until it exits.
                        // Exit status 0 means a reply arrived, and any other status is treated as
                        // offline.
                        Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.com");
                        int returnVal = p1.waitFor();
                        p1.destroy();

                        boolean reachable = (returnVal == 0);

                        System.out.println("Checking " + reachable);

                        if (reachable) {
                            System.out.println("Connected " + ipAddr);
                            // Posted to the UI thread because the request and the dialogs touch
                            // views.
                            runOnUiThread(fetch);

                        } else {
                            System.out.println("Failed " + ipAddr);
                            runOnUiThread(noInternet);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Every exception in the check is treated the same as no connection.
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

        } else {
            // With no active network, the alert is shown at once on the calling thread, with no
            // worker thread involved.
            showAlertDialog(Products_New.this, "No Internet Connection",
                    "You don't have internet connection.", false);
        }

        // Returns false in every case; the outcome shows only through which runnable is posted.
        return false;
    }

    // Show Alert Message
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // status picks the icon; each call in this class passes false, so the fail icon appears.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // OK opens About_Us rather than retrying; AlertDialog closes itself when a button is
        // pressed.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent in = new Intent(Products_New.this, About_Us.class);
                startActivity(in);
            }
        });

        alertDialog.show();


    }

}
