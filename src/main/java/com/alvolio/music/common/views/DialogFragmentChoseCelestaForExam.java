/*
 * Shows a dialog for picking the instrument to use in an exam. The caller fills it through the
 * setters before it is shown: texts, a tag, listeners, the list of instruments and the
 * comma-separated types that may be picked. initView applies the texts, sizes the RecyclerView to
 * the screen and fills a three-column grid through ExamCelestaAdapter, whose taps move
 * celestaSelected; the right button then reports the tag to its listener and posts an
 * ExamChoseCelestaEvent with the chosen entry's type. setCanChoseType has to be called before the
 * grid binds, since binding reads canChoseTypeList.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ExamChoseCelestaEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.utils.CelestaSpacingItemDecoration;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述： 考试时选择琴的对话框
 */
public class DialogFragmentChoseCelestaForExam extends BaseFragment {

    @Bind(R.id.tv_right)
    protected TextView tv_right;

    @Bind(R.id.tv_message)
    protected TextView tv_message;

    @Bind(R.id.text_title)
    protected TextView text_title;

    @Bind(R.id.recyclerview_celesta)
    RecyclerView celestaRecylerView;

    /**
     * Handed unchanged to the ok and cancel listeners so the caller can tell which dialog
     * answered.
     */
    private String tag;
    private String message;
    private String ok;
    private String cancel;
    private String title;
    // 选取的琴的位置，从0开始
    public int celestaSelected = 0; 
    
    /**
     * Cell width in pixels, computed in initView and read by each MyHolder, so holders must be
     * created after initView.
     */
    private int textWidth;

    /**
     * May stay null, in which case the grid is empty and confirming posts no event.
     */
    private List<GoldPowerConfBean.DataBean.ConfBean.ExamCelestaConf> mDataList;

    // 可以选取的琴的类型
    private List<String> canChoseTypeList;
    
    protected OnClickOkListener onClickOkListener;
    protected OnClickCancleListener onClickCancleListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Also gives the dialog window the dialogAnim animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = this.getDialog().getWindow();

        // Only side padding of space_30; top and bottom get none.
        win.getDecorView().setPadding((int)getResources().getDimension(R.dimen.space_30),0,
                (int)getResources().getDimension(R.dimen.space_30),0);
        // 一定要设置Background，如果不设置，window属性设置无效
        WindowManager.LayoutParams lp = win.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_fragment_with_celesta_for_exam;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Each text is set only when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(message)){
            tv_message.setText(message);
        }
        if (!StringUtils.isEmpty(ok)){
            tv_right.setText(ok);
        }
        if (!StringUtils.isEmpty(title)){
            text_title.setText(title);
        }
        // Widens the grid with the screen: up to 480 px wide gives 240 dp, up to 720 gives 250, up
        // to 1080 gives 260 and anything wider 270.
        int widthInPx = DisplayUtil.getWidthInPx(getContext());
        int width = DisplayUtil.dp2px(getContext(),240);
        // 适配不同手机,自适应设置recylerview的大小
        if (widthInPx > 480 && widthInPx <= 720){
            width = DisplayUtil.dp2px(getContext(),250);
        }else if (widthInPx > 720 && widthInPx <= 1080){
            width = DisplayUtil.dp2px(getContext(),260);
        }else if (widthInPx > 1080){
            width = DisplayUtil.dp2px(getContext(),270);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) celestaRecylerView.getLayoutParams();
        params.width = width;
        int itemDec = DisplayUtil.dp2px(getContext(), 10);
        // Three cells share the width minus the two 10 dp gaps between them; with a width of 780
        // px and gaps of 30 px, each cell gets (780 - 60) / 3 = 240 px.
        textWidth = (width - itemDec * 2) / 3;

        GridLayoutManager gridlayoutManager = new GridLayoutManager(getContext(),3);

        celestaRecylerView.setLayoutManager(gridlayoutManager);

        // The column count given to the decoration matches the layout manager's 3, and the spacing
        // is the same itemDec used for textWidth.
        celestaRecylerView.addItemDecoration(new CelestaSpacingItemDecoration(3,itemDec));

        celestaRecylerView.setAdapter(new ExamCelestaAdapter());
    }

    @OnClick({R.id.tv_right,R.id.tv_left})
    public void click(View v){
        switch (v.getId()){
            case R.id.tv_right:
                if (onClickOkListener != null) {
                    onClickOkListener.onCLickOk(tag);
                }
                if (isVisible()) {
                    dismiss();
                    if (mDataList == null) {
                        break;
                    }
                    // 发送选择了某个琴的事件
                    BusProvider.getBusInstance().post(new ExamChoseCelestaEvent(mDataList.get(celestaSelected).getType()));
                }
                break;
            case R.id.tv_left:
                if (onClickCancleListener != null) {
                    onClickCancleListener.onClickCancle(tag);
                }
                if (isVisible()) {
                    dismiss();
                }
                break;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }

    public List<GoldPowerConfBean.DataBean.ConfBean.ExamCelestaConf> getDataList() {
        return mDataList;
    }

    public void setDataList(List<GoldPowerConfBean.DataBean.ConfBean.ExamCelestaConf> dataList) {
        this.mDataList = dataList;
    }

    /**
     * Splits on commas, so "1,3" yields ["1", "3"] and "2" yields ["2"]; String.split drops
     * trailing empty entries, so "1," yields ["1"]. typeStr must not be null.
     */
    public void setCanChoseType(String typeStr) {
        this.canChoseTypeList = new ArrayList<>();
        if (typeStr.contains(",")){
            String[] type = typeStr.split(",");
            for (int i=0;i<type.length;i++){
                canChoseTypeList.add(type[i]);
            }
        }else {
            canChoseTypeList.add(typeStr);
        }
    }

    public class ExamCelestaAdapter extends RecyclerView.Adapter<ExamCelestaAdapter.MyHolder>{

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_celesta,parent,false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            // Each cell takes one of three looks: allowed and chosen, with white text and disabled
            // so it cannot be tapped again; allowed and not chosen, enabled; or not in
            // canChoseTypeList, greyed and disabled so it can never become the choice.
            GoldPowerConfBean.DataBean.ConfBean.ExamCelestaConf bean = mDataList.get(position);
            holder.celestaName.setText(String.valueOf(bean.name));
            if (canChoseTypeList.contains(bean.getType())){
                if (celestaSelected == position){
                    // 选中了
                    holder.celestaName.setBackgroundResource(R.drawable.bg_celesta_selected);
                    holder.celestaName.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.celestaName.setEnabled(false);
                }else {
                    holder.celestaName.setBackgroundResource(R.drawable.bg_celesta_normal);
                    holder.celestaName.setTextColor(Color.parseColor("#000000"));
                    holder.celestaName.setEnabled(true);
                }
            }else {
                // 不可选
                holder.celestaName.setBackgroundResource(R.drawable.bg_celesta_unchose);
                holder.celestaName.setTextColor(ContextCompat.getColor(getContext(),R.color.celesta_unchose_color));
                holder.celestaName.setEnabled(false);
            }

            // position is captured when the row binds; a tap stores it and rebinds every row so
            // the previous choice switches back to its normal look.
            holder.celestaName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    celestaSelected = position;
                    ExamCelestaAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder{

            TextView celestaName;
            /**
             * Sets the cell's width from textWidth so three cells fill one grid row.
             */
            public MyHolder(View itemView) {
                super(itemView);
                celestaName = (TextView) itemView.findViewById(R.id.tv_item_exam_celesta_name);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) celestaName.getLayoutParams();
                params.width = textWidth;
            }
        }

    }
}
