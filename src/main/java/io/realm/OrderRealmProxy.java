/*
 * Maps the Order model onto a row of the "class_OrderDetail" table, which has 37 columns. Typed
 * realmGet$/realmSet$ accessors read and write that row through proxyState, using column indexes
 * looked up by name in OrderColumnInfo. The static copyOrUpdate, copy and update methods turn
 * plain Order objects into managed rows, and createDetachedCopy turns a managed row back into a
 * plain Order. Each takes a cache map, so an object reached more than once is converted only once.
 * The expected schema declares the same 37 names, in the same order as FIELD_NAMES and the index
 * fields. Adding or renaming a field therefore means editing the index fields, the constructor,
 * the index copier, FIELD_NAMES, the schema builder, each copy routine and toString together.
 * columnInfo and proxyState stay null until a() has run, so the accessors depend on that binding
 * having happened first.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.Order;
import com.pribevia.dispatcher.data.model.OrderGoods;
import com.pribevia.dispatcher.data.model.OrderTag;
import com.pribevia.dispatcher.data.model.UserInfo2;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OrderRealmProxy extends Order
    implements RealmObjectProxy, OrderRealmInterface {

    /**
     * Holds one column index per persisted field, each looked up by its field name in the
     * "OrderDetail" object schema; the accessors pass these longs to the row instead of names.
     */
    static final class OrderColumnInfo extends ColumnInfo {
        long idIndex;
        long extensionIndex;
        long orderNoIndex;
        long paymentNameIndex;
        long addTimeIndex;
        long postageIndex;
        long isSelectGoodsIndex;
        long orderAmountIndex;
        long fullCutSalesIndex;
        long couponValueIndex;
        long pointDiscountIndex;
        long statusIndex;
        long sellerNameIndex;
        long shoperIdIndex;
        long fansDiscountMoneyIndex;
        long fansDiscountIndex;
        long rewardIndex;
        long brokeragesIndex;
        long randomCutMoneyIndex;
        long customerPayAmountIndex;
        long realAmountIndex;
        long typeNameIndex;
        long orderPaymentUrlIndex;
        long paymentIdIndex;
        long couponTypeIndex;
        long payMessageIndex;
        long storeCouponIndex;
        long tableNoIndex;
        long shopperNameIndex;
        long confirmCodeIndex;
        long teaFeeIndex;
        long teaCountIndex;
        long boxFeeIndex;
        long takeOutFeeIndex;
        long userIndex;
        long goodsIndex;
        long tagsIndex;

        OrderColumnInfo(OsSchemaInfo schemaInfo) {
            // 37 equals the number of index fields declared above and the number of lookups below,
            // one per column.
            super(37);
            // The schema name here is "OrderDetail", not the Java class name, and it must match
            // the builder name at 1034, the table name "class_OrderDetail" and the toString
            // prefix.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("OrderDetail");
            this.idIndex = a("id", objectSchemaInfo);
            this.extensionIndex = a("extension", objectSchemaInfo);
            this.orderNoIndex = a("orderNo", objectSchemaInfo);
            this.paymentNameIndex = a("paymentName", objectSchemaInfo);
            this.addTimeIndex = a("addTime", objectSchemaInfo);
            this.postageIndex = a("postage", objectSchemaInfo);
            this.isSelectGoodsIndex = a("isSelectGoods", objectSchemaInfo);
            this.orderAmountIndex = a("orderAmount", objectSchemaInfo);
            this.fullCutSalesIndex = a("fullCutSales", objectSchemaInfo);
            this.couponValueIndex = a("couponValue", objectSchemaInfo);
            this.pointDiscountIndex = a("pointDiscount", objectSchemaInfo);
            this.statusIndex = a("status", objectSchemaInfo);
            this.sellerNameIndex = a("sellerName", objectSchemaInfo);
            this.shoperIdIndex = a("shoperId", objectSchemaInfo);
            this.fansDiscountMoneyIndex = a("fansDiscountMoney", objectSchemaInfo);
            this.fansDiscountIndex = a("fansDiscount", objectSchemaInfo);
            this.rewardIndex = a("reward", objectSchemaInfo);
            this.brokeragesIndex = a("brokerages", objectSchemaInfo);
            this.randomCutMoneyIndex = a("randomCutMoney", objectSchemaInfo);
            this.customerPayAmountIndex = a("customerPayAmount", objectSchemaInfo);
            this.realAmountIndex = a("realAmount", objectSchemaInfo);
            this.typeNameIndex = a("typeName", objectSchemaInfo);
            this.orderPaymentUrlIndex = a("orderPaymentUrl", objectSchemaInfo);
            this.paymentIdIndex = a("paymentId", objectSchemaInfo);
            this.couponTypeIndex = a("couponType", objectSchemaInfo);
            this.payMessageIndex = a("payMessage", objectSchemaInfo);
            this.storeCouponIndex = a("storeCoupon", objectSchemaInfo);
            this.tableNoIndex = a("tableNo", objectSchemaInfo);
            this.shopperNameIndex = a("shopperName", objectSchemaInfo);
            this.confirmCodeIndex = a("confirmCode", objectSchemaInfo);
            this.teaFeeIndex = a("teaFee", objectSchemaInfo);
            this.teaCountIndex = a("teaCount", objectSchemaInfo);
            this.boxFeeIndex = a("boxFee", objectSchemaInfo);
            this.takeOutFeeIndex = a("takeOutFee", objectSchemaInfo);
            this.userIndex = a("user", objectSchemaInfo);
            this.goodsIndex = a("goods", objectSchemaInfo);
            this.tagsIndex = a("tags", objectSchemaInfo);
        }

        /**
         * Overwrites every index in dst with the value from src, field by field; a new column
         * needs its own line here as well, or dst keeps a stale index for it.
         */
        @Override
        protected final void a(final ColumnInfo src, final ColumnInfo dst) {
            // Both arguments must be OrderColumnInfo instances, otherwise these casts throw
            // ClassCastException before anything is copied.
            final OrderColumnInfo srcInfo = (OrderColumnInfo) src;
            final OrderColumnInfo dstInfo = (OrderColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.extensionIndex = srcInfo.extensionIndex;
            dstInfo.orderNoIndex = srcInfo.orderNoIndex;
            dstInfo.paymentNameIndex = srcInfo.paymentNameIndex;
            dstInfo.addTimeIndex = srcInfo.addTimeIndex;
            dstInfo.postageIndex = srcInfo.postageIndex;
            dstInfo.isSelectGoodsIndex = srcInfo.isSelectGoodsIndex;
            dstInfo.orderAmountIndex = srcInfo.orderAmountIndex;
            dstInfo.fullCutSalesIndex = srcInfo.fullCutSalesIndex;
            dstInfo.couponValueIndex = srcInfo.couponValueIndex;
            dstInfo.pointDiscountIndex = srcInfo.pointDiscountIndex;
            dstInfo.statusIndex = srcInfo.statusIndex;
            dstInfo.sellerNameIndex = srcInfo.sellerNameIndex;
            dstInfo.shoperIdIndex = srcInfo.shoperIdIndex;
            dstInfo.fansDiscountMoneyIndex = srcInfo.fansDiscountMoneyIndex;
            dstInfo.fansDiscountIndex = srcInfo.fansDiscountIndex;
            dstInfo.rewardIndex = srcInfo.rewardIndex;
            dstInfo.brokeragesIndex = srcInfo.brokeragesIndex;
            dstInfo.randomCutMoneyIndex = srcInfo.randomCutMoneyIndex;
            dstInfo.customerPayAmountIndex = srcInfo.customerPayAmountIndex;
            dstInfo.realAmountIndex = srcInfo.realAmountIndex;
            dstInfo.typeNameIndex = srcInfo.typeNameIndex;
            dstInfo.orderPaymentUrlIndex = srcInfo.orderPaymentUrlIndex;
            dstInfo.paymentIdIndex = srcInfo.paymentIdIndex;
            dstInfo.couponTypeIndex = srcInfo.couponTypeIndex;
            dstInfo.payMessageIndex = srcInfo.payMessageIndex;
            dstInfo.storeCouponIndex = srcInfo.storeCouponIndex;
            dstInfo.tableNoIndex = srcInfo.tableNoIndex;
            dstInfo.shopperNameIndex = srcInfo.shopperNameIndex;
            dstInfo.confirmCodeIndex = srcInfo.confirmCodeIndex;
            dstInfo.teaFeeIndex = srcInfo.teaFeeIndex;
            dstInfo.teaCountIndex = srcInfo.teaCountIndex;
            dstInfo.boxFeeIndex = srcInfo.boxFeeIndex;
            dstInfo.takeOutFeeIndex = srcInfo.takeOutFeeIndex;
            dstInfo.userIndex = srcInfo.userIndex;
            dstInfo.goodsIndex = srcInfo.goodsIndex;
            dstInfo.tagsIndex = srcInfo.tagsIndex;
        }
    }

    /**
     * columnInfo and proxyState are both assigned only inside a(); until then every accessor would
     * dereference null.
     */
    private OrderColumnInfo columnInfo;
    private ProxyState<Order> proxyState;
    /**
     * goodsList and tagsList are built lazily by their getters and then reused, so repeated calls
     * on one proxy return the same RealmList instance.
     */
    private RealmList<OrderGoods> goodsList;
    private RealmList<OrderTag> tagsList;
    /**
     * Static initializers run in text order, so this schema is built before the static block fills
     * FIELD_NAMES; createExpectedObjectSchemaInfo does not read FIELD_NAMES, so the order causes
     * no null access.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;

    static {
        // Names are added in the same order as the index fields and the schema builder calls, one
        // entry per column, 37 in all.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("extension");
        fieldNames.add("orderNo");
        fieldNames.add("paymentName");
        fieldNames.add("addTime");
        fieldNames.add("postage");
        fieldNames.add("isSelectGoods");
        fieldNames.add("orderAmount");
        fieldNames.add("fullCutSales");
        fieldNames.add("couponValue");
        fieldNames.add("pointDiscount");
        fieldNames.add("status");
        fieldNames.add("sellerName");
        fieldNames.add("shoperId");
        fieldNames.add("fansDiscountMoney");
        fieldNames.add("fansDiscount");
        fieldNames.add("reward");
        fieldNames.add("brokerages");
        fieldNames.add("randomCutMoney");
        fieldNames.add("customerPayAmount");
        fieldNames.add("realAmount");
        fieldNames.add("typeName");
        fieldNames.add("orderPaymentUrl");
        fieldNames.add("paymentId");
        fieldNames.add("couponType");
        fieldNames.add("payMessage");
        fieldNames.add("storeCoupon");
        fieldNames.add("tableNo");
        fieldNames.add("shopperName");
        fieldNames.add("confirmCode");
        fieldNames.add("teaFee");
        fieldNames.add("teaCount");
        fieldNames.add("boxFee");
        fieldNames.add("takeOutFee");
        fieldNames.add("user");
        fieldNames.add("goods");
        fieldNames.add("tags");
        // Wrapping the list makes add or remove calls on FIELD_NAMES throw
        // UnsupportedOperationException, so the shared static list cannot drift from the schema.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    OrderRealmProxy() {
        proxyState.g();
    }

    // Binds this proxy to the realm, row and column info of the current thread's object context.
    @Override
    public void a() {
        // A second call keeps the existing columnInfo and proxyState instead of rebinding, so the
        // proxy stays tied to whatever context it saw first.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        // The context's column info must be an OrderColumnInfo, or this cast throws
        // ClassCastException.
        this.columnInfo = (OrderColumnInfo) context.c();
        // proxyState is created before the four a(...) calls below, because each of them is made
        // on this new instance and would fail on null.
        this.proxyState = new ProxyState<Order>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        // Every getter starts with proxyState.a().g() before reading the row, and every setter
        // does the same on its non-f() path; a new accessor should keep this first step.
        proxyState.a().g();
        // Integer columns come back from the row as long through f(); for the id column no
        // narrowing happens.
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    // The primary key can only be set while the object is being created.
    public void realmSet$id(long value) {
        // When proxyState.f() is false this always throws after the g() call. When it is true the
        // method does nothing, because copy supplies the id when it creates the row at 1132.
        if (!proxyState.f()) {
            proxyState.a().g();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    public String realmGet$extension() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.extensionIndex);
    }

    /**
     * The String setters share one shape, in which proxyState.f() chooses between two write routes
     * that both land on the row's extensionIndex column.
     */
    public void realmSet$extension(String value) {
        // On the f() path the write goes through the row's table, row.b(), with the row's own
        // index row.c() and a trailing true; no g() call is made first.
        if (proxyState.f()) {
            // When proxyState.c() is false on the f() path, the value is dropped without any
            // error, so the column keeps its old content.
            if (proxyState.c()) {
                Row row = proxyState.b();
                // Null takes a separate call without a value argument, which the nullable String
                // columns allow; the last builder flag is false for each STRING column at
                // 1036–1064.
                if (value == null) {
                    row.b().a(columnInfo.extensionIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.extensionIndex, row.c(), value, true);
                }
            }
        } else {
            // The non-f() path first runs the same g() call the getters make, then writes through
            // the row directly rather than through its table.
            proxyState.a().g();
            if (value == null) {
                // Null goes to c(index) and a non-null string goes to a(index, value), so both a
                // plain clear and a normal write are possible on this path.
                proxyState.b().c(columnInfo.extensionIndex);
            } else {
                proxyState.b().a(columnInfo.extensionIndex, value);
            }
        }
    }

    public String realmGet$orderNo() {
        proxyState.a().g();
        // This getter reads with k() like every String getter, and the result is cast to String; a
        // null stored value comes back as null.
        return (java.lang.String) proxyState.b().k(columnInfo.orderNoIndex);
    }

    public void realmSet$orderNo(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.orderNoIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.orderNoIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.orderNoIndex);
            } else {
                // orderNo follows the same two-path pattern as extension; only the column index
                // differs.
                proxyState.b().a(columnInfo.orderNoIndex, value);
            }
        }
    }

    public String realmGet$paymentName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.paymentNameIndex);
    }

    public void realmSet$paymentName(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.paymentNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.paymentNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.paymentNameIndex);
            } else {
                proxyState.b().a(columnInfo.paymentNameIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$addTime() {
        proxyState.a().g();
        // addTime is read with the same f() call as id and returned as a long without narrowing.
        return (long) proxyState.b().f(columnInfo.addTimeIndex);
    }

    /**
     * Numeric setters have no null branch, because the Java parameter is primitive and the
     * schema's last flag is true for each INTEGER and DOUBLE column.
     */
    public void realmSet$addTime(long value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                // On the f() path a long is written through the table together with the row index
                // row.c(), just as the String setters do.
                row.b().a(columnInfo.addTimeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.addTimeIndex, value);
        }
    }

    public double realmGet$postage() {
        proxyState.a().g();
        // Double columns use i() rather than f(), so each double getter must keep this call and
        // not the integer one.
        return proxyState.b().i(columnInfo.postageIndex);
    }

    public void realmSet$postage(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.postageIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            // The non-f() path writes the double straight to the row after the g() call.
            proxyState.b().a(columnInfo.postageIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$isSelectGoods() {
        proxyState.a().g();
        // The long from f() is narrowed to int by the cast, which keeps only the low 32 bits; a
        // stored 4294967297 (2^32 + 1) would come back as 1.
        return (int) proxyState.b().f(columnInfo.isSelectGoodsIndex);
    }

    public void realmSet$isSelectGoods(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                // The int value goes through the same table call as the long and double setters on
                // the f() path.
                row.b().a(columnInfo.isSelectGoodsIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.isSelectGoodsIndex, value);
        }
    }

    public double realmGet$orderAmount() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.orderAmountIndex);
    }

    public void realmSet$orderAmount(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.orderAmountIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.orderAmountIndex, value);
        }
    }

    public double realmGet$fullCutSales() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.fullCutSalesIndex);
    }

    public void realmSet$fullCutSales(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.fullCutSalesIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.fullCutSalesIndex, value);
        }
    }

    public double realmGet$couponValue() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.couponValueIndex);
    }

    public void realmSet$couponValue(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.couponValueIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.couponValueIndex, value);
        }
    }

    public double realmGet$pointDiscount() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.pointDiscountIndex);
    }

    public void realmSet$pointDiscount(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.pointDiscountIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.pointDiscountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$status() {
        proxyState.a().g();
        // status is narrowed from long to int in the same way as isSelectGoods.
        return (int) proxyState.b().f(columnInfo.statusIndex);
    }

    public void realmSet$status(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.statusIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.statusIndex, value);
        }
    }

    public String realmGet$sellerName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.sellerNameIndex);
    }

    public void realmSet$sellerName(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.sellerNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.sellerNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.sellerNameIndex);
            } else {
                proxyState.b().a(columnInfo.sellerNameIndex, value);
            }
        }
    }

    public String realmGet$shoperId() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.shoperIdIndex);
    }

    public void realmSet$shoperId(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.shoperIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.shoperIdIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.shoperIdIndex);
            } else {
                proxyState.b().a(columnInfo.shoperIdIndex, value);
            }
        }
    }

    public double realmGet$fansDiscountMoney() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.fansDiscountMoneyIndex);
    }

    public void realmSet$fansDiscountMoney(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.fansDiscountMoneyIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.fansDiscountMoneyIndex, value);
        }
    }

    public double realmGet$fansDiscount() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.fansDiscountIndex);
    }

    public void realmSet$fansDiscount(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.fansDiscountIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.fansDiscountIndex, value);
        }
    }

    public double realmGet$reward() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.rewardIndex);
    }

    public void realmSet$reward(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.rewardIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.rewardIndex, value);
        }
    }

    public double realmGet$brokerages() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.brokeragesIndex);
    }

    public void realmSet$brokerages(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.brokeragesIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.brokeragesIndex, value);
        }
    }

    public double realmGet$randomCutMoney() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.randomCutMoneyIndex);
    }

    public void realmSet$randomCutMoney(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.randomCutMoneyIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.randomCutMoneyIndex, value);
        }
    }

    public double realmGet$customerPayAmount() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.customerPayAmountIndex);
    }

    public void realmSet$customerPayAmount(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.customerPayAmountIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.customerPayAmountIndex, value);
        }
    }

    public double realmGet$realAmount() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.realAmountIndex);
    }

    public void realmSet$realAmount(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.realAmountIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.realAmountIndex, value);
        }
    }

    public String realmGet$typeName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.typeNameIndex);
    }

    public void realmSet$typeName(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.typeNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.typeNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.typeNameIndex);
            } else {
                proxyState.b().a(columnInfo.typeNameIndex, value);
            }
        }
    }

    public String realmGet$orderPaymentUrl() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.orderPaymentUrlIndex);
    }

    public void realmSet$orderPaymentUrl(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.orderPaymentUrlIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.orderPaymentUrlIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.orderPaymentUrlIndex);
            } else {
                proxyState.b().a(columnInfo.orderPaymentUrlIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$paymentId() {
        proxyState.a().g();
        // paymentId is narrowed to int as well, so it shares the 32-bit limit shown for
        // isSelectGoods.
        return (int) proxyState.b().f(columnInfo.paymentIdIndex);
    }

    public void realmSet$paymentId(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.paymentIdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.paymentIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$couponType() {
        proxyState.a().g();
        // couponType is narrowed from long to int like the other int columns.
        return (int) proxyState.b().f(columnInfo.couponTypeIndex);
    }

    public void realmSet$couponType(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.couponTypeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.couponTypeIndex, value);
        }
    }

    public String realmGet$payMessage() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.payMessageIndex);
    }

    public void realmSet$payMessage(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.payMessageIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.payMessageIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.payMessageIndex);
            } else {
                proxyState.b().a(columnInfo.payMessageIndex, value);
            }
        }
    }

    public double realmGet$storeCoupon() {
        proxyState.a().g();
        // storeCoupon is a double column even though it sits among the String fields, so it reads
        // with i().
        return proxyState.b().i(columnInfo.storeCouponIndex);
    }

    public void realmSet$storeCoupon(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.storeCouponIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.storeCouponIndex, value);
        }
    }

    public String realmGet$tableNo() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.tableNoIndex);
    }

    public void realmSet$tableNo(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.tableNoIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.tableNoIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.tableNoIndex);
            } else {
                proxyState.b().a(columnInfo.tableNoIndex, value);
            }
        }
    }

    public String realmGet$shopperName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.shopperNameIndex);
    }

    public void realmSet$shopperName(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.shopperNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.shopperNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.shopperNameIndex);
            } else {
                proxyState.b().a(columnInfo.shopperNameIndex, value);
            }
        }
    }

    public String realmGet$confirmCode() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.confirmCodeIndex);
    }

    public void realmSet$confirmCode(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.confirmCodeIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.confirmCodeIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.confirmCodeIndex);
            } else {
                proxyState.b().a(columnInfo.confirmCodeIndex, value);
            }
        }
    }

    public double realmGet$teaFee() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.teaFeeIndex);
    }

    public void realmSet$teaFee(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.teaFeeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.teaFeeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$teaCount() {
        proxyState.a().g();
        // teaCount is the last int column and is narrowed from long in the same way.
        return (int) proxyState.b().f(columnInfo.teaCountIndex);
    }

    public void realmSet$teaCount(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.teaCountIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.teaCountIndex, value);
        }
    }

    public double realmGet$boxFee() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.boxFeeIndex);
    }

    public void realmSet$boxFee(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.boxFeeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.boxFeeIndex, value);
        }
    }

    public double realmGet$takeOutFee() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.takeOutFeeIndex);
    }

    public void realmSet$takeOutFee(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.takeOutFeeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.takeOutFeeIndex, value);
        }
    }

    public UserInfo2 realmGet$user() {
        proxyState.a().g();
        // When row.a(userIndex) is true the getter returns null without building any object.
        if (proxyState.b().a(columnInfo.userIndex)) {
            return null;
        }
        // No field caches the linked user, unlike goodsList and tagsList, so every call asks
        // proxyState.a() again using the row value read by m(userIndex).
        return proxyState.a().a(UserInfo2.class, proxyState.b().m(columnInfo.userIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$user(UserInfo2 value) {
        if (proxyState.f()) {
            // On the f() path the write is skipped when proxyState.c() is false or when
            // proxyState.d() contains the name "user"; in either case nothing is validated.
            if (!proxyState.c() || proxyState.d().contains("user")) {
                return;
            }
            // On the f() path an unmanaged UserInfo2 is first passed through realm.a(value) and
            // the result replaces it. proxyState.a() must be a Realm here, or the cast throws
            // ClassCastException.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }

            final Row row = proxyState.b();
            // A null value takes row.o(userIndex) and skips every validity check below.
            if (value == null) {
                row.o(columnInfo.userIndex);
            } else {

                // The value must be valid first and then belong to the same proxyState.a()
                // instance; identity (!=) is compared, not equality.
                if (RealmObject.isValid(value)) {
                    if (((RealmObjectProxy)value).d().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                } else {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }

                // The link is stored as the c() value of the target object's row, written through
                // this row's table with row.c() as the row index.
                row.b().b(columnInfo.userIndex, row.c(), ((RealmObjectProxy)value).d().b().c(), true);
            }
        } else {
            // The non-f() path runs the g() call and then, unlike the f() path, never converts an
            // unmanaged value; it rejects it at 926 instead.
            proxyState.a().g();
            if (value == null) {
                proxyState.b().o(columnInfo.userIndex);
                return;
            }

            // A plain UserInfo2 that is not managed, or one that is managed but invalid, throws
            // the same message.
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }

            if (((RealmObjectProxy)value).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }

            // Same-realm check passed: the link is written directly on this row with the target
            // row's c() value.
            proxyState.b().b(columnInfo.userIndex, ((RealmObjectProxy)value).d().b().c());
        }
    }

    public RealmList<OrderGoods> realmGet$goods() {
        proxyState.a().g();
        // After the first call the cached wrapper is returned without calling n(goodsIndex) again.
        if (goodsList != null) {
            return goodsList;
        } else {
            // The list wrapper is built over the OsList from n(goodsIndex) and proxyState.a(), and
            // then stored in goodsList.
            OsList osList = proxyState.b().n(columnInfo.goodsIndex);
            goodsList = new RealmList<OrderGoods>(OrderGoods.class, osList, proxyState.a());
            return goodsList;
        }
    }

    public void realmSet$goods(RealmList<OrderGoods> value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("goods")) {
                return;
            }
            // On the f() path a list for which value.b() is false is rebuilt: null and managed
            // items are kept as they are, and unmanaged items are replaced by realm.a(item).
            if (value != null && !value.b()) {
                Realm realm = (Realm) proxyState.a();
                RealmList<OrderGoods> original = value;
                value = new RealmList<OrderGoods>();
                // Item order is preserved, so position i in the rebuilt list holds the counterpart
                // of position i in the original.
                for (OrderGoods item: original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        // Both paths reach this point: the f() path falls through here unless it returned early at
        // 952, while the non-f() path starts here.
        proxyState.a().g();
        OsList osList = proxyState.b().n(columnInfo.goodsIndex);
        // osList.a() runs before the null check, so a null value still reaches this call and then
        // adds nothing.
        osList.a();
        if (value == null) {
            return;
        }
        // Elements are checked and added one at a time, so an exception thrown for element k comes
        // after elements 0 to k−1 have already been passed to osList.b.
        for (RealmModel linkedObject : value) {
            // An element must be both managed and valid; an unmanaged element that reached this
            // loop on the non-f() path is not converted and throws here.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realm identity is compared with !=, so an element from another Realm instance throws
            // even if that instance opens the same file.
            if (((RealmObjectProxy) linkedObject).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Each element is added by its row's c() value, in the order the caller's list gives.
            osList.b(((RealmObjectProxy) linkedObject).d().b().c());
        }
    }

    public RealmList<OrderTag> realmGet$tags() {
        proxyState.a().g();
        // The tags list is cached on first use exactly like goodsList.
        if (tagsList != null) {
            return tagsList;
        } else {
            OsList osList = proxyState.b().n(columnInfo.tagsIndex);
            tagsList = new RealmList<OrderTag>(OrderTag.class, osList, proxyState.a());
            return tagsList;
        }
    }

    public void realmSet$tags(RealmList<OrderTag> value) {
        if (proxyState.f()) {
            // tags repeats the goods logic: the same early-return rule with the name "tags", the
            // same conversion of unmanaged items and the same per-element checks.
            if (!proxyState.c() || proxyState.d().contains("tags")) {
                return;
            }
            if (value != null && !value.b()) {
                Realm realm = (Realm) proxyState.a();
                RealmList<OrderTag> original = value;
                value = new RealmList<OrderTag>();
                for (OrderTag item: original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        proxyState.a().g();
        OsList osList = proxyState.b().n(columnInfo.tagsIndex);
        // As with goods, this call runs before the null check, so passing null reaches it and then
        // adds no element.
        osList.a();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            osList.b(((RealmObjectProxy) linkedObject).d().b().c());
        }
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the 37 columns in the same order as FIELD_NAMES; the schema name "OrderDetail"
        // must match the name used in OrderColumnInfo's lookup.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OrderDetail");
        // id is the only column whose three flags are all true; every other scalar column passes
        // false, false in the first two slots.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        // Every STRING column passes false as its last flag, and every INTEGER and DOUBLE column
        // passes true, which matches the null branches found only in the String setters.
        builder.a("extension", RealmFieldType.STRING, false, false, false);
        builder.a("orderNo", RealmFieldType.STRING, false, false, false);
        builder.a("paymentName", RealmFieldType.STRING, false, false, false);
        builder.a("addTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("postage", RealmFieldType.DOUBLE, false, false, true);
        builder.a("isSelectGoods", RealmFieldType.INTEGER, false, false, true);
        builder.a("orderAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.a("fullCutSales", RealmFieldType.DOUBLE, false, false, true);
        builder.a("couponValue", RealmFieldType.DOUBLE, false, false, true);
        builder.a("pointDiscount", RealmFieldType.DOUBLE, false, false, true);
        builder.a("status", RealmFieldType.INTEGER, false, false, true);
        builder.a("sellerName", RealmFieldType.STRING, false, false, false);
        builder.a("shoperId", RealmFieldType.STRING, false, false, false);
        builder.a("fansDiscountMoney", RealmFieldType.DOUBLE, false, false, true);
        builder.a("fansDiscount", RealmFieldType.DOUBLE, false, false, true);
        builder.a("reward", RealmFieldType.DOUBLE, false, false, true);
        builder.a("brokerages", RealmFieldType.DOUBLE, false, false, true);
        builder.a("randomCutMoney", RealmFieldType.DOUBLE, false, false, true);
        builder.a("customerPayAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.a("realAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.a("typeName", RealmFieldType.STRING, false, false, false);
        builder.a("orderPaymentUrl", RealmFieldType.STRING, false, false, false);
        builder.a("paymentId", RealmFieldType.INTEGER, false, false, true);
        builder.a("couponType", RealmFieldType.INTEGER, false, false, true);
        builder.a("payMessage", RealmFieldType.STRING, false, false, false);
        builder.a("storeCoupon", RealmFieldType.DOUBLE, false, false, true);
        builder.a("tableNo", RealmFieldType.STRING, false, false, false);
        builder.a("shopperName", RealmFieldType.STRING, false, false, false);
        builder.a("confirmCode", RealmFieldType.STRING, false, false, false);
        builder.a("teaFee", RealmFieldType.DOUBLE, false, false, true);
        builder.a("teaCount", RealmFieldType.INTEGER, false, false, true);
        builder.a("boxFee", RealmFieldType.DOUBLE, false, false, true);
        builder.a("takeOutFee", RealmFieldType.DOUBLE, false, false, true);
        // Link targets are given by schema names "OrderUser", "OrderGood" and "OrderTag", which
        // differ from the Java classes UserInfo2 and OrderGoods; toString prints these schema
        // names too.
        builder.a("user", RealmFieldType.OBJECT, "OrderUser");
        builder.a("goods", RealmFieldType.LIST, "OrderGood");
        builder.a("tags", RealmFieldType.LIST, "OrderTag");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built once during class initialization; every caller shares that
        // one object.
        return expectedObjectSchemaInfo;
    }

    public static OrderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Builds a new OrderColumnInfo, which fails if the schema lacks an "OrderDetail" entry in
        // the form that constructor's lookups expect.
        return new OrderColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        // The table name is the schema name "OrderDetail" with the prefix "class_".
        return "class_OrderDetail";
    }

    // Returns the managed copy of the object, updating an existing row with the same id when asked to.
    public static Order copyOrUpdate(Realm realm, Order object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only objects that are proxies with a non-null d().a() take this check; plain Order
        // objects go straight on to the cache lookup.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            // A proxy whose Realm has a different c value is rejected outright, so the copy never
            // reads across that boundary.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // If both Realms report the same i() value, the object is returned as is and no field
            // is copied; a differing i() value falls through and copies it.
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        // The context is fetched before the cache check even though only the update branch uses
        // it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // A cache hit returns the proxy made earlier in this same operation, so an Order reached
        // twice, or through a cycle, maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Order) cachedRealmObject;
        }

        Order realmObject = null;
        boolean canUpdate = update;
        // The update route is tried only when the caller asked for it; it stays chosen only if a
        // row with the same id exists.
        if (canUpdate) {
            Table table = realm.d(Order.class);
            // The row is found by looking up the id value in the table.e() column; the id comes
            // from the source object's getter.
            long rowIndex = table.b(table.e(), ((OrderRealmInterface) object).realmGet$id());
            // For example, with update true and id 42 absent, rowIndex is -1, canUpdate becomes
            // false, and the call ends in copy(realm, object, true, cache).
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is filled with the found row and Order's column info just before
                    // the proxy is constructed, the only spot in this file where it is filled
                    // ahead of a new OrderRealmProxy.
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(Order.class), false, Collections.<String>emptyList());
                    realmObject = new OrderRealmProxy();
                    // The cache entry is added before update runs, so nested copies that lead back
                    // to this Order reuse this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // The finally block calls objectContext.f() even when building the proxy
                    // throws, so the filled context does not outlive this block.
                    objectContext.f();
                }
            }
        }

        // For example, with update false, copy runs; with update true and a matching row, update
        // overwrites that row's fields from object.
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    // Creates a new managed object with the id of the given one and copies all other fields into it.
    public static Order copy(Realm realm, Order newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Cache hits return the earlier copy, so an object met twice in one graph produces one new
        // row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Order) cachedRealmObject;
        }

        // The new row is created with the source id already set, which is why the id is not copied
        // by a setter below; realmSet$id would throw on this path when f() is false.
        Order realmObject = realm.a(Order.class, ((OrderRealmInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // The new object enters the cache before any linked object is copied, so a child whose
        // graph links back to this Order finds it in the cache instead of creating a second row.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        OrderRealmInterface realmObjectSource = (OrderRealmInterface) newObject;
        OrderRealmInterface realmObjectCopy = (OrderRealmInterface) realmObject;

        // Scalar fields are copied one by one through the new object's setters, each of which runs
        // the g() call and the row write described above.
        realmObjectCopy.realmSet$extension(realmObjectSource.realmGet$extension());
        realmObjectCopy.realmSet$orderNo(realmObjectSource.realmGet$orderNo());
        realmObjectCopy.realmSet$paymentName(realmObjectSource.realmGet$paymentName());
        realmObjectCopy.realmSet$addTime(realmObjectSource.realmGet$addTime());
        realmObjectCopy.realmSet$postage(realmObjectSource.realmGet$postage());
        realmObjectCopy.realmSet$isSelectGoods(realmObjectSource.realmGet$isSelectGoods());
        realmObjectCopy.realmSet$orderAmount(realmObjectSource.realmGet$orderAmount());
        realmObjectCopy.realmSet$fullCutSales(realmObjectSource.realmGet$fullCutSales());
        realmObjectCopy.realmSet$couponValue(realmObjectSource.realmGet$couponValue());
        realmObjectCopy.realmSet$pointDiscount(realmObjectSource.realmGet$pointDiscount());
        realmObjectCopy.realmSet$status(realmObjectSource.realmGet$status());
        realmObjectCopy.realmSet$sellerName(realmObjectSource.realmGet$sellerName());
        realmObjectCopy.realmSet$shoperId(realmObjectSource.realmGet$shoperId());
        realmObjectCopy.realmSet$fansDiscountMoney(realmObjectSource.realmGet$fansDiscountMoney());
        realmObjectCopy.realmSet$fansDiscount(realmObjectSource.realmGet$fansDiscount());
        realmObjectCopy.realmSet$reward(realmObjectSource.realmGet$reward());
        realmObjectCopy.realmSet$brokerages(realmObjectSource.realmGet$brokerages());
        realmObjectCopy.realmSet$randomCutMoney(realmObjectSource.realmGet$randomCutMoney());
        realmObjectCopy.realmSet$customerPayAmount(realmObjectSource.realmGet$customerPayAmount());
        realmObjectCopy.realmSet$realAmount(realmObjectSource.realmGet$realAmount());
        realmObjectCopy.realmSet$typeName(realmObjectSource.realmGet$typeName());
        realmObjectCopy.realmSet$orderPaymentUrl(realmObjectSource.realmGet$orderPaymentUrl());
        realmObjectCopy.realmSet$paymentId(realmObjectSource.realmGet$paymentId());
        realmObjectCopy.realmSet$couponType(realmObjectSource.realmGet$couponType());
        realmObjectCopy.realmSet$payMessage(realmObjectSource.realmGet$payMessage());
        realmObjectCopy.realmSet$storeCoupon(realmObjectSource.realmGet$storeCoupon());
        realmObjectCopy.realmSet$tableNo(realmObjectSource.realmGet$tableNo());
        realmObjectCopy.realmSet$shopperName(realmObjectSource.realmGet$shopperName());
        realmObjectCopy.realmSet$confirmCode(realmObjectSource.realmGet$confirmCode());
        realmObjectCopy.realmSet$teaFee(realmObjectSource.realmGet$teaFee());
        realmObjectCopy.realmSet$teaCount(realmObjectSource.realmGet$teaCount());
        realmObjectCopy.realmSet$boxFee(realmObjectSource.realmGet$boxFee());
        realmObjectCopy.realmSet$takeOutFee(realmObjectSource.realmGet$takeOutFee());

        // The user link is cleared when the source has none, reused from the cache when already
        // copied, and otherwise copied recursively.
        UserInfo2 userObj = realmObjectSource.realmGet$user();
        if (userObj == null) {
            realmObjectCopy.realmSet$user(null);
        } else {
            UserInfo2 cacheUser = (UserInfo2) cache.get(userObj);
            if (cacheUser != null) {
                realmObjectCopy.realmSet$user(cacheUser);
            } else {
                // The update flag passed in is forwarded, so the linked user is updated or freshly
                // copied in line with the caller's choice.
                realmObjectCopy.realmSet$user(UserInfo2RealmProxy.copyOrUpdate(realm, userObj, update, cache));
            }
        }

        RealmList<OrderGoods> goodsSource = realmObjectSource.realmGet$goods();
        // A null source list leaves the target list as the new row already has it; a non-null one
        // replaces its content.
        if (goodsSource != null) {
            RealmList<OrderGoods> goodsTarget = realmObjectCopy.realmGet$goods();
            // Clearing first means the target holds exactly the source items in source order,
            // never leftovers.
            goodsTarget.clear();
            for (int i = 0; i < goodsSource.size(); i++) {
                // Each goods item is fetched by position with b(i) and resolved through the cache
                // before any recursive copy, so duplicate items in the list share one copied row.
                OrderGoods goodsItem = goodsSource.b(i);
                OrderGoods cacheGoods = (OrderGoods) cache.get(goodsItem);
                if (cacheGoods != null) {
                    goodsTarget.a(cacheGoods);
                } else {
                    goodsTarget.a(OrderGoodsRealmProxy.copyOrUpdate(realm, goodsItem, update, cache));
                }
            }
        }

        // Tags are copied by the same cache-then-copyOrUpdate rule as goods, again forwarding the
        // caller's update flag.
        RealmList<OrderTag> tagsSource = realmObjectSource.realmGet$tags();
        if (tagsSource != null) {
            RealmList<OrderTag> tagsTarget = realmObjectCopy.realmGet$tags();
            tagsTarget.clear();
            for (int i = 0; i < tagsSource.size(); i++) {
                OrderTag tagsItem = tagsSource.b(i);
                OrderTag cacheTags = (OrderTag) cache.get(tagsItem);
                if (cacheTags != null) {
                    tagsTarget.a(cacheTags);
                } else {
                    tagsTarget.a(OrderTagRealmProxy.copyOrUpdate(realm, tagsItem, update, cache));
                }
            }
        }

        // The returned object is the managed proxy from 1132, not the argument.
        return realmObject;
    }

    // Creates an unmanaged copy, following links and lists down to maxDepth.
    public static Order createDetachedCopy(Order realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null object, or one reached past maxDepth, yields null; so a user or list item one
        // level beyond the limit becomes null in the result.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Order unmanagedObject;
        // The first visit creates a plain Order and records it with the depth at which it was
        // reached.
        if (cachedObject == null) {
            unmanagedObject = new Order();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A repeat visit at the same or a greater depth returns the earlier copy unchanged,
            // because that copy already holds at least as many levels.
            if (currentDepth >= cachedObject.a) {
                return (Order) cachedObject.b;
            }
            unmanagedObject = (Order) cachedObject.b;
            // A repeat visit at a smaller depth refills the same object and lowers the recorded
            // depth. For example, with maxDepth 2, an object first met at depth 2 has null lists,
            // and meeting it again at depth 1 fills them in.
            cachedObject.a = currentDepth;
        }
        OrderRealmInterface unmanagedCopy = (OrderRealmInterface) unmanagedObject;
        OrderRealmInterface realmSource = (OrderRealmInterface) realmObject;
        // Unlike copy, the detached copy sets id through its setter, since the target is a plain
        // Order and not a managed proxy.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$extension(realmSource.realmGet$extension());
        unmanagedCopy.realmSet$orderNo(realmSource.realmGet$orderNo());
        unmanagedCopy.realmSet$paymentName(realmSource.realmGet$paymentName());
        unmanagedCopy.realmSet$addTime(realmSource.realmGet$addTime());
        unmanagedCopy.realmSet$postage(realmSource.realmGet$postage());
        unmanagedCopy.realmSet$isSelectGoods(realmSource.realmGet$isSelectGoods());
        unmanagedCopy.realmSet$orderAmount(realmSource.realmGet$orderAmount());
        unmanagedCopy.realmSet$fullCutSales(realmSource.realmGet$fullCutSales());
        unmanagedCopy.realmSet$couponValue(realmSource.realmGet$couponValue());
        unmanagedCopy.realmSet$pointDiscount(realmSource.realmGet$pointDiscount());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$sellerName(realmSource.realmGet$sellerName());
        unmanagedCopy.realmSet$shoperId(realmSource.realmGet$shoperId());
        unmanagedCopy.realmSet$fansDiscountMoney(realmSource.realmGet$fansDiscountMoney());
        unmanagedCopy.realmSet$fansDiscount(realmSource.realmGet$fansDiscount());
        unmanagedCopy.realmSet$reward(realmSource.realmGet$reward());
        unmanagedCopy.realmSet$brokerages(realmSource.realmGet$brokerages());
        unmanagedCopy.realmSet$randomCutMoney(realmSource.realmGet$randomCutMoney());
        unmanagedCopy.realmSet$customerPayAmount(realmSource.realmGet$customerPayAmount());
        unmanagedCopy.realmSet$realAmount(realmSource.realmGet$realAmount());
        unmanagedCopy.realmSet$typeName(realmSource.realmGet$typeName());
        unmanagedCopy.realmSet$orderPaymentUrl(realmSource.realmGet$orderPaymentUrl());
        unmanagedCopy.realmSet$paymentId(realmSource.realmGet$paymentId());
        unmanagedCopy.realmSet$couponType(realmSource.realmGet$couponType());
        unmanagedCopy.realmSet$payMessage(realmSource.realmGet$payMessage());
        unmanagedCopy.realmSet$storeCoupon(realmSource.realmGet$storeCoupon());
        unmanagedCopy.realmSet$tableNo(realmSource.realmGet$tableNo());
        unmanagedCopy.realmSet$shopperName(realmSource.realmGet$shopperName());
        unmanagedCopy.realmSet$confirmCode(realmSource.realmGet$confirmCode());
        unmanagedCopy.realmSet$teaFee(realmSource.realmGet$teaFee());
        unmanagedCopy.realmSet$teaCount(realmSource.realmGet$teaCount());
        unmanagedCopy.realmSet$boxFee(realmSource.realmGet$boxFee());
        unmanagedCopy.realmSet$takeOutFee(realmSource.realmGet$takeOutFee());

        // The user is always requested at currentDepth + 1, so at currentDepth == maxDepth the
        // nested call returns null and the copy gets no user.
        unmanagedCopy.realmSet$user(UserInfo2RealmProxy.createDetachedCopy(realmSource.realmGet$user(), currentDepth + 1, maxDepth, cache));

        // At maxDepth the lists are set to null rather than to empty lists. For example, maxDepth
        // 0 yields the scalar fields with user, goods and tags all null.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$goods(null);
        } else {
            RealmList<OrderGoods> managedGoodsList = realmSource.realmGet$goods();
            RealmList<OrderGoods> unmanagedGoodsList = new RealmList<OrderGoods>();
            // The new list is handed to the setter first and filled afterwards by a(...), one
            // element per source position.
            unmanagedCopy.realmSet$goods(unmanagedGoodsList);
            int nextDepth = currentDepth + 1;
            int size = managedGoodsList.size();
            for (int i = 0; i < size; i++) {
                // Each element is detached at nextDepth, so elements can come back null if a
                // nested call decides so.
                unmanagedGoodsList.a(OrderGoodsRealmProxy.createDetachedCopy(managedGoodsList.b(i), nextDepth, maxDepth, cache));
            }
        }

        // Tags follow the same depth rule as goods: null at maxDepth, otherwise one detached
        // element per source element.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$tags(null);
        } else {
            RealmList<OrderTag> managedTagsList = realmSource.realmGet$tags();
            RealmList<OrderTag> unmanagedTagsList = new RealmList<OrderTag>();
            unmanagedCopy.realmSet$tags(unmanagedTagsList);
            int nextDepth = currentDepth + 1;
            int size = managedTagsList.size();
            for (int i = 0; i < size; i++) {
                unmanagedTagsList.a(OrderTagRealmProxy.createDetachedCopy(managedTagsList.b(i), nextDepth, maxDepth, cache));
            }
        }

        // The result is the plain object stored in the cache, so callers holding the cache see the
        // same instance.
        return unmanagedObject;
    }

    // Copies every field except the primary key from newObject into the managed realmObject.
    static Order update(Realm realm, Order realmObject, Order newObject, Map<RealmModel, RealmObjectProxy> cache) {
        OrderRealmInterface realmObjectTarget = (OrderRealmInterface) realmObject;
        OrderRealmInterface realmObjectSource = (OrderRealmInterface) newObject;
        // update copies every field except id, so the target row keeps its primary key and only
        // the other columns change.
        realmObjectTarget.realmSet$extension(realmObjectSource.realmGet$extension());
        realmObjectTarget.realmSet$orderNo(realmObjectSource.realmGet$orderNo());
        realmObjectTarget.realmSet$paymentName(realmObjectSource.realmGet$paymentName());
        realmObjectTarget.realmSet$addTime(realmObjectSource.realmGet$addTime());
        realmObjectTarget.realmSet$postage(realmObjectSource.realmGet$postage());
        realmObjectTarget.realmSet$isSelectGoods(realmObjectSource.realmGet$isSelectGoods());
        realmObjectTarget.realmSet$orderAmount(realmObjectSource.realmGet$orderAmount());
        realmObjectTarget.realmSet$fullCutSales(realmObjectSource.realmGet$fullCutSales());
        realmObjectTarget.realmSet$couponValue(realmObjectSource.realmGet$couponValue());
        realmObjectTarget.realmSet$pointDiscount(realmObjectSource.realmGet$pointDiscount());
        realmObjectTarget.realmSet$status(realmObjectSource.realmGet$status());
        realmObjectTarget.realmSet$sellerName(realmObjectSource.realmGet$sellerName());
        realmObjectTarget.realmSet$shoperId(realmObjectSource.realmGet$shoperId());
        realmObjectTarget.realmSet$fansDiscountMoney(realmObjectSource.realmGet$fansDiscountMoney());
        realmObjectTarget.realmSet$fansDiscount(realmObjectSource.realmGet$fansDiscount());
        realmObjectTarget.realmSet$reward(realmObjectSource.realmGet$reward());
        realmObjectTarget.realmSet$brokerages(realmObjectSource.realmGet$brokerages());
        realmObjectTarget.realmSet$randomCutMoney(realmObjectSource.realmGet$randomCutMoney());
        realmObjectTarget.realmSet$customerPayAmount(realmObjectSource.realmGet$customerPayAmount());
        realmObjectTarget.realmSet$realAmount(realmObjectSource.realmGet$realAmount());
        realmObjectTarget.realmSet$typeName(realmObjectSource.realmGet$typeName());
        realmObjectTarget.realmSet$orderPaymentUrl(realmObjectSource.realmGet$orderPaymentUrl());
        realmObjectTarget.realmSet$paymentId(realmObjectSource.realmGet$paymentId());
        realmObjectTarget.realmSet$couponType(realmObjectSource.realmGet$couponType());
        realmObjectTarget.realmSet$payMessage(realmObjectSource.realmGet$payMessage());
        realmObjectTarget.realmSet$storeCoupon(realmObjectSource.realmGet$storeCoupon());
        realmObjectTarget.realmSet$tableNo(realmObjectSource.realmGet$tableNo());
        realmObjectTarget.realmSet$shopperName(realmObjectSource.realmGet$shopperName());
        realmObjectTarget.realmSet$confirmCode(realmObjectSource.realmGet$confirmCode());
        realmObjectTarget.realmSet$teaFee(realmObjectSource.realmGet$teaFee());
        realmObjectTarget.realmSet$teaCount(realmObjectSource.realmGet$teaCount());
        realmObjectTarget.realmSet$boxFee(realmObjectSource.realmGet$boxFee());
        realmObjectTarget.realmSet$takeOutFee(realmObjectSource.realmGet$takeOutFee());

        UserInfo2 userObj = realmObjectSource.realmGet$user();
        if (userObj == null) {
            realmObjectTarget.realmSet$user(null);
        } else {
            UserInfo2 cacheUser = (UserInfo2) cache.get(userObj);
            if (cacheUser != null) {
                realmObjectTarget.realmSet$user(cacheUser);
            } else {
                // Linked objects are always copied with update set to true here, whatever flag the
                // outer copyOrUpdate received.
                realmObjectTarget.realmSet$user(UserInfo2RealmProxy.copyOrUpdate(realm, userObj, true, cache));
            }
        }

        RealmList<OrderGoods> goodsSource = realmObjectSource.realmGet$goods();
        RealmList<OrderGoods> goodsTarget = realmObjectTarget.realmGet$goods();
        // The target list is cleared before the null check, so a null source list empties an
        // existing goods list; copy, by contrast, leaves the list alone in that case.
        goodsTarget.clear();
        if (goodsSource != null) {
            for (int i = 0; i < goodsSource.size(); i++) {
                OrderGoods goodsItem = goodsSource.b(i);
                OrderGoods cacheGoods = (OrderGoods) cache.get(goodsItem);
                if (cacheGoods != null) {
                    goodsTarget.a(cacheGoods);
                } else {
                    // Goods items not yet in the cache are copied with update true, so items whose
                    // ids exist are overwritten rather than duplicated.
                    goodsTarget.a(OrderGoodsRealmProxy.copyOrUpdate(realm, goodsItem, true, cache));
                }
            }
        }

        RealmList<OrderTag> tagsSource = realmObjectSource.realmGet$tags();
        RealmList<OrderTag> tagsTarget = realmObjectTarget.realmGet$tags();
        // Tags behave like goods: cleared first, then refilled from the source in order if the
        // source list is not null.
        tagsTarget.clear();
        if (tagsSource != null) {
            for (int i = 0; i < tagsSource.size(); i++) {
                OrderTag tagsItem = tagsSource.b(i);
                OrderTag cacheTags = (OrderTag) cache.get(tagsItem);
                if (cacheTags != null) {
                    tagsTarget.a(cacheTags);
                } else {
                    tagsTarget.a(OrderTagRealmProxy.copyOrUpdate(realm, tagsItem, true, cache));
                }
            }
        }
        // update returns its realmObject argument itself, which copyOrUpdate then returns to its
        // caller.
        return realmObject;
    }

    @Override
    @SuppressWarnings("cast")
    public String toString() {
        // An object that fails RealmObject.isValid prints the fixed text instead of its fields, so
        // no accessor is called on it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For example, the output starts "OrderDetail = proxy[{id:5},{extension:null}," and
        // carries on the same way for each column, ending in "]".
        StringBuilder stringBuilder = new StringBuilder("OrderDetail = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{extension:");
        // String getters are called twice, once for the null test and once to append; a null
        // prints as the text "null".
        stringBuilder.append(realmGet$extension() != null ? realmGet$extension() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderNo:");
        stringBuilder.append(realmGet$orderNo() != null ? realmGet$orderNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentName:");
        stringBuilder.append(realmGet$paymentName() != null ? realmGet$paymentName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addTime:");
        stringBuilder.append(realmGet$addTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postage:");
        stringBuilder.append(realmGet$postage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSelectGoods:");
        stringBuilder.append(realmGet$isSelectGoods());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderAmount:");
        stringBuilder.append(realmGet$orderAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullCutSales:");
        stringBuilder.append(realmGet$fullCutSales());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponValue:");
        stringBuilder.append(realmGet$couponValue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pointDiscount:");
        stringBuilder.append(realmGet$pointDiscount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sellerName:");
        stringBuilder.append(realmGet$sellerName() != null ? realmGet$sellerName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shoperId:");
        stringBuilder.append(realmGet$shoperId() != null ? realmGet$shoperId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fansDiscountMoney:");
        stringBuilder.append(realmGet$fansDiscountMoney());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fansDiscount:");
        stringBuilder.append(realmGet$fansDiscount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reward:");
        stringBuilder.append(realmGet$reward());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brokerages:");
        stringBuilder.append(realmGet$brokerages());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{randomCutMoney:");
        stringBuilder.append(realmGet$randomCutMoney());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerPayAmount:");
        stringBuilder.append(realmGet$customerPayAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{realAmount:");
        stringBuilder.append(realmGet$realAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{typeName:");
        stringBuilder.append(realmGet$typeName() != null ? realmGet$typeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderPaymentUrl:");
        stringBuilder.append(realmGet$orderPaymentUrl() != null ? realmGet$orderPaymentUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentId:");
        stringBuilder.append(realmGet$paymentId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponType:");
        stringBuilder.append(realmGet$couponType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{payMessage:");
        stringBuilder.append(realmGet$payMessage() != null ? realmGet$payMessage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeCoupon:");
        stringBuilder.append(realmGet$storeCoupon());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tableNo:");
        stringBuilder.append(realmGet$tableNo() != null ? realmGet$tableNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shopperName:");
        stringBuilder.append(realmGet$shopperName() != null ? realmGet$shopperName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{confirmCode:");
        stringBuilder.append(realmGet$confirmCode() != null ? realmGet$confirmCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teaFee:");
        stringBuilder.append(realmGet$teaFee());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teaCount:");
        stringBuilder.append(realmGet$teaCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{boxFee:");
        stringBuilder.append(realmGet$boxFee());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{takeOutFee:");
        stringBuilder.append(realmGet$takeOutFee());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        // The linked user prints only as its schema name "OrderUser" or "null", never with its own
        // fields.
        stringBuilder.append(realmGet$user() != null ? "OrderUser" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goods:");
        // Lists print as their schema type and size, for example "RealmList<OrderGood>[3]" for
        // three goods.
        stringBuilder.append("RealmList<OrderGood>[").append(realmGet$goods().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tags:");
        stringBuilder.append("RealmList<OrderTag>[").append(realmGet$tags().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Returns the proxy state holding this object's realm and row.
    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() equality means only another OrderRealmProxy can match; a plain Order, or a
        // subclass, is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        OrderRealmProxy aOrder = (OrderRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aOrder.proxyState.a().i();
        // Two proxies are equal only when their Realm i() values match; two nulls also count as a
        // match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aOrder.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table name equal, the row index from c() decides equality, so two proxies
        // over the same row are equal.
        if (proxyState.b().c() != aOrder.proxyState.b().c()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash uses the same three values as equals, which keeps equal proxies at equal hash
        // codes.
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded by XOR of its halves. For example, with both names null
        // and rowIndex 5, the result is 31 × (31 × 17) + 5 = 506452.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
