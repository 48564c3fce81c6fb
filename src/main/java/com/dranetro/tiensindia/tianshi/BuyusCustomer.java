package com.dranetro.tiensindia.tianshi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Static page, opened by Detail_Products' customer Buy Now button, on how a customer orders.
 */
public class BuyusCustomer extends NavigationDrawerFragment {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		flag = 2;
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.buy_now, null, false);
	    mDrawerLayout.addView(contentView, 0);

	    View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
	    title = (TextView)cView.findViewById(R.id.title_tv);
	    title.setText("Buy Now");
		getSupportActionBar().setCustomView(cView);

		WebView buy = (WebView) findViewById(R.id.buy_tv);
		buy.loadData(getString(page()), "text/html", "utf-8");
	}

	/** The string resource this page shows. */
	int page() {
		return R.string.buy_customer;
	}
}
