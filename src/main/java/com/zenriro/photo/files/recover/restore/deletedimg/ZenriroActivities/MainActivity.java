/*
 * Runs the main screen: it goes full screen, resolves theme colours and fonts, and picks the
 * folder for restored photos. It also wires the navigation drawer, the exit dialog and two scan
 * buttons. Both scan listeners follow one path: hide the intro views, reset the count label, show
 * the shared progress dialog, then pass those views and the dialog to a new StartScanning task.
 * ScanClick passes 0 to that task and ScanQuick passes 100. RESTORE_DIR is chosen in both onCreate
 * and onResume from CustSharedPref: its saved path when the flag is set, otherwise a default
 * folder on external storage.
 */
package com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.zenriro.photo.files.recover.restore.R;
import com.zenriro.photo.files.recover.restore.deletedimg.MindWorking.CustSharedPref;
import com.zenriro.photo.files.recover.restore.deletedimg.MindWorking.FbNativeShow;
import com.zenriro.photo.files.recover.restore.deletedimg.MindWorking.StartScanning;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Public and static, so it can be read without an instance of this activity. It is reassigned
     * on every onCreate and onResume, so it holds the most recent preference read.
     */
    public static String RESTORE_DIR;
    public static String PKG;
    /**
     * Created and loaded once in onCreate. It is shown only from the settings drawer entry, and
     * only if loading has finished by then.
     */
    public InterstitialAd fbInterstitial;
    /**
     * Colour ints come from theme attributes through getResColor. Each is 0 when the attribute
     * does not resolve.
     */
    public int mAccentColor;
    public int mBgColor;
    public Typeface mTypefaceBold, mTypefaceLight;
    public TextView show_text, number_text;
    public ImageView show_button, scan_icon, show_Quickbutton;
    LinearLayout images_layout;
    /**
     * One dialog is shared by both scan listeners and handed to StartScanning, which gets the same
     * instance each time.
     */
    ProgressDialog scanProgressDialog;
    RelativeLayout scanLayout, showbutton_layout;
    ImageView icon;
    TextView tv1, tv2;
    String TAG = "Language";

    private Random mRandom;
    private RelativeLayout loadingPanel;
    public int mTextColor;


    DrawerLayout drawerLayout;
    AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if content was
        // already added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        icon = findViewById(R.id.icon);

        mTextColor = getResColor(android.R.attr.textColor);
        mBgColor = getResColor(android.R.attr.windowBackground);
        mAccentColor = getResColor(R.attr.colorAccent);

        // createFromAsset throws at runtime if the font file is absent from assets, which would
        // abort onCreate.
        mTypefaceLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");


        PKG = "com.example.restoreimage";
        mRandom = new Random();
        adRequest = new AdRequest.Builder().build();

        scanLayout = findViewById(R.id.scanlayout);
        showbutton_layout = findViewById(R.id.ShowButton_layout);
        fbInterstitial = new InterstitialAd(this, getString(R.string.facebook_inter_main));
        // loadAd starts an asynchronous load, which is why the settings path checks isAdLoaded
        // before showing.
        fbInterstitial.loadAd();

        images_layout = findViewById(R.id.images_layout);
        loadingPanel = findViewById(R.id.loadingPanel);

        number_text = findViewById(R.id.number_text);
        show_text = findViewById(R.id.show_text);
        scan_icon = findViewById(R.id.scan_icon);
        show_button = findViewById(R.id.show_button);
        show_Quickbutton = findViewById(R.id.show_Quickbutton);
        tv1 = findViewById(R.id.text1);
        tv2 = findViewById(R.id.text2);

        CustSharedPref custSharedPref = new CustSharedPref(getApplicationContext());
        number_text.setVisibility(View.VISIBLE);

        // The default path ends with a slash, so the custom and default values differ in form
        // unless the saved path also ends with one.
        if (custSharedPref.isChecked()) {
            RESTORE_DIR = custSharedPref.getPath();
        } else {
            RESTORE_DIR = Environment.getExternalStorageDirectory().toString() + "/Restored Photos/";
        }

        //For drawer
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list leaves each menu icon in its own drawable colours instead of the
        // navigation view's default tint.
        navigationView.setItemIconTintList(null);

        findViewById(R.id.iv_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Built once here; the scan listeners only call show on it.
        scanProgressDialog = new ProgressDialog(this);
        scanProgressDialog.setMessage("Scanning....");

        new FbNativeShow().refreshAd(MainActivity.this, getString(R.string.facebook_native_main));

    }

    @Override
    public void onResume() {
        // Scan listeners are reattached and the restore folder is re-read each time the activity
        // returns to the front. A preference changed while it was paused, for example on the
        // settings screen, therefore applies to the next scan.
        number_text.setVisibility(View.VISIBLE);

        scan_icon.setOnClickListener(new ScanClick());
        show_Quickbutton.setOnClickListener(new ScanQuick());

        CustSharedPref custSharedPref = new CustSharedPref(getApplicationContext());
        if (custSharedPref.isChecked()) {
            RESTORE_DIR = custSharedPref.getPath();
        } else {
            RESTORE_DIR = Environment.getExternalStorageDirectory().toString() + "/Restored Photos/";
        }

        super.onResume();
    }

    /**
     * Resolves an attribute through the current theme, following references because resolveRefs is
     * true, and returns the raw data word. If colorAccent points at a colour resource, for
     * instance, the result is that colour's ARGB int. It returns 0 when the attribute is not found
     * or an exception is thrown.
     */
    private int getResColor(int resColor) {
        try {
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(resColor, typedValue, true))
                return typedValue.data;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);
        return true;
    }

    /**
     * Back never closes this screen directly; every press opens the exit confirmation instead.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Ids that match no case do nothing, but they still fall through to close the drawer and
        // return true, so the item counts as handled.
        switch (item.getItemId()) {
            case R.id.drawerExit:
                finish();
                break;
            case R.id.drawerMore:
                // Each external link is wrapped in a try block so that a device with no app for
                // the intent logs a stack trace instead of crashing.
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;


            case R.id.drawerPrivacy:
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;


            case R.id.drawerRate:
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.drawerRecommend:
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.animestickers.wastickerapps.free.anime.sticker");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            // The drawer is closed first. "Ad Loading..." then shows for 2000 ms, after which the
            // runnable dismisses it and starts the settings screen. The interstitial is shown over
            // that screen only if it has loaded. CLEAR_TOP brings an existing settings instance in
            // the task to the top and removes activities above it, instead of stacking another
            // copy.
            case R.id.drawerSettings:
                drawerLayout.closeDrawer(GravityCompat.START);
                final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setMessage("Ad Loading...");
                progressDialog.show();
                Handler handler = new Handler();
                // The Handler is created on the UI thread, so the delayed runnable runs on the
                // main thread, where dialog and activity calls are allowed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        startActivity(new Intent(MainActivity.this, ZenriroSettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        if (fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                        }
                    }
                }, 2000);

                break;


            case R.id.drawerShare:
                try {
                    // Shares the app's store page as plain text through a chooser. The broad catch
                    // also covers failures other than a missing handler.
                    String shareText = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Recommeded for you!");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(intent, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }


    public void showExitDialog() {
        // The builder is used only to create the dialog; the title, icon, message and buttons are
        // all set on the dialog itself.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is cancelable, Back or an outside touch dismisses it the same way as
        // "No".
        dialog.setCancelable(true);
        dialog.setTitle("Confirm");
        dialog.setIcon(getResources().getDrawable(R.mipmap.ic_launcher));
        dialog.setMessage("Do you want to exit this application?");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // finish alone would close only this activity; System.exit(0) then ends the whole
                // process.
                MainActivity.this.finish();
                System.exit(0);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "More Apps", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Uri parse = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps");
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                try {
                    MainActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Disables and hides both scan_icon and show_Quickbutton, so neither can start another scan
     * from this screen while this one is set up.
     */
    class ScanClick implements View.OnClickListener {
        ScanClick() {
        }

        @Override
        public void onClick(View v) {
            scanLayout.setVisibility(View.GONE);
            scan_icon.setEnabled(false);
            show_Quickbutton.setEnabled(false);
            show_Quickbutton.setVisibility(View.INVISIBLE);

            scan_icon.setVisibility(View.INVISIBLE);
            images_layout.setVisibility(View.INVISIBLE);

            tv1.setVisibility(View.GONE);
            number_text.setVisibility(View.VISIBLE);
            // The label is reset before the task starts, so it shows the zero state until
            // StartScanning updates it.
            number_text.setText("Detected images: " + "0 Picture (0 B)");

            scanProgressDialog.show();

            new StartScanning(MainActivity.this, number_text, show_button, showbutton_layout, show_Quickbutton, show_text, tv2, 0, scanProgressDialog).execute();

        }
    }


    /**
     * Unlike ScanClick, it disables and hides only show_Quickbutton and leaves scan_icon
     * untouched.
     */
    class ScanQuick implements View.OnClickListener {
        ScanQuick() {
        }

        @Override
        public void onClick(View v) {

            scanLayout.setVisibility(View.GONE);
            show_Quickbutton.setEnabled(false);
            show_Quickbutton.setVisibility(View.INVISIBLE);

            images_layout.setVisibility(View.INVISIBLE);

            tv1.setVisibility(View.GONE);
            number_text.setVisibility(View.VISIBLE);
            number_text.setText("Detected images: " + "0 Picture (0 B)");

            scanProgressDialog.show();

            new StartScanning(MainActivity.this, number_text, show_button, showbutton_layout, show_Quickbutton, show_text, tv2, 100, scanProgressDialog).execute();

        }
    }

}
