/*
 * Maps the BusinessFeedAction model onto a Realm table of thirteen columns. Each realmGet$
 * accessor reads a column of the Row that proxyState hands out, and each realmSet$ accessor writes
 * one, using column indices that BusinessFeedActionColumnInfo looks up by field name in the
 * schema. The static methods move whole objects. copyOrUpdate chooses between update, for a row
 * already found by its id, and copy, which creates a new row. createDetachedCopy builds a plain
 * object down to a depth limit. A cache map passed through these calls makes each source object
 * resolve to one result. The accessors dereference proxyState and columnInfo, so a() must have
 * filled them first.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.BusinessFeedAction;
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

@SuppressWarnings("all")
public class BusinessFeedActionRealmProxy extends BusinessFeedAction
    implements RealmObjectProxy, BusinessFeedActionProxyInterface {

  /**
   * Holds one column index per persisted field, resolved by name so that accessors address columns
   * by number rather than by string.
   */
  static final class BusinessFeedActionColumnInfo extends ColumnInfo {
    long idIndex;
    long feedIdIndex;
    long actionIndex;
    long statusIndex;
    long tryCountIndex;
    long timestampIndex;
    long feedUserIdIndex;
    long feedTypeIndex;
    long feedBriefIndex;
    long replyTypeIndex;
    long replyDetailIndex;
    long replyUserIdIndex;
    long replyUserNameIndex;

    BusinessFeedActionColumnInfo(OsSchemaInfo schemaInfo) {
      // The count of 13 matches the thirteen indices below and the thirteen names in FIELD_NAMES.
      super(13);
      // Every index lookup below reads from this single object schema, so a field missing from the
      // "BusinessFeedAction" schema affects only its own lookup.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("BusinessFeedAction");
      this.idIndex = a("id", objectSchemaInfo);
      this.feedIdIndex = a("feedId", objectSchemaInfo);
      this.actionIndex = a("action", objectSchemaInfo);
      this.statusIndex = a("status", objectSchemaInfo);
      this.tryCountIndex = a("tryCount", objectSchemaInfo);
      this.timestampIndex = a("timestamp", objectSchemaInfo);
      this.feedUserIdIndex = a("feedUserId", objectSchemaInfo);
      this.feedTypeIndex = a("feedType", objectSchemaInfo);
      this.feedBriefIndex = a("feedBrief", objectSchemaInfo);
      this.replyTypeIndex = a("replyType", objectSchemaInfo);
      this.replyDetailIndex = a("replyDetail", objectSchemaInfo);
      this.replyUserIdIndex = a("replyUserId", objectSchemaInfo);
      this.replyUserNameIndex = a("replyUserName", objectSchemaInfo);
    }

    @Override
    protected final void a(ColumnInfo src, ColumnInfo dst) {
      final BusinessFeedActionColumnInfo srcInfo = (BusinessFeedActionColumnInfo) src;
      final BusinessFeedActionColumnInfo dstInfo = (BusinessFeedActionColumnInfo) dst;
      dstInfo.idIndex = srcInfo.idIndex;
      dstInfo.feedIdIndex = srcInfo.feedIdIndex;
      dstInfo.actionIndex = srcInfo.actionIndex;
      dstInfo.statusIndex = srcInfo.statusIndex;
      dstInfo.tryCountIndex = srcInfo.tryCountIndex;
      dstInfo.timestampIndex = srcInfo.timestampIndex;
      dstInfo.feedUserIdIndex = srcInfo.feedUserIdIndex;
      dstInfo.feedTypeIndex = srcInfo.feedTypeIndex;
      dstInfo.feedBriefIndex = srcInfo.feedBriefIndex;
      dstInfo.replyTypeIndex = srcInfo.replyTypeIndex;
      dstInfo.replyDetailIndex = srcInfo.replyDetailIndex;
      dstInfo.replyUserIdIndex = srcInfo.replyUserIdIndex;
      dstInfo.replyUserNameIndex = srcInfo.replyUserNameIndex;
    }
  }

  /**
   * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  private static final List<String> FIELD_NAMES;

  static {
    // Names are added in the same order as the column indices and the schema builder calls.
    // Wrapping the list as unmodifiable stops callers from altering the shared static list.
    List<String> fieldNames = new ArrayList<>();
    fieldNames.add("id");
    fieldNames.add("feedId");
    fieldNames.add("action");
    fieldNames.add("status");
    fieldNames.add("tryCount");
    fieldNames.add("timestamp");
    fieldNames.add("feedUserId");
    fieldNames.add("feedType");
    fieldNames.add("feedBrief");
    fieldNames.add("replyType");
    fieldNames.add("replyDetail");
    fieldNames.add("replyUserId");
    fieldNames.add("replyUserName");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  private BusinessFeedActionColumnInfo columnInfo;
  private ProxyState<BusinessFeedAction> proxyState;

  BusinessFeedActionRealmProxy() {
    // proxyState is declared without an initializer, so this call relies on the field already
    // having a value by the time the constructor body runs.
    proxyState.g();
  }

  @Override
  public void a() {
    // The null check makes initialization run once; later calls keep the first state, columnInfo
    // and context values.
    if (proxyState == null) {
      final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
      // The context must carry a BusinessFeedActionColumnInfo, otherwise this cast throws
      // ClassCastException.
      columnInfo = (BusinessFeedActionColumnInfo)context.c();
      proxyState = new ProxyState<BusinessFeedAction>(this);
      proxyState.a(context.a());
      proxyState.a(context.b());
      proxyState.a(context.d());
      proxyState.a(context.e());
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$id() {
    // Every getter and the plain-path setters make this same call before touching the Row, so all
    // field access passes through one common step.
    proxyState.a().g();
    // Returns the string stored in the id column. The value is whatever copy passed to realm.a
    // when the row was created, since no setter path ever writes it.
    return proxyState.b().k(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(String value) {
    // When f() is true the new value is dropped silently. Otherwise the method always throws, so
    // id can only be set at creation time.
    if (proxyState.f()) {
      // Primary key field is not editable
      return;
    } else {
      proxyState.a().g();
      throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$feedId() {
    proxyState.a().g();
    // Reads the column as a long. No cast is needed because feedId is declared as long.
    return (long) proxyState.b().f(columnInfo.feedIdIndex);
  }

  @Override
  public void realmSet$feedId(long value) {
    // Every non-id setter splits the same way on f(). In the f() branch, a false c() makes the
    // write a no-op. Otherwise the write goes through the Row's b() with the row's own c() value,
    // instead of through the Row directly.
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      row.b().a(columnInfo.feedIdIndex, row.c(), value, true);
    } else {
      proxyState.a().g();
      proxyState.b().a(columnInfo.feedIdIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$action() {
    proxyState.a().g();
    // Narrows the stored long to int, so only the low 32 bits survive. For example, a stored
    // 4294967297 reads back as 1.
    return (int) proxyState.b().f(columnInfo.actionIndex);
  }

  @Override
  public void realmSet$action(int value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      row.b().a(columnInfo.actionIndex, row.c(), value, true);
    } else {
      proxyState.a().g();
      proxyState.b().a(columnInfo.actionIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$status() {
    proxyState.a().g();
    return (int) proxyState.b().f(columnInfo.statusIndex);
  }

  @Override
  public void realmSet$status(int value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      row.b().a(columnInfo.statusIndex, row.c(), value, true);
    } else {
      proxyState.a().g();
      proxyState.b().a(columnInfo.statusIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$tryCount() {
    proxyState.a().g();
    // Like action, status and feedType, tryCount is narrowed from the stored long, so values
    // outside the int range wrap.
    return (int) proxyState.b().f(columnInfo.tryCountIndex);
  }

  @Override
  public void realmSet$tryCount(int value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      row.b().a(columnInfo.tryCountIndex, row.c(), value, true);
    } else {
      proxyState.a().g();
      proxyState.b().a(columnInfo.tryCountIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$timestamp() {
    proxyState.a().g();
    // timestamp keeps the full long read, with no narrowing.
    return (long) proxyState.b().f(columnInfo.timestampIndex);
  }

  @Override
  public void realmSet$timestamp(long value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      row.b().a(columnInfo.timestampIndex, row.c(), value, true);
    } else {
      proxyState.a().g();
      proxyState.b().a(columnInfo.timestampIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$feedUserId() {
    proxyState.a().g();
    return (long) proxyState.b().f(columnInfo.feedUserIdIndex);
  }

  @Override
  public void realmSet$feedUserId(long value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      row.b().a(columnInfo.feedUserIdIndex, row.c(), value, true);
    } else {
      proxyState.a().g();
      proxyState.b().a(columnInfo.feedUserIdIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$feedType() {
    proxyState.a().g();
    return (int) proxyState.b().f(columnInfo.feedTypeIndex);
  }

  @Override
  public void realmSet$feedType(int value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      row.b().a(columnInfo.feedTypeIndex, row.c(), value, true);
    } else {
      proxyState.a().g();
      proxyState.b().a(columnInfo.feedTypeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$feedBrief() {
    proxyState.a().g();
    return proxyState.b().k(columnInfo.feedBriefIndex);
  }

  @Override
  public void realmSet$feedBrief(String value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      // A null value takes the overload that has no value argument. The three string setters are
      // the only ones with a null branch, because the int and long parameters cannot be null.
      if (value == null) {
        row.b().a(columnInfo.feedBriefIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.feedBriefIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().g();
      if (value == null) {
        // In the plain path, null goes to the Row's c(index) call rather than to the value-taking
        // a(index, value).
        proxyState.b().c(columnInfo.feedBriefIndex);
      } else {
        proxyState.b().a(columnInfo.feedBriefIndex, value);
      }
    }
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$replyType() {
    proxyState.a().g();
    return (int) proxyState.b().f(columnInfo.replyTypeIndex);
  }

  @Override
  public void realmSet$replyType(int value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      row.b().a(columnInfo.replyTypeIndex, row.c(), value, true);
    } else {
      proxyState.a().g();
      proxyState.b().a(columnInfo.replyTypeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$replyDetail() {
    proxyState.a().g();
    // Returns the replyDetail string exactly as stored, which may be null because its setter
    // accepts null.
    return proxyState.b().k(columnInfo.replyDetailIndex);
  }

  @Override
  public void realmSet$replyDetail(String value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.replyDetailIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.replyDetailIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().g();
      if (value == null) {
        proxyState.b().c(columnInfo.replyDetailIndex);
      } else {
        proxyState.b().a(columnInfo.replyDetailIndex, value);
      }
    }
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$replyUserId() {
    proxyState.a().g();
    // Reads replyUserId as a full long, the same as feedId and feedUserId.
    return (long) proxyState.b().f(columnInfo.replyUserIdIndex);
  }

  @Override
  public void realmSet$replyUserId(long value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      row.b().a(columnInfo.replyUserIdIndex, row.c(), value, true);
    } else {
      proxyState.a().g();
      proxyState.b().a(columnInfo.replyUserIdIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$replyUserName() {
    proxyState.a().g();
    // Returns the stored replyUserName, which may be null. toString prints the text "null" for
    // that case.
    return proxyState.b().k(columnInfo.replyUserNameIndex);
  }

  @Override
  public void realmSet$replyUserName(String value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.replyUserNameIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.replyUserNameIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().g();
      if (value == null) {
        proxyState.b().c(columnInfo.replyUserNameIndex);
      } else {
        proxyState.b().a(columnInfo.replyUserNameIndex, value);
      }
    }
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Declares the expected layout in the same field order as FIELD_NAMES. Only id has its first
    // two flags set, and id is also the value that copyOrUpdate searches by.
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessFeedAction");
    builder.a("id", RealmFieldType.STRING, true, true, false);
    // The final flag is true for every INTEGER column and false for every STRING column. This
    // matches the string setters being the only ones that write null.
    builder.a("feedId", RealmFieldType.INTEGER, false, false, true);
    builder.a("action", RealmFieldType.INTEGER, false, false, true);
    builder.a("status", RealmFieldType.INTEGER, false, false, true);
    builder.a("tryCount", RealmFieldType.INTEGER, false, false, true);
    builder.a("timestamp", RealmFieldType.INTEGER, false, false, true);
    builder.a("feedUserId", RealmFieldType.INTEGER, false, false, true);
    builder.a("feedType", RealmFieldType.INTEGER, false, false, true);
    builder.a("feedBrief", RealmFieldType.STRING, false, false, false);
    builder.a("replyType", RealmFieldType.INTEGER, false, false, true);
    builder.a("replyDetail", RealmFieldType.STRING, false, false, false);
    builder.a("replyUserId", RealmFieldType.INTEGER, false, false, true);
    builder.a("replyUserName", RealmFieldType.STRING, false, false, false);
    return builder.a();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static BusinessFeedActionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new BusinessFeedActionColumnInfo(schemaInfo);
  }

  public static String getTableName() {
    // The table name is the model name with a "class_" prefix.
    return "class_BusinessFeedAction";
  }

  public static BusinessFeedAction copyOrUpdate(Realm realm, BusinessFeedAction object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    // Only managed objects have a realm behind d().a(). Plain objects skip this block and are
    // always copied or updated below.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).d().a() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
      // Two realms whose c fields differ are rejected outright; the exception text speaks of
      // objects from other threads.
      if (otherRealm.c != realm.c) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // An object already stored in a realm with the same path is returned as is, and no copy is
      // made.
      if (otherRealm.i().equals(realm.i())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
    // The cache lets repeated references to one source object within a single copy pass reuse the
    // first result.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (BusinessFeedAction) cachedRealmObject;
    }

    BusinessFeedActionRealmProxy realmObject = null;
    boolean canUpdate = update;
    // For example, with update true and id "x1": if no row has that id, rowIndex is -1 and the
    // object is copied into a new row. If "x1" is found at row 5, a proxy for that row is cached
    // and then overwritten through update.
    if (canUpdate) {
      Table table = realm.d(BusinessFeedAction.class);
      long pkColumnIndex = table.e();
      String value = ((BusinessFeedActionProxyInterface) object).realmGet$id();
      long rowIndex;
      // A null id uses the table's l(column) lookup, while a non-null id uses a(column, value).
      // Both return -1 when no row matches.
      if (value == null) {
        rowIndex = table.l(pkColumnIndex);
      } else {
        rowIndex = table.a(pkColumnIndex, value);
      }
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          // The object context is loaded with this realm, the found row and this class's column
          // info before the proxy is constructed, so the new proxy is created while the context
          // describes that row.
          objectContext.a(realm, table.f(rowIndex), realm.m().c(BusinessFeedAction.class), false,
              Collections.<String>emptyList());
          realmObject = new BusinessFeedActionRealmProxy();
          cache.put(object, realmObject);
        } finally {
          // The finally block pairs f() with the earlier a() call even if constructing the proxy
          // throws.
          objectContext.f();
        }
      }
    }

    // canUpdate is false whenever update was false or the id lookup found no row. Either way, copy
    // receives the original update flag.
    return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
  }

  public static BusinessFeedAction copy(Realm realm, BusinessFeedAction newObject, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    BusinessFeedAction realmObject;
    if (cachedRealmObject != null) {
      realmObject = (BusinessFeedAction) cachedRealmObject;
    } else {
      // The new row is created with the source's id, because realmSet$id cannot change it
      // afterwards. That is why the field copies below skip id.
      realmObject = realm.a(BusinessFeedAction.class, ((BusinessFeedActionProxyInterface) newObject).realmGet$id(),
          false, Collections.<String>emptyList());
      // The new object is cached before its fields are filled, so a later lookup of the same
      // source during this pass finds it.
      cache.put(newObject, (RealmObjectProxy) realmObject);

      BusinessFeedActionProxyInterface realmObjectSource = (BusinessFeedActionProxyInterface) newObject;
      BusinessFeedActionProxyInterface realmObjectCopy = (BusinessFeedActionProxyInterface) realmObject;
      realmObjectCopy.realmSet$feedId(realmObjectSource.realmGet$feedId());
      realmObjectCopy.realmSet$action(realmObjectSource.realmGet$action());
      realmObjectCopy.realmSet$status(realmObjectSource.realmGet$status());
      realmObjectCopy.realmSet$tryCount(realmObjectSource.realmGet$tryCount());
      realmObjectCopy.realmSet$timestamp(realmObjectSource.realmGet$timestamp());
      realmObjectCopy.realmSet$feedUserId(realmObjectSource.realmGet$feedUserId());
      realmObjectCopy.realmSet$feedType(realmObjectSource.realmGet$feedType());
      realmObjectCopy.realmSet$feedBrief(realmObjectSource.realmGet$feedBrief());
      realmObjectCopy.realmSet$replyType(realmObjectSource.realmGet$replyType());
      realmObjectCopy.realmSet$replyDetail(realmObjectSource.realmGet$replyDetail());
      realmObjectCopy.realmSet$replyUserId(realmObjectSource.realmGet$replyUserId());
      realmObjectCopy.realmSet$replyUserName(realmObjectSource.realmGet$replyUserName());
    }
    return realmObject;
  }

  public static BusinessFeedAction createDetachedCopy(BusinessFeedAction realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    BusinessFeedAction unmanagedObject;
    // Returns null once currentDepth exceeds maxDepth or the source is null. For example, depth 2
    // with a limit of 1 yields null.
    if (currentDepth <= maxDepth && realmObject != null) {
      RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
      if (cachedObject == null) {
        unmanagedObject = new BusinessFeedAction();
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
      } else {
        // Reuse the cached copy unless it was made at a greater depth
        if (currentDepth >= cachedObject.a) {
          // For example, a copy cached at depth 1 and reached again at depth 2 is returned
          // untouched. A copy cached at depth 3 and reached at depth 1 falls through and is
          // refilled.
          return (BusinessFeedAction) cachedObject.b;
        }
        unmanagedObject = (BusinessFeedAction) cachedObject.b;
        cachedObject.a = currentDepth;
      }
      BusinessFeedActionProxyInterface unmanagedCopy = (BusinessFeedActionProxyInterface) unmanagedObject;
      BusinessFeedActionProxyInterface realmSource = (BusinessFeedActionProxyInterface) realmObject;
      // Unlike copy and update, the detached copy also sets id, because the target is a plain
      // BusinessFeedAction and not a proxy.
      unmanagedCopy.realmSet$id(realmSource.realmGet$id());
      unmanagedCopy.realmSet$feedId(realmSource.realmGet$feedId());
      unmanagedCopy.realmSet$action(realmSource.realmGet$action());
      unmanagedCopy.realmSet$status(realmSource.realmGet$status());
      unmanagedCopy.realmSet$tryCount(realmSource.realmGet$tryCount());
      unmanagedCopy.realmSet$timestamp(realmSource.realmGet$timestamp());
      unmanagedCopy.realmSet$feedUserId(realmSource.realmGet$feedUserId());
      unmanagedCopy.realmSet$feedType(realmSource.realmGet$feedType());
      unmanagedCopy.realmSet$feedBrief(realmSource.realmGet$feedBrief());
      unmanagedCopy.realmSet$replyType(realmSource.realmGet$replyType());
      unmanagedCopy.realmSet$replyDetail(realmSource.realmGet$replyDetail());
      unmanagedCopy.realmSet$replyUserId(realmSource.realmGet$replyUserId());
      unmanagedCopy.realmSet$replyUserName(realmSource.realmGet$replyUserName());
    } else {
      unmanagedObject = null;
    }
    return unmanagedObject;
  }

  /**
   * Overwrites every non-id field of an existing managed object with the source's values and
   * returns that same object. The primary key stays as found by copyOrUpdate.
   */
  static BusinessFeedAction update(Realm realm, BusinessFeedAction realmObject, BusinessFeedAction newObject,
      Map<RealmModel, RealmObjectProxy> cache) {
    BusinessFeedActionProxyInterface realmObjectTarget = (BusinessFeedActionProxyInterface) realmObject;
    BusinessFeedActionProxyInterface realmObjectSource = (BusinessFeedActionProxyInterface) newObject;
    realmObjectTarget.realmSet$feedId(realmObjectSource.realmGet$feedId());
    realmObjectTarget.realmSet$action(realmObjectSource.realmGet$action());
    realmObjectTarget.realmSet$status(realmObjectSource.realmGet$status());
    realmObjectTarget.realmSet$tryCount(realmObjectSource.realmGet$tryCount());
    realmObjectTarget.realmSet$timestamp(realmObjectSource.realmGet$timestamp());
    realmObjectTarget.realmSet$feedUserId(realmObjectSource.realmGet$feedUserId());
    realmObjectTarget.realmSet$feedType(realmObjectSource.realmGet$feedType());
    realmObjectTarget.realmSet$feedBrief(realmObjectSource.realmGet$feedBrief());
    realmObjectTarget.realmSet$replyType(realmObjectSource.realmGet$replyType());
    realmObjectTarget.realmSet$replyDetail(realmObjectSource.realmGet$replyDetail());
    realmObjectTarget.realmSet$replyUserId(realmObjectSource.realmGet$replyUserId());
    realmObjectTarget.realmSet$replyUserName(realmObjectSource.realmGet$replyUserName());
    return realmObject;
  }

  @Override
  public String toString() {
    // An invalid object prints as "Invalid object". Otherwise the output has the form
    // "BusinessFeedAction = proxy[{id:a1},{feedId:7},...]", and null strings print as the text
    // "null".
    return !RealmObject.isValid(this) ? "Invalid object"
        : new StringBuilder("BusinessFeedAction = proxy[").append("{id:")
        .append(realmGet$id() != null ? realmGet$id() : "null").append("}").append(",").append("{feedId:")
        .append(realmGet$feedId()).append("}").append(",").append("{action:").append(realmGet$action())
        .append("}").append(",").append("{status:").append(realmGet$status()).append("}").append(",")
        .append("{tryCount:").append(realmGet$tryCount()).append("}").append(",").append("{timestamp:")
        .append(realmGet$timestamp()).append("}").append(",").append("{feedUserId:")
        .append(realmGet$feedUserId()).append("}").append(",").append("{feedType:").append(realmGet$feedType())
        .append("}").append(",").append("{feedBrief:")
        .append(realmGet$feedBrief() != null ? realmGet$feedBrief() : "null").append("}").append(",")
        .append("{replyType:").append(realmGet$replyType()).append("}").append(",").append("{replyDetail:")
        .append(realmGet$replyDetail() != null ? realmGet$replyDetail() : "null").append("}").append(",")
        .append("{replyUserId:").append(realmGet$replyUserId()).append("}").append(",")
        .append("{replyUserName:").append(realmGet$replyUserName() != null ? realmGet$replyUserName() : "null")
        .append("}").append("]").toString();
  }

  @SuppressWarnings("cast")
  @Override
  public ProxyState<?> d() {
    return proxyState;
  }

  @Override
  public boolean equals(Object o) {
    // Equality requires the exact same class, then the same realm path, table name and row value
    // from the Row's c(). Two proxies for one row therefore compare equal even when they are
    // different instances.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    BusinessFeedActionRealmProxy aBusinessFeedAction = (BusinessFeedActionRealmProxy)o;

    String path = proxyState.a().i();
    String otherPath = aBusinessFeedAction.proxyState.a().i();
    // The null-safe comparison treats two null paths as equal and one null path as different.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.b().b().k();
    String otherTableName = aBusinessFeedAction.proxyState.b().b().k();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
        return false;

    if (proxyState.b().c() != aBusinessFeedAction.proxyState.b().c()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same three values that equals compares, so equal proxies always produce equal
    // hash codes.
    String realmName = proxyState.a().i();
    String tableName = proxyState.b().b().k();
    long rowIndex = proxyState.b().c();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the high 32 bits of the long into the low ones. For example, rowIndex 5 contributes 5,
    // and 4294967296 contributes 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

}
