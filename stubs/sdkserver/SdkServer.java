/*
 * Stand-in for the SDK's server (a game server, not rebuilt here): a small HTTP server on
 * 127.0.0.1 for the paths of HttpConfig that the SDK calls. It keeps accounts, SMS codes, orders,
 * invitation codes and bindings in memory and computes each answer, {"code":"0","msg":…,"data":{…}}
 * with code "0" for success, from the request. Each answer, and the SMS codes and new passwords it
 * "sends", are printed on its console. The init config and the first member accounts come from
 * server.properties beside this file.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

/**
 * Serves requests one at a time because handle is synchronized. A GET only echoes its path and
 * query back as an HTML page. A POST has its form body decoded and routed by answer. Paths in the
 * first switch (init, the logins, account checks, password reset, SMS, phone registration) need no
 * session. Every other path needs a uid that matches a stored account, or it gets code 1001.
 * Account uids and "PO" order ids come from the same counter, mNextId. Accounts are stored under
 * type:name keys.
 */
public class SdkServer {

    public static final String SETTINGS = "stubs/sdkserver/server.properties";

    private static class Account {
        String uid, type, userName, password, phone = "", areaCode = "", token, createTime, inviteCode, invitedBy;
    }

    private static class Order {
        String uid, productId, money;
        boolean paid;
    }

    private final HttpServer mServer;
    private final Properties mSettings = new Properties();
    private final Map<String, Account> mAccounts = new HashMap<>(); // type:name -> account
    private final Map<String, String> mSmsCodes = new HashMap<>(); // area+phone -> code
    private final Map<String, Order> mOrders = new HashMap<>();
    private final Map<String, Integer> mFaceAsks = new HashMap<>();
    private final Random mRandom = new Random();
    private int mNextId = 1000;

    public SdkServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(SETTINGS), StandardCharsets.UTF_8)) {
            mSettings.load(in);
        }
        for (String key : mSettings.stringPropertyNames()) {
            if (key.startsWith("member.")) {
                newAccount("member", key.substring(7), mSettings.getProperty(key));
            }
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** The base URL the SDK is pointed at. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The last SMS code printed for this number, or null. */
    public synchronized String smsCode(String areaCode, String phone) {
        return mSmsCodes.get(areaCode + phone);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if ("GET".equals(exchange.getRequestMethod())) {
            Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
            body = ("<html><body><h1>" + path + "</h1><p>" + query + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            ByteArrayOutputStream form = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(form);
            }
            String answer = json(answer(path, decode(form.toString("UTF-8"))));
            System.out.println("[SdkServer] " + path + " -> " + answer);
            body = answer.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> p) {
        Map<String, Object> data = new LinkedHashMap<>();
        Account user = byUid(p.get("uid"));
        switch (path) {
            case "api/init/config":
                data.put("float_window", mSettings.getProperty("float_window", "0"));
                data.put("third_party_login", List.of(mSettings.getProperty("third_party_login", "").split(",")));
                data.put("and_review_url", mSettings.getProperty("and_review_url", ""));
                data.put("contact_us_url", mSettings.getProperty("contact_us_url", ""));
                data.put("csrf_token", UUID.randomUUID().toString());
                Map<String, Object> adjust = new LinkedHashMap<>();
                for (String key : mSettings.stringPropertyNames()) {
                    if (key.startsWith("adjust.")) {
                        adjust.put(key.substring(7), mSettings.getProperty(key));
                    }
                }
                data.put("adjust_config", adjust);
                return ok("ok", data);
            case "api/visitor/login": {
                String device = p.getOrDefault("pellatro_id", "");
                Account account = mAccounts.get("visitor:" + device);
                return login(account != null ? account : newAccount("visitor", device, ""));
            }
            case "api/user/login":
                return passwordLogin(mAccounts.get("member:" + p.get("plat_user_name")), p.get("password"));
            case "api/phone/login":
                return passwordLogin(mAccounts.get("phone:" + p.get("area_code") + p.get("phone")), p.get("password"));
            case "api/user/checkAccount": {
                boolean exist = mAccounts.containsKey(accountKey(p));
                data.put("exist", exist);
                return ok(exist ? "账号已存在" : "账号不存在", data);
            }
            case "api/user/findPassword": {
                Account account = mAccounts.get(accountKey(p));
                if (account == null) {
                    return error("1001", "账号不存在");
                }
                account.password = digits(6);
                System.out.println("[SdkServer] new password for " + account.userName + ": " + account.password);
                return ok("phone".equals(account.type) ? "新密码已通过短信发送" : "新密码已发送至邮箱", data);
            }
            case "api/social/login": {
                String socialType = p.getOrDefault("social_type", "");
                String socialId = p.getOrDefault("social_id", "");
                if (socialType.isEmpty() || socialId.isEmpty()) {
                    return error("1005", "第三方账号无效");
                }
                Account account = mAccounts.get(socialType + ":" + socialType + "_" + socialId);
                return login(account != null ? account : newAccount(socialType, socialType + "_" + socialId, ""));
            }
            case "api/phone/sendSms": {
                String phone = p.getOrDefault("phone", "");
                if (phone.isEmpty()) {
                    return error("1003", "手机号不能为空");
                }
                String code = digits(6);
                mSmsCodes.put(p.get("area_code") + phone, code);
                System.out.println("[SdkServer] SMS to +" + p.get("area_code") + " " + phone + ": " + code);
                return ok("验证码已发送", data);
            }
            case "api/phone/register": {
                String key = p.get("area_code") + p.get("phone");
                if (mSmsCodes.get(key) == null || !mSmsCodes.get(key).equals(p.get("code"))) {
                    return error("1004", "验证码错误");
                }
                if (mAccounts.containsKey("phone:" + key)) {
                    return error("1006", "手机号已注册");
                }
                if (p.getOrDefault("password", "").isEmpty()) {
                    return error("1007", "密码不能为空");
                }
                mSmsCodes.remove(key);
                Account account = newAccount("phone", key, p.get("password"));
                account.phone = p.get("phone");
                account.areaCode = p.get("area_code");
                return login(account);
            }
            default:
                break;
        }
        // 以下接口需要已登录的用户
        if (user == null) {
            return error("1001", "用户不存在");
        }
        switch (path) {
            case "api/phone/getBindPhoneStatus":
                if (user.phone.isEmpty()) {
                    return error("1008", "未绑定手机号");
                }
                data.put("phone", user.phone);
                return ok("ok", data);
            case "api/charge/google": {
                if (p.getOrDefault("product_id", "").isEmpty()) {
                    return error("1009", "商品不能为空");
                }
                Order order = new Order();
                order.uid = user.uid;
                order.productId = p.get("product_id");
                order.money = p.get("money");
                String id = "PO" + (mNextId++);
                mOrders.put(id, order);
                data.put("order", id);
                return ok("ok", data);
            }
            case "notify/googlePay/callback": {
                Order order = mOrders.get(p.get("order"));
                if (order == null || !order.uid.equals(user.uid)) {
                    return error("1010", "订单不存在");
                }
                if (!order.productId.equals(p.get("productId"))) {
                    return error("1011", "商品与订单不符");
                }
                order.paid = true;
                return ok("支付成功", data);
            }
            case "api/role/report":
                return ok("角色上报成功：" + p.get("role_name") + " Lv" + p.get("level") + " @" + p.get("server_name"), data);
            case "api/invitation/getCode":
                data.put("code", inviteCode(user));
                return ok("ok", data);
            case "api/invitation/statistic": {
                int people = 0;
                double amount = 0;
                for (Account account : mAccounts.values()) {
                    if (user.uid.equals(account.invitedBy)) {
                        people++;
                        for (Order order : mOrders.values()) {
                            amount += order.paid && order.uid.equals(account.uid) ? Double.parseDouble(order.money) : 0;
                        }
                    }
                }
                data.put("total_amount", String.format("%.2f", amount));
                data.put("total_people", String.valueOf(people));
                return ok("ok", data);
            }
            case "api/invitation/bindInvitation": {
                String code = p.getOrDefault("code", "").trim();
                Account inviter = null;
                for (Account account : mAccounts.values()) {
                    inviter = code.equals(account.inviteCode) ? account : inviter;
                }
                if (code.isEmpty()) {
                    return error("1012", "邀请码不能为空");
                } else if (inviter == null) {
                    return error("1013", "邀请码不存在");
                } else if (inviter == user) {
                    return error("1014", "不能绑定自己的邀请码");
                } else if (user.invitedBy != null) {
                    return error("1015", "已绑定过邀请码");
                }
                user.invitedBy = inviter.uid;
                data.put("is_bind", true);
                return ok("邀请码绑定成功", data);
            }
            case "api/FacePicture/FaceSwitch": {
                String role = user.uid + ":" + p.get("role_id");
                int num = mFaceAsks.getOrDefault(role, 0) + 1;
                mFaceAsks.put(role, num);
                int level = Integer.parseInt(p.getOrDefault("role_level", "0"));
                data.put("face_status", level >= Integer.parseInt(mSettings.getProperty("face_min_level", "1")) ? "1" : "0");
                data.put("btn_status", mSettings.getProperty("face_button", "0"));
                data.put("num", num);
                return ok("ok", data);
            }
            default:
                return error("404", "unknown path " + path);
        }
    }

    private String accountKey(Map<String, String> p) {
        return "phoneuser".equals(p.get("type")) ? "phone:" + p.get("area_code") + p.get("plat_user_name")
                : "member:" + p.get("plat_user_name");
    }

    private Account byUid(String uid) {
        for (Account account : mAccounts.values()) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    private Account newAccount(String type, String name, String password) {
        Account account = new Account();
        account.uid = String.valueOf(mNextId++);
        account.type = type;
        account.userName = name;
        account.password = password;
        account.createTime = String.valueOf(System.currentTimeMillis() / 1000);
        mAccounts.put(type + ":" + name, account);
        return account;
    }

    private String inviteCode(Account user) {
        if (user.inviteCode == null) {
            user.inviteCode = Integer.toString(Integer.parseInt(user.uid) * 7919 + 100000, 36).toUpperCase();
        }
        return user.inviteCode;
    }

    private Map<String, Object> passwordLogin(Account account, String password) {
        if (account == null) {
            return error("1001", "账号不存在");
        }
        if (!account.password.equals(password)) {
            return error("1002", "密码错误");
        }
        return login(account);
    }

    private Map<String, Object> login(Account account) {
        long now = System.currentTimeMillis() / 1000;
        account.token = UUID.randomUUID().toString();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", account.uid);
        data.put("user_name", account.userName);
        data.put("token", account.token);
        data.put("phone", account.phone);
        data.put("area_code", account.areaCode);
        data.put("login_time", String.valueOf(now));
        data.put("over_time", String.valueOf(now + 7 * 24 * 3600));
        data.put("create_time", account.createTime);
        return ok("登录成功", data);
    }

    private String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(mRandom.nextInt(10));
        }
        return sb.toString();
    }

    private static Map<String, Object> ok(String msg, Map<String, Object> data) {
        Map<String, Object> answer = error("0", msg);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> error(String code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private static Map<String, String> decode(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            List<String> fields = new ArrayList<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                fields.add(json(entry.getKey()) + ":" + json(entry.getValue()));
            }
            return "{" + String.join(",", fields) + "}";
        } else if (value instanceof List) {
            List<String> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                items.add(json(item));
            }
            return "[" + String.join(",", items) + "]";
        } else if (value instanceof Boolean || value instanceof Number) {
            return value.toString();
        }
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
