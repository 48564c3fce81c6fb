/*
 * Shows one notification in full inside the drawer screen. Its title, description and action-bar
 * heading come from the launching intent's extras. It reuses the list-row layout, so the text
 * lands in the same two views that the adapters fill.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class Notification_Details extends NavigationDrawerFragment {

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flag = 2;
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.notification_listview, null, false);
	    // Index 0 places the content first among the drawer layout's children, so views added
	    // after it draw over it.
	    mDrawerLayout.addView(contentView, 0);
		
	    Intent in = getIntent();
	    String tit = in.getExtras().getString("title");
	    String description = in.getExtras().getString("description");
	    String action_title = in.getExtras().getString("action_title");
	    
	    View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);           	
	   
	    title = (TextView)cView.findViewById(R.id.title_tv);	    
	    title.setText(action_title);		
		getSupportActionBar().setCustomView(cView);
		
		TextView notif_title = (TextView) contentView.findViewById(R.id.notify_title);
		TextView notif_desc = (TextView) contentView.findViewById(R.id.notify_desc);
		
		notif_title.setText(tit);
		notif_desc.setText(description);		
		
	}	
}
