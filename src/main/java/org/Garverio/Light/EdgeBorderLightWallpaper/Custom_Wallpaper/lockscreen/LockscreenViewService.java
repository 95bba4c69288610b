/*
 * Draws a slide-to-unlock screen and an edge-lighting effect as two overlay windows through
 * WindowManager. On each start command where the ISLOCK flag in the LOCKSCREEN preferences is
 * true, it tears down any earlier lock view. It then picks the window type and flags from the API
 * level and EdgeConfig's lock setting, inflates the layout, shows it through showLockView when
 * overlays are allowed, and adds an EdgeLightingView sized by createLayoutParams. Dragging the
 * foreground runs through dragListener into setSlideOffset, which either snaps the foreground back
 * or slides it away and removes both windows. The fields windowManager, lockView, edgeLightingView
 * and halfScreenWidth are shared across these steps, and onConfigurationChanged resizes the
 * windows after a rotation.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.lockscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.shimmer.AnimationSetupCallback;
import app.shimmer.ShimmerAnimationConfig;
import app.shimmer.ShimmerStartTask;

import app.wallpaper.thumbnail.edge.lighting.widget.DelayedTask;
import app.wallpaper.thumbnail.edge.lighting.widget.EdgeConfig;
import app.wallpaper.thumbnail.edge.lighting.widget.EdgeFrameLayout;
import app.wallpaper.thumbnail.edge.lighting.widget.EdgeLightingView;

import common.media.player.app.state.AdBannerHelper;

import com.romainpiel.shimmer.ShimmerTextView;

import java.util.Calendar;

import org.Garverio.Light.EdgeBorderLightWallpaper.R;
import org.Garverio.Light.borderlight_rainbow.rainbow.RainbowTextView;

public class LockscreenViewService extends Service {
    /**
     * A new 0 to 1 animator is made on each start command and handed to the EdgeLightingView
     * together with animatorListener.
     */
    public ValueAnimator edgeAnimator;
    /**
     * Holds the object last returned by createLayoutParams; onConfigurationChanged edits this same
     * object before passing it to updateViewLayout.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * Read only in onConfigurationChanged, where a null value skips the whole edgeLayout resize
     * block.
     */
    public EdgeFrameLayout edgeLayout;
    public EdgeLightingView edgeLightingView;
    /**
     * Set in onStartCommand and cleared by a successful removeLockView, after which
     * removeEdgeLightingView does nothing until the next start command fetches it again.
     */
    public WindowManager windowManager;
    /**
     * Copied from EdgeConfig.isLockEnabled on each start command; it chooses the window type and
     * flags there, and the background colour and image visibility in showLockView.
     */
    public boolean isLocked = false;



    /**
     * When the edge animator ends, the edge view is given the fade animation if both exist, and is
     * then taken out of the window in the same call.
     */
    public AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator animator) {
            if (LockscreenViewService.this.fadeAnimation != null && LockscreenViewService.this.edgeLightingView != null) {
                LockscreenViewService.this.edgeLightingView.startAnimation(LockscreenViewService.this.fadeAnimation);
            }
            LockscreenViewService.this.removeEdgeLightingView();
            super.onAnimationEnd(animator);
        }
    };

    /**
     * Called once for each message LockHandler receives, which is once per accepted drag move.
     */
    public void onTick() {
    }

    public RelativeLayout backgroundInLayout = null;
    public ImageView backgroundImage = null;

    public Context context = null;
    public int screenWidth = 0;
    public int halfScreenWidth = 0;
    public RelativeLayout foregroundLayout = null;
    public WindowManager.LayoutParams overlayParams;
    public LayoutInflater inflater = null;
    /**
     * Only matters when isLocked is true: in that case true selects FLAG_TRANSLUCENT_STATUS
     * instead of FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
     */
    public boolean useLegacyFlags = false;
    public float dragOffset = 0.0F;
    /**
     * Fades from full opacity to 0.1. Its duration, start offset and fill-after are set on each
     * start command before the edge view is added.
     */
    public AlphaAnimation fadeAnimation = new AlphaAnimation(1.0F, 0.1F);
    public View lockView = null;
    public SharedPreferences preferences;
    public LockHandler handler = null;
    public RainbowTextView dateText;
    public ShimmerTextView shimmerText = null;
    public RainbowTextView timeText;
    public ImageView lockImage;
    /**
     * Base64 text read from the "bmp" key of the default preferences; when absent, the lock image
     * keeps whatever the layout gives it.
     */
    public String savedBitmapData;
    public Bitmap wallpaperBitmap;
    /**
     * These two placeholders are given the system status bar height in showLockView.
     */
    public RelativeLayout backgroundStatusDummy = null;
    public RelativeLayout foregroundStatusDummy = null;



    /**
     * Does nothing unless windowManager, lockView and overlayParams are all set, so onStartCommand
     * must inflate and build the params first. The view is attached before its children are looked
     * up and set up.
     */
    public final void showLockView() {
        if (this.windowManager != null && this.lockView != null && this.overlayParams != null) {
            // Returning false leaves every touch on the root to the view's own handling; dragging
            // is handled by the listener on the foreground layout.
            this.lockView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
            this.windowManager.addView(this.lockView, this.overlayParams);

            RelativeLayout relativeLayout = (RelativeLayout) this.lockView.findViewById(R.id.lockscreen_background_layout);
            this.backgroundInLayout = (RelativeLayout) this.lockView.findViewById(R.id.lockscreen_background_in_layout);
            this.backgroundImage = (ImageView) this.lockView.findViewById(R.id.lockscreen_background_image);
            this.foregroundLayout = (RelativeLayout) this.lockView.findViewById(R.id.lockscreen_forground_layout);


            this.shimmerText = (ShimmerTextView) this.lockView.findViewById(R.id.shimmer_tv);
            this.timeText = (RainbowTextView) this.lockView.findViewById(R.id.txt_time);
            this.dateText = (RainbowTextView) this.lockView.findViewById(R.id.txt_date);

            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new DelayedTask(this, handler), 10);

            ShimmerTextView shimmerTextView = this.shimmerText;
            ShimmerAnimationConfig shimmerAnimationConfig = new ShimmerAnimationConfig();

            // The shimmer starts only if the config's animator is not already running. When a()
            // returns false, the start task is given to an AnimationSetupCallback instead of
            // running at once.
            ObjectAnimator objectAnimator = shimmerAnimationConfig.animator;
            boolean isShimmerRunning = objectAnimator != null && objectAnimator.isRunning();
            if (!isShimmerRunning) {
                ShimmerStartTask shimmerStartTask = new ShimmerStartTask(shimmerAnimationConfig, shimmerTextView);
                if (!shimmerTextView.a()) {
                    shimmerTextView.setAnimationSetupCallback(new AnimationSetupCallback(shimmerAnimationConfig, shimmerStartTask));
                } else {
                    shimmerStartTask.run();
                }
            }


            // The pattern gives the full month name, a two-digit day and the full weekday name
            // from the current time.
            this.dateText.setText(DateFormat.format("MMMM dd, EEEE", Calendar.getInstance().getTime()));


            this.lockImage = (ImageView) this.lockView.findViewById(R.id.lock_img);
            this.savedBitmapData = PreferenceManager.getDefaultSharedPreferences(this).getString("bmp", null);
            if (this.savedBitmapData != null) {
                byte[] decode = Base64.decode(this.savedBitmapData, Base64.DEFAULT);
                // BitmapFactory returns null for bytes it cannot decode, which leaves the image
                // view cleared.
                this.wallpaperBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                this.lockImage.setImageBitmap(this.wallpaperBitmap);
            }



            this.foregroundLayout.setOnTouchListener(this.dragListener);

            this.backgroundStatusDummy = (RelativeLayout) this.lockView.findViewById(R.id.lockscreen_background_status_dummy);
            this.foregroundStatusDummy = (RelativeLayout) this.lockView.findViewById(R.id.lockscreen_forground_status_dummy);
            int statusBarHeight = 0;
            // Locked: opaque background colour with the background image shown. Otherwise the
            // background is transparent and the image is gone.
            if (this.isLocked) {
                this.backgroundInLayout.setBackgroundColor(getResources().getColor(R.color.lock_background_color));
                this.backgroundImage.setVisibility(View.VISIBLE);
            } else {
                this.backgroundInLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                this.backgroundImage.setVisibility(View.GONE);
            }
            // Example: a 1080 px wide screen gives halfScreenWidth 540, and the background image
            // starts at x = -540; setSlideOffset later uses the same half width as its unlock
            // threshold.
            this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
            this.halfScreenWidth = this.screenWidth / 2;
            this.backgroundImage.setX((float) (this.halfScreenWidth * -1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Size the status bar placeholders to the system status bar height
                EdgeConfig edgeConfig = EdgeConfig.getInstance(this.context);
                // The platform dimen is looked up by name; if it is not found the identifier is 0
                // and both placeholders get height 0.
                int identifier = edgeConfig.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (identifier > 0) {
                    statusBarHeight = edgeConfig.context.getResources().getDimensionPixelSize(identifier);
                }
                RelativeLayout.LayoutParams foregroundDummyParams = (RelativeLayout.LayoutParams) this.foregroundStatusDummy.getLayoutParams();
                foregroundDummyParams.height = statusBarHeight;
                this.foregroundStatusDummy.setLayoutParams(foregroundDummyParams);
                // A zero-length 0.5 to 0.5 alpha animation with fill-after keeps the foreground
                // placeholder at half opacity.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.5f);
                alphaAnimation.setDuration(0);
                alphaAnimation.setFillAfter(true);
                this.foregroundStatusDummy.startAnimation(alphaAnimation);
                RelativeLayout.LayoutParams backgroundDummyParams = (RelativeLayout.LayoutParams) this.backgroundStatusDummy.getLayoutParams();
                backgroundDummyParams.height = statusBarHeight;
                this.backgroundStatusDummy.setLayoutParams(backgroundDummyParams);
            }
        }
    }

    /**
     * Slide-to-unlock. Down records start positions and arms dragging only when the touch x is at
     * most 550 px. Move drags the foreground. Up commits the last x through setSlideOffset.
     */
    public View.OnTouchListener dragListener = new View.OnTouchListener() {
        // The drag origin used by move events: at down it holds the touch x minus 500.
        public float curX = 0.0F;
        public boolean isDragging = false;
        public float lastForegroundX = 0.0F;
        public float backgroundStartX = 0.0F;
        public float foregroundStartX = 0.0F;
        public int dragDelta = 0;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The mask drops the pointer index, leaving the action code.
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                // Example: a down at x = 520 gives curX 20, which is at most 50, so dragging is
                // armed; a down at x = 600 gives 100 and is ignored.
                this.curX = motionEvent.getX() - 500.0f;
                this.foregroundStartX = LockscreenViewService.this.foregroundLayout.getX() - 500.0f;
                this.backgroundStartX = LockscreenViewService.this.backgroundImage.getX();
                if (this.curX <= 50.0f) {
                    this.isDragging = true;
                }
            } else if (action == MotionEvent.ACTION_UP) {
                // Release commits the last clamped x, then every field is reset, so the next
                // gesture starts from zero.
                if (this.isDragging) {
                    LockscreenViewService.this.foregroundLayout.setX(this.lastForegroundX);
                    LockscreenViewService.this.foregroundLayout.setY(0.0f);
                    LockscreenViewService.this.setSlideOffset(this.lastForegroundX);
                }
                this.isDragging = false;
                this.curX = 0.0f;
                this.foregroundStartX = 0.0f;
                this.backgroundStartX = 0.0f;
                this.lastForegroundX = 0.0f;
                this.dragDelta = 0;
            } else if (action != MotionEvent.ACTION_MOVE) {
                // Any other action, ACTION_CANCEL included, is consumed with no change to the drag
                // state.
                return true;
            } else {
                if (!this.isDragging) {
                    return false;
                }
                // Example: down at x = 520 with the foreground at 0 gives curX 20 and
                // foregroundStartX -500; a move to raw x 820 gives delta 800. The foreground then
                // goes to -500 + 800 = 300, and a background that started at -540 goes to -540 +
                // 800 / 1.8 = -95.6, truncated to -95.
                this.dragDelta = (int) (motionEvent.getRawX() - this.curX);
                // A move is refused whenever the foreground sits left of 0; the clamp below keeps
                // it at 0 or more after each accepted move.
                if (LockscreenViewService.this.foregroundLayout.getX() >= 0.0f) {
                    LockscreenViewService.this.foregroundLayout.setX((float) ((int) (this.foregroundStartX + ((float) this.dragDelta))));
                    // The background moves slower than the foreground for a parallax effect
                    LockscreenViewService.this.backgroundImage.setX((float) ((int) (this.backgroundStartX + (((double) this.dragDelta) / 1.8d))));
                    // This is the x from the previous move event, since lastForegroundX is only
                    // updated further down.
                    LockscreenViewService.this.dragOffset = this.lastForegroundX;
                    // Message 0 makes LockHandler call onTick on the handler's thread.
                    LockscreenViewService.this.handler.sendEmptyMessage(0);
                    if (LockscreenViewService.this.foregroundLayout.getX() < 0.0f) {
                        LockscreenViewService.this.foregroundLayout.setX(0.0f);
                    }
                    this.lastForegroundX = LockscreenViewService.this.foregroundLayout.getX();
                } else {
                    return false;
                }
            }
            return true;
        }
    };

    /**
     * The no-argument Handler constructor binds to the calling thread's looper. onStartCommand
     * creates this handler, so it runs on the main thread. Every message, whatever its what value,
     * leads to one onTick call.
     */
    public class LockHandler extends Handler {
        private LockHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            LockscreenViewService.this.onTick();
        }
    }

    /**
     * Returns false when there is no manager, no view, or the view is not attached. On success it
     * clears both fields, so the next start command fetches a new WindowManager and inflates a
     * fresh view.
     */
    public boolean removeLockView() {
        if (this.windowManager == null || this.lockView == null || !this.lockView.isAttachedToWindow()) {
            return false;
        }

        this.windowManager.removeView(this.lockView);
        this.lockView = null;
        this.windowManager = null;
        return true;
    }

    /**
     * The offset is compared with half the screen width. Example with halfScreenWidth 540: 300
     * snaps back, and 600 slides away and unlocks.
     */
    public void setSlideOffset(float offset) {
        float half = this.halfScreenWidth;
        if (offset < half) {
            int x = this.halfScreenWidth;
            // The loop steps x from the half width down to 0, so the foreground ends at x = 0.
            while (x >= 0) {
                this.foregroundLayout.setX(x);
                x--;
            }
            // The background goes back to its starting shift too.
            this.backgroundImage.setX((float) (this.halfScreenWidth * -1));
            return;
        }
        // Moves by half the screen width from the current position over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, half, 0.0f, 0.0f);
        translateAnimation.setDuration(300);
        // The edge view is removed here, while windowManager is still set, because removeLockView
        // in the end callback clears that field.
        removeEdgeLightingView();
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LockscreenViewService.this.foregroundLayout.setX((float) LockscreenViewService.this.halfScreenWidth);
                LockscreenViewService.this.foregroundLayout.setY(0.0f);
                // Both preferences default to true when unset.
                boolean playSound = LockscreenViewService.this.preferences.getBoolean("sound", true);
                boolean vibrate = LockscreenViewService.this.preferences.getBoolean("vibrate", true);
                LockscreenViewService.this.removeLockView();
                LockscreenViewService.this.removeEdgeLightingView();
                if (vibrate) {
                    ((Vibrator) LockscreenViewService.this.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
                }
                if (playSound) {
                    MediaPlayer sound = MediaPlayer.create(LockscreenViewService.this, R.raw.sound);
                    // Each unlock's player is released once the sound has played.
                    sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.release();
                        }
                    });
                    sound.start();
                }

                LockscreenViewService.this.removeLockView();
            }
        });
        this.foregroundLayout.startAnimation(translateAnimation);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        this.context = this;
        // The LOCKSCREEN preferences are stored in a static field on AdBannerHelper; onCreate runs
        // before the first onStartCommand, so the field is set before the ISLOCK check reads it.
        AdBannerHelper.sharedPreferences = this.context.getSharedPreferences("LOCKSCREEN", MODE_PRIVATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, 1, startId);
        this.handler = new LockHandler();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Writes ISLOCK = false when the key is missing, using the synchronous commit so the read
        // below sees it.
        if (AdBannerHelper.sharedPreferences == null || !AdBannerHelper.sharedPreferences.contains("ISLOCK")) {
            SharedPreferences.Editor edit = AdBannerHelper.sharedPreferences.edit();
            edit.putBoolean("ISLOCK", false);
            edit.commit();
        }
        // Everything below runs only while ISLOCK is true; otherwise no window is created and the
        // service still returns START_STICKY.
        if (AdBannerHelper.sharedPreferences.getBoolean("ISLOCK", false)) {
            // A repeated start command first removes and forgets the earlier lock view, manager,
            // params and inflater, so the steps below build everything afresh.
            if (this.windowManager != null) {
                if (this.lockView != null) {
                    removeLockView();
                }
                this.windowManager = null;
                this.overlayParams = null;
                this.inflater = null;
                this.lockView = null;
            }


            this.isLocked = EdgeConfig.getInstance(this.context).isLockEnabled();
            if (this.isLocked) {
                // From API 26 the window type must be TYPE_APPLICATION_OVERLAY; the older types are
                // used below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                } else {
                    this.overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 4718600, PixelFormat.TRANSLUCENT);
            } else {
                this.overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, 4718600, PixelFormat.TRANSLUCENT);
            }
            // Flags are assigned outright here, which replaces the flags passed to the
            // constructors above.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || (this.isLocked && this.useLegacyFlags)) {
                this.overlayParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                this.overlayParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            }
            if (this.windowManager == null) {
                this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            }
            if (this.inflater == null) {
                this.inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (this.lockView == null) {
                this.lockView = this.inflater.inflate(R.layout.view_locokscreen, null);
            }
            // From API 26 the lock view is shown only with overlay permission; the edge view below
            // is still attempted without it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Settings.canDrawOverlays(this.context)) {
                showLockView();
            }

            this.edgeAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            this.fadeAnimation.setDuration(300);
            this.fadeAnimation.setStartOffset(50);
            this.fadeAnimation.setFillAfter(true);
            // Any earlier edge view is removed before a new one is created. If addView fails, the
            // view is dropped, so no later call reaches an unattached view.
            removeEdgeLightingView();
            // A null manager or context skips the edge view, leaving edgeLightingView null from
            // the removal above.
            if (!(this.windowManager == null || this.context == null)) {
                Log.i("onConfigurationChanged", "setEdgeLightingView: ");
                this.edgeLightingView = new EdgeLightingView(this.context, this.animatorListener, this.edgeAnimator, true);
                try {
                    this.windowManager.addView(this.edgeLightingView, createLayoutParams());
                } catch (Exception unused) {
                    this.edgeLightingView = null;
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Does nothing without both the view and the manager. If removeView throws, the exception is
     * printed and the field keeps the view.
     */
    public void removeEdgeLightingView() {
        if (!(this.edgeLightingView == null || this.windowManager == null)) {
            try {
                this.windowManager.removeView(this.edgeLightingView);
                this.edgeLightingView.setVisibility(View.GONE);
                this.edgeLightingView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Full real-screen window anchored top-left. The result is stored in
     * layoutParams, so later changes to that field change this same object.
     */
    public final WindowManager.LayoutParams createLayoutParams() {
        // Stored in the field before it is returned, so the caller and layoutParams share one
        // object.
        this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, 4719416, PixelFormat.TRANSLUCENT);
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // With the screen rotated to ROTATION_270 and a navigation bar configured, the window is
        // shifted right by the bar's height.
        if (isRotatedWithNavBar(this.context)) {
            this.layoutParams.x = getNavigationBarHeight(this.context);
        }
        // isInstalled is true unless looking up this app's own package info throws.
        String packageName = this.context.getPackageName();
        boolean isInstalled = false;
        try {
            this.context.getPackageManager().getPackageInfo(packageName, 1);
            isInstalled = true;
        } catch (Exception unused) {
        }
        // Below API 26, while the keyguard is showing, TYPE_SYSTEM_ERROR is used instead of
        // TYPE_SYSTEM_OVERLAY. From API 26 the type is always TYPE_APPLICATION_OVERLAY.
        if (isInstalled && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = (KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE);
            new StringBuilder("isLockScreen :").append(keyguardManager.inKeyguardRestrictedInputMode());
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // The real screen size replaces MATCH_PARENT. For example, a 1080 x 2340 display gives
        // width 1080 and height 2340.
        int[] screenSize = getScreenSize(this.context);
        this.layoutParams.width = screenSize[0];
        this.layoutParams.height = screenSize[1];
        return this.layoutParams;
    }

    /**
     * Returns 0 when the platform dimen is missing or the platform config reports no navigation
     * bar.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier <= 0 || !hasNavigationBarConfig(resources)) {
            return 0;
        }
        new StringBuilder("getNavigationBarHeight = ").append(resources.getDimensionPixelSize(identifier));
        return resources.getDimensionPixelSize(identifier);
    }

    /**
     * Reads the platform's config_showNavigationBar bool by name and returns false if the resource
     * is not found.
     */
    public static boolean hasNavigationBarConfig(Resources resources) {
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return identifier > 0 && resources.getBoolean(identifier);
    }

    /**
     * From API 17 getRealSize includes the system bars; below that getSize reports the smaller app
     * area. Index 0 holds the width and index 1 the height.
     */
    public static int[] getScreenSize(Context context) {
        int[] screenSize = new int[2];
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        screenSize[0] = point.x;
        screenSize[1] = point.y;
        new StringBuilder(" arrScreen[0] ").append(screenSize[0]).append("  arrScreen[1]: ").append(screenSize[1]);
        return screenSize;
    }

    /**
     * True only with a navigation bar configured, API above 24, and display rotation ROTATION_270.
     */
    public static boolean isRotatedWithNavBar(Context context) {
        return hasNavigationBarConfig(context.getResources()) && Build.VERSION.SDK_INT > Build.VERSION_CODES.N && ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() == Surface.ROTATION_270;
    }

    @Override
    public void onDestroy() {
        // Both overlay windows are removed here, and the service does not restart itself.
        removeEdgeLightingView();
        removeLockView();
    }

    /**
     * Two independent parts: the edgeLayout window is resized if set, then the edge lighting
     * window is rebuilt with fresh params.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.edgeLayout != null && this.windowManager != null) {
            this.edgeLayout.invalidate();
            // Without earlier params this builds the same window as createLayoutParams, minus its
            // keyguard type check.
            if (this.layoutParams == null) {
                this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, 4719416, PixelFormat.TRANSLUCENT);
                this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                if (isRotatedWithNavBar(this.context)) {
                    this.layoutParams.x = getNavigationBarHeight(this.context);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                int[] screenSize = getScreenSize(this.context);
                this.layoutParams.width = screenSize[0];
                this.layoutParams.height = screenSize[1];
            } else {
                int[] screenSize = getScreenSize(this.context);
                this.layoutParams.width = screenSize[0];
                this.layoutParams.height = screenSize[1];
                if (isRotatedWithNavBar(this.context)) {
                    this.layoutParams.x = getNavigationBarHeight(this.context);
                } else {
                    this.layoutParams.x = 0;
                }
            }
            this.windowManager.updateViewLayout(this.edgeLayout, this.layoutParams);
        }
        int[] screenSize = getScreenSize(this.context);

        if (!(this.edgeLightingView == null || this.windowManager == null)) {
            // createLayoutParams replaces layoutParams with the object it returns, so the width
            // and height written next land on that same new object.
            WindowManager.LayoutParams createLayoutParams = createLayoutParams();
            this.layoutParams.width = screenSize[0];
            this.layoutParams.height = screenSize[1];
            // Repeats the offset choice from createLayoutParams; 0 when not in ROTATION_270 with a
            // navigation bar.
            if (isRotatedWithNavBar(this.context)) {
                createLayoutParams.x = getNavigationBarHeight(this.context);
            } else {
                createLayoutParams.x = 0;
            }
            this.windowManager.updateViewLayout(this.edgeLightingView, createLayoutParams);
        }
    }
}
