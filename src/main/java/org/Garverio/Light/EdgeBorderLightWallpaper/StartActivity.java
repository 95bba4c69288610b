/*
 * Full-screen menu shown after the splash. It fills the ad views when a network is connected and,
 * from API 23, requests a permission list when any part of it is missing. It binds five images to
 * actions: opening MainActivity, sharing a store link through a chooser, and opening three web
 * pages. Back goes to ExitPage instead of leaving the app.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class StartActivity extends AppCompatActivity {
    public ImageView privacyButton;
    public ImageView moreButton;
    public ImageView rateButton;
    public ImageView shareButton;
    public ImageView startButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_start);
        // With no active network getActiveNetworkInfo returns null, so the ad call is skipped; any
        // exception it throws is printed and setup carries on.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            try {
                c.d.b.a.d.a_2.b(this, (RelativeLayout) findViewById(R.id.adLayout), (CardView) findViewById(R.id.adsroot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.startButton = (ImageView) findViewById(R.id.iv_start);
        this.shareButton = (ImageView) findViewById(R.id.iv_share);
        this.privacyButton = (ImageView) findViewById(R.id.iv_privacy);
        this.moreButton = (ImageView) findViewById(R.id.iv_more);
        this.rateButton = (ImageView) findViewById(R.id.iv_rate);
        // If any of these eight permissions is not granted, all eight are requested under code 10;
        // this class has no result callback, so the outcome does not change what the screen does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_SETTINGS") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_CONTACTS") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECEIVE_BOOT_COMPLETED") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_SETTINGS", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.READ_PHONE_STATE", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 10);
        }
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is pushed on top and this screen stays below it, so Back from
                // MainActivity returns here.
                StartActivity.this.startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text ACTION_SEND whose subject is the app_name string; wrapping it in a
                // chooser makes the system ask for a target app each time instead of using a saved
                // default.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                StringBuilder sb = new StringBuilder();
                // The link ends in this package name, e.g.
                // "...details?id=org.Garverio.Light.EdgeBorderLightWallpaper".
                sb.append("\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=");
                sb.append(StartActivity.this.getPackageName());
                sb.append("\n\n");
                // The text comes out as a leading blank line, the recommendation line, a blank
                // line, the link, then two newlines.
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                StartActivity.this.startActivity(Intent.createChooser(intent, "choose one"));
            }
        });
        this.privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A VIEW intent with no set component, so the system hands the URL to whichever
                // app handles web links.
                StartActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://privacy-policy.example/permission-details.html")));
            }
        });
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                StartActivity.this.startActivity(intent);
            }
        });
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL ends in the running package name, so the rate button always points to
                // the details page for this build's package.
                StringBuilder builder = new StringBuilder("https://play.google.com/store/apps/details?id=");
                builder.append(StartActivity.this.getPackageName());
                StartActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(builder.toString())));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back no longer leaves the app: it opens ExitPage and finishes this screen, so
        // StartActivity is not left beneath it.
        startActivity(new Intent(this, ExitPage.class));
        finish();
    }
}
