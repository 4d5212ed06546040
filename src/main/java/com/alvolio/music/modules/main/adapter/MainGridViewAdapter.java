/*
 * Supplies a fixed five-cell grid menu in which each position pairs an icon selector from icons
 * with a label from names. Every cell is inflated from item_main. The label for position 0 is
 * replaced by newname when that string is non-empty.
 */
package com.alvolio.music.modules.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.music.R;

public class MainGridViewAdapter extends BaseAdapter {

	/**
	 * Icons and names are read by the same position, so the two arrays must stay in the same order
	 * and the same length.
	 */
	private static final int[] icons = {R.drawable.gv_simulation_selector,
			R.drawable.gv_library_selector,
			R.drawable.gv_performance_selector,
			R.drawable.gv_vip_selector,
			R.drawable.gv_personal_selector,
	};

	private static final String[] names = { "模拟考试", "我的题库", "我的成绩",
			"vip特权", "个人中心" };

	private Context context;
	private LayoutInflater layoutInflater;
	public MainGridViewAdapter(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The count comes from icons alone; if names were shorter, getView would throw
		// ArrayIndexOutOfBoundsException for the missing positions.
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new item view is inflated on every call and convertView is not reused. With a null
		// parent, the root's layout parameters from item_main are not applied.
		View view = layoutInflater.inflate(R.layout.item_main, null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_main_item_name);
		ImageView iv_icon = (ImageView) view
				.findViewById(R.id.iv_main_item_icon);
		tv_name.setText(names[position]);
		iv_icon.setImageResource(icons[position]);
		// The default label is set first and then overwritten, so position 0 falls back to
		// names[0] whenever newname is null or empty.
		if(position == 0 && !TextUtils.isEmpty(newname)){
			tv_name.setText(newname);
		}
		return view;
	}
	
	/**
	 * An optional replacement label for the first cell, checked with TextUtils.isEmpty on each
	 * getView.
	 */
	private String newname;

}
