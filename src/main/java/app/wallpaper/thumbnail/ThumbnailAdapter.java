/*
 * Backs a list of preset thumbnails. Each row shows an image read from the app's assets under
 * thumb1/, and tapping it writes a fixed set of color values through the hosting SettingActivity
 * and then runs an apply step. The constructor keeps the context and the name array and gets an
 * inflater, and getCount, getItem and getItemId expose the names by position. getView builds a row
 * once, sizes its two images against a 1080 by 1920 reference screen and caches them in a
 * ThumbnailHolder tag. On every call it reloads the bitmap and rebinds the click listener for the
 * current position, which requires the constructor's context to be a SettingActivity.
 */
package app.wallpaper.thumbnail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import app.wallpaper.util.TextBuilder;
import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.SettingActivity;
import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.Wallpaper_BorderlightWallpaperService;
import org.Garverio.Light.EdgeBorderLightWallpaper.R;

/**
 * The only data is the name array. A position selects both the asset file shown and the hard-coded
 * preset in the click handler, so reordering the names changes which preset each thumbnail applies
 * unless the branches are reordered with them.
 */
public class ThumbnailAdapter extends BaseAdapter {

    /**
     * Used for the inflater, screen metrics and assets, and cast to SettingActivity inside click
     * handlers. The adapter holds this reference for as long as the adapter lives.
     */
    public Context context;
    /**
     * Fetched once in the constructor and reused for every new row.
     */
    public LayoutInflater inflater;
    /**
     * Asset file names relative to the thumb1 folder. Its length is the item count, and index i is
     * both item i and preset i. The field holds the caller's array itself, so later changes to
     * that array show through.
     */
    public String[] thumbnailNames;
    /**
     * Half the display width in whole pixels, set once. For example, 1080 gives 540, and an odd
     * width such as 1081 also gives 540 through integer division.
     */
    public int itemWidth;


    /**
     * Per-row cache stored as the row view's tag so that recycled rows skip findViewById. Because
     * this is a non-static inner class, each holder also keeps a reference to its adapter.
     */
    public class ThumbnailHolder {
        public ImageView thumbnail;
        public ImageView playButton;
    }

    /**
     * Returns the asset file name at i, not a loaded image. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Object getItem(int i) {
        return this.thumbnailNames[i];
    }

    /**
     * names must be non-null because getCount reads its length. context must be a SettingActivity
     * for clicks to work, since each handler casts it.
     */
    public ThumbnailAdapter(Context context, String[] names) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        this.thumbnailNames = names;

        // Measured only here, so a later rotation or size change does not update the stored value.
        this.itemWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    /**
     * One row per asset name; an empty array gives an empty list with no rows.
     */
    public int getCount() {
        return this.thumbnailNames.length;
    }

    /**
     * The position serves as the ID, so an ID follows a slot in the list rather than a particular
     * name.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflating with a null parent, as done below, triggers this lint warning. Without a parent,
     * the XML root's layout params are not applied, so explicit params are set on the two images
     * instead.
     */
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Refers to either a freshly built holder or the one taken from a recycled view's tag.
        ThumbnailHolder h;
        // A null convertView means no row is available for reuse, so one is built and its holder
        // attached. Otherwise the earlier holder is reused, and the sizing below is skipped
        // because the recycled views already carry it.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row1, null);
            // Created only for new rows; recycled rows keep the holder built here.
            h = new ThumbnailHolder();
            // Both lookups assume row1 contains thumbnail1 and play_thumb1 as ImageViews. A
            // missing id returns null, and the setLayoutParams calls below would then throw.
            h.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail1);
            h.playButton = (ImageView) convertView.findViewById(R.id.play_thumb1);

            // Scales fixed sizes from a 1080 by 1920 reference screen, multiplying before dividing
            // so integer division loses less than one pixel. On a 720 by 1280 screen the play
            // button gets 340*720/1080 = 226 wide and 410*1280/1920 = 273 high. On 1080 by 1920 it
            // is exactly 340 by 410.
            RelativeLayout.LayoutParams thumbParam = new RelativeLayout.LayoutParams(340*context.getResources().getDisplayMetrics().widthPixels/1080, 410*context.getResources().getDisplayMetrics().heightPixels/1920);
            // RelativeLayout params only take effect if the play button's parent is a
            // RelativeLayout.
            thumbParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Setting these params replaces whatever size the XML gave the play button.
            h.playButton .setLayoutParams(thumbParam);

            // Same width scaling for the thumbnail but 450 reference pixels high, so it is taller
            // than the play button. On a 1280-pixel-tall screen that is 450*1280/1920 = 300.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(340*context.getResources().getDisplayMetrics().widthPixels/1080, 450*context.getResources().getDisplayMetrics().heightPixels/1920);
            params.gravity = Gravity.CENTER;
            // These margins are raw pixels and are not scaled, unlike the sizes above.
            params.setMargins(0,  5, 0,  5);
            // FrameLayout params assume the thumbnail's parent is a FrameLayout.
            h.thumbnail.setLayoutParams(params);
            // Stored so the else branch can recover the holder when this view is recycled.
            convertView.setTag(h);
        } else {
            // Casts back to ThumbnailHolder, which holds only for views this method built and
            // tagged.
            h = (ThumbnailHolder) convertView.getTag();
        }
        // Stays null if the asset cannot be opened.
        InputStream thumbnail = null;
        try {
            // Opened on every call, including for recycled rows, so each bind reads and decodes
            // the file again on the calling thread.
            thumbnail = context.getAssets().open("thumb1/" + thumbnailNames[position]);
        } catch (IOException e) {
            // The failure is only logged, and the null stream flows on into the decode below.
            e.printStackTrace();
        }
        // decodeStream returns null for a null or undecodable stream, and setImageBitmap(null)
        // clears the view. A recycled row therefore never keeps the previous item's picture.
        h.thumbnail.setImageBitmap(BitmapFactory.decodeStream(thumbnail));
        // Closed only after decoding, since decodeStream reads from the open stream.
        if (thumbnail != null) {
            try {
                // A failure to close is logged and otherwise ignored; the row is still returned.
                thumbnail.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Each preset stores four colors and then applies them
        h.thumbnail.setOnClickListener(new View.OnClickListener() {
            // The listener is replaced on each bind, so a recycled row uses the current final
            // position rather than the one it was first built for.
            public void onClick(View v) {
                // The preset is chosen by position alone, not by the name at that position, and
                // positions past 49 match no branch, so a click there does nothing. Each cast
                // throws ClassCastException if context is not a SettingActivity. parseColor turns
                // each six-digit hex string into an int with full alpha.
                if (position == 0){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#0d9cf5"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#0d9cf5"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#0d9cf5"));
                    ((SettingActivity) context).saveColor(4, Color.BLACK);

                    // Positions 0 to 7 store slot 4 directly as Color.BLACK and then call apply on
                    // a newly built service object. Apply runs only after all four slots have been
                    // saved.
                    new Wallpaper_BorderlightWallpaperService().apply(context);
                }
                else if (position == 1){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#daf50d"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#daf50d"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#daf50d"));
                    ((SettingActivity) context).saveColor(4, Color.BLACK);

                    // Same shape as position 0: one value repeated in slots 1 to 3, and black in
                    // slot 4.
                    new Wallpaper_BorderlightWallpaperService().apply(context);
                }
                else if (position == 2){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#ac0df5"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#ac0df5"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#ac0df5"));
                    ((SettingActivity) context).saveColor(4, Color.BLACK);

                    new Wallpaper_BorderlightWallpaperService().apply(context);
                }
                else if (position == 3){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#f5720d"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#f5720d"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#f5720d"));
                    ((SettingActivity) context).saveColor(4, Color.BLACK);

                    // Every branch from 0 to 6 repeats one value in the first three slots; only
                    // that value differs.
                    new Wallpaper_BorderlightWallpaperService().apply(context);
                }
                else if (position == 4){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#f50de9"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#f50de9"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#f50de9"));
                    ((SettingActivity) context).saveColor(4, Color.BLACK);

                    new Wallpaper_BorderlightWallpaperService().apply(context);
                }
                else if (position == 5){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#a3d7f7"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#a3d7f7"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#a3d7f7"));
                    ((SettingActivity) context).saveColor(4, Color.BLACK);

                    new Wallpaper_BorderlightWallpaperService().apply(context);
                }
                else if (position == 6){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#0df55e"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#0df55e"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#0df55e"));
                    ((SettingActivity) context).saveColor(4, Color.BLACK);

                    new Wallpaper_BorderlightWallpaperService().apply(context);
                }
                else if (position == 7){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#3c1cff"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#ff0100"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#a4f300"));
                    ((SettingActivity) context).saveColor(4, Color.BLACK);

                    // Position 7 is the first preset with three different values in slots 1 to 3,
                    // and the last one that saves slot 4 through saveColor.
                    new Wallpaper_BorderlightWallpaperService().apply(context);
                }
                else if (position == 8){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#ee4345"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#c8ae55"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#acdb20"));

                    // From position 8 on, slot 4 is not passed to saveColor. Instead its hex
                    // string, the activity and the slot number 4 go to TextBuilder.createService,
                    // and apply(context) is called on the object it returns. This string is passed
                    // raw, not through Color.parseColor.
                    TextBuilder.createService("#c0c152", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 9){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#7162ed"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#abc1e7"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#bbe7e8"));

                    // Same pattern as position 8, with only the four hex strings changed.
                    TextBuilder.createService("#92abef", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 10){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#59f834"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#9df1b4"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#a5fbe6"));

                    TextBuilder.createService("#9ef2c2", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 11){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#e0e8f1"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#e0e8f1"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#e0e8f1"));

                    // Slots 1 to 3 may repeat one value while the fourth is given separately as
                    // the createService string.
                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 12){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#1482ff"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#ff1482"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#67ca10"));

                    // Four distinct values, three saved here and one handed to createService.
                    TextBuilder.createService("#7210ca", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 13){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#cda3b9"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#cda3b9"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#cda3b9"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 14){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#004080"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#004080"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#004080"));

                    // The createService string can equal a value used elsewhere in another slot,
                    // as here with position 11's first value.
                    TextBuilder.createService("#e0e8f1", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 15){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#804040"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#804040"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#804040"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 16){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#f1137b"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#f1137b"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#f1137b"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 17){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#008080"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#008080"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#008080"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 18){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#595900"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#595900"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#595900"));

                    TextBuilder.createService("#ff0000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 19){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#a6a618"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#a6a618"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#a6a618"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 20){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#f26b6b"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#f26b6b"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#f26b6b"));

                    TextBuilder.createService("#f2f26b", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 21){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#00ffdb"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#0023ff"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#0023ff"));

                    // Slots 2 and 3 can share a value while slot 1 differs.
                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 22){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#00ffd6"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#00ffd6"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#00ffd6"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 23){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#ff5e5e"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#ff5e5e"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#ff5e5e"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 24){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#5f5fff"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#ff5fff"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#fffe5e"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 25){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#b292a9"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#5e1eff"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#804040"));

                    // The three saveColor calls and the createService call are independent per
                    // click, so nothing carries over from the previously tapped preset except the
                    // stored values.
                    TextBuilder.createService("#ffffff", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 26){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#88a288"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#c81cc8"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#7b687b"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 27){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#ff6b47"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#00bdc6"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#804040"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 28){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#000063"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#000063"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#000063"));

                    TextBuilder.createService("#ffffff", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 29){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#513667"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#513667"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#513667"));

                    TextBuilder.createService("#ffffff", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 30){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#9efaff"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#9efaff"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#9efaff"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 31){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#ffc4fb"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#ffc4fb"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#ffc4fb"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 32){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#ffc7c4"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#ffc7c4"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#ffc7c4"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 33){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#78787b"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#ffffff"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#ffffff"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 34){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#804040"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#804040"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#804040"));

                    // Position 34 repeats a value that other presets use in only some of their
                    // slots.
                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 35){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#a29d51"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#a29d51"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#65999f"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 36){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#6d0271"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#ffffff"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#6d0271"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 37){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#0b4f68"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#ffc7c4"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#513667"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 38){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#8a9300"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#464293"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#a9a6df"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 39){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#70ff78"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#ff0b00"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#98ff9d"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 40){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#631313"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#9999c6"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#f06666"));

                    // Each branch repeats the same steps; a change in how slot 4 is handled has to
                    // be made in every branch from 8 to 49.
                    TextBuilder.createService("#ffffff", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 41){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#2020ff"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#6cff6c"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#ffdeff"));

                    TextBuilder.createService("#feff77", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 42){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#ffa8fa"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#f0f0f0"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#347b7b"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 43){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#04ffff"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#ff50ff"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#ffe8ff"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 44){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#feff81"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#fefff3"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#7366ff"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 45){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#dbd8ff"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#0affff"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#3c3c2f"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 46){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#3c0039"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#c300ba"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#ff00f2"));

                    TextBuilder.createService("#ffffff", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 47){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#98f9ff"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#fdffe4"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#0000ff"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 48){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#ff0000"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#0000b1"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#fffd00"));

                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
                else if (position == 49){
                    ((SettingActivity) context).saveColor(1, Color.parseColor("#fffd4c"));
                    ((SettingActivity) context).saveColor(2, Color.parseColor("#515100"));
                    ((SettingActivity) context).saveColor(3, Color.parseColor("#804040"));

                    // This is the last branch. Adding a preset means adding a name at the matching
                    // index and a branch here, because the count comes from the names array while
                    // the presets live only in this chain.
                    TextBuilder.createService("#000000", (SettingActivity) context, 4).apply(context);
                }
            }
        });
        // The same view, new or recycled, is returned with its image, listener and holder now
        // bound to this position.
        return convertView;
    }
}
