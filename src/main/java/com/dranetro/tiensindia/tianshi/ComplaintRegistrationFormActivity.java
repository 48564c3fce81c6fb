/*
 * Service request screen. On opening it fetches the branch list into the spinner, but only after a
 * connectivity probe passes. On Submit it checks that a branch is chosen and that all seven text
 * fields are non-blank, probes again, posts the form and shows the returned request number. Both
 * requests share one progress dialog, shown before each call and dismissed in each response and
 * error listener. Every alert (success, failure or no connection) starts About_Us when OK is
 * pressed.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dranetro.tiensindia.tianshi.utils.Const;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service request form: the fields ComplaintStatusDetailView later shows, and a branch picked from
 * the backend's list. Submitting answers with the new request's number.
 */
public class ComplaintRegistrationFormActivity extends NavigationDrawerFragment {
    Button submit, reset;
    EditText distributor_id, distributor_name, mobile_no, email_id, product_name, problem_details, ref_no;
    /**
     * The seven text fields sit in one array so that Submit's check and Reset's clearing walk the
     * same set. The spinner is left out and checked on its own.
     */
    EditText[] fields;
    Spinner branch;
    /**
     * Branch names bound to the spinner, rebuilt on each branch reply and null until the first
     * reply arrives.
     */
    ArrayList<String> branches;
    /**
     * One dialog serves both requests and cannot be cancelled, so the user waits until a reply or
     * error listener dismisses it.
     */
    private ProgressDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.complaint_registration, null, false);
        // Index 0 keeps the form as the drawer layout's main content, under the drawer panel.
        mDrawerLayout.addView(contentView, 0);

        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView) cView.findViewById(R.id.title_tv);
        title.setText("Service Request");
        getSupportActionBar().setCustomView(cView);

        pDialog = new ProgressDialog(this);
        pDialog.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.progress));
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        submit = (Button) findViewById(R.id.submit_btn);
        reset = (Button) findViewById(R.id.reset_btn);
        distributor_id = (EditText) findViewById(R.id.distributor_id);
        distributor_name = (EditText) findViewById(R.id.distributor_name);
        mobile_no = (EditText) findViewById(R.id.distributor_phone);
        email_id = (EditText) findViewById(R.id.distributor_email);
        product_name = (EditText) findViewById(R.id.distributor_equipment);
        problem_details = (EditText) findViewById(R.id.distributor_equipment_details);
        ref_no = (EditText) findViewById(R.id.distributor_referenceno);
        branch = (Spinner) findViewById(R.id.branch_sp);
        fields = new EditText[]{distributor_id, distributor_name, mobile_no, email_id, product_name, problem_details, ref_no};

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes the soft keyboard before any toast or dialog appears.
                inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // This starts false when the spinner has no selection, for example when the branch
                // list never loaded, so a form with every text field filled is still refused.
                // After that, each trimmed field must be non-empty. Example: with only the
                // distributor ID typed, the result is false and the toast shows.
                boolean filled = branch.getSelectedItem() != null;
                for (EditText field : fields) {
                    filled &= field.getText().toString().trim().length() > 0;
                }
                if (!filled) {
                    Toast.makeText(ComplaintRegistrationFormActivity.this, "Please enter all fields", Toast.LENGTH_SHORT).show();
                } else {
                    // registerComplaint runs only if the probe passes, and then on the UI thread.
                    isInternetOn(new Runnable() {
                        public void run() {
                            registerComplaint();
                        }
                    });
                }
            }
        });

        // Reset clears the seven text fields only; the branch selection stays as it was.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EditText field : fields) {
                    field.setText("");
                }
            }
        });

        // Branches load as soon as the screen opens, behind the same probe. If the probe fails,
        // the spinner gets no adapter and Submit keeps refusing.
        isInternetOn(new Runnable() {
            public void run() {
                branchList();
            }
        });
    }

    /**
     * Back does nothing here, so the form is left through the drawer or an alert's OK.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The isShowing checks make repeated show or hide calls from the two requests harmless.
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
     * GETs the branch list and binds it to the spinner. An error response only logs and closes the
     * dialog, leaving the spinner without an adapter.
     */
    public void branchList() {
        showProgressDialog();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, Const.URL_GET_BRANCH, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A fresh list on each reply, so a second load never appends to old names.
                        branches = new ArrayList<String>();
                        // If parsing fails partway, the loop stops, but the names gathered so far
                        // are still bound, because the adapter step sits outside the try.
                        try {
                            JSONArray jsonArray = response.getJSONArray("BRANCH");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = jsonArray.getJSONObject(i);
                                // Entries with id "0" are skipped, so a reply holding only such an
                                // entry leaves the spinner empty.
                                if (!jObject.getString("id").equals("0")) {
                                    branches.add(jObject.getString("branch_name"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ComplaintRegistrationFormActivity.this, R.layout.spinner_item, branches);
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                        branch.setAdapter(adapter);
                        hideProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("Volly Error" + error.toString());
                hideProgressDialog();
            }
        });
        // A new queue is made per call. The request runs asynchronously, and Volley calls its
        // listeners back on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonRequest);
    }

    /**
     * Builds the parameters from the trimmed fields and the selected branch's name, then POSTs
     * them. Volley sends the map returned by getParams as the form-encoded body.
     */
    public void registerComplaint() {
        showProgressDialog();
        // Final so the anonymous request below can return it from getParams.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("d_id", distributor_id.getText().toString().trim());
        params.put("d_name", distributor_name.getText().toString().trim());
        params.put("mobile_number", mobile_no.getText().toString().trim());
        params.put("e-mail_id", email_id.getText().toString().trim());
        params.put("product_name", product_name.getText().toString().trim());
        params.put("problem_details", problem_details.getText().toString().trim());
        params.put("ref_number", ref_no.getText().toString().trim());
        // getSelectedItem is non-null here only because Submit checked it first. Calling this
        // method with no branch selected would throw on toString.
        params.put("branch_name", branch.getSelectedItem().toString());

        StringRequest request = new StringRequest(Request.Method.POST, Const.URL_POST_COMPLAINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog closes before parsing, so it is gone whether the reply yields
                        // a number or the failure alert.
                        hideProgressDialog();
                        try {
                            // Example: a reply {"complaint_no":"105"} shows "Your service request
                            // number is 105". A reply that is not JSON, or lacks that key, goes to
                            // failed().
                            String number = new JSONObject(response).getString("complaint_no");
                            showAlertDialog(ComplaintRegistrationFormActivity.this, "Service Request",
                                    "Your service request number is " + number, true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            failed();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("Volly Error" + error.toString());
                hideProgressDialog();
                failed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * Failure alert with the fail icon; its OK still leads home like the other alerts here.
     */
    private void failed() {
        showAlertDialog(this, "Service Request", "Your service request could not be registered.", false);
    }

    /** Runs fetch once a ping of www.google.com answers; otherwise shows the alert. */
    public final void isInternetOn(final Runnable fetch) {
        ConnectivityManager connec = (ConnectivityManager) getBaseContext().getSystemService(
                getBaseContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        // Both outcomes check isFinishing, so nothing is shown or fetched for a screen that is
        // closing.
        final Runnable noInternet = new Runnable() {
            public void run() {
                if (!isFinishing())
                    showAlertDialog(ComplaintRegistrationFormActivity.this, "No Internet Connection",
                            "You don't have internet connection.", false);
            }
        };
        final Runnable reached = new Runnable() {
            public void run() {
                if (!isFinishing())
                    fetch.run();
            }
        };
        // A missing or disconnected active network fails at once on the calling thread, without
        // starting the worker.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            // The lookup and the ping run off the UI thread; the fetch or the alert goes back to it,
            // unless the screen has closed meanwhile.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // A failed name lookup throws UnknownHostException, which is an
                        // IOException, and ends in the catch as no connection.
                        InetAddress.getByName("www.google.com");
                        Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.com");
                        // waitFor blocks this worker until ping exits. Only exit status 0 counts
                        // as reachable; any other status shows the alert.
                        int returnVal = p1.waitFor();
                        p1.destroy();
                        runOnUiThread(returnVal == 0 ? reached : noInternet);
                    } catch (InterruptedException | IOException e) {
                        e.printStackTrace();
                        runOnUiThread(noInternet);
                    }
                }
            }).start();
        } else {
            noInternet.run();
        }
    }

    /**
     * Builds a one-button alert. status picks only the success or fail icon, and OK always starts
     * About_Us, whatever the outcome or the context passed.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent in = new Intent(ComplaintRegistrationFormActivity.this, About_Us.class);
                startActivity(in);
            }
        });
        alertDialog.show();
    }
}
