/*
 * Shows one product video's poster, name and description from Intent extras. Tapping the poster
 * opens Videos_Product to play the video, and the download button saves it to external storage.
 * The download runs in an AsyncTask. onPreExecute calls showDialog, which makes onCreateDialog
 * build the progress dialog stored in mProgressDialog. doInBackground copies the stream to a file
 * and publishes percentages, which onProgressUpdate puts on that dialog; onPostExecute closes the
 * dialog and reports a failure. mProgressDialog therefore has to be set through showDialog before
 * any progress arrives.
 */
package com.dranetro.tiensindia.tianshi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Detail_Video extends NavigationDrawerFragment {
    private ProgressDialog mProgressDialog;
    /**
     * Directory of the last download, set on the background thread in doInBackground.
     */
    String path = null;
    /**
     * Server file name of the video. It is used in the poster-tap intent and in the download URL,
     * and as the base of the saved file name.
     */
    String video_path;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private Button download;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        flag = 2;

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.detail_video, null, false);
        mDrawerLayout.addView(contentView, 0);
        View cView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        title = (TextView) cView.findViewById(R.id.title_tv);
        title.setText("Product Videos");
        getSupportActionBar().setCustomView(cView);

        Intent in = getIntent();
        video_path = in.getExtras().getString("video_path");
        String name = in.getExtras().getString("name");
        String description = in.getExtras().getString("description");
        String poster_path = in.getExtras().getString("poster_path");

        ImageView pv_img = (ImageView)findViewById(R.id.pv_img);
        TextView pv_name = (TextView)findViewById(R.id.pv_name_tv);
        TextView pv_desc = (TextView)findViewById(R.id.pv_desc_tv);

        // poster_path is appended to a fixed photos base URL; Picasso shows the placeholder until
        // the image arrives.
        Picasso.with(getApplicationContext()).load("http://media.example/store/photos/"+poster_path).placeholder(R.drawable.img_pre).fit().into(pv_img);
        pv_name.setText(name);
        pv_desc.setText(description);
        pv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent in = new Intent(Detail_Video.this, Videos_Product.class);
                in.putExtra("video_path",video_path);
                startActivity(in);
            }
        });
        download = (Button)findViewById(R.id.download_bt);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });

    }
    private void startDownload() {
        // Each call starts a new task; the saved file is named after video_path.
        String downloadUrl = "http://media.example/store/videos/" + video_path;
        new Downloadfile().execute(downloadUrl);
    }

    private class Downloadfile extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }
        protected String doInBackground(String... aurl) {
            try
            {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();
                // Files go under a ProductVideos folder in external storage; mkdirs creates it on
                // first use.
                path = Environment.getExternalStorageDirectory() + "/ProductVideos/";
                File videoDirectory = new File(path);
                if (!videoDirectory.exists()) {
                    videoDirectory.mkdirs();
                }
                // The canonical path check keeps the file inside that folder. A video_path such as
                // "../x" resolves outside baseDir, so the task returns null before opening the
                // stream, and nothing is written.
                File videoFile = new File(path + "/" + video_path + ".mp4");
                String baseDir = videoDirectory.getCanonicalPath();
                if (!videoFile.getCanonicalPath().startsWith(baseDir + File.separator)) {
                    return null;
                }
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(videoFile);
                // Copies in 1024-byte chunks; total counts the bytes received so far, for the
                // percentage.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // For a 2048-byte file, the first chunk gives (1024*100)/2048 = 50. total is a
                    // long, so total*100 does not overflow int for large files.
                    total += count;
                    // A server may send no length (-1) or 0; the bar then stays still.
                    if (lenghtOfFile > 0)
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            }catch (Exception e){
                // Told to the user in onPostExecute.
                return "Download failed";
            }
            return null;
        }
        protected void onProgressUpdate(String... progress) {
            // Parses the percent string built in doInBackground back into the 0 to 100 value the
            // horizontal bar expects.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }
        @Override
        protected void onPostExecute(String failure)
        {
            // Runs however doInBackground ended, including the early null return, so the dialog
            // always closes; a failed download also says so.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            if (failure != null)
                Toast.makeText(Detail_Video.this, failure, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Managed-dialog callback reached through showDialog. It builds the non-cancelable horizontal
     * progress dialog and keeps it in mProgressDialog for onProgressUpdate; any other id yields
     * null.
     */
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id)
    {
        switch(id)
        {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }
}
