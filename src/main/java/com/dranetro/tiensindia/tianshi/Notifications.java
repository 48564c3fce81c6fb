/*
 * Lists notifications fetched as JSON, after first checking that the network actually reaches the
 * outside. onCreate builds the screen and calls isInternetOn, which checks for an active network
 * and then resolves a host and runs one ping on a worker thread. Success posts makeJsonObjReq back
 * to the UI thread, and failure posts an alert. The response is split into three parallel lists
 * bound through Notification_Custom, and tapping a row opens Notification_Details with that item's
 * text.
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

public class Notifications extends NavigationDrawerFragment
{
	  private ProgressDialog pDialog;
	  public String notif_url = "http://portal-one.example/app/jsoncontrol.php?notification=1";

		/**
		 * Holds the array from the last parsed response.
		 */
		JSONArray notifications = null;
		
		/**
		 * These parallel lists are filled together for each shown item, so index i in each list
		 * belongs to the same notification.
		 */
		ArrayList<String> notify_names;
		ArrayList<String> notify_desc;
		ArrayList<String> checksum_new;


		 /**
		  * Static, so one value is shared by every instance. Each response sets it back to null
		  * before parsing.
		  */
		 public static String id;
		 TextView message;
		 ListView notification_list;
		
		 public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);

				// The dialog cannot be cancelled, so it stays until a response, an error or an id
				// "0" item dismisses it.
				pDialog = new ProgressDialog(this);
				pDialog.setIndeterminateDrawable(getResources().getDrawable(
						R.drawable.progress));
				pDialog.setMessage("Loading...");
				pDialog.setCancelable(false);
				
				flag = 1;				
				
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
				View contentView = inflater.inflate(R.layout.notifications, null, false);
			    mDrawerLayout.addView(contentView, 0);
			    
			    message = (TextView) findViewById(R.id.err_notify);
			    notification_list = (ListView) findViewById(R.id.notify_lv);
			   
			   
			    View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);	           	
			   
			    title = (TextView)cView.findViewById(R.id.title_tv);
			    
			    title.setText("Notifications");
				
				getSupportActionBar().setCustomView(cView);
			    
				// Starts the check-then-fetch chain; its return value is not used.
				isInternetOn();
		 }
		 
	
		 /**
		  * Both helpers test isShowing first, so repeated calls do nothing extra. The id "0"
		  * branch and the success path may both try to hide the dialog.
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
			  * Runs on the UI thread, posted from isInternetOn's worker. Volley also delivers both
			  * listeners on the UI thread, so they can touch views directly.
			  */
			 private void makeJsonObjReq() {		
					showProgressDialog();			
					 JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,"http://portal-two.example/app/jsoncontrol.php?notification=1", null,	       
							 
							 new Response.Listener<JSONObject>() {
																			
									     @Override
									       public void onResponse(JSONObject response) {
									      	
									      
									      // New lists are made for each response, so rows from an
									      // earlier response never mix in.
									      notify_names = new ArrayList<String>();
									      notify_desc = new ArrayList<String>();
									      checksum_new = new ArrayList<String>();
									      // Judged by this response alone: an empty or unreadable list leaves id null.
									      id = null;
									      
									           try {
									        	// Parsing json object response    
									        	   
									        		 JSONObject jObj = new JSONObject(response.toString());
									        	
									        		 notifications = jObj.getJSONArray("NOTIFICATIONS");
											        
											        	 // Items with id "0" add no row and switch the screen
											        	 // to the empty message. For example, ids "4" then
											        	 // "0" add one row and show the message, and because
											        	 // the last id is "0" no adapter is set.
											        	 for (int i = 0; i < notifications.length(); i++)
											        	{
											                // Storing each json item in variable
											                JSONObject jObject = notifications.getJSONObject(i);
											                											                
											                id = jObject.getString("id");
											                
											                if(!id.equals("0"))
											                {
											                // getString throws JSONException if a key is
											                // missing, which ends the loop but keeps the rows
											                // read so far.
											                String title = jObject.getString("title");
											                String description = jObject.getString("description");
											                String checknew = jObject.getString("checknew");
											                
											                notify_names.add(title);
											                notify_desc.add(description);
											                checksum_new.add(checknew);
											                
											               
											                }
											                else
											                {
											                	message.setText("No Notifications Available..");
											                	message.setVisibility(View.VISIBLE);
											                	notification_list.setVisibility(View.GONE);
											                	hideProgressDialog();
											                }
											               											                
											            }
									            	
									            } catch (JSONException e) {
									                Log.e("JSONException", "Error: " + e.toString());
									            }
									            
									            // Only the id of the last parsed item is checked. If
									            // parsing failed before any item, id is null and the
									            // empty lists are bound.
									            if(!"0".equals(id))
								                {
									           Notification_Custom adapter = new Notification_Custom(Notifications.this,notify_names,notify_desc,checksum_new);
									            
									            notification_list.setAdapter(adapter);
									            hideProgressDialog();
									       
									            
									            // The click listener reads the list fields at click
									            // time, so pos indexes the same lists the adapter
									            // shows.
									            notification_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
									   		 {
									   				public void onItemClick ( AdapterView<?> parent, View view, int pos, long id )
									   				{
									   					
									   					Intent in = new Intent(Notifications.this, Notification_Details.class);
									   					in.putExtra("title", notify_names.get(pos));
									   					in.putExtra("description",notify_desc.get(pos));
									   					// The details screen uses this value as its
									   					// action-bar heading.
									   					in.putExtra("action_title","Notifications");
									   					startActivity(in);
									   					
									   				}
									       		 });
								                }
									       }	                    	       
										  }, 
									
									   new Response.ErrorListener()
									  {

										  @Override
										  public void onErrorResponse(VolleyError error)
										  {
											  // On failure the dialog is closed, but the list and
											  // the message are left as they were inflated.
											  hideProgressDialog();
											  VolleyLog.d("TAG", "Error: " + error.getMessage());										
										  }
									  });
				 
			 				// A new request queue is created on each call.
			 				Volley.newRequestQueue(this).add(jsonObjReq);					 
					
				}
			 
			 
				/**
				 * Always returns false. The outcome is carried by the posted fetch or alert, not
				 * by the return value.
				 */
				public final boolean isInternetOn() {

					ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
					
					// permitAll lifts StrictMode checks on this thread. The DNS lookup and ping
					// below run on their own thread, so the UI does not wait for them.
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy); 
					// if connected with internet
					if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())
					{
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
									showAlertDialog(Notifications.this, "No Internet Connection","You don't have internet connection.", false);
							}
						};
						new Thread(new Runnable() {
							public void run() {
								try
								{
									// A failed lookup throws UnknownHostException and goes to the
									// alert before ping starts.
									InetAddress.getByName("www.google.com");
									Process process1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
									 // waitFor blocks only this worker thread until ping exits.
									 int    returnVal = process1.waitFor();
									 process1.destroy();
									 // Exit code 0 means a reply came back. Any other code shows the
									 // alert.
									 boolean  reachable = (returnVal==0);
									 
									 if(reachable)
									  {
										runOnUiThread(fetch);
									  }
									 else
									  {
										runOnUiThread(noInternet);
									  }
								} 
								catch(InterruptedException ex)
								{
									// An interruption while waiting counts as no connection.
									ex.printStackTrace();
									runOnUiThread(noInternet);
								} 
								catch (UnknownHostException e1)
								{
									e1.printStackTrace();
									runOnUiThread(noInternet);
								} 
								catch (IOException e) 
								{
									// A failure to start ping shows the alert too.
									e.printStackTrace();
									runOnUiThread(noInternet);
								}
							}
						}).start();
						
					}
					else
					{
					// With no active network, the alert shows at once on the calling thread and no
					// worker is started.
					showAlertDialog(Notifications.this, "No Internet Connection","You don't have internet connection.", false);
					}					
					return false;
				}
				
				public void showAlertDialog(Context context, String title, String message, Boolean status) {
					AlertDialog alertDialog = new AlertDialog.Builder(context).create();
					alertDialog.setTitle(title);
					alertDialog.setMessage(message);
					// The status flag picks only the icon: true gives the success drawable and
					// false the fail one.
					alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

					// Setting OK Button
					
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						
						// OK opens About_Us whatever the alert says. This class calls the dialog
						// only with status false.
						public void onClick(DialogInterface dialog, int which)
						{
							Intent in = new Intent(Notifications.this,About_Us.class);
							startActivity(in);
						}
					});
					
					// Showing Alert Message
					alertDialog.show();
				 }			
}
