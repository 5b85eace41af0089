/*
 * Stand-in for the app's server (the 诚信贷 member-shop API the app reaches at http://127.0.0.1:8080/).
 * In memory, plain JDK HttpServer + fastjson. Routes on the `s` query parameter as the app spells it
 * ("api/mine", "Api_Address/addressList", ...), reads form bodies (UTF-8) and answers
 * {"code":200,"msg":"...","data":{...}} or a non-200 code with the message the app shows. Every answer is
 * computed from its state. rechargeOrder / wxPayOrder answer raw {token_id, status, message}; the recharge page is
 * GET /mall/wft/rechargeMoney.php?id=N; any other GET is an image path and gets a PNG of one colour that the path picks.
 * The Java API stands for what happens outside the app: the SMS (lastCode), following the official account
 * (follow), money arriving (credit), the registration switch (setRegSwitch) and the server going out of reach
 * (setOffline: every request answered 503).
 */
package com.renvato.honesty_loan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StandInServer {
    /** Key of the HttpServer in the system properties: one port per JVM, even across class loaders. */
    private static final String KEY = "honesty_loan.standInServer";
    private static final String QR = "/Public/Uploads/qr.png", HEAD = "/Public/Uploads/head.png", SHOP = "诚信贷商城";
    private static final String RATE = "2";
    private static final BigDecimal SUSPEND_LINE = new BigDecimal("10.00"), DAY_LIMIT = new BigDecimal("5000.00");
    private static final String[] STATUS = {"待支付", "待收货", "已完成"};
    private static final String ZERO = "zero", GROUP = "group", RECOM = "recom";
    private static StandInServer instance;
    /** Placeholder image colours; a path picks one, so neighbours (goods/1.png, goods/2.png) differ. */
    private static final int[] COLOURS = {0x4A90E2, 0x50B36B, 0xF5A623, 0x9B59B6, 0xE86A5A, 0x2BB3B1, 0x8D6E63, 0x5C6BC0};
    private static final Map<Integer, byte[]> pngs = new HashMap<>();

    private final Random random = new Random();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Goods> goods = new ArrayList<>();
    private int regSwitch, seq;
    private volatile boolean offline;

    static class Account {
        int id, leader;
        String phone, password, code, wxname, openid = "", unionid = "";
        BigDecimal money = BigDecimal.ZERO;
        boolean frozen;
        final List<JSONObject> addresses = new ArrayList<>(), records = new ArrayList<>(), messages = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final Map<Integer, JSONObject> cash = new TreeMap<>();
    }

    static class Goods {
        String id, name, img, kind;
        BigDecimal price;
        int sellnum;
    }

    static class Order {
        String id, date, paidDay;
        Goods goods;
        int num, status, payWay;
        BigDecimal price;
        JSONObject address;
    }

    /** A refused request: answered as {"code":code,"msg":msg}. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Binds 127.0.0.1:8080 once per JVM (later calls reuse it) and resets all state to the seed. */
    public static synchronized StandInServer start() {
        if (instance == null) instance = new StandInServer();
        synchronized (instance) {
            instance.seed();
        }
        HttpServer http = (HttpServer) System.getProperties().get(KEY);
        try {
            if (http == null) {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
                http.start();
                System.getProperties().put(KEY, http);
            } else {
                http.removeContext("/");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", instance::handle);
        return instance;
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The account follows the official account (WeChat's notice): it gets an openid. */
    public synchronized void follow(String phone) {
        account(phone).openid = "o" + hex();
    }

    /** Money arrives on the account: balance and a wallet record, nothing else. */
    public synchronized void credit(String phone, String amount) {
        Account a = account(phone);
        BigDecimal v = new BigDecimal(amount);
        a.money = a.money.add(v);
        record(a, v, 1, "充值");
    }

    public synchronized void setRegSwitch(int value) {
        regSwitch = value;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void stop() {
        HttpServer http = (HttpServer) System.getProperties().remove(KEY);
        if (http != null) http.stop(0);
    }

    private Account account(String phone) {
        Account a = byPhone(phone);
        if (a == null) throw new IllegalArgumentException("no account for " + phone);
        return a;
    }

    private void seed() {
        accounts.clear();
        tokens.clear();
        codes.clear();
        goods.clear();
        regSwitch = 1;
        seq = 0;
        offline = false;
        Account official = newAccount("13800138000", "123456");
        official.wxname = "诚信贷官方";
        official.openid = "o" + hex();
        addGoods(ZERO, "0元试用 护手霜", "0");
        addGoods(ZERO, "0元试用 保湿面膜", "0");
        addGoods(GROUP, "炫彩粉底液", "59.90");
        addGoods(GROUP, "净透洁面乳", "39.90");
        addGoods(GROUP, "清爽防晒霜", "69.00");
        for (int i = 1; i <= 15; i++) addGoods(RECOM, "精选好物 " + i, (10 * i + 9) + ".90");
    }

    private void addGoods(String kind, String name, String price) {
        Goods g = new Goods();
        g.id = String.valueOf(goods.size() + 1);
        g.name = name;
        g.kind = kind;
        g.price = new BigDecimal(price);
        g.img = "/Public/Uploads/goods/" + g.id + ".png";
        goods.add(g);
    }

    private Account newAccount(String phone, String password) {
        Account a = new Account();
        a.id = accounts.size() + 1;
        a.phone = phone;
        a.password = password;
        a.code = String.valueOf(100000 + a.id);
        a.wxname = "用户" + phone.substring(phone.length() - 4);
        accounts.put(a.id, a);
        return a;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (offline) {
                send(ex, 503, "text/plain; charset=utf-8", "offline");
                return;
            }
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            form(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
            String path = ex.getRequestURI().getPath();
            if (p.containsKey("s")) {
                Object answer;
                synchronized (this) {
                    answer = api(p.get("s"), p);
                }
                send(ex, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect));
            } else if (path.endsWith("/mall/wft/rechargeMoney.php")) {
                send(ex, 200, "text/html; charset=utf-8", rechargePage(p.get("id")));
            } else if ("GET".equals(ex.getRequestMethod())) {
                byte[] png = png(COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)]);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void form(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static synchronized byte[] png(int colour) {
        byte[] pngBytes = pngs.get(colour);
        if (pngBytes == null) {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) img.setRGB(i % 8, i / 8, colour);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            pngBytes = out.toByteArray();
            pngs.put(colour, pngBytes);
        }
        return pngBytes;
    }

    private static String rechargePage(String id) {
        String userid = String.valueOf(num(id, 0));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>充值</title></head><body>"
                + "<p>充值金额（元）</p><input id=\"money\" type=\"number\" placeholder=\"请输入充值金额\">"
                + "<button id=\"pay\" onclick=\"window.t.js_recharge(String(" + userid
                + "), document.getElementById('money').value)\">立即充值</button></body></html>";
    }

    // ---------------------------------------------------------------- API

    private Object api(String s, Map<String, String> p) {
        try {
            switch (s) {
                case "Api_Order/rechargeOrder": {
                    Account a = accounts.get(num(p.get("userid"), -1));
                    BigDecimal v = money(p.get("money"));
                    if (a == null) return raw("用户不存在");
                    return v == null || v.signum() <= 0 ? raw("充值金额错误") : raw(null);
                }
                case "Api_Order/wxPayOrder": {
                    Account a = accounts.get(num(p.get("userid"), -1));
                    Order o = a == null ? null : find(a, p.get("oid"));
                    if (o == null) return raw("订单不存在");
                    return o.status != 0 ? raw("订单已支付") : raw(null);
                }
                case "api/appRegSwitch":
                    return ok(obj("appRegSwitch", regSwitch));
                case "api/sendCode": {
                    String phone = p.getOrDefault("phone", "");
                    check(phone.matches("\\d{11}"), "请输入正确的手机号");
                    if ("1".equals(p.get("flag"))) check(byPhone(phone) != null, "该手机号未注册");
                    else check(byPhone(phone) == null, "该手机号已注册");
                    codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                    return ok(null);
                }
                case "api/register": {
                    String phone = p.getOrDefault("phone", "");
                    check(byPhone(phone) == null, "该手机号已注册");
                    checkCode(phone, p.get("code"), p.get("password"));
                    Account a = newAccount(phone, p.get("password"));
                    return ok(obj("token", "", "userid", a.id, "openid", ""));
                }
                case "api/userlogin": {
                    Account a = byPhone(p.get("phone"));
                    check(a != null && a.password.equals(p.get("password")), "手机号或密码错误");
                    return ok(login(a));
                }
                case "api/loginWX": {
                    String unionid = p.getOrDefault("unionid", "");
                    Account a = accounts.values().stream().filter(x -> !unionid.isEmpty() && unionid.equals(x.unionid))
                            .findFirst().orElse(null);
                    check(a != null, "该微信未绑定账号，请先用手机号登录");
                    return ok(login(a));
                }
                case "api/changepwd": {
                    Account a = byPhone(p.get("phone"));
                    check(a != null, "该手机号未注册");
                    checkCode(a.phone, p.get("code"), p.get("password"));
                    a.password = p.get("password");
                    return ok(null);
                }
                case "api/getSubscriptionEwmUrl":
                    return ok(obj("ewm", QR, "tip", "保存二维码并跳转至微信"));
                case "api/getBannerList": {
                    List<JSONObject> list = new ArrayList<>();
                    for (int i = 1; i <= 3; i++) {
                        list.add(obj("id", "" + i, "bannerImg", "/Public/Uploads/banner/" + i + ".png",
                                "bannerName", "活动" + i, "bannerUrl", ""));
                    }
                    return ok(obj("list", list));
                }
                case "api/getHomeType": {
                    String[] names = {"安逗贷", "美妆", "数码", "家居", "食品"};
                    List<JSONObject> list = new ArrayList<>();
                    for (int i = 0; i < names.length; i++) {
                        list.add(obj("id", i + 1, "typeName", names[i], "typeImg", "/Public/Uploads/type/" + (i + 1) + ".png"));
                    }
                    return ok(obj("list", list));
                }
                case "api/getHomeZeroBuy":
                    return ok(page(goodsOf(ZERO), p));
                case "api/getHomePinTuan":
                    return ok(page(goodsOf(GROUP), p));
                case "api/getHomeMoreTJ":
                    return ok(page(goodsOf(RECOM), p));
                default:
                    return ok(own(s, p, user(p)));
            }
        } catch (Refusal r) {
            return obj("code", r.code, "msg", r.getMessage());
        }
    }

    /** The calls about an account's own data (token and userid checked). */
    private Object own(String s, Map<String, String> p, Account me) {
        switch (s) {
            case "api/mine":
                return obj("id", me.id, "code", me.code, "type", typeName(me), "wxname", me.wxname,
                        "count", me.messages.stream().filter(m -> !m.getBooleanValue("is_read")).count(),
                        "apply_num", team(me).size(), "is_add_leader", 1, "money", me.money, "phone", me.phone,
                        "is_bind_wx", me.unionid.isEmpty() ? 0 : 1, "chargeMoneyPower", 1, "rate", RATE);
            case "api/logout":
                tokens.remove(p.get("token"));
                return null;
            case "api/bindWX": {
                String unionid = p.getOrDefault("unionid", "");
                check(!unionid.isEmpty(), "微信授权失败");
                check(accounts.values().stream().noneMatch(a -> a != me && unionid.equals(a.unionid)), "该微信已绑定其他账号");
                me.unionid = unionid;
                return null;
            }
            case "api/getSuperior":
                return me.leader == 0 ? new JSONObject() : member(accounts.get(me.leader));
            case "api/addLeader": {
                String code = p.getOrDefault("code", "").trim();
                Account l = accounts.values().stream().filter(a -> a.code.equals(code)).findFirst().orElse(null);
                check(l != null, "领导码不存在");
                check(l != me, "不能填写自己的会员码");
                for (Account a = l; a != null; a = accounts.get(a.leader)) check(a != me, "不能填写自己团队成员的会员码");
                me.leader = l.id;
                message(me, "绑定领导成功", "您已绑定领导" + l.wxname + "（会员码" + l.code + "）");
                message(l, "新成员加入", "会员" + me.wxname + "（会员码" + me.code + "）已加入您的团队");
                return member(l);
            }
            case "Api_Team/teamList": {
                List<Account> team = team(me);
                JSONObject data = page(team.stream().map(a -> member(a).fluentPut("typeName", typeName(a))
                        .fluentPut("is_frozen", a.frozen ? 1 : 0).fluentPut("is_distributor", team(a).isEmpty() ? 0 : 1))
                        .collect(Collectors.toList()), p);
                Account leader = accounts.get(me.leader);
                return data.fluentPut("count", team.size()).fluentPut("_class", Math.min(4, 1 + team.size() / 5))
                        .fluentPut("superior", leader == null ? "" : leader.wxname);
            }
            case "Api_Message/messageList":
                return page(me.messages, p).fluentPut("count",
                        me.messages.stream().filter(m -> !m.getBooleanValue("is_read")).count());
            case "Api_Message/messageDetail": {
                JSONObject m = me.messages.stream().filter(x -> x.getString("id").equals(p.get("id"))).findFirst().orElse(null);
                check(m != null, "消息不存在");
                m.put("is_read", true);
                return obj("title", m.get("title"), "add_time", m.get("add_time"), "message", m.get("message"));
            }
            case "Api_Address/addressList":
                return page(me.addresses.stream().map(StandInServer::area).collect(Collectors.toList()), p);
            case "Api_Address/addressDetail":
                return address(me, p.get("aid"));
            case "Api_Address/addAddress":
            case "Api_Address/editAddress": {
                boolean add = s.equals("Api_Address/addAddress");
                JSONObject a = add ? new JSONObject() : address(me, p.get("aid"));
                for (String k : new String[]{"name", "phone", "city", "address"}) {
                    check(!p.getOrDefault(k, "").trim().isEmpty(), k.equals("name") ? "请输入收货人姓名"
                            : k.equals("phone") ? "请输入联系电话" : k.equals("city") ? "请选择地区" : "请输入详细收货地址");
                }
                List<String> parts = new ArrayList<>();
                for (String x : p.get("city").split(",")) if (!x.trim().isEmpty()) parts.add(x.trim());
                check(parts.size() >= 2, "请选择地区");
                a.fluentPut("name", p.get("name").trim()).fluentPut("phone", p.get("phone").trim())
                        .fluentPut("province", parts.get(0)).fluentPut("city", parts.get(1))
                        .fluentPut("zone", parts.size() > 2 ? parts.get(2) : "").fluentPut("address", p.get("address").trim());
                if (add) {
                    me.addresses.add(a.fluentPut("id", ++seq).fluentPut("openid", me.openid)
                            .fluentPut("type", me.addresses.isEmpty() ? 1 : 0));
                }
                return null;
            }
            case "Api_Address/delAddress": {
                JSONObject a = address(me, p.get("aid"));
                me.addresses.remove(a);
                if (a.getIntValue("type") == 1 && !me.addresses.isEmpty()) me.addresses.get(0).put("type", 1);
                return null;
            }
            case "Api_Address/setAddress": {
                JSONObject a = address(me, p.get("aid"));
                me.addresses.forEach(x -> x.put("type", x == a ? 1 : 0));
                return null;
            }
            case "Api_Order/browseOrder": {
                Goods g = goods(p.get("goodsId"));
                JSONObject def = me.addresses.stream().filter(a -> a.getIntValue("type") == 1).findFirst().orElse(null);
                return obj("type", type(me), "address", def == null ? null : area(def), "money", me.money,
                        "userStatus", me.frozen ? "1" : "0", "topid", String.valueOf(me.leader),
                        "todayCanPay", todayCanPay(me), "is_admin", 0, "goodsInfo", goods(g));
            }
            case "Api_Order/addOrder": {
                Goods g = goods(p.get("goodsId"));
                int num = num(p.get("num"), 0), payWay = num(p.get("payWay"), 0);
                check(num >= 1, "购买数量错误");
                JSONObject a = me.addresses.stream().filter(x -> x.getString("id").equals(p.get("aid"))).findFirst().orElse(null);
                check(a != null, "请选择收货地址");
                check(payWay == 1 || payWay == 2, "请选择支付方式");
                Order o = new Order();
                Date now = new Date();
                o.id = "WXD" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + (++seq);
                o.date = new SimpleDateFormat("yyyy.MM.dd").format(now);
                o.goods = g;
                o.num = num;
                o.payWay = payWay;
                o.price = g.price.multiply(BigDecimal.valueOf(num));
                o.address = area(a);
                me.orders.add(0, o);
                return obj("price", o.price, "orderId", o.id, "shop_name", SHOP);
            }
            case "Api_Order/payOrder": {
                Order o = order(me, p.get("oid"));
                check(o.status == 0, "订单已支付");
                check(me.money.compareTo(o.price) >= 0, "余额不足");
                check(todayCanPay(me).compareTo(o.price) >= 0, "超出今日可支付额度");
                me.money = me.money.subtract(o.price);
                o.status = 1;
                o.payWay = 2;
                o.paidDay = today();
                o.goods.sellnum += o.num;
                record(me, o.price, 2, "购物支出");
                message(me, "支付成功", "您的订单" + o.id + "已使用余额支付¥" + m(o.price));
                return null;
            }
            case "Api_Order/receiveGoods": {
                Order o = order(me, p.get("oid"));
                check(o.status == 1, o.status == 0 ? "订单未支付" : "订单已完成");
                o.status = 2;
                return null;
            }
            case "Api_Order/getOrderList":
                return page(me.orders.stream().map(o -> obj("orderId", o.id, "price", m(o.price), "status", o.status,
                        "statusText", STATUS[o.status], "buyDate", o.date, "goodsName", o.goods.name, "goodsImg", o.goods.img))
                        .collect(Collectors.toList()), p);
            case "Api_Order/showOrder": {
                Order o = order(me, p.get("orderId"));
                return obj("address", o.address, "goodsInfo", goods(o.goods), "status", o.status,
                        "buyNum", String.valueOf(o.num), "total", o.price, "orderId", o.id, "payWay", o.payWay);
            }
            case "Api_Cash/walletInfo":
                return obj("usermoney", m(me.money), "rate", RATE, "suspend_line", m(SUSPEND_LINE), "accounts",
                        me.cash.values().stream().map(c -> obj("account", c.get("account"), "type", c.get("type"), "id", c.get("id")))
                                .collect(Collectors.toList()));
            case "Api_Cash/getMoney": {
                BigDecimal v = money(p.get("money"));
                check(v != null && v.signum() > 0, "提现金额错误");
                check(v.compareTo(me.money) <= 0, "余额不足");
                me.money = me.money.subtract(v);
                me.frozen |= me.money.compareTo(SUSPEND_LINE) < 0;
                BigDecimal fee = v.multiply(new BigDecimal(RATE)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                record(me, v, 2, "提现");
                JSONObject to = me.cash.get(num(p.get("type"), 0));
                message(me, "提现申请", "您申请提现¥" + m(v) + "，扣除手续费¥" + m(fee) + "，预计到账¥" + m(v.subtract(fee))
                        + (to == null ? "" : "，到账账户：" + to.getString("account")));
                return null;
            }
            case "Api_Cash/getCashRecord":
                return page(me.records, p);
            case "Api_Cash/accountDetail": {
                JSONObject c = me.cash.get(num(p.get("type"), 0));
                return c != null ? c : obj("type", num(p.get("type"), 0), "id", 0, "bankName", "", "bankBranch", "",
                        "name", "", "account", "", "phone", "");
            }
            case "Api_Cash/saveAccount": {
                int type = num(p.get("type"), 0);
                check(type >= 1 && type <= 3, "账户类型错误");
                check(!p.getOrDefault("name", "").trim().isEmpty(), "请输入姓名");
                check(!p.getOrDefault("account", "").trim().isEmpty(), "请输入账号");
                check(type != 3 || !p.getOrDefault("bankName", "").trim().isEmpty(), "请输入开户银行");
                JSONObject old = me.cash.get(type);
                JSONObject c = obj("type", type, "id", old == null ? ++seq : old.getIntValue("id"));
                for (String k : new String[]{"bankName", "bankBranch", "name", "account", "phone"}) {
                    c.put(k, p.getOrDefault(k, "").trim());
                }
                me.cash.put(type, c);
                return null;
            }
            default:
                throw new Refusal(404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- helpers

    private Account user(Map<String, String> p) {
        Account a = accounts.get(num(p.get("userid"), -1));
        if (a == null || !Integer.valueOf(a.id).equals(tokens.get(p.get("token")))) throw new Refusal(401, "请先登录");
        return a;
    }

    private Account byPhone(String phone) {
        return accounts.values().stream().filter(a -> a.phone.equals(phone)).findFirst().orElse(null);
    }

    private JSONObject login(Account a) {
        String token = hex();
        tokens.put(token, a.id);
        return obj("token", token, "userid", a.id, "openid", a.openid);
    }

    private void checkCode(String phone, String code, String password) {
        check(code != null && code.equals(codes.get(phone)), "验证码错误");
        check(password != null && password.length() >= 6, "密码不能少于6位");
        codes.remove(phone);
    }

    private List<Account> team(Account me) {
        return accounts.values().stream().filter(a -> a.leader == me.id).collect(Collectors.toList());
    }

    /** Member level as TeamAdapter draws it: 4 senior (has a team), 9 formal (has paid an order), 10 normal. */
    private int type(Account a) {
        return !team(a).isEmpty() ? 4 : a.orders.stream().anyMatch(o -> o.status > 0) ? 9 : 10;
    }

    private String typeName(Account a) {
        int t = type(a);
        return t == 4 ? "高级会员" : t == 9 ? "正式会员" : "普通会员";
    }

    private JSONObject member(Account a) {
        return obj("id", a.id, "type", type(a), "code", a.code, "headimg", HEAD, "wxname", a.wxname);
    }

    private List<JSONObject> goodsOf(String kind) {
        return goods.stream().filter(g -> g.kind.equals(kind)).map(StandInServer::goods).collect(Collectors.toList());
    }

    private static JSONObject goods(Goods g) {
        return obj("goodsId", g.id, "goodsName", g.name, "goodsImg", g.img, "goodsPrice", g.price, "sellnum", g.sellnum);
    }

    private Goods goods(String id) {
        Goods g = goods.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        check(g != null, "商品不存在");
        return g;
    }

    private static JSONObject address(Account me, String aid) {
        JSONObject a = me.addresses.stream().filter(x -> x.getString("id").equals(aid)).findFirst().orElse(null);
        check(a != null, "地址不存在");
        return a;
    }

    /** An address as the lists show it (AddressListVo.AreaListVo): the full address in one line. */
    private static JSONObject area(JSONObject a) {
        return obj("id", a.get("id"), "name", a.get("name"), "phone", a.get("phone"), "type", a.get("type"),
                "address", a.getString("province") + a.getString("city") + a.getString("zone") + a.getString("address"));
    }

    private static Order find(Account me, String oid) {
        return me.orders.stream().filter(o -> o.id.equals(oid)).findFirst().orElse(null);
    }

    private static Order order(Account me, String oid) {
        Order o = find(me, oid);
        check(o != null, "订单不存在");
        return o;
    }

    private static BigDecimal todayCanPay(Account me) {
        BigDecimal paid = me.orders.stream().filter(o -> today().equals(o.paidDay))
                .map(o -> o.price).reduce(BigDecimal.ZERO, BigDecimal::add);
        return DAY_LIMIT.subtract(paid).max(BigDecimal.ZERO);
    }

    private void record(Account a, BigDecimal amount, int way, String type) {
        a.records.add(0, obj("id", ++seq, "addtime", now(), "money", m(amount), "way", way, "status", 2, "type", type));
    }

    private void message(Account a, String title, String text) {
        a.messages.add(0, obj("id", ++seq, "title", title, "message", text, "add_time", String.valueOf(now()), "is_read", false));
    }

    private static JSONObject page(List<?> all, Map<String, String> p) {
        int page = Math.max(1, num(p.get("page"), 1)), size = Math.max(1, num(p.get("pagesize"), 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return obj("page", page, "pagesize", size, "total", all.size(),
                "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private static JSONObject ok(Object data) {
        return obj("code", 200, "msg", "成功", "data", data == null ? new JSONObject() : data);
    }

    /** The raw answer of rechargeOrder / wxPayOrder: a pay token, or status "1" with the message. */
    private JSONObject raw(String error) {
        return error == null ? obj("token_id", hex(), "status", "", "message", "")
                : obj("token_id", "", "status", "1", "message", error);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static void check(boolean ok, String msg) {
        if (!ok) throw new Refusal(400, msg);
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String m(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String hex() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
