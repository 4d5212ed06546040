/*
 * Lists friends as forward targets for a group-chat message. Its forward list holds FriendsBean
 * entries. getView restores each friend's check state from the bean. Listeners refuse a new pick
 * once that list has more than nine entries, store accepted changes on the bean, and post them as
 * a ForwardToAllCheckEvent. A non-null blocked list disables matching rows. The SectionIndexer
 * methods place a letter header on the first row of each sort-letter run.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ForwardToAllCheckEvent;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发项群聊消息--转发给好友界面的adapter
 */

public class ForWardFriendListInDiscussionAdapter extends BaseAdapter implements SectionIndexer{
	/**
	 * Kept by reference; updateListView swaps it and redraws.
	 */
	private List<FriendsBean> friendsBeanList = new ArrayList<>();
	/**
	 * Null gives normal mode; a non-null list turns matching friends into disabled rows.
	 */
	private List<FriendsBean> fDisMmebers;
	/**
	 * Read only for its size when checking the pick limit; its contents are managed outside this
	 * adapter.
	 */
	private List<FriendsBean> forwardList = new ArrayList<>();

	Context context;

	/**
	 * Without a blocked list every friend can be picked.
	 */
	public ForWardFriendListInDiscussionAdapter(Context context,
												List<FriendsBean> friendsBeanList,
												List<FriendsBean> forwardList) {
		this.context = context;
		this.friendsBeanList = friendsBeanList;
		this.forwardList = forwardList;
	}

	/**
	 * 群聊消息转发界面。
	 * 两种模式：
	 * 1.正常模式：所有好友都可以选择。
	 * 2.屏蔽模式：fDisMmebers中的成员不能被选择。
	 * @param context
	 * @param friendsBeanList
	 * @param forwardList
	 * @param fDisMmebers 参数为null是正常模式，否则是屏蔽模式。
	 */
	public ForWardFriendListInDiscussionAdapter(Context context,
												List<FriendsBean> friendsBeanList,
												List<FriendsBean> forwardList,
												List<FriendsBean> fDisMmebers) {
		this.context = context;
		this.friendsBeanList = friendsBeanList;
		this.forwardList = forwardList;
		this.fDisMmebers = fDisMmebers;
	}

	@Override
	public int getCount() {
		return friendsBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return friendsBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 更新列表
	 */
	public void updateListView(List<FriendsBean> list) {
		// The new beans carry their own check flags, so the redraw shows their current state.
		this.friendsBeanList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		// Final so the listeners below use the bean bound now; rebinding replaces them.
		final FriendsBean friendsBean = friendsBeanList.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.forward_all_list_item, null);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.name_text);
			viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);
			viewHolder.sdv_head = (CircleImageView) view.findViewById(R.id.sdv_head);
			viewHolder.checbox = (CheckBox) view.findViewById(R.id.checbox);
			viewHolder.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		final CheckBox checkBox = viewHolder.checbox;
		// Undoes a disable left by a blocked row that this recycled view showed before.
		viewHolder.checbox.setEnabled(true);
		viewHolder.ll_item.setEnabled(true);

		if (fDisMmebers == null) {//正常模式
			//设置CheckBox选择框
			if (friendsBean.isChecked()) {//选中
				viewHolder.checbox.setChecked(true);
			} else {
				viewHolder.checbox.setChecked(false);
			}
			// Consuming the touch stops the CheckBox from toggling when the limit is reached.
			viewHolder.checbox.setOnTouchListener(new View.OnTouchListener() {
				@Override public boolean onTouch(View v, MotionEvent event) {
					// Example: 9 entries pass since 9 > 9 is false; at 10 entries an unchecked
					// friend is refused, while a checked friend can still be cleared.
					if (forwardList.size() > 9 && !friendsBean.isChecked()) {//转发长度已经大于9了并且当前对象未被选中
						//弹出一个Toast表示最多只能转发10个对象，并拦截此次触摸
						Toast.makeText(context, "最多选择10位好友", Toast.LENGTH_SHORT).show();
						return true;
					} else {//在范围内
						return false;
					}
				}
			});

			// Runs after the CheckBox has toggled, so isChecked() below is the state the user just
			// set.
			viewHolder.checbox.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (forwardList.size() > 9 && !friendsBean.isChecked()) {
						Toast.makeText(context, "最多选择10位好友", Toast.LENGTH_SHORT).show();
					}else{
						//范围内
						//改变数据源中的状态，用于重新绑定数据时获取状态变化后的真实状态
						boolean isChecked = checkBox.isChecked();
						// The bean is the source of truth on rebind, since the box is set from
						// isChecked() each time.
						friendsBean.setChecked(isChecked);
						//通过事件总线通知选中状态
						BusProvider.getBusInstance().post(new ForwardToAllCheckEvent(friendsBean, isChecked));
					}
				}
			});
		}else{//屏蔽群模式
			// true from isFDisMember means this friend is blocked and falls to the disabled
			// branch.
			if (!isFDisMember(friendsBean)) {
				//设置CheckBox选择框
				if (friendsBean.isChecked()) {//选中
					viewHolder.checbox.setChecked(true);
				} else {
					viewHolder.checbox.setChecked(false);
				}

				viewHolder.checbox.setOnTouchListener(new View.OnTouchListener() {
					@Override public boolean onTouch(View v, MotionEvent event) {
						if (forwardList.size() > 9 && !friendsBean.isChecked()) {//转发长度已经大于9了并且当前对象未被选中
							//弹出一个Toast表示最多只能转发10个对象，并拦截此次触摸
							Toast.makeText(context, "最多选择10位好友", Toast.LENGTH_SHORT).show();
							return true;
						} else {//在范围内
							return false;
						}
					}
				});

				viewHolder.checbox.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						if (forwardList.size() > 9 && !friendsBean.isChecked()) {
							Toast.makeText(context, "最多选择10位好友", Toast.LENGTH_SHORT).show();
						}else {
							//范围内
							//改变数据源中的状态，用于重新绑定数据时获取状态变化后的真实状态
							boolean isChecked = checkBox.isChecked();
							friendsBean.setChecked(isChecked);
							//通过事件总线通知选中状态
							BusProvider.getBusInstance().post(new ForwardToAllCheckEvent(friendsBean, isChecked));
						}
					}
				});
			}else{//在当前屏蔽模式下属于屏蔽成员
				//不可点击
				viewHolder.checbox.setEnabled(false);
				// Disabled views skip click handling, so the row listener added later does nothing
				// here.
				viewHolder.ll_item.setEnabled(false);
			}
		}

		//填充数据
		if(StringUtils.isEmpty(friendsBean.getMark_name())){
			// An empty mark name falls back to the friend's own name.
			viewHolder.tv_name.setText(friendsBean.getFriend_name());
		}else{
			viewHolder.tv_name.setText(friendsBean.getMark_name());
		}
		ImageLoaderUtils.displayFriendHeaderByGlide(context,friendsBean.getUrl(),friendsBean.getGender(), viewHolder.sdv_head);
		//根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if(position == getPositionForSection(section)){
			// Example: letters A, A, C give sections 65, 65, 67; the first position for 65 is 0,
			// so row 0 shows A and row 1 does not.
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(friendsBean.getSortLetters());
		}else{
			viewHolder.catalog.setVisibility(View.GONE);
		}

		final ViewHolder finalViewHolder = viewHolder;
		// A row tap checks the limit itself, then calls performClick on the box so toggle, bean
		// update and bus post share one path.
		viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击时
				if (forwardList.size() > 9 && !friendsBean.isChecked()) {
					Toast.makeText(context, "最多选择10位好友", Toast.LENGTH_SHORT).show();
				}else {
					finalViewHolder.checbox.performClick();
				}
			}
		});
		return view;
	}
	@Override
	public Object[] getSections() {
		return null;
	}
	@Override
	public int getPositionForSection(int section) {
		// Returns the first index whose upper-cased first sort character equals section; cost
		// grows with the list.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = friendsBeanList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// No row with that letter; getView's comparison with a real position then fails.
		return -1;
	}
	@Override
	public int getSectionForPosition(int position) {
		// The section is the first sort character as a char code, not upper-cased; an empty string
		// throws.
		return friendsBeanList.get(position).getSortLetters().charAt(0);
	}
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {// 正则表达式 判断首字母是否是英文字母
			return sortStr;
		} else {
			return "#";
		}
	}
	final static class ViewHolder {
		TextView catalog, tv_name;
		CheckBox checbox;
		LinearLayout ll_item;
		CircleImageView sdv_head;
	}

	private boolean isFDisMember(FriendsBean friendsBean) {
		// Compares ids with equals, so any bean instance with a matching id is blocked.
		for (FriendsBean member : fDisMmebers) {
			if (member.getId().equals(friendsBean.getId())) {//是屏蔽群成员
				return true;
			}
		}
		//不是屏蔽群成员
		return false;
	}
}
