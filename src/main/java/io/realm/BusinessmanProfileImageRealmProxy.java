/*
 * Maps UserImage objects onto the "BusinessmanProfileImage" table, whose only column is a nullable
 * string, imageUrl, declared with every flag false. Static helpers build the expected schema, the
 * field-name list and the column index, and the table name. Each proxy instance reads and writes
 * its row through the index that a() takes from the context in BaseRealm.f. copyOrUpdate returns a
 * source from the same realm unchanged and otherwise always copies, since there is no key to find
 * an existing row by, so update has no effect here. createDetachedCopy builds a plain UserImage,
 * and equality and hashing compare realm i(), table k() and row c().
 */
package io.realm;

import com.pribevia.dispatcher.data.model.UserImage;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BusinessmanProfileImageRealmProxy extends UserImage implements BusinessmanProfileImageRealmProxyInterface, RealmObjectProxy {
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();
    private static final List<String> fieldNames;
    /**
     * Both instance fields stay null until a() runs, and every accessor below dereferences them.
     */
    private BusinessmanProfileImageColumnInfo columnInfo;
    private ProxyState<UserImage> proxyState;

    static final class BusinessmanProfileImageColumnInfo extends ColumnInfo {
        long imageUrlIndex;

        BusinessmanProfileImageColumnInfo(OsSchemaInfo schemaInfo) {
            // The 1 is the number of columns looked up on the next line, so a new field must raise
            // it.
            super(1);
            this.imageUrlIndex = a("imageUrl", schemaInfo.a("BusinessmanProfileImage"));
        }

        @Override // io.realm.internal.ColumnInfo
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            ((BusinessmanProfileImageColumnInfo) dst).imageUrlIndex = ((BusinessmanProfileImageColumnInfo) src).imageUrlIndex;
        }
    }

    static {
        // Names in schema order, wrapped unmodifiable so the shared static list cannot be edited.
        List<String> arrayList = new ArrayList<>();
        arrayList.add("imageUrl");
        fieldNames = Collections.unmodifiableList(arrayList);
    }

    BusinessmanProfileImageRealmProxy() {
        this.proxyState.g();
    }

    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessmanProfileImage");
        builder.a("imageUrl", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static BusinessmanProfileImageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BusinessmanProfileImageColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        // The schema name from createExpectedObjectSchema with "class_" in front; change the two
        // together.
        return "class_BusinessmanProfileImage";
    }

    @Override // io.realm.internal.RealmObjectProxy
    public void a() {
        // The guard makes this run once per instance. Column info and the other four values come
        // from one context, so they describe the same row and realm.
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext context = BaseRealm.f.get();
            this.columnInfo = (BusinessmanProfileImageColumnInfo) context.c();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.a(context.a());
            this.proxyState.a(context.b());
            this.proxyState.a(context.d());
            this.proxyState.a(context.e());
        }
    }

    @Override // io.realm.internal.RealmObjectProxy
    public ProxyState<?> d() {
        return this.proxyState;
    }

    @Override // io.realm.BusinessmanProfileImageRealmProxyInterface
    public String realmGet$imageUrl() {
        // The realm's g() runs before every read, and only then is the row read at imageUrlIndex.
        this.proxyState.a().g();
        return this.proxyState.b().k(this.columnInfo.imageUrlIndex);
    }

    @Override // io.realm.BusinessmanProfileImageRealmProxyInterface
    public void realmSet$imageUrl(String value) {
        // When f() is true, the write goes through the row's table with the row's c() value and is
        // skipped when c() is false. Otherwise it goes straight to the row. Null uses a separate
        // call in each path.
        if (this.proxyState.f()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.imageUrlIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.imageUrlIndex, row.c(), value, true);
            }
        } else {
            this.proxyState.a().g();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.imageUrlIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.imageUrlIndex, value);
            }
        }
    }

    public static UserImage copyOrUpdate(Realm realm, UserImage object, boolean update, Map<RealmModel, RealmObjectProxy> map) {
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).d().a() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            // Realms whose c fields differ are refused, and the message reports this as a thread
            // mismatch.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = map.get(object);
        // A source already handled in this operation returns the object made for it before.
        if (cachedRealmObject != null) {
            return (UserImage) cachedRealmObject;
        }
        // Every remaining case copies, so calling this twice with two new sources that hold the
        // same imageUrl gives two separate objects.
        return copy(realm, object, update, map);
    }

    public static UserImage copy(Realm realm, UserImage newObject, boolean update, Map<RealmModel, RealmObjectProxy> map) {
        RealmObjectProxy cachedRealmObject = map.get(newObject);
        if (cachedRealmObject != null) {
            return (UserImage) cachedRealmObject;
        }
        // No key value is passed, unlike a keyed model, so each call makes a new object.
        UserImage realmObject = realm.a(UserImage.class, false, Collections.emptyList());
        // Registered before the field is set, so a later call in this operation with the same
        // source returns this object.
        map.put(newObject, (RealmObjectProxy) realmObject);
        ((BusinessmanProfileImageRealmProxyInterface) realmObject).realmSet$imageUrl(((BusinessmanProfileImageRealmProxyInterface) newObject).realmGet$imageUrl());
        return realmObject;
    }

    public static UserImage createDetachedCopy(UserImage realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        UserImage unmanagedObject;
        // Example: with maxDepth 0, a call at depth 1 returns null, and so does a null source at
        // any depth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new UserImage();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.a) {
            return (UserImage) cachedObject.b;
        } else {
            unmanagedObject = (UserImage) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ((BusinessmanProfileImageRealmProxyInterface) unmanagedObject).realmSet$imageUrl(((BusinessmanProfileImageRealmProxyInterface) realmObject).realmGet$imageUrl());
        return unmanagedObject;
    }

    @Override // java.lang.Object
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BusinessmanProfileImage = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("imageUrl:");
        // Example output: BusinessmanProfileImage = proxy[{imageUrl:null}].
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override // java.lang.Object
    public int hashCode() {
        String realmName = this.proxyState.a().i();
        String tableName = this.proxyState.b().b().k();
        long index = this.proxyState.b().c();

        int result = (realmName != null ? realmName.hashCode() : 0) + 527;
        // Same formula as the conversation proxy. Example: a null i(), a null k() and row 0 give
        // 527*31*31 = 506447.
        return (31 * ((tableName != null ? tableName.hashCode() : 0) + (result * 31)) + ((int) ((index >>> 32) ^ index)));
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check means a plain UserImage never equals a proxy.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BusinessmanProfileImageRealmProxy other = (BusinessmanProfileImageRealmProxy) o;
        String path = this.proxyState.a().i();
        String otherPath = other.proxyState.a().i();
        if (path != null) {
            if (!path.equals(otherPath)) {
                return false;
            }
        } else if (otherPath != null) {
            return false;
        }
        String tableName = this.proxyState.b().b().k();
        String otherTableName = other.proxyState.b().b().k();
        if (tableName != null) {
            if (!tableName.equals(otherTableName)) {
                return false;
            }
        } else if (otherTableName != null) {
            return false;
        }
        // Equal only when the realm i(), the table k() and the row c() all match, the same values
        // that hashCode combines.
        if (this.proxyState.b().c() != other.proxyState.b().c()) {
            return false;
        }
        return true;
    }
}
