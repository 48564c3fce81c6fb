/*
 * Home screen. It puts the about_us layout under the drawer, sets "About Us" as the custom
 * action-bar title, and renders the about_us HTML string resource in a WebView.
 */
package com.dranetro.tiensindia.tianshi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Home page: drawer group 0, and where the no-connection alerts and Back lead.
 */
public class About_Us extends NavigationDrawerFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag=3;
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.about_us,null, false);
        // Index 0 makes this the DrawerLayout's first child, which is where it expects the main
        // content.
        mDrawerLayout.addView(contentView, 0);
        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView)cView.findViewById(R.id.title_tv);
        title.setText("About Us");
        getSupportActionBar().setCustomView(cView);

        WebView about=(WebView)findViewById(R.id.about_tv);
        about.loadData(getString(R.string.about_us), "text/html", "utf-8");
    }
}
