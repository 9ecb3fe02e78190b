/*
 * Keeps users, login tokens, orders, notes, SMS codes, uploads and view counts in memory, and
 * answers each path through one switch in call, which first looks up the caller from the token.
 * Endpoints that need a user throw Fail(2) through need, while missing or non-numeric input throws
 * Fail(0) through must or num, and call turns any Fail into a reply with that code. Prices, VIP
 * days and score rates are read from the seed's rules object each time they are used. Items keep
 * their seed order, and rank stores each item's position within its nav to break ties in the hot
 * list. Orders placed by pay change a user only when markPaid runs.
 */
package com.norravio.clevertree.host;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the CleverTree API server: every endpoint of api.DevMvpService over in-memory
 * state seeded from clevertree-data.json. Replies are {code, msg, data}; code 1 = ok, 2 = login
 * needed, 0 = refused; every value the app reads is a string.
 */
class Endpoints {

    private static final String[] DETAIL_KEYS = {"press", "test_time", "is_test", "material", "time", "app_detail"};
    private static final String[] NOTE_KEYS = {"note", "content", "chapter", "location", "date"};

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        String id, nickname, avatar, mobile = "", pwd = "", wx = "", gender = "0", signDay = "";
        int coin, score;
        long vipUntil;
        final Set<String> bought = new LinkedHashSet<>();
        final Set<String> fav = new LinkedHashSet<>();
        final Map<String, String> current = new HashMap<>();
        final List<JSONObject> views = new ArrayList<>();
        final List<JSONObject> log = new ArrayList<>();
        final List<JSONObject> invites = new ArrayList<>();
    }

    final Map<String, JSONObject> items = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    String lastOrder;

    private final JSONObject seed;
    private final String base;
    private final Map<String, Integer> rank = new HashMap<>();
    private final Map<String, Integer> viewCount = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final List<JSONObject> notes = new ArrayList<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Random random = new Random();
    private int userSeq = 10000;
    private int noteSeq;

    Endpoints(JSONObject seed, String base) {
        this.seed = seed;
        this.base = base;
        Map<String, Integer> perNav = new HashMap<>();
        for (Object o : seed.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            items.put(item.getString("id"), item);
            rank.put(item.getString("id"), perNav.merge(item.getString("nav_id"), 1, Integer::sum));
        }
    }

    JSONObject call(String path, boolean post, Map<String, String> p, String token, String fileName, byte[] file) {
        User u = token == null ? null : users.get(tokens.get(token));
        try {
            switch (path) {
                case "api/index/nav":
                    return ok(seed.getJSONArray("nav"));
                case "api/index/type": {
                    JSONArray a = new JSONArray();
                    for (Object o : seed.getJSONArray("categories")) {
                        JSONObject c = (JSONObject) o;
                        if (inNav(c, p)) {
                            a.add(obj("id", c.getString("id"), "title", c.getString("title"), "image", img(c.getString("image"))));
                        }
                    }
                    return ok(a);
                }
                case "api/index/banner": {
                    JSONArray a = new JSONArray();
                    for (Object o : seed.getJSONArray("banners")) {
                        JSONObject b = (JSONObject) o;
                        if (b.getString("nav_id").equals(p.get("nav_id"))) {
                            a.add(obj("image", img(b.getString("image")), "url", b.getString("url")));
                        }
                    }
                    return ok(a);
                }
                case "api/index/course": {
                    List<JSONObject> l = list(p);
                    if ("1".equals(p.get("type"))) {
                        l.sort(Comparator.comparing((JSONObject i) -> i.getString("created")).reversed());
                    }
                    return ok(page(views(l, u), p));
                }
                case "api/index/hot": {
                    List<JSONObject> l = list(p);
                    l.sort(Comparator.comparing((JSONObject i) -> -viewCount.getOrDefault(i.getString("id"), 0))
                            .thenComparing(i -> rank.get(i.getString("id"))));
                    return ok(page(views(l, u), p));
                }
                case "api/index/recentView": {
                    Set<String> ids = new LinkedHashSet<>();
                    for (JSONObject v : reversed(need(u).views)) {
                        ids.add(v.getString("channel_id"));
                    }
                    List<JSONObject> l = new ArrayList<>();
                    for (String id : ids) {
                        if (inNav(items.get(id), p)) {
                            l.add(items.get(id));
                        }
                    }
                    return ok(page(views(l, u), p));
                }
                case "api/index/search": {
                    String key = p.getOrDefault("key_word", "").toLowerCase();
                    List<JSONObject> l = list(p);
                    l.removeIf(i -> !i.getString("name").toLowerCase().contains(key));
                    return ok(page(views(l, u), p));
                }
                case "api/classify/classifyList": {
                    String type = p.get("type");
                    List<JSONObject> l = list(p);
                    if (!isAll(type)) {
                        l.removeIf(i -> !type.equals(i.getString("category")));
                    }
                    return ok(page(views(l, u), p));
                }
                case "api/index/detail": {
                    JSONObject i = item(p);
                    JSONObject d = view(i, u);
                    for (String k : DETAIL_KEYS) {
                        d.put(k, str(i, k));
                    }
                    d.put("isPurchase", flag(u != null && u.bought.contains(i.getString("id"))));
                    d.put("status", flag(u != null && u.fav.contains(i.getString("id"))));
                    return ok(d);
                }
                case "api/index/vipStatus":
                    return ok(obj("is_vip", flag(vip(need(u))), "vip_time", vipTime(u)));
                case "api/personal/purchased": {
                    String type = p.get("type");
                    List<String> ids = new ArrayList<>("4".equals(type) ? need(u).fav : need(u).bought);
                    Collections.reverse(ids);
                    List<JSONObject> l = new ArrayList<>();
                    for (String id : ids) {
                        if (isAll(type) || "4".equals(type) || type.equals(items.get(id).getString("nav_id"))) {
                            l.add(items.get(id));
                        }
                    }
                    return ok(page(views(l, u), p));
                }
                case "api/sms/send": {
                    String mobile = must(p, "mobile");
                    String code = String.valueOf(1000 + random.nextInt(9000));
                    codes.put(mobile, code);
                    System.out.println("[ApiServer] SMS " + p.get("event") + " code for " + mobile + ": " + code);
                    return ok(null, "验证码已发送");
                }
                case "api/sms/check":
                    checkCode(p);
                    return ok(null, "验证成功");
                case "api/login/mobileLogin": {
                    String mobile = checkCode(p);
                    User n = byMobile(mobile);
                    if (n == null) {
                        n = newUser("用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
                        n.mobile = mobile;
                        invited(n, p.get("invite_id"));
                    }
                    return ok(login(n), "登录成功");
                }
                case "api/login/login": {
                    User n = byMobile(p.get("account"));
                    if (n == null || n.pwd.isEmpty() || !n.pwd.equals(p.get("password"))) {
                        throw new Fail(0, "账号或密码错误");
                    }
                    return ok(login(n), "登录成功");
                }
                case "api/login/forgetPwd": {
                    User n = byMobile(p.get("phone"));
                    if (n == null) {
                        throw new Fail(0, "该手机号未注册");
                    }
                    n.pwd = must(p, "captcha");
                    return ok(null, "密码重置成功");
                }
                case "api/login/setPwd":
                    need(u).pwd = must(p, "pwd");
                    return ok(null, "设置成功");
                case "api/login/wxLoginApp": {
                    String code = must(p, "code");
                    User n = null;
                    for (User x : users.values()) {
                        if (code.equals(x.wx)) {
                            n = x;
                        }
                    }
                    if (n == null) {
                        n = newUser("微信用户");
                        n.wx = code;
                    }
                    return ok(login(n), "登录成功");
                }
                case "api/login/bindAccount":
                case "api/personal/changemobile": {
                    need(u);
                    String mobile = checkCode(p);
                    User other = byMobile(mobile);
                    if (other != null && other != u) {
                        throw new Fail(0, "该手机号已绑定其他账号");
                    }
                    u.mobile = mobile;
                    return ok(profile(u), "绑定成功");
                }
                case "api/login/cancellation":
                    users.remove(need(u).id);
                    tokens.values().removeIf(u.id::equals);
                    return ok(null, "账号已注销");
                case "api/personal/profile":
                    need(u);
                    if (post) {
                        u.nickname = keep(p, "nickname", u.nickname);
                        u.gender = keep(p, "gender", u.gender);
                        u.avatar = keep(p, "avatar", u.avatar);
                        return ok(profile(u), "修改成功");
                    }
                    return ok(profile(u));
                case "api/common/upload": {
                    need(u);
                    if (file == null) {
                        throw new Fail(0, "请选择文件");
                    }
                    String name = (files.size() + 1) + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                    files.put(name, file);
                    return ok(obj("url", base + "file/" + name), "上传成功");
                }
                case "api/personal/signIn": {
                    String today = fmt("yyyy-MM-dd", System.currentTimeMillis());
                    if (today.equals(need(u).signDay)) {
                        throw new Fail(0, "今天已经签到过了");
                    }
                    int score = rule("sign_score");
                    u.signDay = today;
                    u.score += score;
                    u.log.add(log("1", score));
                    return ok(profile(u), "签到成功，积分+" + score);
                }
                case "api/personal/signLog": {
                    JSONObject r = page(reversed(need(u).log), p);
                    r.put("score", String.valueOf(u.score));
                    return ok(r);
                }
                case "api/pay/scoreToCoin": {
                    int rate = rule("score_per_coin");
                    if (!post) {
                        return ok(obj("coin", String.valueOf(need(u).score / rate), "score", String.valueOf(u.score)));
                    }
                    need(u);
                    int coin = num(must(p, "coin"));
                    if (coin <= 0) {
                        throw new Fail(0, "请输入正确的数量");
                    }
                    if (u.score < coin * rate) {
                        throw new Fail(0, "积分不足");
                    }
                    u.score -= coin * rate;
                    u.coin += coin;
                    u.log.add(log("2", coin * rate));
                    return ok(obj("coin", String.valueOf(u.coin)), "兑换成功，智慧币+" + coin);
                }
                case "api/pay/scoreToVip": {
                    int score = rule("vip_score");
                    if (need(u).score < score) {
                        throw new Fail(0, "积分不足，兑换需要" + score + "积分");
                    }
                    u.score -= score;
                    u.log.add(log("2", score));
                    addVip(u, rule("vip_score_days"));
                    return ok(profile(u), "兑换成功，会员已延长" + rule("vip_score_days") + "天");
                }
                case "api/pay/payConfig":
                    return ok(seed.getJSONArray("pay_config"));
                case "api/pay/chargeList":
                    return ok(obj("moneys", String.valueOf(need(u).coin), "data", seed.getJSONArray("charges")));
                case "api/pay/pay":
                    return pay(need(u), p);
                case "api/pay/consumeCoin": {
                    need(u);
                    JSONObject i = item(p);
                    String id = i.getString("id");
                    if (u.bought.contains(id)) {
                        throw new Fail(0, "您已购买过该内容");
                    }
                    int price = num(i.getString("coin"));
                    if (u.coin < price) {
                        throw new Fail(0, "智慧币不足，请先充值");
                    }
                    u.coin -= price;
                    u.bought.add(id);
                    return ok(obj("moneys", String.valueOf(u.coin)), "购买成功");
                }
                case "api/personal/book": {
                    need(u);
                    String id = item(p).getString("id");
                    if ("1".equals(p.get("status"))) {
                        u.fav.remove(id);
                        u.fav.add(id);
                        return ok(null, "收藏成功");
                    }
                    if ("2".equals(p.get("status"))) {
                        u.fav.remove(id);
                        return ok(null, "已取消收藏");
                    }
                    throw new Fail(0, "参数错误");
                }
                case "api/index/addView": {
                    need(u);
                    String id = item(p).getString("id");
                    u.views.add(obj("channel_id", id, "at", System.currentTimeMillis()));
                    viewCount.merge(id, 1, Integer::sum);
                    return ok(null);
                }
                case "api/index/viewList": {
                    Map<String, JSONArray> days = new LinkedHashMap<>();
                    for (JSONObject v : reversed(need(u).views)) {
                        long at = v.getLongValue("at");
                        JSONObject i = items.get(v.getString("channel_id"));
                        days.computeIfAbsent(fmt("yyyy-MM-dd", at), d -> new JSONArray()).add(obj("time", fmt("HH:mm", at),
                                "channel_name", i.getString("name"), "channel_id", i.getString("id"), "nav_id", i.getString("nav_id")));
                    }
                    List<JSONObject> l = new ArrayList<>();
                    days.forEach((d, a) -> l.add(obj("date", d, "detail", a)));
                    return ok(page(l, p));
                }
                case "api/index/addCurrent": {
                    need(u);
                    String id = item(p).getString("id");
                    String current = must(p, "current");
                    try {
                        Double.parseDouble(current);
                    } catch (NumberFormatException e) {
                        throw new Fail(0, "参数错误");
                    }
                    u.current.put(id, current);
                    return ok(null);
                }
                case "api/index/addNote": {
                    need(u);
                    JSONObject n = obj("id", String.valueOf(++noteSeq), "user_id", u.id, "channel_id", item(p).getString("id"));
                    for (String k : NOTE_KEYS) {
                        n.put(k, p.getOrDefault(k, ""));
                    }
                    notes.add(n);
                    return ok(obj("id", n.getString("id")), "笔记添加成功");
                }
                case "api/index/editNote": {
                    JSONObject n = note(need(u), p);
                    for (String k : NOTE_KEYS) {
                        n.put(k, p.getOrDefault(k, n.getString(k)));
                    }
                    return ok(null, "修改成功");
                }
                case "api/index/delNote":
                    notes.remove(note(need(u), p));
                    return ok(null, "删除成功");
                case "api/index/noteList": {
                    need(u);
                    List<JSONObject> l = new ArrayList<>();
                    for (JSONObject n : reversed(notes)) {
                        if (u.id.equals(n.getString("user_id"))) {
                            JSONObject i = items.get(n.getString("channel_id"));
                            JSONObject c = new JSONObject(new HashMap<>(n));
                            c.put("name", i.getString("name"));
                            c.put("cover", img(i.getString("cover")));
                            l.add(c);
                        }
                    }
                    return ok(page(l, p));
                }
                case "api/index/chapterNote": {
                    need(u);
                    String id = item(p).getString("id");
                    JSONArray a = new JSONArray();
                    for (JSONObject n : notes) {
                        if (u.id.equals(n.getString("user_id")) && id.equals(n.getString("channel_id"))) {
                            a.add(n);
                        }
                    }
                    return ok(a);
                }
                case "api/personal/downloadNovel": {
                    need(u);
                    JSONObject i = item(p);
                    if (i.getJSONArray("chapters") == null) {
                        throw new Fail(0, "该内容没有电子书");
                    }
                    return ok(base + "epub/" + i.getString("id") + ".epub");
                }
                case "api/personal/problem":
                    feedback.add(obj("user_id", need(u).id, "mobile", p.getOrDefault("mobile", ""), "content", must(p, "content"),
                            "createtime", fmt("yyyy-MM-dd HH:mm", System.currentTimeMillis())));
                    return ok(null, "提交成功，感谢您的反馈");
                case "api/index/inviteList":
                    return ok(page(reversed(need(u).invites), p));
                case "api/personal/about": {
                    JSONObject about = seed.getJSONObject("about").getJSONObject(p.getOrDefault("type", "2"));
                    if (about == null) {
                        throw new Fail(0, "内容不存在");
                    }
                    return ok(about);
                }
                default:
                    throw new Fail(0, "接口不存在: " + path);
            }
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        }
    }

    /** Places an order; it stays unpaid until a test calls ApiServer.markPaid. */
    private JSONObject pay(User u, Map<String, String> p) {
        String type = p.get("type");
        JSONObject channel = null;
        for (Object o : seed.getJSONArray("pay_config")) {
            if (((JSONObject) o).getString("id").equals(p.get("pay_id"))) {
                channel = (JSONObject) o;
            }
        }
        if (channel == null || !("1".equals(type) || "2".equals(type))) {
            throw new Fail(0, "参数错误");
        }
        String money = "1".equals(type) ? seed.getJSONObject("rules").getString("vip_money") : must(p, "money");
        int coin = 0;
        if ("2".equals(type)) {
            coin = num(money) * rule("coin_per_yuan");
            for (Object o : seed.getJSONArray("charges")) {
                if (money.equals(((JSONObject) o).getString("money"))) {
                    coin = num(((JSONObject) o).getString("coin"));
                }
            }
        }
        String id = fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + (orders.size() + 1);
        orders.put(id, obj("id", id, "user_id", u.id, "type", type, "money", money, "coin", String.valueOf(coin), "paid", "0"));
        lastOrder = id;
        String subject = "1".equals(type) ? "年度会员" : coin + "智慧币";
        if ("alipaywap".equals(channel.getString("type"))) {
            return ok("app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + id + "&total_amount=" + money + "&subject=" + subject, "下单成功");
        }
        JSONObject info = obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "wx" + id, "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return ok(obj("order_id", id, "pay_info", info.toJSONString()), "下单成功");
    }

    void markPaid(String id) {
        JSONObject order = orders.get(id);
        if (order == null || "1".equals(order.getString("paid"))) {
            return;
        }
        order.put("paid", "1");
        User u = users.get(order.getString("user_id"));
        if (u == null) {
            return;
        }
        if ("1".equals(order.getString("type"))) {
            addVip(u, rule("vip_days"));
        } else {
            u.coin += num(order.getString("coin"));
        }
    }

    private User newUser(String nickname) {
        User u = new User();
        u.id = String.valueOf(++userSeq);
        u.nickname = nickname;
        u.avatar = img("avatar");
        users.put(u.id, u);
        return u;
    }

    /** Credits the inviter (param invite_id, the id in the invitation link) for a new user. */
    private void invited(User n, String inviterId) {
        User inviter = inviterId == null ? null : users.get(inviterId);
        if (inviter != null) {
            int score = rule("invite_score");
            inviter.score += score;
            inviter.log.add(log("3", score));
            inviter.invites.add(obj("username", n.nickname, "mobile", n.mobile, "score", String.valueOf(score),
                    "createtime", fmt("yyyy-MM-dd HH:mm", System.currentTimeMillis())));
        }
    }

    private JSONObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return obj("token", token, "id", u.id, "is_pwd", flag(!u.pwd.isEmpty()), "is_account", flag(!u.mobile.isEmpty()));
    }

    private JSONObject profile(User u) {
        return obj("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender, "mobile", u.mobile,
                "is_sign", flag(fmt("yyyy-MM-dd", System.currentTimeMillis()).equals(u.signDay)), "is_vip", flag(vip(u)),
                "vip_time", vipTime(u), "coin", String.valueOf(u.coin), "score", String.valueOf(u.score),
                "is_pwd", flag(!u.pwd.isEmpty()), "is_account", flag(!u.mobile.isEmpty()));
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && !mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Checks and uses up the SMS code (captcha) sent to mobile; returns the mobile. */
    private String checkCode(Map<String, String> p) {
        String mobile = must(p, "mobile");
        if (!must(p, "captcha").equals(codes.get(mobile))) {
            throw new Fail(0, "验证码错误");
        }
        codes.remove(mobile);
        return mobile;
    }

    private JSONObject note(User u, Map<String, String> p) {
        for (JSONObject n : notes) {
            if (n.getString("id").equals(p.get("note_id")) && u.id.equals(n.getString("user_id"))) {
                return n;
            }
        }
        throw new Fail(0, "笔记不存在");
    }

    private JSONObject item(Map<String, String> p) {
        JSONObject i = items.get(p.get("channel_id"));
        if (i == null) {
            throw new Fail(0, "内容不存在");
        }
        return i;
    }

    /** The fields of an item in lists, with the user's progress. */
    private JSONObject view(JSONObject i, User u) {
        String id = i.getString("id");
        JSONObject v = obj("id", id, "channel_id", id, "cover", img(i.getString("cover")));
        for (String k : new String[]{"name", "synopsis", "author", "coin", "vip_coin", "vip_free", "nav_id", "material_type"}) {
            v.put(k, str(i, k));
        }
        v.put("is_read", flag(u != null && u.current.containsKey(id)));
        v.put("current", u == null ? "0" : u.current.getOrDefault(id, "0"));
        return v;
    }

    private List<JSONObject> views(List<JSONObject> l, User u) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject i : l) {
            r.add(view(i, u));
        }
        return r;
    }

    private List<JSONObject> list(Map<String, String> p) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject i : items.values()) {
            if (inNav(i, p)) {
                l.add(i);
            }
        }
        return l;
    }

    private static boolean inNav(JSONObject o, Map<String, String> p) {
        return isAll(p.get("nav_id")) || p.get("nav_id").equals(o.getString("nav_id"));
    }

    private static boolean isAll(String id) {
        return id == null || id.isEmpty() || "0".equals(id) || "-1".equals(id);
    }

    private static JSONObject page(List<JSONObject> all, Map<String, String> p) {
        int page = Math.max(1, intOr(p.get("page"), 1));
        int per = Math.max(1, intOr(p.get("per_page"), 10));
        int from = (int) Math.min(all.size(), (long) (page - 1) * per);
        int to = Math.min(all.size(), from + per);
        return obj("total", String.valueOf(all.size()), "current_page", String.valueOf(page), "per_page", String.valueOf(per),
                "data", new JSONArray(new ArrayList<>(all.subList(from, to))));
    }

    private static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private boolean vip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    private String vipTime(User u) {
        return u.vipUntil > 0 ? fmt("yyyy-MM-dd", u.vipUntil) : "";
    }

    private void addVip(User u, int days) {
        u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + days * 86400000L;
    }

    private JSONObject log(String type, int score) {
        return obj("type", type, "score", String.valueOf(score), "time", fmt("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
    }

    private int rule(String key) {
        return num(seed.getJSONObject("rules").getString(key));
    }

    private String img(String name) {
        return name.startsWith("http") ? name : base + "img/" + name + ".png";
    }

    private static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static String str(JSONObject o, String key) {
        String s = o.getString(key);
        return s == null ? "" : s;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String must(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new Fail(0, "缺少参数" + key);
        }
        return v;
    }

    private static String keep(Map<String, String> p, String key, String old) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? old : v;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(0, "参数错误");
        }
    }

    private static int intOr(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static User need(User u) {
        if (u == null) {
            throw new Fail(2, "请先登录");
        }
        return u;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.put((String) kv[k], kv[k + 1]);
        }
        return o;
    }

    private static JSONObject ok(Object data) {
        return ok(data, "ok");
    }

    private static JSONObject ok(Object data, String msg) {
        return reply(1, msg, data);
    }

    static JSONObject reply(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data == null ? new JSONObject() : data);
    }
}
