/*
 * Shows each ListResultsItem as a single image loaded from its icon address. getView reuses a
 * recycled view or inflates the layout id given at construction, then has ZImageLoader fill it
 * from the item at that position.
 */
package com.lanrolor.ytso2011;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanrolor.controller.infoobjects.ListResultsItem;

import java.util.ArrayList;

public class ResultsImageAdapter extends ArrayAdapter<ListResultsItem> {
	private LayoutInflater inflater; // Used to load main layout
	private int resourceId = 0;
	
	public ResultsImageAdapter(Context context, int textViewResourceId, ArrayList<ListResultsItem> objects) {

		// Zero goes to the superclass because getView inflates the stored layout itself.
		super(context, 0, objects);
		resourceId = textViewResourceId;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(resourceId, parent,false);
		}
		holder = new ViewHolder();
		// The cast needs the layout's root to be an ImageView, or it throws ClassCastException.
		holder.icon = (ImageView) convertView;	//the entire layout is an ImageView
		
		ListResultsItem mediaItem = getItem(position);
		ZImageLoader.setImageAsync(holder.icon, mediaItem.getIcon());
		
		return convertView;		
	}
	static class ViewHolder {
		ImageView icon;
	}
}
