/*
 * Maps the Feed model onto rows of the Realm table class_GoodRecommendFeed, so every field read or
 * write goes to a table column instead of a Java field. The nested a_2 looks up the eight column
 * indices by name in the GoodRecommendFeed schema. a() binds a proxy to its row and column info
 * from the context held in c_2.f, and each realmGet$/realmSet$ pair then reads or writes that row
 * through proxyState. copyOrUpdate, copy and update move values from a source Feed into a managed
 * one, with the integer id as the key, while createDetachedCopy builds an unmanaged Feed from a
 * managed one; each of them takes a cache map so a source met twice in one call graph is copied
 * once. equals and hashCode compare where the row lives, not the field values.
 */
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class bv extends com.pribevia.dispatcher.data.model.Feed
    implements io.realm.internal.m, bw {

    /**
     * Holds the column index of each of the eight fields, resolved by name in the
     * GoodRecommendFeed object schema; super(8) passes the number of columns looked up below, so
     * adding a field means changing that count, a lookup here and a line in the copy method.
     */
    static final class a_2 extends io.realm.internal.c_2 {
        long idIndex;
        long goodIdIndex;
        long feedTitleIndex;
        long feedContentIndex;
        long feedImgIndex;
        long datelineIndex;
        long likeNumIndex;
        long commentNumIndex;

        a_2(OsSchemaInfo schemaInfo) {
            super(8);
            // The schema is read under the name GoodRecommendFeed, not Feed; this string has to
            // stay the same as the one in createExpectedObjectSchemaInfo and in getRealmTableName,
            // or the lookups below would not find these columns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("GoodRecommendFeed");
            this.idIndex = a("id", objectSchemaInfo);
            this.goodIdIndex = a("goodId", objectSchemaInfo);
            this.feedTitleIndex = a("feedTitle", objectSchemaInfo);
            this.feedContentIndex = a("feedContent", objectSchemaInfo);
            this.feedImgIndex = a("feedImg", objectSchemaInfo);
            this.datelineIndex = a("dateline", objectSchemaInfo);
            this.likeNumIndex = a("likeNum", objectSchemaInfo);
            this.commentNumIndex = a("commentNum", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst one field at a time; both arguments must be a_2
         * instances, or the casts throw ClassCastException.
         */
        @Override
        protected final void a(io.realm.internal.c_2 src, io.realm.internal.c_2 dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.goodIdIndex = srcInfo.goodIdIndex;
            dstInfo.feedTitleIndex = srcInfo.feedTitleIndex;
            dstInfo.feedContentIndex = srcInfo.feedContentIndex;
            dstInfo.feedImgIndex = srcInfo.feedImgIndex;
            dstInfo.datelineIndex = srcInfo.datelineIndex;
            dstInfo.likeNumIndex = srcInfo.likeNumIndex;
            dstInfo.commentNumIndex = srcInfo.commentNumIndex;
        }
    }

    /**
     * Built once when the class loads, from createExpectedObjectSchemaInfo, and shared by all
     * instances through getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set by a() and read by every getter and setter to find its column, so no accessor can be
     * used before a() has run.
     */
    private a_2 columnInfo;
    private dp<com.pribevia.dispatcher.data.model.Feed> proxyState;
    /**
     * Field names in the same order as the columns in a_2 and the schema builder; the list is
     * wrapped as unmodifiable so no caller can change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("goodId");
        fieldNames.add("feedTitle");
        fieldNames.add("feedContent");
        fieldNames.add("feedImg");
        fieldNames.add("dateline");
        fieldNames.add("likeNum");
        fieldNames.add("commentNum");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    bv() {
        proxyState.g();
    }

    @SuppressWarnings("cast")
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        // The cast assumes c_2.f holds a c_2.a_2 that has been filled for this object;
        // copyOrUpdate fills it through objectContext.a(...) just before it calls new bv().
        final c_2.a_2 context = (c_2.a_2) c_2.f.get();
        this.columnInfo = (a_2) context.c();
        this.proxyState = new dp<com.pribevia.dispatcher.data.model.Feed>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        // Each getter calls proxyState.a().g() before it touches the row, then reads its own
        // column through proxyState.b() using the index from columnInfo.
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long value) {
        if (proxyState.f()) {
            // ignored while the object is being constructed
            return;
        } else {
            proxyState.a().g();
            throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$goodId() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.goodIdIndex);
    }

    @Override
    public void realmSet$goodId(long value) {
        // Setters take one of two paths. While proxyState.f() is true the write is skipped unless
        // proxyState.c() is also true, and then it goes to the row's table with row.c() and a
        // final true flag; otherwise it goes straight to the row after proxyState.a().g(). Every
        // setter below except the id one follows this pattern.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.o row = proxyState.b();
            row.b().a(columnInfo.goodIdIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.goodIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$feedTitle() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.feedTitleIndex);
    }

    @Override
    public void realmSet$feedTitle(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.o row = proxyState.b();
            // Null gets its own write call on both paths; the three string fields are the only
            // ones whose setters accept null and the only ones declared with a last flag of false
            // in createExpectedObjectSchemaInfo.
            if (value == null) {
                row.b().a(columnInfo.feedTitleIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.feedTitleIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.feedTitleIndex);
        } else {
            proxyState.b().a(columnInfo.feedTitleIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$feedContent() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.feedContentIndex);
    }

    @Override
    public void realmSet$feedContent(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.feedContentIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.feedContentIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.feedContentIndex);
        } else {
            proxyState.b().a(columnInfo.feedContentIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$feedImg() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.feedImgIndex);
    }

    @Override
    public void realmSet$feedImg(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.feedImgIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.feedImgIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().g();
        if (value == null) {
            proxyState.b().c(columnInfo.feedImgIndex);
        } else {
            proxyState.b().a(columnInfo.feedImgIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$dateline() {
        // Read as a long with no narrowing, so the full stored value comes back.
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.datelineIndex);
    }

    @Override
    public void realmSet$dateline(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.o row = proxyState.b();
            row.b().a(columnInfo.datelineIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.datelineIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$likeNum() {
        proxyState.a().g();
        // The column is read as a long and the (int) cast keeps only its low 32 bits; for example
        // a stored 2147483648 would come back as -2147483648.
        return (int) proxyState.b().f(columnInfo.likeNumIndex);
    }

    @Override
    public void realmSet$likeNum(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.o row = proxyState.b();
            row.b().a(columnInfo.likeNumIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.likeNumIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$commentNum() {
        proxyState.a().g();
        // Narrowed to int the same way as likeNum.
        return (int) proxyState.b().f(columnInfo.commentNumIndex);
    }

    @Override
    public void realmSet$commentNum(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.o row = proxyState.b();
            row.b().a(columnInfo.commentNumIndex, row.c(), value, true);
            return;
        }
        proxyState.a().g();
        proxyState.b().a(columnInfo.commentNumIndex, value);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    public static String getRealmTableName() {
        // The Realm table name is the schema name GoodRecommendFeed with the class_ prefix.
        return "class_GoodRecommendFeed";
    }

    /**
     * Declares the eight columns in the same order as FIELD_NAMES; id is the only column with all
     * three flags true, and the string columns are the only ones whose last flag is false.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("GoodRecommendFeed");
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("goodId", RealmFieldType.INTEGER, false, false, true);
        builder.a("feedTitle", RealmFieldType.STRING, false, false, false);
        builder.a("feedContent", RealmFieldType.STRING, false, false, false);
        builder.a("feedImg", RealmFieldType.STRING, false, false, false);
        builder.a("dateline", RealmFieldType.INTEGER, false, false, true);
        builder.a("likeNum", RealmFieldType.INTEGER, false, false, true);
        builder.a("commentNum", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    /**
     * Returns a managed Feed for object. An object already bound to a realm whose c field matches
     * and whose i() equals this realm's is returned as is; a different c throws
     * IllegalArgumentException. After that the cache is checked, then, when update is true, the
     * row with the same id is looked up and overwritten by update(); in every other case copy()
     * creates a new row.
     */
    public static com.pribevia.dispatcher.data.model.Feed copyOrUpdate(dq realm, com.pribevia.dispatcher.data.model.Feed object, boolean update, Map<dw, io.realm.internal.m> cache) {
        if (object instanceof io.realm.internal.m && ((io.realm.internal.m) object).d().a() != null) {
            final c_2 otherRealm = ((io.realm.internal.m) object).d().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final c_2.a_2 objectContext = (c_2.a_2) c_2.f.get();
        // The cache maps each source object to the managed object made for it, so a repeated
        // source in the same call returns the first result.
        io.realm.internal.m cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.Feed) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.Feed realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.d(com.pribevia.dispatcher.data.model.Feed.class);
                long pkColumnIndex = table.e();
                // Looks up the row for the source's id in the column returned by table.e().
                long rowIndex = table.b(pkColumnIndex, ((bw) object).realmGet$id());
                // -1: no row with this primary key
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    // The try/finally pairs objectContext.a(...) with objectContext.f(), so f()
                    // runs after new bv() even when the constructor throws.
                    try {
                        objectContext.a(realm, table.f(rowIndex), realm.m().c(com.pribevia.dispatcher.data.model.Feed.class), false, Collections.<String> emptyList());
                        realmObject = new bv();
                        // Stored in the cache before update() copies any field, so later lookups
                        // of the same source get this proxy.
                        cache.put(object, (io.realm.internal.m) realmObject);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            // canUpdate is true only when update was asked for and a row with this id exists.
            // Example: update true and id 42 not found gives rowIndex -1, so canUpdate turns false
            // and copy() inserts a new row with id 42.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the new row through realm.a, passing the id at once because the id setter never
     * stores a value, then copies the other seven fields one at a time. The new object goes into
     * the cache before any field is set.
     */
    public static com.pribevia.dispatcher.data.model.Feed copy(dq realm, com.pribevia.dispatcher.data.model.Feed newObject, boolean update, Map<dw, io.realm.internal.m> cache) {
        io.realm.internal.m cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.pribevia.dispatcher.data.model.Feed) cachedRealmObject;
        } else {
            com.pribevia.dispatcher.data.model.Feed realmObject = realm.a(com.pribevia.dispatcher.data.model.Feed.class, Long.valueOf(((bw) newObject).realmGet$id()), false, Collections.<String>emptyList());
            cache.put(newObject, (io.realm.internal.m) realmObject);
            bw realmObjectSource = (bw) newObject;
            bw realmObjectCopy = (bw) realmObject;
            realmObjectCopy.realmSet$goodId(realmObjectSource.realmGet$goodId());
            realmObjectCopy.realmSet$feedTitle(realmObjectSource.realmGet$feedTitle());
            realmObjectCopy.realmSet$feedContent(realmObjectSource.realmGet$feedContent());
            realmObjectCopy.realmSet$feedImg(realmObjectSource.realmGet$feedImg());
            realmObjectCopy.realmSet$dateline(realmObjectSource.realmGet$dateline());
            realmObjectCopy.realmSet$likeNum(realmObjectSource.realmGet$likeNum());
            realmObjectCopy.realmSet$commentNum(realmObjectSource.realmGet$commentNum());
            return realmObject;
        }
    }

    /**
     * Builds an unmanaged Feed from a managed one, returning null for null input or once
     * currentDepth passes maxDepth. The cache keeps the depth at which each source was first
     * copied: a later visit at the same or a greater depth returns that copy unchanged, while a
     * shallower visit refills the same copy and stores the smaller depth. Example: seen first at
     * depth 3 and again at depth 1, the copy is refilled and its depth becomes 1.
     */
    public static com.pribevia.dispatcher.data.model.Feed createDetachedCopy(com.pribevia.dispatcher.data.model.Feed realmObject, int currentDepth, int maxDepth, Map<dw, io.realm.internal.m.a_2<dw>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        com.pribevia.dispatcher.data.model.Feed unmanagedObject;
        io.realm.internal.m.a_2<dw> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new com.pribevia.dispatcher.data.model.Feed();
            cache.put(realmObject, new io.realm.internal.m.a_2<>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.a) {
            return (com.pribevia.dispatcher.data.model.Feed) cachedObject.b;
        } else {
            unmanagedObject = (com.pribevia.dispatcher.data.model.Feed) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        bw unmanagedCopy = (bw) unmanagedObject;
        bw realmSource = (bw) realmObject;
        // Unlike copy and update, the id is copied here too, because the target is a plain Feed
        // rather than a bv proxy.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$goodId(realmSource.realmGet$goodId());
        unmanagedCopy.realmSet$feedTitle(realmSource.realmGet$feedTitle());
        unmanagedCopy.realmSet$feedContent(realmSource.realmGet$feedContent());
        unmanagedCopy.realmSet$feedImg(realmSource.realmGet$feedImg());
        unmanagedCopy.realmSet$dateline(realmSource.realmGet$dateline());
        unmanagedCopy.realmSet$likeNum(realmSource.realmGet$likeNum());
        unmanagedCopy.realmSet$commentNum(realmSource.realmGet$commentNum());
        return unmanagedObject;
    }

    /**
     * Overwrites every field but id on an existing managed row; id is left out because it is the
     * key that matched the row, and on a managed object its setter throws once past the
     * proxyState.f() branch.
     */
    static com.pribevia.dispatcher.data.model.Feed update(dq realm, com.pribevia.dispatcher.data.model.Feed realmObject, com.pribevia.dispatcher.data.model.Feed newObject, Map<dw, io.realm.internal.m> cache) {
        bw realmObjectTarget = (bw) realmObject;
        bw realmObjectSource = (bw) newObject;
        realmObjectTarget.realmSet$goodId(realmObjectSource.realmGet$goodId());
        realmObjectTarget.realmSet$feedTitle(realmObjectSource.realmGet$feedTitle());
        realmObjectTarget.realmSet$feedContent(realmObjectSource.realmGet$feedContent());
        realmObjectTarget.realmSet$feedImg(realmObjectSource.realmGet$feedImg());
        realmObjectTarget.realmSet$dateline(realmObjectSource.realmGet$dateline());
        realmObjectTarget.realmSet$likeNum(realmObjectSource.realmGet$likeNum());
        realmObjectTarget.realmSet$commentNum(realmObjectSource.realmGet$commentNum());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Returns "Invalid object" when dx.isValid fails; otherwise it lists each field as
        // {name:value} inside GoodRecommendFeed = proxy[...], printing a null string as the text
        // null. Each string getter runs twice, once for the null test and once for the value.
        if (!dx.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GoodRecommendFeed = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goodId:");
        stringBuilder.append(realmGet$goodId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedTitle:");
        stringBuilder.append(realmGet$feedTitle() != null ? realmGet$feedTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedContent:");
        stringBuilder.append(realmGet$feedContent() != null ? realmGet$feedContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedImg:");
        stringBuilder.append(realmGet$feedImg() != null ? realmGet$feedImg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateline:");
        stringBuilder.append(realmGet$dateline());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likeNum:");
        stringBuilder.append(realmGet$likeNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{commentNum:");
        stringBuilder.append(realmGet$commentNum());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public dp<?> d() {
        return proxyState;
    }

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
        if (o == null || getClass() != o.getClass()) return false;

        bv aGoodRecommendFeed = (bv)o;

        String path = proxyState.a().i();
        String otherPath = aGoodRecommendFeed.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = proxyState.b().b().k();
        String otherTableName = aGoodRecommendFeed.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aGoodRecommendFeed.proxyState.b().c()) return false;

        return true;
    }

}
