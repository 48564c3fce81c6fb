/*
 * Builds rows for the promotion PDF list. Each row shows a name and takes a highlighted background
 * when its flag is 1, or the plain one when it is 0. The row count comes from pdfname, and
 * pdfcheck is read at the same position, so both lists must line up.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PromotionpdfListAdapter extends ArrayAdapter {

    private Context context;
    private LayoutInflater inflater;

    // Create object for string array list
    private ArrayList<String>  pdfname;
    private ArrayList<String> pdfcheck;

    TextView tv;

    // Constructor
    public PromotionpdfListAdapter(Context context, ArrayList<String> pdfname,ArrayList<String> pdfcheck) {
        super(context,R.layout.promotion_pdf_listadapter,pdfname);
        this.context = context;
        this.pdfname = pdfname;
        this.pdfcheck = pdfcheck;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;

        // A new row is inflated on every call and convertView is ignored, so no row is recycled.
        view = inflater.inflate(R.layout.promotion_pdf_listadapter, parent, false);
            // Assigning variable
        tv = (TextView)view.findViewById(R.id.pdfdetail_tv);

        tv.setText(pdfname.get(position));


        // A flag other than 1 or 0 keeps the background defined in the row layout.
        if(pdfcheck.get(position).equals("1"))
        {

   view.setBackgroundResource(R.drawable.promotional_new);
        }
        else if(pdfcheck.get(position).equals("0"))
        {
            view.setBackgroundResource(R.drawable.promotional);
        }
        return view;
    }
}
