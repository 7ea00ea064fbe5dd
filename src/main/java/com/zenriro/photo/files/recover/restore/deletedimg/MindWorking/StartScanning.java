/*
 * Background scan of mounted external storage for image files inside hidden folders, whose paths
 * contain "/.". doInBackground walks directories depth-first with an explicit stack, seeded with
 * the children of each mount from Utils.getExternalMounts. Each folder that yields images is put
 * into the static folderImage map, keyed by folder path, and a progress update is published.
 * onProgressUpdate shows the running count and total size. onPostExecute either reveals the result
 * views or reports nothing found, and dismisses the progress dialog either way. The interstitial
 * starts loading in the constructor so it can be ready by the time the show button is pressed.
 */
package com.zenriro.photo.files.recover.restore.deletedimg.MindWorking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenriro.photo.files.recover.restore.R;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.FrontImagesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

public class StartScanning extends AsyncTask<Void, HashMap<String, ArrayList<String>>, Void> {
    private ProgressDialog progressDialog;
    /**
     * Static, so the results outlive this task and are shared with other classes. This class only
     * adds entries to it and never removes them.
     */
    public static HashMap<String, ArrayList<String>> folderImage = new HashMap<>();
    public Activity activity;
    private TextView number_text, tv2, show_text;
    private ImageView show_button, quick_show_btn;
    int count = 0;
    /**
     * Maximum number of images to collect; 0 means no maximum, because the stop test in
     * doInBackground requires limit != 0.
     */
    int limit = 0;
    long total_size=0;
    RelativeLayout showbutton_layout;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;

    public StartScanning(Activity activity, TextView number_text, ImageView show_button,
                         RelativeLayout showbutton_layout, ImageView quick_show_btn, TextView show_text,
                         TextView tv2, int count_limit, ProgressDialog progressDialog) {
        super();

        this.activity = activity;
        this.number_text = number_text;
        this.tv2 = tv2;
        this.show_button = show_button;
        this.show_text = show_text;
        this.quick_show_btn = quick_show_btn;
        this.progressDialog = progressDialog;
        this.showbutton_layout = showbutton_layout;
        count = 0;
        limit = count_limit;

        // The request starts at construction, well before the scan ends, so isLoaded can already
        // be true when the user taps show.
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(activity.getApplicationContext());
        mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_id));
        mInterstitialAd.loadAd(adRequest);

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... voids) {
        Stack<String> dirs = new Stack<>();
        HashSet<String> mExternals = Utils.getExternalMounts();
        if (mExternals != null && mExternals.size() > 0) {
            for (String mExternal : mExternals) {
                File file_path = new File(mExternal);
                File[] listFile = file_path.listFiles();
                if (listFile != null && listFile.length >= 1) {
                    for (File file : listFile) {
                        // Only the children of each mount are seeded; the mount folders themselves
                        // are never checked against the hidden-folder test.
                        dirs.push(file.getAbsolutePath());
                    }
                }
            }
        }

        while (!dirs.isEmpty()) {
            String dir = dirs.pop();
            File dirPath = new File(dir);
                if (dirPath.isFile()) {
                    continue;
                }
            File[] listFiles = dirPath.listFiles();
            if (listFiles != null && listFiles.length >= 1) {
                ArrayList<String> imagePath = new ArrayList<>();
                for (File file : listFiles) {
                    if (file.isDirectory()) {
                        // Subfolders are pushed onto the stack, and pop takes the newest first, so
                        // the walk goes depth-first.
                        dirs.add(file.getAbsolutePath());
                    } else {
                        // Only images inside hidden folders are collected
                        if (dir.contains("/.")) {
                            // The test matches "/." anywhere in the folder path. A file in
                            // "/storage/emulated/0/.thumbs/a" therefore also counts, because an
                            // ancestor is hidden.
                            if (Utils.isImageFile(file)) {
                                imagePath.add(file.getAbsolutePath());
                                total_size += file.length();
                                count++;
                                // With limit 5, the fifth image is added and counted before the
                                // stack is cleared. The loop over this folder then stops, its list
                                // is still stored below, and the outer while loop ends.
                                if ((count >= limit)&&(limit !=0)) {
                                    dirs.clear();
                                    break;
                                }else {
                                    Log.e("Restore Image",""+file.getName());
                                }
                            }
                         }
                    }
                }
                if (imagePath.size() > 0) {
                    folderImage.put(dir, imagePath);
                    // The map is passed along, but onProgressUpdate reads only the count and
                    // total_size fields.
                    publishProgress(folderImage);
                }
            }
        }

        return null;
    }

    @Override
    public void onProgressUpdate(HashMap<String, ArrayList<String>>... values) {
        super.onProgressUpdate(values);
        if (count != 0) {
            // Example: 12 images totalling 3,500,000 bytes show as "Detected images: 12 Picture
            // (3.3 MB)".
            number_text.setText("Detected images: " + count + " Picture" + " (" + convertStorage(total_size) + ")");
        }else {
            number_text.setText("No image found!");
        }
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (count != 0) {
            show_button.setEnabled(true);
            quick_show_btn.setEnabled(true);

            tv2.setVisibility(View.VISIBLE);
            show_button.setVisibility(View.VISIBLE);
            quick_show_btn.setVisibility(View.VISIBLE);
            showbutton_layout.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
            show_text.setVisibility(View.VISIBLE);

            show_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If the ad is ready, the next screen opens from onAdClosed. Otherwise it
                    // opens right away. The listener is attached after show(), which is still
                    // before the ad can close.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }else {
                        Intent intent = new Intent(activity, FrontImagesActivity.class);
                        intent.putExtra("size", count);
                        activity.startActivity(intent);
                    }
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(activity, FrontImagesActivity.class);
                            intent.putExtra("size", count);
                            activity.startActivity(intent);
                        }
                    });
                }
            });

        }else {
            progressDialog.dismiss();
            number_text.setText("No image found!");
        }
    }

    /**
     * Uses binary units with the largest unit the size reaches. Values above 100 in MB or KB drop
     * the decimal: 1536 gives "1.5 KB", 157286400 gives "150 MB". String.format uses the default
     * locale, so the decimal mark can be a comma.
     */
    public static String convertStorage(long size) {

        // Gigabyte
        if (size >= 1024 * 1024 * 1024) {
            // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so the comparison
            // above does not overflow.
            float gb = size / (1024 * 1024 * 1024f);
            return String.format("%.1f GB", gb);
        }
        // Megabyte
        else if (size >= 1024 * 1024) {
            float m = size / (1024 * 1024f);
            if(m > 100)
                return String.format("%.0f MB", m);
            else
                return String.format("%.1f MB", m);
        }
        // Kilobyte
        else if (size >= 1024) {
            float k = size / (1024f);
            if(k > 100)
                return String.format("%.0f KB", k);
            else
                return String.format("%.1f KB", k);
        } else
        {
            return String.format("%d B", size);
        }
    }
}
