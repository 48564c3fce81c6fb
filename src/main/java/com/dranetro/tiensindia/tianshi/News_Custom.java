/*
 * Adapts two parallel string lists, titles and descriptions, into rows for a list view. The title
 * list is what ArrayAdapter counts, so each position in it reads the description at the same
 * index, and every row gets the same plain background.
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

public class News_Custom extends ArrayAdapter
{

	private LayoutInflater inflater;
	TextView notif_name, notif_desc;
	private ArrayList<String> notifTitle,notifdDesc;
	private Context context;
	 /**
	  * The description list must be at least as long as the title list, since getView indexes both
	  * with one position.
	  */
	 public News_Custom(Context context, ArrayList<String> notifTitle,ArrayList<String> notifdDesc) {

      super(context, R.layout.notification_listview, notifTitle);
      this.context = context;
      this.notifTitle = notifTitle;
      this.notifdDesc = notifdDesc;      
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
		 
		 view.setBackgroundResource(R.drawable.notification_bg);
		 
		 return view;
	 }

}
