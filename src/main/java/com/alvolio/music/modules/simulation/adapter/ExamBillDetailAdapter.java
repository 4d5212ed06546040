/*
 * Drives a BaseAdapter leaderboard of ExamBillDetailBean rows, where the list given to the
 * constructor is the adapter's whole data and updateData swaps it and asks for a redraw. getView
 * inflates a new row on each call, resets its colours and visibility, and fills in the rank, name,
 * num and whole-number score. It then highlights the row when its muid equals the signed-in uid,
 * and swaps the rank text for an image for ranks 1 to 3.
 */
package com.alvolio.music.modules.simulation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.ExamBillDetailBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class ExamBillDetailAdapter extends BaseAdapter {
    List<ExamBillDetailBean> examBillDetailBeanList;
    LayoutInflater layoutInflater;
    Context context;

    public ExamBillDetailAdapter(List<ExamBillDetailBean> examBillDetailBeanList, Context context) {
        this.examBillDetailBeanList = examBillDetailBeanList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    /**
     * Empties the list currently held, then points the adapter at the given list and redraws;
     * getCount and getView read the new list from then on.
     */
    public void updateData(List<ExamBillDetailBean> examBillDetailBeanList) {
        this.examBillDetailBeanList.clear();
        this.examBillDetailBeanList = examBillDetailBeanList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return examBillDetailBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return examBillDetailBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id follows the position rather than the bean
        // across updateData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so each colour and visibility set below starts from
        // the reset values.
        convertView = layoutInflater.inflate(R.layout.layout_item_exam_bill, null);
        TextView text_bill = ViewHodler.get(convertView, R.id.text_bill);
        ImageView image_bill = ViewHodler.get(convertView, R.id.image_bill);

        TextView text_name = ViewHodler.get(convertView, R.id.text_name);
        TextView text_times = ViewHodler.get(convertView, R.id.text_times);
        TextView text_score = ViewHodler.get(convertView, R.id.text_score);
        LinearLayout ll_bg = ViewHodler.get(convertView, R.id.ll_bg);

        View view_down = ViewHodler.get(convertView, R.id.view_down);
        View view_up = ViewHodler.get(convertView, R.id.view_up);

        //初始化界面
        image_bill.setVisibility(View.GONE);
        text_bill.setVisibility(View.VISIBLE);
        ll_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        view_up.setBackgroundColor(Color.parseColor("#dadada"));
        view_down.setBackgroundColor(Color.parseColor("#dadada"));
        text_score.setTextColor(Color.parseColor("#808080"));
        ExamBillDetailBean examBillDetailBean = examBillDetailBeanList.get(position);
        text_bill.setText(examBillDetailBean.getRanking() + "");
        text_name.setText(examBillDetailBean.getName());
        text_times.setText(examBillDetailBean.getNum());
        // The int cast on the next line truncates the score, so 87.9 shows as 87.
        double score = Double.valueOf(examBillDetailBean.getMax_score());

        text_score.setText((int) score + "");
        int uid = AppContext.getUid();
        // muid is converted to an int and compared with AppContext.getUid() to find the current
        // user's own row, which gets the #ffede0 background and #ff6900 dividers.
        int studentid = Integer.valueOf(examBillDetailBean.getMuid());
        if (uid == studentid) {
            ll_bg.setBackgroundColor(Color.parseColor("#ffede0"));
            view_up.setBackgroundColor(Color.parseColor("#ff6900"));
            view_down.setBackgroundColor(Color.parseColor("#ff6900"));
        }
        // Ranks 1, 2 and 3 hide the number, show the matching image_bill_N background and colour
        // the score #ff6900; any other rank keeps the number text and the #808080 score set above.
        switch (examBillDetailBean.getRanking()) {
            case 1:
                image_bill.setVisibility(View.VISIBLE);
                image_bill.setBackgroundResource(R.mipmap.image_bill_1);
                text_bill.setVisibility(View.GONE);
                text_score.setTextColor(Color.parseColor("#ff6900"));
                break;
            case 2:
                image_bill.setVisibility(View.VISIBLE);
                image_bill.setBackgroundResource(R.mipmap.image_bill_2);
                text_bill.setVisibility(View.GONE);
                text_score.setTextColor(Color.parseColor("#ff6900"));
                break;
            case 3:
                image_bill.setVisibility(View.VISIBLE);
                image_bill.setBackgroundResource(R.mipmap.image_bill_3);
                text_bill.setVisibility(View.GONE);
                text_score.setTextColor(Color.parseColor("#ff6900"));
                break;
            default:
                break;
        }

        return convertView;
    }

}
