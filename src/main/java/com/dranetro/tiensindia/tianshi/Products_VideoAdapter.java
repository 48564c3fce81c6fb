/*
 * Binds video entries to list rows, each showing a thumbnail, a name and a description. The
 * thumbnail address is the photos base address joined to the stored path. The three lists are read
 * at the same position, and the row count comes from imgUrls, so the other two lists must be at
 * least as long.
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

public class Products_VideoAdapter extends ArrayAdapter {

    private Context context;
    private LayoutInflater inflater;

    // Create array list object
private ArrayList<String> imgUrls;
    private ArrayList<String> videoNames;
    private ArrayList<String> videoDesc;

    /**
     * Row views are held in fields and overwritten on each getView call, so they only refer to the
     * row being bound at that moment.
     */
    ImageView video;
    TextView video_name, video_desc;

    // Constructor
    public Products_VideoAdapter(Context context, ArrayList<String> imgUrls, ArrayList<String> videoNames, ArrayList<String> videoDesc) {
        super(context, R.layout.video_itemview, imgUrls);
        this.context = context;
        this.imgUrls = imgUrls;
        this.videoNames = videoNames;
        this.videoDesc = videoDesc;

        inflater= LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when the list offers one; otherwise a new one is inflated from
        // video_itemview.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_itemview, parent, false);
        }

        // Assigning variable
        video = (ImageView) convertView.findViewById(R.id.vid_img);
        video_name = (TextView) convertView.findViewById(R.id.vid_name_tv);
        video_desc = (TextView) convertView.findViewById(R.id.vid_desc_tv);

        String imgUrl_sep = imgUrls.get(position);

        // Print value
        System.out.println("Test " + imgUrl_sep);

        // Load picture using Picasso
        Picasso.with(context)
                .load("http://media.catalog.example/store/photos/"+imgUrl_sep)
                .placeholder(R.drawable.img_pre)
                .fit()
                .into(video);

        //set tv
        video_name.setText(videoNames.get(position));
        video_desc.setText(videoDesc.get(position));

        return convertView;
    }
}
