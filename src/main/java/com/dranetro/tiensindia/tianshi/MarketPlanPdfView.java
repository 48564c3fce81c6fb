/*
 * Displays one market-plan PDF by loading it in a WebView through an online document viewer. The
 * file path arrives as the "pdf" extra from MarketPlan. A cancelable progress dialog stays up
 * until the WebView reports the page finished.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class MarketPlanPdfView extends NavigationDrawerFragment{

	private ProgressDialog progressDialog;
	String pdf_path;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		flag = 2;

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.promotionalpolicy, null,
				false);
		// The drawer content is added here, but setContentView later replaces the activity's whole
		// content with the WebView.
		mDrawerLayout.addView(contentView, 0);

		LayoutInflater mInflater = getLayoutInflater();
		View cView = mInflater.inflate(R.layout.custom_action_bar, null);

		title = (TextView) cView.findViewById(R.id.title_tv);

		ImageView back = (ImageView) cView.findViewById(R.id.menu_ic);

		back.setVisibility(View.GONE);

		title.setText("PDF Files");

		getSupportActionBar().setCustomView(cView);

		Intent in = getIntent();
		// Requires the "pdf" extra; an intent without extras makes getExtras return null and this
		// line throw.
		pdf_path = in.getExtras().getString("pdf");

		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
		progressDialog.setMessage("Please Wait...");
		progressDialog.setCancelable(true);
		
		showProgressDialog();

		WebView mWebView = new WebView(MarketPlanPdfView.this);
		mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// The PDF address, a base folder plus pdf_path, is encoded whole with Uri.encode so it
		// fits as the url parameter of the viewer's query string.
		mWebView
				.loadUrl("http://docs.google.com/gview?embedded=true&url="
						+ Uri.encode("http://content.example/app/pdf" + "/" + pdf_path));

		setContentView(mWebView);

		// The listener dismisses the dialog when loading ends; if the user cancelled it earlier,
		// hideProgressDialog finds it not showing and does nothing.
		mWebView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				hideProgressDialog();
			}
		});
	}
	
	private void showProgressDialog() {
		if (!progressDialog.isShowing())
			progressDialog.show();
	}

	private void hideProgressDialog() {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
}
