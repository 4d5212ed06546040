/*
 * Shows a leaderboard from a list of GameBillInfo beans. getView fills a shared row with rank,
 * head image, name and school, and asks the subclass for the score text through score(). The rank
 * comes from the list position, so the list must arrive already in ranking order. The row whose
 * student id matches uid gets a fixed highlight background, and every other row is reset to
 * transparent.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.GameBillInfo;
import com.alvolio.music.utils.ImageLoaderUtils;

import java.util.List;

/**
 * A game's ranking: rank, head, name, school and the game's own score, which each game's adapter writes.
 */
public abstract class GameBillAdapter<T extends GameBillInfo> extends BaseAdapter {

    List<T> list;
    Context context;
    LayoutInflater inflater;
    //当前用户, 其所在行高亮
    String uid;

    /**
     * uid may be null, in which case no row is highlighted.
     */
    public GameBillAdapter(List<T> list, Context context, String uid) {
        this.list = list;
        this.context = context;
        this.uid = uid;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows store their five views in a ViewHolder tag, and recycled rows read them back
        // instead of searching again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_game_bill, parent, false);
            holder = new ViewHolder();
            holder.tv_bill_rank = (TextView) convertView.findViewById(R.id.tv_bill_rank);
            holder.iv_bill_head = (ImageView) convertView.findViewById(R.id.iv_bill_head);
            holder.tv_bill_name = (TextView) convertView.findViewById(R.id.tv_bill_name);
            holder.tv_bill_school = (TextView) convertView.findViewById(R.id.tv_bill_school);
            holder.tv_bill_score = (TextView) convertView.findViewById(R.id.tv_bill_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T bean = list.get(position);
        // Position 0 shows 1 and position 9 shows 10; no field of the bean is used for the rank.
        holder.tv_bill_rank.setText(String.valueOf(position + 1));
        ImageLoaderUtils.displayPhotoByGlide(context, bean.getHead_img(), bean.getSex(), holder.iv_bill_head);
        holder.tv_bill_name.setText(bean.getName());
        holder.tv_bill_school.setText(bean.getSchool_name());
        holder.tv_bill_score.setText(score(bean));
        // The null check on uid comes first, so a missing uid never matches. The else branch is
        // needed because a recycled row may still carry the highlight from an earlier bind.
        if (uid != null && uid.equals(bean.getM_student_id())) {
            convertView.setBackgroundColor(Color.parseColor("#fff3d6"));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    /**
     * Called once per bind with that row's bean; the returned text goes into the score column.
     */
    protected abstract String score(T bean);

    private class ViewHolder {
        TextView tv_bill_rank;
        ImageView iv_bill_head;
        TextView tv_bill_name;
        TextView tv_bill_school;
        TextView tv_bill_score;
    }
}
