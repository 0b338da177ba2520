/*
 * Binds ListResultsItem objects to rows showing a main text, four corner labels and an icon, and
 * opens an item's details on tap. getView inflates new rows once, caches their child views in a
 * ViewHolder kept as the view's tag, then refills them from the item at that position on every
 * call.
 */
package com.lanrolor.ytso2011;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.Utilities;
import com.lanrolor.controller.IEController;
import com.lanrolor.controller.infoobjects.ListResultsItem;

import java.util.ArrayList;

public class ResultsItemAdapter extends ArrayAdapter<ListResultsItem> {
	private LayoutInflater inflater; // Used to load main layout
	private Context context;
	private int resourceId = 0;
	
	public ResultsItemAdapter(Context context, int textViewResourceId, ArrayList<ListResultsItem> objects) {

		// Zero goes to the superclass because getView binds the stored layout itself.
		super(context, 0, objects);
		resourceId = textViewResourceId;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// New rows look up their six children once, and recycled rows take them from the tag, so
		// the layout must contain every id below.
		if (convertView == null) {
			convertView = inflater.inflate(resourceId, parent,false);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.superLeft = (TextView)convertView.findViewById(R.id.superLeft);
			holder.superRight = (TextView)convertView.findViewById(R.id.superRight);
			holder.subLeft = (TextView)convertView.findViewById(R.id.subLeft);
			holder.subRight = (TextView)convertView.findViewById(R.id.subRight);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		final ListResultsItem mediaItem = getItem(position);
		holder.text.setText(mediaItem.getText());
		
		holder.superLeft.setText(mediaItem.getSuperLeft());
		holder.superRight.setText(mediaItem.getSuperRight());
		
		holder.subLeft.setText(mediaItem.getSubLeft());
		holder.subRight.setText(mediaItem.getSubRight());
		
		String mediaItemIconUrl = mediaItem.getIcon();
		// A null or empty address shows the stock gallery icon instead.
		if (!Utilities.isNullOrEmpty(mediaItemIconUrl)) {
			ZImageLoader.setImageAsync(holder.icon, mediaItem.getIcon());
		} else {
			holder.icon.setImageResource(android.R.drawable.ic_menu_gallery);
		} 

		// The listener is set again on each call so a recycled row opens the item now at this
		// position, held through the final mediaItem.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				IEController.OpenItemDetailsActivity(context, mediaItem);
			}
		});
		
		return convertView;		
	}

	static class ViewHolder {
	
		TextView subLeft;
		TextView subRight;
		ImageView icon;
		TextView text;
		TextView superLeft;
		TextView superRight;
	}
}
