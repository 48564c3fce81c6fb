/*
 * Checks a typed one-time code against the one Mobile generated. On a match it sends a GET to the
 * URL passed in, records the login in SQLite and moves to About_Us. onCreate opens the database
 * and reads the intent extras into the static memo and registerUrl, which the submit handler and
 * makeMobReq use later, and onDestroy closes the database. A mismatch only shows a short toast.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class OTP extends NavigationDrawerFragment {


	SQLite_Controller dbcon;
	EditText otp;
	public static String memo;
	public static String registerUrl;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		dbcon = new SQLite_Controller(this);
		// Opened once here and closed in onDestroy; the submit handler writes through it in
		// between.
		dbcon.open();
		
		Intent in = getIntent();
		// The "mobNo" extra is stored as registerUrl and is later requested by makeMobReq.
		memo = in.getExtras().getString("memoNo");
		registerUrl = in.getExtras().getString("mobNo");
		flag = 8;
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.otp_authentication, null, false);
	    mDrawerLayout.addView(contentView, 0);
	    
	    otp = (EditText) contentView.findViewById(R.id.otp_et);
	    Button submit = (Button) contentView.findViewById(R.id.otp_submit);
		
	    View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);	           	
	   
	    title = (TextView)cView.findViewById(R.id.title_tv);
	    
	    title.setText("OTP Authentication");
		
		getSupportActionBar().setCustomView(cView);		
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				InputMethodManager inputManager = (InputMethodManager) 
        		getSystemService(Context.INPUT_METHOD_SERVICE); 

			 // The window's own token, so no focused view is needed.
			 inputManager.hideSoftInputFromWindow(OTP.this.getWindow().getDecorView().getWindowToken(), 
			            InputMethodManager.HIDE_NOT_ALWAYS);
				// equals on the typed text returns false when Mobile.rand is null, so an unset
				// code shows "Invalid OTP".
				String otp_txt = otp.getText().toString();
				// Mobile.rand is the code Mobile sent by SMS.
				if (otp_txt.equals(Mobile.rand)) {
					// The request is only queued here. The login row is written and the next
					// screen starts without waiting for its reply.
					makeMobReq();
					dbcon.insertLoginStatus(memo, "1");
					flag1 = 4;
					startActivity(new Intent(OTP.this, About_Us.class));
				} else {
					Toast.makeText(OTP.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
	private void makeMobReq() {		
		
		// registerUrl is used as the request URL, so it must hold a full URL. The response body is
		// ignored.
		StringRequest stringRequest = new StringRequest(Request.Method.GET, registerUrl,
	            new Response.Listener<String>() {
	                @Override
	                public void onResponse(String response) {
	                	
	                	
	                }
	        }, new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError error) {
	                        // Failures are only printed, and by then the login has already been
	                        // recorded.
	                        System.out.println("Something went wrong!");
	                        error.printStackTrace();

	                    }
	                });

	            Volley.newRequestQueue(this).add(stringRequest);
		
  
}

	@Override
	protected void onDestroy() {
		dbcon.close();
		super.onDestroy();
	}
}
