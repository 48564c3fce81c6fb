/*
 * Shows the brand-values page inside the navigation drawer. It installs the layout and the titled
 * action bar, then renders two HTML string resources in two WebViews.
 */
package com.dranetro.tiensindia.tianshi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class Brand_Values extends NavigationDrawerFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag=1;
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.brand_values,null, false);
        mDrawerLayout.addView(contentView, 0);
        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView)cView.findViewById(R.id.title_tv);
        title.setText("Brand Values");
        getSupportActionBar().setCustomView(cView);

        WebView brand=(WebView)findViewById(R.id.brand_tv);
        WebView brand1=(WebView)findViewById(R.id.brand_tv2);
        // loadData treats the resource text as HTML, and the two WebViews are filled independently
        // of each other.
        brand.loadData(getString(R.string.brand_values), "text/html", "utf-8");
        brand1.loadData(getString(R.string.brand_values1), "text/html", "utf-8");
    }
}
