// Stand-in for the game's pay server (not rebuilt): the check before pay, the Alipay, UnionPay, WeChat H5 and prepaid
// card sign endpoints and the WeChat order query. The check before pay reads the sessions of AccountEndpoints and the
// real names of RealNameEndpoints. Each signed order is kept in memory; billing answers unpaid, so an order stays
// NOTPAY and a prepaid card is refused.
package standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PayEndpoints {
    /** Signed orders by the pay server's order number. */
    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    private static final AtomicLong next = new AtomicLong(System.currentTimeMillis());

    public static final class Order {
        public final String outTradeNo, uid, goodsName;
        public final int price;
        public String transStatus = "NOTPAY";

        Order(String outTradeNo, String uid, String goodsName, int price) {
            this.outTradeNo = outTradeNo;
            this.uid = uid;
            this.goodsName = goodsName;
            this.price = price;
        }
    }

    private PayEndpoints() {
    }

    static void register() {
        StandInServer.register("/realname/pay/verification", PayEndpoints::verify);
        StandInServer.register("/pay/sign/alipay", (path, body) -> sign(body, "alipay"));
        StandInServer.register("/pay/sign/unionpay", (path, body) -> sign(body, "unionpay"));
        StandInServer.register("/pay/sign/wechat", (path, body) -> sign(body, "wechat"));
        StandInServer.register("/pay/query/wechat", PayEndpoints::query);
        StandInServer.register("/pay/sign/szf", (path, body) -> text(body, "cardInfo").isEmpty()
                ? answer("YHZFQM_001", "参数错误") : answer("YHZFQM_002", "充值卡无效，未支付"));
    }

    /** "0" lets a logged-in player with a real name pay a positive amount; "501": the player must give a real name. */
    private static Object verify(String path, JsonObject body) {
        AccountEndpoints.Account account = null;
        for (AccountEndpoints.Account a : AccountEndpoints.accounts.values()) {
            account = a.uid.equals(text(body, "uid")) && a.token != null ? a : account;
        }
        if (account == null) {
            return answer("YHZF_001", "用户未登录");
        }
        if (!RealNameEndpoints.records.containsKey(account.uid)) {
            return answer("501", "支付前请先完成实名认证");
        }
        if (number(body, "money") <= 0) {
            return answer("YHZF_002", "订单金额错误");
        }
        return answer("0", "ok");
    }

    private static Object sign(JsonObject body, String way) throws Exception {
        String uid = text(body, "uid"), goodsName = text(body, "goodsName");
        int price = number(body, "price");
        if (text(body, "appId").isEmpty() || uid.isEmpty() || goodsName.isEmpty() || price <= 0) {
            return answer("YHZFQM_001", "订单信息不全");
        }
        Order order = new Order(String.valueOf(next.incrementAndGet()), uid, goodsName, price);
        orders.put(order.outTradeNo, order);
        String msg;
        if (way.equals("alipay")) {
            String info = "out_trade_no=" + order.outTradeNo + "&subject=" + goodsName + "&total_amount=" + price / 100.0;
            msg = info + "&sign=" + md5(info);
        } else if (way.equals("unionpay")) {
            msg = order.outTradeNo;
        } else {
            msg = "http://api.gamesdk.example:4004/pay/h5/wechat?outTradeNo=" + order.outTradeNo;
        }
        JsonObject answer = answer("YHZFQM_000", msg);
        answer.addProperty("outTradeNo", order.outTradeNo);
        return answer;
    }

    private static Object query(String path, JsonObject body) {
        Order order = orders.get(text(body, "outTradeNo"));
        if (order == null) {
            return answer("YHZFCX_001", "订单不存在");
        }
        JsonObject answer = answer("YHZFCX_000", "ok");
        answer.addProperty("transStatus", order.transStatus);
        return answer;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static int number(JsonObject body, String key) {
        try {
            return Integer.parseInt(text(body, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject answer(String status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
