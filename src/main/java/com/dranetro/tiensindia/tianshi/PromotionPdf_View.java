/*
 * Shows one PDF inside an online document viewer. The file name comes from the pdf extra, which
 * PromotionalPolicy sets from the tapped row. That name is joined to the pdf base address,
 * encoded, and passed to the viewer page in a WebView. A progress dialog is shown before loading
 * starts and closed when the page finishes.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.ProgressDialog;
import android.content.Context;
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

public class PromotionPdf_View extends NavigationDrawerFragment  {

    private ProgressDialog progressDialog;

    String pdf_path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag=2;
        // Inflating xml layout
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflator.inflate(R.layout.promotionalpolicy, null, false);

        // set content view to drawerlayout
        mDrawerLayout.addView(contentView, 0);

        //Custom Action Bar
        LayoutInflater inflater = getLayoutInflater();
        View cView = inflater.inflate(R.layout.custom_action_bar, null);
        title = (TextView) cView.findViewById(R.id.title_tv);
        ImageView menu_ic = (ImageView)cView.findViewById(R.id.menu_ic);
        // The menu icon is hidden on this screen.
        menu_ic.setVisibility(View.GONE);
        title.setText("PDF Files");
        getSupportActionBar().setCustomView(cView);

        Intent in = getIntent();
        // getExtras is read without a check, so the screen must be started with the pdf extra.
        pdf_path = in.getExtras().getString("pdf");

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(true);

        showProgressDialog();

        WebView mWebView = new WebView(this);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Uri.encode escapes the whole file address, so its colon, slashes and any query
        // characters stay inside the viewer's url parameter instead of splitting the outer query.
        mWebView.loadUrl("https://docs.google.com/gview?embedded=true&url="+Uri.encode("http://media.catalog.example/store/pdf/"+pdf_path));

        // The WebView becomes the activity's content view, replacing the layout added to the
        // drawer above.
        setContentView(mWebView);

        // Loading runs asynchronously, so a client set just after loadUrl still receives the
        // finish callback. onPageFinished may fire more than once, and the isShowing guard makes
        // the repeated hides harmless.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                hideProgressDialog();
            }

        });
    }

    // Method to show progress dialog
    private void showProgressDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    // Method to Hide progress dialog
    private void hideProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
