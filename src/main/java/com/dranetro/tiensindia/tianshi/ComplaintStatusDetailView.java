/*
 * Shows one service request in detail. It inserts its layout into the drawer layout of
 * NavigationDrawerFragment, reads thirteen string extras from the starting Intent and copies them
 * into matching TextViews. Three fields are rewritten for display: a status of "0" shows the
 * pending string and any other value shows the closed string, an empty remark shows "-", and a
 * closed date of "0000-00-00" shows "-". The class also offers a dialog helper that leads to
 * About_Us, and it overrides Back with an empty handler.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class ComplaintStatusDetailView extends NavigationDrawerFragment {
    /**
     * Raw values from the Intent extras; each one is null when the starting Intent did not carry
     * that key.
     */
    String d_id, d_name, mobile_no, email_id, product_name, problem_details, ref_no, branch_name, status, remark, complaint_number, com_closed_date, complaint_date;
    TextView d_id_tv,d_name_tv, mobile_no_tv, email_id_tv, product_name_tv, problem_details_tv, ref_no_tv, branch_name_tv, status_tv, remark_tv, complaint_number_tv, com_closed_date_tv, complaint_date_tv;
    Intent intent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_complaint_status_detail_view, null, false);
        // Inserted at index 0 so the screen content comes before the children the superclass
        // already added to the drawer layout.
        mDrawerLayout.addView(contentView, 0);
        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView) cView.findViewById(R.id.title_tv);
        title.setText("Service Request Status");
        getSupportActionBar().setCustomView(cView);

        d_id_tv = (TextView) findViewById(R.id.distributor_id);
        d_name_tv = (TextView) findViewById(R.id.distributor_name);
        mobile_no_tv = (TextView) findViewById(R.id.distributor_phone);
        email_id_tv = (TextView) findViewById(R.id.distributor_email);
        problem_details_tv = (TextView) findViewById(R.id.distributor_equipment_details);
        product_name_tv = (TextView) findViewById(R.id.distributor_equipment);
        ref_no_tv = (TextView) findViewById(R.id.distributor_referenceno);
        branch_name_tv = (TextView) findViewById(R.id.distributor_branch_name);
        status_tv = (TextView) findViewById(R.id.complaint_status);
        remark_tv = (TextView) findViewById(R.id.complaint_remarks);
        complaint_number_tv = (TextView) findViewById(R.id.complaint_no);
        com_closed_date_tv = (TextView) findViewById(R.id.complaint_closed_date);
        complaint_date_tv = (TextView) findViewById(R.id.complaint_date);
        // The keys read here must match the ones the sender puts in; the number is read under
        // "complaint_no", not "complaint_number".
        intent = getIntent();
        d_id = intent.getStringExtra("d_id");
        d_name= intent.getStringExtra("d_name");
        mobile_no = intent.getStringExtra("mobile_no");
        email_id = intent.getStringExtra("email_id");
        product_name = intent.getStringExtra("product_name");
        problem_details = intent.getStringExtra("problem_details");
        ref_no = intent.getStringExtra("ref_no");
        branch_name = intent.getStringExtra("branch_name");
        status = intent.getStringExtra("status");
        remark = intent.getStringExtra("remark");
        complaint_number= intent.getStringExtra("complaint_no");
        com_closed_date = intent.getStringExtra("com_closed_date");
        complaint_date = intent.getStringExtra("complaint_date");
        d_id_tv.setText(d_id);
        d_name_tv.setText(d_name);
        mobile_no_tv.setText(mobile_no);
        email_id_tv.setText(email_id);
        product_name_tv.setText(product_name);
        problem_details_tv.setText(problem_details);
        ref_no_tv.setText(ref_no);
        branch_name_tv.setText(branch_name);
        // status, remark and com_closed_date must be present, because equals is called on them
        // directly. For status, "0" gives pending and any other value, such as "1", gives closed.
        if(status.equals("0"))
            status_tv.setText(R.string.pending);
        else
            status_tv.setText(R.string.closed);
        if(remark.equals(""))
            remark_tv.setText("-");
        else
            remark_tv.setText(remark);
        complaint_number_tv.setText(complaint_number);
        // The all-zero date string is displayed as a dash; any other value is shown unchanged.
        if(com_closed_date.equals("0000-00-00"))
            com_closed_date_tv.setText("-");
        else
            com_closed_date_tv.setText(com_closed_date);
        complaint_date_tv.setText(complaint_date);
    }

    /**
     * Builds and shows a one-button dialog. status picks the success icon when true and the fail
     * icon when false. Pressing OK starts About_Us rather than only closing the dialog. status is
     * a boxed Boolean, so it is unboxed in the ternary.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent in = new Intent(ComplaintStatusDetailView.this, About_Us.class);
                startActivity(in);
            }

        });
        alertDialog.show();
    }
    /**
     * Left empty, so the Back key neither finishes this screen nor reaches the superclass handler.
     */
    @Override
    public void onBackPressed() {

    }
}
