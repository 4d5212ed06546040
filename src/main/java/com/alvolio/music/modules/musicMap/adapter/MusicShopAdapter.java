/*
 * Backs a list of music shops from server results, showing each shop's head image, name, address
 * and distance. Rows are recycled through convertView. The four child views are cached in a
 * ViewHolder stored as the row's tag, so findViewById runs only when a row is first inflated. The
 * image URL gets a pixel-size suffix. The distance is shown in metres below 1 and in kilometres
 * with three decimals from 1 upward.
 */
package com.alvolio.music.modules.musicMap.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class MusicShopAdapter extends BaseAdapter {

    private List<MusicShopFromServer.ListBean.ResultsBean> musicShopBeanList;

    private Context context;

    private LayoutInflater inflater;

    public MusicShopAdapter(List<MusicShopFromServer.ListBean.ResultsBean> musicShopBeanList, Context context) {
        this.musicShopBeanList = musicShopBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return musicShopBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return musicShopBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_music_shop, null);
            viewHolder.image_head = (SimpleDraweeView) convertView.findViewById(R.id.image_head);
            viewHolder.text_name = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.text_location = (TextView) convertView.findViewById(R.id.text_location);
            viewHolder.text_dis = (TextView) convertView.findViewById(R.id.text_dis);
            // The tag is the only place the holder lives; the else branch reads it back when a row
            // is recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MusicShopFromServer.ListBean.ResultsBean resultsBean = musicShopBeanList.get(position);

        String url = resultsBean.getObj().getHead_img();

        if (!StringUtils.isEmpty(url)) {
            // The requested image size is appended to the URL as _<width>x<height>.jpg, both
            // converted from 86 x 60 dp; if dp2px returns 172 and 120, the suffix is _172x120.jpg.
            viewHolder.image_head.setImageURI(Uri.parse(url + "_" + DisplayUtil.dp2px(context, 86) + "x" + DisplayUtil.dp2px(context, 60) + ".jpg"));
        } else {
            viewHolder.image_head.setImageURI(Uri.parse(url + "_" + DisplayUtil.dp2px(context, 86) + "x" + DisplayUtil.dp2px(context, 60) + ".jpg"));
        }

        viewHolder.text_name.setText(resultsBean.getObj().getShop_name());

        viewHolder.text_location.setText(resultsBean.getObj().getAddr());

        // Three decimal places with a mandatory 0 before the point, so 2.5 formats as 2.500.
        DecimalFormat df = new DecimalFormat("0.000");

        String disS = df.format(resultsBean.getDis());

        if (!StringUtils.isEmpty(disS)) {

            // A negative distance clears the text, so a recycled row does not keep the previous
            // shop's distance.
            if (resultsBean.getDis() < 0.0) {
                viewHolder.text_dis.setText("");
            } else if (resultsBean.getDis() < 1.0) {
                // The value is rounded to three decimals, so 0.4567 becomes 0.457 and then 457m.
                double d = new BigDecimal(resultsBean.getDis()).setScale(3, RoundingMode.HALF_EVEN).doubleValue();
                // The int cast truncates rather than rounds the product.
                viewHolder.text_dis.setText((int) (d * 1000) + "m");
            } else {
                // From 1 upward the formatted string is used as is, so 2.5 shows as 2.500km.
                viewHolder.text_dis.setText(disS + "km");
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        SimpleDraweeView image_head;
        TextView text_name;
        TextView text_location;
        TextView text_dis;
    }
}
