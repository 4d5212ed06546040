/*
 * Binds one question entry to a row by writing its title into the row's single text view.
 */
package com.alvolio.music.modules.personal.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.personal.beans.QaInfoBean;

public class QaInfoListHolder extends BaseViewHolder<QaInfoBean> {

	/**
	 * Field initializers run after the super constructor returns, so the row view already exists
	 * when $ looks this child up.
	 */
	TextView tv_item_qa_info = $(R.id.tv_item_qa_info);

	public QaInfoListHolder(ViewGroup parent, @LayoutRes int res) {
		super(parent, res);
	}


	@Override
	public void setData(QaInfoBean data) {
		// The base class gets the data first, and then the title is shown.
		super.setData(data);
		tv_item_qa_info.setText(data.title);
	}
}
