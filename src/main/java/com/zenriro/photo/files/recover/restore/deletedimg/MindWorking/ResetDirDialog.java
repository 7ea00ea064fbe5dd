/*
 * Dialog for choosing a folder. It starts at the external storage root and lists only
 * subdirectories. Tapping a name descends into it, back goes up one level, add creates a folder
 * named "sample" in the current directory, and confirm saves the current path through
 * CustSharedPref. The listeners share path, counter, directory, files and myList. Every refresh
 * clears myList, refills it from path, and sets the adapter again. counter counts how many levels
 * the user has descended, so back does nothing at the starting root.
 */
package com.zenriro.photo.files.recover.restore.deletedimg.MindWorking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenriro.photo.files.recover.restore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResetDirDialog extends Dialog {
    public Activity activity;
    public Dialog dialog;
    public Button yes, no;
    /**
     * Number of levels descended below the starting path. Item clicks raise it and back lowers it,
     * so it returns to 0 at the root.
     */
    int counter = 0;
    public TextView storage_txt;
    /**
     * Backing list of adapter; the listeners clear and refill it in place rather than building a
     * new adapter.
     */
    public List<String> myList = new ArrayList<>();
    /**
     * Current folder shown in storage_txt. After a descent it ends with "/", which BackListener
     * relies on when trimming.
     */
    String path = Environment.getExternalStorageDirectory().toString();
    ListView listView;
    ArrayAdapter<String> adapter;
    File directory;
    File[] files;

    ImageView back;
    ImageView add;
    public ResetDirDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the custom layout's own background and shape show
        // instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.content_customdialog);

        yes = findViewById(R.id.confrom_btn);
        no = findViewById(R.id.btn_cancel);
        storage_txt = findViewById(R.id.path_text);
        back = findViewById(R.id.back);
        add = findViewById(R.id.add);
        listView = findViewById(R.id.list);
        storage_txt.setText(path);

        directory = new File(path);
        files = directory.listFiles();

        // Only folder names go into myList, so plain files never appear in the list. A folder
        // that cannot be listed gives null and an empty list.
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory())
            myList.add(files[i].getName());
        }
        adapter = new ArrayAdapter<String>(getContext(), R.layout.dialog_item, myList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ItemClickListener());
        back.setOnClickListener(new BackListener());
        add.setOnClickListener(new CreateFolderListener());
        yes.setOnClickListener(new SaveListener());
        no.setOnClickListener(new DismissListener());

    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

       @Override
       public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
            counter++;
            // Example: "/storage/emulated/0" plus tapped "DCIM" gives "/storage/emulated/0/DCIM/".
            // A further tap on "Camera" gives "/storage/emulated/0/DCIM//Camera/", which File
            // still resolves.
            path = path + "/" + parent.getItemAtPosition(position) + "/";
            storage_txt.setText(path);
            myList.clear();
            directory = new File(path);
            files = directory.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isDirectory())
                    myList.add(files[i].getName());
            }
            // Setting the same adapter again makes the ListView rebind to the refilled myList.
            listView.setAdapter(adapter);
        }
    }


    class BackListener implements DialogInterface.OnClickListener, View.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }

        @Override
        public void onClick(View view) {
            if(counter != 0){
                counter--;
                // Strip the last path segment together with its leading slash
                int number = 1;
                // The scan starts at length-2 to skip the trailing slash, and counts characters
                // back to and including the previous "/". For "/storage/emulated/0/DCIM/", "DCIM"
                // gives number = 1 + 4 + 1 = 6, so substring drops "/DCIM/" and leaves
                // "/storage/emulated/0".
                for (int i = path.length()-2; i>=0; i--){
                    if (String.valueOf(path.charAt(i)).equals("/")){
                        number++;
                        break;
                    }else {
                        number++;
                    }
                }
                path = path.substring(0, path.length() - number);
                storage_txt.setText(path);

                myList.clear();
                directory = new File(path);
                files = directory.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory())
                        myList.add(files[i].getName());
                }
                listView.setAdapter(adapter);
            }
        }
    }

    class CreateFolderListener implements DialogInterface.OnClickListener, View.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }

        public void onClick(View view) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

            alertDialog.setTitle("Create folder");
            alertDialog.setMessage("Create a new folder with name sample?");
            alertDialog.setCancelable(true);

            alertDialog.setPositiveButton("Ok", new ConfirmCreateListener());
            alertDialog.setNegativeButton("Cancel", new CancelListener());

            AlertDialog alert = alertDialog.create();
            alert.show();
        }

        class ConfirmCreateListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialog, int which) {
                // The name is fixed, and the folder goes into the directory currently shown,
                // whatever path holds at the moment of confirmation.
                File file = new File(path, "sample");
                // The toast appears both when "sample" already exists and when mkdir returns
                // false.
                if (!file.exists() && file.mkdir()) {
                    myList.clear();
                    directory = new File(path);
                    files = directory.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory())
                            myList.add(files[i].getName());
                    }
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(getContext(), "Already Exist", Toast.LENGTH_LONG).show();
                }
                // Closes only the confirmation alert; the folder dialog stays open on the
                // refreshed list.
                dialog.cancel();
            }
        }

        class CancelListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
    }


    class SaveListener implements DialogInterface.OnClickListener, View.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
        @Override
        public void onClick(View view) {
            // Marks the flag as set and stores path exactly as it stands, which can include a
            // trailing slash, for example "/storage/emulated/0/DCIM/".
            CustSharedPref custSharedPref = new CustSharedPref(getContext());
            custSharedPref.setChecked(true);
            custSharedPref.setPath(path);
            dismiss();
        }
    }

    class DismissListener implements DialogInterface.OnClickListener, View.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }
}
