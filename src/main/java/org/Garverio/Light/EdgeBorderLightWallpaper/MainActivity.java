/*
 * Entry screen for the wallpaper features, with all setup done in onCreate in a fixed order. It
 * asks for storage permissions under code 100, then for wider permission sets, shows the
 * brand-specific autostart dialog once per stored flag, and fills the ad views when online. It
 * then wires three images to three wallpaper screens, may send the user to overlay settings, and
 * writes default border-light settings when this app's live wallpaper is not the active one. Only
 * the code 100 request is checked on return, and a denial there closes the screen.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import wallpaper.app.data.local.prefs.store.PrefsHelper;

import java.util.ArrayList;

import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.LockScreenWallpaperActivity;
import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.MagicEdgeLightWallpaperActivity;
import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.Wallpaper_Start_Activity;

public class MainActivity extends AppCompatActivity {
    public ImageView customWallpaperView;
    public ImageView magicEdgeLightView;
    public ImageView lockScreenView;
    /**
     * These three fields are filled by the brand branch in showAutoStartDialog and read later by
     * its Allow listener; on devices that match no branch they stay null and no dialog is shown.
     */
    public String autoStartActivityName;
    public String autoStartPackageName;
    public PrefsHelper prefsHelper;
    public String autoStartMessage;
    /**
     * Only this code (100) is handled in onRequestPermissionsResult, and it is used just for the
     * storage request, so denials of the requests made under codes 10 and 1 do not close the
     * screen.
     */
    public int permissionRequestCode = 100;
    /**
     * Checked as a whole through Wallpaper_Start_Activity.hasPermissions and, if that returns
     * false, requested all at once under code 1.
     */
    public String[] requiredPermissions = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.SET_WALLPAPER", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.VIBRATE", "android.permission.DISABLE_KEYGUARD", "android.permission.READ_PHONE_STATE", "android.permission.GET_TASKS", "android.permission.WAKE_LOCK", "android.permission.SYSTEM_OVERLAY_WINDOW", "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.WRITE_SETTINGS"};
    public String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // Only storage permissions not yet granted are collected, so the code 100 request is
        // skipped when both are held; e.g. with read granted and write denied, only write is asked
        // for.
        ArrayList<String> missingPermissions = new ArrayList<>();
        for (String permission : storagePermissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), this.permissionRequestCode);
        }
        // From API 23 on, any single permission in this list that is not granted triggers a
        // request for the whole list under code 10, which no callback here acts on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_SETTINGS") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CHANGE_CONFIGURATION") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECEIVE_SMS") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECEIVE_BOOT_COMPLETED") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_SETTINGS", "android.permission.READ_PHONE_STATE", "android.permission.CHANGE_CONFIGURATION", "android.permission.RECEIVE_SMS", "android.permission.READ_PHONE_STATE", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE"}, 10);
        }
        getSharedPreferences(getPackageName(), MODE_PRIVATE);
        this.prefsHelper = new PrefsHelper(this);
        // The flag defaults to false, so a fresh install offers the dialog; showAutoStartDialog
        // calls setAutoStartShown(true) on every path, even when it shows nothing.
        if (!this.prefsHelper.preferences.getBoolean(this.prefsHelper.autoStartKey, false)) {
            showAutoStartDialog();
        }
        if (!Wallpaper_Start_Activity.hasPermissions(this, this.requiredPermissions)) {
            ActivityCompat.requestPermissions(this, this.requiredPermissions, 1);
        }
        // getActiveNetworkInfo returns null when there is no network, which the null check covers;
        // any exception from the ad call is printed so the rest of onCreate still runs.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            try {
                c.d.b.a.d.a_2.b(this, (RelativeLayout) findViewById(R.id.adLayout), (CardView) findViewById(R.id.adsroot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each of the three images opens its own screen with an explicit intent, leaving
        // MainActivity on the back stack beneath it.
        this.magicEdgeLightView = (ImageView) findViewById(R.id.iv_magic_edge_light);
        this.magicEdgeLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, MagicEdgeLightWallpaperActivity.class));
            }
        });
        this.customWallpaperView = (ImageView) findViewById(R.id.iv_custom_wallpaper);
        this.customWallpaperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, Wallpaper_Start_Activity.class));
            }
        });
        this.lockScreenView = (ImageView) findViewById(R.id.iv_set_lock_screen_wallpaper);
        this.lockScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, LockScreenWallpaperActivity.class));
            }
        });
        // From API 23 on, if drawing over other apps is not allowed, this opens the system overlay
        // settings for this package ("package:" plus the package name) with code 123; no result
        // handler reads it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(new StringBuilder("package:").append(getPackageName()).toString())), 123);
        }
        WallpaperManager instance = WallpaperManager.getInstance(this);
        // getWallpaperInfo() is null when a static image is set; otherwise the live wallpaper's
        // package is compared with ours, so defaults are rewritten on each onCreate until this
        // app's live wallpaper is active, and then the user's settings are kept.
        if (instance.getWallpaperInfo() == null || !instance.getWallpaperInfo().getPackageName().equals(getPackageName())) {
            // The file name and the key prefix are fixed literals, not built from
            // getPackageName(), so any reader of these settings must use the same strings.
            SharedPreferences.Editor edit = getSharedPreferences("org.Garverio.Light.EdgeBorderLightWallpaper", MODE_PRIVATE).edit();
            edit.putInt("com.eaglewar.borderlightwallpaper.cyclespeed", 10);
            edit.putInt("com.eaglewar.borderlightwallpaper.bordersize", 20);
            edit.putInt("com.eaglewar.borderlightwallpaper.bordersizelockscreen", 20);
            edit.putInt("com.eaglewar.borderlightwallpaper.radiusbottom", 76);
            edit.putInt("com.eaglewar.borderlightwallpaper.radiustop", 96);
            edit.putBoolean("com.eaglewar.borderlightwallpaper.enablenotch", true);
            edit.putBoolean("com.eaglewar.borderlightwallpaper.enableimage", false);
            edit.putBoolean("com.eaglewar.borderlightwallpaper.enablename", true);
            edit.putInt("com.eaglewar.borderlightwallpaper.notchwidth", 158);
            edit.putInt("com.eaglewar.borderlightwallpaper.notchheight", 80);
            edit.putInt("com.eaglewar.borderlightwallpaper.notchradiustop", 28);
            edit.putInt("com.eaglewar.borderlightwallpaper.notchradiusbottom", 50);
            edit.putInt("com.eaglewar.borderlightwallpaper.notchfullnessbottom", 82);
            edit.putInt("com.eaglewar.borderlightwallpaper.imagevisibilitylocked", 100);
            edit.putInt("com.eaglewar.borderlightwallpaper.imagevisibilityunlocked", 40);
            edit.putInt("com.eaglewar.borderlightwallpaper.imagedesaturationlocked", 0);
            edit.putInt("com.eaglewar.borderlightwallpaper.imagedesaturationunlocked", 50);
            edit.putString("com.eaglewar.borderlightwallpaper.name", "Border Light");
            edit.putInt("com.eaglewar.borderlightwallpaper.namesize", 80);
            edit.putInt("com.eaglewar.borderlightwallpaper.fonttype", 1);
            // Six border colours: three from Color constants and three parsed from hex, e.g.
            // "#FFFF00" becomes 0xFFFFFF00 because parseColor adds full alpha to a six-digit
            // value.
            edit.putInt("com.eaglewar.borderlightwallpaper.bordercolor1", Color.BLUE);
            edit.putInt("com.eaglewar.borderlightwallpaper.bordercolor2", Color.RED);
            edit.putInt("com.eaglewar.borderlightwallpaper.bordercolor3", Color.GREEN);
            edit.putInt("com.eaglewar.borderlightwallpaper.bordercolor4", Color.parseColor("#FF00FF"));
            edit.putInt("com.eaglewar.borderlightwallpaper.bordercolor5", Color.parseColor("#000080"));
            edit.putInt("com.eaglewar.borderlightwallpaper.bordercolor6", Color.parseColor("#FFFF00"));
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // later reads in this process already see the defaults.
            edit.apply();
        }
    }

    /**
     * Chooses a vendor autostart screen by Build.MANUFACTURER in the first check and Build.BRAND
     * in the rest, stores its package, activity and title in fields, records the flag and shows
     * the dialog; any other device only records the flag.
     */
    public void showAutoStartDialog() {
        String manufacturer = Build.MANUFACTURER;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.autoStartMessage);
        builder.setMessage("This devices require additional auto start permission to work properly.");
        // The listener reads the package and activity fields at click time, after the branch below
        // has set them, so building it first is fine; if that component is missing, startActivity
        // throws, the catch swallows it and no toast appears.
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(MainActivity.this.autoStartPackageName, MainActivity.this.autoStartActivityName));
                    MainActivity.this.startActivity(intent);
                    Toast.makeText(MainActivity.this, "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();
                } catch (Exception unused) {
                }
            }
        };
        builder.setPositiveButton("Allow", positiveListener);
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            this.autoStartMessage = "Xiaomi device detected";
            this.autoStartPackageName = "com.miui.securitycenter";
            this.autoStartActivityName = "com.miui.permcenter.autostart.AutoStartManagementActivity";
        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            this.autoStartMessage = "Letv device detected";
            this.autoStartPackageName = "com.letv.android.letvsafe";
            this.autoStartActivityName = "com.letv.android.letvsafe.AutobootManageActivity";
        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            this.autoStartMessage = "vivo device detected";
            this.autoStartPackageName = "com.vivo.permissionmanager";
            this.autoStartActivityName = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
        } else if (Build.BRAND.equalsIgnoreCase("oppo")) {
            this.autoStartMessage = "oppo device detected";
            this.autoStartPackageName = "com.coloros.safecenter";
            this.autoStartActivityName = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
        } else {
            // No known brand: the flag is still recorded so onCreate won't try again, and the
            // method returns before any dialog is built or shown.
            this.prefsHelper.setAutoStartShown(true);
            return;
        }
        this.prefsHelper.setAutoStartShown(true);
        // The title is only known once the device brand has been checked
        builder.setTitle(this.autoStartMessage);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100 and only the first result count: e.g. results [granted, denied] pass,
        // while [denied, …] or an empty array from an interrupted request shows the toast and
        // closes the screen.
        if (requestCode == this.permissionRequestCode && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            String str = "";
            for (String permission : permissions) {
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append("\n");
                sb.append(permission);
                str = sb.toString();
            }
            Toast.makeText(this, "Please Allow Permission First", Toast.LENGTH_LONG).show();
            // finish() closes this screen, so returning to it means a new onCreate, which asks for
            // storage again.
            finish();
        }
    }
}
