// Stand-in for the program's API server: chat groups with their members and notices, official accounts (apps) with menus and messages, and red packets.
package server;

import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Groups live on the IM service, which this server mirrors: they are added with
 * {@link #addGroup}, as the IM side would report them. A member who joins, is added, is removed
 * or quits, and a new name, reach the IM service's group too (the chat stand-in's, in this
 * process), as the real server's reach it through the IM service's REST API. Official accounts
 * are published by their owners ({@link #addApp}), who send their messages from the account's
 * back office ({@link #sendAppMessage}); app 1 is the platform's own, which every user follows by
 * default.
 * Red packets are paid through WeChat; they stay unpaid, and none can be opened, until WeChat's
 * notice of a payment comes, which only a test gives ({@link #payRedPacket}). Then each member of
 * the group may take one share.
 */
public class Chats {

    private final ApiServer server;
    private final Map<String, Row> groups = new LinkedHashMap<>();
    /** hx group id → member rows */
    private final Map<String, List<Row>> members = new HashMap<>();
    private final List<Row> notices = new ArrayList<>();
    private final Map<Long, Row> apps = new LinkedHashMap<>();
    private final List<Row> appCategories = new ArrayList<>();
    /** uid → (app id → subscription) */
    private final Map<Long, Map<Long, Row>> subscriptions = new HashMap<>();
    private final Map<String, Row> redPackets = new LinkedHashMap<>();
    /** The key this server signs WeChat pay requests with, as agreed with WeChat pay. */
    private static final String MERCHANT_KEY = "192006250b4c09247ec02edce69f6a2d";
    private long lastGroupId = 200;
    private long lastMemberId;
    private long lastNoticeId;
    private long lastMessageId;
    private long lastOrderBy;

    Chats(final ApiServer server) {
        this.server = server;
        String[] categories = {"官方服务", "营销工具", "收银结算"};
        for (int i = 0; i < categories.length; i++) {
            appCategories.add(new Row().set("cate_id", i + 1).set("name", categories[i]));
        }
        addApp("掌柜助手", "平台官方服务号", 1);

        // groups
        server.login("/index.php/Group/GetMyGroupListByAll", r -> {
            List<Row> list = new ArrayList<>();
            synchronized (Chats.this) {
                for (Row group : groups.values()) {
                    if (member(group.str("hx_group_id"), r.uid()) != null) {
                        list.add(group);
                    }
                }
            }
            return ApiServer.list(list);
        });
        server.login("/index.php/Group/GetNearbyGroupListByAll", r -> {
            Row user = server.accounts.user(r.uid());
            List<Row> list = new ArrayList<>();
            synchronized (Chats.this) {
                for (Row group : groups.values()) {
                    if (member(group.str("hx_group_id"), r.uid()) == null
                            && (user.num("city_id") == 0 || group.num("cityid") == 0 || group.num("cityid") == user.num("city_id"))) {
                        list.add(group);
                    }
                }
            }
            return ApiServer.list(list);
        });
        server.login("/index.php/Group/GetGroupMemberListAll", r -> {
            return ApiServer.list(Row.copy(membersOf(group(r.need("groupid")).str("hx_group_id"))));
        });
        server.login("/index.php/Group/AddGroupMember", r -> {
            Row group = group(r.need("groupid"));
            long uid = Long.parseLong(r.need("uid"));
            synchronized (Chats.this) {
                if (member(group.str("hx_group_id"), uid) != null) {
                    throw ApiServer.fail("已经是群成员了");
                }
                if (membersOf(group.str("hx_group_id")).size() >= group.num("capacity")) {
                    throw ApiServer.fail("群成员已满");
                }
                join(group, server.accounts.user(uid), 0);
            }
            return ApiServer.done("已加入群");
        });
        server.login("/index.php/Group/ExitGroup", r -> {
            Row group = group(r.need("groupid"));
            synchronized (Chats.this) {
                Row member = member(group.str("hx_group_id"), r.lng("uid"));
                if (member == null) {
                    throw ApiServer.fail("不是群成员");
                }
                if (member.num("master") == 1) {
                    throw ApiServer.fail("群主不能退出群");
                }
                leave(group, member);
            }
            return ApiServer.done("已退出群");
        });
        server.login("/index.php/Group/RemoveGroupMember", r -> {
            Row group = group(r.need("groupid"));
            synchronized (Chats.this) {
                Row owner = member(group.str("hx_group_id"), r.uid());
                if (owner == null || owner.num("master") != 1) {
                    throw ApiServer.fail("只有群主可以移除成员");
                }
                Row member = member(group.str("hx_group_id"), r.lng("uid"));
                if (member == null || member == owner) {
                    throw ApiServer.fail("不能移除该成员");
                }
                leave(group, member);
            }
            return ApiServer.done("已移除");
        });
        server.login("/index.php/Group/EditGroupName", r -> {
            Row group = ownGroup(r);
            synchronized (Chats.this) {
                group.set("groupname", r.need("groupname"));
                EMClient.getInstance().groupManager().renameGroup(group.str("hx_group_id"), group.str("groupname"));
            }
            return ApiServer.done("群名称已修改");
        });
        server.login("/index.php/Group/EditGroupDescription", r -> {
            Row group = ownGroup(r);
            synchronized (Chats.this) {
                group.set("description", r.str("description"));
                EMClient.getInstance().groupManager().changeGroupDescription(group.str("hx_group_id"), group.str("description"));
            }
            return ApiServer.done("群简介已修改");
        });
        server.login("/index.php/Group/AddGroupNotice", r -> {
            Row group = ownGroup(r);
            synchronized (Chats.this) {
                notices.add(new Row().set("notice_id", ++lastNoticeId).set("title", r.need("title"))
                        .set("content", r.str("content")).set("notice_img", r.str("notice_img"))
                        .set("url", server.getUrl() + "notices/" + lastNoticeId).set("add_time", Feeds.now())
                        .set("hx_group_id", group.str("hx_group_id")).set("status", 0));
            }
            return ApiServer.done("公告已发布");
        });
        server.login("/index.php/Group/GetGroupNoticePage", r -> {
            String hxGroupId = group(r.need("groupid")).str("hx_group_id");
            List<Row> list = new ArrayList<>();
            synchronized (Chats.this) {
                for (int i = notices.size() - 1; i >= 0; i--) {
                    if (notices.get(i).str("hx_group_id").equals(hxGroupId)) {
                        list.add(notices.get(i));
                    }
                }
            }
            // this endpoint numbers its pages from 0
            return ApiServer.list(ApiServer.page(list, r.num("page") + 1, r.size("perpage", 20)));
        });

        // official accounts
        server.login("/v1/app/list", r -> {
            return ApiServer.list(ApiServer.page(appsFor(r.uid(), false, 0, null), r.page(), r.size("perpage", 20)));
        });
        server.login("/v1/app/subscribe/get", r -> ApiServer.list(appsFor(r.uid(), true, 0, null)));
        server.login("/v1/app/categories", r -> ApiServer.list(appCategories));
        server.open("/v1/app/unsubscribe/list/pass/category", r -> {
            return ApiServer.list(ApiServer.page(appsFor(server.accounts.viewer(r), false, r.num("cate_id"), null),
                    r.page(), r.size("size", 20)));
        });
        server.open("/v1/app/search/pass/name", r -> {
            List<Row> list = new ArrayList<>(appsFor(server.accounts.viewer(r), true, 0, r.need("name")));
            list.addAll(appsFor(server.accounts.viewer(r), false, 0, r.need("name")));
            return ApiServer.list(ApiServer.page(list, r.page(), r.size("size", 20)));
        });
        server.login("/v1/app/detail", r -> {
            Row app = app(r.lng("app_id"));
            Row subscription = subscription(r.uid(), app.lng("app_id"));
            return app.pick("app_id", "enterprise_name", "name", "logo", "description")
                    .set("order_by", subscription == null ? 0 : subscription.lng("order_by"))
                    .set("subscribe_status", subscription == null ? 0 : 1).set("disturb", 0)
                    .set("history_url", server.getUrl() + "apps/" + app.lng("app_id") + "/history");
        });
        server.login("/v1/subscribe", r -> {
            subscribe(r.uid(), app(r.lng("app_id")).lng("app_id"));
            return ApiServer.done("关注成功");
        });
        server.login("/v1/unsubscribe", r -> {
            synchronized (Chats.this) {
                if (subscriptionsOf(r.uid()).remove(r.lng("app_id")) == null) {
                    throw ApiServer.fail("还没有关注");
                }
            }
            return ApiServer.done("已取消关注");
        });
        server.login("/v1/subscribe/default", r -> {
            subscribe(r.uid(), 1);
            return ApiServer.done("ok");
        });
        server.login("/v1/app/settop", r -> {
            Row subscription = mySubscription(r);
            synchronized (Chats.this) {
                subscription.set("order_by", r.num("action") == 1 ? ++lastOrderBy : 0);
            }
            return new Row().set("order_by", subscription.lng("order_by"));
        });
        server.login("/v1/app/menu/get", r -> new Row().set("menu", app(r.lng("app_id")).list("menu")));
        server.login("/v1/app/messages", r -> {
            synchronized (Chats.this) {
                return ApiServer.list(ApiServer.page(app(r.lng("app_id")).<Row>list("messages"), r.page(), r.size("size", 10)));
            }
        });

        // red packets
        server.login("/v1/redpacket/send", r -> {
            Row group = group(r.need("hx_group_id"));
            double amount = r.dbl("amount");
            int count = r.num("count");
            if (amount <= 0 || count <= 0 || amount < 0.01 * count) {
                throw ApiServer.fail("红包金额或个数不正确");
            }
            String number = "RP" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            synchronized (Chats.this) {
                redPackets.put(number, new Row().set("red_packet_no", number).set("uid", r.uid())
                        .set("hx_group_id", group.str("hx_group_id")).set("amount", amount).set("count", count)
                        .set("type", r.str("type")).set("description", r.str("description")).set("paid", false)
                        .set("prepay_id", prepayId));
            }
            Row pay = new Row().set("appid", "WX_APP_ID_PLACEHOLDER").set("partnerid", "1900000109")
                    .set("prepayid", prepayId).set("noncestr", UUID.randomUUID().toString().substring(0, 16))
                    .set("timestamp", String.valueOf(Feeds.now())).set("package", "Sign=WXPay");
            pay.set("sign", paySign(pay));
            return new Row().set("red_packet_no", number).set("wechat_pay_data", pay);
        });
        server.login("/v1/redpacket/status", r -> {
            return new Row().set("red_packet_status", Boolean.TRUE.equals(redPacket(r).get("paid")) ? 0 : 1);
        });
        server.login("/v1/redpacket/receive", r -> new Row().set("red_packet_status", openable(redPacket(r), r.uid())));
        server.login("/v1/redpacket/unpack", r -> {
            Row packet = redPacket(r);
            int status = openable(packet, r.uid());
            if ("3".equals(packet.str("type")) && !String.valueOf(packet.get("description")).equals(r.str("description"))) {
                status = 4;
            }
            String share = status == 0 ? share(packet, r.uid()) : "0.00";
            Row user = server.accounts.user(r.uid());
            Row answer = new Row().set("receiver_id", r.uid()).set("username", user.str("nickname"))
                    .set("avator", user.str("avatar")).set("receive_amount", share).set("red_packet_status", status);
            return answer;
        });
    }

    // ---- groups ----

    /** Adds a group as the IM service would report it, with its owner as first member; returns its IM id. */
    public synchronized String addGroup(String name, long ownerUid, int capacity, int cityId) {
        return addGroup(EMClient.getInstance().groupManager().createGroup("lq_" + ownerUid, name, "", capacity), name,
                ownerUid, capacity, cityId);
    }

    /** Adds a group the IM service made under the given id (EMGroup.getGroupId()). */
    public synchronized String addGroup(String hxGroupId, String name, long ownerUid, int capacity, int cityId) {
        Row owner = server.accounts.user(ownerUid);
        long id = ++lastGroupId;
        Row group = new Row().set("groupid", id).set("groupname", name).set("logourl", "").set("master", owner.str("nickname"))
                .set("master_hx_id", "lq_" + ownerUid).set("posttime", Feeds.now()).set("capacity", capacity)
                .set("joinauth", 0).set("hx_group_id", hxGroupId).set("creater", String.valueOf(ownerUid)).set("approval", 0)
                .set("latitude", 0.0).set("longitude", 0.0).set("distance", "").set("address", "").set("provinceid", 0)
                .set("cityid", cityId).set("districtid", 0).set("description", "");
        groups.put(hxGroupId, group);
        join(group, owner, 1);
        return hxGroupId;
    }

    /** What the server keeps of the group: groupname, description, logourl ... */
    public synchronized Map<String, Object> groupInfo(String hxGroupId) {
        return new LinkedHashMap<>(group(hxGroupId));
    }

    /**
     * The group's notices, newest first, as the server hands each one to the IM service (the
     * "notice_detail" of the admin message announcing it to the group). For tests.
     */
    public synchronized List<Map<String, Object>> notices(String hxGroupId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).str("hx_group_id").equals(hxGroupId)) {
                list.add(new LinkedHashMap<>(notices.get(i)));
            }
        }
        return list;
    }

    /** Gives the group a logo, as its owner sets one on the IM side (a URL of an uploaded image). */
    public synchronized void setGroupLogo(String hxGroupId, String logoUrl) {
        group(hxGroupId).set("logourl", logoUrl);
    }

    /** The uids of the group's members, the owner first. */
    public synchronized List<Long> memberUids(String hxGroupId) {
        List<Long> uids = new ArrayList<>();
        for (Row member : membersOf(hxGroupId)) {
            uids.add(member.lng("userid"));
        }
        return uids;
    }

    private void join(Row group, Row user, int master) {
        membersOf(group.str("hx_group_id")).add(new Row().set("memberid", ++lastMemberId).set("userid", user.lng("uid"))
                .set("username", user.str("nickname")).set("u_logo", user.str("avatar"))
                .set("hx_group_id", group.str("hx_group_id")).set("posttime", Feeds.now()).set("status", 0)
                .set("master", master).set("user_verify", user.num("verify_type")));
        EMClient.getInstance().groupManager().setMember(group.str("hx_group_id"), "lq_" + user.lng("uid"), true);
    }

    private void leave(Row group, Row member) {
        membersOf(group.str("hx_group_id")).remove(member);
        EMClient.getInstance().groupManager().setMember(group.str("hx_group_id"), "lq_" + member.lng("userid"), false);
    }

    private synchronized Row group(String id) {
        Row group = groups.get(id);
        if (group == null) {
            for (Row other : groups.values()) {
                if (other.str("groupid").equals(id)) {
                    group = other;
                }
            }
        }
        if (group == null) {
            throw ApiServer.fail("群不存在");
        }
        return group;
    }

    private Row ownGroup(ApiServer.Request r) {
        Row group = group(r.need("groupid"));
        Row member = member(group.str("hx_group_id"), r.uid());
        if (member == null || member.num("master") != 1) {
            throw ApiServer.fail("只有群主可以修改");
        }
        return group;
    }

    private synchronized List<Row> membersOf(String hxGroupId) {
        List<Row> list = members.get(hxGroupId);
        if (list == null) {
            list = new ArrayList<>();
            members.put(hxGroupId, list);
        }
        return list;
    }

    private synchronized Row member(String hxGroupId, long uid) {
        for (Row member : membersOf(hxGroupId)) {
            if (member.lng("userid") == uid) {
                return member;
            }
        }
        return null;
    }

    // ---- official accounts ----

    /** Publishes an official account in a category; returns its id. */
    public synchronized long addApp(String name, String description, int categoryId) {
        long id = apps.size() + 1;
        Row app = new Row().set("app_id", id).set("name", name).set("description", description)
                .set("enterprise_name", name).set("applicant", name).set("logo", "").set("cate_id", categoryId);
        List<Row> menu = app.list("menu");
        menu.add(new Row().set("name", "主页").set("type", "view").set("key", "home")
                .set("url", server.getUrl() + "apps/" + id));
        apps.put(id, app);
        return id;
    }

    /** A text the account's back office sends its followers (for tests); the newest comes first. */
    public synchronized void sendAppMessage(long appId, String text) {
        Row app = app(appId);
        app.<Row>list("messages").add(0, new Row().set("id", ++lastMessageId).set("msg_id", "app-msg-" + lastMessageId)
                .set("msg_type", "txt").set("app_id", appId).set("app_name", app.str("name")).set("avatar", app.str("logo"))
                .set("content", text).set("send_time", Feeds.now()));
    }

    /** A news message the account's back office sends its followers (for tests): articles as title, link pairs, the lead first. */
    public synchronized void sendAppNews(long appId, String... titlesAndLinks) {
        sendAppMessage(appId, titlesAndLinks[0]);
        List<Row> articles = new ArrayList<>();
        for (int i = 0; i < titlesAndLinks.length; i += 2) {
            articles.add(new Row().set("title", titlesAndLinks[i]).set("description", "").set("url", titlesAndLinks[i + 1])
                    .set("picurl", server.getUrl() + "backdrops/0/1.png"));
        }
        app(appId).<Row>list("messages").get(0).set("msg_type", "news").set("articles", articles);
    }

    private synchronized Row app(long id) {
        Row app = apps.get(id);
        if (app == null) {
            throw ApiServer.fail("服务号不存在");
        }
        return app;
    }

    private synchronized Map<Long, Row> subscriptionsOf(long uid) {
        Map<Long, Row> map = subscriptions.get(uid);
        if (map == null) {
            map = new LinkedHashMap<>();
            subscriptions.put(uid, map);
        }
        return map;
    }

    private synchronized Row subscription(long uid, long appId) {
        return subscriptionsOf(uid).get(appId);
    }

    private Row mySubscription(ApiServer.Request r) {
        Row subscription = subscription(r.uid(), r.lng("app_id"));
        if (subscription == null) {
            throw ApiServer.fail("还没有关注");
        }
        return subscription;
    }

    private synchronized void subscribe(long uid, long appId) {
        if (!subscriptionsOf(uid).containsKey(appId)) {
            subscriptionsOf(uid).put(appId, new Row().set("order_by", 0));
        }
    }

    /** The AppInfo shape of the apps the user follows (or does not), in a category, matching a name. */
    private synchronized List<Row> appsFor(long uid, boolean followed, int categoryId, String name) {
        List<Row> list = new ArrayList<>();
        Set<Long> mine = new HashSet<>(subscriptionsOf(uid).keySet());
        for (Row app : apps.values()) {
            if (mine.contains(app.lng("app_id")) == followed && (categoryId == 0 || app.num("cate_id") == categoryId)
                    && (name == null || app.str("name").contains(name))) {
                Row subscription = subscriptionsOf(uid).get(app.lng("app_id"));
                list.add(app.pick("app_id", "enterprise_name", "name", "applicant", "logo", "description")
                        .set("order_by", subscription == null ? 0 : subscription.lng("order_by"))
                        .set("subscirbe_status", followed ? 1 : 0));
            }
        }
        return list;
    }

    // ---- red packets ----

    private synchronized Row redPacket(ApiServer.Request r) {
        Row packet = redPackets.get(r.need("red_packet_no"));
        if (packet == null) {
            throw ApiServer.fail("红包不存在");
        }
        return packet;
    }

    /** WeChat pay's signature of the app's pay request: MD5 of the sorted fields and the merchant key. */
    private static String paySign(Row pay) {
        StringBuilder text = new StringBuilder();
        for (String key : new java.util.TreeSet<>(pay.keySet())) {
            text.append(key).append('=').append(pay.str(key)).append('&');
        }
        text.append("key=").append(MERCHANT_KEY);
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                    .digest(text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return String.format("%032X", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * WeChat's notice that the payer paid the prepay order of a red packet (as the payer would in
     * the WeChat app). For tests; returns the packet's number.
     */
    public synchronized String payRedPacket(String prepayId) {
        for (Row packet : redPackets.values()) {
            if (packet.str("prepay_id").equals(prepayId)) {
                packet.set("paid", true);
                return packet.str("red_packet_no");
            }
        }
        throw new IllegalArgumentException("no red packet ordered for " + prepayId);
    }

    /**
     * 0 when the user can open the packet; 1 while it is unpaid, 2 for one not in the group, 3 when
     * he has had his share, 5 when the shares are gone.
     */
    private synchronized int openable(Row packet, long uid) {
        if (!Boolean.TRUE.equals(packet.get("paid"))) {
            return 1;
        }
        if (member(packet.str("hx_group_id"), uid) == null) {
            return 2;
        }
        List<Row> shares = packet.list("shares");
        for (Row share : shares) {
            if (share.lng("uid") == uid) {
                return 3;
            }
        }
        return shares.size() >= packet.num("count") ? 5 : 0;
    }

    /** The user's share: an equal part of the amount in fen, the last one taking what is left. */
    private synchronized String share(Row packet, long uid) {
        List<Row> shares = packet.list("shares");
        long total = Math.round(packet.dbl("amount") * 100);
        long taken = 0;
        for (Row share : shares) {
            taken += share.lng("fen");
        }
        long fen = shares.size() == packet.num("count") - 1 ? total - taken : total / packet.num("count");
        shares.add(new Row().set("uid", uid).set("fen", fen));
        return String.format(java.util.Locale.US, "%d.%02d", fen / 100, fen % 100);
    }
}
