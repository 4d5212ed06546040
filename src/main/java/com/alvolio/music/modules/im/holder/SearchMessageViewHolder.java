/*
 * Shows one chat message found by search. setData flattens the parsed content into a preview
 * string, then picks the sender name and avatar by whether the message is the logged-in user's
 * own. For the user's own messages both come from the login record fetched through AppContext;
 * otherwise the stored friend fields are used. The swipe, delete and content views are looked up,
 * but setData attaches no listeners to them.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleTextView;
import com.alvolio.music.common.views.FaceTextView;
import com.alvolio.music.common.views.SwipeView;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.vo.db.SearchMessageVO;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

public class SearchMessageViewHolder extends BaseViewHolder<SearchMessageVO> {
    SimpleDraweeView sdv_head = $(R.id.sdv_head);
    TextView tv_name = $(R.id.tv_name);
    TextView tv_time = $(R.id.tv_time);
    FaceTextView tv_content = $(R.id.tv_content);
    SwipeView swipeView = $(R.id.swipeView);
    TextView delete = $(R.id.delete);
    RelativeLayout content = $(R.id.content);
    CircleTextView red_new_message = $(R.id.red_new_message);
    private String imagePath;

    public SearchMessageViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(SearchMessageVO data) {
        super.setData(data);
        // parseMessage must return a non-null result with non-null datas here, since both are
        // dereferenced directly.
        List<BaseData> ls = MessageUtil.parseMessage(data.content).datas;
        StringBuilder sb = new StringBuilder();
        for (BaseData baseData : ls) {
            // Only text (type 0) and face (type 2) segments reach the preview, so a message made
            // only of an image shows an empty preview.
            switch (baseData.type) {
                case 0:
                    sb.append(StringUtils.isEmpty(((SimpleData) baseData).content) ? "" : ((SimpleData) baseData).content);
                    break;
                case 2:
                    sb.append("[face_" + ((FaceData) baseData).sysfaceindex + "]");
                    break;
            }
        }

        // The preview is always rendered with a send status of 0.
        tv_content.setTextString(sb.toString(), true, 0);
        if (data.isMine) {
            tv_name.setText(AppContext.getInstance().getLoginInfoFromDb().name);
        } else {
            if (!StringUtils.isEmpty(data.mark_name)) {
                tv_name.setText(data.mark_name);
            } else {
                tv_name.setText(data.friend_name);
            }
        }
        String time = CommonUtils.parseDateTimeToAlvolio(data.createTime);
        tv_time.setText(time + "");

        String url;
        // Only the avatar url switches on isMine; the gender passed to dealPhoto always comes from
        // the search record.
        if (data.isMine) {
            url = AppContext.getInstance().getLoginInfoFromDb().head_img;
        } else {
            url =  data.url;
        }

        ImageLoaderUtils.dealPhoto(getContext(), data.gender, url, sdv_head);
    }
}
