/*
 * Binds ranking entries to RecyclerView cells, using the same item_game_bill layout as the
 * list-based ranking adapter. onBindViewHolder fills rank, head, name, school and score. It
 * highlights the entry whose student id equals uid, and sets a click handler that passes the
 * entry's bean to the listener. The listener can be set after construction and is read when the
 * click happens.
 */
package com.alvolio.music.modules.pk.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.PanioMasterBillBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * 大钢琴师排行 (a two-column grid): rank, head, name, school and score; a tap reports the row.
 */
public class PanioMasterBillAdapter extends RecyclerView.Adapter<PanioMasterBillAdapter.BillViewHolder> {

    /**
     * Called with the bean of the tapped cell.
     */
    public interface OnItemBillClickListener {
        void setOnItemClickListener(PanioMasterBillBean.PanioMasterBill bean);
    }

    private List<PanioMasterBillBean.PanioMasterBill> list;
    //当前用户, 其所在格高亮
    private String uid;
    private OnItemBillClickListener clickListener;

    public PanioMasterBillAdapter(List<PanioMasterBillBean.PanioMasterBill> list, String uid) {
        this.list = list;
        this.uid = uid;
    }

    /**
     * May be called before or after binding, because clicks read the field only when they happen.
     * A null listener makes taps do nothing.
     */
    public void setClickListener(OnItemBillClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_bill, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BillViewHolder holder, int position) {
        // Final so the click handler below can capture the bean bound now.
        final PanioMasterBillBean.PanioMasterBill bean = list.get(position);
        // A blank ranking falls back to position + 1, so the third cell with no ranking shows 3.
        holder.tv_bill_rank.setText(StringUtils.isEmpty(bean.getRanking()) ? String.valueOf(position + 1) : bean.getRanking());
        ImageLoaderUtils.displayPhotoByGlide(holder.itemView.getContext(), bean.getHead_img(), bean.getSex(), holder.iv_bill_head);
        holder.tv_bill_name.setText(bean.getStudent_name());
        holder.tv_bill_school.setText(bean.getSchool_name());
        holder.tv_bill_score.setText(bean.getScore() + "分");
        // Both branches set the background so a recycled holder does not keep an old highlight.
        if (uid != null && uid.equals(bean.getM_student_id())) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fff3d6"));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        // A new handler replaces the old one on each bind, so a recycled holder reports the bean
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.setOnItemClickListener(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class BillViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bill_rank;
        ImageView iv_bill_head;
        TextView tv_bill_name;
        TextView tv_bill_school;
        TextView tv_bill_score;

        BillViewHolder(View itemView) {
            super(itemView);
            tv_bill_rank = (TextView) itemView.findViewById(R.id.tv_bill_rank);
            iv_bill_head = (ImageView) itemView.findViewById(R.id.iv_bill_head);
            tv_bill_name = (TextView) itemView.findViewById(R.id.tv_bill_name);
            tv_bill_school = (TextView) itemView.findViewById(R.id.tv_bill_school);
            tv_bill_score = (TextView) itemView.findViewById(R.id.tv_bill_score);
        }
    }
}
