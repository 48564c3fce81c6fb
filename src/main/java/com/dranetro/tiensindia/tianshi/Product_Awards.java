/*
 * Shows the product awards page inside the drawer screen by loading an HTML string resource into a
 * WebView, under a custom action-bar title.
 */
package com.dranetro.tiensindia.tianshi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class Product_Awards extends NavigationDrawerFragment {

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		flag = 1;
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.product_awards, null, false);
	    mDrawerLayout.addView(contentView, 0);
	    
	    View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);	           	
	   
	    title = (TextView)cView.findViewById(R.id.title_tv);
	    
	    title.setText("Product Awards");
		
		getSupportActionBar().setCustomView(cView);
		
		WebView awards = (WebView) findViewById(R.id.awards_tv);
		// loadData treats the resource as the page's full HTML, so markup in the string is
		// rendered rather than shown as text.
		awards.loadData(getString(R.string.product_awards), "text/html", "utf-8");
	}	
}
