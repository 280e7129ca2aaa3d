/*
 * Maps a FeedMessage model onto the "BusinessFeedForward" schema of nine columns and gives it
 * Realm-backed getters and setters. BusinessFeedForwardColumnInfo holds one column index per
 * field, and every accessor pairs one of those indices with the row held by proxyState. The static
 * helpers describe the expected schema, copy plain objects into a Realm or update a row that has
 * the same primary key, and build detached copies of managed objects. An instance needs a() to run
 * before any accessor, because columnInfo and proxyState stay null until then. Equality and
 * hashing depend on the realm path, the table name and the row index.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.FeedMessage;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class h extends FeedMessage
    implements RealmObjectProxy, i {

  /**
   * Holds the column index of each of the nine fields, so that accessors work with indices instead
   * of looking up field names on every call.
   */
  static final class BusinessFeedForwardColumnInfo extends ColumnInfo {

    long idIndex;
    long userIdIndex;
    long nickNameIndex;
    long feedIdIndex;
    long userAvatarIndex;
    long userVerifyIndex;
    long forwardFeedIdIndex;
    long contentIndex;
    long createTimeIndex;

    BusinessFeedForwardColumnInfo(OsSchemaInfo schemaInfo) {
      // The 9 passed here matches the nine lookups that follow and the nine fields added by the
      // schema builder.
      super(9);
      // The names looked up here must match the names given in createExpectedObjectSchemaInfo, or
      // the indices will not point at the intended columns.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("BusinessFeedForward");
      this.idIndex = a("id", objectSchemaInfo);
      this.userIdIndex = a("userId", objectSchemaInfo);
      this.nickNameIndex = a("nickName", objectSchemaInfo);
      this.feedIdIndex = a("feedId", objectSchemaInfo);
      this.userAvatarIndex = a("userAvatar", objectSchemaInfo);
      this.userVerifyIndex = a("userVerify", objectSchemaInfo);
      this.forwardFeedIdIndex = a("forwardFeedId", objectSchemaInfo);
      this.contentIndex = a("content", objectSchemaInfo);
      this.createTimeIndex = a("createTime", objectSchemaInfo);
    }

    // Copies all column indices from one column info to another.
    @Override
    protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both casts throw ClassCastException if either argument is another ColumnInfo subtype.
      final BusinessFeedForwardColumnInfo src = (BusinessFeedForwardColumnInfo) rawSrc;
      final BusinessFeedForwardColumnInfo dst = (BusinessFeedForwardColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.userIdIndex = src.userIdIndex;
      dst.nickNameIndex = src.nickNameIndex;
      dst.feedIdIndex = src.feedIdIndex;
      dst.userAvatarIndex = src.userAvatarIndex;
      dst.userVerifyIndex = src.userVerifyIndex;
      dst.forwardFeedIdIndex = src.forwardFeedIdIndex;
      dst.contentIndex = src.contentIndex;
      dst.createTimeIndex = src.createTimeIndex;
    }
  }

  /**
   * Built once, when the class is first loaded, and then shared by every caller of
   * getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  private static final List<String> fieldNames;

  static {
    // Lists the fields in the same order used by the column info constructor and by the schema
    // builder.
    List<String> fieldNameList = new ArrayList<String>();
    fieldNameList.add("id");
    fieldNameList.add("userId");
    fieldNameList.add("nickName");
    fieldNameList.add("feedId");
    fieldNameList.add("userAvatar");
    fieldNameList.add("userVerify");
    fieldNameList.add("forwardFeedId");
    fieldNameList.add("content");
    fieldNameList.add("createTime");
    fieldNames = Collections.unmodifiableList(fieldNameList);
  }

  /**
   * Stays null until a() runs; every accessor reads the indices from here.
   */
  private BusinessFeedForwardColumnInfo columnInfo;
  /**
   * Stays null until a() runs; every getter and setter dereferences it, so a() must run before any
   * accessor.
   */
  private ProxyState<FeedMessage> proxyState;

  h() {
    proxyState.g();
  }

  @Override
  public void a() {
    // A second call returns at once, so the column info and proxy state set up by the first call
    // are kept.
    if (proxyState != null) {
      return;
    }
    // The proxy takes its column info and four further values from the context object, so that
    // context must be filled in before a() runs, as copyOrUpdate does around new h().
    final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
    columnInfo = (BusinessFeedForwardColumnInfo) context.c();
    proxyState = new ProxyState<FeedMessage>(this);
    proxyState.a(context.a());
    proxyState.a(context.b());
    proxyState.a(context.d());
    proxyState.a(context.e());
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$id() {
    proxyState.a().g();
    // The stored value is read as a long and returned without narrowing.
    return (long) proxyState.b().f(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(long value) {
    // When proxyState.f() is false, the method never returns normally, because the throw below
    // always runs.
    if (proxyState.f()) {
      // default value of the primary key is always ignored.
      return;
    }

    // The id can therefore be given only when the row is created, as copy does through realm.a.
    proxyState.a().g();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$userId() {
    proxyState.a().g();
    return (long) proxyState.b().f(columnInfo.userIdIndex);
  }

  @Override
  public void realmSet$userId(long value) {
    // Each setter has two paths. When f() is true, the value is written with row.b().a(...,
    // row.c(), value, true), or it is silently dropped if c() is false. Otherwise the value is
    // written directly on the row.
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      // The write goes through the table from row.b(), keyed by row.c(), and not through the row's
      // own setter.
      final Row row = proxyState.b();
      row.b().a(columnInfo.userIdIndex, row.c(), value, true);
      return;
    }

    proxyState.a().g();
    proxyState.b().a(columnInfo.userIdIndex, value);
  }

  @Override
  public String realmGet$nickName() {
    proxyState.a().g();
    return proxyState.b().k(columnInfo.nickNameIndex);
  }

  @Override
  public void realmSet$nickName(String value) {
    // String setters add a null branch to the two-path pattern. Null goes to a separate call that
    // takes no value, while a non-null value is written as a string.
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.nickNameIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.nickNameIndex, row.c(), value, true);
      }
      return;
    }

    proxyState.a().g();
    // Null clears the column through c(index) and does not pass a null string to the setter.
    if (value == null) {
      proxyState.b().c(columnInfo.nickNameIndex);
    } else {
      proxyState.b().a(columnInfo.nickNameIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$feedId() {
    proxyState.a().g();
    return (long) proxyState.b().f(columnInfo.feedIdIndex);
  }

  @Override
  public void realmSet$feedId(long value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      row.b().a(columnInfo.feedIdIndex, row.c(), value, true);
      return;
    }

    proxyState.a().g();
    proxyState.b().a(columnInfo.feedIdIndex, value);
  }

  @Override
  public String realmGet$userAvatar() {
    proxyState.a().g();
    return proxyState.b().k(columnInfo.userAvatarIndex);
  }

  @Override
  public void realmSet$userAvatar(String value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.userAvatarIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.userAvatarIndex, row.c(), value, true);
      }
      return;
    }

    proxyState.a().g();
    if (value == null) {
      proxyState.b().c(columnInfo.userAvatarIndex);
    } else {
      proxyState.b().a(columnInfo.userAvatarIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$userVerify() {
    proxyState.a().g();
    // The stored value is read as a long and then narrowed with an int cast, so only its low 32
    // bits are returned.
    return (int) proxyState.b().f(columnInfo.userVerifyIndex);
  }

  @Override
  public void realmSet$userVerify(int value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      // The int argument is widened to long by overload resolution when it is passed to the same
      // call used for the long fields.
      row.b().a(columnInfo.userVerifyIndex, row.c(), value, true);
      return;
    }

    proxyState.a().g();
    proxyState.b().a(columnInfo.userVerifyIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$forwardFeedId() {
    proxyState.a().g();
    return (long) proxyState.b().f(columnInfo.forwardFeedIdIndex);
  }

  @Override
  public void realmSet$forwardFeedId(long value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      row.b().a(columnInfo.forwardFeedIdIndex, row.c(), value, true);
      return;
    }

    proxyState.a().g();
    proxyState.b().a(columnInfo.forwardFeedIdIndex, value);
  }

  @Override
  public String realmGet$content() {
    proxyState.a().g();
    return proxyState.b().k(columnInfo.contentIndex);
  }

  @Override
  public void realmSet$content(String value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.contentIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.contentIndex, row.c(), value, true);
      }
      return;
    }

    proxyState.a().g();
    if (value == null) {
      proxyState.b().c(columnInfo.contentIndex);
    } else {
      proxyState.b().a(columnInfo.contentIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$createTime() {
    proxyState.a().g();
    return (long) proxyState.b().f(columnInfo.createTimeIndex);
  }

  @Override
  public void realmSet$createTime(long value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      row.b().a(columnInfo.createTimeIndex, row.c(), value, true);
      return;
    }

    proxyState.a().g();
    proxyState.b().a(columnInfo.createTimeIndex, value);
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The table name returned by getTableName is "class_" followed by this schema name.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessFeedForward");
    // Only id gets true for the first two flags, which matches the primary-key lookup in
    // copyOrUpdate and the write-once rule in realmSet$id.
    builder.a("id", RealmFieldType.INTEGER, true, true, true);
    builder.a("userId", RealmFieldType.INTEGER, false, false, true);
    // The three STRING fields are the only ones whose last flag is false. They are also the only
    // fields whose setters have a null branch.
    builder.a("nickName", RealmFieldType.STRING, false, false, false);
    builder.a("feedId", RealmFieldType.INTEGER, false, false, true);
    builder.a("userAvatar", RealmFieldType.STRING, false, false, false);
    builder.a("userVerify", RealmFieldType.INTEGER, false, false, true);
    builder.a("forwardFeedId", RealmFieldType.INTEGER, false, false, true);
    builder.a("content", RealmFieldType.STRING, false, false, false);
    builder.a("createTime", RealmFieldType.INTEGER, false, false, true);
    return builder.a();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static BusinessFeedForwardColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new BusinessFeedForwardColumnInfo(schemaInfo);
  }

  public static String getTableName() {
    return "class_BusinessFeedForward";
  }

  public static FeedMessage copyOrUpdate(Realm realm, FeedMessage object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    // A managed object needs the two checks below. A plain object, or a proxy whose d().a() is
    // null, goes straight to the cache lookup.
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).d().a() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
      // Different c values make the method throw instead of copying.
      if (otherRealm.c != realm.c) {
        throw new IllegalArgumentException(
            "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // When i() matches on both realms, the object is returned as it is and nothing is copied.
      if (otherRealm.i().equals(realm.i())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
    // A source object that was already copied during this operation maps to the same result, so
    // shared references do not create duplicate rows.
    RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
    if (cachedProxy != null) {
      return (FeedMessage) cachedProxy;
    }
    FeedMessage realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.d(FeedMessage.class);
      // Searches the table's e() column for the source's id. A result of -1 means no row was
      // found.
      long rowIndex = table.b(table.e(), ((i) object).realmGet$id());
      if (rowIndex != -1L) {
        try {
          // The context is filled in just before new h() is built, so the new proxy's a() can take
          // its row and column info from it.
          objectContext.a(realm, table.f(rowIndex), realm.m().c(FeedMessage.class), false, Collections.<String> emptyList());
          realmObject = new io.realm.h();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          // The finally block makes objectContext.f() run even if building the proxy throws.
          objectContext.f();
        }
      } else {
        // For example, update is true but no row has id 42, so the rowIndex is -1 and the call
        // falls through to copy with a new row.
        canUpdate = false;
      }
    }

    if (canUpdate) {
      return update(realm, realmObject, object, cache);
    } else {
      return copy(realm, object, update, cache);
    }
  }

  public static FeedMessage copy(Realm realm, FeedMessage newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    // Copy checks the cache again because it can be called directly and not only from
    // copyOrUpdate.
    RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(newObject);
    if (cachedProxy != null) {
      return (FeedMessage) cachedProxy;
    }
    // The id is passed at creation, because realmSet$id throws on a managed proxy whose f() is
    // false. Only the other eight fields are copied afterwards.
    FeedMessage realmObject = realm.a(FeedMessage.class, ((i) newObject).realmGet$id(), false, Collections.<String>emptyList());
    // The cache entry is stored before the fields are copied, so a lookup that reaches the same
    // source during the copy gets this object back.
    cache.put(newObject, (RealmObjectProxy) realmObject);

    ((i) realmObject).realmSet$userId(((i) newObject).realmGet$userId());
    ((i) realmObject).realmSet$nickName(((i) newObject).realmGet$nickName());
    ((i) realmObject).realmSet$feedId(((i) newObject).realmGet$feedId());
    ((i) realmObject).realmSet$userAvatar(((i) newObject).realmGet$userAvatar());
    ((i) realmObject).realmSet$userVerify(((i) newObject).realmGet$userVerify());
    ((i) realmObject).realmSet$forwardFeedId(((i) newObject).realmGet$forwardFeedId());
    ((i) realmObject).realmSet$content(((i) newObject).realmGet$content());
    ((i) realmObject).realmSet$createTime(((i) newObject).realmGet$createTime());
    return realmObject;
  }

  public static FeedMessage createDetachedCopy(FeedMessage realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // For example, currentDepth 2 with maxDepth 1 returns null, and a null input also returns null
    // at any depth.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    FeedMessage unmanagedObject;
    // The first visit records the depth at which this object was reached, together with its new
    // unmanaged copy.
    if (cachedObject == null) {
      unmanagedObject = new FeedMessage();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse the cached copy unless it was reached at a greater depth.
      if (currentDepth >= cachedObject.a) {
        return (FeedMessage) cachedObject.b;
      }
      unmanagedObject = (FeedMessage) cachedObject.b;
      // The copy is reached again at a smaller depth, so its fields are copied again into the same
      // instance and the smaller depth is recorded. A cache entry at depth 3 reached again at
      // depth 1 becomes depth 1.
      cachedObject.a = currentDepth;
    }
    ((i) unmanagedObject).realmSet$id(((i) realmObject).realmGet$id());
    ((i) unmanagedObject).realmSet$userId(((i) realmObject).realmGet$userId());
    ((i) unmanagedObject).realmSet$nickName(((i) realmObject).realmGet$nickName());
    ((i) unmanagedObject).realmSet$feedId(((i) realmObject).realmGet$feedId());
    ((i) unmanagedObject).realmSet$userAvatar(((i) realmObject).realmGet$userAvatar());
    ((i) unmanagedObject).realmSet$userVerify(((i) realmObject).realmGet$userVerify());
    ((i) unmanagedObject).realmSet$forwardFeedId(((i) realmObject).realmGet$forwardFeedId());
    ((i) unmanagedObject).realmSet$content(((i) realmObject).realmGet$content());
    ((i) unmanagedObject).realmSet$createTime(((i) realmObject).realmGet$createTime());
    // All nine fields are copied, including id, because the target is a plain FeedMessage and not
    // a managed proxy.
    return unmanagedObject;
  }

  /**
   * Overwrites the eight non-key fields of a row already found by its id. The id is left alone
   * because it already matches, and realmSet$id would throw on it.
   */
  static FeedMessage update(Realm realm, FeedMessage realmObject, FeedMessage newObject, Map<RealmModel, RealmObjectProxy> cache) {
    ((i) realmObject).realmSet$userId(((i) newObject).realmGet$userId());
    ((i) realmObject).realmSet$nickName(((i) newObject).realmGet$nickName());
    ((i) realmObject).realmSet$feedId(((i) newObject).realmGet$feedId());
    ((i) realmObject).realmSet$userAvatar(((i) newObject).realmGet$userAvatar());
    ((i) realmObject).realmSet$userVerify(((i) newObject).realmGet$userVerify());
    ((i) realmObject).realmSet$forwardFeedId(((i) newObject).realmGet$forwardFeedId());
    ((i) realmObject).realmSet$content(((i) newObject).realmGet$content());
    ((i) realmObject).realmSet$createTime(((i) newObject).realmGet$createTime());
    // The same managed instance that was passed in is returned, now holding the new values.
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An invalid object prints a fixed string and none of its getters are called.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // The output looks like "BusinessFeedForward = proxy[{id:1},{userId:7},...,{createTime:0}]",
    // with null strings printed as "null".
    StringBuilder stringBuilder = new StringBuilder("BusinessFeedForward = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{userId:");
    stringBuilder.append(realmGet$userId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{nickName:");
    stringBuilder.append(realmGet$nickName() != null ? realmGet$nickName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{feedId:");
    stringBuilder.append(realmGet$feedId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{userAvatar:");
    stringBuilder.append(realmGet$userAvatar() != null ? realmGet$userAvatar() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{userVerify:");
    stringBuilder.append(realmGet$userVerify());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{forwardFeedId:");
    stringBuilder.append(realmGet$forwardFeedId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{content:");
    stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{createTime:");
    stringBuilder.append(realmGet$createTime());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> d() {
    // copyOrUpdate calls d() on other proxies to reach their proxy state and compare realms.
    return proxyState;
  }

  @Override
  public int hashCode() {
    // Combines the same three values that equals compares, so proxies that are equal also hash the
    // same.
    String realmName = proxyState.a().i();
    String tableName = proxyState.b().b().k();
    long rowIndex = proxyState.b().c();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into 32 bits by XOR-ing its upper half into its lower half. For
    // example, a row index of 5 adds 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass() is used, not instanceof, so any subclass of h is never equal to an h.
    if (o == null || getClass() != o.getClass()) return false;

    h aBusinessFeedForward = (h)o;

    String path = proxyState.a().i();
    String otherPath = aBusinessFeedForward.proxyState.a().i();
    // Two null paths count as equal, while a null path against a non-null one does not. The table
    // name check below follows the same rule.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.b().b().k();
    String otherTableName = aBusinessFeedForward.proxyState.b().b().k();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // When path and table name match, the row index alone decides equality.
    if (proxyState.b().c() != aBusinessFeedForward.proxyState.b().c()) {
      return false;
    }

    return true;
  }

}
