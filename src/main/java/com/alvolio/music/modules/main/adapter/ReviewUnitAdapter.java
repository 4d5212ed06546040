/*
 * Shows one row per entry of the unit label array, each at a fixed height, with the average
 * accuracy of the matching ReviewAccuracyBean as percent text and a progress bar. While
 * AppContext.isBounded() is false, every unit after the first shows a lock icon and its record is
 * hidden. Touching a row scales it down, and releasing it calls the click listener with the row
 * position, so setClickListener has to run before rows are touched.
 */
package com.alvolio.music.modules.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.views.StrokeTextView;
import com.alvolio.music.modules.main.beans.ReviewAccuracyBean;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

public class ReviewUnitAdapter extends RecyclerView.Adapter<ReviewUnitAdapter.MyHolder>{

	/**
	 * Its length sets the item count, and each position indexes a label here; it must be non-null.
	 */
	public String[] unit = null;
	/**
	 * Written into each row's layout params on bind.
	 */
	private int itemHeight;
	private List<ReviewAccuracyBean> list;


	public ReviewUnitAdapter(String[] unit, int itemHeight) {
		this.unit=unit;
		this.itemHeight=itemHeight;
	}

	/**
	 * The list may be null or empty; rows then show the no-record state.
	 */
	public void setList(List<ReviewAccuracyBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//实例化展示的view
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_unit, parent, false);
		//实例化viewholder
		MyHolder holder = new MyHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final MyHolder holder, final int position) {
		//赋值
		ViewGroup.LayoutParams lp = holder.fl_item.getLayoutParams();
		lp.height = itemHeight;

		holder.unitText.setText("第" + unit[position] + "单元");
		// A unit's record matches when its unit number equals position + 1, so position 0 is unit
		// 1; rows with no match show no record.
		holder.pb_item_review_unit.setVisibility(View.GONE);
		// Defaults are reset first because holders are recycled; the loop overwrites them only for
		// a matching unit.
		holder.tv_item_review_unit_percent.setText("暂无记录");
		holder.pb_item_review_unit.setProgress(0);
		if (list != null && list.size() > 0) {
			// The loop does not stop at a match, so when two records share a unit the last one
			// decides the display.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).unit == position + 1) {
					// An empty avg_accuracy counts as no record. Otherwise the text is that string
					// plus a percent sign and the progress is StringUtils.parseInt of the same
					// string.
					if (StringUtils.isEmpty( list.get(i).avg_accuracy)) {
						holder.pb_item_review_unit.setVisibility(View.GONE);
						holder.tv_item_review_unit_percent.setText("暂无记录");
						holder.pb_item_review_unit.setProgress(0);

					} else {
						holder.pb_item_review_unit.setVisibility(View.VISIBLE);
						holder.tv_item_review_unit_percent.setText( list.get(i).avg_accuracy + "%");
						holder.pb_item_review_unit.setProgress(StringUtils.parseInt(list.get(i).avg_accuracy));

					}
				}
			}

		}

		// Position 0 is never locked. Other rows are locked while isBounded() is false, which also
		// replaces any record shown above with the no-record state.
		if (position>0) {
			if (!AppContext.isBounded()) {
				holder.iv_review_cant.setVisibility(View.VISIBLE);

				holder.pb_item_review_unit.setVisibility(View.GONE);
				holder.tv_item_review_unit_percent.setText("暂无记录");
				holder.pb_item_review_unit.setProgress(0);
			} else holder.iv_review_cant.setVisibility(View.GONE);
		}
		else holder.iv_review_cant.setVisibility(View.GONE);

		//点击事件监听
		holder.fl_item.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every event, so the row reacts only through this
				// listener. ACTION_UP fires the callback; ACTION_CANCEL only restores the scale.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						holder.fl_item.setScaleX((float)0.95);
						holder.fl_item.setScaleY((float)0.95);

						break;
					case MotionEvent.ACTION_UP:
						holder.fl_item.setScaleX(1);
						holder.fl_item.setScaleY(1);
						// position is the value captured when this row was bound.
						mOnItemClickListener. setOnItemClickListener(position);

						break;
					case MotionEvent.ACTION_CANCEL:
						holder.fl_item.setScaleX(1);
						holder.fl_item.setScaleY(1);

						break;
				}


				return true;
			}
		});

	}

	@Override
	public int getItemCount() {
		return unit.length;
	}

	//创建viewholder
	public  class  MyHolder extends RecyclerView.ViewHolder{

		public StrokeTextView unitText;
		public ImageView unitImage;
		public RelativeLayout fl_item;
		public ProgressBar pb_item_review_unit;
		public TextView tv_item_review_unit_percent;
		public ImageView iv_review_cant;


		/**
		 * Looks views up once per holder so that binding can reuse them.
		 */
		public MyHolder(View itemView) {
			super(itemView);
			unitText = (StrokeTextView)itemView.findViewById(R.id.tv_item_review_unit);
			unitImage = (ImageView) itemView.findViewById(R.id.img_item_review_unit);
			fl_item = (RelativeLayout) itemView.findViewById(R.id.fl_item);
			pb_item_review_unit = (ProgressBar) itemView.findViewById(R.id.pb_item_review_unit);
			tv_item_review_unit_percent = (TextView) itemView.findViewById(R.id.tv_item_review_unit_percent);
			iv_review_cant = (ImageView) itemView.findViewById(R.id.iv_review_cant);
		}
	}


	/**
	 * Receives the position of the row on which the touch was released.
	 */
	public interface  OnUnitItemClickListener{
		void  setOnItemClickListener(int Position);
	}

	/**
	 * Stays null until setClickListener is called.
	 */
	private OnUnitItemClickListener mOnItemClickListener;
	public void setClickListener(OnUnitItemClickListener listener){

		this.mOnItemClickListener=listener;
	}

}
