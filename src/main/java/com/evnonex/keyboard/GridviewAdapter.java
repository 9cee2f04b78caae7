/*
 * Turns two parallel lists into grid cells. getCount follows the name list. getView inflates
 * gridview_item only when no recycled view is passed, then sets the cell's text and image from the
 * same position.
 */
package com.evnonex.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each theme of the grid as its image over its name. Both lists are indexed by position.
 */
public class GridviewAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> themeName;
	/**
	 * Drawable resource ids, read at the same index as themeName. It must be at least as long as
	 * themeName, or getView throws IndexOutOfBoundsException for the last cells.
	 */
	private final ArrayList<Integer> themeImageId;

	public GridviewAdapter(Context context, ArrayList<String> themeName, ArrayList<Integer> themeImageId) {
		this.context = context;
		this.themeName = themeName;
		this.themeImageId = themeImageId;
	}

	@Override
	public int getCount() {
		return themeName.size();
	}

	@Override
	public String getItem(int position) {
		return themeName.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names the same theme only while both lists keep
		// their order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the grid adds the view itself. A reused convertView
			// skips this step and only has its text and image replaced.
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.themeName)).setText(themeName.get(position));
		((ImageView) convertView.findViewById(R.id.themeImage)).setImageResource(themeImageId.get(position));
		return convertView;
	}
}
