/*
 * Binds one shop result from the server into a list row showing a head image, name, address,
 * description and formatted distance. The constructor looks up each child view once through the
 * base holder's $ helper. setData then fills those views from data.getObj() and data.getDis() each
 * time the adapter binds this holder to a row.
 */
package com.alvolio.music.modules.musicMap.holder;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CategoryHodler extends BaseViewHolder<MusicShopFromServer.ListBean.ResultsBean> {

    SimpleDraweeView image_head;
    TextView text_name;
    TextView text_location;
    TextView text_dis;
    TextView text_course;

    Context context;
    public CategoryHodler(ViewGroup parent, @LayoutRes int resId, Context context) {
        super(parent, resId);
        this.context=context;
        image_head=$(R.id.image_head);
        text_name=$(R.id.text_name);
        text_location=$(R.id.text_location);
        text_dis=$(R.id.text_dis);
        text_course=$(R.id.text_course);
    }

    @Override
    public void setData(MusicShopFromServer.ListBean.ResultsBean data) {
        super.setData(data);
        String url=data.getObj().getHead_img();
        // The image URL is the head_img base plus a size suffix built from dp2px of 86 and 60,
        // joined as _WxH.jpg.
        image_head.setImageURI(Uri.parse(url+"_"+ DisplayUtil.dp2px(context,86)+"x"+ DisplayUtil.dp2px(context,60)+".jpg"));
        text_name.setText(data.getObj().getShop_name());
        text_location.setText(data.getObj().getAddr());
        text_course .setText(data.getObj().getDescribe());
        // disS uses the default locale, so its decimal separator may be a comma; the string is
        // only displayed, never parsed.
        DecimalFormat df = new DecimalFormat("0.000");
        String disS=df.format(data.getDis());
        if (!StringUtils.isEmpty(disS)) {
            // A negative distance clears the text, so a recycled row shows no leftover value from
            // an earlier item.
            if (data.getDis()<0) {
                text_dis .setText("");
            }else if(data.getDis()<1){
                // Below 1 km the value is rounded to three decimals with US symbols so that
                // Double.valueOf can parse the dot, then converted to whole metres. For example,
                // 0.2504 becomes "0.250", then 0.25, then 250m.
                double dis=Double.valueOf(new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US)).format(data.getDis()));
                int disInt= (int) (dis*1000);
                text_dis.setText(disInt+"m");
            }else {
                // At 1 km and above, the three-decimal string in the default locale is shown as it
                // is; for example, 2.5 becomes 2.500km.
                text_dis.setText(disS+"km");
            }
        }
    }
}
