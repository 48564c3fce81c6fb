/*
 * Shows a product-video list screen inside the drawer layout. onCreate inflates the content, sets
 * the title and progress dialog, then runs the connectivity check. That check resolves and pings a
 * public host on a worker thread and posts either the fetch or a no-connection alert back to the
 * UI thread. The fetch parses an array of video entries into four parallel lists and binds
 * posters, names and descriptions to the list; a tap opens the detail screen with that row's four
 * values. Every alert's OK button opens the About_Us screen.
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

public class Videos_List extends NavigationDrawerFragment {
    public ListView lv;
    private ProgressDialog pDialog;
    /**
     * Static, so it is shared by every instance; after a response it holds the id of the last
     * entry parsed.
     */
    public static String id;
    ArrayList<String> poster_imgs, video_names,video_desc,video_imgs;
    TextView message;


    public String video_url = "http://backend.example/catalog/jsoncontrol.php?pvdetails=1";

    JSONArray products = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        flag = 1;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.notifications, null, false);
        // Index 0 places the content before any children the layout already holds, so it is drawn
        // beneath them.
        mDrawerLayout.addView(contentView, 0);

        message = (TextView) findViewById(R.id.err_notify);
        lv = (ListView) findViewById(R.id.notify_lv);

        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView) cView.findViewById(R.id.title_tv);
        title.setText("Product Videos");
        getSupportActionBar().setCustomView(cView);

        pDialog = new ProgressDialog(this);
        pDialog.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.progress));
        pDialog.setMessage("Please Wait...");
        // Not cancelable, so it stays up until hideProgressDialog runs on success, on a "0" entry,
        // or on a network error.
        pDialog.setCancelable(false);

        // The result is always false, so the call matters only for the check and fetch it starts.
        isInternetOn();

    }

    private void showProgressDialog() {
        // The guard makes repeated show calls harmless; hideProgressDialog mirrors it.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void makeJsonObjReq() {
        showProgressDialog();

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    "http://backend-studio.example/catalog/jsoncontrol.php?pvdetails=1", null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // Lists are rebuilt on each response so a repeated fetch does not
                            // append to earlier entries.
                            video_imgs = new ArrayList<>();
                            video_names = new ArrayList<>();
                            video_desc = new ArrayList<>();
                            poster_imgs = new ArrayList<>();
                            // Judged by this response alone: an empty or unreadable list leaves id null.
                            id = null;


                            try {
                                JSONObject jObj = new JSONObject(response.toString());
                                products = jObj.getJSONArray("PVDETAILS");

                                for (int i = 0; i < products.length(); i++) {

                                    JSONObject jObject = products.getJSONObject(i);
                                    // Each entry overwrites id, so the check after the loop sees
                                    // only the last entry's value.
                                    id = jObject.getString("id");

                                    if (!id.equals("0")){

                                        String title = jObject.getString("title");
                                        String description = jObject.getString("description");
                                        String posterpath = jObject.getString("imagepath");
                                        String videopath = jObject.getString("videopath");

                                        video_imgs.add(videopath);
                                        video_names.add(title);
                                        video_desc.add(description);
                                        poster_imgs.add(posterpath);
                                    } else {
                                        // An entry whose id is "0" hides the list and shows the
                                        // empty message in its place; its other fields are not
                                        // read.
                                        message.setText("No Product Videos Available..");
                                        message.setVisibility(View.VISIBLE);
                                        lv.setVisibility(View.GONE);
                                        hideProgressDialog();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e("JSONException", "Error: " + e.toString());
                            }

                            // Example: entries with ids "5" and "0" fill the lists with one video,
                            // yet id ends as "0", so no adapter is set. A JSONException before any
                            // entry leaves id null, which passes this test and binds whatever was
                            // collected.
                            if (!"0".equals(id)){
                                // The adapter gets posters, names and descriptions; video paths
                                // stay here for the click handler.
                                lv.setAdapter(new Products_VideoAdapter(Videos_List.this, poster_imgs, video_names, video_desc));

                                hideProgressDialog();

                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                                            long id) {
                                        Intent in = new Intent(Videos_List.this, Detail_Video.class);
                                        // The position indexes all four lists alike, since each
                                        // kept entry was added to all four together.
                                        in.putExtra("video_path", video_imgs.get(position));
                                        in.putExtra("name", video_names.get(position));
                                        in.putExtra("description", video_desc.get(position));
                                        in.putExtra("poster_path", poster_imgs.get(position));
                                        startActivity(in);
                                    }
                                });
                               }
                           }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request only logs and hides the dialog; the list is left empty with
                    // no message.
                    VolleyLog.d("TAG", "Error: " + error.getMessage());
                    hideProgressDialog();
                }
            });

            // A new queue is created for every fetch.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsonObjReq);

    }

    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getBaseContext().getSystemService(
                        getBaseContext().CONNECTIVITY_SERVICE);

        // Null when no network is active, which sends control to the immediate alert below.
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        // Check for network connections
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();

        // permitAll lifts strict-mode checks for the calling thread, here the UI thread.
        StrictMode.setThreadPolicy(policy);
        // A network that is still connecting passes this test, so the ping below is what decides
        // reachability.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() ) {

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
                        showAlertDialog(Videos_List.this, "No Internet Connection",
                                "You don't have internet connection.", false);
                }
            };
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // A name that cannot be resolved throws UnknownHostException and leads to
                        // the alert.
                        InetAddress.getByName("www.google.com");

                        // confirm actual reachability with a single ping
                        Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.com");
                        // Blocks only this worker thread until ping exits; exit status 0 means a
                        // reply came back.
                        final int returnVal = p1.waitFor();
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
        else
        {
        // This branch already runs on the UI thread, so the alert is shown directly.
        showAlertDialog(Videos_List.this, "No Internet Connection",
                    "You don't have internet connection.", false);
        }

        return false;
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Every caller here passes false, giving the failure icon.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                 // OK starts About_Us instead of just closing the dialog.
                 Intent in = new Intent(Videos_List.this, About_Us.class);
                                        startActivity(in);
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }


}
