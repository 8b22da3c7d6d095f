/*
 * Stand-in for the app's unreachable backends: the shop backend behind
 * zt.shop.server.ShopExtendSealAction (getShopURL/getSMSURL paths), the account, friend, group and
 * upload-token backend behind cn.rongcloud.im.server.SealAction, and Qiniu's upload and file hosts
 * (POST /qiniu/upload, GET /qiniu/file/<key>). A plain JDK HttpServer on 127.0.0.1 over an
 * in-memory store seeded from data.json beside this file. Routes match the end of the request
 * path, so any prefix in the app's base URL is accepted.
 * Alone: java -cp <fastjson jar> stubs/standin/server/StandinServer.java [port] [data file]
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandinServer {

    public static final String DEFAULT_DATA = "stubs/standin/server/data.json";
    /** Paths of the SealAction account calls (relative, like the shop paths). */
    public static final String LOGIN = "user/login", QINIU_TOKEN = "user/get_image_token",
            AGREE_FRIEND = "friendship/agree", INVITE_FRIEND = "friendship/invite", ADD_GROUP_MEMBER = "group/add";

    private static final Set<Integer> WAIT_PAY = set(1001, 1003, 1004), WAIT_SHIP = set(1006, 1037),
            WAIT_CONFIRM = set(1011, 1017, 1034), COMPLETE = set(1019, 1025, 1070), CLOSED = set(1002, 2001, 1005);
    /** Refund codes by the state the refund started from: apply, agree, refuse, intervene, change, drop. */
    private static final Map<Integer, int[]> REFUND = Map.of(
            1006, new int[]{1007, 1008, 1009, 1010, 1036, 1037},
            1011, new int[]{1012, 1013, 1014, 1015, 1016, 1017},
            1019, new int[]{1020, 1021, 1022, 1023, 1024, 1025});
    private static final int APPLY = 0, AGREE = 1, REFUSE = 2, INTERVENE = 3, CHANGE = 4, DROP = 5;
    private static final String[] PRODUCT_KEYS = {"type", "clazz", "supplyType", "shopId", "name", "unitPrice", "unit",
            "unitPriceUnit", "stockNum", "stock", "stockUnit", "standard", "standardNum", "standardUnit", "factoryCode",
            "productType", "location", "deliveryType", "repositoryName", "number", "producingArea", "remark", "urls", "status", "saleType"};

    private static final Set<String> NONZERO = Set.of("type", "clazz", "status", "productType", "shopId");

    private static StandinServer sInstance;

    private final HttpServer mServer;
    private final JSONObject mData;
    private final Map<String, Function<JSONObject, Object>> mRoutes = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, String> mSessions = new HashMap<>();
    private final byte[] mSecret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private long mSeq = System.currentTimeMillis() % 100000;

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server (port 0 = any free port) and returns the port it listens on. */
    public static synchronized int start(int port) throws Exception {
        return start(port, null);
    }

    public static synchronized int start(int port, String dataFile) throws Exception {
        stop();
        sInstance = new StandinServer(port, dataFile);
        return getPort();
    }

    public static synchronized int getPort() {
        return sInstance == null ? -1 : sInstance.mServer.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sInstance != null) {
            sInstance.mServer.stop(0);
            sInstance = null;
        }
    }

    private StandinServer(int port, String dataFile) throws Exception {
        String text;
        Path path = Paths.get(dataFile != null ? dataFile : DEFAULT_DATA);
        if (Files.exists(path) || dataFile != null) {
            text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = StandinServer.class.getResourceAsStream("data.json")) {
                if (in == null) throw new IllegalStateException("no data file " + path.toAbsolutePath());
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        mData = JSON.parseObject(text);
        shiftTimes(mData, System.currentTimeMillis());
        routes();
        for (JSONObject o : all("orders")) seedOrder(o);
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) {
        try {
            // the raw target: a path starting with "//" would otherwise parse as an authority
            String raw = ex.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]*", "").split("\\?")[0];
            String path = URLDecoder.decode(raw, StandardCharsets.UTF_8).replaceAll("/+", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                if (path.startsWith("/qiniu/")) {
                    qiniu(ex, path, body);
                    return;
                }
                JSONObject req = new JSONObject();
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) req.putAll(JSON.parseObject(text));
                else if (!text.isEmpty()) query(req, text);
                if (ex.getRequestURI().getRawQuery() != null) query(req, ex.getRequestURI().getRawQuery());
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth != null) req.put("_auth", auth.replaceFirst("^\\S+\\s+", ""));
                Function<JSONObject, Object> route = route(path);
                if (route == null) {
                    send(ex, 404, err("404", "no such path " + path));
                } else {
                    send(ex, 200, route.apply(req));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, err("500", String.valueOf(e)));
        }
    }

    private static void query(JSONObject req, String q) {
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            String k = URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8);
            if (!req.containsKey(k)) req.put(k, URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private Function<JSONObject, Object> route(String path) {
        String p = path.replaceAll("^/|/$", "");
        String best = null;
        for (String key : mRoutes.keySet()) {
            if ((p.equals(key) || p.endsWith("/" + key)) && (best == null || key.length() > best.length())) best = key;
        }
        return best == null ? null : mRoutes.get(best);
    }

    private static void send(HttpExchange ex, int status, Object body) {
        try {
            byte[] bytes = (body instanceof byte[]) ? (byte[]) body : JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    private void on(String path, Function<JSONObject, Object> handler) {
        mRoutes.put(path, handler);
    }

    // ---------------------------------------------------------------- store helpers

    private JSONArray coll(String name) {
        JSONArray a = mData.getJSONArray(name);
        if (a == null) mData.put(name, a = new JSONArray());
        return a;
    }

    private List<JSONObject> all(String name) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < coll(name).size(); i++) list.add(coll(name).getJSONObject(i));
        return list;
    }

    private List<JSONObject> where(String name, Predicate<JSONObject> p) {
        return all(name).stream().filter(p).collect(Collectors.toList());
    }

    private JSONObject find(String name, String key, Object value) {
        if (value == null) return null;
        for (JSONObject o : all(name)) if (value.toString().equals(String.valueOf(o.get(key)))) return o;
        return null;
    }

    private String newId(String name, String key) {
        long max = 0;
        for (JSONObject o : all(name)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(o.get(key))));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    private String newNo(String prefix) {
        return prefix + System.currentTimeMillis() + (++mSeq % 1000);
    }

    /** First non-empty value among the keys, as text. */
    private static String s(JSONObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            Object v = o.get(k);
            if (v != null && !v.toString().isEmpty()) return v.toString();
        }
        return null;
    }

    private static int n(JSONObject o, int def, String... keys) {
        String v = s(o, keys);
        try {
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double d(Object v) {
        try {
            return v == null || v.toString().isEmpty() ? 0 : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && a.toString().equals(b.toString());
    }

    private static Set<Integer> set(Integer... v) {
        return new LinkedHashSet<>(Arrays.asList(v));
    }

    private static JSONObject copy(JSONObject o) {
        return o == null ? null : new JSONObject(new HashMap<>(o));
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject ok(Object result) {
        return obj("resultCode", "200", "msg", "成功", "result", result);
    }

    private static JSONObject err(String code, String msg) {
        return obj("resultCode", code, "msg", msg);
    }

    private static JSONObject fail(String code, String msg, Object result) {
        JSONObject o = err(code, msg);
        o.put("result", result);
        return o;
    }

    /** One page of the list (page from 0, count per page) under the name, with size = total. */
    private static JSONObject page(JSONObject req, String name, List<?> items) {
        int count = n(req, 10, "count", "pageSize");
        int from = Math.max(0, n(req, 0, "page", "currentPage")) * Math.max(count, 1);
        List<?> part = from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + count));
        return obj("size", items.size(), name, new JSONArray(new ArrayList<>(part)));
    }

    private static void shiftTimes(Object node, long now) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (String k : o.keySet()) {
                Object v = o.get(k);
                if ((k.endsWith("Time") || k.endsWith("_time")) && v instanceof Number && ((Number) v).longValue() < 0) {
                    o.put(k, now + ((Number) v).longValue());
                } else {
                    shiftTimes(v, now);
                }
            }
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) shiftTimes(v, now);
        }
    }

    private JSONObject user(String phone) {
        return find("users", "phone", phone);
    }

    /** The calling user's phone: a login token (header or body) or the body's phone. */
    private String caller(JSONObject req) {
        for (String t : new String[]{s(req, "_auth"), s(req, "token")}) {
            if (t != null && mSessions.containsKey(t)) return mSessions.get(t);
        }
        return s(req, "phone", "userPhone");
    }

    private String phone(JSONObject req) {
        return s(req, "phone", "userPhone");
    }

    private JSONObject shopOf(String phone) {
        return find("shops", "phone", phone);
    }

    // ---------------------------------------------------------------- views

    private JSONObject product(JSONObject p, String viewer) {
        JSONObject o = copy(p);
        JSONObject shop = find("shops", "id", p.get("shopId"));
        JSONObject owner = user(p.getString("phone"));
        o.put("shopName", shop != null ? shop.get("name") : "");
        o.put("ownerName", shop != null ? shop.get("ownerName") : owner != null ? owner.get("nickname") : "");
        o.put("address", shop != null ? shop.get("address") : p.get("location"));
        o.put("avatar", shop != null ? shop.get("logo") : owner != null ? owner.get("portraitUri") : "");
        o.put("encodeId", shop != null ? shop.get("encodeId") : owner != null ? owner.get("id") : "");
        o.put("collected", favorite(viewer, p.get("id"), false));
        return o;
    }

    /** The home/favourite list shape: goodsItemInfo + goodsItemShop. */
    private JSONObject goodsItem(JSONObject p, String viewer) {
        JSONObject shop = find("shops", "id", p.get("shopId"));
        return obj("goodsItemInfo", product(p, viewer), "goodsItemShop", shop == null ? obj() :
                obj("id", shop.get("id"), "name", shop.get("name"), "address", shop.get("address"), "userEncodeId", shop.get("encodeId")));
    }

    private List<JSONObject> products(JSONObject req, Predicate<JSONObject> p) {
        String viewer = phone(req);
        return where("products", p).stream().sorted(Comparator.comparingLong((JSONObject o) -> o.getLongValue("editTime")).reversed())
                .map(o -> product(o, viewer)).collect(Collectors.toList());
    }

    private Predicate<JSONObject> typeAndPlace(JSONObject req, String... typeKeys) {
        int type = n(req, 0, typeKeys);
        String loc = s(req, "location");
        return o -> (type == 0 || o.getIntValue("productType") == type)
                && (loc == null || loc.equals("全国") || loc.equals("全部") || String.valueOf(o.get("location")).contains(loc)
                || loc.contains(String.valueOf(o.get("location"))));
    }

    private JSONObject shop(JSONObject s) {
        JSONObject o = copy(s);
        o.put("onSaleGoodsCount", where("products", p -> same(p.get("shopId"), s.get("id")) && p.getIntValue("status") == 1
                && p.getIntValue("type") == 1).size());
        return o;
    }

    private boolean favorite(String phone, Object id, boolean market) {
        return !where("favorites", f -> same(f.get("phone"), phone) && same(f.get("productId"), id)
                && (f.getIntValue("type") == 0) == market).isEmpty();
    }

    private List<JSONObject> comments(Object marketId) {
        return where("comments", c -> same(c.get("marketId"), marketId)).stream()
                .sorted(Comparator.comparingLong(c -> c.getLongValue("createTime"))).collect(Collectors.toList());
    }

    private JSONObject market(JSONObject m, String viewer, int commentCount) {
        JSONObject o = copy(m);
        List<JSONObject> list = comments(m.get("id"));
        o.put("collection", favorite(viewer, m.get("id"), true));
        o.put("size", list.size());
        o.put("comments", new JSONArray(new ArrayList<>(list.subList(0, Math.min(commentCount, list.size())))));
        return o;
    }

    private JSONObject markets(JSONObject req, String viewer, Predicate<JSONObject> p) {
        int cc = n(req, 5, "commentCount");
        List<JSONObject> list = where("markets", p).stream().sorted(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed())
                .map(m -> market(m, viewer, cc)).collect(Collectors.toList());
        JSONObject res = page(req, "products", list);
        JSONObject ad = find("shops", "isAd", 1);
        if (ad != null) res.put("adShop", shop(ad));
        return ok(res);
    }

    private JSONObject enquiry(JSONObject e, String viewer) {
        JSONObject o = copy(e);
        JSONObject p = find("products", "id", e.get("productId"));
        o.put("product", p == null ? obj("id", e.get("productId"), "name", "") : product(p, viewer));
        return o;
    }

    // ---------------------------------------------------------------- orders

    /** A seed order names its status, goods and buyer; the rest and the operations leading to the status are filled in. */
    private void seedOrder(JSONObject seed) {
        int status = seed.getIntValue("orderStatus");
        JSONObject order = newOrder(seed.getString("buyerPhone"), seed.getString("goodsId"), seed.getIntValue("goodsNum"),
                seed.getString("addressId"), "", seed.getLongValue("createTime"));
        order.put("orderNo", seed.get("orderNo"));
        order.put("payWayId", seed.get("payWayId"));
        List<Integer> path = new ArrayList<>();
        Map<Integer, Integer> prev = Map.of(1003, 1001, 1006, 1001, 1011, 1006, 1019, 1011, 1002, 1001, 1007, 1006);
        for (Integer st = status; st != null; st = prev.get(st)) path.add(0, st);
        long t = seed.getLongValue("createTime");
        for (int st : path) {
            JSONObject r = seed.getJSONObject("refund");
            if (REFUND.containsKey(st) && r != null) order.put("refundFrom", st);
            addOp(order, st, st == 1011 ? 2 : 1, st == status ? r : null, t);
            t += 60000;
        }
        seed.clear();
        seed.putAll(order);
    }

    private JSONObject newOrder(String buyerPhone, String goodsId, int num, String addressId, String mark, long time) {
        JSONObject p = find("products", "id", goodsId);
        if (p == null) return null;
        JSONObject shop = find("shops", "id", p.get("shopId"));
        JSONObject buyer = user(buyerPhone);
        JSONObject addr = find("addresses", "id", addressId);
        if (addr == null || !same(addr.get("phone"), buyerPhone)) addr = defaultAddress(buyerPhone);
        String urls = p.getString("urls") == null ? "" : p.getString("urls");
        double price = p.getDoubleValue("unitPrice");
        JSONObject o = obj("orderNo", newNo("O"), "orderStatus", 1001, "payWayId", 0, "createTime", time,
                "shopId", p.getIntValue("shopId"), "specId", 0, "productType", p.get("productType"), "goodsImage", urls.split("[;,]")[0],
                "standardUnit", p.get("standardUnit"), "specInfo", p.get("standard"), "standardNum", p.get("standardNum"),
                "factoryCode", p.get("factoryCode"), "unitPrice", price, "unitPriceUnit", p.get("unitPriceUnit"),
                "goodsName", p.get("name"), "goodsId", p.get("id"), "goodsNum", num, "goodsPrice", money(price),
                "goodsPayPrice", money(price * num), "shopUserEncodeId", shop != null ? shop.get("encodeId") : "",
                "buyerEncodeId", buyer != null ? buyer.get("id") : "", "contactName", shop != null ? shop.get("ownerName") : "",
                "name", shop != null ? shop.get("name") : "", "nickname", buyer != null ? buyer.get("nickname") : buyerPhone,
                "mark", mark, "buyerPhone", buyerPhone, "sellerPhone", p.get("phone"), "orderOperations", new JSONArray());
        if (addr != null) {
            o.put("deliveryAddress", obj("accept_name", addr.get("accept_name"), "telephone", addr.get("mobile"), "countryStr",
                    addr.get("countryStr"), "provinceStr", addr.get("provinceStr"), "cityStr", addr.get("cityStr"),
                    "areaStr", addr.get("areaStr"), "address", addr.get("address")));
        }
        return o;
    }

    /** Moves the order to the status and records the operation (refund fields from the request). */
    private void addOp(JSONObject order, int status, int role, JSONObject refund, long time) {
        JSONObject op = obj("gOrderId", order.get("orderNo"), "GOrderId", order.get("orderNo"), "gOrderStateAfter", status,
                "GOrderStateAfter", status, "operateTime", time, "operatorRole", role);
        if (refund != null) {
            op.put("operate_money", s(refund, "refundMoney"));
            op.put("operateReason", s(refund, "refundReason", "refuseReason", "cancelReason"));
            op.put("operateExplain", s(refund, "refundExplain"));
            op.put("cargoState", s(refund, "cargoStatus"));
            op.put("imagesUrl", s(refund, "imgUrls"));
        }
        order.getJSONArray("orderOperations").add(op);
        order.put("orderStatus", status);
    }

    private JSONObject order(JSONObject req) {
        settle();
        return find("orders", "orderNo", s(req, "orderNo", "orderId"));
    }

    /** The platform (role 3) settles the refunds that wait for it (1008, 1013) when orders are next read. */
    private void settle() {
        for (JSONObject o : where("orders", o -> set(1008, 1013).contains(o.getIntValue("orderStatus")))) {
            addOp(o, 1080, 3, null, System.currentTimeMillis());
            credit(o.getString("buyerPhone"), d(refundMoney(o)), "退款", o.getString("goodsName"));
        }
    }

    /** A plain order step: from one of the states to the next. */
    private void step(String path, Set<Integer> from, int to, int role, boolean bool) {
        on(path, r -> {
            JSONObject o = order(r);
            if (o == null) return fail("404", "订单不存在", bool ? false : null);
            if (!from.contains(o.getIntValue("orderStatus"))) return fail("400", "订单状态不允许此操作", bool ? false : null);
            if (to > 0) addOp(o, to, role, r, System.currentTimeMillis());
            if (to == 1019) credit(o.getString("sellerPhone"), d(o.get("goodsPayPrice")), "订单收入", o.getString("goodsName"));
            return ok(bool ? (Object) true : "true");
        });
    }

    /** A refund step: the order's refund moves from one of the codes (by index) to the code at index to. */
    private void refund(String path, int[] from, int to, int role, Object okResult) {
        on(path, r -> {
            JSONObject o = order(r);
            Object no = okResult instanceof Boolean ? (Object) false : "false";
            if (o == null) return fail("404", "订单不存在", no);
            int st = o.getIntValue("orderStatus");
            int base = o.getIntValue("refundFrom");
            if (to == APPLY) {
                base = WAIT_SHIP.contains(st) ? 1006 : WAIT_CONFIRM.contains(st) ? 1011 : COMPLETE.contains(st) ? 1019 : 0;
                if (base == 0) return fail("400", "当前订单不能申请退款", no);
                o.put("refundFrom", base);
            } else {
                int[] codes = REFUND.get(base);
                boolean allowed = false;
                for (int i : from) allowed |= codes != null && codes[i] == st;
                if (!allowed) return fail("400", "退款状态不允许此操作", no);
            }
            addOp(o, REFUND.get(base)[to], role, r, System.currentTimeMillis());
            return ok(okResult);
        });
    }

    private void credit(String phone, double amount, String clazz, String name) {
        JSONObject w = find("wallets", "phone", phone);
        if (w == null) coll("wallets").add(w = obj("phone", phone, "balance", 0));
        w.put("balance", d(w.get("balance")) + amount);
        coll("moneyFlows").add(obj("phone", phone, "tradeTime", System.currentTimeMillis(), "clazz", clazz, "name", name,
                "income", amount >= 0, "isIncome", amount >= 0, "money", money(Math.abs(amount))));
    }

    private List<JSONObject> orders(JSONObject req, int role, Set<Integer> statuses) {
        settle();
        String phone = caller(req);
        return where("orders", o -> (role != 2 && same(o.get("buyerPhone"), phone) && !o.getBooleanValue("buyerDeleted")
                || role != 1 && same(o.get("sellerPhone"), phone) && !o.getBooleanValue("sellerDeleted"))
                && (statuses == null || statuses.contains(o.getIntValue("orderStatus")))).stream()
                .sorted(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed()).collect(Collectors.toList());
    }

    private static Set<Integer> codes(String list) {
        if (list == null) return null;
        Set<Integer> set = new LinkedHashSet<>();
        for (String c : list.split(",")) if (!c.trim().isEmpty()) set.add(Integer.parseInt(c.trim()));
        return set.isEmpty() ? null : set;
    }

    // ---------------------------------------------------------------- addresses and regions

    private JSONObject defaultAddress(String phone) {
        List<JSONObject> list = where("addresses", a -> same(a.get("phone"), phone));
        for (JSONObject a : list) if (a.getIntValue("isDefault") == 1) return a;
        return list.isEmpty() ? null : list.get(0);
    }

    /** Fills the *Str names from the region ids where the request left them out. */
    private void regionNames(JSONObject a) {
        for (JSONObject prov : all("regions")) {
            JSONArray cities = prov.getJSONArray("cities");
            if (same(prov.get("id"), a.get("province")) && s(a, "provinceStr") == null) a.put("provinceStr", prov.get("name"));
            for (int i = 0; i < cities.size(); i++) {
                JSONObject city = cities.getJSONObject(i);
                if (same(city.get("id"), a.get("city")) && s(a, "cityStr") == null) a.put("cityStr", city.get("name"));
                JSONArray areas = city.getJSONArray("areas");
                for (int j = 0; j < areas.size(); j++) {
                    if (same(areas.getJSONObject(j).get("id"), a.get("area")) && s(a, "areaStr") == null) {
                        a.put("areaStr", areas.getJSONObject(j).get("name"));
                    }
                }
            }
        }
        if (a.get("country") == null) a.put("country", 86);
        if (s(a, "countryStr") == null) a.put("countryStr", "中国");
    }

    private void makeDefault(JSONObject a) {
        for (JSONObject o : where("addresses", x -> same(x.get("phone"), a.get("phone")))) o.put("isDefault", o == a ? 1 : 0);
    }

    // ---------------------------------------------------------------- qiniu

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(mSecret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a token in Qiniu's three-part shape (access key, HMAC-SHA1 signature, URL-safe Base64
     * policy) but with the fixed access key "standin" and a secret drawn anew for each server
     * instance, so tokens issued before a restart or a new start() fail with 401.
     */
    private JSONObject uploadToken(String scope) {
        int port = mServer.getAddress().getPort();
        String policy = obj("scope", scope, "deadline", System.currentTimeMillis() / 1000 + 3600,
                "uploadUrl", "http://127.0.0.1:" + port + "/qiniu/upload").toJSONString();
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return obj("code", 200, "result", obj("token", "standin:" + sign(encoded) + ":" + encoded, "domain", "127.0.0.1:" + port + "/qiniu/file"));
    }

    /**
     * Unlike Qiniu's form upload, which takes the token, key and file as multipart form fields,
     * this reads the token only from an "Authorization: UpToken" header, the key only from the
     * query string, and keeps the whole request body, as sent, as the file.
     */
    private void qiniu(HttpExchange ex, String path, byte[] body) throws Exception {
        if (path.startsWith("/qiniu/file/")) {
            byte[] file = mFiles.get(URLDecoder.decode(path.substring("/qiniu/file/".length()), StandardCharsets.UTF_8));
            send(ex, file == null ? 404 : 200, file == null ? obj("error", "no such file") : file);
            return;
        }
        String token = String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replaceFirst("^UpToken\\s+", "");
        String[] parts = token.split(":");
        JSONObject policy = null;
        if (parts.length == 3 && parts[0].equals("standin") && sign(parts[2]).equals(parts[1])) {
            policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        }
        if (policy == null || policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
            send(ex, 401, obj("error", "bad token"));
            return;
        }
        JSONObject q = new JSONObject();
        if (ex.getRequestURI().getRawQuery() != null) query(q, ex.getRequestURI().getRawQuery());
        // Plain SHA-1 of the body in URL-safe Base64 without padding, not Qiniu's etag, which
        // prefixes the digest with a marker byte; the same file therefore gets a different hash,
        // and a different default key, than on the real service.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(body);
        String hash = Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        String key = s(q, "key") != null ? s(q, "key") : hash;
        String scope = policy.getString("scope");
        if (scope.contains(":") && !scope.endsWith(":" + key)) {
            send(ex, 401, obj("error", "key does not match the token's scope"));
            return;
        }
        // Uploads live only in this instance's memory: stop() or a new start() loses every file,
        // unlike Qiniu's storage.
        mFiles.put(key, body);
        send(ex, 200, obj("hash", hash, "key", key));
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // ---- account, friends, groups, upload token (SealAction)
        on(LOGIN, r -> {
            JSONObject u = user(s(r, "phone"));
            if (u == null || !same(u.get("password"), s(r, "password"))) return obj("code", 1000, "message", "手机号或密码错误");
            String token = UUID.randomUUID().toString();
            mSessions.put(token, u.getString("phone"));
            return obj("code", 200, "result", obj("id", u.get("id"), "token", token, "nickname", u.get("nickname"),
                    "portraitUri", u.get("portraitUri"), "phone", u.get("phone")));
        });
        on(QINIU_TOKEN, r -> uploadToken(s(r, "key") == null ? "standin" : "standin:" + s(r, "key")));
        on(INVITE_FRIEND, r -> {
            JSONObject me = user(caller(r)), friend = find("users", "id", s(r, "friendId", "userId", "id"));
            if (me == null) return obj("code", 401, "message", "未登录");
            if (friend == null) return obj("code", 404, "message", "用户不存在");
            if (friendState(me, friend) == 11) {
                friendship(friend, me).put("status", 20);
                return obj("code", 0, "message", "已添加为好友");
            }
            if (friendship(me, friend) == null) coll("friendships").add(obj("from", me.get("id"), "to", friend.get("id"), "status", 10,
                    "message", s(r, "message")));
            return obj("code", 200, "message", "请求已发送");
        });
        on(AGREE_FRIEND, r -> {
            JSONObject me = user(caller(r)), friend = find("users", "id", s(r, "friendId", "userId", "id"));
            if (me == null) return obj("code", 401, "message", "未登录");
            JSONObject f = friend == null ? null : friendship(friend, me);
            if (f == null) return obj("code", 404, "message", "没有好友请求");
            f.put("status", 20);
            return obj("code", 200);
        });
        on(ADD_GROUP_MEMBER, r -> {
            JSONObject g = find("groups", "id", s(r, "groupId"));
            if (g == null) return obj("code", 404, "message", "群组不存在");
            JSONArray ids = r.getJSONArray("memberIds");
            for (Object id : ids == null ? new JSONArray() : ids) if (!g.getJSONArray("members").contains(id)) g.getJSONArray("members").add(id);
            return obj("code", 200, "result", g.getJSONArray("members"));
        });
        on("user/groups", r -> {
            JSONObject me = user(caller(r));
            if (me == null) return obj("code", 401, "message", "未登录");
            return obj("code", 200, "result", where("groups", g -> g.getJSONArray("members").contains(me.get("id"))).stream()
                    .map(g -> obj("id", g.get("id"), "name", g.get("name"), "portraitUri", g.get("portraitUri"))).collect(Collectors.toList()));
        });

        // ---- config, home, user
        on("config/base/config_v2", r -> ok(mData.getJSONObject("config")));
        on("shop/home/recommend_v2", r -> ok(obj("bannerUrls", mData.get("bannerUrls"), "hotAreas", mData.get("hotAreas"),
                "recommendShops", where("shops", x -> x.getIntValue("state") == 1).stream()
                        .map(x -> obj("id", x.get("id"), "name", x.get("name"), "logo", x.get("logo"), "userId", x.get("userId")))
                        .collect(Collectors.toList()),
                "recommendInfos", page(obj("count", 3), "l", news(null)).get("l"),
                "recommendMarketProducts", markets(obj("count", 3), phone(r), m -> true).getJSONObject("result").get("products"))));
        on("shop/home/user/data", r -> {
            String me = caller(r);
            JSONObject u = user(me);
            List<JSONObject> buy = orders(r, 1, null), sell = orders(r, 2, null);
            Predicate<JSONObject> open = e -> e.getIntValue("status") < 4;
            JSONObject res = obj("id", u == null ? 0 : u.getIntValue("id"), "userId", u == null ? "" : u.get("id"),
                    "mySaleGoods", where("products", p -> same(p.get("phone"), me) && p.getIntValue("status") == 1).size(),
                    "myMarketGoods", where("markets", m -> same(m.get("phone"), me)).size(),
                    "myCollectedGoods", where("favorites", f -> same(f.get("phone"), me) && f.getIntValue("type") != 0).size(),
                    "myBuyEnquiryOrder", where("enquiries", e -> same(e.get("buyerPhone"), me) && open.test(e)).size(),
                    "mySellEnquiryOrder", where("enquiries", e -> same(e.get("sellerPhone"), me) && open.test(e)).size());
            res.put("myBuyUnPayOrder", count(buy, WAIT_PAY));
            res.put("myBuyUnDeliverOrder", count(buy, WAIT_SHIP));
            res.put("myBuyUnTakeOrder", count(buy, WAIT_CONFIRM));
            res.put("mySellUnReceiveOrder", count(sell, WAIT_PAY));
            res.put("mySellUnDeliverOrder", count(sell, WAIT_SHIP));
            res.put("mySellUnConfirmOrder", count(sell, WAIT_CONFIRM));
            res.put("myBuyRefundOrder", buy.stream().filter(o -> o.containsKey("refundFrom")).count());
            res.put("mySellRefundOrder", sell.stream().filter(o -> o.containsKey("refundFrom")).count());
            // The badges read the "myNew" counts: here every open one counts as new.
            for (String k : new ArrayList<>(res.keySet())) if (k.startsWith("my")) res.put("myNew" + k.substring(2), res.get(k));
            return ok(res);
        });
        on("shop/home/user/getUserInfo", r -> {
            JSONObject u = user(caller(r));
            return u == null ? err("404", "用户不存在") : ok(obj("id", u.get("id"), "phone", u.get("phone"),
                    "nickname", u.get("nickname"), "portraitUri", u.get("portraitUri")));
        });
        on("shop/activity/loginPoint/receive", r -> {
            JSONObject u = user(caller(r));
            if (u == null) return err("404", "用户不存在");
            String today = LocalDate.now().toString();
            boolean again = today.equals(u.getString("pointDay"));
            if (!again) {
                u.put("points", u.getIntValue("points") + 5);
                u.put("pointDay", today);
            }
            JSONObject res = obj("receivePoint", again ? "0" : "5", "totalPoint", String.valueOf(u.getIntValue("points")));
            return again ? fail("2006", "今日已领取登录奖励", res) : obj("resultCode", "200", "msg", "登录奖励5牛币", "result", res);
        });
        on("shop/user/matchContacts", r -> {
            JSONObject me = user(caller(r));
            JSONArray phones = r.getJSONArray(s(r, "list") != null ? "list" : s(r, "phones") != null ? "phones" : "contacts");
            JSONArray res = new JSONArray();
            for (Object p : phones == null ? new JSONArray() : phones) {
                JSONObject u = user(String.valueOf(p));
                if (u != null && u != me) res.add(obj("phone", u.get("phone"), "name", u.get("nickname"), "encodeId", u.get("id"),
                        "avatar", u.get("portraitUri"), "status", me == null ? 30 : friendState(me, u)));
            }
            return ok(res);
        });
        on("im/sendInvitationMsg", r -> {
            if (s(r, "toPhone") == null) return err("400", "缺少手机号");
            coll("smsInvites").add(obj("phone", s(r, "phone"), "toPhone", s(r, "toPhone"), "time", System.currentTimeMillis()));
            return ok(null);
        });
        on("info/info/list_v2", r -> ok(page(r, "products", news(s(r, "channelId")))));
        on("storageLogistics/logistics/product/list", r -> ok(page(r, "logisticsProducts", all("routes"))));
        on("storageLogistics/storage/product/list", r -> ok(page(r, "storageProducts", all("storehouses"))));

        // ---- products
        on("shop/home/product/new", r -> ok(page(r, "products", products(r, p -> p.getIntValue("status") == 1))));
        on("shop/home/product/new/v2", r -> ok(page(r, "products", where("products", p -> p.getIntValue("status") == 1).stream()
                .sorted(Comparator.comparingLong((JSONObject o) -> o.getLongValue("editTime")).reversed())
                .map(p -> goodsItem(p, phone(r))).collect(Collectors.toList()))));
        on("shop/home/product/supply", r -> ok(page(r, "products", products(r, typeAndPlace(r, "productType")
                .and(p -> p.getIntValue("type") == 1 && p.getIntValue("status") == 1)))));
        on("shop/home/product/buy", r -> ok(page(r, "products", products(r, typeAndPlace(r, "productType")
                .and(p -> p.getIntValue("type") == 2 && p.getIntValue("status") == 1)))));
        on("shop/home/shop/supplyProducts", r -> shopProducts(r, 1));
        on("shop/home/shop/buyProducts", r -> shopProducts(r, 2));
        on("shop/merchant/shop/hotSale", r -> {
            JSONObject shop = find("shops", "id", s(r, "shopId", "encodeId"));
            if (shop == null) return err("404", "店铺不存在");
            List<JSONObject> list = products(r, p -> same(p.get("shopId"), shop.get("id")) && p.getIntValue("status") == 1);
            list.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("isExcellent")).reversed());
            return ok(page(r, "products", list));
        });
        on("shop/home/shop/userSupplyProducts", r -> {
            String me = caller(r);
            int status = n(r, 0, "status");
            // goods saved without publishing (status 5) are kept with the off-shelf ones (2)
            return ok(page(r, "products", products(r, p -> same(p.get("phone"), me) && (status == 0 || p.getIntValue("status") == status
                    || status == 2 && p.getIntValue("status") == 5))));
        });
        on("shop/home/product/searchName_v2", r -> {
            String key = s(r, "productName", "keyword", "keywords", "name");
            int type = n(r, 0, "productType", "type");
            return ok(page(r, "products", products(r, typeAndPlace(r).and(p -> p.getIntValue("status") == 1
                    && (type == 0 || p.getIntValue("type") == type) && (key == null || p.getString("name").contains(key))))));
        });
        on("shop/home/product/searchFactory", r -> {
            String key = s(r, "productName", "keyword", "keywords", "name");
            return ok(page(r, "products", products(r, typeAndPlace(r).and(p -> p.getIntValue("status") == 1
                    && (key == null || String.valueOf(p.get("factoryCode")).toLowerCase().contains(key.toLowerCase()))))));
        });
        on("shop/home/product/productInfo", r -> {
            JSONObject p = find("products", "id", s(r, "productId", "id"));
            return p == null ? err("404", "商品不存在") : ok(product(p, phone(r)));
        });
        on("shop/home/product/addSupply/v2", r -> {
            JSONObject p = obj("id", newId("products", "id"), "type", 1, "clazz", 1, "status", 1, "phone", caller(r));
            JSONObject shop = shopOf(caller(r));
            p.put("shopId", shop == null ? 0 : shop.getIntValue("id"));
            fillProduct(p, r);
            coll("products").add(p);
            return ok(p.getString("id"));
        });
        on("shop/home/product/editSupply/v2", r -> {
            JSONObject p = find("products", "id", s(r, "id", "productId"));
            if (p == null) return err("404", "商品不存在");
            fillProduct(p, r);
            return ok(p.getString("id"));
        });
        on("shop/home/shop/deleteProduct", r -> {
            JSONObject p = find("products", "id", s(r, "productId", "id"));
            if (p == null) return err("404", "商品不存在");
            if (caller(r) != null && !same(caller(r), p.get("phone"))) return err("403", "不能删除别人的商品");
            coll("products").remove(p);
            coll("favorites").removeIf(f -> same(((JSONObject) f).get("productId"), p.get("id")) && ((JSONObject) f).getIntValue("type") != 0);
            return ok(null);
        });
        on("shop/home/product/upSupply/v2", r -> shelf(r, 1));
        on("shop/home/product/dropSupply/v2", r -> shelf(r, 2));
        on("shop/home/product/factoryCode/hot", r -> ok(all("products").stream().map(p -> p.getString("factoryCode"))
                .filter(c -> c != null && !c.isEmpty()).distinct().collect(Collectors.toList())));
        on("order/favorite/add", r -> {
            String id = s(r, "productId", "id");
            if (find("products", "id", id) == null) return err("404", "商品不存在");
            if (!favorite(caller(r), id, false)) coll("favorites").add(obj("phone", caller(r), "type", Math.max(1, n(r, 1, "type")), "productId", id));
            return ok(null);
        });
        on("order/favorite/cancel", r -> {
            String me = caller(r), id = s(r, "productId", "id");
            coll("favorites").removeIf(f -> same(((JSONObject) f).get("phone"), me) && same(((JSONObject) f).get("productId"), id)
                    && ((JSONObject) f).getIntValue("type") != 0);
            return ok(null);
        });
        on("order/favorite/goods/list/v2", r -> {
            String me = caller(r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : where("favorites", f -> same(f.get("phone"), me) && f.getIntValue("type") != 0)) {
                JSONObject p = find("products", "id", f.get("productId"));
                if (p != null) list.add(goodsItem(p, me));
            }
            return ok(obj("size", list.size(), "products", list));
        });

        // ---- shops
        on("shop/home/shop/shopInfo", r -> {
            JSONObject shop = find("shops", "id", s(r, "shopId", "encodeId", "id"));
            return shop == null ? err("404", "店铺不存在") : ok(shop(shop));
        });
        on("shop/home/shop/shopInfoByPhone", r -> {
            JSONObject shop = shopOf(phone(r));
            return shop == null ? err("404", "店铺不存在") : ok(shop(shop));
        });
        on("shop/home/shop/shops", r -> ok(page(r, "shops", where("shops", x -> x.getIntValue("state") == 1).stream()
                .map(this::shop).collect(Collectors.toList()))));
        on("shop/home/shop/searchName", r -> {
            String key = s(r, "productName", "keyword", "keywords", "name"), loc = s(r, "location");
            return ok(page(r, "shops", where("shops", x -> x.getIntValue("state") == 1
                    && (key == null || (x.getString("name") + x.getString("desc")).contains(key))
                    && (loc == null || (x.getString("provinceStr") + x.getString("cityStr") + x.getString("areaStr")).contains(loc)))
                    .stream().map(this::shop).collect(Collectors.toList())));
        });
        on("shop/home/shop/v3/openShop", r -> {
            String me = caller(r);
            JSONObject old = shopOf(me), in = r.getJSONObject("shop");
            if (in == null || s(in, "name") == null) return err("400", "请填写店铺名称");
            if (old != null && old.getIntValue("state") == 1) return err("201", "已开通店铺");
            JSONObject u = user(me);
            JSONObject shop = old != null ? old : obj("id", newId("shops", "id"), "phone", me);
            shop.put("userId", u != null ? u.get("id") : "0");
            shop.put("encodeId", u != null ? u.get("id") : "0");
            shop.put("state", 2);
            for (String k : new String[]{"name", "desc", "address", "saleTypes", "imgs", "latitude", "longitude", "provinceStr", "cityStr", "areaStr"}) {
                shop.put(k, in.get(k));
            }
            shop.put("ownerName", in.get("contactName"));
            shop.put("tel", in.get("contactPhone"));
            shop.put("logo", in.getString("imgs") == null ? "" : in.getString("imgs").split("[;,]")[0]);
            shop.put("qualification", r.get("shopQualification"));
            if (old == null) coll("shops").add(shop);
            return ok(shop.getString("id"));
        });
        on("shop/home/shop/isOpenShop/v2", r -> {
            JSONObject shop = shopOf(caller(r));
            return shop == null ? err("404", "未开通店铺") : shop.getIntValue("state") == 1 ? ok(shop.get("id")) : err("201", "店铺审核中");
        });
        on("shop/home/shop/openShop", r -> {
            JSONObject shop = shopByOwner(r);
            if (shop == null) return err("404", "店铺不存在");
            shop.put("state", 1);
            return ok(shop(shop));
        });
        on("shop/home/shop/editShopName", r -> editShop(r, "name", s(r, "shopName")));
        on("shop/home/shop/editShopAddress", r -> editShop(r, "address", s(r, "shopAddress")));
        on("shop/merchant/shop/dynamic", r -> {
            JSONObject shop = find("shops", "id", s(r, "shopId", "encodeId"));
            if (shop == null) return err("404", "店铺不存在");
            return markets(r, phone(r), m -> same(m.get("phone"), shop.get("phone")));
        });

        // ---- market posts, comments, favourites
        on("market/product/list_v2", r -> {
            int clazz = n(r, 0, "clazz");
            return markets(r, phone(r), m -> clazz == 0 || m.getIntValue("clazz") == clazz);
        });
        on("market/product/user/list", r -> {
            int clazz = n(r, 0, "clazz", "type");
            String me = caller(r);
            JSONObject res = markets(r, me, m -> same(m.get("phone"), me) && (clazz == 0 || m.getIntValue("clazz") == clazz));
            res.getJSONObject("result").remove("adShop"); // no ad shop card among the user's own posts
            return res;
        });
        on("shop/merchant/getDynamicByPhone", r -> markets(r, null, m -> same(m.get("phone"), phone(r))));
        on("market/product/search", r -> {
            int clazz = n(r, 0, "category", "clazz");
            String key = s(r, "productName", "keyword", "keywords");
            return markets(r, phone(r), m -> (clazz == 0 || m.getIntValue("clazz") == clazz)
                    && (key == null || (m.getString("title") + m.getString("desc_")).contains(key)));
        });
        on("market/product/detail", r -> {
            JSONObject m = find("markets", "id", s(r, "productId", "marketId", "id"));
            return m == null ? err("404", "帖子不存在") : ok(market(m, phone(r), 5));
        });
        on("market/product/marketCommentList", r -> {
            JSONObject m = find("markets", "id", s(r, "marketId", "productId", "id"));
            return m == null ? err("404", "帖子不存在") : ok(page(r, "comments", comments(m.get("id"))));
        });
        on("market/product/addComment", r -> {
            JSONObject m = find("markets", "id", s(r, "marketId"));
            if (m == null) return err("404", "帖子不存在");
            if (s(r, "content") == null) return err("400", "评论内容为空");
            JSONObject u = user(caller(r));
            int id = Integer.parseInt(newId("comments", "id"));
            coll("comments").add(obj("id", id, "marketId", m.get("id"), "marketName", s(r, "marketName"),
                    "commentName", u != null ? u.get("nickname") : s(r, "commentName"), "commentPhone", caller(r),
                    "commentEncodeId", u != null ? u.get("id") : s(r, "commentEncodeId"), "commentPortraitUri", u != null ? u.get("portraitUri") : "",
                    "replyName", s(r, "replyName"), "replyEncodeId", s(r, "replyEncodeId"), "content", s(r, "content"),
                    "createTime", System.currentTimeMillis()));
            return ok(String.valueOf(id));
        });
        on("market/product/deleteComment", r -> {
            JSONObject c = find("comments", "id", s(r, "commentId"));
            if (c == null) return err("404", "评论不存在");
            JSONObject m = find("markets", "id", c.get("marketId"));
            String me = caller(r);
            if (me != null && !same(me, c.get("commentPhone")) && (m == null || !same(me, m.get("phone")))) return err("403", "不能删除别人的评论");
            coll("comments").remove(c);
            return ok(c.getString("id"));
        });
        on("market/product/delete", r -> {
            JSONObject m = find("markets", "id", s(r, "productId", "marketId", "id"));
            if (m == null) return err("404", "帖子不存在");
            if (caller(r) != null && !same(caller(r), m.get("phone"))) return err("403", "不能删除别人的帖子");
            coll("markets").remove(m);
            coll("comments").removeIf(c -> same(((JSONObject) c).get("marketId"), m.get("id")));
            coll("favorites").removeIf(f -> same(((JSONObject) f).get("productId"), m.get("id")) && ((JSONObject) f).getIntValue("type") == 0);
            return ok(null);
        });
        on("market/product/add", r -> {
            if (s(r, "title") == null && s(r, "desc") == null) return err("400", "请填写内容");
            String me = s(r, "userPhone", "phone");
            JSONObject u = user(me);
            int id = Integer.parseInt(newId("markets", "id"));
            coll("markets").add(obj("id", id, "clazz", n(r, 1, "clazz"), "title", s(r, "title"), "desc_", s(r, "desc", "desc_"),
                    "imgs", s(r, "imgs"), "createTime", System.currentTimeMillis(), "phone", me != null ? me : s(r, "contactPhone"),
                    "contactPhone", s(r, "contactPhone"), "username", u != null ? u.get("nickname") : s(r, "contactPhone"),
                    "userId", u != null ? u.get("id") : "0", "userAvatar", u != null ? u.get("portraitUri") : "",
                    "encodeId", u != null ? u.get("id") : ""));
            return ok(String.valueOf(id));
        });
        on("market/favorite/add", r -> {
            String id = s(r, "productId", "marketId", "id");
            if (find("markets", "id", id) == null) return err("404", "帖子不存在");
            if (!favorite(caller(r), id, true)) coll("favorites").add(obj("phone", caller(r), "type", 0, "productId", id));
            return ok(null);
        });
        on("market/favorite/cancel", r -> {
            String me = caller(r), id = s(r, "productId", "marketId", "id");
            coll("favorites").removeIf(f -> same(((JSONObject) f).get("phone"), me) && same(((JSONObject) f).get("productId"), id)
                    && ((JSONObject) f).getIntValue("type") == 0);
            return ok(null);
        });
        on("market/favorite/list", r -> {
            String me = caller(r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : where("favorites", f -> same(f.get("phone"), me) && f.getIntValue("type") == 0)) {
                JSONObject m = find("markets", "id", f.get("productId"));
                if (m != null) list.add(market(m, me, 5));
            }
            JSONObject pg = page(r, "l", list);
            return obj("resultCode", "200", "msg", "成功", "size", pg.get("size"), "result", pg.get("l"));
        });

        // ---- enquiries (status 1 waiting, 2 bargaining: the buyer's price waits for the seller, 3 offered: a price
        // stands for the buyer (the seller's offer, or the buyer's price the seller accepted, as totalCounterOffer),
        // 4 done, 5 lost)
        on("orderEnquiry/checkEnable", r -> {
            String me = caller(r), id = s(r, "productId", "id");
            List<JSONObject> list = where("enquiries", e -> same(e.get("buyerPhone"), me) && same(e.get("productId"), id));
            return ok(list.isEmpty() ? null : enquiry(list.get(list.size() - 1), me));
        });
        on("orderEnquiry/create", r -> {
            JSONObject in = r.getJSONObject("orderEnquiry") != null ? r.getJSONObject("orderEnquiry") : r;
            String pid = in.getJSONObject("product") != null ? s(in.getJSONObject("product"), "id") : s(in, "productId");
            JSONObject p = find("products", "id", pid);
            if (p == null) return err("404", "商品不存在");
            String me = caller(r);
            for (JSONObject e : where("enquiries", e -> same(e.get("buyerPhone"), me) && same(e.get("productId"), pid))) {
                if (e.getIntValue("status") < 4) return fail("400", "该商品已有进行中的询价", "");
            }
            JSONObject buyer = user(me), seller = user(p.getString("phone")), shop = find("shops", "id", p.get("shopId"));
            JSONObject addr = defaultAddress(me);
            long now = System.currentTimeMillis();
            JSONObject e = obj("orderNo", newNo("E"), "id", Integer.parseInt(newId("enquiries", "id")), "status", 1,
                    "userId", buyer != null ? buyer.get("id") : "0", "buyerPhone", me,
                    "salerId", seller != null ? seller.get("id") : shop != null ? shop.get("encodeId") : s(in, "userId"),
                    "sellerPhone", p.get("phone"), "shopId", p.getIntValue("shopId"), "productId", pid,
                    "amount", n(in, 1, "amount"), "totalOffer", 0, "unitOffer", 0, "counterAmount", 0, "totalCounterOffer", 0,
                    "unitCountOffer", 0, "countOfferTime", 0, "createTime", now, "updateTime", now, "offerTime", 0);
            if (addr != null) e.put("logisticsAddress", obj("countryStr", addr.get("countryStr"), "provinceStr", addr.get("provinceStr"),
                    "cityStr", addr.get("cityStr"), "areaStr", addr.get("areaStr"), "address", addr.get("address")));
            coll("enquiries").add(e);
            return ok(e.getString("orderNo"));
        });
        on("orderEnquiry/query", r -> {
            String me = caller(r);
            int status = n(r, 0, "status"), role = n(r, 1, "query", "queryType", "type");
            return ok(page(r, "orderEnquiries", where("enquiries", e -> (status == 0 || e.getIntValue("status") == status)
                    && (role == 2 ? same(e.get("sellerPhone"), me) && !e.getBooleanValue("sellerDeleted")
                    : same(e.get("buyerPhone"), me) && !e.getBooleanValue("buyerDeleted"))).stream()
                    .sorted(Comparator.comparingLong((JSONObject e) -> e.getLongValue("updateTime")).reversed())
                    .map(e -> enquiry(e, me)).collect(Collectors.toList())));
        });
        on("orderEnquiry/offer", r -> enquiryStep(r, set(1, 2), 3, "unitOffer", "totalOffer"));
        on("orderEnquiry/countOffer", r -> enquiryStep(r, set(1, 2, 3), 2, "unitCountOffer", "totalCounterOffer", "counterAmount"));
        on("orderEnquiry/accept", r -> enquiryStep(r, set(1, 2), 3));
        on("orderEnquiry/acceptAndBuy", r -> enquiryStep(r, set(3), 4));
        on("orderEnquiry/reject", r -> enquiryStep(r, set(1, 2, 3), 5));
        on("orderEnquiry/deleteUserEnquiryOrder", r -> enquiryDelete(r, "buyerDeleted"));
        on("orderEnquiry/deleteSellerEnquiryOrder", r -> enquiryDelete(r, "sellerDeleted"));
        on("orderEnquiry/buyerEnquiryOrderInfo", r -> {
            JSONObject e = find("enquiries", "orderNo", s(r, "orderNo"));
            return e == null ? err("404", "询价单不存在") : ok(enquiry(e, caller(r)));
        });
        on("orderEnquiry/sellerEnquiryOrderInfo", r -> {
            JSONObject e = find("enquiries", "orderNo", s(r, "orderNo"));
            return e == null ? err("404", "询价单不存在") : ok(enquiry(e, caller(r)));
        });

        // ---- orders
        on("order/goods/create", r -> {
            JSONObject in = r.getJSONObject("goodsOrderCreate") != null ? r.getJSONObject("goodsOrderCreate") : r;
            int num = n(in, 1, "goodsNum");
            if (num <= 0) return err("400", "数量不正确");
            JSONObject o = newOrder(caller(r), s(in, "goodsId"), num, s(in, "addressId"), s(in, "mark"), System.currentTimeMillis());
            if (o == null) return err("404", "商品不存在");
            if (o.get("deliveryAddress") == null) return err("400", "请先添加收货地址");
            if (d(in.get("goodsPrice")) > 0) o.put("goodsPrice", money(d(in.get("goodsPrice"))));
            if (d(in.get("goodsPayPrice")) > 0) o.put("goodsPayPrice", money(d(in.get("goodsPayPrice"))));
            if (s(in, "specInfo") != null) o.put("specInfo", s(in, "specInfo"));
            addOp(o, 1001, 1, null, System.currentTimeMillis());
            coll("orders").add(o);
            return ok(o.getString("orderNo"));
        });
        on("order/goods/mine", r -> ok(page(r, "orderGoods", orders(r, n(r, 1, "query", "utils", "type"), codes(s(r, "statuses"))))));
        on("order/goods/list", r -> ok(page(r, "orderGoods", orders(r, n(r, 1, "query", "queryType", "type"), null))));
        on("order/goods/buyer/orders", r -> ok(page(r, "orderGoods", orders(r, 1, codes(s(r, "orderNo", "status", "orderStatus", "statuses"))))));
        on("order/goods/seller/orders", r -> ok(page(r, "orderGoods", orders(r, 2, codes(s(r, "orderNo", "status", "orderStatus", "statuses"))))));
        on("order/goods/detail", r -> {
            JSONObject o = order(r);
            return o == null ? err("404", "订单不存在") : ok(o);
        });
        step("order/goods/cancel/v2", set(1001, 1004), 1002, 1, false);
        step("order/goods/remindDeliver", WAIT_SHIP, 0, 1, false);
        step("order/goods/remindPay", WAIT_PAY, 0, 2, false);
        step("order/goods/deliver", WAIT_SHIP, 1011, 2, false);
        step("order/goods/confirmTook", WAIT_CONFIRM, 1019, 1, false);
        on("order/goods/buyer/delete", r -> deleteOrder(r, "buyerDeleted"));
        on("order/goods/seller/delete", r -> deleteOrder(r, "sellerDeleted"));
        on("order/payWay/list", r -> ok(obj("payWays", coll("payWays"))));
        on("order/goods/pay", r -> {
            JSONObject o = order(r);
            JSONObject way = find("payWays", "id", s(r, "payWayId"));
            if (o == null) return err("404", "订单不存在");
            if (way == null) return err("400", "不支持的支付方式");
            if (!WAIT_PAY.contains(o.getIntValue("orderStatus"))) return err("400", "订单不是待付款状态");
            o.put("payWayId", way.getIntValue("id"));
            String code = way.getString("payCode");
            String no = o.getString("orderNo"), amount = o.getString("goodsPayPrice");
            if ("ZFB".equals(code)) {
                return ok(obj("payBody", "app_id=standin&out_trade_no=" + no + "&total_amount=" + amount + "&subject=" + o.get("goodsName"),
                        "orderNo", no, "goodsPayPrice", amount));
            }
            if ("YLZF".equals(code)) {
                return ok(obj("payBody", obj("retCode", "0000", "retMsg", "下单成功", "orderNo", no, "amount", amount).toJSONString(),
                        "createTime", o.get("createTime"), "orderNo", no, "goodsPayPrice", amount));
            }
            return ok(obj("orderNo", no, "goodsPayPrice", amount));
        });
        on("order/goods/uploadOfflinePayCertificate", r -> {
            JSONObject in = r.getJSONObject("offlinePayCertificate");
            JSONObject o = in == null ? null : order(in);
            if (o == null) return fail("404", "订单不存在", false);
            if (o.getIntValue("orderStatus") != 1001) return fail("400", "订单不是待付款状态", false);
            o.put("payWayId", 3);
            o.put("offlinePayCertificate", in);
            addOp(o, 1003, 1, null, System.currentTimeMillis());
            return ok(true);
        });

        // ---- refunds
        int[] pending = {APPLY, CHANGE, REFUSE};
        refund("order/goods/requestRefundMoney", null, APPLY, 1, "true");
        refund("order/goods/requestRefundGoods", null, APPLY, 1, true);
        refund("order/goods/changeRefundMoney", pending, CHANGE, 1, "true");
        refund("order/goods/changeRefundGoods", pending, CHANGE, 1, true);
        refund("order/goods/seller/agreeRefund", new int[]{APPLY, CHANGE, INTERVENE}, AGREE, 2, true);
        refund("order/goods/seller/declareSent", new int[]{APPLY, CHANGE}, REFUSE, 2, true);
        refund("order/goods/seller/requestIntervene", new int[]{APPLY, CHANGE, REFUSE}, INTERVENE, 2, true);
        refund("order/goods/buyer/requestIntervene", new int[]{APPLY, CHANGE, REFUSE}, INTERVENE, 1, true);
        refund("order/goods/dropRefund", new int[]{APPLY, CHANGE, REFUSE, INTERVENE}, DROP, 1, true);
        on("order/goods/refundConfirm", r -> {
            JSONObject o = order(r);
            int[] codes = o == null ? null : REFUND.get(o.getIntValue("refundFrom"));
            if (codes == null || o.getIntValue("orderStatus") != codes[AGREE]) return fail("400", "退款状态不允许此操作", false);
            addOp(o, 1080, 2, null, System.currentTimeMillis());
            credit(o.getString("buyerPhone"), d(refundMoney(o)), "退款", o.getString("goodsName"));
            return ok(true);
        });
        on("order/goods/negotiateDetail", r -> {
            JSONObject o = order(r);
            return o == null ? err("404", "订单不存在") : ok(obj("orderNo", o.get("orderNo"), "operations", o.get("orderOperations")));
        });
        Function<JSONObject, Object> success = r -> {
            JSONObject o = order(r);
            return o == null ? err("404", "订单不存在") : ok(obj("orderNo", o.get("orderNo"), "name", o.get("goodsName"),
                    "goodsPayPrice", o.get("goodsPayPrice"), "createTime", o.get("createTime"), "operations", o.get("orderOperations")));
        };
        on("order/goods/buyer/refundSuccessDetail", success);
        on("order/goods/seller/refundSuccessDetail", success);

        // ---- addresses
        on("user/address/list", r -> {
            String me = caller(r);
            return ok(where("addresses", a -> same(a.get("phone"), me)).stream()
                    .sorted(Comparator.comparingInt((JSONObject a) -> a.getIntValue("isDefault")).reversed()).collect(Collectors.toList()));
        });
        on("user/address/add", r -> {
            JSONObject in = r.getJSONObject("address");
            if (in == null || s(in, "accept_name") == null || s(in, "address") == null) return err("400", "请填写收货人和地址");
            JSONObject a = copy(in);
            a.put("id", newId("addresses", "id"));
            a.put("phone", caller(r));
            regionNames(a);
            coll("addresses").add(a);
            if (a.getIntValue("isDefault") == 1 || defaultAddress(caller(r)) == a) makeDefault(a);
            return ok(a.getString("id"));
        });
        on("user/address/edit", r -> {
            JSONObject in = r.getJSONObject("address");
            JSONObject a = in == null ? null : find("addresses", "id", s(in, "id"));
            if (a == null || !same(a.get("phone"), caller(r))) return err("404", "地址不存在");
            for (String k : in.keySet()) if (!k.equals("id") && !k.equals("phone")) a.put(k, in.get(k));
            regionNames(a);
            if (a.getIntValue("isDefault") == 1) makeDefault(a);
            return ok(a.getString("id"));
        });
        on("user/address/delete", r -> {
            JSONObject a = find("addresses", "id", s(r, "addressId", "id"));
            if (a == null || !same(a.get("phone"), caller(r))) return err("404", "地址不存在");
            coll("addresses").remove(a);
            JSONObject next = defaultAddress(caller(r));
            if (a.getIntValue("isDefault") == 1 && next != null) makeDefault(next);
            return ok(a.getString("id"));
        });
        on("user/address/default", r -> {
            JSONObject a = find("addresses", "id", s(r, "addressId", "id"));
            if (a == null || !same(a.get("phone"), caller(r))) return err("404", "地址不存在");
            makeDefault(a);
            return ok(a.getString("id"));
        });
        on("user/address/getDefault", r -> {
            JSONObject a = defaultAddress(caller(r));
            return a == null ? fail("404", "没有收货地址", obj()) : ok(a);
        });

        // ---- wallet, bank cards, withdrawals
        on("wallet/money/assets", r -> {
            JSONObject w = find("wallets", "phone", caller(r));
            return ok(obj("balance", money(w == null ? 0 : d(w.get("balance")))));
        });
        on("order/payWay/userBankCards", r -> ok(obj("paymentCards", where("bankCards", c -> same(c.get("phone"), caller(r))))));
        on("order/payWay/bindUserBankCard", r -> {
            JSONObject in = r.getJSONObject("paymentCard");
            if (in == null || s(in, "accountNum") == null || s(in, "accountBank") == null) return fail("400", "请填写卡号和开户行", false);
            JSONObject c = copy(in);
            c.put("id", newId("bankCards", "id"));
            c.put("phone", caller(r));
            c.put("bindTime", System.currentTimeMillis());
            coll("bankCards").add(c);
            return ok(true);
        });
        on("order/payWay/unbindUserBankCard", r -> {
            JSONObject c = card(caller(r), s(r, "paymentCardId", "id"));
            if (c == null) return fail("404", "银行卡不存在", false);
            coll("bankCards").remove(c);
            return ok(true);
        });
        on("wallet/money/withdraw", r -> {
            JSONObject in = r.getJSONObject("withdraw") != null ? r.getJSONObject("withdraw") : r;
            String me = caller(r);
            JSONObject c = card(me, s(in, "userPaymentCardId", "paymentCardId"));
            JSONObject w = find("wallets", "phone", me);
            double amount = d(in.get("requestWithdrawMoney"));
            if (c == null) return fail("404", "银行卡不存在", false);
            if (amount <= 0 || w == null || amount > d(w.get("balance"))) return fail("400", "余额不足", false);
            long now = System.currentTimeMillis();
            coll("withdraws").add(obj("id", newId("withdraws", "id"), "phone", me, "status", 1, "remark", "", "requestTime", now,
                    "requestWithdrawMoney", money(amount), "userPaymentCardId", c.get("id"),
                    "withdrawOperations", new JSONArray(new ArrayList<>(List.of(obj("status", 1, "remark", "", "request_time", now))))));
            String num = c.getString("accountNum");
            credit(me, -amount, "提现", c.get("accountBank") + "(" + num.substring(Math.max(0, num.length() - 4)) + ")");
            return ok(true);
        });
        on("wallet/money/userWithdraws", r -> ok(page(r, "userWithdraws", where("withdraws", x -> same(x.get("phone"), caller(r))).stream()
                .sorted(Comparator.comparingLong((JSONObject x) -> x.getLongValue("requestTime")).reversed())
                .map(this::withdraw).collect(Collectors.toList()))));
        on("wallet/money/userWithdrawDetail", r -> {
            JSONObject x = find("withdraws", "id", s(r, "withdrawId", "id"));
            if (x == null) return err("404", "提现记录不存在");
            return ok(obj("withdraw", withdraw(x), "withdrawOperations", x.get("withdrawOperations")));
        });
        on("wallet/money/userMoneyFlow", r -> ok(page(r, "moneyFlowItemList", where("moneyFlows", x -> same(x.get("phone"), caller(r)))
                .stream().sorted(Comparator.comparingLong((JSONObject x) -> x.getLongValue("tradeTime")).reversed())
                .map(x -> {
                    JSONObject o = copy(x);
                    o.put("isIncome", x.get("income"));
                    return o;
                }).collect(Collectors.toList()))));
    }

    // ---------------------------------------------------------------- route helpers

    private JSONObject shopProducts(JSONObject r, int type) {
        String id = s(r, "shopId", "encodeId");
        JSONObject shop = id == null ? null : find("shops", "id", id);
        if (id != null && shop == null) return err("404", "店铺不存在");
        return ok(page(r, "products", products(r, p -> (shop == null || same(p.get("shopId"), shop.get("id")))
                && p.getIntValue("type") == type && p.getIntValue("status") == 1)));
    }

    private void fillProduct(JSONObject p, JSONObject r) {
        for (String k : PRODUCT_KEYS) {
            // the request bean's unset ints arrive as 0: no valid type, class, status or shop
            boolean unset = s(r, k) == null || NONZERO.contains(k) && d(r.get(k)) == 0;
            if (!unset) p.put(k, r.get(k));
        }
        if (s(p, "unit") == null && d(p.get("unitPrice")) > 0) p.put("unit", p.get("unitPrice") + String.valueOf(p.get("unitPriceUnit")));
        // the product form sends type 1 and tells 求购 (clazz 1) from 供应 (clazz 2): list it as that
        if (n(r, 0, "clazz") > 0) p.put("type", n(r, 0, "clazz") == 1 ? 2 : 1);
        p.put("editTime", System.currentTimeMillis());
    }

    private JSONObject shelf(JSONObject r, int status) {
        JSONObject p = find("products", "id", s(r, "productId"));
        if (p == null) return err("404", "商品不存在");
        if (caller(r) != null && !same(caller(r), p.get("phone"))) return err("403", "不能修改别人的商品");
        p.put("status", status);
        p.put("editTime", System.currentTimeMillis());
        return ok(obj("size", 0, "products", new JSONArray()));
    }

    private JSONObject shopByOwner(JSONObject r) {
        String id = s(r, "encodeId", "userId", "shopId");
        for (JSONObject x : all("shops")) if (same(x.get("encodeId"), id) || same(x.get("userId"), id) || same(x.get("id"), id)) return x;
        return shopOf(caller(r));
    }

    private JSONObject editShop(JSONObject r, String key, String value) {
        JSONObject shop = shopByOwner(r);
        if (shop == null) return err("404", "店铺不存在");
        if (value == null) return err("400", "内容不能为空");
        shop.put(key, value);
        return ok(shop(shop));
    }

    private JSONObject enquiryStep(JSONObject r, Set<Integer> from, int to, String... offerKeys) {
        JSONObject e = find("enquiries", "orderNo", s(r, "orderNo"));
        JSONObject in = r.getJSONObject("orderEnquiry") != null ? r.getJSONObject("orderEnquiry") : r;
        if (e == null) return err("404", "询价单不存在");
        if (!from.contains(e.getIntValue("status"))) return err("400", "询价单状态不允许此操作");
        for (String k : offerKeys) if (in.get(k) != null) e.put(k, in.get(k));
        // the buyer's offered quantity is the enquiry's amount from then on: the seller quotes for it, the order is made of it
        if (to == 2 && in.get("counterAmount") != null) e.put("amount", in.get("counterAmount"));
        if (to == 3 && offerKeys.length > 0) {
            e.put("unitCountOffer", e.get("unitOffer"));
            e.put("totalCounterOffer", e.get("totalOffer"));
        }
        if (offerKeys.length > 0) {
            e.put(offerKeys[0].equals("unitOffer") ? "offerTime" : "countOfferTime",
                    offerKeys[0].equals("unitOffer") ? System.currentTimeMillis() : e.getIntValue("countOfferTime") + 1);
        }
        e.put("status", to);
        e.put("updateTime", System.currentTimeMillis());
        return ok(e.getString("orderNo"));
    }

    private JSONObject enquiryDelete(JSONObject r, String flag) {
        JSONObject e = find("enquiries", "orderNo", s(r, "orderNo"));
        if (e == null) return err("404", "询价单不存在");
        if (e.getIntValue("status") < 4) return err("400", "进行中的询价不能删除");
        e.put(flag, true);
        return ok(null);
    }

    private JSONObject deleteOrder(JSONObject r, String flag) {
        JSONObject o = order(r);
        if (o == null) return fail("404", "订单不存在", false);
        int st = o.getIntValue("orderStatus");
        if (!CLOSED.contains(st) && !COMPLETE.contains(st) && st != 1080) return fail("400", "订单未结束，不能删除", false);
        o.put(flag, true);
        return ok(true);
    }

    private static String refundMoney(JSONObject o) {
        String money = "0";
        for (Object op : o.getJSONArray("orderOperations")) {
            String m = ((JSONObject) op).getString("operate_money");
            if (m != null && !m.isEmpty()) money = m;
        }
        return money;
    }

    private static long count(List<JSONObject> orders, Set<Integer> states) {
        return orders.stream().filter(o -> states.contains(o.getIntValue("orderStatus"))).count();
    }

    private List<JSONObject> news(String channel) {
        return where("news", x -> channel == null || channel.equals("0") || same(x.get("channelId"), channel)).stream()
                .sorted(Comparator.comparingLong((JSONObject x) -> x.getLongValue("updateTime")).reversed()).collect(Collectors.toList());
    }

    private JSONObject card(String phone, String id) {
        for (JSONObject c : where("bankCards", c -> same(c.get("phone"), phone))) {
            if (same(c.get("id"), id) || same(c.get("accountNum"), id)) return c;
        }
        return null;
    }

    private JSONObject withdraw(JSONObject x) {
        JSONObject o = copy(x);
        o.remove("withdrawOperations");
        JSONObject c = find("bankCards", "id", x.get("userPaymentCardId"));
        o.put("userPaymentCard", c == null ? obj() : obj("accountNum", c.get("accountNum"), "accountBank", c.get("accountBank")));
        return o;
    }

    private JSONObject friendship(JSONObject from, JSONObject to) {
        for (JSONObject f : all("friendships")) if (same(f.get("from"), from.get("id")) && same(f.get("to"), to.get("id"))) return f;
        return null;
    }

    /** 20 friends, 10 I asked, 11 they asked me, 30 may ask. */
    private int friendState(JSONObject me, JSONObject other) {
        JSONObject mine = friendship(me, other), theirs = friendship(other, me);
        if (mine != null && mine.getIntValue("status") == 20 || theirs != null && theirs.getIntValue("status") == 20) return 20;
        return mine != null ? 10 : theirs != null ? 11 : 30;
    }
}
