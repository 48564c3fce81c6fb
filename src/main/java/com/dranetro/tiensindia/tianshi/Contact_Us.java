/*
 * Presents contact details as HTML in WebViews. A general contact page loads first. A radio group
 * picks one of three fixed lists (countries, Indian branches, world regions), and tapping the
 * TextView lv opens a dialog over the current list. Choosing an entry writes it into lv, hides the
 * general page and loads the matching string resource into a second WebView. The radio listener
 * and the click handler share state through the fields category, set_value and sp_title: the
 * listener swaps them, and the dialog reads them each time it opens.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class Contact_Us extends NavigationDrawerFragment {

    /**
     * Acts as a spinner: it shows the prompt or the last choice, and tapping it opens the picker
     * dialog.
     */
    TextView lv;
    ArrayList<String> sar;
    ArrayList<String> india_branches;
    ArrayList<String> global;
    String sp_title;
    String selected_text;
    /**
     * The list backing the current adapter. It must be the same list passed to category, so that
     * the dialog's index which points at the entry the user saw.
     */
    ArrayList<String> set_value;
    ArrayAdapter<String> category;
    WebView contact;
    /**
     * Index of the checked radio button among rg's children: 0 for countries, 1 for Indian
     * branches, 2 for global regions.
     */
    int pos;
    private RadioGroup rg;
    private RadioButton rb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited flag to 1; Detail_Products and Detail_Video set it to 2.
        flag = 1;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.contact_us, null, false);
        mDrawerLayout.addView(contentView, 0);
        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView) cView.findViewById(R.id.title_tv);
        title.setText("Contact Us");
        getSupportActionBar().setCustomView(cView);
        contact = (WebView) findViewById(R.id.contact_tv);
        contact.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        contact.loadData(getString(R.string.contact_us), "text/html", "utf-8");
        set_value = new ArrayList<>();
        sar = new ArrayList<>();
        sar.add("India");
        sar.add("Srilanka");
        sar.add("Nepal");
        sar.add("Bangladesh");
        sar.add("Pakistan");
        india_branches = new ArrayList<>();
        india_branches.add("Delhi");
        india_branches.add("Mumbai");
        india_branches.add("Chennai");
        india_branches.add("Hyderabad");
        india_branches.add("Kolkata");
        india_branches.add("Bangalore");
        india_branches.add("Guwahati");
        india_branches.add("Kochi");
        india_branches.add("Orrisa");
        india_branches.add("Union Territory");
        global = new ArrayList<>();
        global.add("Asia");
        global.add("Africa");
        global.add("Europe");
        global.add("North America");
        global.add("South America");

        rg = (RadioGroup) findViewById(R.id.radioGroup);
        lv = (TextView) findViewById(R.id.hq_lv);

        // Maps radio position to list, so the order of the buttons in the layout must match cases
        // 0 to 2. A checked id whose view is not a direct child of rg gives -1 from indexOfChild.
        // That matches no case and leaves the previous list in place.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pos = rg.indexOfChild(findViewById(checkedId));
                switch (pos) {
                    case 0:
                        // A new adapter is built on each change; the dialog picks up whichever
                        // adapter is current when it opens.
                        category = new ArrayAdapter<String>(Contact_Us.this, android.R.layout.simple_spinner_dropdown_item, sar);
                        set_value = sar;
                        // Resets lv to a prompt so a choice from the previous list is not left
                        // showing.
                        lv.setText("--Select Country--");
                        sp_title = "Select Country";

                        break;
                    case 1:
                        category = new ArrayAdapter<String>(Contact_Us.this, android.R.layout.simple_spinner_dropdown_item, india_branches);
                        set_value = india_branches;
                        lv.setText("--Select Branches--");
                        sp_title = "Select Branches";
                        break;
                    case 2:
                        category = new ArrayAdapter<String>(Contact_Us.this, android.R.layout.simple_spinner_dropdown_item, global);
                        set_value = global;
                        lv.setText("--Select Global Address--");
                        sp_title = "Select Global Address";
                        break;
                }

            }
        });

        // Spinner
        category = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, sar);
        // Defaults that apply before any radio button is checked: the country list and its title,
        // the same as case 0.
        set_value = sar;
        sp_title = "Select Country";
        // TYPE_NULL gives lv no text input type, so a tap acts only as a click.
        lv.setInputType(InputType.TYPE_NULL);
        lv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap, so it always uses the adapter and title
                // current at that moment.
                new AlertDialog.Builder(Contact_Us.this)
                        .setTitle(sp_title)
                        .setAdapter(category, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row. For example, with the branches list,
                                // which = 2 gives "Chennai", and that selects R.string.CHENNAI
                                // below.
                                lv.setText(set_value.get(which).toString());
                                // Hides the general contact page so only the chosen entry's page
                                // is shown.
                                contact.setVisibility(View.GONE);
                                selected_text = lv.getText().toString();
                                dialog.dismiss();
                                // Looked up on each selection; each case below loads its HTML into
                                // this second WebView.
                                WebView set_contact = (WebView) findViewById(R.id.set_contact_tv);
                                System.out.println("Selected Text " + selected_text);
                                if (selected_text != null) {

                                    // Switching on strings compares with equals, so case and
                                    // spelling must match the list entries exactly.
                                    switch (selected_text) {
                                        case "India":
                                            set_contact.loadData(getString(R.string.INDIA), "text/html", "utf-8");
                                            break;
                                        case "Srilanka":
                                            set_contact.loadData(getString(R.string.SRILANKA), "text/html", "utf-8");
                                            break;
                                        case "Nepal":
                                            set_contact.loadData(getString(R.string.NEPAL), "text/html", "utf-8");
                                            break;
                                        case "Bangladesh":
                                            set_contact.loadData(getString(R.string.BANGLADESH), "text/html", "utf-8");
                                            break;
                                        case "Pakistan":
                                            set_contact.loadData(getString(R.string.PAKISTAN), "text/html", "utf-8");
                                            break;
                                        case "Delhi":
                                            set_contact.loadData(getString(R.string.DELHI), "text/html", "utf-8");
                                            break;
                                        case "Mumbai":
                                            set_contact.loadData(getString(R.string.MUMBAI), "text/html", "utf-8");
                                            break;
                                        case "Chennai":
                                            set_contact.loadData(getString(R.string.CHENNAI), "text/html", "utf-8");
                                            break;
                                        case "Hyderabad":
                                            set_contact.loadData(getString(R.string.HYDERABAD), "text/html", "utf-8");
                                            break;
                                        case "Kolkata":
                                            set_contact.loadData(getString(R.string.KOLKATA), "text/html", "utf-8");
                                            break;
                                        case "Bangalore":
                                            set_contact.loadData(getString(R.string.BANGALORE), "text/html", "utf-8");
                                            break;
                                        case "Guwahati":
                                            set_contact.loadData(getString(R.string.GUWAHATI), "text/html", "utf-8");
                                            break;
                                        case "Kochi":
                                            set_contact.loadData(getString(R.string.KOCHI), "text/html", "utf-8");
                                            break;
                                        // The label uses the list entry's spelling, while the
                                        // resource it loads is R.string.ORISSA.
                                        case "Orrisa":
                                            set_contact.loadData(getString(R.string.ORISSA), "text/html", "utf-8");
                                            break;
                                        case "Union Territory":
                                            set_contact.loadData(getString(R.string.UNION_TERRITORY), "text/html", "utf-8");
                                            break;
                                        case "Asia":
                                            set_contact.loadData(getString(R.string.ASIA), "text/html", "utf-8");
                                            break;
                                        case "Africa":
                                            set_contact.loadData(getString(R.string.AFRICA), "text/html", "utf-8");
                                            break;
                                        case "Europe":
                                            set_contact.loadData(getString(R.string.EUROPE), "text/html", "utf-8");
                                            break;
                                        case "North America":
                                            set_contact.loadData(getString(R.string.NORTHAMERICA), "text/html", "utf-8");
                                            break;
                                        case "South America":
                                            set_contact.loadData(getString(R.string.SOUTHAMERICA), "text/html", "utf-8");
                                            break;
                                    }
                                }
                            }
                        }).create().show();
            }
        });
    }
}
