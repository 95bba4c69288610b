/*
 * Serves as the launcher screen for the edge lighting wallpaper. On creation it may offer a vendor
 * auto start settings screen, requests a fixed permission list, and sends the user to the overlay
 * permission screen when drawing over other apps is not yet allowed. It then sizes three image
 * buttons from the screen size and wires them to click listeners, one of which opens the notch
 * settings screen. The overlay request and its answer are linked by request code 123, which
 * onActivityResult checks before reporting to EdgeConfig. The notch flag lives in the
 * package-named prefs opened in onCreate, so those prefs must be set before any click handler or
 * disableNotchAndOpenSettings runs.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.wallpaper.thumbnail.SettingsClickListener;
import app.wallpaper.thumbnail.StartClickListener;
import app.wallpaper.thumbnail.edge.lighting.widget.EdgeConfig;
import wallpaper.app.data.local.prefs.store.PrefsHelper;

import org.Garverio.Light.EdgeBorderLightWallpaper.EdgeNotchSettingsActivity;
import org.Garverio.Light.EdgeBorderLightWallpaper.R;

public class Wallpaper_Start_Activity extends AppCompatActivity {
    /**
     * activityClassName, autoStartPackage and dialogTitle are filled by showAutoStartDialog for a
     * matching device and read later by AutoStartClickListener when its button is pressed; on
     * other devices they stay null.
     */
    public String activityClassName;
    public String autoStartPackage;
    public String dialogTitle;
    public ImageView magicButton;
    public ImageView notchButton;
    public PrefsHelper prefsHelper;
    public SharedPreferences prefs;
    /**
     * Checked and requested as one batch in onCreate with request code 1; a single entry not
     * granted makes hasPermissions false and triggers the request for the whole array.
     */
    public String[] requiredPermissions = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.SET_WALLPAPER", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.VIBRATE", "android.permission.DISABLE_KEYGUARD", "android.permission.READ_PHONE_STATE", "android.permission.GET_TASKS", "android.permission.WAKE_LOCK", "android.permission.SYSTEM_OVERLAY_WINDOW", "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.WRITE_SETTINGS"};
    public ImageView videoButton;

    /**
     * Sets the notch flag to true before opening the notch settings screen;
     * disableNotchAndOpenSettings is the counterpart that writes false under the same key.
     */
    public class NotchClickListener implements View.OnClickListener {
        NotchClickListener() {
        }

        public void onClick(View view) {
            // The key is the one the wallpaper and the notch screen read, in the prefs file named
            // after the package (opened in onCreate).
            Wallpaper_Start_Activity.this.prefs.edit().putBoolean("com.eaglewar.borderlightwallpaper.enablenotch", true).apply();
            startActivity(new Intent(Wallpaper_Start_Activity.this, EdgeNotchSettingsActivity.class));
        }
    }

    public class AutoStartClickListener implements DialogInterface.OnClickListener {
        AutoStartClickListener() {
        }

        /**
         * Runs when Allow is pressed and opens the component chosen in showAutoStartDialog. If
         * that component is absent on the device or refuses to start, startActivity throws and the
         * exception is dropped; the toast comes after the launch, so it then never appears.
         */
        public void onClick(DialogInterface dialogInterface, int which) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(Wallpaper_Start_Activity.this.autoStartPackage, Wallpaper_Start_Activity.this.activityClassName));
                Wallpaper_Start_Activity.this.startActivity(intent);
                Toast.makeText(Wallpaper_Start_Activity.this, "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Handles the return from the overlay settings screen opened in onCreate. Request code 123 is
     * only used there, and only on API 23 and up, so canDrawOverlays is never reached here on
     * older versions. If the user returns without granting, nothing is reported. The subject on
     * the shared EdgeConfig is created on first use so the call after it never hits null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && Settings.canDrawOverlays(this)) {
            EdgeConfig config = EdgeConfig.getInstance(this);
            if (config.overlayPermissionSubject == null) {
                config.overlayPermissionSubject = new d.a.a.d.a_2<>();
            }
            config.overlayPermissionSubject.a(true);
        }
    }

    /**
     * Order matters: prefs and prefsHelper are set first because the auto start check and the
     * click handlers read them. The auto start dialog, the permission prompt and the overlay
     * screen may all be started from this one call.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.default_wallpaper_main);
        this.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        this.prefsHelper = new PrefsHelper(this);
        // autoStartKey is read with a default of false, so with no stored value the dialog logic
        // runs; showAutoStartDialog calls setAutoStartShown(true) on every path, whether a vendor
        // matched or not.
        if (!this.prefsHelper.preferences.getBoolean(this.prefsHelper.autoStartKey, false)) {
            showAutoStartDialog();
        }
        if (!hasPermissions(this, this.requiredPermissions)) {
            ActivityCompat.requestPermissions(this, this.requiredPermissions, 1);
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.rrr);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        this.notchButton = (ImageView) findViewById(R.id.notch_edge);
        this.notchButton.setOnClickListener(new NotchClickListener());
        // canDrawOverlays exists only from API 23, which is why the version is tested first; below
        // it no overlay screen is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            StringBuilder builder = new StringBuilder("package:");
            builder.append(getPackageName());
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(builder.toString())), 123);
        }
        this.videoButton = (ImageView) findViewById(R.id.videoBtn);
        this.magicButton = (ImageView) findViewById(R.id.magicbtn);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Sizes scale a 1080 by 1920 reference with integer division. On a 720 by 1280 screen the
        // buttons get 720 * 734 / 1080 = 489 px wide and 1280 * 157 / 1920 = 104 px high; on the
        // reference screen they get exactly 734 by 157. One params object is shared by all three
        // buttons, so they end up the same size and centered.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((screenWidth * 734) / 1080, (screenHeight * 157) / 1920);
        layoutParams.gravity = Gravity.CENTER;
        this.magicButton.setLayoutParams(layoutParams);
        this.videoButton.setLayoutParams(layoutParams);
        this.notchButton.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((screenWidth * 144) / 1080, (screenHeight * 172) / 1920);
        layoutParams3.gravity = Gravity.RIGHT;
        this.videoButton.setOnClickListener(new StartClickListener(this));
        this.magicButton.setOnClickListener(new SettingsClickListener(this));
    }

    /**
     * Returns true below API 23, for a null context or array, and for an empty array. Otherwise it
     * returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Writes false under the same enablenotch key that NotchClickListener sets, then opens
     * SettingActivity; prefs must already be set by onCreate.
     */
    public void disableNotchAndOpenSettings() {
        this.prefs.edit().putBoolean("com.eaglewar.borderlightwallpaper.enablenotch", false).apply();
        startActivity(new Intent(this, SettingActivity.class));
    }

    // Offers to open the vendor's auto start settings on devices that need it.
    public void showAutoStartDialog() {
        // The first vendor is matched on Build.MANUFACTURER and the other three on Build.BRAND,
        // all case-insensitively; the first match wins.
        String manufacturer = Build.MANUFACTURER;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This devices require additional auto start permission to work properly.");
        // The listener reads the package and class fields only when clicked, so filling them after
        // this call is still in time.
        builder.setPositiveButton("Allow", new AutoStartClickListener());
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            this.dialogTitle = "Xiaomi device detected";
            this.autoStartPackage = "com.miui.securitycenter";
            this.activityClassName = "com.miui.permcenter.autostart.AutoStartManagementActivity";
        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            this.dialogTitle = "Letv device detected";
            this.autoStartPackage = "com.letv.android.letvsafe";
            this.activityClassName = "com.letv.android.letvsafe.AutobootManageActivity";
        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            this.dialogTitle = "vivo device detected";
            this.autoStartPackage = "com.vivo.permissionmanager";
            this.activityClassName = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
        } else if (Build.BRAND.equalsIgnoreCase("oppo")) {
            this.dialogTitle = "oppo device detected";
            this.autoStartPackage = "com.coloros.safecenter";
            this.activityClassName = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
        } else {
            // No vendor matched: the shown flag is still recorded, and the method returns before
            // any dialog is built or shown.
            this.prefsHelper.setAutoStartShown(true);
            return;
        }
        this.prefsHelper.setAutoStartShown(true);
        // Every branch that reaches this point has set dialogTitle.
        builder.setTitle(this.dialogTitle);
        builder.show();
    }
}
