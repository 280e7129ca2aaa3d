// Stand-in for the program's API server: orders and the cashier, order tags, and the store's customers made from its orders.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Order status follows the shop system: 11 waiting for payment, 10 cash on delivery, 20 paid,
 * 40 done, 0 cancelled; the store finishes (delivers) or cancels a paid or cash-on-delivery order,
 * whose cash is received on delivery. Type 1 is an online order, 2 a cashier
 * order. A cash sale is paid at once; the
 * payment services (WeChat and Alipay codes, QR payment, the card terminal) answer unpaid, so
 * those orders wait for payment, except card payments the program uploads from the terminal.
 * Every buyer of a store becomes its customer; customers carry a version stamp for the app's
 * incremental sync.
 */
public class Orders {

    static final int WAITING = 11;
    static final int CASH_ON_DELIVERY = 10;
    static final int PAID = 20;
    static final int DONE = 40;
    static final int CANCELLED = 0;

    private final ApiServer server;
    private final Map<Long, Row> orders = new LinkedHashMap<>();
    /** store id → (user id → customer) */
    private final Map<Long, Map<Long, Row>> customers = new HashMap<>();
    /** store id → the store's own order tags */
    private final Map<Long, List<Row>> customTags = new HashMap<>();
    private final List<Row> defaultTags = new ArrayList<>();
    private long lastOrderId = 800000;
    private long lastCustomerId;
    private long lastTagId = 100;
    private long customerVersion;

    Orders(final ApiServer server) {
        this.server = server;
        String[] tags = {"回头客", "大客户", "外卖", "堂食"};
        for (int i = 0; i < tags.length; i++) {
            defaultTags.add(new Row().set("tag_id", String.valueOf(i + 1)).set("tag_name", tags[i]));
        }

        // the cashier
        server.login("/v1/order/cashier", r -> {
            Row order = newOrder(r, 2, "现金");
            paid(order, DONE);
            return orderDetail(order);
        });
        server.login("/v1/order/pay/later", r -> new Row().set("order_id", newOrder(r, 2, "稍后支付").lng("order_id")));
        server.login("/v1/order/scan/store", r -> {
            Row order = newOrder(r, 2, "扫码支付");
            return new Row().set("expire_time", 120).set("order_sn", order.str("order_sn"))
                    .set("payment_url", server.getUrl() + "pay/" + order.str("order_sn"));
        });
        // the buyer's payment code, scanned by the cashier: its payment service answers unpaid
        for (final String[] scan : new String[][]{{"/v1/order/scan/user", "微信支付"}, {"/v1/order/scan/alipay", "支付宝"}}) {
            server.login(scan[0], r -> {
                r.need("auth_code");
                Row order = newOrder(r, 2, scan[1]);
                return new Row().set("order_id", order.lng("order_id")).set("pay_status", order.num("pay_status"));
            });
        }
        server.login("/v1/koalacpay/scan/status", r -> {
            return new Row().set("pay_status", myOrder(r, r.lng("order_id")).num("pay_status"));
        });
        server.login("/v1/order/status", r -> {
            Row order = bySn(r, r.need("order_sn"));
            return new Row().set("order_id", order.lng("order_id")).set("status", order.num("status"));
        });
        server.login("/v1/order/ibox", r -> {
            Row order = newOrder(r, 2, "盒子支付");
            Row store = server.stores.myStore(r);
            return new Row().set("order_id", order.lng("order_id")).set("order_sn", order.str("order_sn"))
                    .set("appCode", "dispatcher").set("iboxMchtNo", String.valueOf(store.lng("store_id")))
                    .set("partnerId", "dispatcher").set("partnerUserId", String.valueOf(r.uid()))
                    .set("callbackUrl", server.getUrl() + "ibox/notify").set("orderTime", String.valueOf(Feeds.now()))
                    .set("outTradeNo", order.str("order_sn"))
                    .set("transAmount", String.valueOf(Math.round(order.dbl("real_amount") * 100)))
                    .set("transactionId", "").set("resv", "").set("sign", "");
        });
        server.login("/v1/order/pos/fuyou", r -> {
            Row order = newOrder(r, 2, "刷卡支付");
            return new Row().set("order_id", order.lng("order_id")).set("order_no", order.str("order_sn"))
                    .set("final_pay", String.format("%.2f", order.dbl("real_amount")));
        });
        server.login("/v1/order/pos/fuyou/upload", r -> {
            com.google.gson.JsonArray payments = new com.google.gson.JsonParser().parse(r.need("order_json")).getAsJsonArray();
            for (com.google.gson.JsonElement payment : payments) {
                Row order = bySn(r, payment.getAsJsonObject().get("orderNumber").getAsString());
                synchronized (Orders.this) {
                    order.set("card_no", payment.getAsJsonObject().get("cardNo").getAsString());
                }
                paid(order, DONE);
            }
            return ApiServer.done("收银数据已上送");
        });

        // order lists and details
        server.login("/v1/orders", r -> {
            long storeId = server.stores.myStore(r).lng("store_id");
            int type = r.num("type");
            int status = r.num("status");
            List<Row> list = new ArrayList<>();
            int waiting = 0;
            synchronized (Orders.this) {
                List<Row> all = new ArrayList<>(orders.values());
                for (int i = all.size() - 1; i >= 0; i--) {
                    Row order = all.get(i);
                    if (order.lng("store_id") != storeId) {
                        continue;
                    }
                    if (pending(order)) {
                        waiting++;
                    }
                    boolean typeMatches = type == 0 || type == 3 || order.num("type") == type;
                    boolean statusMatches = status == 0 || (status == 6 ? pending(order)
                            : order.num("status") == status);
                    boolean userMatches = !r.has("user_id") || order.lng("buyer_id") == r.lng("user_id");
                    if (typeMatches && statusMatches && userMatches) {
                        list.add(orderInfo(order));
                    }
                }
            }
            return ApiServer.both(new Row().set("wait_handdle_order", waiting),
                    ApiServer.page(list, r.page(), r.size("perpage", 20)));
        });
        server.login("/v1/order", r -> orderInfo(myOrder(r, r.lng("order_id"))));
        server.login("/v1/order/finishOrder", r -> handle(r, DONE, "订单已完成"));
        server.login("/v1/order/cancel", r -> handle(r, CANCELLED, "订单已取消"));
        // a customer named by the store for an order that has none
        server.login("/v1/order/bindUser", r -> {
            Row order = myOrder(r, r.lng("order_id"));
            Row buyer = buyer(r);
            if (buyer == null) {
                throw ApiServer.fail("没有找到该用户");
            }
            synchronized (Orders.this) {
                if (order.lng("buyer_id") > 0) {
                    throw ApiServer.fail("订单已有顾客");
                }
                order.set("buyer_id", buyer.lng("uid")).set("buyer_name", buyer.str("nickname"));
                if (order.num("pay_status") == 1) {
                    countForCustomer(order);
                }
                return order.pick("order_id", "buyer_id", "buyer_name");
            }
        });
        // order tags
        server.login("/v1/order/tag/default", r -> ApiServer.list(defaultTags));
        server.login("/v1/order/tag/custom", r -> {
            return ApiServer.list(Row.copy(tagsOf(server.stores.myStore(r).lng("store_id"))));
        });
        server.login("/v1/order/tag/add", r -> {
            List<Row> mine = tagsOf(server.stores.myStore(r).lng("store_id"));
            List<Row> exist = new ArrayList<>();
            List<Row> added = new ArrayList<>();
            synchronized (Orders.this) {
                for (String name : r.all("tag_name")) {
                    Row tag = tagNamed(mine, name);
                    if (tag == null) {
                        tag = tagNamed(defaultTags, name);
                    }
                    if (tag != null) {
                        exist.add(tag);
                    } else {
                        tag = new Row().set("tag_id", String.valueOf(++lastTagId)).set("tag_name", name);
                        mine.add(tag);
                        added.add(tag);
                    }
                }
            }
            return new Row().set("exist", exist).set("add", added);
        });
        server.login("/v1/order/tag/delete", r -> {
            List<Row> mine = tagsOf(server.stores.myStore(r).lng("store_id"));
            synchronized (Orders.this) {
                if (!mine.removeIf(tag -> tag.str("tag_id").equals(r.str("tag_id")))) {
                    throw ApiServer.fail("标签不存在");
                }
            }
            return ApiServer.done("已删除");
        });
        server.login("/v1/order/tag/bind", r -> {
            Row order = myOrder(r, Long.parseLong(r.need("order_id")));
            List<Row> known = new ArrayList<>(defaultTags);
            known.addAll(tagsOf(order.lng("store_id")));
            List<Row> bound = new ArrayList<>();
            for (String id : r.all("tag_id")) {
                Row tag = null;
                for (Row candidate : known) {
                    if (candidate.str("tag_id").equals(id)) {
                        tag = candidate;
                    }
                }
                if (tag == null) {
                    throw ApiServer.fail("标签不存在");
                }
                bound.add(new Row().set("tag_id", Long.parseLong(id)).set("tag_name", tag.str("tag_name")));
            }
            synchronized (Orders.this) {
                order.set("tags", bound);
                Row customer = customerOf(order);
                if (customer != null) {
                    customer.set("update_time", ++customerVersion);
                }
            }
            return ApiServer.done("标签已保存");
        });
        server.login("/v1/order/tags", r -> {
            Row order = myOrder(r, Long.parseLong(r.need("order_id")));
            List<Row> list = new ArrayList<>();
            for (Row tag : order.<Row>list("tags")) {
                list.add(new Row().set("cust_id", order.lng("buyer_id")).set("tag_id", tag.lng("tag_id"))
                        .set("tag_name", tag.str("tag_name")).set("cnt", 1));
            }
            return ApiServer.list(list);
        });

        // customers
        server.login("/v1/user/customers", r -> {
            long storeId = server.stores.myStore(r).lng("store_id");
            long since = r.lng("version");
            int size = r.size("size", 50);
            List<Row> changed = new ArrayList<>();
            synchronized (Orders.this) {
                for (Row customer : customersOf(storeId).values()) {
                    if (customer.lng("update_time") > since) {
                        changed.add(customer);
                    }
                }
            }
            changed.sort((a, b) -> Long.compare(a.lng("update_time"), b.lng("update_time")));
            List<Row> page = ApiServer.page(changed, 1, size);
            List<Row> list = new ArrayList<>();
            for (Row customer : page) {
                list.add(customerDetail(customer));
            }
            long reached = page.isEmpty() ? since : page.get(page.size() - 1).lng("update_time");
            return ApiServer.both(new Row().set("version", reached).set("is_full", changed.size() <= size ? 1 : 0)
                    .set("total_num", changed.size()), list);
        });
        server.login("/v1/user/customer/detail", r -> {
            Row customer = myCustomer(r, r.lng("user_id"));
            Row user = server.accounts.user(customer.lng("uid"));
            List<String> onlineImages = new ArrayList<>();
            List<String> cashImages = new ArrayList<>();
            synchronized (Orders.this) {
                for (Row order : orders.values()) {
                    if (order.lng("buyer_id") == customer.lng("uid") && order.lng("store_id") == customer.lng("store_id")) {
                        for (Row goods : order.<Row>list("goods")) {
                            (order.num("type") == 1 ? onlineImages : cashImages).add(goods.str("goods_image"));
                        }
                    }
                }
            }
            long off = Math.round((1 - discountOf(customer.lng("store_id"), customer.lng("uid"))) * 100);
            return new Row().set("uid", customer.lng("uid")).set("name", user.str("nickname"))
                    .set("avatar", user.str("avatar")).set("birthday", customer.str("birthday"))
                    .set("discount", off > 0 ? String.valueOf(off) : "")
                    .set("member_level", customer.num("is_member") == 1 ? "1" : "0")
                    .set("level_name", customer.num("is_member") == 1 ? "会员" : "粉丝").set("sub", "").set("full", "")
                    .set("remark_name", customer.str("remark_name")).set("attention", customer.num("attention"))
                    .set("customer_type", customer.num("customer_type")).set("tel", customer.str("tel"))
                    .set("is_member", customer.num("is_member")).set("real_name", user.str("real_name"))
                    .set("address", customer.str("address")).set("description", customer.str("description"))
                    .set("description_pic", customer.str("description_pic"))
                    .set("data_analysis_url", server.getUrl() + "customers/" + customer.lng("uid"))
                    .set("data_analysis_message", "累计消费 " + customer.num("order_total") + " 笔")
                    .set("online_order_images", onlineImages).set("cash_order_images", cashImages);
        });
        server.login("/v1/customer/specialAttention", r -> {
            Row customer = myCustomer(r, r.lng("uid"));
            synchronized (Orders.this) {
                customer.set("attention", "do_attention".equals(r.need("do")) ? 1 : 0).set("update_time", ++customerVersion);
            }
            return ApiServer.done("ok");
        });
        server.login("/v1/customer/edit", r -> {
            Row customer = myCustomer(r, r.lng("user_id"));
            synchronized (Orders.this) {
                for (String key : new String[]{"remark_name", "address", "description", "description_pic"}) {
                    if (r.has(key)) {
                        customer.set(key, r.str(key));
                    }
                }
                if (r.has("mobile")) {
                    customer.set("tel", r.str("mobile"));
                }
                customer.set("update_time", ++customerVersion);
            }
            return ApiServer.done("保存成功");
        });
        server.login("/v1/user/customer/cancelVip", r -> {
            Row customer = myCustomer(r, r.lng("user_id"));
            synchronized (Orders.this) {
                if (customer.num("is_member") != 1) {
                    throw ApiServer.fail("该顾客不是会员");
                }
                customer.set("is_member", 0).set("update_time", ++customerVersion);
            }
            return ApiServer.done("已取消会员");
        });
        server.login("/v1/customer/tags", r -> {
            long storeId = server.stores.myStore(r).lng("store_id");
            List<Row> list = new ArrayList<>();
            synchronized (Orders.this) {
                for (String id : r.all("cust_id")) {
                    long custId = Long.parseLong(id);
                    Map<String, Row> counted = new LinkedHashMap<>();
                    for (Row customer : customersOf(storeId).values()) {
                        if (customer.lng("cust_id") != custId) {
                            continue;
                        }
                        for (Row order : orders.values()) {
                            if (order.lng("store_id") == storeId && order.lng("buyer_id") == customer.lng("uid")) {
                                for (Row tag : order.<Row>list("tags")) {
                                    Row item = counted.get(tag.str("tag_id"));
                                    if (item == null) {
                                        item = new Row().set("cust_id", custId).set("tag_id", tag.lng("tag_id"))
                                                .set("tag_name", tag.str("tag_name")).set("cnt", 0);
                                        counted.put(tag.str("tag_id"), item);
                                    }
                                    item.set("cnt", item.num("cnt") + 1);
                                }
                            }
                        }
                    }
                    list.addAll(counted.values());
                }
            }
            return ApiServer.list(list);
        });
        server.login("/v1/user/customer/rule", r -> {
            long storeId = server.stores.myStore(r).lng("store_id");
            long today = Feeds.now() / 86400;
            int todayTotal = 0;
            int yesterdayTotal = 0;
            int vips = 0;
            synchronized (Orders.this) {
                for (Row customer : customersOf(storeId).values()) {
                    long firstDay = customer.lng("dateline") / 86400;
                    todayTotal += firstDay == today ? 1 : 0;
                    yesterdayTotal += firstDay == today - 1 ? 1 : 0;
                    vips += customer.num("is_member");
                }
            }
            return new Row().set("today_total", todayTotal).set("yesterday_total", yesterdayTotal).set("vip_count", vips)
                    .set("fidelity_fans_amount", 100.0).set("fidelity_fans_days", 30).set("rule_version", 1)
                    .set("goal_fans", 100).set("today_fans_list", todayTotal)
                    .set("times_tab", Arrays.asList(new Row().set("min_times", 1).set("max_times", 1).set("description", "消费1次").set("icon_name", "1次"),
                            new Row().set("min_times", 2).set("max_times", 99999).set("description", "消费2次以上").set("icon_name", "2次+")))
                    .set("amount_tab", Arrays.asList(new Row().set("min_amount", 0.0).set("max_amount", 100.0).set("description", "100元以下").set("icon_name", "<100"),
                            new Row().set("min_amount", 100.0).set("max_amount", 99999999.0).set("description", "100元以上").set("icon_name", "100+")))
                    .set("recently_tab", Arrays.asList(new Row().set("type", 1).set("days", 7).set("description", "7天内消费").set("icon_name", "7天"),
                            new Row().set("type", 2).set("days", 30).set("description", "30天内消费").set("icon_name", "30天")));
        });
    }

    // ---- orders ----

    /** The buyer a cashier request names by uid, user_id or mobile, or null. */
    private Row buyer(ApiServer.Request r) {
        long uid = r.has("user_id") ? r.lng("user_id") : r.lng("uid");
        if (uid > 0) {
            return server.accounts.user(uid);
        }
        return r.has("mobile") ? server.accounts.byMobile(r.str("mobile")) : null;
    }

    private Row newOrder(ApiServer.Request r, int type, String payment) {
        Row store = server.stores.myStore(r);
        double amount;
        try {
            amount = Double.parseDouble(r.need("order_amount"));
        } catch (NumberFormatException e) {
            throw ApiServer.fail("金额不正确");
        }
        if (amount <= 0) {
            throw ApiServer.fail("金额不正确");
        }
        Row buyer = buyer(r);
        List<Row> goods = new ArrayList<>();
        if (r.has("goods_ids")) {
            String[] ids = r.str("goods_ids").split(",");
            String[] counts = r.need("goods_nums").split(",");
            for (int i = 0; i < ids.length; i++) {
                goods.add(orderGoods(Long.parseLong(ids[i].trim()), Integer.parseInt(counts[i].trim())));
            }
        } else if (r.has("goods")) {
            com.google.gson.JsonObject json = new com.google.gson.JsonParser().parse(r.str("goods")).getAsJsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> entry : json.entrySet()) {
                goods.add(orderGoods(Long.parseLong(entry.getKey()), entry.getValue().getAsInt()));
            }
        }
        double discount = buyer == null ? 1 : discountOf(store.lng("store_id"), buyer.lng("uid"));
        double real = Math.round(amount * discount * 100) / 100.0;
        double off = Math.round((amount - real) * 100) / 100.0; // the fan's saving, money off (none: 0)
        Row order = addOrder(store, type, payment, amount, real, buyer, goods);
        synchronized (this) {
            order.set("shoper_id", String.valueOf(r.uid())).set("shopper_name", server.accounts.user(r.uid()).str("nickname"))
                    .set("fans_discount", String.valueOf(off))
                    .set("fans_discount_money", off)
                    .set("payment_id", 0).set("pay_message", "").set("coupon_value", 0.0);
            if (r.has("table_id")) {
                order.set("table_name", r.str("table_id") + "号桌");
            }
            return order;
        }
    }

    /** A new stored order of the store, waiting for payment. */
    private synchronized Row addOrder(Row store, int type, String payment, double amount, double real, Row buyer, List<Row> goods) {
        long id = ++lastOrderId;
        Row order = new Row().set("order_id", id).set("order_sn", String.format("%d%06d", Feeds.now(), id % 1000000))
                .set("store_id", store.lng("store_id")).set("seller_name", store.str("store_name"))
                .set("type", type).set("type_name", type == 1 ? "在线订单" : "收银订单").set("status", WAITING)
                .set("pay_status", 0).set("add_time", Feeds.now()).set("order_amount", amount).set("real_amount", real)
                .set("customer_pay_amount", real).set("payment_name", payment)
                .set("confirm_code", String.valueOf(1000 + id % 9000)).set("is_select_goods", goods.isEmpty() ? 0 : 1)
                .set("buyer_id", buyer == null ? 0 : buyer.lng("uid")).set("buyer_name", buyer == null ? null : buyer.str("nickname"))
                .set("goods", goods).set("tags", new ArrayList<Row>());
        order.set("order_payment_url", server.getUrl() + "pay/" + order.str("order_sn"));
        orders.put(id, order);
        return order;
    }

    private Row orderGoods(long goodsId, int quantity) {
        Row goods = server.stores.goods(goodsId);
        return new Row().set("goods_id", goodsId).set("goods_name", goods.str("goods_name")).set("specification", "")
                .set("price", goods.dbl("price")).set("orige_price", goods.dbl("orige_price")).set("quantity", quantity)
                .set("goods_image", goods.str("default_image"));
    }

    /** Records the order as paid (now or by a payment that arrived) and counts it for its buyer. */
    private synchronized void paid(Row order, int status) {
        if (order.num("pay_status") == 1) {
            return;
        }
        order.set("pay_status", 1).set("status", status).set("pay_time", Feeds.now());
        countForCustomer(order);
    }

    /** Places an online order of the buyer at the store of the seller, paid; returns its id. */
    public long placeOnlineOrder(long buyerUid, long sellerUid, long goodsId, int quantity) {
        return placeOnlineOrder(buyerUid, sellerUid, goodsId, quantity, false);
    }

    /** Places an online order of the buyer at the store of the seller, paid or cash on delivery; returns its id. */
    public long placeOnlineOrder(long buyerUid, long sellerUid, long goodsId, int quantity, boolean cashOnDelivery) {
        Row store = server.stores.storeOf(sellerUid);
        Row buyer = server.accounts.user(buyerUid);
        Row goods = orderGoods(goodsId, quantity);
        double amount = goods.dbl("price") * quantity;
        synchronized (this) {
            Row order = addOrder(store, 1, cashOnDelivery ? "货到付款" : "微信支付", amount, amount, buyer,
                    new ArrayList<>(Arrays.asList(goods))).set("address", buyer.str("address")).set("mobile", buyer.str("mobile"));
            if (cashOnDelivery) {
                order.set("status", CASH_ON_DELIVERY);
            } else {
                paid(order, PAID);
            }
            return order.lng("order_id");
        }
    }

    /**
     * The payer's side pays the store's newest order that waits for payment (his wallet, after he
     * scans the store's QR code or approves the charge of his payment code); gives its id, or 0
     * when none waits. For tests: the payment services themselves answer unpaid.
     */
    public synchronized long payerPays(long sellerUid) {
        long storeId = server.stores.storeOf(sellerUid).lng("store_id");
        List<Row> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Row order = all.get(i);
            if (order.lng("store_id") == storeId && order.num("status") == WAITING) {
                paid(order, DONE);
                return order.lng("order_id");
            }
        }
        return 0;
    }

    /** The store's paid or cash-on-delivery order, still to be handled, moves to the status. */
    private synchronized ApiServer.Reply handle(ApiServer.Request r, int status, String message) {
        Row order = myOrder(r, r.lng("order_id"));
        if (!pending(order)) {
            throw ApiServer.fail("订单已处理");
        }
        order.set("status", status);
        if (status == DONE) {
            paid(order, DONE); // a cash-on-delivery order's cash is received as it is delivered
        }
        return ApiServer.done(message);
    }

    private static boolean pending(Row order) {
        return order.num("status") == PAID || order.num("status") == CASH_ON_DELIVERY;
    }

    private synchronized Row myOrder(ApiServer.Request r, long id) {
        Row order = orders.get(id);
        if (order == null || order.lng("store_id") != server.stores.myStore(r).lng("store_id")) {
            throw ApiServer.fail("订单不存在");
        }
        return order;
    }

    private synchronized Row bySn(ApiServer.Request r, String sn) {
        for (Row order : orders.values()) {
            if (order.str("order_sn").equals(sn)) {
                return myOrder(r, order.lng("order_id"));
            }
        }
        throw ApiServer.fail("订单不存在");
    }

    /** The OrderDetail shape. */
    private Row orderDetail(Row order) {
        return order.pick("add_time", "buyer_id", "order_id", "buyer_name", "order_sn", "is_select_goods", "order_amount",
                "real_amount", "goods", "order_payment_url", "fans_discount").set("coupon_value", 0);
    }

    /** The OrderInfo (and OrderSummary) shape. */
    private Row orderInfo(Row order) {
        Row info = new Row();
        info.putAll(order);
        info.remove("store_id");
        info.remove("type");
        if (order.lng("buyer_id") > 0) {
            Row buyer = server.accounts.user(order.lng("buyer_id"));
            info.set("user", new Row().set("uid", buyer.lng("uid")).set("avatar", buyer.str("avatar"))
                    .set("address", buyer.str("address")).set("mobile", buyer.str("mobile"))
                    .set("username", buyer.str("user_name")).set("name", buyer.str("nickname")));
        } else {
            // a cashier order with no customer: the buyer is blank, not missing
            info.set("user", new Row().set("uid", 0).set("name", ""));
        }
        return info;
    }

    /** The paid money of the store's orders today. */
    synchronized double todayMoney(long storeId) {
        long today = Feeds.now() / 86400;
        double sum = 0;
        for (Row order : orders.values()) {
            if (order.lng("store_id") == storeId && order.num("pay_status") == 1 && order.lng("pay_time") / 86400 == today) {
                sum += order.dbl("real_amount");
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    // ---- tags and customers ----

    private synchronized List<Row> tagsOf(long storeId) {
        List<Row> list = customTags.get(storeId);
        if (list == null) {
            list = new ArrayList<>();
            customTags.put(storeId, list);
        }
        return list;
    }

    private static Row tagNamed(List<Row> tags, String name) {
        for (Row tag : tags) {
            if (tag.str("tag_name").equals(name)) {
                return tag;
            }
        }
        return null;
    }

    private synchronized Map<Long, Row> customersOf(long storeId) {
        Map<Long, Row> map = customers.get(storeId);
        if (map == null) {
            map = new LinkedHashMap<>();
            customers.put(storeId, map);
        }
        return map;
    }

    private synchronized Row customerOf(Row order) {
        return order.lng("buyer_id") <= 0 ? null : customersOf(order.lng("store_id")).get(order.lng("buyer_id"));
    }

    private void countForCustomer(Row order) {
        if (order.lng("buyer_id") <= 0) {
            return;
        }
        Row customer = customerOf(order);
        if (customer == null) {
            Row user = server.accounts.user(order.lng("buyer_id"));
            customer = new Row().set("cust_id", ++lastCustomerId).set("uid", user.lng("uid")).set("store_id", order.lng("store_id"))
                    .set("store_name", order.str("seller_name")).set("dateline", Feeds.now()).set("order_total", 0)
                    .set("money_total", 0.0).set("attention", 0).set("is_member", 0).set("customer_type", order.num("type"))
                    // the store knows the mobile of a cash customer (the cashier asked it); others give theirs in a remark
                    .set("tel", order.num("type") == 2 ? user.str("mobile") : "").set("card_receiver_time", 0);
            customersOf(order.lng("store_id")).put(user.lng("uid"), customer);
        }
        customer.set("order_total", customer.num("order_total") + 1)
                .set("money_total", Math.round((customer.dbl("money_total") + order.dbl("real_amount")) * 100) / 100.0)
                .set("last_payment_time", Feeds.now()).set("update_time", ++customerVersion);
        if (customer.num("order_total") >= 3) {
            customer.set("is_member", 1);
        }
    }

    private Row myCustomer(ApiServer.Request r, long uid) {
        Row customer = customersOf(server.stores.myStore(r).lng("store_id")).get(uid);
        if (customer == null) {
            throw ApiServer.fail("顾客不存在");
        }
        return customer;
    }

    /** Members get 5% off at the store. */
    private double discountOf(long storeId, long uid) {
        Row customer = customersOf(storeId).get(uid);
        return customer != null && customer.num("is_member") == 1 ? 0.95 : 1.0;
    }

    /** The CustomerDetail shape. */
    private Row customerDetail(Row customer) {
        Row user = server.accounts.user(customer.lng("uid"));
        return customer.pick("cust_id", "uid", "store_id", "store_name", "order_total", "money_total", "last_payment_time",
                "remark_name", "attention", "update_time", "tel", "customer_type", "is_member", "card_receiver_time",
                "address", "description", "description_pic", "dateline", "birthday")
                .set("name", user.str("nickname")).set("avator", user.str("avatar")).set("real_name", user.str("real_name"))
                .set("group_name", customer.num("is_member") == 1 ? "会员" : "粉丝")
                .set("first_character", firstCharacter(user.str("nickname")));
    }

    private static String firstCharacter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(name.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
