/*
 * Maps a BusinessmanConversation onto a row of ten columns, with chatId as the key used to create
 * and find rows. The getters and setters go through columnInfo and proxyState, which a() fills
 * from the context object in BaseRealm.f. copyOrUpdate returns an object that is already in the
 * same realm, reuses a cached copy, overwrites an existing row found by chatId through copyFields,
 * or falls through to copy, which creates a row keyed by chatId. createDetachedCopy builds
 * unmanaged copies capped by depth. equals and hashCode depend only on the realm's i(), the
 * table's k() and the row's c().
 */
package io.realm;

import com.pribevia.dispatcher.data.model.BusinessmanConversation;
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

public class BusinessmanConversationInfoProxy extends BusinessmanConversation
    implements RealmObjectProxy, BusinessmanConversationInfoInterface {

  /**
   * Built once at class load by createSchemaInfo, and getSchemaInfo returns this same instance on
   * every call.
   */
  private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();

  /**
   * Lists the ten names in the same order as createSchemaInfo and the ColumnInfo constructor,
   * wrapped so holders of the list cannot change it.
   */
  private static final List<String> fieldNames;
  static {
    List<String> names = new ArrayList<String>();
    names.add("chatId");
    names.add("fromUserId");
    names.add("toUserId");
    names.add("fromStatus");
    names.add("sort");
    names.add("toUserName");
    names.add("toUserAvatar");
    names.add("toStatus");
    names.add("verifyType");
    names.add("verifyDesc");
    fieldNames = Collections.unmodifiableList(names);
  }

  /**
   * Both fields stay null until a() runs; every getter and setter reads an index from columnInfo,
   * so calling one earlier throws NullPointerException.
   */
  private BusinessmanConversationInfoColumnInfo columnInfo;
  private ProxyState<BusinessmanConversation> proxyState;

  BusinessmanConversationInfoProxy() {
    proxyState.g();
  }

  /**
   * 获取字段对应的内容值
   */
  @SuppressWarnings("cast")
  @Override
  public long realmGet$chatId() {
    // Every getter calls the realm's g() first and then reads by a columnInfo index: numeric
    // columns through f() with a cast to long or int, string columns through k().
    proxyState.getRealm$realm().g();
    return (long) proxyState.getRow$realm().f(columnInfo.chatIdIndex);
  }


  /**
   * 获取字段对应的内容值
   */
  @SuppressWarnings("cast")
  @Override
  public int realmGet$fromStatus() {
    proxyState.getRealm$realm().g();
    // The int columns fromStatus, toStatus and verifyType share this pattern, differing only in
    // the index read and the int cast.
    return (int) proxyState.getRow$realm().f(columnInfo.fromStatusIndex);
  }


  /**
   * 获取字段对应的内容值
   */
  @SuppressWarnings("cast")
  @Override
  public long realmGet$fromUserId() {
    proxyState.getRealm$realm().g();
    return (long) proxyState.getRow$realm().f(columnInfo.fromUserIdIndex);
  }


  /**
   * 获取字段对应的内容值
   */
  @SuppressWarnings("cast")
  @Override
  public long realmGet$sort() {
    proxyState.getRealm$realm().g();
    return (long) proxyState.getRow$realm().f(columnInfo.sortIndex);
  }


  /**
   * 获取字段对应的内容值
   */
  @SuppressWarnings("cast")
  @Override
  public int realmGet$toStatus() {
    proxyState.getRealm$realm().g();
    return (int) proxyState.getRow$realm().f(columnInfo.toStatusIndex);
  }


  /**
   * 获取字段对应的内容值
   */
  @SuppressWarnings("cast")
  @Override
  public String realmGet$toUserAvatar() {
    proxyState.getRealm$realm().g();
    // The string getters toUserAvatar, toUserName and verifyDesc read through k(), the same call
    // the single-string FeedImage proxy uses.
    return (java.lang.String) proxyState.getRow$realm().k(columnInfo.toUserAvatarIndex);
  }


  /**
   * 获取字段对应的内容值
   */
  @SuppressWarnings("cast")
  @Override
  public long realmGet$toUserId() {
    proxyState.getRealm$realm().g();
    return (long) proxyState.getRow$realm().f(columnInfo.toUserIdIndex);
  }


  /**
   * 获取字段对应的内容值
   */
  @SuppressWarnings("cast")
  @Override
  public String realmGet$toUserName() {
    proxyState.getRealm$realm().g();
    return (java.lang.String) proxyState.getRow$realm().k(columnInfo.toUserNameIndex);
  }


  /**
   * 获取字段对应的内容值
   */
  @SuppressWarnings("cast")
  @Override
  public String realmGet$verifyDesc() {
    proxyState.getRealm$realm().g();
    return (java.lang.String) proxyState.getRow$realm().k(columnInfo.verifyDescIndex);
  }


  /**
   * 获取字段对应的内容值
   */
  @SuppressWarnings("cast")
  @Override
  public int realmGet$verifyType() {
    proxyState.getRealm$realm().g();
    return (int) proxyState.getRow$realm().f(columnInfo.verifyTypeIndex);
  }


  /**
   * 更新字段对应的内容值
   */
  @Override
  public void realmSet$chatId(long value) {
    // 主键只能在对象创建过程中设置
    if (!proxyState.f()) {
      // Once f() is false, g() runs and the call always throws; while f() is true the value is
      // ignored, because copy has already passed chatId to realm.a when it made the row.
      proxyState.getRealm$realm().g();
      throw new io.realm.exceptions.RealmException("Primary key field 'chatId' cannot be changed after object was created.");
    }
  }


  /**
   * 更新字段对应的内容值
   */
  @Override
  public void realmSet$fromStatus(int value) {
    // 对象创建过程中直接写入表
    if (proxyState.f()) {
      // While f() is true, the int is written only if c() is also true, through the row's table
      // b() at this row's c() position; otherwise nothing is written and no error is raised.
      if (proxyState.c()) {
        final Row row = proxyState.getRow$realm();
        row.b().a(columnInfo.fromStatusIndex, row.c(), value, true);
      }
    } else {
      // When f() is false, the realm's g() runs before the direct write to the row at
      // fromStatusIndex.
      proxyState.getRealm$realm().g();
      proxyState.getRow$realm().a(columnInfo.fromStatusIndex, value);
    }
  }


  /**
   * 更新字段对应的内容值
   */
  @Override
  public void realmSet$fromUserId(long value) {
    // 对象创建过程中直接写入表
    if (proxyState.f()) {
      // Same two-state write as fromStatus, here with a long value at fromUserIdIndex.
      if (proxyState.c()) {
        final Row row = proxyState.getRow$realm();
        row.b().a(columnInfo.fromUserIdIndex, row.c(), value, true);
      }
    } else {
      proxyState.getRealm$realm().g();
      proxyState.getRow$realm().a(columnInfo.fromUserIdIndex, value);
    }
  }


  /**
   * 更新字段对应的内容值
   */
  @Override
  public void realmSet$sort(long value) {
    // 对象创建过程中直接写入表
    if (proxyState.f()) {
      // Same two-state write for sort; copy and copyFields set it after the user ids and
      // fromStatus.
      if (proxyState.c()) {
        final Row row = proxyState.getRow$realm();
        row.b().a(columnInfo.sortIndex, row.c(), value, true);
      }
    } else {
      proxyState.getRealm$realm().g();
      proxyState.getRow$realm().a(columnInfo.sortIndex, value);
    }
  }


  /**
   * 更新字段对应的内容值
   */
  @Override
  public void realmSet$toStatus(int value) {
    // 对象创建过程中直接写入表
    if (proxyState.f()) {
      // Same two-state write for the int column toStatus.
      if (proxyState.c()) {
        final Row row = proxyState.getRow$realm();
        row.b().a(columnInfo.toStatusIndex, row.c(), value, true);
      }
    } else {
      proxyState.getRealm$realm().g();
      proxyState.getRow$realm().a(columnInfo.toStatusIndex, value);
    }
  }


  /**
   * 更新字段对应的内容值
   */
  @Override
  public void realmSet$toUserAvatar(String value) {
    // 对象创建过程中直接写入表
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.getRow$realm();
        // Null takes a separate three-argument call instead of the value overload, in each of the
        // three string setters.
        if (value == null) {
          row.b().a(columnInfo.toUserAvatarIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.toUserAvatarIndex, row.c(), value, true);
        }
      }
    } else {
      proxyState.getRealm$realm().g();
      // On this path null is passed to c(index) and the method returns, so only non-null strings
      // reach a(index, value).
      if (value == null) {
        proxyState.getRow$realm().c(columnInfo.toUserAvatarIndex);
        return;
      }
      proxyState.getRow$realm().a(columnInfo.toUserAvatarIndex, value);
    }
  }


  /**
   * 更新字段对应的内容值
   */
  @Override
  public void realmSet$toUserId(long value) {
    // 对象创建过程中直接写入表
    if (proxyState.f()) {
      // Same two-state write for toUserId, with a long value.
      if (proxyState.c()) {
        final Row row = proxyState.getRow$realm();
        row.b().a(columnInfo.toUserIdIndex, row.c(), value, true);
      }
    } else {
      proxyState.getRealm$realm().g();
      proxyState.getRow$realm().a(columnInfo.toUserIdIndex, value);
    }
  }


  /**
   * 更新字段对应的内容值
   */
  @Override
  public void realmSet$toUserName(String value) {
    // 对象创建过程中直接写入表
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.getRow$realm();
        if (value == null) {
          // toUserName follows the same null split as toUserAvatar on both paths.
          row.b().a(columnInfo.toUserNameIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.toUserNameIndex, row.c(), value, true);
        }
      }
    } else {
      proxyState.getRealm$realm().g();
      if (value == null) {
        proxyState.getRow$realm().c(columnInfo.toUserNameIndex);
        return;
      }
      proxyState.getRow$realm().a(columnInfo.toUserNameIndex, value);
    }
  }


  /**
   * 更新字段对应的内容值
   */
  @Override
  public void realmSet$verifyDesc(String value) {
    // 对象创建过程中直接写入表
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.getRow$realm();
        if (value == null) {
          // verifyDesc follows the same null split as the other string setters.
          row.b().a(columnInfo.verifyDescIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.verifyDescIndex, row.c(), value, true);
        }
      }
    } else {
      proxyState.getRealm$realm().g();
      if (value == null) {
        proxyState.getRow$realm().c(columnInfo.verifyDescIndex);
        return;
      }
      proxyState.getRow$realm().a(columnInfo.verifyDescIndex, value);
    }
  }


  /**
   * 更新字段对应的内容值
   */
  @Override
  public void realmSet$verifyType(int value) {
    // 对象创建过程中直接写入表
    if (proxyState.f()) {
      // Same two-state write for verifyType, the last int column.
      if (proxyState.c()) {
        final Row row = proxyState.getRow$realm();
        row.b().a(columnInfo.verifyTypeIndex, row.c(), value, true);
      }
    } else {
      proxyState.getRealm$realm().g();
      proxyState.getRow$realm().a(columnInfo.verifyTypeIndex, value);
    }
  }

  /**
   * 从对象上下文初始化列信息和代理状态
   */
  @Override
  public void a() {
    // Returns early once proxyState exists, so repeated calls keep the first context; the
    // context's c() supplies columnInfo, and a(), b(), d() and e() go to the new proxyState.
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
    columnInfo = (BusinessmanConversationInfoColumnInfo) context.c();
    proxyState = new ProxyState<BusinessmanConversation>(this);
    proxyState.a(context.a());
    proxyState.a(context.b());
    proxyState.a(context.d());
    proxyState.a(context.e());
  }

  @SuppressWarnings("all")
  @Override
  public ProxyState<?> d() {
    // Returned as is, and null until a() has run; copyOrUpdate reads another object's realm
    // through this method.
    return proxyState;
  }

  /**
   * 返回对象的schema信息
   */
  public static OsObjectSchemaInfo getSchemaInfo() {
    return schemaInfo;
  }

  /**
   * 获取RealmObject对象表名变量
   */
  public static String getTableName() {
    // Equals the name given to the schema builder, with class_ put in front.
    return "class_BusinessmanConversationInfo";
  }

  /**
   * 构建表的schema信息
   */
  private static OsObjectSchemaInfo createSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessmanConversationInfo");
    // chatId is the only column registered with three true flags, and it is the one copyOrUpdate
    // searches on; the three string columns are the only ones whose last flag is false, and they
    // match the setters that accept null.
    builder.a("chatId", RealmFieldType.INTEGER, true, true, true);
    builder.a("fromUserId", RealmFieldType.INTEGER, false, false, true);
    builder.a("toUserId", RealmFieldType.INTEGER, false, false, true);
    builder.a("fromStatus", RealmFieldType.INTEGER, false, false, true);
    builder.a("sort", RealmFieldType.INTEGER, false, false, true);
    builder.a("toUserName", RealmFieldType.STRING, false, false, false);
    builder.a("toUserAvatar", RealmFieldType.STRING, false, false, false);
    builder.a("toStatus", RealmFieldType.INTEGER, false, false, true);
    builder.a("verifyType", RealmFieldType.INTEGER, false, false, true);
    builder.a("verifyDesc", RealmFieldType.STRING, false, false, false);
    return builder.a();
  }

  /**
   * 创建列信息对象
   */
  public static BusinessmanConversationInfoColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
    // Each call builds a new holder from the given schema; nothing here caches it.
    return new BusinessmanConversationInfoColumnInfo(osSchemaInfo);
  }

  /**
   * 将除主键外的字段从realmObject复制到newObject
   */
  static BusinessmanConversation copyFields(Realm realm, BusinessmanConversation newObject, BusinessmanConversation realmObject, Map<RealmModel, RealmObjectProxy> cache) {
    // Values flow from realmObject, the third argument, into newObject, the second; in
    // copyOrUpdate the target is the proxy for the row already found by chatId. chatId itself is
    // skipped because that row already holds it.
    BusinessmanConversationInfoInterface realmObjectCopy = (BusinessmanConversationInfoInterface) newObject;
    BusinessmanConversationInfoInterface realmObjectSource = (BusinessmanConversationInfoInterface) realmObject;
    realmObjectCopy.realmSet$fromUserId(realmObjectSource.realmGet$fromUserId());
    realmObjectCopy.realmSet$toUserId(realmObjectSource.realmGet$toUserId());
    realmObjectCopy.realmSet$fromStatus(realmObjectSource.realmGet$fromStatus());
    realmObjectCopy.realmSet$sort(realmObjectSource.realmGet$sort());
    realmObjectCopy.realmSet$toUserName(realmObjectSource.realmGet$toUserName());
    realmObjectCopy.realmSet$toUserAvatar(realmObjectSource.realmGet$toUserAvatar());
    realmObjectCopy.realmSet$toStatus(realmObjectSource.realmGet$toStatus());
    realmObjectCopy.realmSet$verifyType(realmObjectSource.realmGet$verifyType());
    realmObjectCopy.realmSet$verifyDesc(realmObjectSource.realmGet$verifyDesc());
    // Returns the target it was given, so copyOrUpdate hands back the existing row's proxy and not
    // the source.
    return newObject;
  }

  /**
   * 将对象复制到Realm中, 若已属于该Realm则直接返回;
   * update为true时按主键查找并更新已有对象
   */
  public static BusinessmanConversation copyOrUpdate(Realm realm, BusinessmanConversation object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    // An object already tied to a realm is checked first: a mismatch in field c between the two
    // realms throws, and an equal i() returns the object unchanged, before the cache or the update
    // lookup is reached.
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.d().getRealm$realm() != null) {
        BaseRealm realm$realm = realmObjectProxy.d().getRealm$realm();
        if (realm$realm.c != realm.c) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other"
          + " threads cannot be copied into this Realm instance.");
        }
        if (realm$realm.i().equals(realm.i())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
    // A source already copied in this run returns its cached managed object, so it is neither
    // looked up again nor copied twice.
    RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
    if (cachedRealmObject != null) {
      return (BusinessmanConversation) cachedRealmObject;
    } else {
      BusinessmanConversation realmObject = null;
      boolean canUpdate = update;
      // With update true, the source's chatId is searched in the column index returned by
      // table.e(); a result of -1 means no row, so canUpdate becomes false and copy makes a new
      // row. For example, chatId 42 found at row 7 gives a proxy for row 7 whose other nine fields
      // are overwritten; if 42 is not found, a new row with chatId 42 is created.
      if (canUpdate) {
        Table table = realm.d(BusinessmanConversation.class);
        long pkColumnIndex = table.e();
        long rowIndex = table.b(pkColumnIndex, ((BusinessmanConversationInfoInterface)
                                                    object).realmGet$chatId());
        if (rowIndex == -1L) {
          canUpdate = false;
        } else {
          try {
            // The context is set through a(...) only around constructing the proxy, and the
            // finally block runs objectContext.f() whether or not construction throws.
            objectContext.a(realm, table.f(rowIndex), realm.m().c(BusinessmanConversation.class), false, Collections.<String> emptyList());
            realmObject = new BusinessmanConversationInfoProxy();
            // The found proxy is cached under its source before copyFields runs, in the same way
            // copy caches newly created rows.
            cache.put(object, (RealmObjectProxy) realmObject);
          } finally {
            objectContext.f();
          }
        }
      }
      // With update false the lookup is skipped and copy always runs, still keyed by the source's
      // chatId.
      return (canUpdate) ? copyFields(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }
  }

  /**
   * 在Realm中创建新对象并复制字段
   */
  public static BusinessmanConversation copy(Realm realm, BusinessmanConversation newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
    if (cachedRealmObject != null) {
      return (BusinessmanConversation) cachedRealmObject;
    } else {
      // The key is given to realm.a when the row is made, so the following field copies cover only
      // the other nine columns; calling the chatId setter afterwards would throw or be ignored.
      BusinessmanConversation realmObject = realm.a(BusinessmanConversation.class, ((BusinessmanConversationInfoInterface) newObject).realmGet$chatId(), false, Collections.<String>emptyList());
      cache.put(newObject, (RealmObjectProxy) realmObject);
      BusinessmanConversationInfoInterface realmObjectSource = (BusinessmanConversationInfoInterface) newObject;
      BusinessmanConversationInfoInterface realmObjectCopy = (BusinessmanConversationInfoInterface) realmObject;
      realmObjectCopy.realmSet$fromUserId(realmObjectSource.realmGet$fromUserId());
      realmObjectCopy.realmSet$toUserId(realmObjectSource.realmGet$toUserId());
      realmObjectCopy.realmSet$fromStatus(realmObjectSource.realmGet$fromStatus());
      realmObjectCopy.realmSet$sort(realmObjectSource.realmGet$sort());
      realmObjectCopy.realmSet$toUserName(realmObjectSource.realmGet$toUserName());
      realmObjectCopy.realmSet$toUserAvatar(realmObjectSource.realmGet$toUserAvatar());
      realmObjectCopy.realmSet$toStatus(realmObjectSource.realmGet$toStatus());
      realmObjectCopy.realmSet$verifyType(realmObjectSource.realmGet$verifyType());
      realmObjectCopy.realmSet$verifyDesc(realmObjectSource.realmGet$verifyDesc());
      return realmObject;
    }
  }

  /**
   * 创建不超过maxDepth深度的非托管副本
   */
  public static BusinessmanConversation createDetachedCopy(BusinessmanConversation realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // With maxDepth 1, calls at depth 0 and 1 copy, and a call at depth 2 returns null; a null
    // source also returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
    RealmModel unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new BusinessmanConversation();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // A copy cached at the same or a shallower depth is returned as is. A copy cached deeper is
      // refilled, and its recorded depth is lowered to currentDepth, so a later shallower call is
      // not refilled again.
      if (currentDepth >= cachedObject.a) {
        return (BusinessmanConversation) cachedObject.b;
      } else {
        unmanagedObject = cachedObject.b;
        cachedObject.a = currentDepth;
      }
    }
    BusinessmanConversationInfoInterface unmanagedCopy = (BusinessmanConversationInfoInterface) unmanagedObject;
    BusinessmanConversationInfoInterface realmSource = (BusinessmanConversationInfoInterface) realmObject;
    // The unmanaged copy is a plain BusinessmanConversation and not this proxy, so its own setters
    // run; that lets chatId be copied here, unlike in copy and copyFields.
    unmanagedCopy.realmSet$chatId(realmSource.realmGet$chatId());
    unmanagedCopy.realmSet$fromUserId(realmSource.realmGet$fromUserId());
    unmanagedCopy.realmSet$toUserId(realmSource.realmGet$toUserId());
    unmanagedCopy.realmSet$fromStatus(realmSource.realmGet$fromStatus());
    unmanagedCopy.realmSet$sort(realmSource.realmGet$sort());
    unmanagedCopy.realmSet$toUserName(realmSource.realmGet$toUserName());
    unmanagedCopy.realmSet$toUserAvatar(realmSource.realmGet$toUserAvatar());
    unmanagedCopy.realmSet$toStatus(realmSource.realmGet$toStatus());
    unmanagedCopy.realmSet$verifyType(realmSource.realmGet$verifyType());
    unmanagedCopy.realmSet$verifyDesc(realmSource.realmGet$verifyDesc());

    return (BusinessmanConversation) unmanagedObject;
  }

  /**
   * 重写equals方法
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only another instance of exactly this class can match; after that, the realms' i(), the
    // tables' k() and the rows' c() must all agree, with two null strings counted as equal.
    if (o == null || getClass() != o.getClass()) return false;

    BusinessmanConversationInfoProxy aBusinessmanConversationInfo = (BusinessmanConversationInfoProxy)o;

    String path = proxyState.getRealm$realm().i();
    String otherPath = aBusinessmanConversationInfo.proxyState.getRealm$realm().i();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().b().k();
    String otherTableName = aBusinessmanConversationInfo.proxyState.getRow$realm().b().k();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().c() !=
              aBusinessmanConversationInfo.proxyState.getRow$realm().c()) {
      return false;
    }

    return true;
  }

  /**
   * 重写hashCode方法
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().i();
    String tableName = proxyState.getRow$realm().b().k();
    long rowIndex = proxyState.getRow$realm().c();

    // Combines the same three values as equals, starting at 17 with multiplier 31; the long from
    // c() is folded by XOR of its high and low halves. With both strings null and c() equal to 5:
    // 17*31=527, 527*31=16337, 16337*31+5=506452.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * 表的列索引信息
   */
  static final class BusinessmanConversationInfoColumnInfo extends ColumnInfo {
    /**
     * Each index is set in the constructor from the BusinessmanConversationInfo schema; super(10)
     * matches these ten fields, and adding a column means changing the count, the constructor,
     * this list and the copy method below.
     */
    long chatIdIndex;
    long fromUserIdIndex;
    long toUserIdIndex;
    long fromStatusIndex;
    long sortIndex;
    long toUserNameIndex;
    long toUserAvatarIndex;
    long toStatusIndex;
    long verifyTypeIndex;
    long verifyDescIndex;

    BusinessmanConversationInfoColumnInfo(OsSchemaInfo osSchemaInfo) {
      super(10);
      OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("BusinessmanConversationInfo");
      this.chatIdIndex = a("chatId", objectSchemaInfo);
      this.fromUserIdIndex = a("fromUserId", objectSchemaInfo);
      this.toUserIdIndex = a("toUserId", objectSchemaInfo);
      this.fromStatusIndex = a("fromStatus", objectSchemaInfo);
      this.sortIndex = a("sort", objectSchemaInfo);
      this.toUserNameIndex = a("toUserName", objectSchemaInfo);
      this.toUserAvatarIndex = a("toUserAvatar", objectSchemaInfo);
      this.toStatusIndex = a("toStatus", objectSchemaInfo);
      this.verifyTypeIndex = a("verifyType", objectSchemaInfo);
      this.verifyDescIndex = a("verifyDesc", objectSchemaInfo);
    }

    /**
     * 将src的列索引复制到dst
     */
    @Override
    protected final void a(ColumnInfo src, ColumnInfo dst) {
      // Copies all ten index fields; src and dst must both be this class, or the casts throw
      // ClassCastException.
      final BusinessmanConversationInfoColumnInfo srcInfo = (BusinessmanConversationInfoColumnInfo) src;
      final BusinessmanConversationInfoColumnInfo dstInfo = (BusinessmanConversationInfoColumnInfo) dst;
      dstInfo.chatIdIndex = srcInfo.chatIdIndex;
      dstInfo.fromUserIdIndex = srcInfo.fromUserIdIndex;
      dstInfo.toUserIdIndex = srcInfo.toUserIdIndex;
      dstInfo.fromStatusIndex = srcInfo.fromStatusIndex;
      dstInfo.sortIndex = srcInfo.sortIndex;
      dstInfo.toUserNameIndex = srcInfo.toUserNameIndex;
      dstInfo.toUserAvatarIndex = srcInfo.toUserAvatarIndex;
      dstInfo.toStatusIndex = srcInfo.toStatusIndex;
      dstInfo.verifyTypeIndex = srcInfo.verifyTypeIndex;
      dstInfo.verifyDescIndex = srcInfo.verifyDescIndex;
    }
  }
}
