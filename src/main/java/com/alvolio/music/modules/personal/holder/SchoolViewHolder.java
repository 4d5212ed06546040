/*
 * Binds one school to a row by writing its name into the row's single text view.
 */
package com.alvolio.music.modules.personal.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.personal.beans.SchoolBean;

public class SchoolViewHolder extends BaseViewHolder<SchoolBean> {
	/**
	 * Field initializers run after the super constructor returns, so the row view already exists
	 * when $ looks this child up.
	 */
	TextView tv_school_name = $(R.id.tv_school_name);

	public SchoolViewHolder(ViewGroup itemView, @LayoutRes int res) {
		super(itemView, res);
	}

	@Override
	public void setData(SchoolBean data) {
		super.setData(data);
		// A null name simply leaves the text view empty.
		tv_school_name.setText(data.name);
	}
}
