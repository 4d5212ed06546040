/*
 * Shows the images of a paint sorting question in a grid, each with a badge holding the number the
 * user assigned to it. A parallel list of image URLs is built from the beans at construction and
 * rebuilt in updateList, so a tap can post a PreviewEevnt carrying every URL with the tapped
 * position. When showError is on, each badge is outlined as right or wrong by comparing the bean's
 * index with its sort_index.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PreviewEevnt;
import com.alvolio.music.modules.practice.beans.PaintSortBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.ViewHodler;

import java.util.ArrayList;
import java.util.List;

public class PaintSortAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<PaintSortBean> sortBeanList;
    private boolean showError = false;
    /**
     * Holds the beans' image_url values in the same order as sortBeanList, so a position in the
     * grid is also a position in this list.
     */
    private ArrayList<String> imageList;
    /**
     * Passed unchanged into each PreviewEevnt.
     */
    private int index;

    public PaintSortAdapter(List<PaintSortBean> sortBeanList, Context context, boolean showError,int index) {
        this.sortBeanList = sortBeanList;
        this.context = context;
        this.showError = showError;
        this.layoutInflater = LayoutInflater.from(context);
        imageList = new ArrayList<>();
        for(PaintSortBean paintSortBean:sortBeanList){
            imageList.add(paintSortBean.image_url);
        }
        this.index = index;
    }

    /**
     * Only stores the flag; rows pick it up the next time getView runs, for example after
     * updateList calls notifyDataSetChanged.
     */
    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    @Override
    public int getCount() {
        return sortBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return sortBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The URL list is rebuilt here before the redraw so preview events refer to the new beans and
     * not the old ones.
     */
    public void updateList(List<PaintSortBean> sortBeanList) {
        this.sortBeanList = sortBeanList;
        imageList = new ArrayList<>();
        for(PaintSortBean paintSortBean:sortBeanList){
            imageList.add(paintSortBean.image_url);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_paint_sort, null);
        final SimpleDraweeView image_sort = ViewHodler.get(view, R.id.image_sort);
        TextView tv_sort = ViewHodler.get(view, R.id.tv_sort);
        PaintSortBean sortBean = sortBeanList.get(position);
        // Row height is a third of the screen width left after 50 dp. For example, with a 1080 px
        // wide screen and 50 dp converted to 150 px, the height is (1080 - 150) / 3 = 310 px.
        image_sort.getLayoutParams().height = (int)((DisplayUtil.getWidthInPx(context)- DisplayUtil.dp2px(context,50))/3.0f);
        image_sort.setTag("0");
        // Loads the image_url with a fixed "_200x180.jpg" suffix appended and passes two
        // drawables, image_loading_new and image_practice_reload_nokuang, to the loader.
        ImageLoaderUtils.displayPlaceholderImageByGlideHaveReLoad(context, sortBean.image_url + "_200x180.jpg", image_sort, R.mipmap.image_loading_new, R.mipmap.image_practice_reload_nokuang);
        image_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole URL list with the tapped position, so the preview can page
                // through all images of this question.
                BusProvider.getBusInstance().post(new PreviewEevnt(imageList,position,index,image_sort));
            }
        });
        tv_sort.setText(sortBean.sort_index+"");
        // A sort_index of -1 hides the badge. The text is set first, so the -1 is only written to
        // a hidden view.
        if(sortBean.sort_index==-1){
            tv_sort.setVisibility(View.GONE);
        }else{
            tv_sort.setVisibility(View.VISIBLE);
        }
        // With errors shown, a badge whose number differs from the bean's index gets the error
        // outline. Otherwise, and whenever errors are off, it gets the normal sortable outline.
        if(showError){
            if(sortBean.index!=sortBean.sort_index){
                tv_sort.setBackgroundResource(R.drawable.border_error_sort);
            }else{
                tv_sort.setBackgroundResource(R.drawable.border_can_sort);
            }
        }else{
            tv_sort.setBackgroundResource(R.drawable.border_can_sort);
        }
        return view;
    }
}
