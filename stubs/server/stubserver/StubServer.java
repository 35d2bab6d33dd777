/*
 * Stands in for the app's HTTP backend (BlockUtil.urlMain), which can't be had here: the JDK's
 * HttpServer on 127.0.0.1 answering the paths the app reaches, with every state in memory and its
 * start data in start-data.json beside this class. Replies are {"code":1,"msg":...,"data":...};
 * a refusal is code 0 with a msg. Nothing is ever paid except through a test's own markPaid call.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private static final List<String> USER_PATHS = Arrays.asList("/api/user/invite", "/api/user/profile",
            "/api/user/bindalipay", "/api/user/wallet", "/api/zuan/receive", "/api/log/zuan", "/api/zuan/list",
            "/api/zuan/question", "/api/index/redbaglist", "/api/redbag/rob", "/api/user/recredbag",
            "/api/user/withdraw", "/api/user/withdrawlist", "/api/user/invitelist", "/api/invite/info",
            "/api/user/mylairdlist", "/api/laird/tradinghall", "/api/laird/chart", "/api/pay/unified",
            "/api/pay/query", "/api/qiniu/token");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    private static class User {
        long id;
        String code, name, inviteCode, headimg = "", imei = "", mobile = "", realname = "", alipay = "", joinTime;
        boolean invited;
        User inviter;
        long money, ore; // cents
        final List<JsonObject> zuanLog = new ArrayList<>(), received = new ArrayList<>(), withdrawals = new ArrayList<>();
        final Set<String> robbed = new HashSet<>();
    }

    private static class Order {
        User user;
        long money;
        boolean paid;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject start;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Integer> sharesLeft = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Map<String, String>> forms = new HashMap<>();
    private final Map<String, String> answers = new HashMap<>();

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("start-data.json")) {
            start = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : start.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("code").getAsString());
            u.id = o.get("id").getAsLong();
            u.name = o.get("name").getAsString();
            u.inviteCode = o.get("invite_code").getAsString();
            u.headimg = o.get("headimg").getAsString();
            u.invited = true;
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The test's own payment: marks the order paid and credits its money to the user's balance. */
    public synchronized void markPaid(String payid) {
        Order o = orders.get(payid);
        if (o == null) throw new IllegalArgumentException("no order " + payid);
        if (!o.paid) {
            o.paid = true;
            o.user.money += o.money;
        }
    }

    /** The form/query fields of the last request at that path (null if none came). */
    public synchronized Map<String, String> lastForm(String path) {
        return forms.get(path);
    }

    /** The test's own reply to the next request at that path, e.g. a body that isn't JSON. */
    public synchronized void answerOnce(String path, String reply) {
        answers.put(path, reply);
    }

    /** The live start data: changes show in later replies. */
    public JsonObject startData() {
        return start;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The raw request target: "//api/x" would otherwise parse as authority "api" and path "/x".
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            Map<String, String> f = new LinkedHashMap<>();
            parseForm(q < 0 ? null : target.substring(q + 1), f);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), f);
            String reply;
            synchronized (this) {
                forms.put(path, f);
                reply = answers.containsKey(path) ? answers.remove(path) : route(path, f, ex.getRequestHeaders().getFirst("token"));
            }
            if (reply == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            boolean html = reply.startsWith("<");
            ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + ";charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String s, Map<String, String> f) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            f.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private String route(String path, Map<String, String> f, String token) {
        switch (path) {
            case "/api/login/wechat": return login(f.get("code"), f.get("imei"));
            case "/api/version": return ok("", start.get("version"));
            case "/api/dialog": return ok("", start.get("dialog"));
            case "/api/redbag/adurl": return ok("", start.get("adurl"));
            case "/notice/list": return noticePage();
            case "/pay/alipay": return alipayPage(f.get("payid"));
        }
        if (!USER_PATHS.contains(path)) return null;
        User u = token == null ? null : tokens.get(token);
        if (u == null) return fail("请先登录");
        switch (path) {
            case "/api/user/invite": return invite(u, f.get("invite_code"), f.get("mobile"));
            case "/api/user/profile": return ok("", profile(u));
            case "/api/user/bindalipay": return bindAlipay(u, f.get("realname"), f.get("alipay_account"));
            case "/api/user/wallet": return ok("", wallet(u));
            case "/api/zuan/receive": return zuanReceive(u);
            case "/api/log/zuan": return ok("", page(u.zuanLog));
            case "/api/zuan/list": return ok("", page(start.getAsJsonArray("zuan_list")));
            case "/api/zuan/question": return ok("", start.get("zuan_question"));
            case "/api/index/redbaglist": return redbagList(f.get("lng"), f.get("lat"));
            case "/api/redbag/rob": return rob(u, f.get("id"));
            case "/api/user/recredbag": return ok("", page(u.received));
            case "/api/user/withdraw": return withdraw(u, f.get("money"));
            case "/api/user/withdrawlist": return ok("", page(u.withdrawals));
            case "/api/user/invitelist": return ok("", page(invitees(u)));
            case "/api/invite/info": return ok("", obj("invite_code", u.inviteCode,
                    "text", String.format(start.get("invite_text").getAsString(), u.inviteCode)));
            case "/api/user/mylairdlist": return ok("", page(lairds(u.id, false, "city_code", "city_name", "price", "time")));
            case "/api/laird/tradinghall": return ok("", page(lairds(-1, true, "city_code", "city_name", "price")));
            case "/api/laird/chart": return ok("", page(chart()));
            case "/api/pay/unified": return payUnified(u, f.get("type"), f.get("money"), f.get("pay_type"), f.get("city_code"));
            case "/api/pay/query": return payQuery(u, f.get("payid"));
            case "/api/qiniu/token": return ok("", start.get("qiniu"));
            default: return null;
        }
    }

    // ---- users ----

    private User newUser(String code) {
        User u = new User();
        u.code = code;
        for (User o : users) u.id = Math.max(u.id, o.id);
        u.id = Math.max(u.id, 10000) + 1;
        u.name = "微信用户" + (users.size() + 1);
        do {
            u.inviteCode = randomString("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (byInviteCode(u.inviteCode) != null);
        u.ore = cents(start.get("new_user_ore").getAsString());
        u.joinTime = now();
        users.add(u);
        return u;
    }

    private User byInviteCode(String code) {
        for (User u : users) if (u.inviteCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    private String login(String code, String imei) {
        if (code == null || code.isEmpty()) return fail("登录失败，缺少code");
        User u = null;
        for (User o : users) if (o.code.equals(code)) u = o;
        if (u == null) u = newUser(code);
        u.imei = imei == null ? "" : imei;
        String token = randomString("0123456789abcdef", 32);
        tokens.put(token, u);
        return ok("登录成功", obj("uid", u.id, "token", token, "need_invite_code", u.invited ? 0 : 1));
    }

    private String invite(User u, String code, String mobile) {
        if (u.invited) return fail("已填写过邀请码");
        User inviter = code == null ? null : byInviteCode(code.trim());
        if (inviter == null || inviter == u) return fail("邀请码不存在");
        u.inviter = inviter;
        u.invited = true;
        u.joinTime = now();
        if (mobile != null) u.mobile = mobile;
        return ok("邀请码验证成功", null);
    }

    private JsonObject profile(User u) {
        List<JsonObject> mine = lairds(u.id, false, "type", "city_name");
        JsonObject area = null, city = null;
        for (JsonObject l : mine) {
            if ("area".equals(l.get("type").getAsString())) area = l;
            else city = l;
        }
        JsonObject p = obj("id", u.id, "name", u.name, "headimg", u.headimg, "invite_code", u.inviteCode,
                "bind_alipay", u.alipay.isEmpty() ? "0" : "1", "alipay_account", u.alipay, "realname", u.realname,
                "is_area", area == null ? 0 : 1, "area_label", area == null ? "" : area.get("city_name").getAsString() + "区代",
                "is_city", city == null ? 0 : 1, "city_label", city == null ? "" : city.get("city_name").getAsString() + "城主",
                "has_laird", mine.isEmpty() ? 0 : 1);
        for (Map.Entry<String, JsonElement> e : start.getAsJsonObject("service").entrySet()) p.add(e.getKey(), e.getValue());
        return p;
    }

    private String bindAlipay(User u, String realname, String account) {
        if (!u.alipay.isEmpty()) return fail("暂不支持多次更改");
        if (realname == null || realname.trim().isEmpty() || account == null || account.trim().isEmpty())
            return fail("请填写姓名和支付宝账号");
        u.realname = realname.trim();
        u.alipay = account.trim();
        return ok("绑定成功", null);
    }

    private List<JsonObject> invitees(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (User o : users)
            if (o.inviter == u) list.add(obj("id", o.id, "name", o.name, "headimg", o.headimg, "time", o.joinTime));
        return list;
    }

    // ---- wallet, red diamonds ----

    private JsonObject wallet(User u) {
        String yesterday = LocalDate.now().minusDays(1).toString();
        long all = 0, yest = 0;
        for (JsonObject l : u.zuanLog) {
            long c = cents(l.get("money").getAsString());
            all += c;
            if (l.get("time").getAsString().startsWith(yesterday)) yest += c;
        }
        return obj("money", money(u.money), "ore", money(u.ore), "ore_reward_all", money(all),
                "ore_reward_yesterday", money(yest));
    }

    private String zuanReceive(User u) {
        String today = LocalDate.now().toString();
        for (JsonObject l : u.zuanLog)
            if (l.get("time").getAsString().startsWith(today)) return fail("今日已参与");
        long reward = cents(start.get("zuan_reward").getAsString());
        u.ore += reward;
        u.zuanLog.add(0, obj("money", money(reward), "remark", "红钻分红", "time", now()));
        return ok("参与成功，获得红钻" + money(reward), null);
    }

    private String withdraw(User u, String amount) {
        long c;
        try {
            c = cents(amount);
        } catch (RuntimeException e) {
            c = 0;
        }
        if (c <= 0) return fail("提现金额不正确");
        if (c > u.money) return fail("余额不足");
        if (u.alipay.isEmpty()) return fail("请先绑定支付宝");
        u.money -= c;
        u.withdrawals.add(0, obj("money", money(c), "account", u.alipay, "state", "审核中", "time", now()));
        return ok("提现申请已提交", null);
    }

    // ---- red packets ----

    private String redbagList(String lng, String lat) {
        double x, y;
        try {
            x = Double.parseDouble(lng);
            y = Double.parseDouble(lat);
        } catch (RuntimeException e) {
            return fail("定位信息不正确");
        }
        double radius = start.get("radius_km").getAsDouble();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : start.getAsJsonArray("redbags")) {
            JsonObject p = e.getAsJsonObject();
            int left = left(p);
            if (left > 0 && km(y, x, p.get("lat").getAsDouble(), p.get("lng").getAsDouble()) <= radius)
                list.add(obj("id", p.get("id").getAsLong(), "content", p.get("content").getAsString(),
                        "money", p.get("money").getAsString(), "number", left));
        }
        return ok("", page(list));
    }

    private int left(JsonObject p) {
        Integer n = sharesLeft.get(p.get("id").getAsString());
        return n != null ? n : p.get("number").getAsInt();
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private String rob(User u, String id) {
        JsonObject p = null;
        for (JsonElement e : start.getAsJsonArray("redbags"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) p = e.getAsJsonObject();
        if (p == null) return fail("红包不存在");
        if (u.robbed.contains(id)) return fail("已经抢过了");
        int left = left(p);
        if (left <= 0) return fail("红包已抢完");
        sharesLeft.put(id, left - 1);
        u.robbed.add(id);
        long c = cents(p.get("money").getAsString());
        u.money += c;
        u.received.add(0, obj("id", p.get("id").getAsLong(), "content", p.get("content").getAsString(),
                "money", money(c), "time", now()));
        return ok("恭喜抢到" + money(c) + "元", obj("money", money(c)));
    }

    // ---- cities (lairds) ----

    /** Start-data cities owned by uid, or (onSale) those offered in the trading hall, with the given keys. */
    private List<JsonObject> lairds(long uid, boolean onSale, String... keys) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : start.getAsJsonArray("lairds")) {
            JsonObject l = e.getAsJsonObject();
            if (onSale ? l.get("on_sale").getAsInt() == 1 : l.get("uid").getAsLong() == uid) {
                JsonObject o = new JsonObject();
                for (String k : keys) o.add(k, l.get(k));
                list.add(o);
            }
        }
        return list;
    }

    /** Cities ranked by price, highest first, with their owner's name. */
    private List<JsonObject> chart() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : start.getAsJsonArray("lairds")) {
            JsonObject l = e.getAsJsonObject();
            String owner = "暂无城主";
            for (User u : users) if (u.id == l.get("uid").getAsLong()) owner = u.name;
            list.add(obj("city_code", l.get("city_code").getAsString(), "city_name", l.get("city_name").getAsString(),
                    "price", l.get("price").getAsString(), "name", owner));
        }
        list.sort((a, b) -> Long.compare(cents(b.get("price").getAsString()), cents(a.get("price").getAsString())));
        for (int i = 0; i < list.size(); i++) list.get(i).addProperty("rank", i + 1);
        return list;
    }

    // ---- payment ----

    private String payUnified(User u, String type, String amount, String payType, String cityCode) {
        long c;
        try {
            c = cents(amount);
        } catch (RuntimeException e) {
            c = 0;
        }
        if (c <= 0) return fail("金额不正确");
        if (!"1".equals(payType) && !"2".equals(payType)) return fail("不支持的支付方式");
        Order o = new Order();
        o.user = u;
        o.money = c;
        String payid = "P" + System.currentTimeMillis() + randomString("0123456789", 4);
        orders.put(payid, o);
        if ("2".equals(payType)) {
            String alipay = "out_trade_no=" + payid + "&total_amount=" + money(c) + "&subject=余额充值";
            return ok("下单成功", obj("payid", payid, "url", baseUrl() + "pay/alipay?payid=" + payid, "alipay", alipay));
        }
        JsonObject wx = start.getAsJsonObject("wechat_pay");
        JsonObject w = obj("appid", wx.get("appid").getAsString(), "noncestr", randomString("0123456789abcdef", 32),
                "package", "Sign=WXPay", "partnerid", wx.get("partnerid").getAsString(), "prepayid", "wx" + payid,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : w.entrySet())
            s.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
        w.addProperty("sign", md5(s + "key=" + wx.get("key").getAsString()));
        return ok("下单成功", obj("payid", payid, "wechat", w));
    }

    private String payQuery(User u, String payid) {
        Order o = payid == null ? null : orders.get(payid);
        if (o == null || o.user != u) return fail("订单不存在");
        return o.paid ? ok("支付成功", null) : fail("未支付");
    }

    // ---- pages ----

    private String noticePage() {
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>公告</title></head><body>");
        for (JsonElement e : start.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            h.append("<h3>").append(esc(n.get("title").getAsString())).append("</h3><p>")
                    .append(esc(n.get("content").getAsString())).append("</p><small>")
                    .append(esc(n.get("time").getAsString())).append("</small>");
        }
        return h.append("</body></html>").toString();
    }

    private String alipayPage(String payid) {
        Order o = payid == null ? null : orders.get(payid);
        if (o == null) return "<html><body>订单不存在</body></html>";
        return "<html><head><meta charset=\"utf-8\"></head><body>支付宝支付 " + esc(payid) + "：￥" + money(o.money)
                + (o.paid ? "（已支付）" : "（未支付）") + "</body></html>";
    }

    // ---- helpers ----

    private static String ok(String msg, JsonElement data) {
        JsonObject r = obj("code", 1, "msg", msg.isEmpty() ? "success" : msg);
        if (data != null) r.add("data", data);
        return r.toString();
    }

    private static String fail(String msg) {
        return obj("code", 0, "msg", msg).toString();
    }

    /** A list reply's data: {total_item, list}. */
    private static JsonObject page(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return obj("total_item", a.size(), "list", a);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }

    private static long cents(String s) {
        return new BigDecimal(s.trim()).movePointRight(2).longValueExact();
    }

    private static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String randomString(String chars, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return b.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
