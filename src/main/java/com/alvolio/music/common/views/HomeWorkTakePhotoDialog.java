/*
 * Builds a bottom-sheet-style choice dialog for a photo action through the nested Builder, which
 * returns a CustomDialog rather than an instance of this class. Two option rows and a cancel row
 * report their choice to one DialogInterface.OnClickListener with which set to 1, 2 or 3. An
 * optional showType relabels the rows for other uses, and tapping the surrounding area dismisses
 * the dialog.
 */
package com.alvolio.music.common.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

public class HomeWorkTakePhotoDialog extends Dialog {

    public HomeWorkTakePhotoDialog(@NonNull Context context) {
        super(context);
    }

    public HomeWorkTakePhotoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener takePhotoClickListener;
        private TextView takePhoto, choosePhoto;
        private String showType; //null 标准，或 "review"、"media"

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, String showType) {
            this.context = context;
            this.showType = showType;
        }

        public Builder setTakePhotoClickListener(DialogInterface.OnClickListener listen) {
            this.takePhotoClickListener = listen;
            return this;
        }

        /**
         * Each call inflates a fresh layout and overwrites the takePhoto and choosePhoto fields,
         * so they always point at the latest dialog's views.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 上传图片
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_layout_home_work_take_photo, null);
            takePhoto = (TextView) layout.findViewById(R.id.text_take_photo);
            choosePhoto = (TextView) layout.findViewById(R.id.text_choose_photo);
            // "review" relabels both option rows, "media" relabels only the first, and any other
            // value keeps the layout's own texts.
            if (!StringUtils.isEmpty(showType)) {
                if (showType.equals("review")) {
                    takePhoto.setText("保存到手机");
                    choosePhoto.setText("转发给好友");
                } else if (showType.equals("media")) {
                    takePhoto.setText("拍摄（照片/视频）");
                }
            }
            // The outer area dismisses on tap even when no click listener was supplied.
            layout.findViewById(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Without a listener, the option and cancel rows get no click handlers. With one, the
            // rows do not dismiss the dialog themselves, so the listener must.
            if (takePhotoClickListener != null) {
                ((TextView) layout.findViewById(R.id.text_take_photo)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // which codes: 1 for the first row, 2 for the second row and 3 for cancel,
                        // whatever the labels read.
                        takePhotoClickListener.onClick(dialog, 1);
                    }
                });
                ((TextView) layout.findViewById(R.id.text_choose_photo)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhotoClickListener.onClick(dialog, 2);
                    }
                });
                ((TextView) layout.findViewById(R.id.text_cancle)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhotoClickListener.onClick(dialog, 3);
                    }
                });
            }
            // The content is sized to the full screen width in pixels and matches the parent's
            // height.
            int w = DisplayUtil.getWidthInPx(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setContentView(layout, layoutParams);
            return dialog;
        }
    }
}
