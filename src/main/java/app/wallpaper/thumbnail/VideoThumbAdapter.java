/*
 * Supplies thumbnail rows for a list or grid of videos stored as raw resources, one row per name.
 * getView strips the .mp4 extension, resolves the raw resource id and has c.b.a.b_2 load that
 * resource URI into the row's rounded preview. Tapping a preview stores the stripped name in the
 * static selectedName, then calls MagicEdgeLightWallpaperActivity.applyLiveWallpaper. Rows are
 * recycled, and each one finds its child views again through a ViewHolder kept in its tag.
 */
package app.wallpaper.thumbnail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.MagicEdgeLightWallpaperActivity;
import org.Garverio.Light.EdgeBorderLightWallpaper.R;

public class VideoThumbAdapter extends BaseAdapter {

    public Context context;
    public List<String> videoNames;
    public LayoutInflater inflater;

    /**
     * Static, so the last tapped name is shared by all adapter instances and outlives any one of
     * them; it starts as null.
     */
    public static String selectedName;
    /**
     * Half the screen width in pixels, fixed at construction; for example, 540 on a display 1080
     * pixels wide.
     */
    public int thumbWidth;

    @Override
    public Object getItem(int i) {
        return this.videoNames.get(i);
    }

    public VideoThumbAdapter(Context context, List<String> names) {
        // The caller's list replaces this one below and is held by reference, not copied, so later
        // edits to it change what the adapter reports.
        this.videoNames = new ArrayList<>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.videoNames = names;
        this.thumbWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public int getCount() {
        // The count is one less than the list size, so the final name never gets a row; for
        // example, four names give three rows.
        return this.videoNames.size() - 1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View row;
        ViewHolder viewHolder;
        // A null view means there is no row to recycle, so one is inflated and its children are
        // sized once. A recycled row reuses the ViewHolder from its tag and keeps those sizes.
        if (view == null) {
            row = this.inflater.inflate(R.layout.row, null);
            viewHolder = new ViewHolder();
            viewHolder.preview = (SelectableRoundedImageView) row.findViewById(R.id.thumbnail);
            viewHolder.playIcon = (ImageView) row.findViewById(R.id.play_thumb);
            FrameLayout frameLayout = (FrameLayout) row.findViewById(R.id.frm);

            // Play icon, sized relative to a 1080x1920 screen
            RelativeLayout.LayoutParams params_play = new RelativeLayout.LayoutParams
                    (context.getResources().getDisplayMetrics().widthPixels * 92 / 1080,
                            context.getResources().getDisplayMetrics().heightPixels * 92 / 1920);
            // On a 720x1280 screen the icon is 720*92/1080 = 61 by 1280*92/1920 = 61 pixels,
            // because integer division truncates, and it is centred in its parent.
            params_play.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewHolder.playIcon.setLayoutParams(params_play);

            // Video preview, sized relative to a 1080x1920 screen
            FrameLayout.LayoutParams params_live = new FrameLayout.LayoutParams
                    (context.getResources().getDisplayMetrics().widthPixels * 490 / 1080,
                            context.getResources().getDisplayMetrics().heightPixels * 690 / 1920);
            // On a 720x1280 screen the preview is 720*490/1080 = 326 by 1280*690/1920 = 460
            // pixels, with 3-pixel margins on every side.
            params_live.setMargins(3, 3, 3, 3);
            viewHolder.preview.setLayoutParams(params_live);
            // Storing the holder on the row lets later binds of a recycled row skip the
            // findViewById lookups.
            row.setTag(viewHolder);
        } else {
            row = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Any exception in this block is swallowed, so a recycled row can keep its previous image
        // and click listener.
        try {
            if (Uri.parse(this.videoNames.get(i)) != null) {
                String name = this.videoNames.get(i).replace(".mp4", "");
                int videoId = this.context.getResources().getIdentifier(name, "raw", this.context.getPackageName());
                String packageName = this.context.getPackageName();
                c.b.a.b_2.b(this.context).a(Uri.parse("android.resource://" + packageName + "/" + videoId)).a(viewHolder.preview);
                // The listener captures position i, so each bind gives a recycled row a fresh
                // listener for its new position.
                viewHolder.preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list is read again when the preview is tapped, so the name reflects
                        // the list's contents at tap time, not when the row was bound.
                        VideoThumbAdapter.selectedName = VideoThumbAdapter.this.videoNames.get(i).replace(".mp4", "");
                        MagicEdgeLightWallpaperActivity.applyLiveWallpaper();
                    }
                });
            }
        } catch (Exception e) {
        }
        return row;
    }

    /**
     * Inner (non-static) class, so each holder also keeps a reference to its adapter; it caches
     * the two child views of one row.
     */
    public class ViewHolder {
        public SelectableRoundedImageView preview;
        public ImageView playIcon;

        public ViewHolder() {
        }
    }
}
