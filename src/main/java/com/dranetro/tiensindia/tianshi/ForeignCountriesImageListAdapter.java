/*
 * Binds one row per image URL. Each row inflates a fresh layout, loads the image at that position
 * with Picasso behind a placeholder, and shows the matching description clipped to two lines with
 * an ellipsis. The row count comes from the URL list passed to the superclass, so the description
 * list must be at least as long, or getView fails on the missing index.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * This class is the CustomList Adapter class which is used to load data in
 * List view.
 */
public class ForeignCountriesImageListAdapter extends ArrayAdapter {
    /**
     * These hold the views of the row built last; each getView call overwrites them.
     */
    ImageView img,viewMore;
    TextView des;
    private Context context;
    private ArrayList<String> imageUrls, descrip;
    private LayoutInflater inflater;

    public ForeignCountriesImageListAdapter(Context context, ArrayList<String> imageUrls, ArrayList<String> descrip) {
        super(context, R.layout.mainlandchinaimgview, imageUrls);
        this.context = context;
        this.imageUrls = imageUrls;
        this.descrip = descrip;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.mainlandchinaimgview, parent, false);
        img = (ImageView) view.findViewById(R.id.mainland_img);
        viewMore=(ImageView) view.findViewById(R.id.img_viewmore);
        des=(TextView)view.findViewById(R.id.description_tv);
        Picasso.with(context).load(imageUrls.get(position)).placeholder(R.drawable.img_pre).fit().into(img);
        des.setText(descrip.get(position));
        des.setMaxLines(2);
        des.setEllipsize(TextUtils.TruncateAt.END);
        return view;

    }
}
