/*
 * Maps a ChatGroup object onto rows of the Realm table built from the GroupDetail schema, so each
 * field read or write goes straight to a stored row and never to a Java field.
 * GroupDetailColumnInfo resolves each column name to an index once, and a() binds each proxy to
 * that column info and to a ProxyState holding its row. The static methods move data between Realm
 * and plain objects. copyOrUpdate chooses between update, which overwrites an existing row found
 * by primary key, and copy, which creates a row. createDetachedCopy goes the other way, filling a
 * plain ChatGroup up to a depth limit. Every accessor needs a() to have run first, because
 * columnInfo and proxyState are null until then.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import com.pribevia.dispatcher.data.model.ChatGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each instance stands for one stored row. Every accessor reaches that row through proxyState and
 * finds its column through columnInfo, and a() sets both of these only once.
 */
public class GroupDetailRealmProxy extends ChatGroup
        implements RealmObjectProxy, GroupDetailRealmProxyInterface {

    /**
     * Holds the numeric column index of each of the 20 GroupDetail fields, so that accessors use a
     * long index and don't look a column up by name on every access.
     */
    static final class GroupDetailColumnInfo extends ColumnInfo {
        long idIndex;
        long groupIdIndex;
        long groupNameIndex;
        long descriptionIndex;
        long masterNameIndex;
        long masterIdIndex;
        long provinceIdIndex;
        long cityIdIndex;
        long districtIdIndex;
        long longitudeIndex;
        long latitudeIndex;
        long addressIndex;
        long capacityIndex;
        long joinAuthIndex;
        long approvalIndex;
        long postTimeIndex;
        long creatorIndex;
        long distanceIndex;
        long avatarIndex;
        long isJoinedIndex;

        GroupDetailColumnInfo(OsSchemaInfo schemaInfo) {
            // The 20 passed up matches the 20 index fields here and the 20 names in FIELD_NAMES.
            // Adding a field means raising this count, adding a lookup below and adding a line to
            // the copy method.
            super(20);
            // Every lookup resolves against the schema named GroupDetail, the same name
            // createExpectedObjectSchemaInfo builds, and not against the Java class name
            // ChatGroup.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("GroupDetail");
            this.idIndex = a("id", objectSchemaInfo);
            this.groupIdIndex = a("groupId", objectSchemaInfo);
            this.groupNameIndex = a("groupName", objectSchemaInfo);
            this.descriptionIndex = a("description", objectSchemaInfo);
            this.masterNameIndex = a("masterName", objectSchemaInfo);
            this.masterIdIndex = a("masterId", objectSchemaInfo);
            this.provinceIdIndex = a("provinceId", objectSchemaInfo);
            this.cityIdIndex = a("cityId", objectSchemaInfo);
            this.districtIdIndex = a("districtId", objectSchemaInfo);
            this.longitudeIndex = a("longitude", objectSchemaInfo);
            this.latitudeIndex = a("latitude", objectSchemaInfo);
            this.addressIndex = a("address", objectSchemaInfo);
            this.capacityIndex = a("capacity", objectSchemaInfo);
            this.joinAuthIndex = a("joinAuth", objectSchemaInfo);
            this.approvalIndex = a("approval", objectSchemaInfo);
            this.postTimeIndex = a("postTime", objectSchemaInfo);
            this.creatorIndex = a("creator", objectSchemaInfo);
            this.distanceIndex = a("distance", objectSchemaInfo);
            this.avatarIndex = a("avatar", objectSchemaInfo);
            this.isJoinedIndex = a("isJoined", objectSchemaInfo);
        }

        /**
         * Copies all 20 indices from src into dst. Both casts throw ClassCastException unless both
         * arguments are GroupDetailColumnInfo, and any field left out here would keep its old
         * index in dst.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final GroupDetailRealmProxy.GroupDetailColumnInfo srcInfo = (GroupDetailRealmProxy.GroupDetailColumnInfo) src;
            final GroupDetailRealmProxy.GroupDetailColumnInfo dstInfo = (GroupDetailRealmProxy.GroupDetailColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.groupIdIndex = srcInfo.groupIdIndex;
            dstInfo.groupNameIndex = srcInfo.groupNameIndex;
            dstInfo.descriptionIndex = srcInfo.descriptionIndex;
            dstInfo.masterNameIndex = srcInfo.masterNameIndex;
            dstInfo.masterIdIndex = srcInfo.masterIdIndex;
            dstInfo.provinceIdIndex = srcInfo.provinceIdIndex;
            dstInfo.cityIdIndex = srcInfo.cityIdIndex;
            dstInfo.districtIdIndex = srcInfo.districtIdIndex;
            dstInfo.longitudeIndex = srcInfo.longitudeIndex;
            dstInfo.latitudeIndex = srcInfo.latitudeIndex;
            dstInfo.addressIndex = srcInfo.addressIndex;
            dstInfo.capacityIndex = srcInfo.capacityIndex;
            dstInfo.joinAuthIndex = srcInfo.joinAuthIndex;
            dstInfo.approvalIndex = srcInfo.approvalIndex;
            dstInfo.postTimeIndex = srcInfo.postTimeIndex;
            dstInfo.creatorIndex = srcInfo.creatorIndex;
            dstInfo.distanceIndex = srcInfo.distanceIndex;
            dstInfo.avatarIndex = srcInfo.avatarIndex;
            dstInfo.isJoinedIndex = srcInfo.isJoinedIndex;
        }
    }

    /**
     * Built once when the class initializes. Static initializers run in text order, so this runs
     * before FIELD_NAMES is filled, which does no harm because the builder never reads that list.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * columnInfo and proxyState both stay null until a() runs, and every getter, setter, hashCode
     * and equals dereferences them.
     */
    private GroupDetailRealmProxy.GroupDetailColumnInfo columnInfo;
    private ProxyState<ChatGroup> proxyState;
    /**
     * Holds the column names in the same order as the schema builder and the column-info lookups.
     * It is wrapped unmodifiable so that no caller can change the shared static list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("groupId");
        fieldNames.add("groupName");
        fieldNames.add("description");
        fieldNames.add("masterName");
        fieldNames.add("masterId");
        fieldNames.add("provinceId");
        fieldNames.add("cityId");
        fieldNames.add("districtId");
        fieldNames.add("longitude");
        fieldNames.add("latitude");
        fieldNames.add("address");
        fieldNames.add("capacity");
        fieldNames.add("joinAuth");
        fieldNames.add("approval");
        fieldNames.add("postTime");
        fieldNames.add("creator");
        fieldNames.add("distance");
        fieldNames.add("avatar");
        fieldNames.add("isJoined");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * This body needs proxyState already set by a(). Java runs the ChatGroup constructor before
     * this body, so any call to a() made there comes first.
     */
    GroupDetailRealmProxy() {
        proxyState.g();
    }

    /**
     * Binds the proxy on its first call. It reads the column info and four more values from the
     * context returned by BaseRealm.f.get() and stores those four in a new ProxyState. The null
     * check turns later calls into no-ops, so a proxy keeps its first binding. copyOrUpdate fills
     * that context just before constructing a proxy and clears it just after, so the binding has
     * to happen inside that window.
     */
    @Override
    public void a() {
        if (this.proxyState == null) {
            final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
            this.columnInfo = (GroupDetailRealmProxy.GroupDetailColumnInfo) context.c();
            this.proxyState = new ProxyState<ChatGroup>(this);
            proxyState.a(context.a());
            proxyState.a(context.b());
            proxyState.a(context.d());
            proxyState.a(context.e());
        }
    }

    /**
     * Every getter follows this order: first proxyState.a().g(), then a read of the bound row at
     * the cached column index. Here the String comes from k(), and toString treats a null result
     * as possible.
     */
    @Override
    public String realmGet$groupId() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.groupIdIndex);
    }

    /**
     * Every setter has two paths. When proxyState.f() is true, the value goes through the object
     * returned by row.b(), together with the row's c() and a trailing true, but only if
     * proxyState.c() also holds, and the method then returns. Otherwise the value goes to the row
     * itself after proxyState.a().g().
     */
    @Override
    public void realmSet$groupId(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    // A null value takes the overload with no value argument, and the String
                    // overload is used only for non-null values.
                    row.b().a(columnInfo.groupIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.groupIdIndex, row.c(), value, true);
                }
            }
            // Returns without the proxyState.a().g() call below. When proxyState.c() is false,
            // nothing is written at all on this path.
            return;
        }

        proxyState.a().g();
        // On the direct path, null clears the column through c(index) and returns. So the a(index,
        // value) write below only ever receives a non-null string.
        if (value == null) {
            proxyState.b().c(columnInfo.groupIdIndex);
            return;
        }
        proxyState.b().a(columnInfo.groupIdIndex, value);
    }

    /**
     * Reads groupName the same way as groupId, only at groupNameIndex.
     */
    @Override
    public String realmGet$groupName() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.groupNameIndex);
    }

    /**
     * Follows the same two paths and the same null handling as realmSet$groupId, writing to
     * groupNameIndex.
     */
    @Override
    public void realmSet$groupName(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.groupNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.groupNameIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.groupNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.groupNameIndex, value);
    }

    /**
     * Reads the description column in the same check-then-read order as the other String getters.
     */
    @Override
    public String realmGet$description() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.descriptionIndex);
    }

    /**
     * Follows the same pattern as the other String setters: null takes the value-less overload on
     * the first path and c(index) on the direct path.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.descriptionIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.descriptionIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.descriptionIndex);
            return;
        }
        proxyState.b().a(columnInfo.descriptionIndex, value);
    }

    /**
     * Reads masterName as a String from masterNameIndex.
     */
    @Override
    public String realmGet$masterName() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.masterNameIndex);
    }

    /**
     * Same two-path String write as realmSet$groupId, at masterNameIndex.
     */
    @Override
    public void realmSet$masterName(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.masterNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.masterNameIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.masterNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.masterNameIndex, value);
    }

    /**
     * Reads masterId as a String. It is stored as text, unlike the integer primary key id.
     */
    @Override
    public String realmGet$masterId() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.masterIdIndex);
    }

    /**
     * Same two-path String write, at masterIdIndex, where null is accepted on both paths.
     */
    @Override
    public void realmSet$masterId(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.masterIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.masterIdIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.masterIdIndex);
            return;
        }
        proxyState.b().a(columnInfo.masterIdIndex, value);
    }

    /**
     * Integer columns are read as a long through f() and narrowed to int. Java keeps only the low
     * 32 bits, so a stored 4294967297 would come back as 1.
     */
    @Override
    public int realmGet$provinceId() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.provinceIdIndex);
    }

    /**
     * An int can't be null, so there is no null branch. The same f()/c() test decides between the
     * write through row.b() and the direct row write.
     */
    @Override
    public void realmSet$provinceId(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.provinceIdIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.provinceIdIndex, value);
    }

    /**
     * Reads cityId from the long column and narrows it to int, just as realmGet$provinceId does.
     */
    @Override
    public int realmGet$cityId() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.cityIdIndex);
    }

    /**
     * Same primitive two-path write as realmSet$provinceId, at cityIdIndex.
     */
    @Override
    public void realmSet$cityId(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.cityIdIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.cityIdIndex, value);
    }

    /**
     * Reads districtId from the long column and narrows it to int, with the same loss of the upper
     * 32 bits.
     */
    @Override
    public int realmGet$districtId() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.districtIdIndex);
    }

    /**
     * Same primitive two-path write, at districtIdIndex.
     */
    @Override
    public void realmSet$districtId(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.districtIdIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.districtIdIndex, value);
    }

    /**
     * Doubles are read through i() and returned without any cast, so no precision is lost on the
     * way out.
     */
    @Override
    public double realmGet$longitude() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.longitudeIndex);
    }

    /**
     * Writes a double through the same two paths. The int setters call the same a(...) names, so
     * Java's overload resolution picks the method by parameter type.
     */
    @Override
    public void realmSet$longitude(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.longitudeIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.longitudeIndex, value);
    }

    /**
     * Reads latitude as a double, the same way as longitude.
     */
    @Override
    public double realmGet$latitude() {
        proxyState.a().g();
        return proxyState.b().i(columnInfo.latitudeIndex);
    }

    /**
     * Same double two-path write, at latitudeIndex.
     */
    @Override
    public void realmSet$latitude(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.latitudeIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.latitudeIndex, value);
    }

    /**
     * Reads address as a String, which may be null.
     */
    @Override
    public String realmGet$address() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.addressIndex);
    }

    /**
     * Same two-path String write with the same null handling, at addressIndex.
     */
    @Override
    public void realmSet$address(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.addressIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.addressIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.addressIndex);
            return;
        }
        proxyState.b().a(columnInfo.addressIndex, value);
    }

    /**
     * Reads capacity from the long column and narrows it to int.
     */
    @Override
    public int realmGet$capacity() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.capacityIndex);
    }

    /**
     * Same primitive two-path write, at capacityIndex.
     */
    @Override
    public void realmSet$capacity(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.capacityIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.capacityIndex, value);
    }

    /**
     * Reads joinAuth from the long column and narrows it to int.
     */
    @Override
    public int realmGet$joinAuth() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.joinAuthIndex);
    }

    /**
     * Same primitive two-path write, at joinAuthIndex.
     */
    @Override
    public void realmSet$joinAuth(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.joinAuthIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.joinAuthIndex, value);
    }

    /**
     * Reads approval from the long column and narrows it to int.
     */
    @Override
    public int realmGet$approval() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.approvalIndex);
    }

    /**
     * Same primitive two-path write, at approvalIndex.
     */
    @Override
    public void realmSet$approval(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.approvalIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.approvalIndex, value);
    }

    /**
     * Unlike the int fields, postTime returns the full long from f() with no narrowing.
     */
    @Override
    public long realmGet$postTime() {
        proxyState.a().g();
        return proxyState.b().f(columnInfo.postTimeIndex);
    }

    /**
     * Writes the full long value through the same two paths.
     */
    @Override
    public void realmSet$postTime(long value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.postTimeIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.postTimeIndex, value);
    }

    /**
     * Reads creator as a String, which may be null.
     */
    @Override
    public String realmGet$creator() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.creatorIndex);
    }

    /**
     * Same two-path String write, at creatorIndex.
     */
    @Override
    public void realmSet$creator(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.creatorIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.creatorIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.creatorIndex);
            return;
        }
        proxyState.b().a(columnInfo.creatorIndex, value);
    }

    /**
     * Reads distance as a String even though the name suggests a number, because the schema
     * declares it STRING.
     */
    @Override
    public String realmGet$distance() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.distanceIndex);
    }

    /**
     * Same two-path String write, at distanceIndex.
     */
    @Override
    public void realmSet$distance(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.distanceIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.distanceIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.distanceIndex);
            return;
        }
        proxyState.b().a(columnInfo.distanceIndex, value);
    }

    /**
     * Reads avatar as a String, which may be null.
     */
    @Override
    public String realmGet$avatar() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.avatarIndex);
    }

    /**
     * Same two-path String write, at avatarIndex.
     */
    @Override
    public void realmSet$avatar(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.avatarIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.avatarIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.avatarIndex);
            return;
        }
        proxyState.b().a(columnInfo.avatarIndex, value);
    }

    /**
     * Reads the primary key id as a full long, without narrowing.
     */
    @Override
    public long realmGet$id() {
        proxyState.a().g();
        return proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * When proxyState.f() is true the call is ignored, so construction code can call this setter
     * harmlessly. Any later call throws, because the key column is fixed once the row exists. copy
     * and update therefore never call this setter.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.f()) {
            return;
        }

        proxyState.a().g();
        // Primary Key
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Booleans are read through g() on the row.
     */
    @Override
    public boolean realmGet$isJoined() {
        proxyState.a().g();
        return proxyState.b().g(columnInfo.isJoinedIndex);
    }

    /**
     * A boolean can't be null, so there is no null branch, only the same two-path write at
     * isJoinedIndex.
     */
    @Override
    public void realmSet$isJoined(boolean value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.isJoinedIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.isJoinedIndex, value);
    }

    /**
     * Returns the schema built once at class initialization, the same instance on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Declares the 20 columns in the same order as FIELD_NAMES. id is the only column with all
     * three flags true. The last flag is true for every INTEGER, DOUBLE and BOOLEAN column and
     * false for every STRING column, matching setters that accept null only for Strings.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("GroupDetail");
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("groupId", RealmFieldType.STRING, false, false, false);
        builder.a("groupName", RealmFieldType.STRING, false, false, false);
        builder.a("description", RealmFieldType.STRING, false, false, false);
        builder.a("masterName", RealmFieldType.STRING, false, false, false);
        builder.a("masterId", RealmFieldType.STRING, false, false, false);
        builder.a("provinceId", RealmFieldType.INTEGER, false, false, true);
        builder.a("cityId", RealmFieldType.INTEGER, false, false, true);
        builder.a("districtId", RealmFieldType.INTEGER, false, false, true);
        builder.a("longitude", RealmFieldType.DOUBLE, false, false, true);
        builder.a("latitude", RealmFieldType.DOUBLE, false, false, true);
        builder.a("address", RealmFieldType.STRING, false, false, false);
        builder.a("capacity", RealmFieldType.INTEGER, false, false, true);
        builder.a("joinAuth", RealmFieldType.INTEGER, false, false, true);
        builder.a("approval", RealmFieldType.INTEGER, false, false, true);
        builder.a("postTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("creator", RealmFieldType.STRING, false, false, false);
        builder.a("distance", RealmFieldType.STRING, false, false, false);
        builder.a("avatar", RealmFieldType.STRING, false, false, false);
        builder.a("isJoined", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    public static GroupDetailRealmProxy.GroupDetailColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GroupDetailRealmProxy.GroupDetailColumnInfo(schemaInfo);
    }

    /**
     * The table name is "class_" followed by the schema name GroupDetail.
     */
    public static String getTableName() {
        return "class_GroupDetail";
    }

    /**
     * Exposes this proxy's state. copyOrUpdate calls this on the incoming object to reach that
     * object's realm.
     */
    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    /**
     * Short-circuits when the object is already in this realm or already in the cache. Otherwise,
     * when update is true, it looks the row up by primary key and reuses that row if it exists.
     * Any other case creates a new row through copy.
     */
    public static ChatGroup copyOrUpdate(Realm realm, ChatGroup object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            final ProxyState realmState = objectProxy.d();
            // Only an object that is already bound to a realm gets the realm checks. Plain
            // ChatGroup instances skip them.
            if (realmState.a() != null) {
                final BaseRealm otherRealm = realmState.a();
                // When the c fields of the two realms differ, the method throws instead of
                // copying.
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // When the i() values match, the object is already in this realm and is returned
                // unchanged, so nothing is copied.
                if (otherRealm.i().equals(realm.i())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // The cache maps each source object to its managed counterpart, so an object met twice in
        // one call tree maps to a single row.
        RealmModel cachedRealmObject = (RealmModel) cache.get(object);
        if (cachedRealmObject != null) {
            return (ChatGroup) cachedRealmObject;
        }

        ChatGroup realmObject = null;
        // Turns false when no row has the key, so the call falls back to copy even though the
        // caller asked for an update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(ChatGroup.class);
            long pkColumnIndex = table.e();
            GroupDetailRealmProxyInterface groupRealmInterface = (GroupDetailRealmProxyInterface) object;
            // Reads the primary key from the source object and searches the table's key column for
            // it.
            long rowIndex = table.b(pkColumnIndex, groupRealmInterface.realmGet$id());
            // -1 means no row with this primary key exists yet
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The found row and the column info are placed into the shared context before
                    // the proxy is constructed, so its a() picks them up.
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(ChatGroup.class), false, Collections.<String> emptyList());
                    realmObject = new GroupDetailRealmProxy();
                    // The new proxy goes into the cache before update runs, so a repeated
                    // reference to the same source resolves to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Clears the shared context in finally, so it is reset even when construction
                    // throws and a later construction never binds to this row.
                    objectContext.f();
                }
            }
        }
        // Example: with update true and id 7 already stored, canUpdate stays true and update
        // overwrites row 7. With id 7 absent, rowIndex is -1 and copy creates the row.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's id, then copies the other 19 fields into it.
     */
    public static ChatGroup copy(Realm realm, ChatGroup newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmModel cachedRealmObject = (RealmModel) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ChatGroup) cachedRealmObject;
        }

        // The primary key goes in at creation because realmSet$id on the managed proxy would throw
        // afterwards.
        ChatGroup realmObject = realm.a(ChatGroup.class, ((GroupDetailRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Caching before the field copies means a repeated reference to newObject finds this row
        // instead of creating a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        GroupDetailRealmProxyInterface realmObjectSource = (GroupDetailRealmProxyInterface) newObject;
        GroupDetailRealmProxyInterface realmObjectCopy = (GroupDetailRealmProxyInterface) realmObject;

        // The field copies exclude id, which is already set, so only 19 setter calls follow.
        realmObjectCopy.realmSet$groupId(realmObjectSource.realmGet$groupId());
        realmObjectCopy.realmSet$groupName(realmObjectSource.realmGet$groupName());
        realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectCopy.realmSet$masterName(realmObjectSource.realmGet$masterName());
        realmObjectCopy.realmSet$masterId(realmObjectSource.realmGet$masterId());
        realmObjectCopy.realmSet$provinceId(realmObjectSource.realmGet$provinceId());
        realmObjectCopy.realmSet$cityId(realmObjectSource.realmGet$cityId());
        realmObjectCopy.realmSet$districtId(realmObjectSource.realmGet$districtId());
        realmObjectCopy.realmSet$longitude(realmObjectSource.realmGet$longitude());
        realmObjectCopy.realmSet$latitude(realmObjectSource.realmGet$latitude());
        realmObjectCopy.realmSet$address(realmObjectSource.realmGet$address());
        realmObjectCopy.realmSet$capacity(realmObjectSource.realmGet$capacity());
        realmObjectCopy.realmSet$joinAuth(realmObjectSource.realmGet$joinAuth());
        realmObjectCopy.realmSet$approval(realmObjectSource.realmGet$approval());
        realmObjectCopy.realmSet$postTime(realmObjectSource.realmGet$postTime());
        realmObjectCopy.realmSet$creator(realmObjectSource.realmGet$creator());
        realmObjectCopy.realmSet$distance(realmObjectSource.realmGet$distance());
        realmObjectCopy.realmSet$avatar(realmObjectSource.realmGet$avatar());
        realmObjectCopy.realmSet$isJoined(realmObjectSource.realmGet$isJoined());
        return realmObject;
    }

    /**
     * Builds a plain, unbound ChatGroup with all 20 field values. currentDepth counts how deep
     * this object sits in the walk, and maxDepth caps it.
     */
    public static ChatGroup createDetachedCopy(ChatGroup realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null input, the result is null. For example, with
        // maxDepth 2, a call at depth 3 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ChatGroup unmanagedObject;
        // A cached entry stores the depth at which its copy was made in a and the copy itself in
        // b. A copy made at the same depth or shallower is returned as is. A copy now reached at a
        // smaller depth is refilled, and its depth is lowered. For example, a copy made at depth 2
        // and reached again at depth 1 is refilled, and a becomes 1.
        if (cachedObject != null) {
            // Reuse the cached object; refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (ChatGroup) cachedObject.b;
            } else {
                unmanagedObject = (ChatGroup) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // The new copy is cached before its fields are filled, so any later lookup of the same
            // object finds this copy and doesn't build another.
            unmanagedObject = new ChatGroup();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        GroupDetailRealmProxyInterface unmanagedCopy = (GroupDetailRealmProxyInterface) unmanagedObject;
        GroupDetailRealmProxyInterface realmSource = (GroupDetailRealmProxyInterface) realmObject;
        // id can be set here because the target is a new ChatGroup and not this proxy, so the
        // throwing realmSet$id of this class does not apply.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$groupId(realmSource.realmGet$groupId());
        unmanagedCopy.realmSet$groupName(realmSource.realmGet$groupName());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$masterName(realmSource.realmGet$masterName());
        unmanagedCopy.realmSet$masterId(realmSource.realmGet$masterId());
        unmanagedCopy.realmSet$provinceId(realmSource.realmGet$provinceId());
        unmanagedCopy.realmSet$cityId(realmSource.realmGet$cityId());
        unmanagedCopy.realmSet$districtId(realmSource.realmGet$districtId());
        unmanagedCopy.realmSet$longitude(realmSource.realmGet$longitude());
        unmanagedCopy.realmSet$latitude(realmSource.realmGet$latitude());
        unmanagedCopy.realmSet$address(realmSource.realmGet$address());
        unmanagedCopy.realmSet$capacity(realmSource.realmGet$capacity());
        unmanagedCopy.realmSet$joinAuth(realmSource.realmGet$joinAuth());
        unmanagedCopy.realmSet$approval(realmSource.realmGet$approval());
        unmanagedCopy.realmSet$postTime(realmSource.realmGet$postTime());
        unmanagedCopy.realmSet$creator(realmSource.realmGet$creator());
        unmanagedCopy.realmSet$distance(realmSource.realmGet$distance());
        unmanagedCopy.realmSet$avatar(realmSource.realmGet$avatar());
        unmanagedCopy.realmSet$isJoined(realmSource.realmGet$isJoined());

        return unmanagedObject;
    }

    /**
     * Overwrites the 19 non-key columns of an existing managed object with the source's values and
     * returns the same target. id is skipped because both sides already share it, and the proxy
     * setter would throw.
     */
    static ChatGroup update(Realm realm, ChatGroup realmObject, ChatGroup newObject, Map<RealmModel, RealmObjectProxy> cache) {
        GroupDetailRealmProxyInterface realmObjectTarget = (GroupDetailRealmProxyInterface) realmObject;
        GroupDetailRealmProxyInterface realmObjectSource = (GroupDetailRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$groupId(realmObjectSource.realmGet$groupId());
        realmObjectTarget.realmSet$groupName(realmObjectSource.realmGet$groupName());
        realmObjectTarget.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectTarget.realmSet$masterName(realmObjectSource.realmGet$masterName());
        realmObjectTarget.realmSet$masterId(realmObjectSource.realmGet$masterId());
        realmObjectTarget.realmSet$provinceId(realmObjectSource.realmGet$provinceId());
        realmObjectTarget.realmSet$cityId(realmObjectSource.realmGet$cityId());
        realmObjectTarget.realmSet$districtId(realmObjectSource.realmGet$districtId());
        realmObjectTarget.realmSet$longitude(realmObjectSource.realmGet$longitude());
        realmObjectTarget.realmSet$latitude(realmObjectSource.realmGet$latitude());
        realmObjectTarget.realmSet$address(realmObjectSource.realmGet$address());
        realmObjectTarget.realmSet$capacity(realmObjectSource.realmGet$capacity());
        realmObjectTarget.realmSet$joinAuth(realmObjectSource.realmGet$joinAuth());
        realmObjectTarget.realmSet$approval(realmObjectSource.realmGet$approval());
        realmObjectTarget.realmSet$postTime(realmObjectSource.realmGet$postTime());
        realmObjectTarget.realmSet$creator(realmObjectSource.realmGet$creator());
        realmObjectTarget.realmSet$distance(realmObjectSource.realmGet$distance());
        realmObjectTarget.realmSet$avatar(realmObjectSource.realmGet$avatar());
        realmObjectTarget.realmSet$isJoined(realmObjectSource.realmGet$isJoined());
        return realmObject;
    }

    /**
     * Example output: "GroupDetail = proxy[{id:5},{groupId:null},...,{isJoined:false}]". Each
     * nullable String is printed as "null", and each is read twice, once for the test and once for
     * the value.
     */
    @Override
    public String toString() {
        // A proxy that fails RealmObject.isValid returns a fixed text before any getter is called.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GroupDetail = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupId:");
        stringBuilder.append(realmGet$groupId() != null ? realmGet$groupId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupName:");
        stringBuilder.append(realmGet$groupName() != null ? realmGet$groupName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{masterName:");
        stringBuilder.append(realmGet$masterName() != null ? realmGet$masterName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{masterId:");
        stringBuilder.append(realmGet$masterId() != null ? realmGet$masterId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{provinceId:");
        stringBuilder.append(realmGet$provinceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityId:");
        stringBuilder.append(realmGet$cityId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{districtId:");
        stringBuilder.append(realmGet$districtId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(realmGet$longitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(realmGet$latitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{capacity:");
        stringBuilder.append(realmGet$capacity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{joinAuth:");
        stringBuilder.append(realmGet$joinAuth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{approval:");
        stringBuilder.append(realmGet$approval());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postTime:");
        stringBuilder.append(realmGet$postTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creator:");
        stringBuilder.append(realmGet$creator() != null ? realmGet$creator() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distance:");
        stringBuilder.append(realmGet$distance() != null ? realmGet$distance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatar:");
        stringBuilder.append(realmGet$avatar() != null ? realmGet$avatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isJoined:");
        stringBuilder.append(realmGet$isJoined());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the realmName string, the tableName string and the row index with the 17/31 scheme.
     * The long row index is folded into an int as (int)(r ^ (r >>> 32)), so row 5 gives 5 and row
     * 2^32 gives 1. These are the same three values equals compares, which keeps the two methods
     * consistent.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared exactly, so a plain ChatGroup never equals a proxy even if it has
        // the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        GroupDetailRealmProxy aGroupDetail = (GroupDetailRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aGroupDetail.proxyState.a().i();
        // The strings are compared with a null-aware check, so two null values count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aGroupDetail.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only when the i() string, the tableName string and this row index
        // all match. The field values themselves are never compared.
        if (proxyState.b().c() != aGroupDetail.proxyState.b().c()) return false;

        return true;
    }
}
