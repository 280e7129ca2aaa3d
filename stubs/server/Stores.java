// Stand-in for the program's API server: stores and their settings, shelves, goods, the template catalogue and store configs.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One store per user, registered from the app and approved at once (no staff reviews it here).
 * Goods carry a version stamp (last_update) that grows with every change, which the app's
 * incremental goods sync reads from.
 */
public class Stores {

    private final ApiServer server;
    /** uid → store */
    private final Map<Long, Row> stores = new LinkedHashMap<>();
    /** store id → shelves */
    private final Map<Long, List<Row>> shelves = new HashMap<>();
    final Map<Long, Row> goods = new LinkedHashMap<>();
    /** business categories, each with its template stores */
    final List<Row> categories = new ArrayList<>();
    final List<Row> storeTypes = new ArrayList<>();
    /** template store id → its shelves (is_template = 1) and goods */
    private final Map<Long, List<Row>> templateShelves = new HashMap<>();
    final List<Row> mallCategories = new ArrayList<>();
    private final Map<Long, List<Row>> mallTags = new HashMap<>();
    private final Map<Long, List<Row>> tables = new HashMap<>();
    private long lastStoreId = 500;
    private long lastShelfId = 9000;
    private long lastGoodsId = 70000;
    private long version;
    private final List<Row> storeFeeds = new ArrayList<>();
    private long lastStoreFeedId;

    Stores(ApiServer server) {
        this.server = server;
        seedCatalogue();

        server.login("/v1/store", r -> storeJson(myStore(r)));
        server.login("/v1/store/name/exists", r -> {
            String name = r.need("store_name");
            boolean exist = false;
            synchronized (Stores.this) {
                for (Row store : stores.values()) {
                    exist |= name.equals(store.str("store_name")) && store.lng("uid") != r.uid();
                }
            }
            return new Row().set("exist", exist).set("store_name", name);
        });
        server.login("/v1/store/modify", r -> {
            Row store = modify(r);
            return new Row().set("store", storeJson(store)).set("store_set_status", settingStatus(store));
        });
        server.login("/v1/store/category/background", r -> {
            List<String> list = new ArrayList<>();
            for (int i = 1; i <= 4; i++) {
                list.add(server.getUrl() + "backdrops/" + r.lng("cate_id") + "/" + i + ".png");
            }
            return ApiServer.list(list);
        });
        server.login("/v1/store/table/list", r -> ApiServer.list(tablesOf(myStore(r).lng("store_id"))));
        server.open("/v1/categorys", r -> ApiServer.list(categories));
        server.open("/v1/store/type/list", r -> ApiServer.list(storeTypes));

        // the login password, changed by giving the old one
        server.login("/v1/store/password/login", r -> {
            Row user = server.accounts.user(r.uid());
            if (!r.need("old_password").equals(user.str("password"))) {
                throw ApiServer.fail("原密码错误");
            }
            user.set("password", r.need("password"));
            return ApiServer.done("密码已修改");
        });

        // shelves
        server.login("/v1/goods/category", r -> {
            Row store = myStore(r);
            if (r.num("category_type") == 1) {
                List<Row> list = new ArrayList<>();
                for (long templateId : templateIds(store)) {
                    list.addAll(templateShelves.containsKey(templateId) ? templateShelves.get(templateId) : new ArrayList<Row>());
                }
                return ApiServer.list(list);
            }
            List<Row> list = new ArrayList<>();
            for (Row shelf : shelvesOf(store.lng("store_id"))) {
                list.add(shelf.set("goods_num", countGoods(shelf.lng("cate_id"))));
            }
            return ApiServer.list(list);
        });
        server.login("/v1/goods/category/create", r -> {
            Row store = myStore(r);
            return newShelf(store.lng("store_id"), r.need("cate_name"), 0);
        });
        server.login("/v1/goods/category/edit", r -> {
            Row shelf = shelf(myStore(r), r.lng("cate_id"));
            return shelf.set("cate_name", r.need("cate_name"));
        });
        server.login("/v1/goods/category/delete", r -> {
            Row store = myStore(r);
            for (String id : r.all("id")) {
                Row shelf = shelf(store, Long.parseLong(id));
                synchronized (Stores.this) {
                    shelvesOf(store.lng("store_id")).remove(shelf);
                    for (Row item : goods.values()) {
                        if (item.lng("gcate_id") == shelf.lng("cate_id")) {
                            item.set("gcate_id", 0).set("last_update", ++version);
                        }
                    }
                }
            }
            return ApiServer.done("已删除");
        });
        server.open("/v1/goods/category/default", r -> ApiServer.list(mallCategories));
        server.open("/v1/goods/goodsTagList", r -> {
            List<Row> tags = mallTags.get(r.lng("second_cate_id"));
            return ApiServer.list(tags == null ? new ArrayList<Row>() : tags);
        });

        // goods
        server.login("/v1/goods/addGoods", r -> {
            Row store = myStore(r);
            Row item = newGoods(store, r.need("goods_name"), parsePrice(r.need("price")));
            item.set("orige_price", r.has("orige_price") ? r.dbl("orige_price") : item.dbl("price"));
            if (r.has("sgcate_id")) {
                item.set("gcate_id", shelf(store, r.lng("sgcate_id")).lng("cate_id"));
            }
            setImages(item, r.all("goods_file_id"), new ArrayList<String>());
            return item;
        });
        server.login("/v1/goods/editGoods", r -> {
            Row store = myStore(r);
            Row item = myGoods(store, r.lng("goods_id"));
            for (String key : new String[]{"goods_name", "description", "goods_para", "brand", "cate_name", "spec_id"}) {
                if (r.has(key)) {
                    item.set(key, r.str(key));
                }
            }
            for (String key : new String[]{"price", "orige_price"}) {
                if (r.has(key)) {
                    item.set(key, parsePrice(r.str(key)));
                }
            }
            for (String key : new String[]{"cate_id", "cate_second_id", "cate_third_id", "stock"}) {
                if (r.has(key)) {
                    item.set(key, r.lng(key));
                }
            }
            if (r.has("sgcate_id")) {
                item.set("gcate_id", r.lng("sgcate_id") == 0 ? 0 : shelf(store, r.lng("sgcate_id")).lng("cate_id"));
            }
            setImages(item, r.all("goods_file_id"), r.all("del_goods_file_id"));
            if (r.has("goods_tag_id")) {
                List<Row> tags = new ArrayList<>();
                List<Row> known = mallTags.get(item.lng("cate_second_id"));
                for (String id : r.all("goods_tag_id")) {
                    for (Row tag : known == null ? new ArrayList<Row>() : known) {
                        if (tag.str("tags_id").equals(id)) {
                            tags.add(tag);
                        }
                    }
                }
                item.set("_goods_tags", tags);
            }
            synchronized (Stores.this) {
                item.set("last_update", ++version);
            }
            return item;
        });
        server.login("/v1/goods/handleGoodsShelf", r -> {
            Row item = myGoods(myStore(r), r.lng("goods_id"));
            synchronized (Stores.this) {
                item.set("if_show", r.num("do") == 1 ? 1 : 0).set("closed", r.num("do") == 1 ? 0 : 1)
                        .set("last_update", ++version);
            }
            return ApiServer.done(r.num("do") == 1 ? "已上架" : "已下架");
        });
        server.login("/v1/goods/deleteGoods", r -> {
            Row store = myStore(r);
            for (String id : r.all("goods_id")) {
                Row item = myGoods(store, Long.parseLong(id));
                synchronized (Stores.this) {
                    goods.remove(item.lng("goods_id"));
                }
            }
            return ApiServer.done("已删除");
        });
        server.login("/v1/goods/type/normal", r -> {
            long storeId = myStore(r).lng("store_id");
            long since = r.lng("version");
            int size = r.size("size", 50);
            List<Row> changed = new ArrayList<>();
            synchronized (Stores.this) {
                for (Row item : goods.values()) {
                    if (item.lng("store_id") == storeId && item.lng("last_update") > since) {
                        changed.add(item);
                    }
                }
            }
            changed.sort((a, b) -> Long.compare(a.lng("last_update"), b.lng("last_update")));
            List<Row> page = ApiServer.page(changed, 1, size);
            long reached = page.isEmpty() ? since : page.get(page.size() - 1).lng("last_update");
            return ApiServer.both(new Row().set("version", reached).set("is_full", changed.size() <= size ? 1 : 0)
                    .set("total_num", changed.size()), page);
        });

        // recommendations of goods (store feeds)
        server.login("/v1/goods/publishStoreFeed", r -> {
            Row item = myGoods(myStore(r), r.lng("goods_id"));
            synchronized (Stores.this) {
                storeFeeds.add(new Row().set("feed_id", ++lastStoreFeedId).set("goods_id", item.lng("goods_id"))
                        .set("dateline", Feeds.now()).set("feed_img", r.str("feed_img"))
                        .set("feed_title", r.need("feed_title")).set("feed_content", r.str("feed_content"))
                        .set("comment_num", 0).set("like_num", 0));
            }
            return item.pick("goods_id", "goods_url", "qrcode_goods_url");
        });
        server.login("/v1/goods/editStoreFeed", r -> {
            Row store = myStore(r);
            synchronized (Stores.this) {
                for (Row feed : storeFeeds) {
                    if (feed.lng("feed_id") == r.lng("feed_id")) {
                        myGoods(store, feed.lng("goods_id"));
                        feed.set("feed_title", r.need("feed_title")).set("feed_content", r.str("feed_content"))
                                .set("feed_img", r.str("feed_img"));
                        return ApiServer.done("保存成功");
                    }
                }
            }
            throw ApiServer.fail("推荐不存在");
        });
        server.login("/v1/goods/storeFeedList", r -> {
            long goodsId = myGoods(myStore(r), r.lng("goods_id")).lng("goods_id");
            List<Row> list = new ArrayList<>();
            synchronized (Stores.this) {
                for (int i = storeFeeds.size() - 1; i >= 0; i--) {
                    if (storeFeeds.get(i).lng("goods_id") == goodsId) {
                        list.add(storeFeeds.get(i).pick("feed_id", "dateline", "feed_img", "feed_title", "feed_content",
                                "comment_num", "like_num"));
                    }
                }
            }
            return ApiServer.list(ApiServer.page(list, r.page(), r.size("size", 20)));
        });

        // the template catalogue and selling template goods
        server.login("/v1/goods/type/template", r -> ApiServer.list(templateGoods(myStore(r), 0)));
        server.login("/v2/goods/type/template", r -> {
            return ApiServer.list(ApiServer.page(templateGoods(myStore(r), r.lng("gcate_id")), r.page(),
                    r.size("pageper", 20)));
        });
        server.login("/v1/goods/template/sale", r -> {
            Row store = myStore(r);
            List<String> ids = r.all("goods_ids");
            List<String> prices = r.all("goods_price");
            if (ids.size() != prices.size()) {
                throw ApiServer.fail("商品与价格数量不一致");
            }
            Row shelf = r.has("sgcate_id") && r.lng("sgcate_id") > 0 ? shelf(store, r.lng("sgcate_id")) : null;
            for (int i = 0; i < ids.size(); i++) {
                Row template = goods.get(Long.parseLong(ids.get(i)));
                if (template == null || !templateIds(store).contains(template.lng("store_id"))) {
                    throw ApiServer.fail("模板商品不存在");
                }
                Row item = newGoods(store, template.str("goods_name"), parsePrice(prices.get(i)));
                item.set("default_image", template.str("default_image")).set("type", template.str("type"))
                        .set("orige_price", template.dbl("price"));
                if (shelf != null) {
                    item.set("gcate_id", shelf.lng("cate_id"));
                }
            }
            return ApiServer.done("商品已上架");
        });
    }

    // ---- stores ----

    public synchronized Row storeOf(long uid) {
        return stores.get(uid);
    }

    /**
     * The card acquirer signs the seller's store up for the iBoxPay card terminal under a merchant
     * number (the store's ibox_merchant). For tests.
     */
    public synchronized void setIboxMerchant(long sellerUid, String merchantNo) {
        stores.get(sellerUid).set("ibox_merchant", merchantNo);
    }

    /** Staff refuse the seller's store application (status 4), which he may then send again. For tests. */
    public synchronized void refuse(long sellerUid) {
        stores.get(sellerUid).set("status", 4);
    }

    Row myStore(ApiServer.Request r) {
        Row store = storeOf(r.uid());
        if (store == null) {
            throw ApiServer.fail("您还没有开通店铺");
        }
        return store;
    }

    private synchronized Row modify(ApiServer.Request r) {
        Row store = stores.get(r.uid());
        if (store == null) {
            if (!r.has("store_name")) {
                throw ApiServer.fail("您还没有开通店铺");
            }
            store = new Row().set("uid", r.uid()).set("store_id", ++lastStoreId).set("status", 1)
                    .set("store_type", 1).set("radius", 0.0).set("logistics_free_price", 0.0).set("selfpickup", 0).set("logistics_switch", "0")
                    .set("clerk_count", 0).set("binded_phone", 0).set("binded_user", 1).set("published_notice", 0);
            // every new store gets the default avatar and backdrop, which the store settings replace
            store.set("store_logo", server.getUrl() + "store/default_logo.png")
                    .set("store_banner", server.getUrl() + "backdrops/0/1.png");
            stores.put(r.uid(), store);
            newShelf(store.lng("store_id"), "默认货架", 1);
        }
        for (String key : new String[]{"store_name", "store_logo", "store_banner", "description", "tel",
                "province", "city", "area", "address", "shop_hours", "logistics_switch", "recommend_info",
                "return_goods_rule", "template_store_ids", "idcard_sn", "bank_card_sn", "bank_card_username",
                "bank_branch_key", "bank_card_image", "payment_mode"}) {
            if (r.has(key)) {
                store.set(key, r.str(key));
            }
        }
        for (String key : new String[]{"radius", "lng", "lat", "logistics_free_price"}) {
            if (r.has(key)) {
                store.set(key, r.dbl(key));
            }
        }
        for (String key : new String[]{"store_type", "selfpickup", "employee_number"}) {
            if (r.has(key)) {
                store.set(key, r.num(key));
            }
        }
        if (r.has("store_realname")) {
            store.set("owner_name", r.str("store_realname"));
        }
        if (r.has("id_images") || r.has("id_imags")) {
            // a resubmission sends the list both ways: it is one list
            List<String> images = new ArrayList<>(r.all("id_images"));
            for (String joined : images.isEmpty() ? r.all("id_imags") : new ArrayList<String>()) {
                images.addAll(Arrays.asList(joined.split(",")));
            }
            store.set("id_images", String.join(",", images));
        }
        if (store.num("status") == 4 && r.has("idcard_sn")) {
            store.set("status", 1); // the details sent again are approved at once too
        }
        if (r.has("cate_id")) {
            Row category = category(r.lng("cate_id"));
            store.set("cate_id", category.lng("cate_id")).set("cate_name", category.str("cate_name"));
        }
        return store;
    }

    /** The StoreInfo shape. */
    Row storeJson(Row store) {
        Row json = new Row();
        json.putAll(store);
        json.remove("uid");
        json.remove("lng");
        json.remove("lat");
        json.set("store_url", server.getUrl() + "store/" + store.lng("store_id"));
        json.set("qrcode_store_url", server.getUrl() + "store/" + store.lng("store_id") + "/qrcode");
        // the store settings list opens the store's QR code, its payment QR code and its fans' member card by these
        json.set("store_qrcode_url", json.str("qrcode_store_url")).set("pay_qrcode_url", json.str("store_url") + "/pay")
                .set("member_card_url", json.str("store_url") + "/member_card");
        // the invite screen shares the store's invitation to open a store and opens its strategy article
        json.set("invite_openstore_url", json.str("store_url") + "/invite_openstore")
                .set("invite_openstore_article_url", server.getUrl() + "invite_openstore/article");
        // the printer settings' Buy a printer opens the page selling printers
        json.set("printer_help_url", server.getUrl() + "printers/buy");
        return json;
    }

    /** The StoreSettingStatus shape: which optional settings the store has made. */
    Row settingStatus(Row store) {
        return new Row().set("radius", store.dbl("radius") > 0)
                .set("shop_hours", notEmpty(store.str("shop_hours")))
                .set("logistics", "1".equals(store.str("logistics_switch")) || store.lng("selfpickup") == 1)
                .set("payment_mode", notEmpty(store.str("payment_mode")))
                .set("return_goods_rule", notEmpty(store.str("return_goods_rule")))
                .set("select_template_goods", notEmpty(store.str("template_store_ids")));
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    Row category(long id) {
        for (Row category : categories) {
            if (category.lng("cate_id") == id) {
                return category;
            }
        }
        throw ApiServer.fail("经营类目不存在");
    }

    private List<Long> templateIds(Row store) {
        List<Long> ids = new ArrayList<>();
        String joined = store.str("template_store_ids");
        if (notEmpty(joined)) {
            for (String id : joined.split(",")) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        return ids;
    }

    private synchronized List<Row> tablesOf(long storeId) {
        List<Row> list = tables.get(storeId);
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 1; i <= 8; i++) {
                list.add(new Row().set("table_id", String.valueOf(i)).set("table_name", i + "号桌"));
            }
            tables.put(storeId, list);
        }
        return list;
    }

    // ---- shelves and goods ----

    synchronized List<Row> shelvesOf(long storeId) {
        List<Row> list = shelves.get(storeId);
        if (list == null) {
            list = new ArrayList<>();
            shelves.put(storeId, list);
        }
        return list;
    }

    private synchronized Row newShelf(long storeId, String name, int isDefault) {
        Row shelf = shelfRow(storeId, name, 0, isDefault);
        shelvesOf(storeId).add(shelf);
        return shelf;
    }

    private Row shelfRow(long storeId, String name, int isTemplate, int isDefault) {
        return new Row().set("cate_id", ++lastShelfId).set("store_id", String.valueOf(storeId))
                .set("cate_name", name).set("goods_num", 0).set("pic", "").set("sort_order", String.valueOf(lastShelfId))
                .set("if_show", 1).set("is_template", isTemplate).set("is_default", isDefault).set("if_show_admin", 1);
    }

    private synchronized Row shelf(Row store, long id) {
        for (Row shelf : shelvesOf(store.lng("store_id"))) {
            if (shelf.lng("cate_id") == id) {
                return shelf;
            }
        }
        throw ApiServer.fail("货架不存在");
    }

    private synchronized int countGoods(long shelfId) {
        int count = 0;
        for (Row item : goods.values()) {
            if (item.lng("gcate_id") == shelfId) {
                count++;
            }
        }
        return count;
    }

    synchronized Row newGoods(Row store, String name, double price) {
        long id = ++lastGoodsId;
        Row item = new Row().set("goods_id", id).set("store_id", store.lng("store_id"))
                .set("store_name", store.str("store_name")).set("goods_name", name).set("price", price)
                .set("orige_price", price).set("retail_price", price).set("type", "material")
                .set("cate_id", store.lng("cate_id")).set("cate_name", store.str("cate_name")).set("gcate_id", 0)
                .set("cate_second_id", 0).set("cate_third_id", 0).set("add_time", System.currentTimeMillis() / 1000)
                .set("last_update", ++version).set("if_show", 1).set("closed", 0).set("stock", 999)
                .set("remaindstock", 999).set("sales", "0").set("views", "0").set("comments", "0")
                .set("default_image", "").set("description", "").set("goods_para", "").set("spec_id", String.valueOf(id))
                .set("goods_url", server.getUrl() + "goods/" + id)
                .set("qrcode_goods_url", server.getUrl() + "goods/" + id + "/qrcode");
        item.list("_images");
        item.list("_goods_tags");
        goods.put(id, item);
        return item;
    }

    synchronized Row goods(long id) {
        Row item = goods.get(id);
        if (item == null) {
            throw ApiServer.fail("商品不存在");
        }
        return item;
    }

    private Row myGoods(Row store, long id) {
        Row item = goods(id);
        if (item.lng("store_id") != store.lng("store_id")) {
            throw ApiServer.fail("商品不存在");
        }
        return item;
    }

    private void setImages(Row item, List<String> added, List<String> removed) {
        List<Row> images = item.list("_images");
        for (String id : removed) {
            images.removeIf(image -> String.valueOf(image.get("file_id")).equals(id));
        }
        for (String id : added) {
            // the app sends all the photos it keeps: those the good has stay as they are
            if (images.stream().anyMatch(image -> String.valueOf(image.get("file_id")).equals(id))) {
                continue;
            }
            Files.Stored file = server.files.byId(Integer.parseInt(id));
            if (file == null) {
                throw ApiServer.fail("图片不存在");
            }
            images.add(new Row().set("file_id", file.id).set("image_url", server.files.url(file)));
        }
        item.set("default_image", images.isEmpty() ? "" : images.get(0).str("image_url"));
    }

    private static double parsePrice(String text) {
        try {
            double price = Double.parseDouble(text);
            if (price < 0) {
                throw ApiServer.fail("价格不正确");
            }
            return price;
        } catch (NumberFormatException e) {
            throw ApiServer.fail("价格不正确");
        }
    }

    private synchronized List<Row> templateGoods(Row store, long shelfId) {
        List<Long> templates = templateIds(store);
        List<Row> list = new ArrayList<>();
        for (Row item : goods.values()) {
            if (templates.contains(item.lng("store_id")) && (shelfId == 0 || item.lng("gcate_id") == shelfId)) {
                list.add(item.pick("goods_id", "gcate_id", "goods_name", "type", "default_image", "store_id", "price"));
            }
        }
        return list;
    }

    // ---- the catalogue the server starts with ----

    private void seedCatalogue() {
        String[][] catalogue = {
                {"餐饮美食", "快餐店", "米饭套餐:18", "牛肉面:22", "可乐:4", "奶茶店", "珍珠奶茶:12", "柠檬茶:10"},
                {"零售百货", "便利店", "矿泉水:2", "方便面:5", "纸巾:6"},
                {"服装鞋帽", "服装店", "T恤:59", "牛仔裤:129"},
        };
        long categoryId = 0;
        long templateStoreId = 100;
        for (String[] row : catalogue) {
            Row category = new Row().set("cate_id", ++categoryId).set("cate_name", row[0]);
            List<Row> templates = category.list("template");
            Row templateStore = null;
            Row shelf = null;
            for (int i = 1; i < row.length; i++) {
                if (!row[i].contains(":")) {
                    templateStore = new Row().set("store_id", ++templateStoreId).set("store_name", row[i])
                            .set("cate_id", categoryId).set("cate_name", row[0]);
                    templates.add(new Row().set("template_store_id", templateStoreId).set("template_name", row[i]));
                    shelf = shelfRow(templateStoreId, row[i] + "商品", 1, 0);
                    List<Row> list = new ArrayList<>();
                    list.add(shelf);
                    templateShelves.put(templateStoreId, list);
                } else {
                    String[] goodsAndPrice = row[i].split(":");
                    Row item = newGoods(templateStore, goodsAndPrice[0], Double.parseDouble(goodsAndPrice[1]));
                    item.set("gcate_id", shelf.lng("cate_id"));
                    shelf.set("goods_num", shelf.num("goods_num") + 1);
                }
            }
            categories.add(category);
        }
        String[][] types = {{"1", "个人店铺", "个人经营的小店"}, {"2", "企业店铺", "有营业执照的企业"}};
        for (String[] type : types) {
            storeTypes.add(new Row().set("store_type", Integer.parseInt(type[0])).set("store_type_name", type[1])
                    .set("description", type[2]).set("icon", ""));
        }
        String[][] mall = {{"食品饮料", "零食", "饮料"}, {"服饰", "上衣", "裤装"}};
        long mallId = 0;
        long secondId = 100;
        long tagId = 0;
        for (String[] row : mall) {
            Row category = new Row().set("cate_id", ++mallId).set("cate_name", row[0]).set("pic", "")
                    .set("sort_order", String.valueOf(mallId)).set("if_show", 1).set("is_template", 0)
                    .set("is_default", 0).set("if_show_admin", 1);
            List<Row> seconds = category.list("second_cates");
            for (int i = 1; i < row.length; i++) {
                seconds.add(new Row().set("cate_second_id", ++secondId).set("cate_id", mallId)
                        .set("cate_second_name", row[i]).set("pic", "").set("sort_order", String.valueOf(i)).set("if_show", 1));
                List<Row> tags = new ArrayList<>();
                for (String tag : new String[]{"新品", "热卖", "特价"}) {
                    tags.add(new Row().set("tags_id", String.valueOf(++tagId)).set("tags_name", tag));
                }
                mallTags.put(secondId, tags);
            }
            mallCategories.add(category);
        }
    }
}
