/*
 * Shows the chairman's address inside the navigation drawer with its own action-bar title, by
 * loading an HTML file bundled in the app's assets into a WebView.
 */
package com.dranetro.tiensindia.tianshi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class Chairman_Address  extends  NavigationDrawerFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag=1;
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.chairman_address,null, false);
        mDrawerLayout.addView(contentView, 0);
        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView)cView.findViewById(R.id.title_tv);
        title.setText("Chairman's Address");
        getSupportActionBar().setCustomView(cView);
        WebView address=(WebView)findViewById(R.id.address_tv);
        // The android_asset path reads from the app package's assets folder, so the page loads
        // without any network access.
        address.loadUrl("file:///android_asset/address.html");
    }
}
