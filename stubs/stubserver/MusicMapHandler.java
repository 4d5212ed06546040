// Stand-in for the app's server: the music-school map endpoints (modules/musicMap).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Music schools (shops) near the user, their courses and course applications. Replies fit the app's
 * modules/musicMap/vo responses: GetMusicResponse (data.list.results[{dis, obj}]), GetShopDetailResponse
 * (ShopDetailBean), GetShopCourseResponse (data.list), GetCourseDetailResponse (data.subject).
 * <p>
 * Store keys: seed "shops" (id, name, address, tel, lat, lng), seed "shopInfo" (per shop_id: area
 * numbers, categories, tags, describe, teach_type, head_img, img, hot, comment), seed "shopSubjects"
 * (id, shop_id, subject_name, class_hour, duration, class_mode, describe); written here:
 * "shopApplies". Shop images are served from files/shop/ under this folder; the app asks for them with
 * a "_&lt;w&gt;x&lt;h&gt;.jpg" size suffix, which is dropped.
 */
public class MusicMapHandler implements ModuleHandler {
    /** The app loads the next page only when a page holds a multiple of 20 shops (MapFragment). */
    static final int PAGE = 20;

    @Override
    public void register(Router r, Store store) {
        r.api("findShop", this::findShop);
        r.api("getShop", this::getShop);
        r.api("getShopSubject", this::getShopSubject);
        r.api("getSubject", this::getSubject);
        r.api("addApply", this::addApply);
        r.prefix("/files/shop/", this::shopImage);
    }

    // ------------------------------------------------------------------ findShop

    /**
     * GET {key, country, geo "lng,lat", category, sort ""|geo|hot|comment, range (km, "0" no limit), id
     * (last shop of the previous page), attr (tag codes "1,3")}.
     */
    Reply findShop(Req req) {
        double[] geo = parseGeo(req.str("geo"));
        String country = req.str("country", "0");
        String category = req.str("category");
        String key = req.str("key");
        String sort = req.str("sort", "");
        double range = parseDouble(req.str("range"), 0);
        String attr = req.str("attr");
        String after = req.str("id");

        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject shop : req.store.findAll("shops", "id", null)) {
            String id = Store.text(shop, "id");
            JsonObject info = info(req.store, id);
            List<JsonObject> subjects = req.store.findAll("shopSubjects", "shop_id", id);
            if (!"0".equals(country) && !strings(info, "area_numbers").contains(country)) continue;
            if (category != null && !inCategory(strings(info, "category"), category)) continue;
            if (attr != null && !strings(info, "tags").containsAll(split(attr))) continue;
            if (key != null && !matches(shop, info, subjects, key)) continue;
            double dis = geo == null ? -1 : distanceKm(geo[1], geo[0], num(shop, "lat"), num(shop, "lng"));
            if (geo != null && range > 0 && dis > range) continue;
            JsonObject item = new JsonObject();
            item.addProperty("dis", dis);
            item.add("obj", shopObj(shop, info, subjects));
            item.addProperty("hot", Store.integer(info, "hot", 0));
            item.addProperty("comment", num(info, "comment"));
            hits.add(item);
        }
        Comparator<JsonObject> byId = Comparator.comparingInt(o -> parseInt(shopId(o)));
        Comparator<JsonObject> order = byId;
        if ("geo".equals(sort) && geo != null) {
            order = Comparator.<JsonObject>comparingDouble(o -> o.get("dis").getAsDouble()).thenComparing(byId);
        } else if ("hot".equals(sort)) {
            order = Comparator.<JsonObject>comparingInt(o -> -o.get("hot").getAsInt()).thenComparing(byId);
        } else if ("comment".equals(sort)) {
            order = Comparator.<JsonObject>comparingDouble(o -> -o.get("comment").getAsDouble()).thenComparing(byId);
        }
        hits.sort(order);
        int start = 0;
        if (after != null) {
            for (int i = 0; i < hits.size(); i++) {
                if (after.equals(shopId(hits.get(i)))) {
                    start = i + 1;
                    break;
                }
            }
        }
        JsonArray results = new JsonArray();
        for (int i = start; i < hits.size() && results.size() < PAGE; i++) {
            JsonObject item = hits.get(i);
            item.remove("hot");
            item.remove("comment");
            results.add(item);
        }
        // No more shops: results is null, which the screens take as the end of paging (an empty list
        // would make CategoryShopActivity ask for the next page again).
        JsonObject list = new JsonObject();
        list.add("results", results.size() == 0 ? JsonNull.INSTANCE : results);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    // ------------------------------------------------------------------ shop and courses

    /** GET {shop_id} -> ShopDetailBean. */
    Reply getShop(Req req) {
        JsonObject shop = req.store.find("shops", "id", req.str("shop_id"));
        if (shop == null) return Reply.fail(1, "店铺不存在");
        JsonObject info = info(req.store, Store.text(shop, "id"));
        JsonObject d = new JsonObject();
        d.addProperty("shop_name", Store.text(shop, "name"));
        d.addProperty("addr", Store.text(shop, "address"));
        d.addProperty("contact_number", Store.text(shop, "tel"));
        d.addProperty("describe", text(info, "describe"));
        d.addProperty("head_img", text(info, "head_img"));
        d.addProperty("teach_type", Store.integer(info, "teach_type", 0));
        JsonArray img = new JsonArray();
        for (String s : strings(info, "img")) img.add(s);
        d.add("img", img);
        d.add("coordinate", coordinate(shop));
        return Reply.ok(d);
    }

    /** GET {shop_id} -> data.list of the shop's courses. */
    Reply getShopSubject(Req req) {
        String shopId = req.str("shop_id");
        if (req.store.find("shops", "id", shopId) == null) return Reply.fail(1, "店铺不存在");
        JsonArray list = new JsonArray();
        for (JsonObject s : req.store.findAll("shopSubjects", "shop_id", shopId)) {
            JsonObject c = subject(s);
            c.remove("describe");
            list.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** GET {shop_id, subject_id} -> data.subject (with its HTML describe). */
    Reply getSubject(Req req) {
        JsonObject s = findSubject(req.store, req.str("shop_id"), req.str("subject_id"));
        if (s == null) return Reply.fail(1, "课程不存在");
        JsonObject data = new JsonObject();
        data.add("subject", subject(s));
        return Reply.ok(data);
    }

    /** GET {tel, shop_id, subject_id, name, content}: an application for a course, kept in "shopApplies". */
    Reply addApply(Req req) {
        JsonObject user = req.requireUser();
        String name = req.str("name");
        String tel = req.str("tel");
        if (name == null || tel == null) return Reply.fail(1, "请填写姓名和联系电话");
        String shopId = req.str("shop_id");
        String subjectId = req.str("subject_id");
        if (findSubject(req.store, shopId, subjectId) == null) return Reply.fail(1, "课程不存在");
        JsonObject apply = new JsonObject();
        apply.addProperty("uid", Store.text(user, "uid"));
        apply.addProperty("shop_id", shopId);
        apply.addProperty("subject_id", subjectId);
        apply.addProperty("name", name);
        apply.addProperty("tel", tel);
        apply.addProperty("content", req.str("content", ""));
        req.store.add("shopApplies", apply);
        return Reply.okMsg("报名成功");
    }

    /** /files/shop/&lt;name&gt;[_&lt;w&gt;x&lt;h&gt;.jpg]: a shop image from files/shop/. */
    Reply shopImage(Req req) {
        String name = req.action.replaceAll("_\\d+x\\d+\\.jpg$", "");
        File dir = Store.stubsDir();
        if (name.contains("..") || name.contains("/") || dir == null) return Reply.notFound(name);
        File f = new File(new File(new File(dir, "files"), "shop"), name);
        if (!f.isFile()) return Reply.notFound(name);
        return Reply.file(f, URLConnection.guessContentTypeFromName(f.getName()));
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject info(Store store, String shopId) {
        JsonObject info = store.find("shopInfo", "shop_id", shopId);
        return info == null ? new JsonObject() : info;
    }

    private static JsonObject findSubject(Store store, String shopId, String subjectId) {
        JsonObject s = store.find("shopSubjects", "id", subjectId);
        return s != null && shopId != null && shopId.equals(Store.text(s, "shop_id")) ? s : null;
    }

    /** A shop as the list shows it (MusicShopFromServer ObjBean). */
    private static JsonObject shopObj(JsonObject shop, JsonObject info, List<JsonObject> subjects) {
        JsonObject obj = new JsonObject();
        JsonObject id = new JsonObject();
        id.addProperty("$id", Store.text(shop, "id"));
        obj.add("_id", id);
        obj.addProperty("shop_name", Store.text(shop, "name"));
        obj.addProperty("addr", Store.text(shop, "address"));
        obj.addProperty("head_img", text(info, "head_img"));
        obj.addProperty("describe", text(info, "describe"));
        obj.add("coordinate", coordinate(shop));
        JsonArray subject = new JsonArray();
        for (JsonObject s : subjects) {
            JsonObject c = new JsonObject();
            c.addProperty("_id", Store.text(s, "id"));
            c.addProperty("shop_id", Store.text(s, "shop_id"));
            c.addProperty("subject_name", Store.text(s, "subject_name"));
            subject.add(c);
        }
        obj.add("subject", subject);
        return obj;
    }

    /** A course as CourseBean.ListBean / CourseDetailBean.SubjectBean read it. */
    private static JsonObject subject(JsonObject s) {
        JsonObject c = new JsonObject();
        c.addProperty("_id", Store.text(s, "id"));
        c.addProperty("shop_id", Store.text(s, "shop_id"));
        c.addProperty("subject_name", Store.text(s, "subject_name"));
        c.addProperty("class_hour", Store.integer(s, "class_hour", 0));
        c.addProperty("duration", text(s, "duration"));
        JsonArray modes = new JsonArray();
        for (String m : strings(s, "class_mode")) modes.add(parseInt(m));
        c.add("class_mode", modes);
        c.addProperty("describe", text(s, "describe"));
        return c;
    }

    private static JsonObject coordinate(JsonObject shop) {
        JsonObject c = new JsonObject();
        c.addProperty("latitude", num(shop, "lat"));
        c.addProperty("longitude", num(shop, "lng"));
        return c;
    }

    private static boolean matches(JsonObject shop, JsonObject info, List<JsonObject> subjects, String key) {
        if (contains(Store.text(shop, "name"), key) || contains(Store.text(shop, "address"), key)
                || contains(Store.text(info, "describe"), key)) {
            return true;
        }
        for (JsonObject s : subjects) {
            if (contains(Store.text(s, "subject_name"), key)) return true;
        }
        return false;
    }

    /** A group code ("100", "200", "300") takes every category of its group; other codes must match. */
    static boolean inCategory(List<String> categories, String category) {
        for (String c : categories) {
            if (c.equals(category)) return true;
            if (category.length() == 3 && category.endsWith("00") && c.length() == 3 && c.charAt(0) == category.charAt(0)) {
                return true;
            }
        }
        return false;
    }

    /** "lng,lat" as {lng, lat}, or null when absent or not two numbers. */
    static double[] parseGeo(String geo) {
        if (geo == null) return null;
        String[] p = geo.split(",");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static String shopId(JsonObject item) {
        return item.getAsJsonObject("obj").getAsJsonObject("_id").get("$id").getAsString();
    }

    private static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
        }
        return out;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static boolean contains(String s, String key) {
        return s != null && s.contains(key);
    }

    private static String text(JsonObject o, String field) {
        String t = Store.text(o, field);
        return t == null ? "" : t;
    }

    private static double num(JsonObject o, String field) {
        return parseDouble(Store.text(o, field), 0);
    }

    private static double parseDouble(String s, double def) {
        if (s == null) return def;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int parseInt(String s) {
        return (int) parseDouble(s, 0);
    }
}
