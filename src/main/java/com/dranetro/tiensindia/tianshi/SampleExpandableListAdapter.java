/*
 * Feeds an expandable list from a two-dimensional string array: each outer row is a group, and its
 * strings are that group's children, rendered as HTML. Group titles and icons come from the group
 * position, not from the array. Positions from 7 up are read from one of two menus, chosen by
 * flag1, which is copied when the adapter is built. With flag1 equal to 4, positions 7 to 13 hold
 * the longer menu; otherwise only 7 to 9 have titles. A position with no title leaves the
 * passed-in view untouched.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import java.util.ArrayList;

public class SampleExpandableListAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter
{

	private String[][] data;
	public Context context;
	private LayoutInflater vi;
    public ArrayList<String> groupItem = new ArrayList<String>();
    /**
     * Both flags are read once from the static fields at construction, so a later change there
     * only shows in a new adapter.
     */
    public int flag = NavigationDrawerFragment.flag;
    public int flag1 = NavigationDrawerFragment.flag1;
	int groupCount;

	private static final int GROUP_ITEM_RESOURCE = R.layout.group_item;
	private static final int CHILD_ITEM_RESOURCE = R.layout.child_item;

	public SampleExpandableListAdapter(Context context,Activity activity, String[][] data)
	{
		this.data = data;
		this.context = context;
		vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		groupCount = data.length;
	}

	@Override
	public String getChild(int groupPosition, int childPosition)
	{
		// Positions outside the array throw ArrayIndexOutOfBoundsException rather than returning
		// null.
		return data[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child ids repeat across groups, since only the child position is used: child 0 of group
		// 1 and child 0 of group 2 both get id 0.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return data[groupPosition].length;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent)
	{
		View v = convertView;
		String child = this.getChild(groupPosition, childPosition);

		if (child != null) 
		{
			// A fresh view is inflated for every non-null child and the recycled view is never
			// reused; a null child returns the recycled view as given.
			v = vi.inflate(CHILD_ITEM_RESOURCE, null);
			ViewHolder holder = new ViewHolder(v);
			holder.text.setText(Html.fromHtml(child));
		}
		return v;
	}

	@Override
	public String getGroup(int groupPosition)
	{
		// Gives a synthetic label, not the title shown on screen, which is chosen in getGroupView.
		return ("group-" + groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return data.length;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		View v = convertView;
		String group = null;
		// A zero resource id clears the image, so a group that never sets id_plus or id_minus
		// shows no expand indicator, as with group 0 or 3.
		int id_res = 0;
        int id_plus = 0;
        int id_minus = 0;
		long group_id = getGroupId(groupPosition);

				if(group_id ==0)
                {
                    group = "About Us";
                    id_res=R.drawable.icon_aboutus;
                }
                else if(group_id ==1)
			    {
				group = "Achievements";
				id_res=R.drawable.icon_achievements;
                id_plus = R.drawable.icon_plus;
                id_minus = R.drawable.icon_minus;
			    }
			else if(group_id ==2)
			{
				group = "Chairman Hal Varden";
                id_res = R.drawable.icon_menu_chairman;
                id_plus = R.drawable.icon_plus;
                id_minus = R.drawable.icon_minus;
			}
			else if(group_id ==3)
			{
				group = "Brand Values";
				id_res=R.drawable.icon_brand_values;
			}
			else if(group_id ==4)
			{
				group = "New Products";
				id_res=R.drawable.icon_new_products;
                // The indicator is shown unless the static value is exactly "0"; a null value also
                // gets it.
                if (!"0".equals(SplashScreen.c)) {
                    id_plus  = R.drawable.icon_plus;
                    id_minus = R.drawable.icon_minus;
                }
			}
			else if(group_id ==5)
			{
				group = "Norvale India Products";
				id_res=R.drawable.icon_tiens_products;
                id_plus = R.drawable.icon_plus;
                id_minus = R.drawable.icon_minus;
			}
            else if(group_id ==6)
            {
                group = "Product Awards";
                id_res=R.drawable.icon_product_awards;
            }

        // Positions 0 to 6 are the same in both menus; only positions 7 and up depend on flag1.
        if(flag1!=4){
			if(group_id ==7)
			{
			group = "Distributor Login";
			id_res=R.drawable.icon_distributor_login;
			}
            else if(group_id ==8)
            {
                group = "Service Request Registration";
                id_res=R.drawable.icon_contact;
                id_plus = R.drawable.icon_plus;
                id_minus = R.drawable.icon_minus;
            }
            else if(group_id ==9)
			{
                group = "Contact Us";
				id_res=R.drawable.icon_contact;
			}
        }
        else if(flag1==4)
        {
            if(group_id ==7)
            {
                group = "Product Videos";
                id_res=R.drawable.icon_product_videos;
            }
            else if(group_id ==8)
            {
                group = "Promotion Policies";
                id_res=R.drawable.icon_promotional_policies;
            }
            else if(group_id ==9)
            {
                group = "Marketing Plans";
                id_res=R.drawable.icon_market_plans;
            }
            else if(group_id ==10)
            {
                group = "Distributor Bonus";
                id_res=R.drawable.icon_bonus;
            }
            else if(group_id ==11)
            {
                group = "Notifications";
                id_res=R.drawable.icon_menu_notification;
            }
            else if(group_id ==12)
            {
                group = "Logout";
                id_res=R.drawable.icon_distributor_login;
            }
            else if(group_id ==13)
            {
                group = "Contact Us";
                id_res=R.drawable.icon_contact;
            }
        }

        // For example, position 10 with flag1 not 4 matches no branch, so group stays null and the
        // recycled view is returned.
        if (group != null) 
		{
			v = vi.inflate(GROUP_ITEM_RESOURCE, null);
			ViewHolder holder = new ViewHolder(v);
			holder.text.setText(Html.fromHtml(group));
			holder.imageview.setImageResource(id_res);
			// The plus icon is set first and replaced by minus when expanded; groups with both ids
			// zero end up blank either way.
			holder.imgview.setImageResource(id_plus);
			if (isExpanded)
				holder.imgview.setImageResource(id_minus);
		}
		return v;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}


}
