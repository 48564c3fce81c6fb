/*
 * Shows one entry picked on a list screen. The image URL and description arrive as the intent
 * extras "Image" and "Description". The image is loaded with Picasso behind a placeholder, and the
 * text is set below it.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class MainlandChina_details extends NavigationDrawerFragment
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.mainlandchina_details, null, false);
        mDrawerLayout.addView(contentView, 0);
        flag = 2;
        LayoutInflater mInflater = getLayoutInflater();
        View cView = mInflater.inflate(R.layout.custom_action_bar, null);
        title=(TextView)cView.findViewById(R.id.title_tv);
        // ForeignCountries puts "Foreign" in the intent. Without it, as from MainLandChina, the
        // title is "MainLand China".
        if(getIntent().getBooleanExtra("Foreign", false))
            title.setText("ForeignCountries");
        else
            title.setText("MainLand China");
        getSupportActionBar().setCustomView(cView);
        Intent in=getIntent();
        // Requires an intent that carries extras; both list screens put both keys before starting
        // this screen.
        String Image=in.getExtras().getString("Image");
        String description=in.getExtras().getString("Description");
        // Looked up on contentView, the layout inflated above, rather than on the whole activity.
        ImageView mainImage=(ImageView)contentView.findViewById(R.id.img_details);
        TextView mainDesc=(TextView)contentView.findViewById(R.id.dec_details);
            Picasso.with(getApplicationContext()).load(Image).placeholder(R.drawable.img_pre).fit().into(mainImage);
            mainDesc.setText(description);
    }
}
