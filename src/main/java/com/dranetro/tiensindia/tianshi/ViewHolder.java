/*
 * Looks up a text view and two image views inside a given view once, keeping them in public fields
 * for reuse.
 */
package com.dranetro.tiensindia.tianshi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public TextView text;
    public ImageView imgview;
    public CheckBox checkbox;
    public ImageView imageview;



    /**
     * Each lookup is cast to its widget type, and a missing id leaves the matching field null.
     */
    public ViewHolder(View view) {

        text= (TextView)view.findViewById(R.id.text1);

        imageview=(ImageView)view.findViewById(R.id.image1);

        imgview=(ImageView)view.findViewById(R.id.image2);


    }
}
