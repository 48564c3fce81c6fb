/*
 * Builds notification rows from three parallel lists: titles, descriptions and a marker string for
 * each item. ArrayAdapter counts the title list, and getView reads all three at the same position.
 * The marker picks the row background.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Notification_Custom extends ArrayAdapter {

	private LayoutInflater inflater;
	TextView notif_name, notif_desc;
	private ArrayList<String> notifTitle,notifdDesc,notifCheckSum;
	private Context context;
	 /**
	  * Both other lists need at least as many entries as the titles, because the titles set the
	  * row count.
	  */
	 public Notification_Custom(Context context, ArrayList<String> notifTitle,ArrayList<String> notifdDesc,ArrayList<String> notifCheckSum) {

       super(context, R.layout.notification_listview, notifTitle);
       this.context = context;
       this.notifTitle = notifTitle;
       this.notifdDesc = notifdDesc;
       this.notifCheckSum = notifCheckSum;
       inflater = LayoutInflater.from(context);
   }
	 public View getView(int position, View convertView, ViewGroup parent)
	 { 
		 
		 View view = inflater.inflate(R.layout.notification_listview, parent, false);
		 notif_name = (TextView) view.findViewById(R.id.notify_title);
		 notif_desc = (TextView) view.findViewById(R.id.notify_desc);
		 notif_name.setText(notifTitle.get(position));
		 notif_desc.setText(notifdDesc.get(position));
		 
		 notif_desc.setMaxLines(3);
		 notif_desc.setEllipsize(TextUtils.TruncateAt.END);
		 
		 
		 // Marker "1" gives the new-item background and "0" the plain one. Any other value keeps
		 // the background the layout was inflated with.
		 if(notifCheckSum.get(position).equals("1"))
		 {
			 view.setBackgroundResource(R.drawable.notification_new);
		 }
		 else if(notifCheckSum.get(position).equals("0"))
		 {
			 view.setBackgroundResource(R.drawable.notification_bg);
		 }
		 
		
		 return view;
	 }

}
