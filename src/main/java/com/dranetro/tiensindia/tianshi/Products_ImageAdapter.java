/*
 * Turns a list of image URLs and a matching list of product names into rows, each showing one
 * image with its name. The URL list is what ArrayAdapter counts.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Products_ImageAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	ImageView img;
	TextView prod_name;
	private ArrayList<String> imageUrls,prodNames;
	private Context context;
	 /**
	  * prodNames must be at least as long as imageUrls, since both are read at the same position.
	  */
	 public Products_ImageAdapter(Context context, ArrayList<String> imageUrls,ArrayList<String> prodNames) {

       super(context, R.layout.products_itemview, imageUrls);
       this.context = context;
       this.imageUrls = imageUrls;
       this.prodNames = prodNames;
       inflater = LayoutInflater.from(context);
   }
	 public View getView(int position, View convertView, ViewGroup parent)
	 {
		 View view = inflater.inflate(R.layout.products_itemview, parent, false);
		 img = (ImageView) view.findViewById(R.id.lv_img);
		 prod_name = (TextView) view.findViewById(R.id.product_name_tv);
                     
        
        // Picasso shows img_pre until the image arrives, and fit() scales the image to the
        // ImageView's measured size.
        Picasso.with(this.context).load(imageUrls.get(position)).placeholder(R.drawable.img_pre).fit().into(img);
        prod_name.setText(prodNames.get(position));
		 
		 return view;
	 }
}
