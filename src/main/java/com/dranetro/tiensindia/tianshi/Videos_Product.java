/*
 * Plays a product video. It puts the videos_product layout under the drawer, titles the action bar
 * "Product Videos", and streams the file named by the video_path extra from a fixed base address,
 * with standard playback controls.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays the video named by the extra video_path from the video base Detail_Video downloads from.
 */
public class Videos_Product extends NavigationDrawerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = 2;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.videos_product, null, false);
        mDrawerLayout.addView(contentView, 0);
        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView) cView.findViewById(R.id.title_tv);
        title.setText("Product Videos");
        getSupportActionBar().setCustomView(cView);

        // The extra must be present. The name is appended to the base address as it is, without
        // encoding.
        String video_path = getIntent().getExtras().getString("video_path");
        VideoView video = (VideoView) findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        // Anchoring the controller to the video places its play, pause and seek bar over that
        // view.
        controller.setAnchorView(video);
        video.setMediaController(controller);
        video.setVideoURI(Uri.parse("http://media.example/store/videos/" + video_path));
        video.start();
    }
}
