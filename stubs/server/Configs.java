// Stand-in for the program's API server: app versions, splash ads, feature tabs and the per-user and per-store config values.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds what the operators of the real server would publish: the latest app version (the one the
 * program carries) and the splash ads (none until {@link #addSplashAd} is called), the feature
 * tabs of the store and discovery pages, and the settings each user and store keeps.
 */
public class Configs {

    /** The version the program itself carries (its BuildConfig versionCode). */
    static final int PROGRAM_VERSION_CODE = 73;

    private final ApiServer server;
    private final Row version = new Row().set("version_code", PROGRAM_VERSION_CODE).set("version_name", "3.2.0")
            .set("title", "").set("deseribe", "").set("app_url", "").set("filename", "").set("is_force", 0)
            .set("dateline", 0).set("channel", "");
    private final List<Row> ads = new ArrayList<>();
    private final List<Row> storeTabs = new ArrayList<>();
    private final List<Row> foundTabs = new ArrayList<>();
    /** uid → printer style and auto print switch */
    private final Map<Long, Row> printers = new HashMap<>();
    /** uid → clerk reward authorisation */
    private final Map<Long, Row> clerks = new HashMap<>();
    private long lastAdId;

    Configs(final ApiServer server) {
        this.server = server;
        String[][] tabs = {{"1", "收款码", "pay_qrcode"}, {"1", "店铺二维码", "store_qrcode"}, {"2", "营销活动", "marketing"}, {"3", "店员管理", "employee"}};
        long id = 0;
        for (String[] tab : tabs) {
            storeTabs.add(new Row().set("id", ++id).set("tab_name", tab[1]).set("tab_group", Integer.parseInt(tab[0]))
                    .set("tab_tag", tab[2]).set("tab_icon_s", "").set("tab_icon_m", "").set("tab_icon_b", "")
                    .set("click_type", 1).set("share_type", 0).set("tab_url", "pages/" + tab[2]).set("tab_type", "web"));
        }
        // the store's own screens, which the app opens by their tags
        String[][] screens = {{"订单管理", "order_manage"}, {"蓝牙打印", "bluekey"}, {"店铺设置", "store_status"}, {"商品管理", "goods_manage"},
                {"通讯录", "contacts"}, {"我的动态", "album"}, {"客户统计", "fans"}};
        for (String[] tab : screens) {
            storeTabs.add(new Row().set("id", ++id).set("tab_name", tab[0]).set("tab_group", 3).set("tab_tag", tab[1])
                    .set("tab_icon_s", "").set("tab_icon_m", "").set("tab_icon_b", "").set("click_type", 1)
                    .set("share_type", 0).set("tab_url", "").set("tab_type", "native"));
        }
        String[][] found = {{"商会", "shanghui"}, {"服务商", "service_provider"}, {"店员奖励", "clerk_reward"}};
        for (String[] tab : found) {
            foundTabs.add(new Row().set("id", ++id).set("tab_name", tab[0]).set("tab_tag", tab[1])
                    .set("tab_icon_s", "").set("tab_icon_m", "").set("tab_icon_b", "").set("tab_url", "pages/" + tab[1])
                    .set("is_gray", 0).set("tab_group", 1).set("click_type", 1).set("share_type", 0));
        }

        server.open("/v1/version", r -> {
            Row answer = new Row();
            answer.putAll(version);
            return answer.set("channel", r.str("channel"));
        });
        server.open("/v1/ad/screen", r -> {
            Row ad = currentAd();
            if (ad == null) {
                return ApiServer.done("没有广告");
            }
            return new Row().set("ad_id", ad.lng("id")).set("title", ad.str("title")).set("ad_image", ad.str("url"))
                    .set("ad_url", ad.str("redirect_url")).set("start_time", ad.num("start_time"))
                    .set("end_time", ad.num("end_time")).set("is_need_click", "1");
        });
        server.open("/v1/ad/screen/click", r -> {
            ad(r.lng("ad_id"));
            return ApiServer.done("ok");
        });
        server.open("/v2/configs", r -> {
            Row configs = new Row();
            if (r.all("field").contains("init_ad")) {
                Row ad = currentAd();
                configs.set("init_ad", ad == null ? null
                        : ad.pick("id", "edit_time", "end_time", "url", "redirect_url", "seconds"));
            }
            return configs;
        });
        server.login("/v1/configs", r -> configs(r.uid(), r.all("field")));
        server.login("/v1/user/config/printer/set", r -> {
            synchronized (Configs.this) {
                printers.put(r.uid(), new Row().set("style", r.num("style")).set("switch", r.num("switch")));
            }
            return ApiServer.done("打印设置已保存");
        });
        server.login("/v1/tab/store", r -> {
            List<Row> groups = new ArrayList<>();
            for (Row tab : storeTabs) {
                Row group = null;
                for (Row existing : groups) {
                    if (existing.num("tab_group") == tab.num("tab_group")) {
                        group = existing;
                    }
                }
                if (group == null) {
                    group = new Row().set("tab_group", tab.num("tab_group"))
                            .set("group_name", tab.num("tab_group") == 1 ? "收款" : tab.num("tab_group") == 2 ? "营销" : "管理");
                    groups.add(group);
                }
                group.<Row>list("tab_list").add(withUrl(tab));
            }
            return ApiServer.list(groups);
        });
        server.login("/v1/tab/found", r -> {
            List<Row> list = new ArrayList<>();
            for (Row tab : foundTabs) {
                list.add(withUrl(tab));
            }
            return ApiServer.list(list);
        });
        server.login("/v1/clerk/authorize/status", r -> {
            synchronized (Configs.this) {
                return new Row().set("status", clerks.containsKey(r.uid()) ? 1 : 0);
            }
        });
        server.login("/v1/clerk/authorize/bind", r -> {
            String idCard = r.need("id_card");
            if (!idCard.matches("\\d{17}[\\dXx]")) {
                throw ApiServer.fail("身份证号码不正确");
            }
            synchronized (Configs.this) {
                clerks.put(r.uid(), new Row().set("openid", r.need("openid")).set("realname", r.need("realname"))
                        .set("id_card", idCard));
            }
            return ApiServer.done("授权成功");
        });
    }

    private Row withUrl(Row tab) {
        Row copy = new Row();
        copy.putAll(tab);
        return copy.set("tab_url", server.getUrl() + tab.str("tab_url"));
    }

    private synchronized Row currentAd() {
        long now = System.currentTimeMillis() / 1000;
        for (int i = ads.size() - 1; i >= 0; i--) {
            Row ad = ads.get(i);
            if (ad.lng("start_time") <= now && ad.lng("end_time") > now) {
                return ad;
            }
        }
        return null;
    }

    private synchronized Row ad(long id) {
        for (Row ad : ads) {
            if (ad.lng("id") == id) {
                return ad;
            }
        }
        throw ApiServer.fail("广告不存在");
    }

    /** Shows a splash ad from now on for the given number of days; returns its id. */
    public synchronized long addSplashAd(String title, String imageUrl, String redirectUrl, int seconds, int days) {
        long now = System.currentTimeMillis() / 1000;
        Row ad = new Row().set("id", ++lastAdId).set("title", title).set("url", imageUrl).set("redirect_url", redirectUrl)
                .set("seconds", seconds).set("start_time", now).set("end_time", now + days * 86400L).set("edit_time", now);
        ads.add(ad);
        return ad.lng("id");
    }

    /** The ShopSettings shape with the fields asked for. */
    private Row configs(long uid, List<String> fields) {
        Row store = server.stores.storeOf(uid);
        Row configs = new Row();
        for (String field : fields) {
            switch (field) {
                case "return_goods_rule":
                    // a store that has written none has an empty rule
                    configs.set(field, store == null ? null : store.get("return_goods_rule") == null ? "" : store.str("return_goods_rule"));
                    break;
                case "reject_reason":
                    configs.set(field, store == null ? null : store.str("reject_reason"));
                    break;
                case "level":
                    configs.set(field, new Row().set("level_name", "普通商户").set("levelPic", "").set("pic_num", 1)
                            .set("points_total", 0).set("honesty_score_total", 100).set("experience_total", 0));
                    break;
                case "feed_share_url":
                    configs.set(field, server.getUrl() + "feeds/share");
                    break;
                case "safe_icon_url":
                    configs.set(field, server.getUrl() + "pages/safe_icon");
                    break;
                case "koalacpay":
                    configs.set(field, new Row().set("money_total_url", server.getUrl() + "pages/money_total")
                            .set("account_url", server.getUrl() + "pages/account").set("money_total_name", "收入总额")
                            .set("account_name", "我的账户"));
                    break;
                case "recommend_times":
                    configs.set(field, new Row().set("times", 3).set("expires", 86400));
                    break;
                case "printer":
                    synchronized (this) {
                        Row printer = printers.get(uid);
                        configs.set(field, printer == null ? new Row().set("switch", 2).set("style", 1) : printer);
                    }
                    break;
                case "today_money":
                    configs.set(field, store == null ? 0.0 : server.orders.todayMoney(store.lng("store_id")));
                    break;
                case "clerk_reward":
                    configs.set(field, new Row().set("amount", "0.00").set("rule", "每成交一单奖励店员 1%")
                            .set("reward", "0.00"));
                    break;
                default:
                    break;
            }
        }
        return configs;
    }
}
