/*
 * Shows one product from Intent extras: its name, its code, an image loaded by Picasso from
 * img_path, and an HTML description in a WebView. The video button is hidden when video_path is
 * empty; otherwise it opens Videos_Product with that path. Two buy handlers, wired as onClick from
 * the layout, open the purchase screens. One opens BuyusCustomer directly; the other opens
 * BuyUsDistributor only when the inherited flag1 is 4.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

public class Detail_Products  extends NavigationDrawerFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.detail_products, null, false);
        mDrawerLayout.addView(contentView, 0);

        flag = 2;
        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView) cView.findViewById(R.id.title_tv);
        title.setText("Product Details");
        getSupportActionBar().setCustomView(cView);

        Intent in = getIntent();
        // getExtras() must return non-null, so the starting Intent has to carry extras. pro_name
        // and v_path are final so the click listener can use them.
        final String pro_name = in.getExtras().getString("pro_name");
        String pro_code = in.getExtras().getString("pro_code");
        String path = in.getExtras().getString("img_path");
        String description = in.getExtras().getString("description");
        final String v_path = in.getExtras().getString("video_path");

        TextView prod_name = (TextView) findViewById(R.id.prod_name);
        TextView prod_code = (TextView) findViewById(R.id.prod_code);
        ImageView prod_img = (ImageView) findViewById(R.id.product_img);
        Button vbt = (Button) findViewById(R.id.video_bt);
        // video_path must be present. An empty string means there is no video, so the button is
        // removed from the layout.
        if(v_path.equals(""))
            vbt.setVisibility(View.GONE);
        else
            vbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(Detail_Products.this, Videos_Product.class);
                        in.putExtra("video_path", v_path);
                    System.out.println("Test  "+v_path);
                    startActivity(in);
                }
            });

        WebView desc = (WebView) findViewById(R.id.product_desc_tv);
        // The placeholder shows while the image loads; fit() scales the image to the ImageView's
        // size.
        Picasso.with(getApplicationContext()).load(path).placeholder(R.drawable.img_pre).fit().into(prod_img);
        desc.loadData(description,"text/html","utf-8");
        prod_name.setText(pro_name);
        prod_code.setText("Product Code : " + pro_code);

    }
    //It is for click events of BuyNow button (onClick function at design side)
    public void buyNowCustomer(View v) {
        Intent i = new Intent(getApplicationContext(), BuyusCustomer.class);
        startActivity(i);
    }

    //It is for click events of BuyNow button (onClick function at design side)
    public void buyNowDistributor(View v) {
        // Any other value of flag1 keeps the user here, with a toast asking for distributor login.
        if (flag1 == 4) {
            Intent i = new Intent(getApplicationContext(), BuyUsDistributor.class);
            startActivity(i);
        } else {
            Toast.makeText(getApplicationContext(), "Please distributor login...!", Toast.LENGTH_LONG).show();
        }
    }
}
