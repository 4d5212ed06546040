/*
 * Backs a ListView of friends grouped by letter and implements SectionIndexer so a side bar can
 * map a letter to a row. getView fills each row from a FriendsBean, preferring the remark name,
 * and shows the letter header only on the row where getPositionForSection lands for that row's
 * letter. The list reference is shared with the caller, not copied, and updateListView swaps it
 * and redraws.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The A-Z friend list: the list must be sorted by sort letter; the first row of each letter shows
 * the letter as a header, and the side bar jumps with getPositionForSection.
 */
public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
	private List<FriendsBean> friendsBeanList = new ArrayList<>();
	private Context context;

	public FriendListAdapter(Context context, List<FriendsBean> friendsBeanList) {
		this.context = context;
		// Replaces the empty default list; a null list gives a count of 0.
		this.friendsBeanList = friendsBeanList;
	}

	/**
	 * Replaces the list and redraws it.
	 */
	public void updateListView(List<FriendsBean> list) {
		// notifyDataSetChanged must follow the swap, or the ListView keeps drawing the old rows.
		this.friendsBeanList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friendsBeanList == null ? 0 : friendsBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return friendsBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		FriendsBean friendsBean = friendsBeanList.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_friend_list, null);
			viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.sdv_head = (CircleImageView) view.findViewById(R.id.sdv_head);
			view.setTag(viewHolder);
		} else {
			// Reused rows keep their holder in the tag, so every view below is set again on each
			// bind, header visibility included.
			viewHolder = (ViewHolder) view.getTag();
		}
		//备注名优先
		if (StringUtils.isEmpty(friendsBean.getMark_name())) {
			viewHolder.tv_name.setText(friendsBean.getFriend_name());
		} else {
			viewHolder.tv_name.setText(friendsBean.getMark_name());
		}
		ImageLoaderUtils.displayFriendHeaderByGlide(context, friendsBean.getUrl(), friendsBean.getGender(), viewHolder.sdv_head);
		//该分类首字母第一次出现的位置显示字母标题
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(friendsBean.getSortLetters());
		} else {
			viewHolder.catalog.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public Object[] getSections() {
		// Returns null; sections here are letter char codes passed straight to
		// getPositionForSection.
		return null;
	}

	/**
	 * First row whose sort letter is the given char, or -1.
	 */
	@Override
	public int getPositionForSection(int section) {
		// Linear scan from the top, so each call costs one pass over the list, and getView makes
		// one such call per row.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = friendsBeanList.get(i).getSortLetters();
			// The section is compared as a char code, for example 'B' is 66; each sortLetters must
			// be non-empty, since charAt(0) needs a first char.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the first char of sortLetters without upper-casing; a row lines up with its
		// header only when that char already equals its upper-case form, as with letters stored in
		// capitals.
		return friendsBeanList.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Caches the three row views so getView skips findViewById on reused rows.
	 */
	final static class ViewHolder {
		TextView catalog, tv_name;
		CircleImageView sdv_head;
	}
}
