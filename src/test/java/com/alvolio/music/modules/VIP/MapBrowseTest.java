/*
 * Robolectric tests that walk the music-school map screens: each opens a screen with
 * AppTestSupport.open, taps its views and waits with AppTestSupport.waitFor until the lists,
 * markers or toasts change. Helpers dig into the screens: shops and row reach the RecyclerView
 * inside an EasyRecyclerView and lay it out so rows exist, pick clicks an AdapterView item, field
 * and popupList read a popup through reflection, and city looks up a CityBean by name. Extras
 * travel inside one Bundle under the key "bundle", and the screen a tap starts is read back with
 * AppTestSupport.nextStarted and sometimes opened in turn.
 */
package com.alvolio.music.modules.VIP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.modules.musicMap.widget.CategoryShopActivity;
import com.alvolio.music.modules.musicMap.widget.LocationActivity;
import com.alvolio.music.modules.musicMap.widget.MoreCategoryActivity;
import com.alvolio.music.modules.musicMap.widget.SearchShopActivity;
import com.alvolio.music.modules.musicMap.widget.ShopDetailActivity;
import com.alvolio.music.modules.musicMap.widget.ShopDetailMapActivity;
import com.alvolio.music.modules.musicMap.widget.ShopMapActivity;
import com.alvolio.music.utils.ParseCityUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The music-school map: schools by category, city, district, range and sort; on a map; searched with history. */
@RunWith(RobolectricTestRunner.class)
public class MapBrowseTest {
    /** Near 音乐之声琴行 (9001); 小百灵艺术培训 (9002) is about 2.3 km away. */
    private static final String GEO = "120.1561,30.2751";

    /**
     * JUnit runs this before every test, so each test calls startServer and login afresh instead
     * of relying on an earlier test having done so.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.login();
    }

    /**
     * Returns the first parsed city whose name matches exactly; with none, the AssertionError
     * fails the test and names the city.
     */
    private static CityBean city(String name) {
        for (CityBean c : ParseCityUtil.parse(RuntimeEnvironment.getApplication())) {
            if (name.equals(c.getCity_name())) return c;
        }
        throw new AssertionError("no city " + name);
    }

    /**
     * The screens read their extras from this inner Bundle, as the detail intents later do with
     * getBundleExtra("bundle").
     */
    private static Intent intent(Class<?> cls, Bundle bundle) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("bundle", bundle);
    }

    /**
     * The cast is unchecked; it holds because these lists show ResultsBean items, and a wrong
     * adapter type would only fail later, on getItem.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerArrayAdapter<MusicShopFromServer.ListBean.ResultsBean> shops(Activity a, int id) {
        RecyclerView r = ((EasyRecyclerView) a.findViewById(id)).getmRecycler();
        return (RecyclerArrayAdapter<MusicShopFromServer.ListBean.ResultsBean>) r.getAdapter();
    }

    private static String shopId(RecyclerArrayAdapter<MusicShopFromServer.ListBean.ResultsBean> a, int i) {
        // The id sits three calls deep in each item: obj, then _id, then $id.
        return a.getItem(i).getObj().get_id().get$id();
    }

    private static View row(Activity a, int id, int position) {
        RecyclerView r = ((EasyRecyclerView) a.findViewById(id)).getmRecycler();
        // Measured 1080 wide and up to 4000 tall so rows are created and bound; a position beyond
        // what fits has no view holder, and .itemView then throws.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1080, 4000);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pick(AdapterView<?> list, int position) {
        // A fresh row view is built for the click, and the position is passed as the item id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException if the name is wrong.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The list view of a popup window the screen keeps in the named field. */
    private static ListView popupList(Activity a, String popField, int listId) throws Exception {
        Object pop = field(a, popField);
        // The popup holder exposes its PopupWindow as a public field named popupWindow; it must be
        // showing, or the test fails before reading the list.
        android.widget.PopupWindow w = (android.widget.PopupWindow) pop.getClass().getField("popupWindow").get(pop);
        assertTrue(w.isShowing());
        return (ListView) w.getContentView().findViewById(listId);
    }

    private static String texts(Activity a) {
        return AppTestSupport.texts(a.getWindow().getDecorView());
    }

    @Test
    public void aCategoryFromMoreCategoriesListsItsSchoolsAndOpensOne() throws Exception {
        Bundle b = new Bundle();
        b.putInt("country", 330100);
        b.putString("geo", GEO);
        b.putSerializable("cityBean", city("杭州"));
        MoreCategoryActivity more = (MoreCategoryActivity) AppTestSupport.open(intent(MoreCategoryActivity.class, b));
        // Item 0 of the vocal-music grid is the category whose title is checked next.
        pick((AdapterView<?>) more.findViewById(R.id.vocal_music_gv), 0);
        // The category screen is opened from the intent that the grid tap started, not built by
        // the test.
        final CategoryShopActivity cat = (CategoryShopActivity) AppTestSupport.open(AppTestSupport.nextStarted(more));
        assertEquals("少儿声乐", ((TextView) cat.findViewById(R.id.toolbar_title)).getText().toString());
        final RecyclerArrayAdapter<MusicShopFromServer.ListBean.ResultsBean> list = shops(cat, R.id.recyclerView_shop);
        AppTestSupport.waitFor("the vocal schools", 10000, () -> list.getCount() == 2);
        // Row 1, not 0: 小百灵艺术培训 is the farther school, and by default the nearer one, 9001, comes
        // first.
        assertTrue(AppTestSupport.texts(row(cat, R.id.recyclerView_shop, 1)).contains("小百灵艺术培训"));
        row(cat, R.id.recyclerView_shop, 1).performClick();
        Intent detail = AppTestSupport.nextStarted(cat);
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9002", detail.getBundleExtra("bundle").getString("shop_id"));
    }

    @Test
    public void sortDistrictWholeCityAndRangeChangeTheCategoryList() throws Exception {
        final CategoryShopActivity cat = vocalSchools();
        final RecyclerArrayAdapter<MusicShopFromServer.ListBean.ResultsBean> list = shops(cat, R.id.recyclerView_shop);
        // Waiting also for 9001 first pins down the default order, so the later change to 9002
        // first is a real change.
        AppTestSupport.waitFor("the schools", 10000, () -> list.getCount() == 2 && "9001".equals(shopId(list, 0)));

        // 人气最高: the busier school first
        cat.findViewById(R.id.ll_sort_up).performClick();
        // Index 2 of the sort list is the entry whose label 人气最高 is checked once the list reloads.
        pick(popupList(cat, "sortPopWindow", R.id.listview_sort), 2);
        AppTestSupport.waitFor("the schools by popularity", 10000, () -> list.getCount() == 2 && "9002".equals(shopId(list, 0)));
        assertEquals("人气最高", ((TextView) cat.findViewById(R.id.text_sort)).getText().toString());

        // a district (西湖区): only the school there
        cat.findViewById(R.id.ll_around_up).performClick();
        ListView areas = popupList(cat, "aroundPopWindow", R.id.listview_city);
        assertEquals("附近", ((com.alvolio.music.modules.musicMap.bean.AroundBean) areas.getAdapter().getItem(0)).getArea());
        // Index 4 of the area list is 西湖区; index 0 is 附近 and index 1 is the whole city, as the
        // later picks use.
        pick(areas, 4);
        AppTestSupport.waitFor("the district's schools", 10000, () -> list.getCount() == 1 && "9001".equals(shopId(list, 0)));
        assertEquals("西湖区", ((TextView) cat.findViewById(R.id.text_city)).getText().toString());

        // 全市 again, then 附近 within 1 km; until each answer comes, no row of the old list is left to tap
        cat.findViewById(R.id.ll_around_up).performClick();
        pick(popupList(cat, "aroundPopWindow", R.id.listview_city), 1);
        // Checked straight after the pick, before any answer is waited for: the old rows must be
        // gone at once.
        assertEquals(0, list.getCount());
        AppTestSupport.waitFor("the whole city", 10000, () -> list.getCount() == 2);
        cat.findViewById(R.id.ll_around_up).performClick();
        pick(popupList(cat, "aroundPopWindow", R.id.listview_city), 0);
        // Picking 附近 shows a second list of ranges; its index 1 is the 1 km range, which keeps
        // 9001 and drops 9002 at about 2.3 km.
        pick(popupList(cat, "aroundPopWindow", R.id.listview_aroud_km), 1);
        assertEquals(0, list.getCount());
        AppTestSupport.waitFor("the schools within 1 km", 10000, () -> list.getCount() == 1 && "9001".equals(shopId(list, 0)));
    }

    /**
     * Opens the category screen directly with the same country, geo and city as the first test
     * plus category 201 and its title, so tests can skip the grid.
     */
    private static CategoryShopActivity vocalSchools() throws Exception {
        Bundle b = new Bundle();
        b.putInt("country", 330100);
        b.putString("geo", GEO);
        b.putString("category", "201");
        b.putString("categoryText", "少儿声乐");
        b.putSerializable("cityBean", city("杭州"));
        b.putString("locationCity", "杭州");
        return (CategoryShopActivity) AppTestSupport.open(intent(CategoryShopActivity.class, b));
    }

    @Test
    public void distancesUnderAKilometreShowInMetresWhereTheDecimalMarkIsAComma() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        // German uses a comma as its decimal mark; the old default is put back in finally so later
        // tests keep it.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            final CategoryShopActivity cat = vocalSchools();
            final RecyclerArrayAdapter<MusicShopFromServer.ListBean.ResultsBean> list = shops(cat, R.id.recyclerView_shop);
            AppTestSupport.waitFor("the schools", 10000, () -> list.getCount() == 2 && "9001".equals(shopId(list, 0)));
            // GEO is 9001's own position, so its distance is zero and must read 0m in metres with
            // no decimal part.
            assertEquals("0m", ((TextView) row(cat, R.id.recyclerView_shop, 0).findViewById(R.id.text_dis)).getText().toString());

            Bundle b = new Bundle();
            b.putString("geo", GEO);
            b.putInt("country", 0);
            final SearchShopActivity search = (SearchShopActivity) AppTestSupport.open(intent(SearchShopActivity.class, b));
            ((TextView) search.findViewById(R.id.clear_editText)).setText("钢琴");
            search.findViewById(R.id.ll_search).performClick();
            final RecyclerArrayAdapter<MusicShopFromServer.ListBean.ResultsBean> found = shops(search, R.id.recyclerView_shop);
            AppTestSupport.waitFor("the found school", 10000, () -> found.getCount() == 1);
            // The search screen formats the distance the same way, so it must also read 0m.
            assertEquals("0m", ((TextView) row(search, R.id.recyclerView_shop, 0).findViewById(R.id.text_dis)).getText().toString());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void aSecondSearchShowsOnlyTheCoursesOfTheSchoolsItFound() throws Exception {
        Bundle b = new Bundle();
        b.putString("geo", GEO);
        b.putInt("country", 0);
        final SearchShopActivity search = (SearchShopActivity) AppTestSupport.open(intent(SearchShopActivity.class, b));
        ((TextView) search.findViewById(R.id.clear_editText)).setText("少儿");
        search.findViewById(R.id.ll_search).performClick();
        final RecyclerArrayAdapter<MusicShopFromServer.ListBean.ResultsBean> found = shops(search, R.id.recyclerView_shop);
        AppTestSupport.waitFor("both schools", 10000, () -> found.getCount() == 2 && "9001".equals(shopId(found, 0)));
        row(search, R.id.recyclerView_shop, 0).findViewById(R.id.text_more).performClick();
        // Expanding row 0 shows the courses of 9001, the first school found.
        assertTrue(AppTestSupport.texts(row(search, R.id.recyclerView_shop, 0)).contains("民谣吉他入门"));

        ((TextView) search.findViewById(R.id.clear_editText)).setText("古筝");
        search.findViewById(R.id.ll_search).performClick();
        AppTestSupport.waitFor("the school of 古筝", 10000, () -> found.getCount() == 1 && "9002".equals(shopId(found, 0)));
        // Row 0 now holds 9002; the courses expanded for 9001 must not remain in it.
        View first = row(search, R.id.recyclerView_shop, 0);
        assertFalse(AppTestSupport.texts(first).contains("民谣吉他入门"));
        first.findViewById(R.id.text_more).performClick();
        // Expanding again must add exactly one course, 9002's own.
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.ll_more_course)).getChildCount());
        assertTrue(AppTestSupport.texts(first).contains("中国舞考级"));
    }

    private static BaiduMap map(Activity a, int id) {
        return ((MapView) a.findViewById(id)).getMap();
    }

    private static LatLng at(Marker m) {
        return m.getPosition();
    }

    @Test
    public void aSearchOnTheMapPutsEachSchoolOnAMarkerWithItsInfoWindow() throws Exception {
        final ShopMapActivity shopMap = (ShopMapActivity) AppTestSupport.open(
                new Intent(RuntimeEnvironment.getApplication(), ShopMapActivity.class));
        final BaiduMap map = map(shopMap, R.id.map);
        ((TextView) shopMap.findViewById(R.id.clear_editText)).setText("少儿");
        shopMap.findViewById(R.id.ll_search).performClick();
        // One marker per school found for 少儿, two in all.
        AppTestSupport.waitFor("the markers", 10000, () -> map.getOverlays().size() == 2);
        Marker first = (Marker) map.getOverlays().get(0);
        Marker second = (Marker) map.getOverlays().get(1);
        // LatLng takes latitude first, so GEO's 120.1561,30.2751 is longitude then latitude, and
        // the first marker sits exactly at GEO.
        assertEquals(new LatLng(30.2751, 120.1561), at(first));
        // The first marker starts selected: its info window is shown and it has the current icon.
        assertEquals(at(first), map.getShownInfoWindow().getPosition());
        assertEquals(R.mipmap.image_baidu_location_current, first.getIcon().getResourceId());

        // text_down moves the selection to the next marker: the info window and the current icon
        // go to it, and the first marker gets the plain icon back.
        shopMap.findViewById(R.id.text_down).performClick();
        assertEquals(at(second), map.getShownInfoWindow().getPosition());
        assertEquals(R.mipmap.image_baidu_location_current, second.getIcon().getResourceId());
        assertEquals(R.mipmap.image_baidu_location, first.getIcon().getResourceId());
        // The click must be reported as handled, and it moves the info window back to the first
        // marker.
        assertTrue(map.performMarkerClick(first));
        assertEquals(at(first), map.getShownInfoWindow().getPosition());
        // Tapping the info window starts the detail screen with the selected school's id.
        map.getShownInfoWindow().getOnInfoWindowClickListener().onInfoWindowClick();
        assertEquals("9001", AppTestSupport.nextStarted(shopMap).getBundleExtra("bundle").getString("shop_id"));

        // the school's own map, opened with what the marker holds
        MusicShopFromServer.ListBean.ResultsBean bean =
                (MusicShopFromServer.ListBean.ResultsBean) first.getExtraInfo().getSerializable("resultsBean");
        // The detail map is given the coordinate and the bean that the marker's extra info
        // carries.
        Bundle b = new Bundle();
        b.putDouble("latitude", bean.getObj().getCoordinate().getLatitude());
        b.putDouble("longitude", bean.getObj().getCoordinate().getLongitude());
        b.putSerializable("resultsBean", bean);
        Activity detailMap = AppTestSupport.open(intent(ShopDetailMapActivity.class, b));
        BaiduMap one = map(detailMap, R.id.map_detail);
        // The school's own map shows just that one school, with its info window open.
        assertEquals(1, one.getOverlays().size());
        assertEquals(at(first), at((Marker) one.getOverlays().get(0)));
        assertEquals(at(first), one.getShownInfoWindow().getPosition());
    }

    @Test
    public void theMapSearchNeedsAWordAndSaysWhenNothingMatches() throws Exception {
        final ShopMapActivity shopMap = (ShopMapActivity) AppTestSupport.open(
                new Intent(RuntimeEnvironment.getApplication(), ShopMapActivity.class));
        // no location fix here: the screen says so and waits for a search or a city
        assertTrue(AppTestSupport.latestToast().contains("定位失败"));
        shopMap.findViewById(R.id.ll_search).performClick();
        // An empty search box is refused with a toast instead of a request.
        assertTrue(AppTestSupport.latestToast().contains("请输入搜索内容"));
        ((TextView) shopMap.findViewById(R.id.clear_editText)).setText("架子鼓");
        shopMap.findViewById(R.id.ll_search).performClick();
        AppTestSupport.waitFor("the answer", 10000, () -> AppTestSupport.latestToast().contains("没有相关店铺"));
        // A search with no match leaves the map without markers.
        assertEquals(0, map(shopMap, R.id.map).getOverlays().size());
    }

    @Test
    public void aCityPickedInLocationActivityReloadsTheMap() throws Exception {
        final ShopMapActivity shopMap = (ShopMapActivity) AppTestSupport.open(
                new Intent(RuntimeEnvironment.getApplication(), ShopMapActivity.class));
        final BaiduMap map = map(shopMap, R.id.map);
        shopMap.findViewById(R.id.ll_city).performClick();
        // The city row starts LocationActivity; the test opens the picker itself from the started
        // intent.
        Intent pickIntent = AppTestSupport.nextStarted(shopMap);
        assertEquals(LocationActivity.class.getName(), pickIntent.getComponent().getClassName());
        Activity picker = AppTestSupport.open(pickIntent);
        ListView cities = findList(picker.getWindow().getDecorView());
        assertNotNull(cities);
        pick(cities, indexOf(cities, "宁波"));
        // Picking a city finishes the picker at once.
        assertTrue(picker.isFinishing());
        AppTestSupport.waitFor("no schools in 宁波", 10000, () -> AppTestSupport.latestToast().contains("没有相关店铺"));
        // The chosen city's name replaces the one shown on the map screen even when it has no
        // schools.
        assertEquals("宁波", ((TextView) shopMap.findViewById(R.id.text_city)).getText().toString());
        assertEquals(0, map.getOverlays().size());

        // The same intent opens a second picker, so the map screen must take every pick, not only
        // the first.
        Activity again = AppTestSupport.open(pickIntent);
        ListView cities2 = findList(again.getWindow().getDecorView());
        pick(cities2, indexOf(cities2, "杭州"));
        AppTestSupport.waitFor("the schools of 杭州", 10000, () -> map.getOverlays().size() == 2);
    }

    private static ListView findList(View v) {
        // Searches depth first and returns the first ListView in child order, or null if the tree
        // has none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched on String.valueOf of each item, that is its toString; with no match
            // an AssertionError names the missing text.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) return i;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aSearchFindsSchoolsAndIsKeptInTheHistory() throws Exception {
        Bundle b = new Bundle();
        b.putString("geo", GEO);
        b.putInt("country", 0);
        final SearchShopActivity search = (SearchShopActivity) AppTestSupport.open(intent(SearchShopActivity.class, b));
        ((TextView) search.findViewById(R.id.clear_editText)).setText("钢琴");
        search.findViewById(R.id.ll_search).performClick();
        final RecyclerArrayAdapter<MusicShopFromServer.ListBean.ResultsBean> found = shops(search, R.id.recyclerView_shop);
        AppTestSupport.waitFor("the found school", 10000, () -> found.getCount() == 1);
        assertEquals("9001", shopId(found, 0));
        // The result list is visible once something is found.
        assertEquals(View.VISIBLE, search.findViewById(R.id.recyclerView_shop).getVisibility());
        row(search, R.id.recyclerView_shop, 0).performClick();
        assertEquals("9001", AppTestSupport.nextStarted(search).getBundleExtra("bundle").getString("shop_id"));

        // the next visit offers the search again, and a tap on it searches
        final SearchShopActivity next = (SearchShopActivity) AppTestSupport.open(intent(SearchShopActivity.class, b));
        RecyclerArrayAdapter<?> history = (RecyclerArrayAdapter<?>) ((EasyRecyclerView) next.findViewById(R.id.recyclerView_shop_his)).getmRecycler().getAdapter();
        assertEquals(1, history.getCount());
        // The word searched on the earlier visit comes back as one history row.
        assertTrue(AppTestSupport.texts(row(next, R.id.recyclerView_shop_his, 0)).contains("钢琴"));
        // Tapping a history row puts its word back in the search box and runs the search again.
        row(next, R.id.recyclerView_shop_his, 0).performClick();
        final RecyclerArrayAdapter<MusicShopFromServer.ListBean.ResultsBean> again = shops(next, R.id.recyclerView_shop);
        AppTestSupport.waitFor("the search again", 10000, () -> again.getCount() == 1);
        assertEquals("钢琴", ((TextView) next.findViewById(R.id.clear_editText)).getText().toString());

        next.findViewById(R.id.text_clear_his).performClick();
        // Clearing empties the history list at once.
        assertEquals(0, history.getCount());
        SearchShopActivity third = (SearchShopActivity) AppTestSupport.open(intent(SearchShopActivity.class, b));
        // A third visit also finds no history, so the clearing outlasts the screen.
        assertEquals(0, ((RecyclerArrayAdapter<?>) ((EasyRecyclerView) third.findViewById(R.id.recyclerView_shop_his)).getmRecycler().getAdapter()).getCount());
    }

    @Test
    public void anEmptySearchIsRefusedAndANoMatchSearchSaysSo() throws Exception {
        Bundle b = new Bundle();
        b.putString("geo", GEO);
        b.putInt("country", 0);
        final SearchShopActivity search = (SearchShopActivity) AppTestSupport.open(intent(SearchShopActivity.class, b));
        search.findViewById(R.id.ll_search).performClick();
        // This screen's empty-search toast differs from the map screen's 请输入搜索内容.
        assertTrue(AppTestSupport.latestToast().contains("请输入查询条件"));
        ((TextView) search.findViewById(R.id.clear_editText)).setText("架子鼓");
        search.findViewById(R.id.ll_search).performClick();
        AppTestSupport.waitFor("the answer", 10000, () -> AppTestSupport.latestToast().contains("没有搜到相关店铺"));
        assertEquals(0, shops(search, R.id.recyclerView_shop).getCount());
        // A search with no match leaves the screen open with an empty list.
        assertFalse(search.isFinishing());
    }

    @Test
    public void allCategoriesClosesWithOkWhenTheChartIsTapped() throws Exception {
        Activity all = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(),
                com.alvolio.music.modules.musicMap.widget.AllCategoriesActivity.class));
        all.findViewById(R.id.iv_categories).performClick();
        assertTrue(all.isFinishing());
        // Tapping the chart finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(all).getResultCode());
    }
}
