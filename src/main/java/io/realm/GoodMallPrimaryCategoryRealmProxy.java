/*
 * Backs PrimaryCategory objects with rows of the "class_GoodMallPrimaryCategory" table, reading
 * and writing each field through proxyState and the column indices held in columnInfo. Both are
 * filled in lazily by a() from the context returned by BaseRealm.f.get(), and every accessor
 * depends on them. The static copyOrUpdate, copy and update methods move an object graph into a
 * Realm: an existing row is looked up by id when updating, and list elements are handed to
 * SecondaryCategoryRealmProxy. createDetachedCopy goes the other way, up to a depth limit. A
 * shared cache map in these methods makes an object that is reached twice map to a single copy.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import com.pribevia.dispatcher.data.model.PrimaryCategory;
import com.pribevia.dispatcher.data.model.SecondaryCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoodMallPrimaryCategoryRealmProxy extends PrimaryCategory
        implements RealmObjectProxy, GoodMallPrimaryCategoryRealmProxyInterface {

    /**
     * Column indices for the nine persisted fields of the "GoodMallPrimaryCategory" schema, each
     * resolved by name through a(name, objectSchemaInfo); the names must match those declared in
     * createExpectedObjectSchemaInfo.
     */
    static final class GoodMallPrimaryCategoryColumnInfo extends io.realm.internal.ColumnInfo {
        long idIndex;
        long categoryNameIndex;
        long picIndex;
        long sortOrderIndex;
        long ifShowIndex;
        long ifShowAdminIndex;
        long isTemplateIndex;
        long isDefaultIndex;
        long secondaryCategoriesIndex;

        GoodMallPrimaryCategoryColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 passed to the superclass equals the number of index fields looked up below.
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("GoodMallPrimaryCategory");
            this.idIndex = this.a("id", objectSchemaInfo);
            this.categoryNameIndex = this.a("categoryName", objectSchemaInfo);
            this.picIndex = this.a("pic", objectSchemaInfo);
            this.sortOrderIndex = this.a("sortOrder", objectSchemaInfo);
            this.ifShowIndex = this.a("ifShow", objectSchemaInfo);
            this.ifShowAdminIndex = this.a("ifShowAdmin", objectSchemaInfo);
            this.isTemplateIndex = this.a("isTemplate", objectSchemaInfo);
            this.isDefaultIndex = this.a("isDefault", objectSchemaInfo);
            this.secondaryCategoriesIndex = this.a("secondaryCategories", objectSchemaInfo);
        }

        /**
         * Copies every index field from src to dst; both arguments must be this column info type,
         * otherwise the casts throw ClassCastException.
         */
        @Override
        protected final void a(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            final GoodMallPrimaryCategoryRealmProxy.GoodMallPrimaryCategoryColumnInfo src = (GoodMallPrimaryCategoryRealmProxy.GoodMallPrimaryCategoryColumnInfo) rawSrc;
            final GoodMallPrimaryCategoryRealmProxy.GoodMallPrimaryCategoryColumnInfo dst = (GoodMallPrimaryCategoryRealmProxy.GoodMallPrimaryCategoryColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.categoryNameIndex = src.categoryNameIndex;
            dst.picIndex = src.picIndex;
            dst.sortOrderIndex = src.sortOrderIndex;
            dst.ifShowIndex = src.ifShowIndex;
            dst.ifShowAdminIndex = src.ifShowAdminIndex;
            dst.isTemplateIndex = src.isTemplateIndex;
            dst.isDefaultIndex = src.isDefaultIndex;
            dst.secondaryCategoriesIndex = src.secondaryCategoriesIndex;
        }
    }

    /**
     * Static initializers run in textual order, so this runs before the block that fills
     * fieldNames; createExpectedObjectSchemaInfo does not read fieldNames, so that order is
     * harmless.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> fieldNames;

    static {
        // The nine names in declaration order; wrapping the list as unmodifiable makes later add
        // or remove calls throw UnsupportedOperationException.
        List<String> fieldNamesList = new ArrayList<>();
        fieldNamesList.add("id");
        fieldNamesList.add("categoryName");
        fieldNamesList.add("pic");
        fieldNamesList.add("sortOrder");
        fieldNamesList.add("ifShow");
        fieldNamesList.add("ifShowAdmin");
        fieldNamesList.add("isTemplate");
        fieldNamesList.add("isDefault");
        fieldNamesList.add("secondaryCategories");
        fieldNames = Collections.unmodifiableList(fieldNamesList);
    }

    /**
     * Null until a() runs; every getter and setter dereferences it together with proxyState.
     */
    private GoodMallPrimaryCategoryRealmProxy.GoodMallPrimaryCategoryColumnInfo columnInfo;
    private ProxyState<PrimaryCategory> proxyState;
    /**
     * Holds the list wrapper built on the first realmGet$secondaryCategories call; it is only
     * assigned there, so later calls reuse that wrapper.
     */
    private RealmList<SecondaryCategory> secondaryCategoriesRealmList;

    GoodMallPrimaryCategoryRealmProxy() {
        // proxyState has no field initializer, so it must already be set when this body runs, or
        // this call throws NullPointerException.
        this.proxyState.g();
    }

    /**
     * The null check makes repeat calls no-ops, so the state from the first call is kept; the cast
     * on the context's c() throws if it returns a different column info type.
     */
    @Override
    public void a() {
        if (this.proxyState == null) {
            final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
            this.columnInfo = (GoodMallPrimaryCategoryRealmProxy.GoodMallPrimaryCategoryColumnInfo) context.c();
            this.proxyState = new ProxyState<PrimaryCategory>(this);
            this.proxyState.a(context.a());
            this.proxyState.a(context.b());
            this.proxyState.a(context.d());
            this.proxyState.a(context.e());
        }
    }

    @Override
    public ProxyState<?> d() {
        return this.proxyState;
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$id() {
        // Each getter follows this pattern: it calls proxyState.a().g() first, then reads the
        // column at the field's index from the object returned by proxyState.b(), casting to the
        // field's Java type.
        this.proxyState.a().g();
        return (long) this.proxyState.b().f(this.columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long value) {
        // While f() is true the id write is silently ignored; in every other case the method
        // throws after the g() call, so copy supplies the id when the row is created and update
        // skips it.
        if (this.proxyState.f()) {
            //primary key
            return;
        }
        this.proxyState.a().g();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$categoryName() {
        this.proxyState.a().g();
        return (java.lang.String) this.proxyState.b().k(this.columnInfo.categoryNameIndex);
    }

    @Override
    public void realmSet$categoryName(String value) {
        // Two write paths: while f() is true the value is written only if c() is also true,
        // through the table from row.b() with row.c() and a trailing true flag; otherwise, after
        // a().g(), null goes to c(index) and any other value to a(index, value). The pic and
        // sortOrder setters repeat this shape.
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                final Row row = this.proxyState.b();
                // A null value picks the overload without a value argument rather than passing
                // null through.
                if (value == null) {
                    row.b().a(this.columnInfo.categoryNameIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.categoryNameIndex, row.c(), value, true);
                }
            }
            return;
        }
        this.proxyState.a().g();
        if (value == null) {
            this.proxyState.b().c(this.columnInfo.categoryNameIndex);
        } else {
            this.proxyState.b().a(this.columnInfo.categoryNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$pic() {
        this.proxyState.a().g();
        return (java.lang.String) this.proxyState.b().k(this.columnInfo.picIndex);
    }

    @Override
    public void realmSet$pic(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                final Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.picIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.picIndex, row.c(), value, true);
                }
            }
            return;
        }
        this.proxyState.a().g();
        if (value == null) {
            this.proxyState.b().c(this.columnInfo.picIndex);
        } else {
            this.proxyState.b().a(this.columnInfo.picIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$sortOrder() {
        this.proxyState.a().g();
        return (java.lang.String) this.proxyState.b().k(this.columnInfo.sortOrderIndex);
    }

    @Override
    public void realmSet$sortOrder(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                final Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.sortOrderIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.sortOrderIndex, row.c(), value, true);
                }
            }
            return;
        }
        this.proxyState.a().g();
        if (value == null) {
            this.proxyState.b().c(this.columnInfo.sortOrderIndex);
        } else {
            this.proxyState.b().a(this.columnInfo.sortOrderIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$ifShow() {
        this.proxyState.a().g();
        return (int) this.proxyState.b().f(this.columnInfo.ifShowIndex);
    }

    @Override
    public void realmSet$ifShow(int value) {
        // An int cannot be null, so each path makes a single write; ifShowAdmin, isTemplate and
        // isDefault repeat this shape.
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                final Row row = this.proxyState.b();
                row.b().a(this.columnInfo.ifShowIndex, row.c(), value, true);
            }
            return;
        }
        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.ifShowIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$ifShowAdmin() {
        this.proxyState.a().g();
        return (int) this.proxyState.b().f(this.columnInfo.ifShowAdminIndex);
    }

    @Override
    public void realmSet$ifShowAdmin(int value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                final Row row = this.proxyState.b();
                row.b().a(this.columnInfo.ifShowAdminIndex, row.c(), value, true);
            }
            return;
        }
        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.ifShowAdminIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$isTemplate() {
        this.proxyState.a().g();
        return (int) this.proxyState.b().f(this.columnInfo.isTemplateIndex);
    }

    @Override
    public void realmSet$isTemplate(int value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                final Row row = this.proxyState.b();
                row.b().a(this.columnInfo.isTemplateIndex, row.c(), value, true);
            }
            return;
        }
        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.isTemplateIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$isDefault() {
        this.proxyState.a().g();
        return (int) this.proxyState.b().f(this.columnInfo.isDefaultIndex);
    }

    @Override
    public void realmSet$isDefault(int value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                final Row row = this.proxyState.b();
                row.b().a(this.columnInfo.isDefaultIndex, row.c(), value, true);
            }
            return;
        }
        this.proxyState.a().g();
        this.proxyState.b().a(this.columnInfo.isDefaultIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<SecondaryCategory> realmGet$secondaryCategories() {
        this.proxyState.a().g();
        // use the cached value if available
        if (this.secondaryCategoriesRealmList != null) {
            return this.secondaryCategoriesRealmList;
        } else {
            // The list is built from the OsList returned by n(index) and bound to proxyState.a(),
            // so reads and writes through it reach the stored list.
            final OsList osList = proxyState.b().n(this.columnInfo.secondaryCategoriesIndex);
            this.secondaryCategoriesRealmList = new RealmList<SecondaryCategory>(SecondaryCategory.class, osList, this.proxyState.a());
            return this.secondaryCategoriesRealmList;
        }
    }

    @Override
    public void realmSet$secondaryCategories(RealmList<SecondaryCategory> value) {
        // Unlike the scalar setters, this branch does not return after converting the value; it
        // falls through to the common write below.
        if (this.proxyState.f()) {
            if (!this.proxyState.c()) {
                return;
            }
            // Returns without writing when proxyState.d() contains the field name
            // "secondaryCategories".
            if (this.proxyState.d().contains("secondaryCategories")) {
                return;
            }
            // When value is non-null and value.b() is false, it is rebuilt element by element:
            // null and managed items are kept as they are, and any other item is replaced by
            // realm.a(item).
            if (value != null && !value.b()) {
                final Realm realm = (Realm) this.proxyState.a();
                final RealmList<SecondaryCategory> unmanagedList = new RealmList<SecondaryCategory>();
                for (SecondaryCategory item : value) {
                    if (item == null || RealmObject.isManaged(item)) {
                        unmanagedList.a(item);
                    } else {
                        unmanagedList.a(realm.a(item));
                    }
                }
                value = unmanagedList;
            }
        }

        this.proxyState.a().g();
        final OsList osList = this.proxyState.b().n(this.columnInfo.secondaryCategoriesIndex);
        // osList.a() is called before the null check, so a null value still runs this call on the
        // stored list and then returns.
        osList.a();
        if (value == null) {
            return;
        }
        // The checks run element by element, so when one throws, the elements before it have
        // already been passed to osList.b.
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compared by reference: the element's d().a() must be the same object as this proxy's
            // proxyState.a().
            if (((RealmObjectProxy) linkedObject).d().a() != this.proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // The element's row index, read through d().b().c(), is what gets added to the list.
            osList.b(((RealmObjectProxy) linkedObject).d().b().c());
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the same nine properties that the column info looks up; "id" is the only one
        // given true for all three flags, and the list property links to the
        // "GoodMallSecondaryCategory" schema.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("GoodMallPrimaryCategory");
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("categoryName", RealmFieldType.STRING, false, false, false);
        builder.a("pic", RealmFieldType.STRING, false, false, false);
        builder.a("sortOrder", RealmFieldType.STRING, false, false, false);
        builder.a("ifShow", RealmFieldType.INTEGER, false, false, true);
        builder.a("ifShowAdmin", RealmFieldType.INTEGER, false, false, true);
        builder.a("isTemplate", RealmFieldType.INTEGER, false, false, true);
        builder.a("isDefault", RealmFieldType.INTEGER, false, false, true);
        builder.a("secondaryCategories", RealmFieldType.LIST, "GoodMallSecondaryCategory");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static GoodMallPrimaryCategoryRealmProxy.GoodMallPrimaryCategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GoodMallPrimaryCategoryRealmProxy.GoodMallPrimaryCategoryColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        // The table name is "class_" followed by the schema name used in
        // createExpectedObjectSchemaInfo, which differs from the Java class name PrimaryCategory.
        return "class_GoodMallPrimaryCategory";
    }

    @SuppressWarnings("cast")
    public static PrimaryCategory copyOrUpdate(Realm realm, PrimaryCategory object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The checks run in this order: a proxy whose Realm's c differs from realm.c is rejected,
        // then a proxy whose Realm's i() equals realm.i() is returned unchanged, then a copy
        // already in the cache is returned, so no object is written twice during one call.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null
                && ((RealmObjectProxy) object).d().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null
                && ((RealmObjectProxy) object).d().a().i().equals(realm.i())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PrimaryCategory) cachedRealmObject;
        }

        GoodMallPrimaryCategoryRealmProxy realmObjectCopy = null;
        boolean canUpdate = update;
        // With update, the row is found through the table's primary key column e() and the
        // object's id; a result of -1 means no row has that id, and the object is copied instead.
        // For example, with update true and id 7 absent, copy creates a new row with id 7.
        if (canUpdate) {
            final Table table = realm.d(PrimaryCategory.class);
            final long pkColumnIndex = table.e();
            final long rowIndex = table.b(pkColumnIndex, ((GoodMallPrimaryCategoryRealmProxyInterface) object).realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // a() reads its state from this same BaseRealm.f.get() context object, so the
                    // proxy has to be constructed between this call and objectContext.f(); the
                    // finally block runs f() even when construction throws.
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(PrimaryCategory.class), false, Collections.<String> emptyList());
                    realmObjectCopy = new GoodMallPrimaryCategoryRealmProxy();
                    // Registering the proxy before update runs lets any path that leads back to
                    // this object reuse the proxy instead of copying it again.
                    cache.put(object, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    objectContext.f();
                }
            }
        }

        // copy receives the original update flag and forwards it to the copyOrUpdate calls for
        // list elements.
        return (canUpdate) ? update(realm, realmObjectCopy, object, cache) : copy(realm, object, update, cache);
    }

    public static PrimaryCategory copy(Realm realm, PrimaryCategory newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PrimaryCategory) cachedRealmObject;
        }

        // The id is passed when the row is created because realmSet$id on a proxy throws in this
        // path; the new object is cached before its fields are filled, so a graph that refers back
        // to newObject gets this object.
        final PrimaryCategory realmObject = realm.a(PrimaryCategory.class, ((GoodMallPrimaryCategoryRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        final GoodMallPrimaryCategoryRealmProxyInterface realmObjectSource = (GoodMallPrimaryCategoryRealmProxyInterface) newObject;
        final GoodMallPrimaryCategoryRealmProxyInterface realmObjectCopy = (GoodMallPrimaryCategoryRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$categoryName(realmObjectSource.realmGet$categoryName());
        realmObjectCopy.realmSet$pic(realmObjectSource.realmGet$pic());
        realmObjectCopy.realmSet$sortOrder(realmObjectSource.realmGet$sortOrder());
        realmObjectCopy.realmSet$ifShow(realmObjectSource.realmGet$ifShow());
        realmObjectCopy.realmSet$ifShowAdmin(realmObjectSource.realmGet$ifShowAdmin());
        realmObjectCopy.realmSet$isTemplate(realmObjectSource.realmGet$isTemplate());
        realmObjectCopy.realmSet$isDefault(realmObjectSource.realmGet$isDefault());

        final RealmList<SecondaryCategory> secondaryCategoriesList = realmObjectSource.realmGet$secondaryCategories();
        // A null source list leaves the target's list untouched; otherwise the target list is
        // cleared and each element, fetched by b(i), is taken from the cache or sent through
        // SecondaryCategoryRealmProxy.copyOrUpdate with the same update flag.
        if (secondaryCategoriesList != null) {
            final RealmList<SecondaryCategory> secondaryCategoriesRealmList = realmObjectCopy.realmGet$secondaryCategories();
            secondaryCategoriesRealmList.clear();
            for (int i = 0; i < secondaryCategoriesList.size(); i++) {
                final SecondaryCategory secondaryCategoriesItem = secondaryCategoriesList.b(i);
                final SecondaryCategory cachesecondaryCategories = (SecondaryCategory) cache.get(secondaryCategoriesItem);
                if (cachesecondaryCategories != null) {
                    secondaryCategoriesRealmList.a(cachesecondaryCategories);
                } else {
                    secondaryCategoriesRealmList.a(SecondaryCategoryRealmProxy.copyOrUpdate(realm, secondaryCategoriesItem, update, cache));
                }
            }
        }

        return realmObject;
    }

    public static PrimaryCategory createDetachedCopy(PrimaryCategory realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        PrimaryCategory unmanagedObject;
        // Returns null when realmObject is null or currentDepth is greater than maxDepth.
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            // The cached entry's a is set to the depth of the copy. When the object is met again
            // at the same or a greater depth, the existing copy is returned. When it is met at a
            // smaller depth, the same instance is refilled so that more levels get copied: with
            // maxDepth 2, an object first reached at depth 2 gets a null list, and if it is
            // reached again at depth 1 it is refilled with its elements at depth 2.
            if (cachedObject == null) {
                unmanagedObject = new PrimaryCategory();
                cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
            } else {
                // already detached at this depth or shallower
                if (currentDepth >= cachedObject.a) {
                    return (PrimaryCategory) cachedObject.b;
                }
                unmanagedObject = (PrimaryCategory) cachedObject.b;
                cachedObject.a = currentDepth;
            }
            GoodMallPrimaryCategoryRealmProxyInterface unmanagedCopy = (GoodMallPrimaryCategoryRealmProxyInterface) unmanagedObject;
            GoodMallPrimaryCategoryRealmProxyInterface realmSource = (GoodMallPrimaryCategoryRealmProxyInterface) realmObject;
            unmanagedCopy.realmSet$id(realmSource.realmGet$id());
            unmanagedCopy.realmSet$categoryName(realmSource.realmGet$categoryName());
            unmanagedCopy.realmSet$pic(realmSource.realmGet$pic());
            unmanagedCopy.realmSet$sortOrder(realmSource.realmGet$sortOrder());
            unmanagedCopy.realmSet$ifShow(realmSource.realmGet$ifShow());
            unmanagedCopy.realmSet$ifShowAdmin(realmSource.realmGet$ifShowAdmin());
            unmanagedCopy.realmSet$isTemplate(realmSource.realmGet$isTemplate());
            unmanagedCopy.realmSet$isDefault(realmSource.realmGet$isDefault());
            // At the depth limit the list is set to null rather than to an empty list.
            if (currentDepth == maxDepth) {
                unmanagedCopy.realmSet$secondaryCategories(null);
            } else {
                RealmList<SecondaryCategory> managedsecondaryCategoriesList = realmSource.realmGet$secondaryCategories();
                RealmList<SecondaryCategory> unmanagedsecondaryCategoriesList = new RealmList<SecondaryCategory>();
                // The empty list is attached before its elements are copied, so a cycle that
                // reaches this object again during the loop finds the same list.
                unmanagedCopy.realmSet$secondaryCategories(unmanagedsecondaryCategoriesList);
                int nextDepth = currentDepth + 1;
                int size = managedsecondaryCategoriesList.size();
                for (int i = 0; i < size; i++) {
                    unmanagedsecondaryCategoriesList.a(SecondaryCategoryRealmProxy.createDetachedCopy(managedsecondaryCategoriesList.b(i), nextDepth, maxDepth, cache));
                }
            }
        } else {
            unmanagedObject = null;
        }
        return unmanagedObject;
    }

    /**
     * Copies every field except id onto an existing managed object; unlike copy, the target list
     * is cleared even when the source list is null, so a null source leaves it empty.
     */
    static PrimaryCategory update(Realm realm, PrimaryCategory realmObject, PrimaryCategory newObject, Map<RealmModel, RealmObjectProxy> cache) {
        final GoodMallPrimaryCategoryRealmProxyInterface realmObjectTarget = (GoodMallPrimaryCategoryRealmProxyInterface) realmObject;
        final GoodMallPrimaryCategoryRealmProxyInterface realmObjectSource = (GoodMallPrimaryCategoryRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$categoryName(realmObjectSource.realmGet$categoryName());
        realmObjectTarget.realmSet$pic(realmObjectSource.realmGet$pic());
        realmObjectTarget.realmSet$sortOrder(realmObjectSource.realmGet$sortOrder());
        realmObjectTarget.realmSet$ifShow(realmObjectSource.realmGet$ifShow());
        realmObjectTarget.realmSet$ifShowAdmin(realmObjectSource.realmGet$ifShowAdmin());
        realmObjectTarget.realmSet$isTemplate(realmObjectSource.realmGet$isTemplate());
        realmObjectTarget.realmSet$isDefault(realmObjectSource.realmGet$isDefault());
        RealmList<SecondaryCategory> secondaryCategoriesList = realmObjectSource.realmGet$secondaryCategories();
        RealmList<SecondaryCategory> secondaryCategoriesRealmList = realmObjectTarget.realmGet$secondaryCategories();
        secondaryCategoriesRealmList.clear();
        if (secondaryCategoriesList != null) {
            for (int i = 0; i < secondaryCategoriesList.size(); i++) {
                SecondaryCategory secondaryCategoriesItem = secondaryCategoriesList.b(i);
                SecondaryCategory cachesecondaryCategories = (SecondaryCategory) cache.get(secondaryCategoriesItem);
                if (cachesecondaryCategories != null) {
                    secondaryCategoriesRealmList.a(cachesecondaryCategories);
                } else {
                    // update is passed as true here regardless of how the top-level call was made.
                    secondaryCategoriesRealmList.a(SecondaryCategoryRealmProxy.copyOrUpdate(realm, secondaryCategoriesItem, true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints only "Invalid object". Otherwise the output looks like
        // GoodMallPrimaryCategory =
        // proxy[{id:7},{categoryName:null},...,{secondaryCategories:RealmList<GoodMallSecondaryCategory>[2]}],
        // with null strings written as the text null and the list shown only by its size.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GoodMallPrimaryCategory = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoryName:");
        stringBuilder.append(realmGet$categoryName() != null ? realmGet$categoryName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pic:");
        stringBuilder.append(realmGet$pic() != null ? realmGet$pic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder() != null ? realmGet$sortOrder() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ifShow:");
        stringBuilder.append(realmGet$ifShow());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ifShowAdmin:");
        stringBuilder.append(realmGet$ifShowAdmin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isTemplate:");
        stringBuilder.append(realmGet$isTemplate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDefault:");
        stringBuilder.append(realmGet$isDefault());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secondaryCategories:");
        stringBuilder.append("RealmList<GoodMallSecondaryCategory>[").append(realmGet$secondaryCategories().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Built from the same three values that equals compares (the string from
        // proxyState.a().i(), the table name and the row index), so equal proxies get equal
        // hashes.
        String realmName = this.proxyState.a().i();
        String tableName = this.proxyState.b().b().k();
        long rowIndex = this.proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its two halves; for row index 5 the
        // high half is 0, so this adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so a plain PrimaryCategory is never equal to a proxy even
        // when it holds the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        GoodMallPrimaryCategoryRealmProxy aGoodMallPrimaryCategory = (GoodMallPrimaryCategoryRealmProxy)o;

        String path = this.proxyState.a().i();
        String otherPath = aGoodMallPrimaryCategory.proxyState.a().i();
        // The string comparisons are null-safe: two null values count as equal, and null against
        // non-null does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.proxyState.b().b().k();
        String otherTableName = aGoodMallPrimaryCategory.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Field values are not compared; two proxies are equal only when they point at the same
        // row index in the same table and Realm.
        if (this.proxyState.b().c() != aGoodMallPrimaryCategory.proxyState.b().c()) return false;

        return true;
    }
}
