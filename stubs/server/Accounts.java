// Stand-in for the program's API server: accounts, SMS codes, logins and tokens, profiles and the follow relations between users.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Users are registered with a mobile number, an SMS code and a password (or log in with WeChat),
 * and get a fresh token at every login. The SMS codes the server "sends" are kept for the phone
 * they went to; {@link #lastSmsCode(String)} reads them, as the phone's owner would.
 */
public class Accounts {

    private final ApiServer server;
    private final Random random = new Random();
    final Map<Long, Row> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** uid → the uids this user follows */
    private final Map<Long, Set<Long>> follows = new HashMap<>();
    /** uid → the uids this user has blocked */
    private final Map<Long, Set<Long>> blocked = new HashMap<>();
    /** uid → the uids whose feeds this user does not watch */
    private final Map<Long, Set<Long>> notWatched = new HashMap<>();
    /** uid → the uids this user does not allow to see his feeds */
    private final Map<Long, Set<Long>> notAllowed = new HashMap<>();
    /** uid → (uid → remark name) */
    private final Map<Long, Map<Long, String>> remarks = new HashMap<>();
    /** "from:to" → chat relation */
    private final Map<String, Row> chats = new HashMap<>();
    private long lastUid = 10000;
    private long lastChatId;
    private long lastOrderBy;

    /** The shopping tags a user may pick at registration. */
    final List<Row> userTags = new ArrayList<>();

    Accounts(final ApiServer server) {
        this.server = server;
        String[] tagNames = {"餐饮", "服装", "母婴", "数码", "美妆", "生鲜"};
        for (int i = 0; i < tagNames.length; i++) {
            userTags.add(new Row().set("tag_id", String.valueOf(i + 1)).set("tag_name", tagNames[i]));
        }

        ApiServer.Handler sms = r -> {
            sendSms(r.need("mobile"));
            return ApiServer.done("验证码已发送");
        };
        server.open("/v1/sms/capchat", sms);
        server.open("/v1/sms/common", sms);
        server.open("/v1/sms/checkCapchat", r -> {
            checkSms(r.need("mobile"), r.str("capchat"), false);
            return ApiServer.done("验证通过");
        });
        server.open("/v1/user/mobile/exist", r -> new Row().set("exist", byMobile(r.need("mobile")) != null));
        server.open("/v1/user/register/mobile", r -> {
            String mobile = r.need("mobile");
            checkSms(mobile, r.str("capchat"), true);
            if (byMobile(mobile) != null) {
                throw ApiServer.fail("该手机号已注册");
            }
            Row user = newUser();
            user.set("mobile", mobile).set("user_name", mobile).set("password", r.need("password"));
            return loginResult(user, r.str("device_id"));
        });
        server.open("/v1/user/login/username", r -> {
            Row user = checkPassword(r.need("username"), r.str("password"));
            return loginResult(user, r.str("device_id"));
        });
        server.open("/v1/user/login/username/check", r -> {
            Row user = checkPassword(r.need("username"), r.str("password"));
            Row login = loginResult(user, r.str("device_id"));
            return user.pick("nickname", "avatar", "verify_type", "user_type")
                    .set("user_id", user.lng("uid")).set("user_token", login.str("m_auth"));
        });
        server.open("/v1/user/login/token", r -> {
            String token = r.str("user_token");
            Long uid = uidOf(token);
            if (uid == null) {
                throw new ApiServer.Failure(ApiServer.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return loginResult(users.get(uid), token, r.str("device_id"));
        });
        server.open("/v1/user/login/wechat", r -> {
            String unionId = r.need("unionid");
            Row user = byField("unionid", unionId);
            if (user == null) {
                user = newUser();
                user.set("unionid", unionId).set("openid", r.str("openid"))
                        .set("wechat_nickname", r.str("nickname")).set("nickname", r.str("nickname"))
                        .set("avatar", r.str("avatar"));
            }
            return loginResult(user, r.str("device_id"));
        });
        server.open("/v1/user/password/set", r -> {
            String mobile = r.need("mobile");
            checkSms(mobile, r.str("capchat"), true);
            Row user = byMobile(mobile);
            if (user == null) {
                throw ApiServer.fail("该手机号未注册");
            }
            user.set("password", r.need("password"));
            return ApiServer.done("密码已设置");
        });
        server.open("/v1/user/profile/pass/nickname", r -> {
            Row user = byField("nickname", r.need("nickname"));
            if (user == null) {
                throw new ApiServer.Failure(ApiServer.USER_NOT_FOUND, "用户不存在");
            }
            return profile(viewer(r), user);
        });

        server.login("/v1/user/logout", r -> {
            synchronized (Accounts.this) {
                tokens.remove(r.header("UserToken"));
            }
            return ApiServer.done("已退出登录");
        });
        server.login("/v1/user/easmob", r -> {
            Row user = users.get(r.uid());
            return new Row().set("hx_username", "lq_" + user.lng("uid"))
                    .set("hx_password", Base64.getEncoder().encodeToString(
                            user.str("hx_password").getBytes(StandardCharsets.UTF_8)));
        });
        server.login("/v1/user/jpush/registrationId", r -> {
            users.get(r.uid()).set("registration_id", r.need("registration_id"));
            return ApiServer.done("ok");
        });
        server.login("/v1/user/info/update", r -> {
            Row user = users.get(r.uid());
            for (String key : new String[]{"nickname", "description", "avatar", "background_image", "real_name", "address"}) {
                if (r.has(key)) {
                    user.set(key, r.str(key));
                }
            }
            for (String key : new String[]{"sex", "province_id", "city_id"}) {
                if (r.has(key)) {
                    user.set(key, r.num(key));
                }
            }
            if (r.has("province_id")) {
                user.set("province_name", Regions.provinceName(r.num("province_id")));
            }
            if (r.has("city_id")) {
                user.set("city_name", Regions.cityName(r.num("city_id")));
            }
            if (r.has("user_tags")) {
                List<Row> tags = new ArrayList<>();
                for (String id : r.all("user_tags")) {
                    for (Row tag : userTags) {
                        if (tag.str("tag_id").equals(id)) {
                            tags.add(new Row().set("user_id", user.lng("uid"))
                                    .set("tag_id", tag.num("tag_id")).set("tag_name", tag.str("tag_name")));
                        }
                    }
                }
                if (!tags.isEmpty()) {
                    user.set("user_tags", tags);
                }
            }
            user.set("ver", user.num("ver") + 1);
            return ApiServer.done("保存成功");
        });
        server.login("/v1/user/tags", r -> ApiServer.list(userTags));
        server.login("/v1/feeds/getmyprofile", r -> {
            long uid = r.has("user_id") ? r.lng("user_id") : r.uid();
            return profile(r.uid(), user(uid));
        });
        server.login("/v1/user/password/exist", r -> {
            String password = users.get(r.uid()).str("password");
            return new Row().set("exist", password != null && !password.isEmpty() ? 1 : 0);
        });
        server.login("/v1/user/bind/mobile", r -> {
            String mobile = r.need("mobile");
            checkSms(mobile, r.str("capchat"), true);
            Row other = byMobile(mobile);
            if (other != null && other.lng("uid") != r.uid()) {
                throw ApiServer.fail("该手机号已绑定其他账号");
            }
            users.get(r.uid()).set("mobile", mobile).set("user_name", mobile);
            return ApiServer.done("绑定成功");
        });
        server.login("/v1/user/mobile/reset", r -> {
            String mobile = r.need("mobile");
            Row user = users.get(r.uid());
            // the code was sent to the number being replaced, which the user proves he holds,
            // or, by one who no longer has that number, to the new one
            String code = r.str("capchat");
            boolean toNewNumber = code != null && code.equals(lastSmsCode(mobile));
            checkSms(toNewNumber ? mobile : user.str("mobile"), code, true);
            if (r.has("old_mobile") && !r.str("old_mobile").equals(user.str("mobile"))) {
                throw ApiServer.fail("原手机号不正确");
            }
            Row other = byMobile(mobile);
            if (other != null && other != user) {
                throw ApiServer.fail("该手机号已绑定其他账号");
            }
            user.set("mobile", mobile).set("user_name", mobile);
            return ApiServer.done("手机号已更换");
        });
        server.login("/v1/user/bind/wechat", r -> {
            String unionId = r.need("unionid");
            Row other = byField("unionid", unionId);
            if (other != null && other.lng("uid") != r.uid()) {
                throw ApiServer.fail("该微信已绑定其他账号");
            }
            users.get(r.uid()).set("unionid", unionId).set("openid", r.str("openid"))
                    .set("wechat_nickname", r.str("nickname"));
            return ApiServer.done("绑定成功");
        });

        // follows, blacklist, remarks and feed permissions between users
        relation("/v1/user/chat/subscribe", follows, true, "关注成功");
        relation("/v1/user/chat/unsubscribe", follows, false, "已取消关注");
        server.login("/v1/user/chat/unsubscribe/opposite", r -> {
            set(follows, r.lng("to_userid")).remove(r.uid());
            return ApiServer.done("已移除粉丝");
        });
        server.login("/v1/feeds/setBatchSubscribe", r -> {
            for (String uid : r.all("subscribe_user_list")) {
                set(follows, r.uid()).add(user(Long.parseLong(uid)).lng("uid"));
            }
            return ApiServer.done("关注成功");
        });
        server.login("/v1/user/chat/subscribe/count", r -> new Row().set("total", set(follows, r.uid()).size()));
        server.login("/v1/user/chat/subscribe/list", r -> {
            List<Row> list = new ArrayList<>();
            for (long to : set(follows, r.uid())) {
                list.add(subscribeItem(r.uid(), r.uid(), to));
            }
            return ApiServer.both(new Row().set("total", list.size()), list);
        });
        server.login("/v1/user/chat/opposite/subscribe/list", r -> {
            List<Row> list = new ArrayList<>();
            for (long from : followersOf(r.uid())) {
                list.add(subscribeItem(r.uid(), from, r.uid()));
            }
            return ApiServer.both(new Row().set("total", list.size()),
                    ApiServer.page(list, r.page(), r.size("pageper", 20)));
        });
        relation("/v1/chat/setblack", blocked, true, "已加入黑名单");
        relation("/v1/user/chat/black/cancel", blocked, false, "已移出黑名单");
        server.login("/v1/user/chat/black/list", r -> {
            List<Row> list = new ArrayList<>();
            for (long to : set(blocked, r.uid())) {
                Row other = users.get(to);
                list.add(new Row().set("id", to).set("to_userid", to).set("from_userid", r.uid())
                        .set("nickname", other.str("nickname")).set("avatar", other.str("avatar"))
                        .set("remark_name", remark(r.uid(), to)));
            }
            return ApiServer.list(ApiServer.page(list, r.page(), r.size("pageper", 20)));
        });
        server.login("/v1/user/chat/remark/set", r -> {
            long to = user(r.lng("to_userid")).lng("uid");
            synchronized (Accounts.this) {
                Map<Long, String> mine = remarks.get(r.uid());
                if (mine == null) {
                    mine = new HashMap<>();
                    remarks.put(r.uid(), mine);
                }
                mine.put(to, r.str("remark_name"));
            }
            return ApiServer.done("备注已保存");
        });
        relation("/v1/user/feed/watch", notWatched, false, "ok");
        relation("/v1/user/feed/notwatch", notWatched, true, "ok");
        relation("/v1/user/feed/allow", notAllowed, false, "ok");
        relation("/v1/user/feed/notallow", notAllowed, true, "ok");
        server.login("/v1/feeds/recommendUserList", r -> {
            List<Row> list = new ArrayList<>();
            for (Row other : notFollowed(r.uid())) {
                list.add(new Row().set("feed_user_id", other.lng("uid"))
                        .set("feed_user_name", other.str("nickname")).set("description", other.str("description"))
                        .set("user_avator", other.str("avatar")).set("user_type", other.num("user_type"))
                        .set("verify_type", other.num("verify_type")).set("verify_desc", other.str("verify_desc")));
            }
            return ApiServer.list(list);
        });
        server.login("/v1/unsubcribe/list/recommend", r -> {
            List<Row> list = new ArrayList<>();
            for (Row other : notFollowed(r.uid())) {
                list.add(userProfile(other));
            }
            return ApiServer.list(ApiServer.page(list, r.page(), r.size("size", 20)));
        });
        server.open("/v1/unsubcribe/list/pass/rand", r -> {
            List<Row> list = new ArrayList<>();
            long viewer = r.has("subscribe_user_id") ? r.lng("subscribe_user_id") : viewer(r);
            for (Row other : notFollowed(viewer)) {
                list.add(userProfile(other));
            }
            return ApiServer.list(list);
        });

        server.open("/v1/user/list/pass/verify", r -> {
            long viewer = viewer(r);
            List<Row> list = new ArrayList<>();
            synchronized (Accounts.this) {
                for (Row user : users.values()) {
                    if (user.num("verify_type") != 0) {
                        list.add(new Row().set("user_id", user.lng("uid")).set("remark_name", remark(viewer, user.lng("uid")))
                                .set("nickname", user.str("nickname")).set("sex", user.num("sex"))
                                .set("avatar", user.str("avatar")).set("verify_type", user.num("verify_type"))
                                .set("verify_desc", user.str("verify_desc")));
                    }
                }
            }
            return ApiServer.list(list);
        });

        // chat relations between two users (the business chat settings)
        server.login("/v1/chat/relation/add", r -> {
            chat(r.uid(), user(r.lng("to_userid")).lng("uid"));
            return ApiServer.done("ok");
        });
        server.login("/v1/chat/relation/info", r -> {
            long to = user(r.lng("to_userid")).lng("uid");
            Row chat = chat(r.uid(), to);
            Row other = users.get(to);
            Row info = new Row().set("name", display(r.uid(), other)).set("avatar", other.str("avatar"))
                    .set("status", set(blocked, to).contains(r.uid()) ? 1 : 0)
                    .set("verify_type", other.num("verify_type")).set("verify_desc", other.str("verify_desc"));
            return new Row().set("chat_id", chat.lng("chat_id")).set("to_userid", to).set("from_userid", r.uid())
                    .set("to_info", info).set("status", set(blocked, r.uid()).contains(to) ? 1 : 0)
                    .set("sort", chat.lng("order_by"));
        });
        server.login("/v1/chat/sort/settop", r -> {
            Row chat = chat(r.uid(), user(r.lng("to_userid")).lng("uid"));
            synchronized (Accounts.this) {
                chat.set("order_by", r.num("action") == 1 ? ++lastOrderBy : 0);
            }
            return new Row().set("order_by", chat.lng("order_by"));
        });
    }

    /** An endpoint that puts to_userid into one of the requesting user's relation sets, or takes him out. */
    private void relation(String path, final Map<Long, Set<Long>> sets, final boolean add, final String message) {
        server.login(path, r -> {
            if (add) {
                set(sets, r.uid()).add(user(r.lng("to_userid")).lng("uid"));
            } else {
                set(sets, r.uid()).remove(r.lng("to_userid"));
            }
            return ApiServer.done(message);
        });
    }

    // ---- accounts and tokens ----

    synchronized Long uidOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The logged-in uid of a request to an open endpoint, or 0. */
    long viewer(ApiServer.Request r) {
        Long uid = uidOf(r.header("UserToken"));
        return uid == null ? 0 : uid;
    }

    /** The user with this uid; the request fails if there is none. */
    synchronized Row user(long uid) {
        Row user = users.get(uid);
        if (user == null) {
            throw new ApiServer.Failure(ApiServer.USER_NOT_FOUND, "用户不存在");
        }
        return user;
    }

    synchronized Row byMobile(String mobile) {
        return byField("mobile", mobile);
    }

    synchronized Row byField(String key, String value) {
        for (Row user : users.values()) {
            if (value != null && value.equals(user.str(key))) {
                return user;
            }
        }
        return null;
    }

    private synchronized Row newUser() {
        long uid = ++lastUid;
        Row user = new Row().set("uid", uid).set("nickname", "").set("sex", 0).set("user_type", 1)
                .set("verify_type", 0).set("member_type", 0).set("ver", 1).set("avatar", "")
                .set("description", "").set("province_name", "").set("city_name", "")
                .set("hx_password", UUID.randomUUID().toString().substring(0, 8));
        users.put(uid, user);
        return user;
    }

    /** Adds an account directly, as if it had been registered through the app; returns its uid. */
    public synchronized long addAccount(String mobile, String password, String nickname) {
        Row user = newUser();
        user.set("mobile", mobile).set("user_name", mobile).set("password", password).set("nickname", nickname);
        return user.lng("uid");
    }

    /** Marks the account as verified (a VIP businessman), as the server's staff would. */
    public synchronized void verify(long uid, String description) {
        user(uid).set("verify_type", 1).set("verify_desc", description);
    }

    /** Logs an account out everywhere, as a login on another device does. */
    public synchronized void dropTokens(long uid) {
        tokens.values().removeIf(value -> value == uid);
    }

    private synchronized Row checkPassword(String username, String password) {
        Row user = byMobile(username);
        if (user == null) {
            user = byField("user_name", username);
        }
        if (user == null) {
            throw ApiServer.fail("账号不存在");
        }
        if (password == null || !password.equals(user.str("password"))) {
            throw ApiServer.fail("密码错误");
        }
        return user;
    }

    private Row loginResult(Row user, String deviceId) {
        String token;
        synchronized (this) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, user.lng("uid"));
        }
        return loginResult(user, token, deviceId);
    }

    private Row loginResult(Row user, String token, String deviceId) {
        if (deviceId != null) {
            user.set("device_id", deviceId);
        }
        Row result = user.pick("uid", "nickname", "sex", "mobile", "wechat_nickname", "verify_type", "device_id",
                "avatar", "verify_desc", "description", "member_type", "user_type", "openid", "province_id",
                "province_name", "city_id", "city_name", "address", "background_image", "user_name", "real_name", "ver");
        result.set("m_auth", token);
        // the app sets no withdrawal password
        result.set("had_drawalpwd", 0);
        Row store = server.stores.storeOf(user.lng("uid"));
        if (store != null) {
            result.set("store", server.stores.storeJson(store));
            result.set("store_set_status", server.stores.settingStatus(store));
        }
        return result;
    }

    // ---- SMS ----

    private synchronized void sendSms(String mobile) {
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
    }

    /** The last code sent to this number, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized void checkSms(String mobile, String code, boolean use) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw ApiServer.fail("验证码错误");
        }
        if (use) {
            smsCodes.remove(mobile);
        }
    }

    // ---- relations ----

    synchronized Set<Long> set(Map<Long, Set<Long>> sets, long uid) {
        Set<Long> set = sets.get(uid);
        if (set == null) {
            set = new HashSet<>();
            sets.put(uid, set);
        }
        return set;
    }

    synchronized boolean follows(long from, long to) {
        return set(follows, from).contains(to);
    }

    synchronized boolean watches(long from, long to) {
        return !set(notWatched, from).contains(to) && !set(notAllowed, to).contains(from)
                && !set(blocked, to).contains(from);
    }

    synchronized List<Long> followersOf(long uid) {
        List<Long> list = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> entry : follows.entrySet()) {
            if (entry.getValue().contains(uid)) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    /** Up to ten users uid does not follow, newest first, as UserProfile rows. */
    synchronized List<Row> recommended(long uid) {
        List<Row> list = new ArrayList<>();
        List<Row> others = notFollowed(uid);
        for (int i = others.size() - 1; i >= 0 && list.size() < 10; i--) {
            list.add(userProfile(others.get(i)));
        }
        return list;
    }

    private synchronized List<Row> notFollowed(long uid) {
        List<Row> list = new ArrayList<>();
        for (Row other : users.values()) {
            if (other.lng("uid") != uid && !set(follows, uid).contains(other.lng("uid"))) {
                list.add(other);
            }
        }
        return list;
    }

    /** The remark from gave to, or "" for none (the app indexes a remark's pinyin as it comes). */
    synchronized String remark(long from, long to) {
        Map<Long, String> mine = remarks.get(from);
        String remark = mine == null ? null : mine.get(to);
        return remark == null ? "" : remark;
    }

    /** The name viewer sees for a user: his remark, else the nickname. */
    String display(long viewer, Row user) {
        String remark = remark(viewer, user.lng("uid"));
        return remark != null && !remark.isEmpty() ? remark : user.str("nickname");
    }

    private synchronized Row chat(long from, long to) {
        Row chat = chats.get(from + ":" + to);
        if (chat == null) {
            chat = new Row().set("chat_id", ++lastChatId).set("order_by", 0);
            chats.put(from + ":" + to, chat);
        }
        return chat;
    }

    private Row subscribeItem(long viewer, long from, long to) {
        Row other = users.get(viewer == from ? to : from);
        return new Row().set("id", other.lng("uid")).set("nickname", other.str("nickname"))
                .set("avatar", other.str("avatar")).set("description", other.str("description"))
                .set("verify_desc", other.str("verify_desc")).set("verify_type", other.num("verify_type"))
                .set("from_userid", from).set("to_userid", to)
                .set("remark_name", remark(viewer, other.lng("uid")))
                // as the follow lists read it: -1 neither follows, 0 the viewer follows, 1 the other does, 2 both
                .set("subscribe_status", (follows(viewer, other.lng("uid")) ? 0 : -1) + (follows(other.lng("uid"), viewer) ? 2 : 0));
    }

    /** The UserProfile shape. */
    Row userProfile(Row user) {
        return new Row().set("user_id", user.lng("uid")).set("nickname", user.str("nickname"))
                .set("sex", user.num("sex")).set("user_avator", user.str("avatar"))
                .set("verify_type", user.num("verify_type")).set("verify_desc", user.str("verify_desc"));
    }

    /** The UserInfoDto shape: a user as the viewer sees him. */
    Row profile(long viewer, Row user) {
        long uid = user.lng("uid");
        Row profile = user.pick("device_id", "openid", "mobile", "wechat_nickname", "nickname", "user_name",
                "description", "sex", "verify_desc", "verify_type", "user_type", "province_id", "province_name",
                "city_id", "city_name", "background_image");
        profile.set("user_id", uid).set("user_avator", user.str("avatar"));
        Row store = server.stores.storeOf(uid);
        profile.set("store_id", store == null ? 0 : store.lng("store_id"))
                .set("store_name", store == null ? null : store.str("store_name"));
        profile.set("subscribed", String.valueOf(set(follows, uid).size()))
                .set("subscriber", String.valueOf(followersOf(uid).size()));
        profile.set("from_info", new Row().set("status", set(blocked, viewer).contains(uid) ? 1 : 0)
                .set("watch_status", set(notWatched, viewer).contains(uid) ? 1 : 0)
                .set("allow_status", set(notAllowed, viewer).contains(uid) ? 1 : 0)
                .set("remark_name", remark(viewer, uid))
                .set("subscribe_status", follows(viewer, uid) ? 1 : 0));
        profile.set("to_info", new Row().set("status", set(blocked, uid).contains(viewer) ? 1 : 0)
                .set("watch_status", set(notWatched, uid).contains(viewer) ? 1 : 0)
                .set("allow_status", set(notAllowed, uid).contains(viewer) ? 1 : 0)
                .set("subscribe_status", follows(uid, viewer) ? 1 : 0));
        profile.set("images", server.feeds.imagesOf(uid));
        profile.set("user_tags", user.list("user_tags"));
        return profile;
    }
}
