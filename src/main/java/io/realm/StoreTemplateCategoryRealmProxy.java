/*
 * Maps the TemplateGroup model onto the StoreTemplateCategory table. A managed proxy reads and
 * writes id, name and templates on its current row through cached column indices. Static helpers
 * build the expected schema, detach managed objects into plain TemplateGroup graphs, and copy or
 * update plain objects into a Realm. a() must run before any accessor, because it fills columnInfo
 * and proxyState from the object context in BaseRealm.f. The templates list links to StoreTemplate
 * rows, so copy, update and detach hand each element to StoreTemplateRealmProxy and share one
 * cache across the graph, keeping repeated or cyclic references as a single object.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.TemplateGroup;
import com.pribevia.dispatcher.data.model.TemplateItem;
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

public class StoreTemplateCategoryRealmProxy extends TemplateGroup
    implements RealmObjectProxy, StoreTemplateCategoryRealmProxyInterface {

    /**
     * Holds the column index of each field as resolved in the live StoreTemplateCategory schema,
     * so accessors never look columns up by name.
     */
    static final class StoreTemplateCategoryColumnInfo extends ColumnInfo {
        long idIndex;
        long nameIndex;
        long templatesIndex;

        StoreTemplateCategoryColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 must match the number of columns resolved below.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("StoreTemplateCategory");
            this.idIndex = this.a("id", objectSchemaInfo);
            this.nameIndex = this.a("name", objectSchemaInfo);
            this.templatesIndex = this.a("templates", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final StoreTemplateCategoryColumnInfo srcInfo = (StoreTemplateCategoryColumnInfo) src;
            final StoreTemplateCategoryColumnInfo dstInfo = (StoreTemplateCategoryColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.templatesIndex = srcInfo.templatesIndex;
        }
    }

    /**
     * Built once at class load and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private StoreTemplateCategoryColumnInfo columnInfo;
    private ProxyState<TemplateGroup> proxyState;
    /**
     * Filled lazily by realmGet$templates and then reused, so every call on one proxy returns the
     * same RealmList instance.
     */
    private RealmList<TemplateItem> templatesList;
    /**
     * Read-only list of the three field names, in the same order as the schema builder declares
     * them.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("templates");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    StoreTemplateCategoryRealmProxy() {
        proxyState.g();
    }

    /**
     * Lazy set-up: column info and proxy state come from the context in BaseRealm.f, so it must
     * run while that context is populated for this object, as copyOrUpdate arranges.
     */
    @SuppressWarnings("cast")
    @Override
    public void a() {
        // Once proxyState exists the method is a no-op, so repeated calls keep the first context.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        // The context must hold a StoreTemplateCategoryColumnInfo, or this cast throws
        // ClassCastException.
        this.columnInfo = (StoreTemplateCategoryColumnInfo) context.c();

        this.proxyState = new ProxyState<TemplateGroup>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        // Every getter and the non-f() setter path call g() on proxyState.a() before touching the
        // row.
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * id cannot be changed here: when proxyState.f() is true the value is dropped, and otherwise
     * the call throws. copy therefore passes id directly to realm.a when the row is created.
     */
    public void realmSet$id(long value) {
        if (proxyState.f()) {
            // the primary key is ignored while the object is under construction
            return;
        }
        proxyState.a().g();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.nameIndex);
    }

    /**
     * When proxyState.f() is true, the write goes through the row's table only if proxyState.c()
     * is also true, and is silently skipped otherwise. Outside that case it writes straight to the
     * row.
     */
    public void realmSet$name(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                // A null name uses a separate table call from a non-null one. The schema leaves
                // name optional, so null can be stored.
                row.b().a(columnInfo.nameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.nameIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().g();
        // In the normal path, null clears the column with c(nameIndex) and returns before the
        // string setter runs.
        if (value == null) {
            proxyState.b().c(columnInfo.nameIndex);
            return;
        }
        proxyState.b().a(columnInfo.nameIndex, value);
    }

    public RealmList<TemplateItem> realmGet$templates() {
        proxyState.a().g();
        // use the cached value if available
        if (templatesList != null) {
            return templatesList;
        } else {
            // The first call wraps the row's OsList for the templates column in a RealmList tied
            // to this proxy's realm.
            OsList osList = proxyState.b().n(columnInfo.templatesIndex);
            templatesList = new RealmList<TemplateItem>(TemplateItem.class, osList, proxyState.a());
            return templatesList;
        }
    }

    /**
     * Replaces the whole link list. Every element written must be a valid managed object from this
     * proxy's realm.
     */
    public void realmSet$templates(RealmList<TemplateItem> value) {
        if (proxyState.f()) {
            // Skipped entirely when proxyState.c() is false or when proxyState.d() contains
            // "templates".
            if (!proxyState.c() || proxyState.d().contains("templates")) {
                return;
            }
            // Builds a fresh list so the caller's list is not modified. Unmanaged elements are
            // replaced by the managed object realm.a(item) returns, while nulls and
            // already-managed elements are kept as they are.
            if (value != null && !value.b()) {
                Realm realm = (Realm) this.proxyState.a();
                RealmList<TemplateItem> original = value;
                value = new RealmList<TemplateItem>();

                for (TemplateItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        proxyState.a().g();
        OsList osList = proxyState.b().n(columnInfo.templatesIndex);
        // The list is cleared before any element is checked. If a later element throws, the
        // elements appended before it stay linked, and a null value leaves the list empty.
        osList.a();
        if (value == null) {
            return;
        }

        for (RealmModel linkedObject : value) {
            // Example: an element that was never copied into a Realm fails the isManaged check and
            // throws here.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realms are compared by reference, so an object from another instance of the same
            // file is rejected as well.
            if (((RealmObjectProxy) linkedObject).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the element's row value c(), the same value equals compares.
            osList.b(((RealmObjectProxy) linkedObject).d().b().c());
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StoreTemplateCategory");
        // id is the primary key: copyOrUpdate finds existing rows by it and realmSet$id rejects
        // changes.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        // Links to the StoreTemplate table, which StoreTemplateRealmProxy defines.
        builder.a("templates", RealmFieldType.LIST, "StoreTemplate");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The table name is the schema name with a "class_" prefix.
     */
    public static String getTableName() {
        return "class_StoreTemplateCategory";
    }

    @SuppressWarnings("cast")
    public static StoreTemplateCategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StoreTemplateCategoryColumnInfo(schemaInfo);
    }

    /**
     * Returns a plain TemplateGroup copy, or null when realmObject is null or currentDepth exceeds
     * maxDepth. The cache maps each source object to its copy and the shallowest depth at which it
     * was filled.
     */
    @SuppressWarnings("cast")
    public static TemplateGroup createDetachedCopy(TemplateGroup realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        TemplateGroup unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new TemplateGroup();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (TemplateGroup) cachedObject.b;
            }
            // Example: an object first copied at depth 2 and met again at depth 1 is refilled at
            // depth 1, so its links can reach one level further than before.
            unmanagedObject = (TemplateGroup) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        StoreTemplateCategoryRealmProxyInterface unmanagedCopy = (StoreTemplateCategoryRealmProxyInterface) unmanagedObject;
        StoreTemplateCategoryRealmProxyInterface realmSource = (StoreTemplateCategoryRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());

        // Deep copy of templates
        if (currentDepth == maxDepth) {
            // At the depth limit the copy gets a null list instead of an empty one, so callers can
            // tell "not loaded" from "no templates".
            unmanagedCopy.realmSet$templates(null);
        } else {
            RealmList<TemplateItem> managedtemplatesList = realmSource.realmGet$templates();
            RealmList<TemplateItem> unmanagedtemplatesList = new RealmList<TemplateItem>();
            unmanagedCopy.realmSet$templates(unmanagedtemplatesList);
            // Example: with maxDepth 1, a category at depth 0 copies its items at depth 1. With
            // maxDepth 0, the branch above sets templates to null instead.
            int nextDepth = currentDepth + 1;
            int size = managedtemplatesList.size();
            for (int i = 0; i < size; i++) {
                TemplateItem item = StoreTemplateRealmProxy.createDetachedCopy(managedtemplatesList.b(i), nextDepth, maxDepth, cache);
                unmanagedtemplatesList.a(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Returns the object unchanged when it already belongs to this Realm. Otherwise it reuses a
     * cached copy, updates the row whose id matches when update is true, or creates a new row.
     */
    public static TemplateGroup copyOrUpdate(Realm realm, TemplateGroup object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
            // A mismatch in c throws, even when both realms point at the same file.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            // A matching i() means the object already lives in this Realm, so nothing is copied.
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TemplateGroup) cachedRealmObject;
        } else {
            TemplateGroup realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.d(TemplateGroup.class);
                long pkColumnIndex = table.e();
                // Searches the primary key column for the source id. -1 means no row has it, so
                // the object is created as new even though update was requested.
                long rowIndex = table.b(pkColumnIndex, ((StoreTemplateCategoryRealmProxyInterface) object).realmGet$id());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // The context must be populated before the proxy is constructed, because
                        // its a() reads it.
                        objectContext.a(realm, table.f(rowIndex), realm.m().c(TemplateGroup.class), false, Collections.<String> emptyList());
                        realmObject = new StoreTemplateCategoryRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // Reset in finally so a failed construction does not leave this row's
                        // context for the next object.
                        objectContext.f();
                    }
                }
            }
            // Example: update=true and id 7 already stored goes to update on that row. update=true
            // with id 7 absent, or update=false, goes to copy.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source id and copies name and templates into it. A row with
     * that id must not already exist, which copyOrUpdate checks when update is true.
     */
    public static TemplateGroup copy(Realm realm, TemplateGroup newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TemplateGroup) cachedRealmObject;
        } else {
            // create the managed object without accepting default values
            TemplateGroup realmObject = realm.a(TemplateGroup.class, ((StoreTemplateCategoryRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // The new object is cached before the templates are copied, so a link cycle back to
            // this object resolves to it instead of recursing.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            StoreTemplateCategoryRealmProxyInterface realmObjectSource = (StoreTemplateCategoryRealmProxyInterface) newObject;
            StoreTemplateCategoryRealmProxyInterface realmObjectCopy = (StoreTemplateCategoryRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());

            RealmList<TemplateItem> templatesList = realmObjectSource.realmGet$templates();
            if (templatesList != null) {
                RealmList<TemplateItem> templatesRealmList = realmObjectCopy.realmGet$templates();
                // The target list is cleared and rebuilt in source order. A null source list
                // leaves it untouched.
                templatesRealmList.clear();
                for (int i = 0; i < templatesList.size(); i++) {
                    TemplateItem templatesItem = templatesList.b(i);
                    TemplateItem cachetemplates = (TemplateItem) cache.get(templatesItem);
                    if (cachetemplates != null) {
                        templatesRealmList.a((TemplateItem) cachetemplates);
                    } else {
                        // Each item uncached so far goes through
                        // StoreTemplateRealmProxy.copyOrUpdate with the caller's update flag and
                        // the same cache.
                        templatesRealmList.a(StoreTemplateRealmProxy.copyOrUpdate(realm, templatesItem, update, cache));
                    }
                }
            }

            return realmObject;
        }
    }

    /**
     * Overwrites name and templates on the existing managed row found by copyOrUpdate. id is not
     * written, since the row was matched by it and realmSet$id would throw.
     */
    static TemplateGroup update(Realm realm, TemplateGroup realmObject, TemplateGroup newObject, Map<RealmModel, RealmObjectProxy> cache) {
        StoreTemplateCategoryRealmProxyInterface realmObjectTarget = (StoreTemplateCategoryRealmProxyInterface) realmObject;
        StoreTemplateCategoryRealmProxyInterface realmObjectSource = (StoreTemplateCategoryRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        RealmList<TemplateItem> templatesList = realmObjectSource.realmGet$templates();
        RealmList<TemplateItem> templatesRealmList = realmObjectTarget.realmGet$templates();
        // Unlike copy, the list is cleared even when the source list is null, so a null source
        // ends with no templates.
        templatesRealmList.clear();
        if (templatesList != null) {
            for (int i = 0; i < templatesList.size(); i++) {
                TemplateItem templatesItem = templatesList.b(i);
                TemplateItem cachetemplates = (TemplateItem) cache.get(templatesItem);
                if (cachetemplates != null) {
                    templatesRealmList.a((TemplateItem) cachetemplates);
                } else {
                    // Nested items are always passed with update=true here, whatever the caller
                    // asked for.
                    templatesRealmList.a(StoreTemplateRealmProxy.copyOrUpdate(realm, templatesItem, true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted or otherwise invalid proxy prints a fixed text instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example: id 5, no name and two templates give "StoreTemplateCategory =
        // proxy[{id:5},{name:null},{templates:RealmList<StoreTemplate>[2]}]". Only the list size
        // is printed, not its elements.
        StringBuilder stringBuilder = new StringBuilder("StoreTemplateCategory = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{templates:");
        stringBuilder.append("RealmList<StoreTemplate>[").append(realmGet$templates().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState, which copyOrUpdate and realmSet$templates read from other objects to
     * compare realms and take row values.
     */
    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    /**
     * Two proxies are equal when they have the same class, the same realm path from i(), the same
     * table name and the same row value c(). Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StoreTemplateCategoryRealmProxy aStoreTemplateCategory = (StoreTemplateCategoryRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aStoreTemplateCategory.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aStoreTemplateCategory.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aStoreTemplateCategory.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Combines the same three values as equals, starting from 17 with multiplier 31, so equal
     * proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row value into an int by XOR of its high and low halves. Example: row 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
