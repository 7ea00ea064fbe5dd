/*
 * Shows one folder's images in a three-column grid and deletes the ones the user checks. The
 * adapter and the Delete handler share checked_images. A tap toggles a path in it. Delete reads
 * it, removes each file that was really deleted from images, then clears it and redraws. images
 * must be filled before the adapter is attached, because getItemCount and onBindViewHolder read it
 * directly.
 */
package com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenriro.photo.files.recover.restore.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one folder of FrontImagesActivity.image_path, picked by the "position" extra. Tapping an
 * image checks it; Delete removes the checked files and sends every path deleted here through the
 * "Deleted Paths" local broadcast, which FrontImagesActivity applies when it resumes.
 */
public class AllFoldersPhotoActivity extends AppCompatActivity {
    public ArrayList<String> images;
    public ArrayList<String> checked_images = new ArrayList<>();
    /**
     * Never cleared, so each broadcast carries every path deleted since onCreate: deleting a, then
     * b in a second press, sends a, and then a and b.
     */
    public ArrayList<String> deleted_images = new ArrayList<>();
    /**
     * Taken from the first image's parent, so the picked list must hold at least one path; it keys
     * the broadcast for its receiver.
     */
    public String folder_name;
    private RecyclerView recyclerView;
    private LinearLayout delete_btn;
    public PhotoAdapter photo_adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allfoldersphoto);

        // A copy: the shared lists change only when FrontImagesActivity applies the broadcast.
        images = new ArrayList<>(FrontImagesActivity.image_path.get(getIntent().getIntExtra("position", 0)));
        // The key of StartScanning.folderImage is the folder that holds the images.
        folder_name = new File(images.get(0)).getParent();

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photo_adapter = new PhotoAdapter();
        recyclerView.setAdapter(photo_adapter);

        delete_btn = findViewById(R.id.delete_btn);
        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only files that delete() removed leave the list and are counted and reported.
                int count = 0;
                // The loop reads checked_images while removing from images; these are two
                // different lists, so no concurrent modification arises.
                for (String path : checked_images) {
                    if (new File(path).delete()) {
                        images.remove(path);
                        deleted_images.add(path);
                        count++;
                    }
                }
                // Counts successes only: three checked with one undeletable gives "2 file(s)
                // deleted", and the failed path stays in the grid, unchecked after the clear
                // below.
                Toast.makeText(AllFoldersPhotoActivity.this, count + " file(s) deleted", Toast.LENGTH_LONG).show();
                // Cleared before the redraw so every rebound cell hides its check mark.
                checked_images.clear();
                photo_adapter.notifyDataSetChanged();

                // Sent on every press, even when nothing was deleted.
                Intent intent = new Intent("Deleted Paths");
                intent.putStringArrayListExtra("Deleted List", deleted_images);
                intent.putExtra("folder_name", folder_name);
                LocalBroadcastManager.getInstance(AllFoldersPhotoActivity.this).sendBroadcast(intent);
            }
        });
    }

    public class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
        }

        @Override
        public void onBindViewHolder(final PhotoHolder holder, int position) {
            final String path = images.get(position);
            holder.check_img.setVisibility(checked_images.contains(path) ? View.VISIBLE : View.GONE);
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the path was not checked, so one call toggles:
                    // unchecked becomes checked, and checked becomes unchecked.
                    if (!checked_images.remove(path)) {
                        checked_images.add(path);
                    }
                    // Uses the holder's current position rather than the bound one, because
                    // deletes shift positions while this listener lives on.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
            Glide.with(holder.mImageView.getContext())
                    .load(path)
                    .into(holder.mImageView);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;
        public final ImageView check_img;

        public PhotoHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.image);
            check_img = view.findViewById(R.id.check_img);
            // The item layout also carries a count label; single images hide it.
            view.findViewById(R.id.folder_count).setVisibility(View.GONE);
        }
    }
}
