package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.lockscreen;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.wallpaper.thumbnail.edge.lighting.widget.EdgeConfig;

import org.Garverio.Light.EdgeBorderLightWallpaper.R;

/**
 * Listens for SCREEN_OFF and opens LockscreenActivity each time the screen turns off. It also
 * holds a KeyguardLock so the system lock screen can be turned off or back on to match EdgeConfig.
 */
public class LockscreenService extends Service {
    public Context serviceContext = null;
    public KeyguardManager.KeyguardLock keyguardLock = null;
    public KeyguardManager keyguardManager = null;
    public BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                new Intent(LockscreenService.this.serviceContext, LockscreenViewService.class);
                // Only show the lock screen while no call is active
                if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                    LockscreenService.this.launchLockScreenActivity();
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.serviceContext = this;
        // Registered once for the service's life; onDestroy unregisters it.
        setReceiverRegistered(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, 1, startId);
        // onDestroy restarts the service through startForegroundService from API 26, which needs
        // startForeground to follow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("lockscreen", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, "lockscreen").setSmallIcon(R.drawable.logo).build());
        }
        if (intent != null) {
            launchLockScreenActivity();
        } else {
            Log.d("LockscreenService", "LockscreenService onStartCommand intent NOT existed");
        }
        if (this.keyguardManager != null) {
            this.keyguardManager = null;
        }
        // The manager is fetched again, but the KeyguardLock is made once and kept, so a later
        // start command can re-enable what an earlier one disabled. setKeyguardEnabled below needs
        // them to be in place.
        this.keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (this.keyguardManager != null) {
            if (this.keyguardLock == null) {
                this.keyguardLock = this.keyguardManager.newKeyguardLock("keyguard");
            }
        }
        setKeyguardEnabled(EdgeConfig.getInstance(this.serviceContext).isLockEnabled());
        // The system recreates a sticky service after killing it. The restart arrives with a null
        // intent, so it skips the immediate launch above.
        return START_STICKY;
    }

    public void launchLockScreenActivity() {
        Intent intent = new Intent(this.serviceContext, LockscreenActivity.class);
        // startActivity needs FLAG_ACTIVITY_NEW_TASK when the caller is a Service context rather
        // than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * true re-enables the system keyguard and false disables it. Before onStartCommand has created
     * the manager and lock, both do nothing.
     */
    public final void setKeyguardEnabled(boolean enabled) {
        if (enabled) {
            if (this.keyguardLock != null) {
                this.keyguardLock.reenableKeyguard();
                return;
            }
            return;
        }
        if (this.keyguardManager != null) {
            this.keyguardLock.disableKeyguard();
        }
    }

    @Override
    public void onDestroy() {
        setReceiverRegistered(false);
        // The system keyguard is turned back on before the service goes away, then the service
        // starts itself again. From API 26 a background start must use startForegroundService.
        setKeyguardEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(this, LockscreenService.class));
        } else {
            startForegroundService(new Intent(this, LockscreenService.class));
        }
    }

    /**
     * true registers screenOffReceiver for SCREEN_OFF. false unregisters it.
     */
    public final void setReceiverRegistered(boolean registered) {
        if (registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(this.screenOffReceiver, intentFilter);
            return;
        }
        if (this.screenOffReceiver != null) {
            unregisterReceiver(this.screenOffReceiver);
        }
    }
}
