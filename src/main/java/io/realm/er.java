/*
 * Maps TimedRedirect onto a stored table named SplashAd with six columns: id, url, redirectUrl,
 * seconds, editTime and endTime. The realmGet$/realmSet$ accessors read and write the row held in
 * proxyState, using the column indices kept in SplashAdColumnInfo. a() fills columnInfo and
 * proxyState from the context in BaseRealm.f, so it must run before any accessor, equals, hashCode
 * or toString. copyOrUpdate either reuses a row found by id and overwrites it through update, or
 * falls back to copy; createDetachedCopy builds a plain TimedRedirect. All static copy paths share
 * a caller-supplied cache map, so a source object reached twice is handled once.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.TimedRedirect;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class er extends TimedRedirect
        implements RealmObjectProxy, es {

    /**
     * Holds one column index for each of the six fields, each resolved by property name from the
     * SplashAd entry of the schema. Every accessor passes one of these indices to the row.
     */
    static final class SplashAdColumnInfo extends ColumnInfo {
        long idIndex;
        long urlIndex;
        long redirectUrlIndex;
        long secondsIndex;
        long editTimeIndex;
        long endTimeIndex;

        SplashAdColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 matches the six indices resolved below. Adding a field means raising this
            // count and extending both this constructor and a(src, dst).
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SplashAd");
            this.idIndex = this.a("id", objectSchemaInfo);
            this.urlIndex = this.a("url", objectSchemaInfo);
            this.redirectUrlIndex = this.a("redirectUrl", objectSchemaInfo);
            this.secondsIndex = this.a("seconds", objectSchemaInfo);
            this.editTimeIndex = this.a("editTime", objectSchemaInfo);
            this.endTimeIndex = this.a("endTime", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final SplashAdColumnInfo srcInfo = (SplashAdColumnInfo) src;
            final SplashAdColumnInfo dstInfo = (SplashAdColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.urlIndex = srcInfo.urlIndex;
            dstInfo.redirectUrlIndex = srcInfo.redirectUrlIndex;
            dstInfo.secondsIndex = srcInfo.secondsIndex;
            dstInfo.editTimeIndex = srcInfo.editTimeIndex;
            dstInfo.endTimeIndex = srcInfo.endTimeIndex;
        }
    }

    /**
     * Both fields stay null until a() runs, and every accessor dereferences them.
     */
    private SplashAdColumnInfo columnInfo;
    private ProxyState<TimedRedirect> proxyState;

    er() {
        proxyState.g();
    }

    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = io.realm.BaseRealm.f.get();
        this.columnInfo = (SplashAdColumnInfo) context.c();
        this.proxyState = new ProxyState<TimedRedirect>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        // Like every getter here, this calls g() on proxyState.a() before reading, then returns
        // the long read from the row's f().
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void realmSet$id(long value) {
        // Never writes the column: when proxyState.f() is true the call is ignored, otherwise it
        // throws RealmException after calling g(). For this reason update skips id and copy hands
        // it to realm.a instead.
        if (proxyState.f()) {
            // the primary key is set when the row is created
        } else {
            proxyState.a().g();
            // primary key
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$url() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.urlIndex);
    }

    @Override
    public void realmSet$url(String value) {
        // There are two write paths. When proxyState.f() is true, the value goes through row.b(),
        // addressed by column index and row.c(), and only if proxyState.c() is also true;
        // otherwise it is dropped. When f() is false, the row is written directly after g(). In
        // each path a null value takes its own call instead of being passed as the value.
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.urlIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.urlIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.urlIndex);
            } else {
                proxyState.b().a(columnInfo.urlIndex, value);
            }
        }
    }

    @Override
    public String realmGet$redirectUrl() {
        proxyState.a().g();
        return proxyState.b().k(columnInfo.redirectUrlIndex);
    }

    @Override
    public void realmSet$redirectUrl(String value) {
        // Uses the same two-path write as realmSet$url, against redirectUrlIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.redirectUrlIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.redirectUrlIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.redirectUrlIndex);
            } else {
                proxyState.b().a(columnInfo.redirectUrlIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$seconds() {
        proxyState.a().g();
        // The value is read as a long and narrowed with (int), which keeps the low 32 bits: a
        // stored 5 returns 5, and a stored 4294967301 (2^32 + 5) would also return 5. Values
        // written through realmSet$seconds come from an int, so they round-trip unchanged.
        return (int) proxyState.b().f(columnInfo.secondsIndex);
    }

    @Override
    public void realmSet$seconds(int value) {
        // The int is widened to long in both write paths. The branching on f() and c() is the same
        // as in realmSet$url, with no null case.
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.secondsIndex, row.c(), (long) value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.secondsIndex, (long) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$editTime() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.editTimeIndex);
    }

    @Override
    public void realmSet$editTime(long value) {
        // Same branching as realmSet$seconds, storing the long as it is.
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.editTimeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.editTimeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$endTime() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.endTimeIndex);
    }

    @Override
    public void realmSet$endTime(long value) {
        // Same as realmSet$editTime, against endTimeIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.endTimeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.endTimeIndex, value);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the single instance built by createExpectedSchemaInfo when the class loads.
        return schemaInfo;
    }

    public static SplashAdColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Each call builds a fresh SplashAdColumnInfo, resolving all six indices from the given
        // schema.
        return new SplashAdColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        // This is the schema name SplashAd with a class_ prefix, and it must stay in step with the
        // SplashAd name used by createExpectedSchemaInfo and SplashAdColumnInfo.
        return "class_SplashAd";
    }

    private static OsObjectSchemaInfo createExpectedSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SplashAd");
        // These names must match the ones SplashAdColumnInfo resolves. id is the only property
        // with all three flags true; the two string properties have all three false, and the other
        // three integers set only the last flag.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("url", RealmFieldType.STRING, false, false, false);
        builder.a("redirectUrl", RealmFieldType.STRING, false, false, false);
        builder.a("seconds", RealmFieldType.INTEGER, false, false, true);
        builder.a("editTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("endTime", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    private static final OsObjectSchemaInfo schemaInfo = createExpectedSchemaInfo();

    /**
     * Unmodifiable list of the six names in schema order, so add() on it throws
     * UnsupportedOperationException.
     */
    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<String>();
        names.add("id");
        names.add("url");
        names.add("redirectUrl");
        names.add("seconds");
        names.add("editTime");
        names.add("endTime");
        fieldNames = Collections.unmodifiableList(names);
    }

    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        er aSplashAd = (er)o;

        String path = proxyState.a().i();
        String otherPath = aSplashAd.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aSplashAd.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aSplashAd.proxyState.b().c()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String path = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Returns Invalid object before any getter runs. Otherwise each field is listed in schema
        // order, with null written for a null string, e.g. SplashAd =
        // proxy[{id:1},{url:null},{redirectUrl:null},{seconds:5},{editTime:0},{endTime:0}].
        if (!RealmObject.isValid(this)) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("SplashAd = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{redirectUrl:");
        stringBuilder.append(realmGet$redirectUrl() != null ? realmGet$redirectUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seconds:");
        stringBuilder.append(realmGet$seconds());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{editTime:");
        stringBuilder.append(realmGet$editTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endTime:");
        stringBuilder.append(realmGet$endTime());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Copies a managed object into a plain TimedRedirect. It returns null when realmObject is null
     * or currentDepth exceeds maxDepth; for maxDepth 0, depth 0 is copied and depth 1 is not.
     */
    public static com.pribevia.dispatcher.data.model.TimedRedirect createDetachedCopy(com.pribevia.dispatcher.data.model.TimedRedirect realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.pribevia.dispatcher.data.model.TimedRedirect unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.pribevia.dispatcher.data.model.TimedRedirect();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A cached copy reached again at the same or a greater depth is returned untouched.
            // When it is reached at a smaller depth, e.g. first at 2 and now at 1, the same copy
            // is reused, its a field is lowered to 1, and its fields are copied again below.
            if (currentDepth >= cachedObject.a) {
                return (com.pribevia.dispatcher.data.model.TimedRedirect) cachedObject.b;
            } else {
                unmanagedObject = (com.pribevia.dispatcher.data.model.TimedRedirect) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        es unmanagedCopy = (es) unmanagedObject;
        es realmSource = (es) realmObject;
        // Unlike update and copy, this copies id, because the target is a new TimedRedirect rather
        // than an er, so this class's realmSet$id is not the one called.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$url(realmSource.realmGet$url());
        unmanagedCopy.realmSet$redirectUrl(realmSource.realmGet$redirectUrl());
        unmanagedCopy.realmSet$seconds(realmSource.realmGet$seconds());
        unmanagedCopy.realmSet$editTime(realmSource.realmGet$editTime());
        unmanagedCopy.realmSet$endTime(realmSource.realmGet$endTime());

        return unmanagedObject;
    }

    static com.pribevia.dispatcher.data.model.TimedRedirect update(Realm realm, com.pribevia.dispatcher.data.model.TimedRedirect realmObject, com.pribevia.dispatcher.data.model.TimedRedirect newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // Overwrites every field except id on realmObject with newObject's values and returns
        // realmObject. id is skipped because realmSet$id on an er throws unless proxyState.f() is
        // true.
        es realmObjectTarget = (es) realmObject;
        es realmObjectSource = (es) newObject;
        realmObjectTarget.realmSet$url(realmObjectSource.realmGet$url());
        realmObjectTarget.realmSet$redirectUrl(realmObjectSource.realmGet$redirectUrl());
        realmObjectTarget.realmSet$seconds(realmObjectSource.realmGet$seconds());
        realmObjectTarget.realmSet$editTime(realmObjectSource.realmGet$editTime());
        realmObjectTarget.realmSet$endTime(realmObjectSource.realmGet$endTime());
        return realmObject;
    }

    /**
     * Tries each option in turn: returning the object itself, a cache hit, an existing row with
     * the same id when update is true, and finally a new object through copy.
     */
    public static com.pribevia.dispatcher.data.model.TimedRedirect copyOrUpdate(Realm realm, com.pribevia.dispatcher.data.model.TimedRedirect realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // When the incoming proxy's proxyState has a realm, differing c values throw
        // IllegalArgumentException, and matching i() values return the object unchanged.
        if (realmObject instanceof RealmObjectProxy
                && ((RealmObjectProxy)realmObject).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)realmObject).d().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return realmObject;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // A cache hit returns the object already produced for this source in the same operation.
        RealmObjectProxy cachedRealmObject = cache.get(realmObject);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.TimedRedirect) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.TimedRedirect realmObjectCopy = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.d(com.pribevia.dispatcher.data.model.TimedRedirect.class);
                long pkColumnIndex = table.e();
                // Looks the id up in the column given by table.e(). A result of -1 turns canUpdate
                // false, so copy runs even though update was requested.
                long rowIndex = table.b(pkColumnIndex, ((es) realmObject).realmGet$id());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // The context is filled just before er() is constructed, and the finally
                        // block runs f() on it even if construction throws. The new proxy is
                        // cached before update fills it.
                        objectContext.a(realm, table.f(rowIndex), realm.m().c(com.pribevia.dispatcher.data.model.TimedRedirect.class), false, Collections.<String> emptyList());
                        realmObjectCopy = new er();
                        cache.put(realmObject, (RealmObjectProxy) realmObjectCopy);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            if (canUpdate) {
                // The proxy just made is the target and the caller's realmObject is the source, so
                // swapping the arguments would copy in the wrong direction.
                return update(realm, realmObjectCopy, realmObject, cache);
            } else {
                return copy(realm, realmObject, update, cache);
            }
        }
    }

    public static com.pribevia.dispatcher.data.model.TimedRedirect copy(Realm realm, com.pribevia.dispatcher.data.model.TimedRedirect newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A cached result is returned directly. Otherwise the new object is cached before any
        // field is written, and the five non-id fields are copied onto it.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.TimedRedirect) cachedRealmObject;
        } else {
            // The id is passed to realm.a here instead of through a setter, because realmSet$id on
            // an er either does nothing or throws.
            com.pribevia.dispatcher.data.model.TimedRedirect realmObject = realm.a(com.pribevia.dispatcher.data.model.TimedRedirect.class, ((es) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            es realmObjectSource = (es) newObject;
            es realmObjectCopy = (es) realmObject;
            realmObjectCopy.realmSet$url(realmObjectSource.realmGet$url());
            realmObjectCopy.realmSet$redirectUrl(realmObjectSource.realmGet$redirectUrl());
            realmObjectCopy.realmSet$seconds(realmObjectSource.realmGet$seconds());
            realmObjectCopy.realmSet$editTime(realmObjectSource.realmGet$editTime());
            realmObjectCopy.realmSet$endTime(realmObjectSource.realmGet$endTime());
            return realmObject;
        }
    }
}
