// Stand-in for the app's server: VIP resource packages and their orders (modules/VIP).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The package list with the caller's membership (LoadVipPackageResponse), creating an order for a
 * package (BuyPackageResponse: data.out_trade_no) and a WeChat prepay for an order (BuyVipResponse:
 * data {prepayid, nonceStr, timestamp, sign}).
 * <p>
 * Membership is the account's "vip_id" with "vip_end_date" (yyyy-MM-dd) while that date has not
 * passed; otherwise the free package (price 0). Orders go to "vipOrders" with status "unpaid"; no
 * endpoint here marks an order paid or changes the membership (payment confirmation would come from
 * the payment provider, which is not part of this stand-in). Seed key: "vipPackages" (id, name, price
 * in yuan, valid in months, question_num, paper_num).
 */
public class VipHandler implements ModuleHandler {
    /** The WeChat pay type BuyVipRequest sends (PayActivity). */
    static final int TYPE_WECHAT = 2;

    private final SecureRandom random = new SecureRandom();
    /** Key the prepay signature is made with; this stand-in's own, new at each start. */
    private final String signKey = hex(16);

    @Override
    public void register(Router r, Store store) {
        r.api("vip_package", this::vipPackage);
        r.api("buy_package", this::buyPackage);
        r.api("buy_vip", this::buyVip);
    }

    /** GET (no parameters) -> data {question_num, paper_num, vips[{id, name, price, valid, is_buy}], my_vip, my_vip_end_date}. */
    Reply vipPackage(Req req) {
        JsonObject a = req.requireUser();
        JsonObject mine = membership(req.store, a);
        String myId = mine == null ? "0" : Store.text(mine, "id");
        JsonArray vips = new JsonArray();
        for (JsonObject p : req.store.findAll("vipPackages", "id", null)) {
            JsonObject v = new JsonObject();
            v.addProperty("id", Store.integer(p, "id", 0));
            v.addProperty("name", Store.text(p, "name"));
            v.addProperty("price", price(p));
            v.addProperty("valid", Store.text(p, "valid"));
            v.addProperty("is_buy", Store.text(p, "id").equals(myId) ? 1 : 0);
            vips.add(v);
        }
        JsonObject d = new JsonObject();
        d.addProperty("question_num", mine == null ? "0" : Store.text(mine, "question_num"));
        d.addProperty("paper_num", mine == null ? "0" : Store.text(mine, "paper_num"));
        d.add("vips", vips);
        d.addProperty("my_vip", myId);
        d.addProperty("my_vip_end_date", mine != null && price(mine) > 0 ? Store.text(a, "vip_end_date") : "");
        return Reply.ok(d);
    }

    /** GET {vip_id} -> an unpaid order for the package: data {out_trade_no, vip_id, subject, total_fee}. */
    Reply buyPackage(Req req) {
        JsonObject a = req.requireUser();
        JsonObject p = req.store.find("vipPackages", "id", req.str("vip_id"));
        if (p == null) return Reply.fail(1, "套餐不存在");
        if (price(p) <= 0) return Reply.fail(1, "免费套餐无需购买");
        JsonObject mine = membership(req.store, a);
        if (mine != null && Store.text(mine, "id").equals(Store.text(p, "id")) && price(mine) > 0) {
            return Reply.fail(1, "您已开通该套餐");
        }
        JsonObject order = new JsonObject();
        order.addProperty("out_trade_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + Store.text(a, "uid") + req.store.nextId());
        order.addProperty("uid", Store.text(a, "uid"));
        order.addProperty("vip_id", Store.text(p, "id"));
        order.addProperty("subject", Store.text(p, "name") + "资源包套餐");
        order.addProperty("total_fee", price(p));
        order.addProperty("status", "unpaid");
        req.store.add("vipOrders", order);
        JsonObject d = new JsonObject();
        d.addProperty("out_trade_no", Store.text(order, "out_trade_no"));
        d.addProperty("vip_id", Store.integer(p, "id", 0));
        d.addProperty("subject", Store.text(order, "subject"));
        d.addProperty("total_fee", price(p));
        return Reply.ok(d);
    }

    /**
     * GET {type, out_trade_no, subject, total_fee (fen), body, app_type}: a WeChat prepay for the
     * caller's unpaid order; total_fee must be the order's price. The order stays unpaid.
     */
    Reply buyVip(Req req) {
        JsonObject a = req.requireUser();
        if (req.integer("type", 0) != TYPE_WECHAT) return Reply.fail(1, "不支持的支付方式");
        JsonObject order = req.store.find("vipOrders", "out_trade_no", req.str("out_trade_no"));
        if (order == null || !Store.text(a, "uid").equals(Store.text(order, "uid"))) return Reply.fail(1, "订单不存在");
        if (!"unpaid".equals(Store.text(order, "status"))) return Reply.fail(1, "订单已支付");
        long fen = Math.round(price(order, "total_fee") * 100);
        if (req.integer("total_fee", -1) != fen) return Reply.fail(1, "订单金额不符");
        String prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + hex(8);
        String nonce = hex(16);
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = Store.md5("noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepayId
                + "&timestamp=" + timestamp + "&key=" + signKey).toUpperCase();
        order.addProperty("pay_type", "wechat");
        order.addProperty("prepayid", prepayId);
        JsonObject d = new JsonObject();
        d.addProperty("prepayid", prepayId);
        d.addProperty("nonceStr", nonce);
        d.addProperty("timestamp", timestamp);
        d.addProperty("sign", sign);
        return Reply.ok(d);
    }

    /** The caller's package: the account's vip_id until vip_end_date, else the free package (null if none). */
    static JsonObject membership(Store store, JsonObject account) {
        JsonObject p = store.find("vipPackages", "id", Store.text(account, "vip_id"));
        String end = Store.text(account, "vip_end_date");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (p != null && (price(p) <= 0 || (end != null && !end.isEmpty() && end.compareTo(today) >= 0))) return p;
        for (JsonObject free : store.findAll("vipPackages", "id", null)) {
            if (price(free) <= 0) return free;
        }
        return null;
    }

    private static double price(JsonObject p) {
        return price(p, "price");
    }

    private static double price(JsonObject p, String field) {
        String t = Store.text(p, field);
        try {
            return t == null ? 0 : Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
