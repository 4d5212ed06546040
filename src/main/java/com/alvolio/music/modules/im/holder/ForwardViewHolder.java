/*
 * Binds a conversation row in the forward picker: name, avatar and a selection checkbox. Selection
 * is kept on the bean and announced through a ForwardCheckEvent on the shared bus. A touch guard
 * reads the list passed in at construction and blocks new selections once it holds ten or more
 * entries.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ForwardCheckEvent;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.utils.ImageLoaderUtils;

import java.util.List;

public class ForwardViewHolder extends BaseViewHolder<MessageListBean> {

    TextView name_text;
    CircleImageView sdv_head;
    CheckBox checbox;

    /**
     * Supplied by the creator and only read here, for its size. Its contents depend on the code
     * that holds it.
     */
    List<MessageListBean> forwordList;

    public ForwardViewHolder(ViewGroup parent, @LayoutRes int res, List<MessageListBean> forwordList) {
        super(parent, res);
        name_text = $(R.id.name_text);
        sdv_head = $(R.id.sdv_head);
        checbox = $(R.id.checbox);
        this.forwordList = forwordList;
    }

    @Override
    public void setData(final MessageListBean data) {
        super.setData(data);
        // Type 1 rows show mark_name and every other type shows name.
        if(data.type == 1){
            name_text.setText(data.mark_name);
        }else{
            name_text.setText(data.name);
        }
        // Type 0 loads a friend avatar using the gender, and type 1 loads a discussion avatar.
        // Other types leave the image view as it was.
        if(data.type == 0){
            ImageLoaderUtils.displayFriendHeaderByGlide(getContext(), data.imagePath,data.getGender(), sdv_head);
        }else if(data.type == 1){
            ImageLoaderUtils.displayDisHeaderByGlide(getContext(),data.imagePath,sdv_head);
        }

        if (data.isCheck()) checbox.setChecked(true);
        else checbox.setChecked(false);

        // Returning true consumes the touch, so the box never toggles and onClick never runs.
        // Returning false lets the normal toggle go ahead.
        checbox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Blocks only unchecked rows once the list has 10 or more entries. With size 9 the
                // tap is allowed and the tenth pick goes through. With size 10 a new pick shows
                // the toast. Rows that are already checked can always be unchecked.
                if ((forwordList.size() > 9) && !data.isCheck()) {
                    Toast.makeText(getContext(), "最多选择10位好友", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });

        checbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick runs after the box has toggled, so isChecked is already the new state.
                // That state is written to the bean and posted on the bus.
                boolean isCheck = checbox.isChecked();
                data.setCheck(isCheck);
                BusProvider.getBusInstance().post(new ForwardCheckEvent(isCheck, data));
            }
        });

    }
}
