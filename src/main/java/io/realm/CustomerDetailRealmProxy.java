/*
 * Maps a CustomerInfo model onto a Realm table whose schema name is CustomerDetail, so field reads
 * and writes on a managed instance go through a stored row instead of Java fields.
 * CustomerDetailColumnInfo resolves the 23 column positions from the schema once.
 * realm$injectObjectContext gives each proxy its realm, row, column info and construction flags
 * from the current thread's object context, and every accessor then reads or writes through them.
 * Setters have two modes: while proxyState reports construction they follow the accept-default
 * flag and, for lists, the excluded fields; afterwards they write through the row. The static
 * copyOrUpdate, copy and update methods bring an object graph into a realm, keyed on uid and
 * sharing one identity cache, while createDetachedCopy builds plain copies up to a depth limit.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.CashOrderImage;
import com.pribevia.dispatcher.data.model.CustomerInfo;
import com.pribevia.dispatcher.data.model.OnlineOrderImage;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Extends the plain model so a proxy can stand in for a CustomerInfo anywhere, and overrides every
 * realmGet$/realmSet$ accessor to go through proxyState and columnInfo. Both of those stay null
 * until realm$injectObjectContext runs, so nothing else here works before it.
 */
public class CustomerDetailRealmProxy extends CustomerInfo
        implements CustomerDetailRealmProxyInterface, RealmObjectProxy {

    /**
     * Fills columnInfo and proxyState from this thread's BaseRealm.objectContext, the context
     * copyOrUpdate prepares through objectContext.a(...) just before it calls the constructor. The
     * early return means a second call keeps the state from the first and does not read the
     * context again.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context holds a CustomerDetailColumnInfo; a context prepared for
        // another model class fails here with ClassCastException before proxyState is created.
        this.columnInfo = (CustomerDetailColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CustomerInfo>(this);
        // Realm and row are set first; the two flags after them are what the setters consult
        // during construction: getAcceptDefaultValue$realm decides whether constructor-time writes
        // are kept, and getExcludeFields$realm names list fields that the list setters skip.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Keeps one long per column so that accessors address the row by a stored position instead of
     * looking a field up by name on every read or write.
     */
    static final class CustomerDetailColumnInfo extends ColumnInfo {
        long uidIndex;
        long emUidIndex;
        long remarkNameIndex;
        long nameIndex;
        long customerTypeIndex;
        long attentionIndex;
        long telIndex;
        long addressIndex;
        long descriptionIndex;
        long descriptionPicIndex;
        long birthdayIndex;
        long realNameIndex;
        long fullIndex;
        long subIndex;
        long discountIndex;
        long memberLevelIndex;
        long isMemberIndex;
        long dataAnalysisMessageIndex;
        long dataAnalysisUrlIndex;
        long levelNameIndex;
        long avatarIndex;
        long cashOrderImagesIndex;
        long onlineOrderImagesIndex;

        CustomerDetailColumnInfo(OsSchemaInfo schemaInfo) {
            // The 23 passed up equals the number of addColumnDetails calls below and the number of
            // FIELD_NAMES entries; keep all three in step when a column is added or removed.
            super(23);
            // Looks up by "CustomerDetail", the same name given to the builder in
            // createExpectedObjectSchemaInfo, not by the Java class name CustomerInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("CustomerDetail");
            // Each string here is repeated in FIELD_NAMES and in createExpectedObjectSchemaInfo,
            // so renaming a field means changing it in all three places and in the matching getter
            // and setter.
            this.uidIndex = addColumnDetails("uid", objectSchemaInfo);
            this.emUidIndex = addColumnDetails("emUid", objectSchemaInfo);
            this.remarkNameIndex = addColumnDetails("remarkName", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.customerTypeIndex = addColumnDetails("customerType", objectSchemaInfo);
            this.attentionIndex = addColumnDetails("attention", objectSchemaInfo);
            this.telIndex = addColumnDetails("tel", objectSchemaInfo);
            this.addressIndex = addColumnDetails("address", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", objectSchemaInfo);
            this.descriptionPicIndex = addColumnDetails("descriptionPic", objectSchemaInfo);
            this.birthdayIndex = addColumnDetails("birthday", objectSchemaInfo);
            this.realNameIndex = addColumnDetails("realName", objectSchemaInfo);
            this.fullIndex = addColumnDetails("full", objectSchemaInfo);
            this.subIndex = addColumnDetails("sub", objectSchemaInfo);
            this.discountIndex = addColumnDetails("discount", objectSchemaInfo);
            this.memberLevelIndex = addColumnDetails("memberLevel", objectSchemaInfo);
            this.isMemberIndex = addColumnDetails("isMember", objectSchemaInfo);
            this.dataAnalysisMessageIndex = addColumnDetails("dataAnalysisMessage", objectSchemaInfo);
            this.dataAnalysisUrlIndex = addColumnDetails("dataAnalysisUrl", objectSchemaInfo);
            this.levelNameIndex = addColumnDetails("levelName", objectSchemaInfo);
            this.avatarIndex = addColumnDetails("avatar", objectSchemaInfo);
            this.cashOrderImagesIndex = addColumnDetails("cashOrderImages", objectSchemaInfo);
            this.onlineOrderImagesIndex = addColumnDetails("onlineOrderImages", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final CustomerDetailColumnInfo srcInfo = (CustomerDetailColumnInfo) src;
            final CustomerDetailColumnInfo dstInfo = (CustomerDetailColumnInfo) dst;
            dstInfo.uidIndex = srcInfo.uidIndex;
            dstInfo.emUidIndex = srcInfo.emUidIndex;
            dstInfo.remarkNameIndex = srcInfo.remarkNameIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.customerTypeIndex = srcInfo.customerTypeIndex;
            dstInfo.attentionIndex = srcInfo.attentionIndex;
            dstInfo.telIndex = srcInfo.telIndex;
            dstInfo.addressIndex = srcInfo.addressIndex;
            dstInfo.descriptionIndex = srcInfo.descriptionIndex;
            dstInfo.descriptionPicIndex = srcInfo.descriptionPicIndex;
            dstInfo.birthdayIndex = srcInfo.birthdayIndex;
            dstInfo.realNameIndex = srcInfo.realNameIndex;
            dstInfo.fullIndex = srcInfo.fullIndex;
            dstInfo.subIndex = srcInfo.subIndex;
            dstInfo.discountIndex = srcInfo.discountIndex;
            dstInfo.memberLevelIndex = srcInfo.memberLevelIndex;
            dstInfo.isMemberIndex = srcInfo.isMemberIndex;
            dstInfo.dataAnalysisMessageIndex = srcInfo.dataAnalysisMessageIndex;
            dstInfo.dataAnalysisUrlIndex = srcInfo.dataAnalysisUrlIndex;
            dstInfo.levelNameIndex = srcInfo.levelNameIndex;
            dstInfo.avatarIndex = srcInfo.avatarIndex;
            dstInfo.cashOrderImagesIndex = srcInfo.cashOrderImagesIndex;
            dstInfo.onlineOrderImagesIndex = srcInfo.onlineOrderImagesIndex;
        }
    }

    /**
     * Assigned only in realm$injectObjectContext; every getter and setter dereferences it, so a
     * proxy used before injection fails with NullPointerException.
     */
    private CustomerDetailColumnInfo columnInfo;
    /**
     * Also assigned only in realm$injectObjectContext; the constructor and every accessor depend
     * on it being non-null.
     */
    private ProxyState<CustomerInfo> proxyState;
    /**
     * Cache for realmGet$cashOrderImages: built on the first read and returned unchanged
     * afterwards, so repeated reads give the same RealmList instance.
     */
    private RealmList<CashOrderImage> cashOrderImagesRealmList;
    /**
     * Same caching role as cashOrderImagesRealmList, for the onlineOrderImages column.
     */
    private RealmList<OnlineOrderImage> onlineOrderImagesRealmList;
    /**
     * Built once when the class is initialised and shared by every caller of
     * getExpectedObjectSchemaInfo; it does not depend on FIELD_NAMES, so the order of these two
     * static initialisers does not matter.
     */
    private static final OsObjectSchemaInfo EXPECTED_OBJECT_SCHEMA_INFO = createExpectedObjectSchemaInfo();
    /**
     * Column names in the same order as the index fields and the builder calls, wrapped
     * unmodifiable so holders of the list cannot add or remove entries.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("uid");
        fieldNames.add("emUid");
        fieldNames.add("remarkName");
        fieldNames.add("name");
        fieldNames.add("customerType");
        fieldNames.add("attention");
        fieldNames.add("tel");
        fieldNames.add("address");
        fieldNames.add("description");
        fieldNames.add("descriptionPic");
        fieldNames.add("birthday");
        fieldNames.add("realName");
        fieldNames.add("full");
        fieldNames.add("sub");
        fieldNames.add("discount");
        fieldNames.add("memberLevel");
        fieldNames.add("isMember");
        fieldNames.add("dataAnalysisMessage");
        fieldNames.add("dataAnalysisUrl");
        fieldNames.add("levelName");
        fieldNames.add("avatar");
        fieldNames.add("cashOrderImages");
        fieldNames.add("onlineOrderImages");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no field initialiser, so by Java's construction order it can only be non-null
     * here if realm$injectObjectContext ran during the superclass constructor; otherwise this line
     * throws NullPointerException.
     */
    CustomerDetailRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Like every accessor in this class, calls g() on the realm before touching the row; the value
     * is read with f() at uidIndex and cast to long.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$uid() {
        proxyState.getRealm$realm().g();
        return (long) proxyState.getRow$realm().f(columnInfo.uidIndex);
    }

    /**
     * Once construction has finished this always throws, after the g() call, so uid can only be
     * set while the object is being made; copy hands uid to realm.a and update leaves it alone for
     * that reason.
     */
    @Override
    public void realmSet$uid(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().g();
        // Primary Key
        throw new RealmException("Primary key field 'uid' cannot be changed after object was created.");
    }

    /**
     * String columns are read with k() and cast; the cast passes a null result through unchanged,
     * and toString tests each String getter for null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$emUid() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.emUidIndex);
    }

    /**
     * Two paths. While proxyState reports construction, the value is dropped unless the context
     * accepted default values; otherwise it goes through row.b() with row.c() and a trailing true,
     * and the method returns so the second path is skipped. After construction, null goes to
     * row.c(index) and any other string to row.a(index, value).
     */
    @Override
    public void realmSet$emUid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null uses the overload without a value argument; any string, including an empty
            // one, uses the overload that carries it.
            if (value == null) {
                row.b().a(columnInfo.emUidIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.emUidIndex, row.c(), value, true);
            }
            return;
        }

        // g() runs before either write, so if it throws the column keeps its previous value.
        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.emUidIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.emUidIndex, value);
    }

    /**
     * Same read path as realmGet$emUid, at remarkNameIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$remarkName() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.remarkNameIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at remarkNameIndex; copy, update and
     * createDetachedCopy all reach the column through this method.
     */
    @Override
    public void realmSet$remarkName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.remarkNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.remarkNameIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.remarkNameIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.remarkNameIndex, value);
    }

    /**
     * Reads name with k(); note the schema column here is called "name" even though the model also
     * has remarkName and realName as separate String columns.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.nameIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at nameIndex.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.nameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.nameIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.nameIndex, value);
    }

    /**
     * Read with f() like uid, but cast to int instead of long.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$customerType() {
        proxyState.getRealm$realm().g();
        return (int) proxyState.getRow$realm().f(columnInfo.customerTypeIndex);
    }

    /**
     * The parameter is a primitive, so there is no null branch: under construction it writes
     * through row.b() as the String setters do, otherwise straight through row.a(index, value).
     */
    @Override
    public void realmSet$customerType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.b().a(columnInfo.customerTypeIndex, row.c(), value, true);
            return;
        }

        proxyState.getRealm$realm().g();
        proxyState.getRow$realm().a(columnInfo.customerTypeIndex, value);
    }

    /**
     * Read with f() and cast to int, like customerType.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$attention() {
        proxyState.getRealm$realm().g();
        return (int) proxyState.getRow$realm().f(columnInfo.attentionIndex);
    }

    /**
     * Same primitive pattern as realmSet$customerType, at attentionIndex.
     */
    @Override
    public void realmSet$attention(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.b().a(columnInfo.attentionIndex, row.c(), value, true);
            return;
        }

        proxyState.getRealm$realm().g();
        proxyState.getRow$realm().a(columnInfo.attentionIndex, value);
    }

    /**
     * Read with k(); the schema stores tel as STRING, so no number formatting happens on the way
     * out.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$tel() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.telIndex);
    }

    /**
     * Same two-path pattern; a null goes to c(telIndex), a different call from the a(...) used for
     * text.
     */
    @Override
    public void realmSet$tel(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.telIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.telIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.telIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.telIndex, value);
    }

    /**
     * Same String read path, at addressIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$address() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.addressIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at addressIndex.
     */
    @Override
    public void realmSet$address(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.addressIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.addressIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.addressIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.addressIndex, value);
    }

    /**
     * Same String read path, at descriptionIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$description() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.descriptionIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at descriptionIndex.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.descriptionIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.descriptionIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.descriptionIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.descriptionIndex, value);
    }

    /**
     * Same String read path, at descriptionPicIndex; the stored value is a String and nothing here
     * loads it.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$descriptionPic() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.descriptionPicIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at descriptionPicIndex.
     */
    @Override
    public void realmSet$descriptionPic(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.descriptionPicIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.descriptionPicIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.descriptionPicIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.descriptionPicIndex, value);
    }

    /**
     * birthday is a STRING column in the schema, so the value comes back exactly as stored, with
     * no date parsing.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$birthday() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.birthdayIndex);
    }

    /**
     * Same two-path pattern; any string is accepted, since nothing here checks its format.
     */
    @Override
    public void realmSet$birthday(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.birthdayIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.birthdayIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.birthdayIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.birthdayIndex, value);
    }

    /**
     * Same String read path, at realNameIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$realName() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.realNameIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at realNameIndex.
     */
    @Override
    public void realmSet$realName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.realNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.realNameIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.realNameIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.realNameIndex, value);
    }

    /**
     * Same String read path, at fullIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$full() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.fullIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at fullIndex.
     */
    @Override
    public void realmSet$full(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.fullIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.fullIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.fullIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.fullIndex, value);
    }

    /**
     * Same String read path, at subIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$sub() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.subIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at subIndex.
     */
    @Override
    public void realmSet$sub(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.subIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.subIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.subIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.subIndex, value);
    }

    /**
     * discount is stored as a STRING column, so callers receive the text as stored and any
     * arithmetic is left to them.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$discount() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.discountIndex);
    }

    /**
     * Same two-path pattern; the value is stored as given, without parsing.
     */
    @Override
    public void realmSet$discount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.discountIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.discountIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.discountIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.discountIndex, value);
    }

    /**
     * memberLevel is a String column here, separate from the boolean isMember and from levelName.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$memberLevel() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.memberLevelIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at memberLevelIndex.
     */
    @Override
    public void realmSet$memberLevel(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.memberLevelIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.memberLevelIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.memberLevelIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.memberLevelIndex, value);
    }

    /**
     * The only BOOLEAN column; the row value is read with the row's own g(), a separate call from
     * the realm's g() made first.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isMember() {
        proxyState.getRealm$realm().g();
        return (boolean) proxyState.getRow$realm().g(columnInfo.isMemberIndex);
    }

    /**
     * Same primitive pattern as realmSet$customerType, with a boolean value.
     */
    @Override
    public void realmSet$isMember(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.b().a(columnInfo.isMemberIndex, row.c(), value, true);
            return;
        }

        proxyState.getRealm$realm().g();
        proxyState.getRow$realm().a(columnInfo.isMemberIndex, value);
    }

    /**
     * Same String read path, at dataAnalysisMessageIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$dataAnalysisMessage() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.dataAnalysisMessageIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at dataAnalysisMessageIndex.
     */
    @Override
    public void realmSet$dataAnalysisMessage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.dataAnalysisMessageIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.dataAnalysisMessageIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.dataAnalysisMessageIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.dataAnalysisMessageIndex, value);
    }

    /**
     * Same String read path; the value is returned as a plain String and nothing here parses it as
     * a URL.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$dataAnalysisUrl() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.dataAnalysisUrlIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at dataAnalysisUrlIndex.
     */
    @Override
    public void realmSet$dataAnalysisUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.dataAnalysisUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.dataAnalysisUrlIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.dataAnalysisUrlIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.dataAnalysisUrlIndex, value);
    }

    /**
     * Same String read path, at levelNameIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$levelName() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.levelNameIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at levelNameIndex.
     */
    @Override
    public void realmSet$levelName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.levelNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.levelNameIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.levelNameIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.levelNameIndex, value);
    }

    /**
     * Same String read path, at avatarIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$avatar() {
        proxyState.getRealm$realm().g();
        return (java.lang.String) proxyState.getRow$realm().k(columnInfo.avatarIndex);
    }

    /**
     * Same two-path pattern as realmSet$emUid, at avatarIndex; it is the last scalar setter,
     * followed by the two list columns.
     */
    @Override
    public void realmSet$avatar(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.b().a(columnInfo.avatarIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.avatarIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().g();
        if (value == null) {
            proxyState.getRow$realm().c(columnInfo.avatarIndex);
            return;
        }
        proxyState.getRow$realm().a(columnInfo.avatarIndex, value);
    }

    /**
     * On the first call wraps the OsList from n(cashOrderImagesIndex) in a RealmList tied to this
     * realm and keeps it; later calls return that instance without calling n() again, though g()
     * still runs every time.
     */
    @Override
    public RealmList<CashOrderImage> realmGet$cashOrderImages() {
        proxyState.getRealm$realm().g();
        // use the cached value if available
        if (cashOrderImagesRealmList != null) {
            return cashOrderImagesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().n(columnInfo.cashOrderImagesIndex);
            cashOrderImagesRealmList = new RealmList<CashOrderImage>(CashOrderImage.class, osList, proxyState.getRealm$realm());
            return cashOrderImagesRealmList;
        }
    }

    /**
     * Unlike the scalar setters, the construction branch has no final return: after the optional
     * rebuild of value it falls through to the same write path used after construction, so a list
     * supplied during construction is written at once.
     */
    @Override
    public void realmSet$cashOrderImages(RealmList<CashOrderImage> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Only this construction branch consults the excluded fields; after construction the
            // name is ignored and the list is always written.
            if (proxyState.getExcludeFields$realm().contains("cashOrderImages")) {
                return;
            }
            // When value.b() is false the list is rebuilt: null items and managed items are kept
            // as they are, and every other item is replaced by realm.a(item). The caller's list is
            // left unchanged, because value now refers to the new list.
            if (value != null && !value.b()) {
                // The cast requires the proxy's realm to be a Realm; another BaseRealm type throws
                // ClassCastException here.
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<CashOrderImage> original = value;
                value = new RealmList<CashOrderImage>();
                for (CashOrderImage item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().g();
        OsList osList = proxyState.getRow$realm().n(columnInfo.cashOrderImagesIndex);
        // osList.a() runs before the null check, so a null value still reaches that call and then
        // adds nothing.
        osList.a();
        if (value == null) {
            return;
        }
        // Each element is checked just before it is added; an element that fails either check
        // throws after the earlier elements have already been added to osList.
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // The realms are compared by reference, so an element whose proxy holds a different
            // Realm instance fails this check.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // What goes into osList is the linked object's row value from c(), not the Java object
            // itself.
            osList.b(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().c());
        }
    }

    /**
     * Same caching as realmGet$cashOrderImages, at onlineOrderImagesIndex, producing a RealmList
     * of OnlineOrderImage.
     */
    @Override
    public RealmList<OnlineOrderImage> realmGet$onlineOrderImages() {
        proxyState.getRealm$realm().g();
        // use the cached value if available
        if (onlineOrderImagesRealmList != null) {
            return onlineOrderImagesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().n(columnInfo.onlineOrderImagesIndex);
            onlineOrderImagesRealmList = new RealmList<OnlineOrderImage>(OnlineOrderImage.class, osList, proxyState.getRealm$realm());
            return onlineOrderImagesRealmList;
        }
    }

    /**
     * Mirrors realmSet$cashOrderImages step for step, with "onlineOrderImages" as the
     * excluded-field name and onlineOrderImagesIndex as the column.
     */
    @Override
    public void realmSet$onlineOrderImages(RealmList<OnlineOrderImage> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("onlineOrderImages")) {
                return;
            }
            if (value != null && !value.b()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<OnlineOrderImage> original = value;
                value = new RealmList<OnlineOrderImage>();
                for (OnlineOrderImage item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().g();
        OsList osList = proxyState.getRow$realm().n(columnInfo.onlineOrderImagesIndex);
        osList.a();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            osList.b(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().c());
        }
    }

    /**
     * Describes the expected CustomerDetail class: uid is the only call whose three flags are all
     * true, the calls for the primitive-typed uid, customerType, attention and isMember end in
     * true, every String field passes false three times, and the two LIST columns name
     * CustomerCashOrderImage and CustomerOnlineOrderImage as their targets.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CustomerDetail");
        builder.a("uid", RealmFieldType.INTEGER, true, true, true);
        builder.a("emUid", RealmFieldType.STRING, false, false, false);
        builder.a("remarkName", RealmFieldType.STRING, false, false, false);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("customerType", RealmFieldType.INTEGER, false, false, true);
        builder.a("attention", RealmFieldType.INTEGER, false, false, true);
        builder.a("tel", RealmFieldType.STRING, false, false, false);
        builder.a("address", RealmFieldType.STRING, false, false, false);
        builder.a("description", RealmFieldType.STRING, false, false, false);
        builder.a("descriptionPic", RealmFieldType.STRING, false, false, false);
        builder.a("birthday", RealmFieldType.STRING, false, false, false);
        builder.a("realName", RealmFieldType.STRING, false, false, false);
        builder.a("full", RealmFieldType.STRING, false, false, false);
        builder.a("sub", RealmFieldType.STRING, false, false, false);
        builder.a("discount", RealmFieldType.STRING, false, false, false);
        builder.a("memberLevel", RealmFieldType.STRING, false, false, false);
        builder.a("isMember", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("dataAnalysisMessage", RealmFieldType.STRING, false, false, false);
        builder.a("dataAnalysisUrl", RealmFieldType.STRING, false, false, false);
        builder.a("levelName", RealmFieldType.STRING, false, false, false);
        builder.a("avatar", RealmFieldType.STRING, false, false, false);
        builder.a("cashOrderImages", RealmFieldType.LIST, "CustomerCashOrderImage");
        builder.a("onlineOrderImages", RealmFieldType.LIST, "CustomerOnlineOrderImage");
        return builder.a();
    }

    /**
     * Returns the single instance built at class initialisation rather than building one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return EXPECTED_OBJECT_SCHEMA_INFO;
    }

    /**
     * Each call builds a new CustomerDetailColumnInfo from the given schema, so indices always
     * reflect the schema passed in.
     */
    public static CustomerDetailColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CustomerDetailColumnInfo(schemaInfo);
    }

    /**
     * The "class_" prefix followed by the schema name CustomerDetail; the Java class name
     * CustomerInfo plays no part.
     */
    public static String getTableName() {
        return "class_CustomerDetail";
    }

    /**
     * Decides in order: reject a proxy from a realm with a different c, return a proxy already in
     * this realm as is, return a cached copy, then either update the row found by uid or copy as
     * new.
     */
    @SuppressWarnings("cast")
    public static CustomerInfo copyOrUpdate(Realm realm, CustomerInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only proxies with a non-null realm are checked; their realm's c must equal this realm's
        // c, otherwise it throws. An unmanaged CustomerInfo skips both this check and the next.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy whose realm i() equals this realm's i() is returned unchanged: nothing is copied
        // and nothing is added to the cache.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().i().equals(realm.i())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit returns the result made earlier in the same operation, so an object reached
        // twice in one graph is handled once.
        RealmModel realmObject = cache.get(object);
        if (realmObject != null) {
            return (CustomerInfo) realmObject;
        }

        CustomerInfo realmObjectCopy = null;
        boolean canUpdate = update;
        // Example: update true and uid 42 with no stored row, b(e(), 42) gives -1, canUpdate falls
        // to false and the object is copied as a new row; with update false the lookup is skipped
        // entirely.
        if (canUpdate) {
            Table table = realm.d(CustomerInfo.class);
            long pkColumnIndex = table.e();
            long rowIndex = table.b(pkColumnIndex, ((CustomerDetailRealmProxyInterface) object).realmGet$uid());
            // -1 means no row with this primary key
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The constructor on the next line runs realm$injectObjectContext, which reads
                    // this thread's context; the finally block makes sure objectContext.f() runs
                    // even if construction throws.
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(CustomerInfo.class), false, Collections.<String> emptyList());
                    realmObjectCopy = new io.realm.CustomerDetailRealmProxy();
                    // Cached before update() runs so that any later lookup of the same source in
                    // this cache, including from nested calls, gets this proxy.
                    cache.put(object, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    objectContext.f();
                }
            }
        }

        // update only when a row was found; otherwise copy, which still receives the caller's
        // update flag and passes it on to the image copies.
        return canUpdate ? update(realm, realmObjectCopy, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * uid is handed to realm.a rather than to realmSet$uid, which throws once construction has
     * finished; the remaining fields are then copied through the setters.
     */
    public static CustomerInfo copy(Realm realm, CustomerInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmModel realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (CustomerInfo) realmObject;
        }

        CustomerInfo realmObject2 = realm.a(CustomerInfo.class, ((CustomerDetailRealmProxyInterface) newObject).realmGet$uid(), false, Collections.<String>emptyList());
        // Cached before any field or list is copied, so a later lookup of newObject in this cache
        // during the nested copies gets this object rather than starting another one.
        cache.put(newObject, (RealmObjectProxy) realmObject2);

        CustomerDetailRealmProxyInterface realmObjectSource = (CustomerDetailRealmProxyInterface) newObject;
        CustomerDetailRealmProxyInterface realmObjectCopy = (CustomerDetailRealmProxyInterface) realmObject2;

        // Scalar fields in declaration order, each read from the source getter; uid is skipped
        // because realm.a already received it.
        realmObjectCopy.realmSet$emUid(realmObjectSource.realmGet$emUid());
        realmObjectCopy.realmSet$remarkName(realmObjectSource.realmGet$remarkName());
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$customerType(realmObjectSource.realmGet$customerType());
        realmObjectCopy.realmSet$attention(realmObjectSource.realmGet$attention());
        realmObjectCopy.realmSet$tel(realmObjectSource.realmGet$tel());
        realmObjectCopy.realmSet$address(realmObjectSource.realmGet$address());
        realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectCopy.realmSet$descriptionPic(realmObjectSource.realmGet$descriptionPic());
        realmObjectCopy.realmSet$birthday(realmObjectSource.realmGet$birthday());
        realmObjectCopy.realmSet$realName(realmObjectSource.realmGet$realName());
        realmObjectCopy.realmSet$full(realmObjectSource.realmGet$full());
        realmObjectCopy.realmSet$sub(realmObjectSource.realmGet$sub());
        realmObjectCopy.realmSet$discount(realmObjectSource.realmGet$discount());
        realmObjectCopy.realmSet$memberLevel(realmObjectSource.realmGet$memberLevel());
        realmObjectCopy.realmSet$isMember(realmObjectSource.realmGet$isMember());
        realmObjectCopy.realmSet$dataAnalysisMessage(realmObjectSource.realmGet$dataAnalysisMessage());
        realmObjectCopy.realmSet$dataAnalysisUrl(realmObjectSource.realmGet$dataAnalysisUrl());
        realmObjectCopy.realmSet$levelName(realmObjectSource.realmGet$levelName());
        realmObjectCopy.realmSet$avatar(realmObjectSource.realmGet$avatar());

        // A null source list leaves the target list untouched; otherwise the target is cleared
        // first and refilled, so it ends with the source's items in the source's order.
        RealmList<CashOrderImage> cashOrderImagesList = realmObjectSource.realmGet$cashOrderImages();
        if (cashOrderImagesList != null) {
            RealmList<CashOrderImage> cashOrderImagesRealmList = realmObjectCopy.realmGet$cashOrderImages();
            cashOrderImagesRealmList.clear();
            for (int i = 0; i < cashOrderImagesList.size(); i++) {
                CashOrderImage cashOrderImagesItem = cashOrderImagesList.b(i);
                // Items already handled in this operation come from the cache; the rest go through
                // CustomerCashOrderImageRealmProxy.copyOrUpdate with the same update flag and
                // cache.
                CashOrderImage cacheCashOrderImages = (CashOrderImage) cache.get(cashOrderImagesItem);
                if (cacheCashOrderImages != null) {
                    cashOrderImagesRealmList.a(cacheCashOrderImages);
                } else {
                    cashOrderImagesRealmList.a(CustomerCashOrderImageRealmProxy.copyOrUpdate(realm, cashOrderImagesItem, update, cache));
                }
            }
        }

        // Same handling as the cash list, using CustomerOnlineOrderImageRealmProxy for the items
        // not found in the cache.
        RealmList<OnlineOrderImage> onlineOrderImagesList = realmObjectSource.realmGet$onlineOrderImages();
        if (onlineOrderImagesList != null) {
            RealmList<OnlineOrderImage> onlineOrderImagesRealmList = realmObjectCopy.realmGet$onlineOrderImages();
            onlineOrderImagesRealmList.clear();
            for (int i = 0; i < onlineOrderImagesList.size(); i++) {
                OnlineOrderImage onlineOrderImagesItem = onlineOrderImagesList.b(i);
                OnlineOrderImage cacheOnlineOrderImages = (OnlineOrderImage) cache.get(onlineOrderImagesItem);
                if (cacheOnlineOrderImages != null) {
                    onlineOrderImagesRealmList.a(cacheOnlineOrderImages);
                } else {
                    onlineOrderImagesRealmList.a(CustomerOnlineOrderImageRealmProxy.copyOrUpdate(realm, onlineOrderImagesItem, update, cache));
                }
            }
        }

        // Returns the object from realm.a, the same instance put into the cache above.
        return realmObject2;
    }

    /**
     * Builds a plain CustomerInfo with the values of a managed one, following the two list columns
     * until maxDepth. The cache maps each source to its copy and the shallowest depth at which it
     * was filled.
     */
    public static CustomerInfo createDetachedCopy(CustomerInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: maxDepth 0 at currentDepth 0 copies the fields and sets both lists to null;
        // currentDepth 1 with maxDepth 0 returns null at once, as does a null realmObject.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CustomerInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CustomerInfo();
            // A first visit records the current depth as minDepth together with the new copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Seen before at the same or a shallower depth: the stored copy is returned as is.
            // Seen only deeper: the same copy is refilled below and minDepth lowered. Example with
            // maxDepth 2: first reached at depth 2, its lists were set to null; reached again at
            // depth 1, 1 is less than 2, so its lists are now copied one level further.
            if (currentDepth >= cachedObject.minDepth) {
                return (CustomerInfo) cachedObject.object;
            }
            unmanagedObject = (CustomerInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        CustomerDetailRealmProxyInterface unmanagedCopy = (CustomerDetailRealmProxyInterface) unmanagedObject;
        CustomerDetailRealmProxyInterface realmSource = (CustomerDetailRealmProxyInterface) realmObject;
        // uid is set here, unlike in copy and update, because the target is a new plain
        // CustomerInfo rather than a proxy.
        unmanagedCopy.realmSet$uid(realmSource.realmGet$uid());
        unmanagedCopy.realmSet$emUid(realmSource.realmGet$emUid());
        unmanagedCopy.realmSet$remarkName(realmSource.realmGet$remarkName());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$customerType(realmSource.realmGet$customerType());
        unmanagedCopy.realmSet$attention(realmSource.realmGet$attention());
        unmanagedCopy.realmSet$tel(realmSource.realmGet$tel());
        unmanagedCopy.realmSet$address(realmSource.realmGet$address());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$descriptionPic(realmSource.realmGet$descriptionPic());
        unmanagedCopy.realmSet$birthday(realmSource.realmGet$birthday());
        unmanagedCopy.realmSet$realName(realmSource.realmGet$realName());
        unmanagedCopy.realmSet$full(realmSource.realmGet$full());
        unmanagedCopy.realmSet$sub(realmSource.realmGet$sub());
        unmanagedCopy.realmSet$discount(realmSource.realmGet$discount());
        unmanagedCopy.realmSet$memberLevel(realmSource.realmGet$memberLevel());
        unmanagedCopy.realmSet$isMember(realmSource.realmGet$isMember());
        unmanagedCopy.realmSet$dataAnalysisMessage(realmSource.realmGet$dataAnalysisMessage());
        unmanagedCopy.realmSet$dataAnalysisUrl(realmSource.realmGet$dataAnalysisUrl());
        unmanagedCopy.realmSet$levelName(realmSource.realmGet$levelName());
        unmanagedCopy.realmSet$avatar(realmSource.realmGet$avatar());

        // Deep copy of cashOrderImages
        if (currentDepth == maxDepth) {
            // At the depth limit the list becomes null rather than an empty list.
            unmanagedCopy.realmSet$cashOrderImages(null);
        } else {
            RealmList<CashOrderImage> managedCashOrderImagesList = realmSource.realmGet$cashOrderImages();
            RealmList<CashOrderImage> unmanagedCashOrderImagesList = new RealmList<CashOrderImage>();
            // The empty list is attached to the copy before it is filled, so a nested call that
            // reaches this same source through the cache finds a copy that already holds this
            // list.
            unmanagedCopy.realmSet$cashOrderImages(unmanagedCashOrderImagesList);
            int nextDepth = currentDepth + 1;
            int size = managedCashOrderImagesList.size();
            for (int i = 0; i < size; i++) {
                // Each item is copied one level deeper, passing the same maxDepth and cache as
                // this call.
                CashOrderImage item = CustomerCashOrderImageRealmProxy.createDetachedCopy(managedCashOrderImagesList.b(i), nextDepth, maxDepth, cache);
                unmanagedCashOrderImagesList.a(item);
            }
        }

        // Deep copy of onlineOrderImages
        if (currentDepth == maxDepth) {
            // Same depth-limit rule as for cashOrderImages: null rather than an empty list.
            unmanagedCopy.realmSet$onlineOrderImages(null);
        } else {
            RealmList<OnlineOrderImage> managedOnlineOrderImagesList = realmSource.realmGet$onlineOrderImages();
            RealmList<OnlineOrderImage> unmanagedOnlineOrderImagesList = new RealmList<OnlineOrderImage>();
            unmanagedCopy.realmSet$onlineOrderImages(unmanagedOnlineOrderImagesList);
            int nextDepth = currentDepth + 1;
            int size = managedOnlineOrderImagesList.size();
            for (int i = 0; i < size; i++) {
                // Items are copied by CustomerOnlineOrderImageRealmProxy one level deeper, sharing
                // this call's cache.
                OnlineOrderImage item = CustomerOnlineOrderImageRealmProxy.createDetachedCopy(managedOnlineOrderImagesList.b(i), nextDepth, maxDepth, cache);
                unmanagedOnlineOrderImagesList.a(item);
            }
        }

        // Returns the plain copy, whether it was made on this visit or taken from the cache and
        // refilled.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with newObject's values and returns the same target. uid
     * is not copied, because the row was found by that same uid.
     */
    static CustomerInfo update(Realm realm, CustomerInfo realmObject, CustomerInfo newObject, Map<RealmModel, RealmObjectProxy> cache) {
        CustomerDetailRealmProxyInterface realmObjectTarget = (CustomerDetailRealmProxyInterface) realmObject;
        CustomerDetailRealmProxyInterface realmObjectSource = (CustomerDetailRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$emUid(realmObjectSource.realmGet$emUid());
        realmObjectTarget.realmSet$remarkName(realmObjectSource.realmGet$remarkName());
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$customerType(realmObjectSource.realmGet$customerType());
        realmObjectTarget.realmSet$attention(realmObjectSource.realmGet$attention());
        realmObjectTarget.realmSet$tel(realmObjectSource.realmGet$tel());
        realmObjectTarget.realmSet$address(realmObjectSource.realmGet$address());
        realmObjectTarget.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectTarget.realmSet$descriptionPic(realmObjectSource.realmGet$descriptionPic());
        realmObjectTarget.realmSet$birthday(realmObjectSource.realmGet$birthday());
        realmObjectTarget.realmSet$realName(realmObjectSource.realmGet$realName());
        realmObjectTarget.realmSet$full(realmObjectSource.realmGet$full());
        realmObjectTarget.realmSet$sub(realmObjectSource.realmGet$sub());
        realmObjectTarget.realmSet$discount(realmObjectSource.realmGet$discount());
        realmObjectTarget.realmSet$memberLevel(realmObjectSource.realmGet$memberLevel());
        realmObjectTarget.realmSet$isMember(realmObjectSource.realmGet$isMember());
        realmObjectTarget.realmSet$dataAnalysisMessage(realmObjectSource.realmGet$dataAnalysisMessage());
        realmObjectTarget.realmSet$dataAnalysisUrl(realmObjectSource.realmGet$dataAnalysisUrl());
        realmObjectTarget.realmSet$levelName(realmObjectSource.realmGet$levelName());
        realmObjectTarget.realmSet$avatar(realmObjectSource.realmGet$avatar());
        
        // Unlike copy, the target list is cleared before the null check, so a null source list
        // empties the stored list.
        RealmList<CashOrderImage> cashOrderImagesList = realmObjectSource.realmGet$cashOrderImages();
        RealmList<CashOrderImage> cashOrderImagesRealmList = realmObjectTarget.realmGet$cashOrderImages();
        cashOrderImagesRealmList.clear();
        if (cashOrderImagesList != null) {
            for (int i = 0; i < cashOrderImagesList.size(); i++) {
                CashOrderImage cashOrderImagesItem = cashOrderImagesList.b(i);
                CashOrderImage cachecashOrderImages = (CashOrderImage) cache.get(cashOrderImagesItem);
                if (cachecashOrderImages != null) {
                    cashOrderImagesRealmList.a(cachecashOrderImages);
                } else {
                    // Nested calls always pass true here, the flag the outer copyOrUpdate had to
                    // receive for update to be reached.
                    cashOrderImagesRealmList.a(CustomerCashOrderImageRealmProxy.copyOrUpdate(realm, cashOrderImagesItem, true, cache));
                }
            }
        }
        
        RealmList<OnlineOrderImage> onlineOrderImagesList = realmObjectSource.realmGet$onlineOrderImages();
        RealmList<OnlineOrderImage> onlineOrderImagesRealmList = realmObjectTarget.realmGet$onlineOrderImages();
        // Cleared before the null check, as with the cash list, so a null source empties the
        // stored online list too.
        onlineOrderImagesRealmList.clear();
        if (onlineOrderImagesList != null) {
            for (int i = 0; i < onlineOrderImagesList.size(); i++) {
                OnlineOrderImage onlineOrderImagesItem = onlineOrderImagesList.b(i);
                OnlineOrderImage cacheonlineOrderImages = (OnlineOrderImage) cache.get(onlineOrderImagesItem);
                if (cacheonlineOrderImages != null) {
                    onlineOrderImagesRealmList.a(cacheonlineOrderImages);
                } else {
                    // Same cache-first rule as the cash list, with
                    // CustomerOnlineOrderImageRealmProxy.copyOrUpdate for the items not yet
                    // handled.
                    onlineOrderImagesRealmList.a(CustomerOnlineOrderImageRealmProxy.copyOrUpdate(realm, onlineOrderImagesItem, true, cache));
                }
            }
        }
        // Returns the target passed in, not a new object.
        return realmObject;
    }

    /**
     * Lets other code reach this proxy's realm and row; copyOrUpdate and the list setters read a
     * linked object's realm and row through this method.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed text without reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Each field is printed as {name:value}, separated by commas inside "CustomerDetail =
        // proxy[" and "]".
        StringBuilder stringBuilder = new StringBuilder("CustomerDetail = proxy[");
        {
            stringBuilder.append("{uid:");
            stringBuilder.append(realmGet$uid());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{emUid:");
            // Each String getter is called twice, once for the null test and once for the value; a
            // null prints as the text null.
            stringBuilder.append(realmGet$emUid() != null ? realmGet$emUid() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{remarkName:");
            stringBuilder.append(realmGet$remarkName() != null ? realmGet$remarkName() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{name:");
            stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{customerType:");
            stringBuilder.append(realmGet$customerType());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{attention:");
            stringBuilder.append(realmGet$attention());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{tel:");
            stringBuilder.append(realmGet$tel() != null ? realmGet$tel() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{address:");
            stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{description:");
            stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{descriptionPic:");
            stringBuilder.append(realmGet$descriptionPic() != null ? realmGet$descriptionPic() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{birthday:");
            stringBuilder.append(realmGet$birthday() != null ? realmGet$birthday() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{realName:");
            stringBuilder.append(realmGet$realName() != null ? realmGet$realName() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{full:");
            stringBuilder.append(realmGet$full() != null ? realmGet$full() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{sub:");
            stringBuilder.append(realmGet$sub() != null ? realmGet$sub() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{discount:");
            stringBuilder.append(realmGet$discount() != null ? realmGet$discount() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{memberLevel:");
            stringBuilder.append(realmGet$memberLevel() != null ? realmGet$memberLevel() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{isMember:");
            stringBuilder.append(realmGet$isMember());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{dataAnalysisMessage:");
            stringBuilder.append(realmGet$dataAnalysisMessage() != null ? realmGet$dataAnalysisMessage() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{dataAnalysisUrl:");
            stringBuilder.append(realmGet$dataAnalysisUrl() != null ? realmGet$dataAnalysisUrl() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{levelName:");
            stringBuilder.append(realmGet$levelName() != null ? realmGet$levelName() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{avatar:");
            stringBuilder.append(realmGet$avatar() != null ? realmGet$avatar() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{cashOrderImages:");
            // Only the list size is printed, for example
            // {cashOrderImages:RealmList<CustomerCashOrderImage>[3]} for three images; this call
            // also builds the cached list if no earlier read did.
            stringBuilder.append("RealmList<CustomerCashOrderImage>[").append(realmGet$cashOrderImages().size()).append("]");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{onlineOrderImages:");
            // Same size-only output for the online list.
            stringBuilder.append("RealmList<CustomerOnlineOrderImage>[").append(realmGet$onlineOrderImages().size()).append("]");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the string from the realm's i(), the string from the row's b().k() and the row
     * value c(), using the 17 and 31 scheme; a null string adds 0. Field values play no part,
     * matching equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().i();
        String tableName = proxyState.getRow$realm().b().k();
        long rowIndex = proxyState.getRow$realm().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit value into an int by XOR-ing its high and low halves; for a value of 5
        // the high half is 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equality depends on where the proxy points, not on its field values: same class, equal i()
     * strings, equal b().k() strings and equal c() values. A plain CustomerInfo never equals a
     * proxy because of the getClass test.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CustomerDetailRealmProxy aCustomerDetail = (CustomerDetailRealmProxy)o;

        String realmName = proxyState.getRealm$realm().i();
        String otherRealmName = aCustomerDetail.proxyState.getRealm$realm().i();
        // The ternary treats two null strings as equal and a null against a non-null string as
        // different; the table test below uses the same form.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().b().k();
        String otherTableName = aCustomerDetail.proxyState.getRow$realm().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row values are compared last, as longs, once the realm and table strings have
        // matched.
        if (proxyState.getRow$realm().c() != aCustomerDetail.proxyState.getRow$realm().c()) return false;

        return true;
    }
}
