/*
 * Grid adapter that renders one text cell per font asset path and sets each cell's typeface from
 * the app's assets. New cells are inflated only when no recycled view is offered, and the holder
 * is stored in the view tag so recycled cells skip the lookup.
 */
package app.wallpaper.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.Garverio.Light.EdgeBorderLightWallpaper.R;

public class FontAdapter extends BaseAdapter {

	public Context context;
    public final String[] fontNames;
	
	public FontAdapter(Context context, String [] fontNames) {
		this.context = context;
        this.fontNames = fontNames;
	}

	@Override
	public int getCount() {
		return fontNames.length;
	}

	@Override
	public Object getItem(int position) {
		return fontNames[position];
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0.
		return 0;
	}

	@SuppressLint("WrongConstant")
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FontViewHolder holder;
		
		if (convertView == null) {
			// With no parent passed, layout params declared on the cell's root element are not
			// applied.
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.libtext_grid_assets, null);
			holder = new FontViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.grid_text);
			convertView.setTag(holder);
		} else {
			holder = (FontViewHolder) convertView.getTag();
		}
		
		// A new Typeface is built from the asset on every bind, including for recycled cells. A
		// path that names no valid font asset makes createFromAsset throw.
		holder.label.setTypeface(Typeface.createFromAsset(context
                .getAssets(), fontNames[position]));
		
		return convertView;
	}
	
	public class FontViewHolder {
		public TextView label;

		public FontViewHolder(FontAdapter adapter) {
		}
	}

}
