/*
 * Launcher. It fires one GET for each of the five new-product categories on a shared queue and
 * records whether each is empty. Once all five have answered, by reply or error, it publishes the
 * results in the static fields, marks a stored login, opens About_Us and finishes.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dranetro.tiensindia.tianshi.utils.Const;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher. Finds which new-product categories have products, restores a stored login, then opens
 * About_Us.
 */
public class SplashScreen extends Activity {
    /**
     * "0" (this literal: the drawer compares with ==) when that new-product category is empty,
     * "1" when it has products; c counts the categories that are not empty.
     */
    public static String p1, p2, p3, p4, p5, c;

    /**
     * Order matters: the reply for index i fills p(i+1).
     */
    private static final String[] NEW_PRODUCT_URLS = {Const.URL_NEW_PROD_DETAILS_1, Const.URL_NEW_PROD_DETAILS_2,
            Const.URL_NEW_PROD_DETAILS_3, Const.URL_NEW_PROD_DETAILS_4, Const.URL_NEW_PROD_DETAILS_5};
    private final String[] categories = new String[5];
    /**
     * Counts callbacks. Volley calls listeners on the main thread, so the plain increment does not
     * race.
     */
    private int answered = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        for (int i = 0; i < NEW_PRODUCT_URLS.length; i++) {
            final int category = i;
            requestQueue.add(new JsonObjectRequest(Request.Method.GET, NEW_PRODUCT_URLS[i], null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // An entry with id "0" is the backend's empty list, as Products_New reads it.
                                JSONArray products = response.getJSONArray("PRODUCTDETAILS");
                                // Example: an empty array, or one whose first entry has id "0",
                                // gives "0". Any other first entry gives "1".
                                boolean empty = products.length() == 0 || products.getJSONObject(0).getString("id").equals("0");
                                categories[category] = empty ? "0" : "1";
                            } catch (JSONException e) {
                                // An unreadable reply leaves its slot null.
                                e.printStackTrace();
                            }
                            // Called on success, on parse failure and on error alike, so any fifth
                            // callback moves the launcher on.
                            answered();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volly Error" + error.toString());
                    answered();
                }
            }));
        }
    }

    private void answered() {
        // Returns early until all five callbacks have arrived.
        if (++answered < NEW_PRODUCT_URLS.length)
            return;
        p1 = categories[0];
        p2 = categories[1];
        p3 = categories[2];
        p4 = categories[3];
        p5 = categories[4];
        int shown = 0;
        for (String category : categories) {
            // Compares by reference with the literal stored above. A null slot from a failed or
            // unreadable reply is not that literal, so it is counted. Example: one empty category
            // out of five gives c "4".
            if (category != "0")
                shown++;
        }
        c = String.valueOf(shown);

        SQLite_Controller dbcon = new SQLite_Controller(this);
        dbcon.open();
        // Any stored login row sets flag1 to 4; LoginTest checks this after a login.
        if (dbcon.fetchCount() > 0)
            NavigationDrawerFragment.flag1 = 4;
        dbcon.close();

        startActivity(new Intent(this, About_Us.class));
        // Finishing removes the splash from the back stack, so Back cannot return to it.
        finish();
    }
}
