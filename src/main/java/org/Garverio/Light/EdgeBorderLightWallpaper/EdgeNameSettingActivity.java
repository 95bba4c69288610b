/*
 * Edits the name setting: whether it shows, its text, its size and its font, each saved to the
 * shared preferences file as soon as it changes. onCreate loads the stored name and size into the
 * EditText and seek bar and fills a font grid from the fonts_array resource. It then attaches
 * listeners that write back to preferences while updating the EditText as a preview. It also
 * prepares interstitialAd, which onBackPressed checks before leaving, so the back handler relies
 * on onCreate having run.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import c.d.b.b.a.c_2;
import c.d.b.b.a.e_2;
import c.d.b.b.a.k;

import app.wallpaper.ui.FontAdapter;

public class EdgeNameSettingActivity extends AppCompatActivity {

    public EditText nameEditText;
    public SeekBar textSizeSeekBar;
    public GridView fontGrid;
    public RelativeLayout setWallpaperButton;



    public SharedPreferences prefs;
    public String name;
    public int nameSize;
    public String fontPath = "";
    /**
     * Size passed to setTextSize. It starts at 3 and moves by each change in progress, so after
     * the first change it equals 3 plus the current progress.
     */
    public int textSize = 3;
    /**
     * Last progress seen by the listener; it stays 0 at first because the initial setProgress runs
     * before the listener exists.
     */
    public int lastProgress;
    public k interstitialAd;


    @Override
    public void onBackPressed() {
        // The extra call runs only when the check on interstitialAd returns true; either way the
        // back event is then dispatched.
        if (interstitialAd.a()) {
            interstitialAd.a.c();
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_name_setting);

        boolean isNetworkAvailable = false;
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            isNetworkAvailable = true;
        }
        if (isNetworkAvailable) {
            try {
                c.d.b.a.d.a_2.a(this, ((RelativeLayout) findViewById(R.id.adLayout)), (CardView) findViewById(R.id.adsroot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.interstitialAd = new k(this);
        this.interstitialAd.a(getApplicationContext().getResources().getString(R.string.am_interstitial_ad_id));
        e_2.a_2 builder = new e_2.a_2();
        builder.a.a("6AC48494F8D5915022686121614810AD");
        e_2 adRequest = builder.a();
        // The object built from builder, carrying the added string, is passed here; the listener
        // below passes one from a new builder without that string.
        this.interstitialAd.a.a(adRequest.a);
        // request a fresh ad each time the listener fires
        this.interstitialAd.a(new c_2() {
            @Override
            public void a() {
                EdgeNameSettingActivity.this.interstitialAd.a(new e_2.a_2().a());
            }
        });

        ImageView backButton=findViewById(R.id.img_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        prefs = getSharedPreferences("org.Garverio.Light.EdgeBorderLightWallpaper", Context.MODE_PRIVATE);

        nameEditText = (EditText) findViewById(R.id.et_name);
        textSizeSeekBar = (SeekBar) findViewById(R.id.seekBarTextSize);
        fontGrid = (GridView) findViewById(R.id.font_gridview);

        // The size defaults to 80 and the name to "Border Light" only when the keys are absent; an
        // empty saved name stays empty.
        nameSize = prefs.getInt("com.eaglewar.borderlightwallpaper.namesize", 80);
        name = prefs.getString("com.eaglewar.borderlightwallpaper.name", "Border Light");
        prefs.getInt("com.eaglewar.borderlightwallpaper.fonttype", 1);


        nameEditText.setText(name);
        // The bar works in steps of ten. A stored 80 loads as progress 8 and is saved back as 8 *
        // 10 = 80, but a stored 85 would also load as 8 and be rewritten as 80 on the next change.
        textSizeSeekBar.setProgress(nameSize / 10);

        final FontAdapter fontAdapter = new FontAdapter(this, getResources().getStringArray(R.array.fonts_array));
        fontGrid.setAdapter(fontAdapter);

        ToggleButton nameSwitch = findViewById(R.id.switchName);

        // The toggle starts from enablename, which is false when unset, and saves each new state.
        nameSwitch.setChecked(prefs.getBoolean("com.eaglewar.borderlightwallpaper.enablename", false));

        nameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                prefs.edit().putBoolean("com.eaglewar.borderlightwallpaper.enablename", isChecked).apply();

            }
        });

        setWallpaperButton=findViewById(R.id.btn_set_lwp);
        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(EdgeNameSettingActivity.this, EdgeWallpaperService.class));
                startActivity(intent);
            }
        });



        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // preview size follows the change in progress; the stored size is progress * 10
                textSize = (textSize + progress) - lastProgress;
                // Worked through: from textSize 3 and lastProgress 0, moving to 9 gives 3 + 9 - 0
                // = 12, and then moving to 7 gives 12 + 7 - 9 = 10; storing lastProgress here
                // keeps the next difference correct.
                lastProgress = progress;
                nameEditText.setTextSize(textSize);
                // Saves progress * 10 on every change, including changes the user did not make.
                prefs.edit().putInt("com.eaglewar.borderlightwallpaper.namesize", progress * 10).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Saves on every keystroke; the setText call in the font listener also fires this
                // and stores the same text again.
                prefs.edit().putString("com.eaglewar.borderlightwallpaper.name", s.toString()).apply();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stored as position + 1, so the first font is 1, which matches the default of 1
                // read earlier.
                prefs.edit().putInt("com.eaglewar.borderlightwallpaper.fonttype", position + 1).apply();
                // fontNames must line up with the grid positions, because the entry is used as the
                // asset path for the typeface.
                fontPath = fontAdapter.fontNames[position];
                Editable text = nameEditText.getText();
                nameEditText.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
                // Puts the same text back after the typeface switch and invalidates the view, so
                // the preview redraws in the new font.
                nameEditText.setText(text);
                nameEditText.invalidate();


            }
        });

    }
}
