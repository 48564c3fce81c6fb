/*
 * Runs a complaint-status lookup form. Submit hides the keyboard, requires both fields to be
 * non-blank, then runs the same connectivity check as the video screen: a worker thread resolves
 * and pings a public host and posts either the lookup or a no-connection alert to the UI thread.
 * The lookup sends the distributor id and complaint number as URL parameters. For each returned
 * complaint with a non-"0" distributor id, it opens the detail screen with that complaint's fields
 * as extras. Reset clears both fields, and the back key is ignored.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewComplaintStatus extends NavigationDrawerFragment{
    Button submit,reset;
    EditText distributor_id,complaint_no;
    private ProgressDialog pDialog;
    /**
     * Written by the response handler for each matching entry and read only to build the detail
     * intent.
     */
    String d_id,c_no,getD_id,d_name,mobile_no,email_id,problem_details,product_name,ref_no,branch_name,status,remark,complaint_number,com_closed_date,complaint_date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_view_complaint_status, null, false);
        // Index 0 places the form before any children the drawer layout already holds.
        mDrawerLayout.addView(contentView, 0);

        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
		title = (TextView) cView.findViewById(R.id.title_tv);
		title.setText("View Status");
        getSupportActionBar().setCustomView(cView);

        pDialog = new ProgressDialog(this);
        pDialog.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.progress));
        pDialog.setMessage("Loading...");
        // Not cancelable, so it stays until the response or error handler hides it.
        pDialog.setCancelable(false);

        submit = (Button)findViewById(R.id.submit_btn);
        reset = (Button)findViewById(R.id.reset_btn);

        distributor_id = (EditText)findViewById(R.id.distributor_id);
        complaint_no = (EditText)findViewById(R.id.complaint_no);

        // Cleared on each creation so the form starts blank.
        distributor_id.setText("");
        complaint_no.setText("");

        // The listener reads the fields on each click, so edits made after an earlier lookup are
        // picked up.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes the soft keyboard before validation, whatever its outcome.
                inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Trimmed lengths make a field of spaces count as empty: "  " gives 0 and shows
                // the toast.
                int distributorIdLength = distributor_id.getText().toString().trim().length();
                int complaintNoLength = complaint_no.getText().toString().trim().length();

                if((distributorIdLength>0)&&(complaintNoLength>0)) {
                    // The boolean result is ignored; the check itself starts the lookup when the
                    // network answers.
                    isInternetOn();
                } else {
                    Toast.makeText(ViewComplaintStatus.this, "Please enter both fields", Toast.LENGTH_SHORT).show();
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the fields; a lookup already sent still completes and may open
                // the detail screen.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                distributor_id.setText("");
                complaint_no.setText("");
            }
        });

    }

    /**
     * Empty body, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    public void complaintDetails() {
        showProgressDialog();

        // Read untrimmed, so spaces around a value that passed the check are sent too, encoded as
        // %20.
        d_id = distributor_id.getText().toString();
        c_no = complaint_no.getText().toString();

        // Uri.encode escapes reserved characters, so a value like "A&B" goes out as "A%26B" and
        // cannot add parameters.
        String build_url = "http://backend-studio.example/catalog/jsoncontrol.php?complaintsbyid=1"+"&d_id="+Uri.encode(d_id)+"&complaint_no="+Uri.encode(c_no);
        System.out.println("URL "+build_url);
        // The response listener and the error listener both end by hiding the dialog shown at the
        // start of this method.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET,
                build_url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("New Response "+response.toString());

                            try {
                                JSONObject jObj = new JSONObject(response.toString());
                                JSONArray jsonArray = jObj.getJSONArray("complaints");

                                // Each matching entry starts its own detail screen, so two valid
                                // entries open two screens in turn.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);

                                    getD_id = jObject.getString("d_id");
                                    // A d_id of "0" marks no match: the toast asks for valid
                                    // details, and the entry's other fields are not read.
                                    if (!getD_id.equals("0")) {

                                        d_name = jObject.getString("d_name");
                                        mobile_no = jObject.getString("mobile_number");
                                        // The key is "e-mail_id" with a hyphen; getString throws
                                        // JSONException when a key is missing, which skips the
                                        // remaining entries.
                                        email_id = jObject.getString("e-mail_id");
                                        problem_details = jObject.getString("problem_details");
                                        product_name = jObject.getString("product_name");
                                        ref_no = jObject.getString("ref_number");
                                        branch_name = jObject.getString("branch_name");
                                        status = jObject.getString("status");
                                        remark = jObject.getString("remark");
                                        complaint_number = jObject.getString("complaint_no");
                                        com_closed_date = jObject.getString("com_closed_date");
                                        complaint_date = jObject.getString("complaint_date");

                                        // A new intent is built per entry, carrying that entry's
                                        // values under the keys below.
                                        Intent intent = new Intent(ViewComplaintStatus.this, ComplaintStatusDetailView.class);
                                        intent.putExtra("d_id", getD_id);
                                        intent.putExtra("d_name", d_name);
                                        intent.putExtra("mobile_no", mobile_no);
                                        intent.putExtra("email_id", email_id);
                                        intent.putExtra("product_name", product_name);
                                        intent.putExtra("problem_details",problem_details);
                                        intent.putExtra("ref_no", ref_no);
                                        intent.putExtra("branch_name", branch_name);
                                        intent.putExtra("status", status);
                                        intent.putExtra("remark", remark);
                                        intent.putExtra("complaint_no", complaint_number);
                                        intent.putExtra("com_closed_date",com_closed_date);
                                        intent.putExtra("complaint_date",complaint_date);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(ViewComplaintStatus.this, "Please enter the valid details", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e1) {
                                // A parse error is only printed; detail screens already started
                                // for earlier entries stay open, and the hide below still runs.
                                e1.printStackTrace();
                            }
                        // Dismiss the progress dialog
                        hideProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                System.out.println("Volly Error" + error.toString());
                error.printStackTrace();
                hideProgressDialog();
            }
        }
        );
        int socketTimeout = 50000;// 50 seconds, no retries
        // With zero retries the backoff multiplier is never applied, so one attempt is made and it
        // fails after the timeout.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0f);
        jsonRequest.setRetryPolicy(policy);

        // A new queue is built for each submit.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonRequest);

    }

    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getBaseContext().getSystemService(
                        getBaseContext().CONNECTIVITY_SERVICE);

        // Null with no active network, which leads to the direct alert below.
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        // Check for network connections
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();

        // permitAll lifts strict-mode checks for the calling thread, the UI thread here.
        StrictMode.setThreadPolicy(policy);
        // A connecting network passes this test; the ping decides whether the lookup runs.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() ) {

            // The lookup and the ping run off the UI thread; the fetch or the alert goes back to it,
            // unless the screen has closed meanwhile.
            final Runnable fetch = new Runnable() {
                public void run() {
                    if (!isFinishing())
                        complaintDetails();
                }
            };
            final Runnable noInternet = new Runnable() {
                public void run() {
                    if (!isFinishing())
                        showAlertDialog(ViewComplaintStatus.this, "No Internet Connection",
                                "You don't have internet connection.", false);
                }
            };
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // A name that cannot be resolved throws UnknownHostException, which is
                        // routed to the alert.
                        InetAddress.getByName("www.google.com");

                        // confirm actual reachability with a single ping
                        Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.com");
                        // Blocks only this worker until ping exits; status 0 means a reply
                        // arrived, and anything else shows the alert.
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
            // Reached from the click handler on the UI thread, so the alert can be shown directly.
            showAlertDialog(ViewComplaintStatus.this, "No Internet Connection",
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

        // Callers here always pass false, so the failure icon is used.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK opens About_Us rather than only closing the dialog.
                Intent in = new Intent(ViewComplaintStatus.this, About_Us.class);
                startActivity(in);
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }
}
