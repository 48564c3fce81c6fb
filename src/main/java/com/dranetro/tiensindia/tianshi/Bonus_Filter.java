/*
 * Lets the user pick a month and year for the bonus statement and opens Bonus with them. Both
 * spinners start at today's month and year. The Go image sends the month as its two-digit code and
 * the year as the four-digit label.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class Bonus_Filter  extends NavigationDrawerFragment {
    Spinner year,month;
    ImageView go_bt;
    /**
     * months and sIds are parallel lists, so one index gives both a label and its code: index 2 is
     * "MAR" and "03".
     */
    ArrayList<String> years,months,sIds;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag=1;
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.bonus_filter,null, false);
        mDrawerLayout.addView(contentView, 0);
        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView)cView.findViewById(R.id.title_tv);
        title.setText("Distributor Bonus");
        getSupportActionBar().setCustomView(cView);
        year=(Spinner)findViewById(R.id.year_sp);
        month=(Spinner)findViewById(R.id.month_sp);
        go_bt=(ImageView)findViewById(R.id.go);
        years=new ArrayList<String>();
        months=new ArrayList<>();
        months.add("JAN");months.add("FEB");months.add("MAR");months.add("APR");
        months.add("MAY");months.add("JUN");months.add("JUL");months.add("AUG");months.add("SEP");months.add("OCT");months.add("NOV");months.add("DEC");

        sIds=new ArrayList<>();
        sIds.add("01");sIds.add("02");sIds.add("03");sIds.add("04");
        sIds.add("05");sIds.add("06");sIds.add("07");sIds.add("08");sIds.add("09");sIds.add("10");sIds.add("11");sIds.add("12");

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0 for January, which matches the index into months.
        int mn = cal.get(Calendar.MONTH);
        int yr = cal.get(Calendar.YEAR);
        // Builds 33 year labels, 2008 to 2040 inclusive.
        for(int i=2008;i<=2040;i++)
        {
            years.add(String.valueOf(i));
        }
        ArrayAdapter yr_adt=new ArrayAdapter(this,R.layout.spinner_item,years);
        ArrayAdapter mon_adt=new ArrayAdapter(this,R.layout.spinner_item,months);
        yr_adt.setDropDownViewResource(R.layout.spinner_dropdown);
        mon_adt.setDropDownViewResource(R.layout.spinner_dropdown);
        year.setAdapter(yr_adt);
        month.setAdapter(mon_adt);
        month.setSelection(mn);
        // Finds the current year's label in the adapter; getPosition returns -1 if that year lies
        // outside the list.
        int spinnerPosition = yr_adt.getPosition(String.valueOf(yr));
        year.setSelection(spinnerPosition);
        go_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the selected position to its code, for example MAR at position 2 to "03",
                // which is the form Bonus puts in the request.
                String mon = sIds.get(month.getSelectedItemPosition());

                Intent in = new Intent(Bonus_Filter.this,Bonus.class);
                in.putExtra("month", mon);
                in.putExtra("year", year.getSelectedItem().toString());
                startActivity(in);
            }
        });
    }

    }
