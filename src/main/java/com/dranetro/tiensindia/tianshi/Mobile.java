/*
 * Collects a distributor's mobile number, checks it against a partner service, sends an OTP text
 * and moves on to the OTP screen. onCreate reads the memo and random-code extras. The submit
 * button stores the typed number and calls isInternetOn, which, after a network check and a ping,
 * runs makeMobCheckReq on the UI thread. A status of "1" in the reply builds the registration URL,
 * starts makeSMSReq and opens OTP, while "0" shows a toast. Static fields carry memo, rand,
 * mobile, status and register_url between these steps.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the distributor's mobile number, validates it and sends an OTP.
 */
public class Mobile extends NavigationDrawerFragment {

	/**
	 * Static, so these values are shared across instances and kept after this screen closes; rand
	 * is the code sent in the SMS and mobile is the last submitted number.
	 */
	public static String memo, rand, status, register_url, mobile;
	private ProgressDialog pDialog;

	/**
	 * Written by the SMS thread and disconnected in its finally block.
	 */
	HttpURLConnection urlConnection;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		flag = 8;
		pDialog = new ProgressDialog(this);
		pDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
		pDialog.setMessage("Please Wait...");
		pDialog.setCancelable(false);

		Intent in = getIntent();
		// Both extras are required; an intent without extras makes getExtras return null and these
		// lines throw.
		memo = in.getExtras().getString("memoNo");
		rand = in.getExtras().getString("randNo");

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.mobile, null, false);
		mDrawerLayout.addView(contentView, 0);

		final EditText mob = (EditText) findViewById(R.id.mobile_et);
		Button submit = (Button) contentView.findViewById(R.id.mob_submit);

		LayoutInflater mInflater = getLayoutInflater();
		View cView = mInflater.inflate(R.layout.custom_action_bar, null);

		title = (TextView) cView.findViewById(R.id.title_tv);

		title.setText("Mobile");

		getSupportActionBar().setCustomView(cView);

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read at tap time, so each submit uses the current text; no format check is made
				// here, and the server decides validity.
				mobile = mob.getText().toString();

				isInternetOn();

			}
		});
	}

	private void showProgressDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideProgressDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	private void makeMobCheckReq() {
		showProgressDialog();

		// memo is inserted as is, while the mobile number is URL-encoded.
		String url1 = "http://partner.example/service/MobileNoValidate1.aspx"
				+ "?" + "memono" + "=" + memo + "&mno" + "=" + Uri.encode(mobile);

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, url1,
				null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							JSONObject obj = new JSONObject(response.toString());

							JSONArray jsonArray = obj.getJSONArray("MNCHECK");

							// Only the first element of MNCHECK is read; an empty array throws
							// JSONException, which is logged.
							JSONObject jObject = jsonArray.getJSONObject(0);

							status = jObject.getString("Status");

							System.out.println("Success: " + status);

							// Status "0" rejects the number with a toast; a status other than "0"
							// or "1" only dismisses the dialog at the end.
							if (status.equals("0")) {
								if (pDialog.isShowing()) {
									pDialog.dismiss();
								}

								Toast.makeText(getApplicationContext(), "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
							} else if (status.equals("1")) {
								// This URL, not the bare number, is passed under the "mobNo"
								// extra, so the next screen gets a ready request address.
								register_url = "http://content.example/app/jsoncontrol.php?newlo=1&memono="
										+ memo + "&mno=" + Uri.encode(mobile);

								// Returns at once; the SMS goes out on a background thread while
								// OTP starts, and its reply is not checked.
								makeSMSReq();
								hideProgressDialog();

								Intent in = new Intent(Mobile.this, OTP.class);
								in.putExtra("memoNo", memo);									
								in.putExtra("mobNo", register_url);
								startActivity(in);
							}
						} catch (JSONException e) {
							Log.e("JSONException", "Error: " + e.toString());
						}
						// Runs on every path of the callback, so the dialog closes even after a
						// parse error.
						hideProgressDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hideProgressDialog();
						VolleyLog.d("TAG", "Error: " + error.getMessage());
					}
				});

		Volley.newRequestQueue(this).add(jsonObjReq);
	}

	private void makeSMSReq() {
		final StringBuilder result = new StringBuilder();

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// The message text embeds rand; the number is already encoded with Uri.encode
					// before spaces are escaped below.
					String temp = "http://www.smsintegra.net/smsweb/desktop_sms/desktopsms.asp?uid=YOUR_SMS_USER&pwd=YOUR_SMS_PASSWORD&mobile="+Uri.encode(mobile)+"&msg=Dear Distributor,"+" "+"Please use OTP"+" "+rand+" to register your mobile no To know more contact branch now - ACME&sid=YOUR_SENDER_ID";
					// Only spaces are escaped here; for example "Dear Distributor," becomes
					// "Dear%20Distributor,".
					temp = temp.replace(" ", "%20");					
					URL url = new URL(temp);
					urlConnection = (HttpURLConnection) url.openConnection();
					InputStream in = new BufferedInputStream(urlConnection.getInputStream());
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					String line;

					// Reads the whole reply line by line into result; any failure is only printed.
					while ((line = reader.readLine()) != null) {
						result.append(line);					 
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					urlConnection.disconnect();
				}
			}
		});
		t.start();
	}

	/**
	 * Checks the network info, then does a DNS lookup and one ping on a worker thread; always
	 * returns false and reports through makeMobCheckReq or the alert.
	 */
	public final boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		NetworkInfo netInfo = connec.getActiveNetworkInfo();
		System.out.println("A1 " + netInfo);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		// Allows every kind of operation on the calling thread from here on, replacing its
		// previous StrictMode policy.
		StrictMode.setThreadPolicy(policy);

		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			// PING GOOGLE TO CHECK THE ACTUAL INTERNAT CONNECTION

			// The lookup and the ping run off the UI thread; the fetch or the alert goes back to it,
			// unless the screen has closed meanwhile.
			final Runnable fetch = new Runnable() {
				public void run() {
					if (!isFinishing())
						makeMobCheckReq();
				}
			};
			final Runnable noInternet = new Runnable() {
				public void run() {
					if (!isFinishing())
						showAlertDialog(Mobile.this, "No Internet Connection",
								"You don't have internet connection.", false);
				}
			};
			new Thread(new Runnable() {
				public void run() {
					try {
						// ipAddr is kept only for the log lines below.
						InetAddress ipAddr = InetAddress.getByName("www.google.com");
						Process p1 = java.lang.Runtime.getRuntime().exec(
								"ping -c 1 www.google.com");
						// An exit code of 0 from ping counts as reachable; an unanswered ping
						// exits non-zero and leads to the alert.
						int returnVal = p1.waitFor();
						p1.destroy();
						boolean reachable = (returnVal == 0);
						System.out.println("Checking " + reachable);
						if (reachable == true) {
							System.out.println("Connected " + ipAddr);
							runOnUiThread(fetch);
						} else {
							System.out.println("Failed " + ipAddr);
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
			showAlertDialog(Mobile.this, "No Internet Connection",
					"You don't have internet connection.", false);
		}
		return false;
	}

	/**
	 * status chooses the icon; pressing OK on the alert opens About_Us rather than staying on this
	 * screen.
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
				Intent in = new Intent(Mobile.this, About_Us.class);
				startActivity(in);
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
}
