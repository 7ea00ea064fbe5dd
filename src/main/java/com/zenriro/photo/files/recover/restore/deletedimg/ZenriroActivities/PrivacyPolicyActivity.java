/*
 * Shows the privacy policy before the app can be used. Ticking the box and pressing start stores a
 * flag in the "privacylink" preferences and opens HowToUseActivity. On later launches the stored
 * flag sends the user straight to SplashActivity. The checkbox state is kept in isChecked, which
 * also switches the start button between two styles.
 */
package com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.zenriro.photo.files.recover.restore.R;

public class PrivacyPolicyActivity extends Activity {
    /**
     * Mirrors the checkbox. It starts false, so pressing start before any tick only shows the
     * toast.
     */
    boolean isChecked = false;
    SharedPrefs sharedPrefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_privacy_policy);

        sharedPrefs = new SharedPrefs(PrivacyPolicyActivity.this);
        // When the terms were accepted earlier, this forwards to the splash screen and closes the
        // activity.
        if (sharedPrefs.getFirstTerm()) {
            startActivity(new Intent(PrivacyPolicyActivity.this, SplashActivity.class));
            finish();
        }

        final Button btnStart = findViewById(R.id.btn_start);
        final CheckBox checkBox = findViewById(R.id.checkbox);

        WebView wv = findViewById(R.id.wv_privacy);
        wv.loadUrl("file:///android_asset/privacy_policy.html");

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrivacyPolicyActivity.this.isChecked = isChecked;
                if (PrivacyPolicyActivity.this.isChecked) {
                    btnStart.setBackgroundResource(R.drawable.myshape_acent);
                    btnStart.setTextColor(PrivacyPolicyActivity.this.getResources().getColor(R.color.white));
                } else {
                    btnStart.setBackgroundResource(R.drawable.font_back_rounded);
                    btnStart.setTextColor(PrivacyPolicyActivity.this.getResources().getColor(R.color.black));
                }
            }
        });
    }

    /**
     * Its single View parameter matches a layout onClick handler. The flag is saved before
     * navigating, so the next launch skips this screen.
     */
    public void getAllowed(View view) {
        if (isChecked) {
            sharedPrefs.setFirstTerm(true);
            startActivity(new Intent(PrivacyPolicyActivity.this, HowToUseActivity.class));
            finish();
        } else {
            Toast.makeText(this, "Please accept the terms and conditions.", Toast.LENGTH_SHORT).show();
        }
    }

    public void termsClicked(View v) {
    }

    public void PrivacyRead(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://privacy.example/policy"));
        startActivity(intent);
    }

    /**
     * The editor is created once per instance, and commit writes to storage synchronously before
     * returning.
     */
    public class SharedPrefs {

        SharedPreferences.Editor editor;
        SharedPreferences prefs;

        public SharedPrefs(Context con) {
            this.prefs = con.getSharedPreferences("privacylink", Context.MODE_PRIVATE);
            this.editor = prefs.edit();
        }

        public void setFirstTerm(boolean status) {
            editor.putBoolean("isprivacyview", status);
            editor.commit();
        }

        public boolean getFirstTerm() {
            // Defaults to false, so a fresh install, or one with cleared data, shows the policy.
            return prefs.getBoolean("isprivacyview", false);
        }
    }
}
