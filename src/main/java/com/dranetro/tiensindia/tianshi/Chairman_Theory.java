/*
 * Shows the chairman's theory screen the same way: the inflated layout goes into the inherited
 * drawer layout, a custom action bar view sets the title, and a WebView loads a packaged HTML
 * asset.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class Chairman_Theory extends NavigationDrawerFragment{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = 1;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.chairman_theory, null, false);
        // Inserting at index 0 keeps this layout ahead of the drawer layout's other children.
        mDrawerLayout.addView(contentView, 0);


          View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
          title = (TextView)cView.findViewById(R.id.title_tv);
          title.setText("Chairman's Theory");
          getSupportActionBar().setCustomView(cView);

        // This only resolves once contentView has been attached above, since the activity searches
        // its current view hierarchy.
        WebView wv = (WebView)findViewById(R.id.theory_one_tv);
        wv.loadUrl("file:///android_asset/theory.html");
    }
}
