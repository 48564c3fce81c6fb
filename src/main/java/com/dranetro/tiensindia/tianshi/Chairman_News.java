/*
 * Fetches the chairman's news list once when the screen opens and shows it in a list whose rows
 * open Notification_Details. makeJsonObjReq sends one Volley GET. The response handler collects
 * titles and descriptions from the CHAIRMANNEWS array into two parallel lists, or shows a no-news
 * message when an entry has id "0". The same lists back both the adapter and the click handler, so
 * a row position indexes both.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chairman_News extends NavigationDrawerFragment {
    ListView news_list;
    /**
     * Parallel lists in which index i holds the title and the description of the same item; each
     * response replaces them with new lists.
     */
    ArrayList<String> news_title,news_desc;
    private ProgressDialog pDialog;
    TextView message;
    public String news_url = "http://news-portal.example/app/jsoncontrol.php?chairman=1";
    JSONArray news = null;
    /**
     * Static, so it is shared by every instance; after each response it holds the last entry's id,
     * or null.
     */
    public static String id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pDialog = new ProgressDialog(this);
        pDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        flag=1;
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Reuses the notifications layout with its list and error text views.
        View contentView = inflater.inflate(R.layout.notifications,null, false);
        mDrawerLayout.addView(contentView, 0);
        news_list=(ListView)findViewById(R.id.notify_lv);
        message=(TextView)findViewById(R.id.err_notify);
        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView)cView.findViewById(R.id.title_tv);
        title.setText("Chairman's News");
        getSupportActionBar().setCustomView(cView);

        // Called after the views above are bound, because the response handler writes to them.
        makeJsonObjReq();
    }
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    private void makeJsonObjReq() {
        // The dialog is hidden by the error listener or by one of the response branches.
        showProgressDialog();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                news_url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                news_title=new ArrayList<String>();
                news_desc=new ArrayList<String>();
                // Judged by this response alone: an empty or unreadable list leaves id null.
                id = null;
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    news = jObj.getJSONArray("CHAIRMANNEWS");

                    for (int i = 0; i < news.length(); i++) {
                        JSONObject jObject = news.getJSONObject(i);
                        // Each entry overwrites id, so after the loop only the last entry's id
                        // counts.
                        id=jObject.getString("id");
                        if(!id.equals("0")){
                            String title = jObject.getString("title");
                            String description = jObject.getString("description");
                            news_title.add(title);
                            news_desc.add(description);
                        }else
                        {
                            // An entry with id "0" marks the news list as empty; entries read
                            // before it stay in the lists.
                            message.setText("No News Available..");
                            message.setVisibility(View.VISIBLE);
                            news_list.setVisibility(View.GONE);
                            hideProgressDialog();
                        }

                    }

                } catch (JSONException e) {
                    Log.e("JSONException", "Error: " + e.toString());
                }
                // Null-safe test: a null id from an empty array or a failed parse still sets the
                // adapter, possibly with no rows, and only a last id of "0" skips it. A
                // JSONException part-way through keeps the entries read so far.
                if(!"0".equals(id)){
                    news_list.setAdapter(new News_Custom(Chairman_News.this,news_title,news_desc));
                    hideProgressDialog();
                    news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent in = new Intent(Chairman_News.this, Notification_Details.class);
                            in.putExtra("title",news_title.get(position));
                            in.putExtra("description",news_desc.get(position));
                            in.putExtra("action_title","Chairman's News");
                            startActivity(in);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only closes the dialog and logs; the message view stays as the layout
                // left it.
                hideProgressDialog();
                VolleyLog.d("TAG", "Error: " + error.getMessage());
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjReq);
    }

}
