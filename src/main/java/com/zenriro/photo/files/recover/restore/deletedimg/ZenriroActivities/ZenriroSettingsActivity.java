/*
 * Shows where restored photos are saved and steps through four help texts. The folder label comes
 * from CustSharedPref: its saved path when the flag is set, otherwise the default external-storage
 * folder. It is read again each time ResetDirDialog is dismissed, so the label follows whatever
 * the preferences hold after the dialog closes. Tapping the folder row opens that dialog, and the
 * Next button walks through helptext, then finishes the activity after the last entry.
 */
package com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenriro.photo.files.recover.restore.R;
import com.zenriro.photo.files.recover.restore.deletedimg.MindWorking.CustSharedPref;
import com.zenriro.photo.files.recover.restore.deletedimg.MindWorking.FbNativeShow;
import com.zenriro.photo.files.recover.restore.deletedimg.MindWorking.ResetDirDialog;

public class ZenriroSettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private static String LOG_TAG = "EXAMPLE";
    TextView directory_path;
    LinearLayout dir_layout;
    private Toolbar toolbar;
    ResetDirDialog storage_dialog;

    TextView txHelp;
    ImageView icon;

    int count = 0;
    /**
     * Holds the four strings filled in by howItWorks. count indexes them and stays between 0 and
     * 3.
     */
    String[] helptext = new String[4];


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asettings);

        //add toolbar
        toolbar = findViewById(R.id.toolbar);
        dir_layout = findViewById(R.id.directory_layout);
        storage_dialog = new ResetDirDialog(this);
        // A non-cancelable dialog ignores Back and outside touches, so only its own controls can
        // close it and trigger DirDismissListener.
        storage_dialog.setCancelable(false);
        setSupportActionBar(toolbar);
        directory_path = findViewById(R.id.directory_path);
        // The up arrow is displayed here; its click goes through BackClickListener to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new BackClickListener());
        CustSharedPref custSharedPref = new CustSharedPref(getApplicationContext());
        if (custSharedPref.isChecked()) {
            directory_path.setText(custSharedPref.getPath());
        } else {
            directory_path.setText(Environment.getExternalStorageDirectory().toString() + "/Restored Photos/");
        }
        storage_dialog.setOnDismissListener(new DirDismissListener());
        dir_layout.setOnClickListener(this);
        howItWorks();



        new FbNativeShow().refreshAd(ZenriroSettingsActivity.this, getString(R.string.facebook_native_setting));



    }


    /**
     * Loads the four help strings and shows the first. Each Next press advances count: presses one
     * to three show helptext[1] to helptext[3], and the fourth press shows a toast and finishes
     * the activity.
     */
    void howItWorks(){
        icon = findViewById(R.id.icon);

        helptext[0] = getResources().getString(R.string.helptext1);
        helptext[1] = getResources().getString(R.string.helptext2);
        helptext[2] = getResources().getString(R.string.helptext3);
        helptext[3] = getResources().getString(R.string.helptext4);
        txHelp = findViewById(R.id.helptext);
        txHelp.setText(helptext[0]);


        Button next = findViewById(R.id.next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checking count before incrementing keeps the index at 3 or below, so helptext is
                // never read past its end.
                if(count >= 3){
                    Toast.makeText(ZenriroSettingsActivity.this, "Finshed", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    count++;
                    txHelp.setText(helptext[count]);
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        // Only the directory row is handled here; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.directory_layout:
                storage_dialog.show();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private class DirDismissListener implements DialogInterface.OnDismissListener {
        /**
         * Re-reads the preferences on every dismissal, whether or not the dialog changed the path.
         */
        public void onDismiss(DialogInterface dialog) {
            CustSharedPref custSharedPref = new CustSharedPref(getApplicationContext());
            if (custSharedPref.isChecked()) {
                directory_path.setText(custSharedPref.getPath());
            } else {
                directory_path.setText(Environment.getExternalStorageDirectory().toString() + "/Restored Photos/");
            }

        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            ZenriroSettingsActivity.this.onBackPressed();
        }
    }
}
