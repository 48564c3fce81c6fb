/*
 * Builds rows for the market-plan list. Each row shows a PDF name and picks its background from a
 * parallel flag list: "1" gives the new style and "0" the plain one.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MarketplanListAdapter extends ArrayAdapter {

	private Context context;
	private LayoutInflater inflater;
	TextView tv;
	private ArrayList<String> mppdfname;
	/**
	 * Must be at least as long as mppdfname, since getView reads it at the same position.
	 */
	private ArrayList<String> mppdfcheck;

	public MarketplanListAdapter(Context context, ArrayList<String> mppdfname, ArrayList<String> mppdfcheck) {
		super(context, R.layout.marketplan_listadapter, mppdfname);
		this.context = context;
		this.mppdfname = mppdfname;
		this.mppdfcheck = mppdfcheck;

		inflater = LayoutInflater.from(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.marketplan_listadapter, parent, false);

		tv = (TextView) view.findViewById(R.id.marketpdfdetail_tv);
		
		tv.setText(mppdfname.get(position));

		// A flag other than "1" or "0" leaves the layout's own background.
		if (mppdfcheck.get(position).equals("1")) {
			view.setBackgroundResource(R.drawable.promotional_new);
		} else if (mppdfcheck.get(position).equals("0")) {
			view.setBackgroundResource(R.drawable.promotional);
		}
		return view;
	}
}
