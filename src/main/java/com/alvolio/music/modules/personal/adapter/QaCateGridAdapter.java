/*
 * Fills a grid of question categories from a list the caller supplies. Each cell shows the bean's
 * name, and ids -1 to -4 pick one of four selector drawables as the icon background. Cells are
 * reused through convertView, and their child views are looked up by id through ViewHodler.get.
 */
package com.alvolio.music.modules.personal.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.personal.beans.QaCateBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class QaCateGridAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * The list is kept by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    public List<QaCateBean> list;
    public Context mContext;

    public QaCateGridAdapter(Context mContext, List<QaCateBean> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives an empty grid.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * setBackground exists only from API 16, which is what this annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when there is none to reuse; a reused cell keeps the views
        // it already has.
        if (convertView == null) {
            // With a null parent, the layout parameters of the inflated root are not applied.
            convertView = layoutInflater.inflate(R.layout.item_qa_cate, null);
        }
        RelativeLayout rel_item_qa_cate = ViewHodler.get(convertView, R.id.rel_item_qa_cate);
        ImageView iv_cate = ViewHodler.get(convertView, R.id.iv_item_qa_cate);
        TextView tv_cate = ViewHodler.get(convertView, R.id.tv_item_qa_cate);
        QaCateBean bean = list.get(position);
        tv_cate.setText(bean.name);
        // Ids outside -1 to -4 set no background, so a reused cell keeps the icon of the item it
        // last showed.
        if (bean.id == -1) {
            iv_cate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_bg_qa_account));
        } else if (bean.id == -2) {
            iv_cate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_bg_qa_xuexi));
        } else if (bean.id == -3) {
            iv_cate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_bg_qa_xitong));
        } else if (bean.id == -4) {
            iv_cate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_bg_qa_kefu));
        }
        return convertView;
    }
}
