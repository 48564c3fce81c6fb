/*
 * Shows a list of market-plan PDF documents fetched as JSON and opens a chosen one in
 * MarketPlanPdfView. onCreate builds the screen and calls isInternetOn. That method checks the
 * active network, then resolves and pings a public host on a worker thread. On success it returns
 * to the UI thread to run makeJsonObjReq. The request callback fills three parallel lists of
 * names, file paths and new-flags, hands names and flags to MarketplanListAdapter, and keeps the
 * paths for the row click handler. Any failed check shows an alert whose OK button opens About_Us.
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

import com.android.volley.Request.Method;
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

public class MarketPlan extends NavigationDrawerFragment {

	ProgressDialog pDialog;
	ListView mpListView;
	/**
	 * Parallel lists, rebuilt on every response: index i of mpName, mpPath and mpCheck all
	 * describe the same JSON entry, so a list row position maps straight to its PDF path.
	 */
	private ArrayList<String> mpName;
	private ArrayList<String> mpPath;
	private ArrayList<String> mpCheck;
	/**
	 * Static, so it is shared by every instance; after a response it holds the id of the last
	 * entry read, or null if none was read.
	 */
	public static String id;
	TextView message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Not cancelable, so it stays up until a response, an error, or an entry with id "0"
		// dismisses it.
		pDialog = new ProgressDialog(this);
		pDialog.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progress));
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);

		flag = 1;

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.promotionalpolicy, null,
				false);
		// Added at index 0 because DrawerLayout treats its first child as the main content view.
		mDrawerLayout.addView(contentView, 0);

		contentView.setBackgroundResource(R.drawable.marketing_bg);

		// Looked up on the activity after contentView is attached, so these ids resolve inside the
		// inflated layout.
		message = (TextView) findViewById(R.id.err_promo);
		mpListView = (ListView) findViewById(R.id.promotionalpolicy_lv);

		LayoutInflater mInflater = getLayoutInflater();
		View cView = mInflater.inflate(R.layout.custom_action_bar, null);

		title = (TextView) cView.findViewById(R.id.title_tv);
		title.setText("Market Planing");

		getSupportActionBar().setCustomView(cView);

		// The return value is ignored, since the outcome arrives later on the UI thread as either
		// the request or an alert.
		isInternetOn();
	}

	private void showProgressDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideProgressDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * Issues one GET through a new Volley queue; the dialog shown here is hidden by the callback,
	 * the error handler or an id "0" entry.
	 */
	private void makeJsonObjReq() {
		showProgressDialog();

		String mp_url = "http://api.example/app/jsoncontrol.php?mpdetails=1";

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
				mp_url, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Fresh lists each time, so a repeated request does not append to old
						// rows.
						mpName = new ArrayList<String>();
						mpPath = new ArrayList<String>();
						mpCheck = new ArrayList<String>();
						// Judged by this response alone: an empty or unreadable list leaves id null.
						id = null;
						try {
							// Re-parses the response text; a missing MPDETAILS array or field
							// throws JSONException, which is only logged and leaves the lists and
							// id as filled so far.
							JSONObject obj = new JSONObject(response.toString());

							JSONArray jsonArray = obj.getJSONArray("MPDETAILS");

							for (int i=0;i<jsonArray.length();i++) {
								JSONObject jObject = jsonArray.getJSONObject(i);
								
								id = jObject.getString("id");
								
								// An entry with id "0" marks an empty set: it shows the message,
								// hides the list and dismisses the dialog instead of adding a row.
								// For example, ids "4" and "7" give two rows, while a single "0"
								// gives none.
								if (!id.equals("0")) {
									String mpname = jObject.getString("mpname");
									String mpath = jObject.getString("pdfpath");
									String mcheck = jObject.getString("check_new");
									
									mpName.add(mpname);
									mpPath.add(mpath);
									mpCheck.add(mcheck);
									
									
								} else {									
									message.setText("No PDF Available..");
									message.setVisibility(View.VISIBLE);
									
									mpListView.setVisibility(View.GONE);

									hideProgressDialog();
								}

							}
						} catch (JSONException e) {
							Log.e("JSONException", "Error: " + e.toString());
						}

						// id holds the last entry's id, so only that entry decides whether the
						// adapter is set; with null (an empty array or an early parse error) the
						// test is true and an empty or partial list is shown.
						if (!"0".equals(id)) {
							mpListView.setAdapter(new MarketplanListAdapter(MarketPlan.this, mpName, mpCheck));

							hideProgressDialog();

							// position indexes mpPath because the adapter was built from mpName in
							// the same order.
							mpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent in = new Intent(MarketPlan.this,
											MarketPlanPdfView.class);
									in.putExtra("pdf", mpPath.get(position));
									startActivity(in);
								}
							});
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Hides the dialog so a network or server error does not leave the screen
						// blocked; nothing else is shown to the user.
						hideProgressDialog();
						VolleyLog.d("TAG", "Error: " + error.getMessage());
					}
				});

		Volley.newRequestQueue(this).add(jsonObjReq);
	}

	/**
	 * Returns false on every path; the real result is delivered by running makeJsonObjReq or by
	 * showing an alert.
	 */
	public final boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		NetworkInfo netInfo = connec.getActiveNetworkInfo();
		// Allows every kind of operation on the calling thread from here on, replacing its
		// previous StrictMode policy.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// A connected or connecting network only means a link exists, so reachability is tested
		// separately.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			// PING GOOGLE TO CHECK THE ACTUAL INTERNAT CONNECTION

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
						showAlertDialog(MarketPlan.this, "No Internet Connection",
								"You don't have internet connection.", false);
				}
			};
			new Thread(new Runnable() {
				public void run() {
					try {
						// Resolves the host name first, so a failed lookup ends in the
						// UnknownHostException branch before any ping runs.
						InetAddress.getByName("www.google.com");
						Process p1 = java.lang.Runtime.getRuntime().exec(
								"ping -c 1 www.google.com");
						// waitFor blocks only this worker thread; ping's exit code 0 means one
						// reply came back, and any other code shows the alert.
						int returnVal = p1.waitFor();
						p1.destroy();
						boolean reachable = (returnVal == 0);
						if (reachable == true) {
							runOnUiThread(fetch);
						} else {
							runOnUiThread(noInternet);
						}
					} catch (InterruptedException e1) {
						e1.printStackTrace();
						// No Internet Connection. Show Alert
						runOnUiThread(noInternet);
					} catch (UnknownHostException e1) {
						e1.printStackTrace();
						// No Internet Connection. Show Alert
						runOnUiThread(noInternet);
					} catch (IOException e) {
						e.printStackTrace();
						runOnUiThread(noInternet);
					}
				}
			}).start();
		} else {
			// No Internet Connection. Show Alert
			showAlertDialog(MarketPlan.this, "No Internet Connection",
					"You don't have internet connection.", false);
		}
		return false;
	}

	/**
	 * status only picks the icon: true gives the success drawable and false the fail one. The
	 * callers here pass false, and OK opens About_Us.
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
			public void onClick(DialogInterface dialog, int which) {
				Intent in = new Intent(MarketPlan.this, About_Us.class);
				startActivity(in);
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
}
