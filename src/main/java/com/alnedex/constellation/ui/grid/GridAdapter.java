/*
 * Feeds a grid with icon-and-label cells built from three parallel arrays (normal icons, pressed
 * icons and titles), matched by position. getCount limits the grid to the shorter of the title and
 * normal-icon arrays. getView reuses cell views through a holder kept in the view tag, then gives
 * each cell a new state drawable that switches to the pressed icon on touch. Items have no object
 * of their own, and a cell's id is its position.
 */
package com.alnedex.constellation.ui.grid;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.constellation.R;

public class GridAdapter extends BaseAdapter{
	private Context mContext;
	
	/**
	 * Every position allowed by getCount reads all three arrays, so each one, including the
	 * pressed array, needs at least that many entries.
	 */
	private String[] mStringItems;
	private int[] mIconItems;
	private int[] mIconItemsPress;
	private LayoutInflater mInflater;

	
	public GridAdapter(Context context, int[] iconItems,int[] iconItemsPress,String[] stringItems) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mIconItems = iconItems;
		mIconItemsPress = iconItemsPress;
		mStringItems = stringItems;
	}
	
	@Override
	public int getCount() {
		int count = 0;
		if (mStringItems != null && mIconItems != null) {
			// With 5 titles and 4 icons the count is 4. A null title or icon array gives 0.
			count = mStringItems.length > mIconItems.length ? mIconItems.length : mStringItems.length;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_news_more_bottom_grid, null);
			holder = new GridHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_img);
			holder.title = (TextView) convertView.findViewById(R.id.item_tv);
			// The holder stored in the tag lets a reused view skip the findViewById lookups in the
			// else branch.
			convertView.setTag(holder);	
		}else{
			holder = (GridHolder) convertView.getTag();
		} 
				
		// A new drawable is built on each bind because the icons differ by position. Both state
		// sets require the cell to be neither focused nor selected, so only the pressed flag
		// decides which icon is drawn.
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[] {-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, // Not focused, not selected, not pressed
			mContext.getResources().getDrawable(mIconItems[position]));
		stateDrawable.addState(new int[] {-android.R.attr.state_focused, -android.R.attr.state_selected, android.R.attr.state_pressed}, // Not focused, not selected, pressed
			mContext.getResources().getDrawable(mIconItemsPress[position]));

		holder.icon.setImageDrawable(stateDrawable);
		holder.title.setText(mStringItems[position]);
		
		return convertView;
	}

	/**
	 * Caches a cell's two child views, so rebinding only sets content.
	 */
	private static class GridHolder{
		public ImageView icon;
		public TextView title;
	}
	
}
