/*
 * Connects the CityRegion model to a Realm schema object named "City" that has an int cityId, an
 * int provinceId and a String name. A static builder fixes the expected schema, and the nested a_2
 * resolves the three column indices. a() attaches each instance to a ProxyState filled from the
 * context returned by BaseRealm.f.get(), and the getters and setters read and write through that
 * state's row. The static a(Realm, ...) entry point returns an object already held by the same
 * Realm, reuses a cached copy, updates the row found by cityId, or hands off to b() to create a
 * row. The depth-limited a(...) overload builds a plain CityRegion from a proxy by going through
 * its getters.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ag extends com.pribevia.dispatcher.data.model.CityRegion implements RealmObjectProxy, ah {

    /**
     * Holds the column indices of the "City" schema object; the 3 passed to super equals the
     * number of a(...) lookups below, and the copy method lists the same three fields, so adding a
     * field means touching all three places.
     */
    static final class a_2 extends ColumnInfo {
        long cityIdIndex;
        long provinceIdIndex;
        long nameIndex;

        a_2(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("City");
            this.cityIdIndex = a("cityId", objectSchemaInfo);
            this.provinceIdIndex = a("provinceId", objectSchemaInfo);
            this.nameIndex = a("name", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.cityIdIndex = srcInfo.cityIdIndex;
            dstInfo.provinceIdIndex = srcInfo.provinceIdIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
        }
    }

    /**
     * Built once when the class loads; b() returns this same instance to every caller.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();
    private a_2 columnInfo;
    private ProxyState<com.pribevia.dispatcher.data.model.CityRegion> proxyState;
    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<>();
        names.add("cityId");
        names.add("provinceId");
        names.add("name");
        fieldNames = Collections.unmodifiableList(names);
    }

    ag() {
        proxyState.g();
    }

    /**
     * Sets up the proxy only on the first call: once proxyState is set the method does nothing, so
     * a later call cannot replace the column info or the state. The column info comes from
     * context.c() cast to a_2, and four further values from the same context are passed to the new
     * ProxyState in a fixed order.
     */
    @Override
    public void a() {
        if (proxyState == null) {
            final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
            this.columnInfo = (a_2) context.c();
            this.proxyState = new ProxyState<com.pribevia.dispatcher.data.model.CityRegion>(this);
            proxyState.a(context.a());
            proxyState.a(context.b());
            proxyState.a(context.d());
            proxyState.a(context.e());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$cityId() {
        // Every getter and the direct path of every setter run proxyState.a().g() before touching
        // the row; here the cityId column value is then narrowed to int.
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.cityIdIndex);
    }

    @Override
    public void realmSet$cityId(int value) {
        // The primary key may only be set while the object is still being constructed.
        if (proxyState.f()) {
            return;
        }

        proxyState.a().g();
        throw new RealmException("Primary key field 'cityId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$name() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // Two write paths: when proxyState.f() is true the value is written only if proxyState.c()
        // is also true, through the row's table using row.c() and a final true flag; otherwise it
        // goes straight through the row. On both paths a null value takes its own call instead of
        // the String overload.
        if (proxyState.f()) {
            if (!(proxyState.c())) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.nameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.nameIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.nameIndex);
        } else {
            proxyState.b().a(columnInfo.nameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$provinceId() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.provinceIdIndex);
    }

    @Override
    public void realmSet$provinceId(int value) {
        // Same two paths as realmSet$name, but an int has no null case, so each path needs a
        // single call.
        if (proxyState.f()) {
            if (!(proxyState.c())) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.provinceIdIndex, row.c(), value, true);
            return;
        }

        proxyState.a().g();
        proxyState.b().a(columnInfo.provinceIdIndex, value);
    }

    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        // cityId is the only field built with all three flags true, and name is the only one whose
        // last flag is false; the schema name "City" differs from the Java class name, and a_2
        // looks up its columns under this same name.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("City");
        builder.a("cityId", RealmFieldType.INTEGER, true, true, true);
        builder.a("provinceId", RealmFieldType.INTEGER, false, false, true);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo b() {
        return expectedObjectSchemaInfo;
    }

    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    public static String c() {
        // The table name is the schema name "City" with a "class_" prefix.
        return "class_City";
    }

    public static com.pribevia.dispatcher.data.model.CityRegion a(Realm realm, com.pribevia.dispatcher.data.model.CityRegion object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object whose proxy state reports a Realm is checked first: a different c field throws
        // IllegalArgumentException, and equal i() values mean the object already lives in this
        // Realm, so it is returned unchanged. Only after that is the cache consulted, so a source
        // already copied earlier with the same cache map returns the copy made then.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.CityRegion) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.CityRegion realmObject = null;
            boolean canUpdate = update;
            // With update true the row is looked up by cityId; a result of -1 means no row has
            // that key, so the flag drops to false and the call goes to b(), which creates one.
            if (canUpdate) {
                Table table = realm.d(com.pribevia.dispatcher.data.model.CityRegion.class);
                long pkColumnIndex = table.b(table.e(), ((ah) object).realmGet$cityId());
                if (pkColumnIndex == -1) {
                    canUpdate = false;
                } else {
                    // objectContext.a(...) is called before new ag() is built and cached, and the
                    // finally block runs objectContext.f() even if construction throws.
                    try {
                        objectContext.a(realm, table.f(pkColumnIndex), realm.m().c(com.pribevia.dispatcher.data.model.CityRegion.class), false, Collections.<String> emptyList());
                        realmObject = new ag();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            // Example: update true and a row with cityId 7 found, so that row receives the
            // source's provinceId and name through the a(realm, realmObject, newObject, cache)
            // overload; with update false, or with no row for cityId 7, b() creates a new row.
            return (canUpdate) ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
        }
    }

    /**
     * The source's cityId goes straight into realm.a(...) instead of being set afterwards, because
     * realmSet$cityId on the new proxy throws unless proxyState.f() is true. The new object goes
     * into the cache before the remaining fields are copied, so later lookups of the same source
     * in this pass get it back.
     */
    public static com.pribevia.dispatcher.data.model.CityRegion b(Realm realm, com.pribevia.dispatcher.data.model.CityRegion newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.CityRegion) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.CityRegion realmObject = realm.a(com.pribevia.dispatcher.data.model.CityRegion.class, ((ah) newObject).realmGet$cityId(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ah realmObjectSource = (ah) newObject;
            ah realmObjectCopy = (ah) realmObject;

            realmObjectCopy.realmSet$provinceId(realmObjectSource.realmGet$provinceId());
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            return realmObject;
        }
    }

    /**
     * Overwrites provinceId and name on the object found by cityId with the source's values;
     * cityId is left as is because the caller found this row by that key, and the cache argument
     * is not read.
     */
    static com.pribevia.dispatcher.data.model.CityRegion a(Realm realm, com.pribevia.dispatcher.data.model.CityRegion realmObject, com.pribevia.dispatcher.data.model.CityRegion newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ah realmObjectTarget = (ah) realmObject;
        ah realmObjectSource = (ah) newObject;
        realmObjectTarget.realmSet$provinceId(realmObjectSource.realmGet$provinceId());
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        return realmObject;
    }

    /**
     * Returns null past maxDepth or for a null source. A cached entry met again at the same or a
     * greater depth is returned as it stands; met at a smaller depth, its stored depth is lowered
     * and its fields are copied again. Example: cached at depth 3, met at depth 1 with maxDepth 2,
     * the depth becomes 1 and the fields are refilled; met at depth 4 it returns null first.
     */
    public static com.pribevia.dispatcher.data.model.CityRegion a(com.pribevia.dispatcher.data.model.CityRegion realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        com.pribevia.dispatcher.data.model.CityRegion unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        } else {
            CacheData<RealmModel> cachedObject = cache.get(realmObject);
            if (cachedObject == null) {
                unmanagedObject = new com.pribevia.dispatcher.data.model.CityRegion();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
            } else {
                if (currentDepth >= cachedObject.a) {
                    return (com.pribevia.dispatcher.data.model.CityRegion) cachedObject.b;
                } else {
                    unmanagedObject = (com.pribevia.dispatcher.data.model.CityRegion) cachedObject.b;
                    cachedObject.a = currentDepth;
                }
            }
            ah unmanagedObjectProxy = (ah) unmanagedObject;
            ah realmObjectSource = (ah) realmObject;
            // Unlike the copy into a Realm, this copy also carries cityId across.
            unmanagedObjectProxy.realmSet$cityId(realmObjectSource.realmGet$cityId());

            unmanagedObjectProxy.realmSet$provinceId(realmObjectSource.realmGet$provinceId());
            unmanagedObjectProxy.realmSet$name(realmObjectSource.realmGet$name());

            return unmanagedObject;
        }
    }

    @Override
    public String toString() {
        // An object that fails RealmObject.isValid prints as "Invalid object" without any getter
        // being called. Example output: City = proxy[{cityId:7},{provinceId:2},{name:null}], where
        // a null name appears as the word null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("City = proxy[");
        stringBuilder.append("{cityId:");
        stringBuilder.append(realmGet$cityId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{provinceId:");
        stringBuilder.append(realmGet$provinceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
