/*
 * Shows AppreciationBean items in an AdapterView, each row holding a state label and a name from
 * item_ebook_renwu. The bean's state string is parsed to an integer and mapped to one of four
 * fixed texts, each with its own text color string. The name is shown, or blanked when empty. Rows
 * reuse convertView, and sub-views are found through ViewHodler.
 */
package com.alvolio.music.modules.eBook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.eBook.bean.AppreciationBean;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/***
 * 艺术欣赏
 */
public class EBookRenWuAdapter extends BaseAdapter {
    public List<AppreciationBean> list;
    public Context mContext;
    private LayoutInflater layoutInflater;

    public EBookRenWuAdapter(Context mContext, List<AppreciationBean> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public List<AppreciationBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no view is offered for reuse. Otherwise the recycled
        // view is filled again below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_ebook_renwu, null);
        }
        AppreciationBean ebookRenwuBean = list.get(position);

        TextView tv_renwu_state = ViewHodler.get(convertView, R.id.tv_renwu_state);
        TextView tv_renwu_content = ViewHodler.get(convertView, R.id.tv_renwu_content);

        // States 0 to 3 map to in progress, completed, completed after timeout and timed out.
        // States 1 and 2 share one color string.
        int state = StringUtils.parseInt(ebookRenwuBean.state);
        if (state == 0) {
            tv_renwu_state.setText("进行中");
            tv_renwu_state.setTextColor(Color.parseColor("#6bc5b8"));
        } else if (state == 1) {
            tv_renwu_state.setText("已完成");
            tv_renwu_state.setTextColor(Color.parseColor("#c8c8c8"));
        } else if (state == 2) {
            tv_renwu_state.setText("超时完成");
            tv_renwu_state.setTextColor(Color.parseColor("#c8c8c8"));
        } else if (state == 3) {
            tv_renwu_state.setText("已超时");
            tv_renwu_state.setTextColor(Color.parseColor("#fc9595"));
        }

        // A name that StringUtils.isEmpty reports as empty is shown as an empty string instead of
        // the raw value.
        tv_renwu_content.setText(StringUtils.isEmpty(ebookRenwuBean.name) ? "" : ebookRenwuBean.name);

        return convertView;
    }

}
