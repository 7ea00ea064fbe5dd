/*
 * Full-screen guide that shows four help strings one at a time. Each Next press advances an index,
 * and the press after the last string opens SplashActivity and closes the guide.
 */
package com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenriro.photo.files.recover.restore.R;

public class HowToUseActivity extends AppCompatActivity {

    ImageView icon;
    String TAG = "Language";
    int count = 0;
    /**
     * Filled from string resources in onCreate. count indexes it.
     */
    String[] helptext = new String[4];
    TextView txHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        icon = findViewById(R.id.icon);
        helptext[0] = getResources().getString(R.string.helptext1);
        helptext[1] = getResources().getString(R.string.helptext2);
        helptext[2] = getResources().getString(R.string.helptext3);
        helptext[3] = getResources().getString(R.string.helptext4);
        txHelp = findViewById(R.id.helptext);
        txHelp.setText(helptext[0]);
        Button next_help = findViewById(R.id.next);
        next_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count is the index being shown, from 0 to 3. Presses one to three show strings
                // two to four, and the fourth press leaves.
                if (count >= 3) {
                    Intent i = new Intent(HowToUseActivity.this,SplashActivity.class);
                    startActivity(i);
                    finish();
                    return;
                } else {
                    count++;
                    txHelp.setText(helptext[count]);

                }
            }
        });
    }
}
