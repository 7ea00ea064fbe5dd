/*
 * Lists the folders found by StartScanning as a grid of thumbnails with picture counts, and lets
 * the user tint them all as selected, delete their files, or copy them into
 * MainActivity.RESTORE_DIR. Each onResume rebuilds the static image_path and folder lists and
 * thumbnail_list from StartScanning.folderImage, after dropping paths named by the last "Deleted
 * Paths" local broadcast. image_path holds the same list objects as that map, so removals here and
 * the delete button change the scan results too. Restore runs in RestoreBackground, which copies
 * through copyDirectory and reports progress against the "size" intent extra. Leaving the screen
 * returns to MainActivity and shows an interstitial ad.
 */
package com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenriro.photo.files.recover.restore.R;
import com.zenriro.photo.files.recover.restore.deletedimg.MindWorking.StartScanning;
import com.zenriro.photo.files.recover.restore.deletedimg.MindWorking.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FrontImagesActivity extends AppCompatActivity {
    String TAG = "Language";
    /**
     * File name, the last path segment, of each folder's thumbnail, rebuilt in onResume in
     * image_path order.
     */
    public static ArrayList<String> folder = new ArrayList<>();
    /**
     * One path list per folder, largest first. The entries are the lists held in
     * StartScanning.folderImage, not copies. The click handler sends indexes into this list as the
     * "position" extra.
     */
    public static ArrayList<ArrayList<String>> image_path = new ArrayList<>();
    public SimpleStringRecyclerViewAdapter rec_adapter;
    /**
     * Per-run restore counters. onPostExecute reads them and then sets them back to zero.
     */
    public int count_copied = 0;
    public int count_error = 0;
    /**
     * Paths reported deleted by the last broadcast. onResume removes them from the folder lists.
     */
    public ArrayList<String> deleted_images = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout select_all_btn, deselect_all_btn;
    ImageView ivSelectAll;
    TextView tvSelectAll;
    public LinearLayout btn_layout, loading_layout, back_btn;
    private Toolbar toolbar;
    private LinearLayout delete_btn, restore_btn;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    public NumberProgressBar loading_view;
    /**
     * After onResume this points at StartScanning.folderImage, keyed by folder name.
     */
    private HashMap<String, ArrayList<String>> list = new HashMap<>();
    public String selected_folder;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Index of the image_path entry that has no thumbnail, or 0 when none has been seen. It is
     * reset on each onResume and set while cells are bound.
     */
    public int empty_position = 0;

    /**
     * Percentage shown by loading_view. It stays within 0 to 100 when size matches the number of
     * paths.
     */
    public int progress = 0;

    /**
     * Only stores the values. They take effect at the next onResume, which reads them.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            deleted_images = intent.getStringArrayListExtra("Deleted List");
            selected_folder = intent.getStringExtra("folder_name");
        }
    };

    /**
     * When true, every cell is drawn tinted with its check mark and the delete and restore bar is
     * shown. There is no per-item selection.
     */
    public boolean selected = false;
    /**
     * Expected image count from the launching intent's "size" extra. It is the divisor for
     * progress and the base of the error count.
     */
    public int size = 0;


    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frontimages);
        recyclerView = findViewById(R.id.recyclerview);

        // onResume replaces this with a three-column grid, so the two-column one only lasts until
        // the first resume.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        select_all_btn = findViewById(R.id.select_all_btn);
        deselect_all_btn = findViewById(R.id.deselect_all_btn);
        ivSelectAll = findViewById(R.id.iv_selectall);
        tvSelectAll = findViewById(R.id.tv_selectall);
        btn_layout = findViewById(R.id.btn_layout);
        delete_btn = findViewById(R.id.delete_btn);
        restore_btn = findViewById(R.id.restore_btn);
        loading_view = findViewById(R.id.loading_view);
        loading_layout = findViewById(R.id.loading_layout);
        back_btn = findViewById(R.id.back_btn);
        btn_layout.setVisibility(View.GONE);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Folders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow goes through onBackPressed, which returns to MainActivity. It
        // then shows the interstitial and requests the next one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                mInterstitialAd.show();
                mInterstitialAd.loadAd(adRequest);
            }
        });

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FrontImagesActivity.this);
        editor = sharedPreferences.edit();

        adRequest = new AdRequest.Builder()
                .build();
        // One interstitial is kept for the activity. Each show is followed by a loadAd so another
        // ad is ready for the next navigation, and onAdClosed requests one as well.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-/1531735642");
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(adRequest);
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        mInterstitialAd.loadAd(adRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home clears the task down to MainActivity and finishes this screen.
            case android.R.id.home:
                Intent intent = new Intent(FrontImagesActivity.this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        empty_position = 0;
        // Registered on each resume and unregistered only in onDestroy.
        LocalBroadcastManager.getInstance(FrontImagesActivity.this).registerReceiver(receiver, new IntentFilter("Deleted Paths"));
        size = getIntent().getIntExtra("size", 0);
        list = StartScanning.folderImage;
        // Deleted paths are dropped from the folder named in the broadcast. If no folder name
        // arrived, the lookup yields no list and the catch skips it.
        for (String s : deleted_images) {
            try {
                list.get(selected_folder).remove(s);
            } catch (Exception ignored) {
            }
        }
        // The three lists are cleared before refilling, so the adapter never sees entries from an
        // earlier resume.
        folder.clear();
        image_path.clear();
        thumbnail_list.clear();
        // Folders with no paths left at this point are skipped.
        for (String s : list.keySet()) {
            if (list.get(s).size() > 0) {
                image_path.add(list.get(s));
            }
        }

        // Largest folders first
        Collections.sort(image_path, new Comparator<ArrayList<String>>() {
            public int compare(ArrayList<String> folder1, ArrayList<String> folder2) {

                // Descending by count, so sizes 3, 12, 7 become 12, 7, 3. Both sizes are
                // non-negative ints, so the subtraction cannot overflow.
                return folder2.size() - folder1.size();

            }
        });

        // Every list is cleaned of the deleted paths again. A list emptied here stays in
        // image_path but gets no thumbnail, which is the gap the adapter's empty_position handles.
        for (ArrayList<String> g : image_path) {
            try {
                for (String sf : deleted_images) {
                    g.remove(sf);
                }
                if (g.size() > 0) {
                    // The first remaining path is the folder's thumbnail. For /sdcard/DCIM/a.jpg
                    // the substring keeps the last segment, so folder gets a.jpg.
                    String thumbnail = g.get(0);
                    thumbnail_list.add(thumbnail);
                    String[] di_parts = thumbnail.split("/");
                    String thumb = thumbnail.substring(thumbnail.length() - (di_parts[di_parts.length - 1]).length());
                    folder.add(thumb);
                }
            } catch (Exception ignored) {
            }
        }
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The adapter holds thumbnail_list itself, so clearing that list and notifying is enough
        // to empty the grid, as the delete button does.
        rec_adapter = new SimpleStringRecyclerViewAdapter(FrontImagesActivity.this, thumbnail_list);
        recyclerView.setAdapter(rec_adapter);

        select_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Select All always turns selection on. The toggle below also swaps its icon and
                // label.
                selected = true;
                rec_adapter.notifyDataSetChanged();
                btn_layout.setVisibility(View.VISIBLE);

            }
        });

        deselect_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the selection and flips the icon and label to offer the opposite action
                // next.
                if (selected) {
                    ivSelectAll.setBackgroundResource(R.drawable.ic_deselect);
                    tvSelectAll.setText("Select All");
                    selected = false;
                    rec_adapter.notifyDataSetChanged();
                    btn_layout.setVisibility(View.GONE);
                } else {
                    ivSelectAll.setBackgroundResource(R.drawable.ic_select);
                    tvSelectAll.setText("Deselect All");
                    selected = true;
                    rec_adapter.notifyDataSetChanged();
                    btn_layout.setVisibility(View.VISIBLE);
                }
            }
        });


        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every file in every listed folder, whatever is selected. count grows
                // only for paths that delete() removed.
                int count = 0;
                for (ArrayList<String> q : image_path) {
                    for (String r : q) {
                        File deleteFile = new File(r);
                        if (deleteFile.delete())
                            count = count + 1;

                    }
                }
                // StartScanning.folderImage is cleared as well, so the next onResume finds no
                // folders to rebuild.
                folder.clear();
                image_path.clear();
                thumbnail_list.clear();
                StartScanning.folderImage.clear();
                Toast.makeText(FrontImagesActivity.this, count + " file(s) deleted", Toast.LENGTH_LONG).show();
                rec_adapter.notifyDataSetChanged();

            }
        });

        restore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back stays hidden and disabled until onPostExecute restores it, so the progress
                // overlay stays up for the whole copy.
                loading_layout.setVisibility(View.VISIBLE);
                back_btn.setVisibility(View.INVISIBLE);
                back_btn.setEnabled(false);
                new RestoreBackground().execute();
            }
        });
    }


   @Override
   public void onDestroy() {
       LocalBroadcastManager.getInstance(FrontImagesActivity.this).unregisterReceiver(receiver);
       super.onDestroy();
   }

    /**
     * Copies a file, or a whole directory tree recursively. Missing target directories are
     * created, and an IOException is thrown if that fails. An existing target file is overwritten,
     * so the caller picks an unused name first.
     */
    public void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            // Each child keeps its name under the target, so the tree shape is copied.
            String[] children = sourceLocation.list();
            for (int i = 0; i < children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]), new File(targetLocation, children[i]));
            }
        } else {
            File directory = targetLocation.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }

            FileInputStream in = new FileInputStream(sourceLocation);
            FileOutputStream out = new FileOutputStream(targetLocation);

            // Copy the bits from in buffer to out buffer
            byte[] buf = new byte[1024];
            int len;
            try {
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        }
    }


    /**
     * The adapter's data: one thumbnail path per folder that still has pictures. Its positions
     * line up with image_path until an emptied list leaves a gap.
     */
    public ArrayList<String> thumbnail_list = new ArrayList<>();

    /**
     * Binds each thumbnail path to a grid cell with Glide. The picture count comes from
     * image_path, and the selection tint from the shared selected flag.
     */
    public class SimpleStringRecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;
        private List<String> mValues;
        private final Context mContext;

        public SimpleStringRecyclerViewAdapter(Context context, List<String> items) {
            // Resolves the theme's selectable background once, so every cell shows the standard
            // touch feedback.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
            mBackground = mTypedValue.resourceId;
            mValues = items;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image, parent, false);
            view.setBackgroundResource(mBackground);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // An empty entry in image_path has no thumbnail. empty_position records where that gap
            // is, and later positions read the count from the next entry.
            if (image_path.get(position).size() == 0) {
                // Example: image_path sizes 5, 0, 3 with thumbnails for the first and third.
                // Position 0 shows 5, and position 1 marks the gap and shows 3.
                empty_position = position;
                holder.countTextView.setText(image_path.get(position + 1).size() + " Picture");
            } else if (empty_position == 0) {
                holder.countTextView.setText(image_path.get(position).size() + " Picture");
            } else {
                if (position < empty_position) {
                    holder.countTextView.setText(image_path.get(position).size() + " Picture");
                } else {
                    holder.countTextView.setText(image_path.get(position + 1).size() + " Picture");
                }
            }

            if (selected) {
                holder.check_img.setVisibility(View.VISIBLE);
                // Alpha 65 of 255 lays a light tint over every image. Alpha 0 below removes it.
                holder.mImageView.setColorFilter(Color.argb(65, 64, 66, 1));
            } else {
                holder.check_img.setVisibility(View.GONE);
                holder.mImageView.setColorFilter(Color.argb(0, 0, 0, 0));
            }

            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(FrontImagesActivity.this, AllFoldersPhotoActivity.class);
                        // The extra is an image_path index. Before the gap it equals the position,
                        // and from the gap on it is one more; in the example above, position 1
                        // opens index 2.
                        if (image_path.get(position).size() != 0 && (empty_position == 0 || position < empty_position)) {
                            intent.putExtra("position", position);
                        } else {
                            intent.putExtra("position", (position + 1));
                        }
                        startActivity(intent);
                        mInterstitialAd.show();
                        mInterstitialAd.loadAd(adRequest);
                    } catch (Exception e) {
                        Toast.makeText(FrontImagesActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            Glide.with(holder.mImageView.getContext())
                    .load(mValues.get(position))
                    .into(holder.mImageView);
            // The shared loading panel is hidden once any cell has been bound.
            findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            try {
                return mValues.size();
            } catch (NullPointerException e) {
                return 0;
            }
        }

    }

    /**
     * Copies every path in image_path into MainActivity.RESTORE_DIR off the main thread, publishes
     * progress after each copy and shows a summary at the end. A file that fails at any step is
     * skipped and counts as an error only through size minus count_copied.
     */
    private class RestoreBackground extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            // One scanner intent is reused. Its data is set to each copied file before the
            // broadcast, so the media store indexes the new copy.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            for (ArrayList<String> l : image_path) {
                for (String s : l) {
                    try {
                        String[] s_parts = s.split("/");
                        File imageFile = new File(s);
                        String extension = "";
                        // Only names without a dot get an extension, chosen by Utils.isJPEG or
                        // Utils.isPNG. If neither matches, the name is kept as it is.
                        if (!s_parts[s_parts.length - 1].contains(".")) {
                            if (Utils.isJPEG(imageFile)) {
                                extension = ".jpg";
                            } else if (Utils.isPNG(imageFile)) {
                                extension = ".png";
                            }
                        }
                        // RESTORE_DIR is the parent, with or without a trailing separator. A name
                        // that is already taken gets a number in front, so no restored file is overwritten.
                        String name = s_parts[s_parts.length - 1] + extension;
                        File targetFile = new File(MainActivity.RESTORE_DIR, name);
                        // If photo.jpg exists, the next tries are 1_photo.jpg, 2_photo.jpg and so
                        // on.
                        for (int n = 1; targetFile.exists(); n++) {
                            targetFile = new File(MainActivity.RESTORE_DIR, n + "_" + name);
                        }
                        copyDirectory(imageFile, targetFile);
                        intent.setData(Uri.fromFile(targetFile));
                        sendBroadcast(intent);
                        count_copied = count_copied + 1;
                        // With size 40 and 10 copied, progress is 25. If the size extra is missing
                        // it is 0, the division throws, and the catch below goes on to the next file.
                        progress = ((count_copied * 100) / size);
                        // publishProgress hands off to onProgressUpdate on the main thread, which
                        // reads the shared progress field.
                        this.publishProgress();
                    } catch (Throwable ignored) {
                    }
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            loading_view.setProgress(progress);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Files that failed to copy count as errors.
            count_error = size - count_copied;
            back_btn.setVisibility(View.VISIBLE);
            back_btn.setEnabled(true);
            // With 10 copied and size 12, the toast reads "Restore 10 file(s) to" the restore
            // directory, then on a new line "2 error(s)".
            Toast.makeText(FrontImagesActivity.this, String.format("Restore %1$s file(s) to %2$s error(s)", count_copied, MainActivity.RESTORE_DIR + "\n    " + count_error), Toast.LENGTH_LONG).show();
            progress = 0;
            count_copied = 0;
            count_error = 0;
            btn_layout.setVisibility(View.GONE);
            // Selection is cleared, so the grid redraws untinted and the action bar is hidden.
            selected = false;
            rec_adapter.notifyDataSetChanged();
            // Back gets its listener only after a run ends. It closes the overlay and zeroes the
            // bar for the next run.
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loading_layout.setVisibility(View.GONE);
                    loading_view.setProgress(0);
                }
            });


        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mImageView;
        public final TextView countTextView;
        public final ImageView check_img;
        public String mBoundString;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = view.findViewById(R.id.image);
            countTextView = view.findViewById(R.id.folder_count);
            check_img = view.findViewById(R.id.check_img);
            // check_img starts hidden. onBindViewHolder shows it while selected is true.
            check_img.setVisibility(View.GONE);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(FrontImagesActivity.this,MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
        // above it are finished, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        mInterstitialAd.show();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Clears the selection and hides the bar, without changing the toggle's icon or label.
     */
    class DeselectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selected = false;
            rec_adapter.notifyDataSetChanged();
            btn_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED, logging each state it checks. It
     * returns false when the service or its list is missing, or when none is connected.
     */
    public static boolean isNetworkAvailable(Context applicationContext) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info == null) {
                return false;
            } else {
                for (int i = 0; i < info.length; i++) {
                    Log.i("Class", info[i].getState().toString());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
