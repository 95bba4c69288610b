/*
 * Lets the user edit the wallpaper's border colors, bar-based sizes and optional background image,
 * keeping each value in one private SharedPreferences file. onCreate loads six stored colors into
 * swatches. Each swatch opens a picker whose OK callback writes the chosen color to preferences,
 * to the swatch and to the matching field. Five seek bars are bound to integer keys through
 * bindSeekBar. A picked gallery image goes to WallpaperImageCopier in onActivityResult, which sets
 * the enableimage flag from whether the copy worked. prefs must be assigned in onCreate before any
 * listener, bindSeekBar or onActivityResult reads it.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertController;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import c.c.a.c_2.c_3;
import c.c.a.e_2;
import c.c.a.j.a_2;
import c.c.a.j.b_2;
import c.c.a.j.c_2;

import app.wallpaper.ui.WallpaperImageCopier;

import java.io.IOException;

public class EdgeMainSettingsActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and used by every listener, by bindSeekBar and by onActivityResult; it is
     * null until onCreate has run.
     */
    public SharedPreferences prefs;

    /**
     * In-memory copies of the six stored colors. Each picker starts from its field, so the OK
     * callback must update the field as well as the preference, or reopening the picker would show
     * the old color.
     */
    public int borderColor1;
    public int borderColor2;
    public int borderColor3;
    public int borderColor4;
    public int borderColor5;
    public int borderColor6;

    /**
     * Swatches for color_1 to color_6; each shows its color as its background and opens that
     * color's picker when tapped.
     */
    public ImageView colorSwatch1;
    public ImageView colorSwatch2;
    public ImageView colorSwatch3;
    public ImageView colorSwatch4;
    public ImageView colorSwatch5;
    public ImageView colorSwatch6;

    public RelativeLayout setWallpaperButton;



    @Override
    public void onBackPressed() {
        // Hands the back event to the dispatcher so any registered callbacks get the first turn;
        // the img_back button also routes through here.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and keeps the screen on while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_border_settings);

        // The adLayout/adsroot call runs only when an active network reports itself connected; a
        // null NetworkInfo, meaning no active network, leaves the flag false.
        boolean isNetworkAvailable = false;
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            isNetworkAvailable = true;
        }
        if (isNetworkAvailable) {
            try {
                // Any exception from this call is printed and dropped, so the rest of the settings
                // still load.
                c.d.b.a.d.a_2.a(this, ((RelativeLayout) findViewById(R.id.adLayout)), (CardView) findViewById(R.id.adsroot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ImageView backButton=findViewById(R.id.img_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The other settings screens open the same file name, so all of them read and write one
        // shared store.
        prefs = getSharedPreferences("org.Garverio.Light.EdgeBorderLightWallpaper", Context.MODE_PRIVATE);

        // Each key falls back to its own default color until that picker's OK button first stores
        // a value; the defaults are only read here, never written.
        borderColor1 = prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor1", Color.BLUE);

        borderColor2 = prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor2", Color.RED);

        borderColor3 = prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor3", Color.GREEN);

        borderColor4 = prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor4", Color.parseColor("#FF00FF"));

        borderColor5 = prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor5", Color.parseColor("#000080"));

        borderColor6 = prefs.getInt("com.eaglewar.borderlightwallpaper.bordercolor6", Color.parseColor("#FFFF00"));


        colorSwatch1 = findViewById(R.id.color_1);
        colorSwatch2 = findViewById(R.id.color_2);
        colorSwatch3 = findViewById(R.id.color_3);
        colorSwatch4 = findViewById(R.id.color_4);
        colorSwatch5 = findViewById(R.id.color_5);
        colorSwatch6 = findViewById(R.id.color_6);

        // The swatches show the loaded colors before any listener is attached, so opening the
        // screen writes nothing to storage.
        colorSwatch1.setBackgroundColor(borderColor1);
        colorSwatch2.setBackgroundColor(borderColor2);
        colorSwatch3.setBackgroundColor(borderColor3);
        colorSwatch4.setBackgroundColor(borderColor4);
        colorSwatch5.setBackgroundColor(borderColor5);
        colorSwatch6.setBackgroundColor(borderColor6);


        // All six swatch listeners follow the same steps and differ only in the key, field and
        // swatch they use, so a change to one usually needs the same change in all six.
        colorSwatch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new object is built on every tap, so nothing carries over between openings
                // except the color passed in below.
                c_2 cpv = new c_2(EdgeMainSettingsActivity.this);
                // dialog title is written straight into the dialog parameters
                cpv.a_5.a.f = "Choose color";
                // Seeds the picker with the current field value, which is why the field must stay
                // in step with storage.
                cpv.a(borderColor1);
                cpv.a(c_3.FLOWER);
                cpv.c_4.setDensity(12);
                cpv.c_4.a(new e_2() {
                    @Override
                    public void a(int selectedColor) {

                    }
                });
                // The OK callback receives the chosen color as selectedColor; the Integer[]
                // argument is not used.
                cpv.a_5.a("ok", new b_2(cpv, new a_2() {
                    @Override
                    public void a(DialogInterface dialogInterface, int selectedColor, Integer[] value) {

                        // apply() writes in the background, so the swatch and the field are
                        // updated at once without waiting for the disk write.
                        prefs.edit().putInt("com.eaglewar.borderlightwallpaper.bordercolor1", selectedColor).apply();
                        colorSwatch1.setBackgroundColor(selectedColor);
                        borderColor1 = selectedColor;
                    }
                }));
                // negative button text and listener
                AlertController.b_2 params = cpv.a_5.a;
                // The cancel listener does nothing, so dismissing leaves the preference, the
                // swatch and the field unchanged.
                params.l = "cancel";
                params.n = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                };

                // Runs last, so the title, initial color, buttons and listeners set above are all
                // in place when a() is called.
                cpv.a().show();
            }
        });

        // Same flow as the first swatch, bound to bordercolor2, borderColor2 and colorSwatch2.
        colorSwatch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_2 cpv = new c_2(EdgeMainSettingsActivity.this);
                cpv.a_5.a.f = "Choose color";
                cpv.a(borderColor2);
                cpv.a(c_3.FLOWER);
                cpv.c_4.setDensity(12);
                cpv.c_4.a(new e_2() {
                    @Override
                    public void a(int selectedColor) {

                    }
                });
                cpv.a_5.a("ok", new b_2(cpv, new a_2() {
                    @Override
                    public void a(DialogInterface dialogInterface, int selectedColor, Integer[] value) {

                        prefs.edit().putInt("com.eaglewar.borderlightwallpaper.bordercolor2", selectedColor).apply();
                        colorSwatch2.setBackgroundColor(selectedColor);
                        borderColor2 = selectedColor;
                    }
                }));
                AlertController.b_2 params = cpv.a_5.a;
                params.l = "cancel";
                params.n = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                };

                cpv.a().show();
            }
        });

        // Same flow, bound to bordercolor3, borderColor3 and colorSwatch3.
        colorSwatch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_2 cpv = new c_2(EdgeMainSettingsActivity.this);
                cpv.a_5.a.f = "Choose color";
                cpv.a(borderColor3);
                cpv.a(c_3.FLOWER);
                cpv.c_4.setDensity(12);
                cpv.c_4.a(new e_2() {
                    @Override
                    public void a(int selectedColor) {

                    }
                });
                cpv.a_5.a("ok", new b_2(cpv, new a_2() {
                    @Override
                    public void a(DialogInterface dialogInterface, int selectedColor, Integer[] value) {

                        prefs.edit().putInt("com.eaglewar.borderlightwallpaper.bordercolor3", selectedColor).apply();
                        colorSwatch3.setBackgroundColor(selectedColor);
                        borderColor3 = selectedColor;
                    }
                }));
                AlertController.b_2 params = cpv.a_5.a;
                params.l = "cancel";
                params.n = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                };

                cpv.a().show();
            }
        });

        // Same flow, bound to bordercolor4, borderColor4 and colorSwatch4.
        colorSwatch4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_2 cpv = new c_2(EdgeMainSettingsActivity.this);
                cpv.a_5.a.f = "Choose color";
                cpv.a(borderColor4);
                cpv.a(c_3.FLOWER);
                cpv.c_4.setDensity(12);
                cpv.c_4.a(new e_2() {
                    @Override
                    public void a(int selectedColor) {

                    }
                });
                cpv.a_5.a("ok", new b_2(cpv, new a_2() {
                    @Override
                    public void a(DialogInterface dialogInterface, int selectedColor, Integer[] value) {

                        prefs.edit().putInt("com.eaglewar.borderlightwallpaper.bordercolor4", selectedColor).apply();
                        colorSwatch4.setBackgroundColor(selectedColor);
                        borderColor4 = selectedColor;
                    }
                }));
                AlertController.b_2 params = cpv.a_5.a;
                params.l = "cancel";
                params.n = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                };

                cpv.a().show();
            }
        });

        // Same flow, bound to bordercolor5, borderColor5 and colorSwatch5.
        colorSwatch5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_2 cpv = new c_2(EdgeMainSettingsActivity.this);
                cpv.a_5.a.f = "Choose color";
                cpv.a(borderColor5);
                cpv.a(c_3.FLOWER);
                cpv.c_4.setDensity(12);
                cpv.c_4.a(new e_2() {
                    @Override
                    public void a(int selectedColor) {

                    }
                });
                cpv.a_5.a("ok", new b_2(cpv, new a_2() {
                    @Override
                    public void a(DialogInterface dialogInterface, int selectedColor, Integer[] value) {

                        prefs.edit().putInt("com.eaglewar.borderlightwallpaper.bordercolor5", selectedColor).apply();
                        colorSwatch5.setBackgroundColor(selectedColor);
                        borderColor5 = selectedColor;
                    }
                }));
                AlertController.b_2 params = cpv.a_5.a;
                params.l = "cancel";
                params.n = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                };

                cpv.a().show();

            }
        });

        // Same flow, bound to bordercolor6, borderColor6 and colorSwatch6.
        colorSwatch6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_2 cpv = new c_2(EdgeMainSettingsActivity.this);
                cpv.a_5.a.f = "Choose color";
                cpv.a(borderColor6);
                cpv.a(c_3.FLOWER);
                cpv.c_4.setDensity(12);
                cpv.c_4.a(new e_2() {
                    @Override
                    public void a(int selectedColor) {

                    }
                });
                cpv.a_5.a("ok", new b_2(cpv, new a_2() {
                    @Override
                    public void a(DialogInterface dialogInterface, int selectedColor, Integer[] value) {

                        prefs.edit().putInt("com.eaglewar.borderlightwallpaper.bordercolor6", selectedColor).apply();
                        colorSwatch6.setBackgroundColor(selectedColor);
                        borderColor6 = selectedColor;
                    }
                }));
                AlertController.b_2 params = cpv.a_5.a;
                params.l = "cancel";
                params.n = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                };
                cpv.a().show();
            }
        });


        // Each bar shows its stored value, or 0 when the key is missing, and writes back on every
        // change; bindSeekBar depends on prefs having been set above.
        bindSeekBar(R.id.seekBarSpeed, "com.eaglewar.borderlightwallpaper.cyclespeed");
        bindSeekBar(R.id.seekBarBorderSize, "com.eaglewar.borderlightwallpaper.bordersize");
        bindSeekBar(R.id.seekBarBorderSizeLockscreen, "com.eaglewar.borderlightwallpaper.bordersizelockscreen");
        bindSeekBar(R.id.seekBarRadiusBottom, "com.eaglewar.borderlightwallpaper.radiusbottom");
        bindSeekBar(R.id.seekBarRadiusTop, "com.eaglewar.borderlightwallpaper.radiustop");


        findViewById(R.id.btn_pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the value onActivityResult checks; a result with any other
                // code clears the image flag there.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });

        setWallpaperButton=findViewById(R.id.btn_set_lwp);
        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system live wallpaper preview with EdgeWallpaperService preselected,
                // rather than applying the wallpaper directly.
                final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(EdgeMainSettingsActivity.this, EdgeWallpaperService.class));
                startActivity(intent);
            }
        });


    }

    /**
     * Links one seek bar to one integer preference by loading the stored value and then saving
     * every change under the same key. It must run after prefs is assigned, and the id must exist
     * in the current layout, or findViewById returns null.
     */
    public final void bindSeekBar(int seekBarId, final String prefKey) {
        SeekBar seekBar = (SeekBar) findViewById(seekBarId);
        // Progress is set before the listener is attached, so loading triggers no write. SeekBar
        // clamps a stored value that is out of range, so 150 would show as 100 on a bar whose max
        // is 100.
        seekBar.setProgress(prefs.getInt(prefKey, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic changes are saved too, and each drag step
                // issues its own apply().
                prefs.edit().putInt(prefKey, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1 with a non-null Intent reaches the copy;
        // every other path falls through to clear the flag.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {

                    try {
                        WallpaperImageCopier imageCopier = new WallpaperImageCopier();
                        // An IOException from the copy is printed and then also leads to clearing
                        // the flag below.
                        imageCopier.copy(data.getData(), this);
                        prefs.edit().putBoolean("com.eaglewar.borderlightwallpaper.enableimage", true).apply();
                        // Returning here skips the final write, so a successful copy leaves
                        // enableimage true.
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached on cancel, on another request code, on null data or on a failed copy, so the
        // image stays off unless a copy has just succeeded.
        prefs.edit().putBoolean("com.eaglewar.borderlightwallpaper.enableimage", false).apply();
    }

}
