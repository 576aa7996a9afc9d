package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's back end, which can't be had here: the platform API and the point
 * SOAP server. One in-process HTTP server on 127.0.0.1, set as the JVM's HTTP proxy, so the
 * app's URLs stay as written. It loads its data from backend.json, keeps what requests change
 * in memory and computes every answer from that data and the request; the paths of the image
 * host get the placeholder image.png.
 */
public class BackendStub {

    /** An endpoint: the query (or form) parameters and the body give the answer. */
    interface Endpoint {
        String answer(Map<String, String> params, String body) throws Exception;
    }

    private static BackendStub instance;
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The back end's data, changed by the requests. */
    public JSONObject data;
    /** The host and path of each request since the last reset. */
    public final List<String> requests = new ArrayList<>();
    /** The placeholder that answers every image path. */
    private final byte[] image;

    private BackendStub() throws Exception {
        try (InputStream in = BackendStub.class.getResourceAsStream("/image.png")) {
            image = in.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        endpoints.put(API + "member/doTransfer", this::doTransfer);
        endpoints.put(API + "consent/getConsent", this::getConsent);
        endpoints.put(API + "consent/setConsent", this::setConsent);
        endpoints.put(API + "consent/getTerms", this::getTerms);
        endpoints.put(API + "pointchip/getBasicInfo", this::getBasicStaffGiftInfo);
        endpoints.put(API + "pointchip/give", this::givePointChip);
        endpoints.put(API + "pointchip/getStaff", this::getStaff);
        endpoints.put(API + "shop/setMyShop", this::setMyShop);
        endpoints.put(API + "shop/changeMyShop", this::changeMyShop);
        endpoints.put(API + "shop/getCount", this::getShopCount);
        endpoints.put(API + "shop/getDetail", this::getShopDetail);
        endpoints.put(API + "catalog/getAll", (params, body) -> ok(data.getJSONObject("catalog")));
        endpoints.put(API + "point/getCompanyCodeEc", (params, body) ->
                ok(new JSONObject().put("company_code_ec", data.getJSONObject("point").getLong("company_code_ec"))));
        endpoints.put("pointapi.example/index.php/services/point/getDetail", this::getPointDetail);
        endpoints.put(SOAP + "PointSearchService", this::getPointZndk);
        endpoints.put(SOAP + "PointHistorySearchService", (params, body) ->
                body.isEmpty() ? getPointDetail(params, body) : getPointHistory(body));
    }

    private static final String API = "api.example/index.php/services/";
    private static final String SOAP = "pointapi.example/axis2/services/";
    /** The host of the data's images: any image path there is answered with image.png. */
    private static final String IMAGES = "img.example/";

    /** The account of the user ID and password: its member id. */
    private String doTransfer(Map<String, String> params, String body) throws Exception {
        JSONObject account = find(data.getJSONArray("accounts"), "user_id", params.get("user_id"));
        if (account == null || !account.getString("password").equals(params.get("password"))) {
            return error("401", "user ID or password is wrong");
        }
        return ok(new JSONObject().put("app_member_id", account.getLong("member_no")));
    }

    /** Whether the device still has to consent, with the forms and the title. */
    private String getConsent(Map<String, String> params, String body) throws Exception {
        JSONObject consent = data.getJSONObject("consent");
        boolean consented = find(consent.getJSONArray("devices"), "device_id", params.get("device_id")) != null;
        return ok(new JSONObject().put("is_consent", !consented)
                .put("title", consent.getString("title")).put("forms", consent.getJSONArray("forms")));
    }

    private String setConsent(Map<String, String> params, String body) throws Exception {
        data.getJSONObject("consent").getJSONArray("devices").put(new JSONObject().put("device_id", params.get("device_id")));
        return ok(new JSONObject());
    }

    private String getTerms(Map<String, String> params, String body) throws Exception {
        JSONObject form = find(data.getJSONObject("consent").getJSONArray("forms"), "id", params.get("id"));
        return form == null ? error("404", "no terms " + params.get("id"))
                : ok(new JSONObject().put("title", form.getString("title")).put("contents", form.getString("contents")));
    }

    /** The member of the request's member_no. */
    private JSONObject member(Map<String, String> params) throws Exception {
        JSONObject member = find(data.getJSONArray("members"), "member_no", params.get("member_no"));
        if (member == null) {
            throw new IllegalArgumentException("not a member");
        }
        return member;
    }

    private String getBasicStaffGiftInfo(Map<String, String> params, String body) throws Exception {
        JSONObject info = new JSONObject(data.getJSONObject("gift_info").toString());
        return ok(info.put("my_point", member(params).getInt("point")));
    }

    /** Moves the gift's points from the member to the staff member, if the member has them. */
    private String givePointChip(Map<String, String> params, String body) throws Exception {
        JSONObject member = member(params);
        JSONObject gift = find(data.getJSONObject("gift_info").getJSONArray("gifts"), "gift_id", params.get("gift_id"));
        JSONObject staff = find(data.getJSONArray("staff"), "id", params.get("staff_id"));
        if (gift == null || staff == null) {
            return error("404", "no such gift or staff");
        }
        int point = gift.getInt("point");
        if (member.getInt("point") < point) {
            return error("402", "ポイントが不足しています");
        }
        member.put("point", member.getInt("point") - point);
        staff.put("given_points", staff.getInt("given_points") + point);
        return ok(new JSONObject().put("my_point", member.getInt("point")).put("given_points", point));
    }

    /** The staff of the shop. */
    private String getStaff(Map<String, String> params, String body) throws Exception {
        JSONArray staff = new JSONArray();
        JSONArray all = data.getJSONArray("staff");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("shop_id").equals(params.get("shop_id"))) {
                staff.put(all.getJSONObject(i));
            }
        }
        return ok(new JSONObject().put("staff", staff));
    }

    private String setMyShop(Map<String, String> params, String body) throws Exception {
        if (find(data.getJSONArray("shops"), "id", params.get("shop_id")) == null) {
            return error("404", "no shop " + params.get("shop_id"));
        }
        member(params).put("my_shop_id", Integer.parseInt(params.get("shop_id")));
        return ok(new JSONObject());
    }

    /** Adds the shop to the member's shops, or removes it. */
    private String changeMyShop(Map<String, String> params, String body) throws Exception {
        JSONArray shops = member(params).getJSONArray("my_shops");
        int shopId = Integer.parseInt(params.get("shop_id"));
        for (int i = shops.length() - 1; i >= 0; i--) {
            if (shops.getInt(i) == shopId) {
                shops.remove(i);
            }
        }
        if ("1".equals(params.get("is_my_shop"))) {
            shops.put(shopId);
        }
        return ok(new JSONObject());
    }

    /** The shops having, for each group of the conditions ("a,b;c"), one of its categories. */
    private String getShopCount(Map<String, String> params, String body) throws Exception {
        JSONArray shops = data.getJSONArray("shops");
        int count = 0;
        for (int i = 0; i < shops.length(); i++) {
            boolean match = true;
            for (String group : params.get("conditions").split(";")) {
                boolean any = group.isEmpty();
                for (String item : group.split(",")) {
                    for (int c = 1; c <= 5; c++) {
                        any |= item.equals(shops.getJSONObject(i).optString("category_" + c));
                    }
                }
                match &= any;
            }
            count += match ? 1 : 0;
        }
        return ok(new JSONObject().put("count", count));
    }

    private String getShopDetail(Map<String, String> params, String body) throws Exception {
        JSONObject shop = find(data.getJSONArray("shops"), "id", params.get("shop_id"));
        return shop == null ? error("404", "no shop " + params.get("shop_id")) : ok(new JSONObject().put("shop", shop));
    }

    /** The point texts with the balance and the used points of this device's card. */
    private String getPointDetail(Map<String, String> params, String body) throws Exception {
        JSONObject point = data.getJSONObject("point");
        JSONObject card = find(point.getJSONArray("cards"), "device_id", params.get("device_id"));
        if (card == null) {
            return error("404", "no card for this device");
        }
        int used = 0;
        JSONArray history = card.getJSONArray("history");
        for (int i = 0; i < history.length(); i++) {
            used -= Math.min(0, history.getJSONObject(i).getInt("addpointQt"));
        }
        JSONObject detail = new JSONObject(point.toString());
        detail.remove("cards");
        return ok(detail.put("point_stock", String.valueOf(card.getInt("point"))).put("point_use", String.valueOf(used)));
    }

    /** The value of the request's element of that local name, or null. */
    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + ">([^<]*)<").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private JSONObject card(String body) throws Exception {
        return find(data.getJSONObject("point").getJSONArray("cards"), "card_nb", tag(body, "cardNb"));
    }

    /** A SOAP response whose return element holds the fields. */
    private static String soap(String method, String fields) {
        return "<soapenv:Envelope xmlns:soapenv=\"http://www.w3.org/2003/05/soap-envelope\"><soapenv:Body>"
                + "<ns:" + method + "Response xmlns:ns=\"http://action.webapi.hsp\">"
                + "<ns:return xmlns:ax=\"http://inout.webapi.hsp/xsd\" xmlns:bx=\"http://bean.db.webapi.hsp/xsd\">"
                + fields + "</ns:return></ns:" + method + "Response></soapenv:Body></soapenv:Envelope>";
    }

    private static String field(String prefix, String name, Object value) {
        return "<" + prefix + ":" + name + ">" + value + "</" + prefix + ":" + name + ">";
    }

    private static final String UNKNOWN_CARD = field("ax", "errCd", "E404") + field("ax", "errMes", "card not found");

    private String getPointZndk(Map<String, String> params, String body) throws Exception {
        JSONObject card = card(body);
        return soap("getPointZndk", card == null ? UNKNOWN_CARD
                : field("ax", "pointQt", card.getInt("point")) + field("ax", "notify", 0) + field("ax", "rownum", 1));
    }

    /** The card's records of the company within the period, newest first, at most dispCnt. */
    private String getPointHistory(String body) throws Exception {
        JSONObject card = card(body);
        if (card == null || !String.valueOf(card.getLong("company_cd")).equals(tag(body, "companyCd"))) {
            return soap("getPointHistory", UNKNOWN_CARD);
        }
        String from = tag(body, "searchPeriodFrom");
        String to = tag(body, "searchPeriodTo");
        List<JSONObject> records = new ArrayList<>();
        JSONArray history = card.getJSONArray("history");
        for (int i = 0; i < history.length(); i++) {
            int date = history.getJSONObject(i).getInt("kaiageDt");
            if ((from == null || date >= Integer.parseInt(from)) && (to == null || date <= Integer.parseInt(to))) {
                records.add(history.getJSONObject(i));
            }
        }
        records.sort((a, b) -> b.optInt("kaiageDt") - a.optInt("kaiageDt"));
        records = records.subList(0, Math.min(records.size(), Integer.parseInt(tag(body, "dispCnt"))));
        StringBuilder fields = new StringBuilder(field("ax", "notify", 0) + field("ax", "rownum", records.size()));
        for (JSONObject record : records) {
            fields.append("<ax:beanList>");
            for (String name : new String[]{"kaiageDt", "tenpoNa", "reason", "addpointQt", "rejiNb"}) {
                fields.append(field("bx", name, record.get(name)));
            }
            fields.append("</ax:beanList>");
        }
        return soap("getPointHistory", fields.toString());
    }

    /** The item of the array whose field holds the value, or null. */
    static JSONObject find(JSONArray array, String field, Object value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(field).equals(String.valueOf(value))) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Starts the stand-in once per JVM and loads its data afresh.
     */
    public static synchronized BackendStub start() throws Exception {
        if (instance == null) {
            instance = new BackendStub();
        }
        instance.reset();
        return instance;
    }

    public synchronized void reset() throws Exception {
        try (InputStream in = BackendStub.class.getResourceAsStream("/backend.json")) {
            data = new JSONObject(read(in));
        }
        synchronized (requests) {
            requests.clear();
        }
    }

    private void handle(HttpExchange exchange) {
        String answer;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getHost() + exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            synchronized (requests) {
                requests.add(path);
            }
            if (path.startsWith(IMAGES) && "GET".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, image);
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            String appId = params.get("app_id");
            if (appId != null && !data.getJSONArray("app_ids").toString().contains("\"" + appId + "\"")) {
                answer = error("403", "unknown app " + appId);
            } else if (endpoint == null) {
                status = 404;
                answer = error("404", "unknown endpoint " + path);
            } else {
                synchronized (this) {
                    answer = endpoint.answer(params, body);
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = error("500", String.valueOf(e));
        }
        send(exchange, status, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) {
        try {
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception ignored) {
            exchange.close();
        }
    }

    static String ok(Object data) throws Exception {
        return new JSONObject().put("error_code", "200").put("data", data).toString();
    }

    static String error(String code, String message) {
        return "{\"error_code\":\"" + code + "\",\"message\":" + JSONObject.quote(message) + "}";
    }

    private static Map<String, String> parse(String query) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
