/*
 * Backs the Article model with a row in the BusinessFeedArticle table of a Realm. The nested
 * column-info class looks up each column index by name in the live schema. The proxy's getters and
 * setters then read and write the bound row through those indices. Static helpers move data
 * between unmanaged Article objects and managed rows. copyOrUpdate is the entry point for storing:
 * it returns an object already managed at the same path, reuses a cached result, updates the row
 * with the same id, or falls through to copy, which creates a row. createDetachedCopy goes the
 * other way and builds a plain Article.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.Article;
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

public class BusinessFeedArticleRealmProxy extends Article
        implements RealmObjectProxy, ContentRealmInterface {

    /**
     * Holds the column index of each persisted field, looked up by name so the accessors do not
     * depend on where each column sits in the table.
     */
    static final class BusinessFeedArticleColumnInfo extends ColumnInfo {
        long idIndex;
        long statusIndex;
        long viewCountIndex;
        long contentIndex;

        BusinessFeedArticleColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed here equals the four columns added below.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BusinessFeedArticle");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", objectSchemaInfo);
            this.viewCountIndex = addColumnDetails("viewCount", objectSchemaInfo);
            this.contentIndex = addColumnDetails("content", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final BusinessFeedArticleColumnInfo src1 = (BusinessFeedArticleColumnInfo) src;
            final BusinessFeedArticleColumnInfo dst1 = (BusinessFeedArticleColumnInfo) dst;
            dst1.idIndex = src1.idIndex;
            dst1.statusIndex = src1.statusIndex;
            dst1.viewCountIndex = src1.viewCountIndex;
            dst1.contentIndex = src1.contentIndex;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor below
     * dereferences them.
     */
    private BusinessFeedArticleColumnInfo columnInfo;
    private ProxyState<Article> proxyState;

    /**
     * Built once when the class loads; it describes the columns this proxy expects, and
     * getExpectedObjectSchemaInfo returns it.
     */
    private static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    static {
        // Field names in column order, published as an unmodifiable list so callers cannot change
        // the shared instance.
        List<String> tmp = new ArrayList<String>();
        tmp.add("id"); tmp.add("status"); tmp.add("viewCount"); tmp.add("content");
        fieldNames = Collections.unmodifiableList(tmp);
    }
    private static final List<String> fieldNames;

    BusinessFeedArticleRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.columnInfo = (BusinessFeedArticleColumnInfo) context.getColumnInfo();
            this.proxyState = new ProxyState<Article>(this);
            proxyState.setRealm$realm(context.getRealm());
            proxyState.setRow$realm(context.getRow());
            proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    public static String getTableName() {
        return "class_BusinessFeedArticle";
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {

        // Per property, the flags mark id as primary key, indexed and required; status and
        // viewCount as required integers; and content as a nullable string.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessFeedArticle");
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("status", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("viewCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("content", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static BusinessFeedArticleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BusinessFeedArticleColumnInfo(schemaInfo);
    }

    /**
     * Copies the object into the given Realm; when update is set and a row with the same
     * primary key exists, that row is updated instead.
     */
    public static Article copyOrUpdate(Realm realm, Article object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned unchanged. One owned
        // by a Realm on another thread is rejected before anything is written.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so a second visit to the same object within one
        // call graph returns the proxy made on the first.
        RealmObjectProxy cachedProxy = cache.get(object);

        if (cachedProxy != null) {
            return (Article) cachedProxy;
        } else {
            Article realmObject = null;
            boolean canUpdate = update;
            // With update, the table is searched for a row whose primary key equals the object's
            // id. NO_MATCH falls back to a plain copy: id 42 with no row 42 creates a new row.
            if (canUpdate) {
                Table table = realm.getTable(Article.class);
                long pkColumnIndex = table.getPrimaryKey();
                long rowIndex = table.findFirstLong(pkColumnIndex, ((ContentRealmInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    // The context is filled just long enough for the new proxy to bind to the
                    // found row. It is cleared in finally so a failure does not leave it set for
                    // the next object on this thread.
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Article.class), false, Collections.<String> emptyList());
                        realmObject = new BusinessFeedArticleRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    public static Article copy(Realm realm, Article newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Article) cachedRealmObject;
        } else {
            // The row is created with the id as its primary key, so id is not copied below;
            // calling realmSet$id on the finished proxy would throw.
            Article realmObject = realm.createObjectInternal(Article.class,
                    ((ContentRealmInterface) newObject).realmGet$id(),
                    false,
                    Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ContentRealmInterface realmObjectSource = (ContentRealmInterface) newObject;
            ContentRealmInterface realmObjectCopy = (ContentRealmInterface) realmObject;

            realmObjectCopy.realmSet$status(realmObjectSource.realmGet$status());
            realmObjectCopy.realmSet$viewCount(realmObjectSource.realmGet$viewCount());
            realmObjectCopy.realmSet$content(realmObjectSource.realmGet$content());
            return realmObject;
        }
    }

    /**
     * Returns null past maxDepth or for null input. A copy cached at the same or a shallower depth
     * is reused as is. One cached deeper is refilled and its minDepth lowered: cached at depth 2
     * and now met at depth 1, its fields are copied again and minDepth becomes 1.
     */
    public static Article createDetachedCopy(Article realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Article unmanagedObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (Article) cachedObject.object;
            }
            unmanagedObject = (Article) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new Article();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ContentRealmInterface unmanagedCopy = (ContentRealmInterface) unmanagedObject;
        ContentRealmInterface realmSource = (ContentRealmInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$viewCount(realmSource.realmGet$viewCount());
        unmanagedCopy.realmSet$content(realmSource.realmGet$content());
        return unmanagedObject;
    }

    /**
     * Writes every field except id, which already matches because the row was found by that id.
     */
    static Article update(Realm realm, Article realmObject, Article newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ContentRealmInterface realmObjectTarget = (ContentRealmInterface) realmObject;
        ContentRealmInterface realmObjectSource = (ContentRealmInterface) newObject;
        realmObjectTarget.realmSet$status(realmObjectSource.realmGet$status());
        realmObjectTarget.realmSet$viewCount(realmObjectSource.realmGet$viewCount());
        realmObjectTarget.realmSet$content(realmObjectSource.realmGet$content());
        return realmObject;
    }

    @Override
    public String realmGet$content() {
        // Each getter first calls checkIfValid, which throws if the Realm can no longer be read on
        // this thread, before touching the row.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.contentIndex);
    }

    @Override
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public int realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        // Integer columns hold 64-bit longs, so the cast keeps only the low 32 bits of a larger
        // stored value.
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusIndex);
    }

    @Override
    public int realmGet$viewCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.viewCountIndex);
    }

    @Override
    public void realmSet$content(String value) {
        // During construction the value is written as a default, and only when defaults are
        // accepted; otherwise it is dropped. After construction the row is written directly.
        if (proxyState.isUnderConstruction()) {
            // While the object is being created, values are only written as defaults when accepted.
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.contentIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.contentIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.contentIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.contentIndex, value);
            }
        }
    }

    @Override
    public void realmSet$id(long value) {
        // Under construction the call does nothing because createObjectInternal already set the
        // key. Afterwards every call throws.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$status(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.statusIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.statusIndex, value);
        }
    }

    @Override
    public void realmSet$viewCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.viewCountIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.viewCountIndex, value);
        }
    }

    @Override
    public String toString() {
        // A deleted or closed object yields fixed text, so no getter reads a dead row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BusinessFeedArticle = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewCount:");
        stringBuilder.append(realmGet$viewCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        // A null content prints as the word null.
        stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Built from the realm path, table name and row index, which are the same three values
        // equals compares. Two proxies of one row therefore hash alike. The 64-bit row index is
        // folded to 32 bits by XOR of its halves.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of this exact class can be equal. Equality means the same Realm path, table
        // and row index, not equal field values.
        if (o == null || getClass() != o.getClass()) return false;

        BusinessFeedArticleRealmProxy aBusinessFeedArticle = (BusinessFeedArticleRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aBusinessFeedArticle.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBusinessFeedArticle.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aBusinessFeedArticle.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
