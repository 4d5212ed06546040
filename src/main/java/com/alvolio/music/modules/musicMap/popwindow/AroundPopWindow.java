/*
 * Builds a drop-down area picker with two lists: one holds the areas of the current city, and the
 * other holds distance ranges that appear only after the 附近 row is picked. Callers set cityBean
 * and locationCity, call initPopwindow once to inflate the view, fill both lists and wire the
 * clicks, then call show to anchor the popup below a view. updateCity rebuilds the area list when
 * the city changes. Each completed pick posts an event on the shared bus tagged with fromType and
 * closes the popup, and every dismissal posts PopDismissEvent.
 */
package com.alvolio.music.modules.musicMap.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvolio.music.R;
import com.alvolio.music.event.AroundEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PopDismissEvent;
import com.alvolio.music.event.SeleteCityInPopEvent;
import com.alvolio.music.event.functionEvent.KMEvent;
import com.alvolio.music.modules.musicMap.adapter.AroundAdapter;
import com.alvolio.music.modules.musicMap.adapter.AroundKMAdapter;
import com.alvolio.music.modules.musicMap.bean.AroundBean;
import com.alvolio.music.modules.musicMap.bean.AroundKMBean;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.modules.musicMap.bean.Region;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AroundPopWindow {

    private Context context;
    public PopupWindow popupWindow;
    private View view;
    /**
     * Distance list, made visible only when the 附近 row is tapped and hidden again by any other
     * pick or by updateCity for a non-located city.
     */
    private ListView listview_aroud_km;
    private ListView listview_city;
    /**
     * Both lists are cleared and refilled in place, never replaced, because each adapter was
     * constructed on these exact list objects.
     */
    private List<AroundBean> aroundBeanList = new ArrayList<>();
    /**
     * Holds the four fixed distance rows added by initData.
     */
    private List<AroundKMBean> aroundKMBeanList = new ArrayList<>();
    private AroundAdapter aroundAdapter;
    private AroundKMAdapter aroundKMAdapter;
    private LinearLayout ll_parent;
    /**
     * Last region row picked; it is read only to build the AroundEvent.
     */
    private AroundBean seleteBean;
    /**
     * When this name equals the shown city's name, the area list starts with a 附近 row; otherwise
     * that row is left out.
     */
    private String locationCity;
    /**
     * Tag copied into every event this popup posts.
     */
    private int fromType;

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * City whose regions fill the area list. It must be set before initPopwindow for areas to
     * appear at first build, and its name is what a 全市 pick posts.
     */
    private CityBean cityBean;

    public CityBean getCityBean() {
        return cityBean;
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }


    public AroundPopWindow(Context context){
        this.context = context;
    }


    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    /**
     * Builds the popup only on the first call and does nothing afterwards, so a city chosen later
     * must go through updateCity. The window is non-focusable, full width and as tall as its
     * content.
     */
    public void initPopwindow(){
        if (null == popupWindow) {
            this.view = LayoutInflater.from(context).inflate(R.layout.fragment_around_ll, null);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            popupWindow = new PopupWindow(view,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,false);
            popupWindow.setFocusable(false);
            popupWindow.setContentView(view);

            // initData must fill the lists before the adapters wrap them.
            initData();
            aroundAdapter = new AroundAdapter(aroundBeanList,context);
            aroundKMAdapter = new AroundKMAdapter(aroundKMBeanList,context);
            listview_city = (ListView) view.findViewById(R.id.listview_city);
            listview_aroud_km = (ListView) view.findViewById(R.id.listview_aroud_km);
            listview_aroud_km.setAdapter(aroundKMAdapter);
            listview_city.setAdapter(aroundAdapter);
            listview_aroud_km.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single choice: every distance row is cleared, the tapped one is marked, and
                    // its km_code is posted as the range; for example, tapping the 500 row posts
                    // "0.5".
                    for (AroundKMBean aroundKMBean:aroundKMBeanList){
                        aroundKMBean.setSelete(false);
                    }
                    aroundKMBeanList.get(position).setSelete(true);
                    aroundKMAdapter.notifyDataSetChanged();
                    String range = aroundKMBeanList.get(position).getKm_code();
                    BusProvider.getBusInstance().post(new KMEvent(range,fromType));
                    popupWindow.dismiss();
                }
            });
            listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Branches on the row's area text. 附近 marks the row and reveals the distance
                    // list but keeps the popup open. 全市 posts the city name. Any other row is a
                    // region and posts its number.
                    if ("附近".equals(aroundBeanList.get(position).getArea())) {
                        for (AroundBean aroundBean: aroundBeanList) {
                            aroundBean.setSelete(false);
                        }
                        aroundBeanList.get(position).setSelete(true);
                        listview_aroud_km.setVisibility(View.VISIBLE);
                    }else if ("全市".equals(aroundBeanList.get(position).getArea())){
                        listview_aroud_km.setVisibility(View.GONE);
                        for (AroundBean aroundBean: aroundBeanList) {
                            aroundBean.setSelete(false);
                        }
                        aroundBeanList.get(position).setSelete(true);
                        aroundAdapter.notifyDataSetChanged();
                        // Posts the whole-city choice using cityBean's name, then closes.
                        BusProvider.getBusInstance().post(new SeleteCityInPopEvent(cityBean.getCity_name(),fromType));
                        popupWindow.dismiss();

                    }else {
                        // A region pick hides the distance list and clears any distance selection
                        // before marking this row.
                        listview_aroud_km.setVisibility(View.GONE);
                        for (AroundKMBean aroundBean: aroundKMBeanList) {
                            aroundBean.setSelete(false);
                        }
                        aroundKMAdapter.notifyDataSetChanged();
                        for (AroundBean aroundBean: aroundBeanList) {
                            aroundBean.setSelete(false);
                        }
                        aroundBeanList.get(position).setSelete(true);
                        seleteBean = aroundBeanList.get(position);
                        aroundAdapter.notifyDataSetChanged();
                        // Posts the region's number and area name; the second argument is always
                        // "0" on this path.
                        BusProvider.getBusInstance().post(new AroundEvent(seleteBean.getNumber(), "0", seleteBean.getArea(), fromType));
                        popupWindow.dismiss();
                    }
                }
            });
            clickEvent();
        }
    }


    /**
     * Rebuilds the area list in the same order as initData: an optional 附近 row, then 全市, then one
     * row per region. It also clears every distance selection. A null city leaves the area list
     * empty. Each view and adapter is null-checked, so this also works before initPopwindow.
     */
    public void updateCity(CityBean cityBean,int fromType){
        aroundBeanList.clear();
        if (cityBean != null) {
            this.cityBean = cityBean;
            List<Region> regionList = cityBean.getCitys();
            // Example: with locationCity "A" and a city named "A", the rows are 附近, 全市 and then
            // the regions; for a city named "B", 附近 is dropped and the distance list is hidden.
            if (!StringUtils.isEmpty(locationCity) && locationCity.equals(cityBean.getCity_name())) {
                AroundBean aroundBeanAround = new AroundBean();
                aroundBeanAround.setArea("附近");
                aroundBeanAround.setNumber("0");
                aroundBeanList.add(aroundBeanAround);
            } else {
                if (listview_aroud_km != null) {
                    listview_aroud_km.setVisibility(View.GONE);
                }
            }
            AroundBean aroundBeanAllCity = new AroundBean();
            aroundBeanAllCity.setArea("全市");
            aroundBeanAllCity.setNumber("0");
            aroundBeanAllCity.setSelete(false);
            aroundBeanList.add(aroundBeanAllCity);
            // getCitys must not return null, because it is iterated without a check.
            for (Region region : regionList) {
                AroundBean aroundBean = new AroundBean();
                aroundBean.setArea(region.region);
                aroundBean.setNumber(region.number);
                aroundBeanList.add(aroundBean);
            }
            if (aroundAdapter != null) {
                aroundAdapter.notifyDataSetChanged();
            }
            for (AroundKMBean aroundBean : aroundKMBeanList) {
                aroundBean.setSelete(false);
            }
            if (aroundKMAdapter != null) {
                aroundKMAdapter.notifyDataSetChanged();
            }
        } else if (aroundAdapter != null) {
            aroundAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Appends to both lists without clearing them, so a second call would duplicate rows;
     * initPopwindow calls it once. The area rows depend on cityBean and locationCity at that
     * moment, while the four distance rows are fixed.
     */
    public void initData(){
        if (cityBean != null) {
            List<Region> regionList = cityBean.getCitys();
            if (!StringUtils.isEmpty(locationCity) && locationCity.equals(cityBean.getCity_name())) {
                AroundBean aroundBeanAround = new AroundBean();
                aroundBeanAround.setArea("附近");
                aroundBeanAround.setNumber("0");
                aroundBeanList.add(aroundBeanAround);
            }
            AroundBean aroundBeanAllCity = new AroundBean();
            aroundBeanAllCity.setArea("全市");
            aroundBeanAllCity.setNumber("0");
            aroundBeanList.add(aroundBeanAllCity);
            for (Region region : regionList) {
                AroundBean aroundBean = new AroundBean();
                aroundBean.setArea(region.region);
                aroundBean.setNumber(region.number);
                aroundBeanList.add(aroundBean);
            }
        }

        // Each distance row shows km and posts km_code: 500 maps to 0.5, 1000 to 1, 2000 to 2 and
        // 5000 to 5.
        AroundKMBean aroundKMBean = new AroundKMBean();
        aroundKMBean.setKm("500");
        aroundKMBean.setKm_code("0.5");
        aroundKMBeanList.add(aroundKMBean);

        AroundKMBean aroundKMBean1 = new AroundKMBean();
        aroundKMBean1.setKm("1000");
        aroundKMBean1.setKm_code("1");
        aroundKMBeanList.add(aroundKMBean1);

        AroundKMBean aroundKMBean2 = new AroundKMBean();
        aroundKMBean2.setKm("2000");
        aroundKMBean2.setKm_code("2");
        aroundKMBeanList.add(aroundKMBean2);

        AroundKMBean aroundKMBean3 = new AroundKMBean();
        aroundKMBean3.setKm("5000");
        aroundKMBean3.setKm_code("5");
        aroundKMBeanList.add(aroundKMBean3);
    }


    /**
     * Needs popupWindow and ll_parent already built, which is why it runs at the end of
     * initPopwindow. Any dismissal, whether from a pick or from tapping the ll_parent layout,
     * posts PopDismissEvent.
     */
    public void clickEvent(){
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BusProvider.getBusInstance().post(new PopDismissEvent());
            }
        });
        ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Does nothing until initPopwindow has created the window; after that, it anchors the popup
     * below the given view.
     */
    public void show(View view){
        if (popupWindow != null){
            popupWindow.showAsDropDown(view);
        }
    }


}
