/*
 * List adapter that shows one row per entry. Each row pairs an image URL from names with a label
 * from descriptions at the same index. Recycled rows reuse a view holder kept in the view tag, and
 * every icon loads through the shared Volley image loader.
 */
package app.wallpaper.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import org.Garverio.Light.EdgeBorderLightWallpaper.MyTextView;
import org.Garverio.Light.EdgeBorderLightWallpaper.R;

public class AppListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> names;
    public ArrayList<String> descriptions;
    public ImageLoader imageLoader;

    public AppListAdapter(Context context, ArrayList<String> names, ArrayList<String> descriptions) {
        this.context = context;
        this.names = names;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        // The count comes from names only, so descriptions needs at least as many entries, or
        // getView throws at the higher positions.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppViewHolder holder;

        if (convertView == null) {
            // The cast requires the adapter's context to be an Activity.
            LayoutInflater inflator = ((Activity) context).getLayoutInflater();
            convertView = inflator.inflate(R.layout.item_app_list, parent, false);
            holder = new AppViewHolder();
            holder.icon = convertView.findViewById(R.id.iv_app_icon);
            holder.name = convertView.findViewById(R.id.app_name);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        imageLoader = ImageLoaderHolder.getInstance(context).imageLoader;
        // This request shows the logo while loading and the alert icon on failure. The setImageUrl
        // call below starts its own load of the same URL on the view.
        imageLoader.get(names.get(position), ImageLoader.getImageListener(
                holder.icon, R.drawable.logo, android.R.drawable.ic_dialog_alert));

        // Binding the URL to the recycled view replaces any image request the row held for an
        // earlier position.
        holder.icon.setImageUrl(names.get(position), imageLoader);
        holder.name.setText(descriptions.get(position));

        return convertView;
    }

    public class AppViewHolder {
        public NetworkImageView icon;
        public MyTextView name;
    }

}
