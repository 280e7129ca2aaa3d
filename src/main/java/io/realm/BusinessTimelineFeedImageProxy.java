/*
 * Maps a FeedImage onto a table row with one nullable string column, imageUrl. The getter and
 * setter reach that row through columnInfo and proxyState, which a() fills from the context object
 * held in BaseRealm.f. The static helpers build the schema, the column-index holder, managed
 * copies (copyOrUpdate falls through to copy) and unmanaged copies capped by depth
 * (createDetachedCopy). equals and hashCode depend only on the realm's i(), the table's k() and
 * the row's c(), never on imageUrl. a() must run before any getter, setter, equals or hashCode,
 * otherwise the null columnInfo or proxyState fields throw NullPointerException.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.FeedImage;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BusinessTimelineFeedImageProxy extends FeedImage
    implements RealmObjectProxy, BusinessTimelineFeedImageInterface {

  /**
   * Built once at class load by createSchemaInfo, and getSchemaInfo returns this same instance on
   * every call.
   */
  private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();

  /**
   * Holds the one name also registered in createSchemaInfo, wrapped as unmodifiable so holders of
   * the list cannot add or remove names.
   */
  private static final List<String> fieldNames;
  static {
    List<String> names = new ArrayList<String>();
    names.add("imageUrl");
    fieldNames = Collections.unmodifiableList(names);
  }

  /**
   * Both fields stay null until a() runs; a() returns early once proxyState is set, so the first
   * context it reads is kept.
   */
  private BusinessTimelineFeedImageColumnInfo columnInfo;
  private ProxyState<FeedImage> proxyState;

  BusinessTimelineFeedImageProxy() {
    proxyState.g();
  }

  /**
   * 获取字段对应的内容值
   */
  @SuppressWarnings("cast")
  @Override
  public String realmGet$imageUrl() {
    // The realm's g() runs before every read; the column index comes from columnInfo, so a() must
    // already have filled it.
    proxyState.getRealm$realm().g();
    return (java.lang.String) proxyState.getRow$realm().k(columnInfo.imageUrlIndex);
  }


  /**
   * 更新字段对应的内容值
   */
  @Override
  public void realmSet$imageUrl(String value) {
    // 对象创建过程中直接写入表
    if (proxyState.f()) {
      // While f() is true, the value is written only if c() is also true, through the row's table
      // b() at this row's c() position; otherwise it is dropped without error. Null takes a
      // separate three-argument call instead of the value overload.
      if (proxyState.c()) {
        final Row row = proxyState.getRow$realm();
        if (value == null) {
          row.b().a(columnInfo.imageUrlIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.imageUrlIndex, row.c(), value, true);
        }
      }
    } else {
      // When f() is false, the realm's g() runs first; null is then passed to the row's c(index)
      // and the method returns, so only non-null strings reach a(index, value).
      proxyState.getRealm$realm().g();
      if (value == null) {
        proxyState.getRow$realm().c(columnInfo.imageUrlIndex);
        return;
      }
      proxyState.getRow$realm().a(columnInfo.imageUrlIndex, value);
    }
  }

  /**
   * 从对象上下文初始化列信息和代理状态
   */
  @Override
  public void a() {
    if (proxyState != null) {
      return;
    }
    // The context comes from the holder in BaseRealm.f; its c() supplies the column indexes, and
    // a(), b(), d() and e() are handed to the new proxyState in that order.
    final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
    columnInfo = (BusinessTimelineFeedImageColumnInfo) context.c();
    proxyState = new ProxyState<FeedImage>(this);
    proxyState.a(context.a());
    proxyState.a(context.b());
    proxyState.a(context.d());
    proxyState.a(context.e());
  }

  @SuppressWarnings("all")
  @Override
  public ProxyState<?> d() {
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
    return "class_BusinessTimelineFeedImage";
  }

  /**
   * 构建表的schema信息
   */
  private static OsObjectSchemaInfo createSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessTimelineFeedImage");
    builder.a("imageUrl", RealmFieldType.STRING, false, false, false);
    return builder.a();
  }

  /**
   * 创建列信息对象
   */
  public static BusinessTimelineFeedImageColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
    return new BusinessTimelineFeedImageColumnInfo(osSchemaInfo);
  }

  /**
   * 将对象复制到Realm中, 若已属于该Realm则直接返回
   */
  public static FeedImage copyOrUpdate(Realm realm, FeedImage object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    // An object already tied to a realm is checked first: a mismatch in field c between the two
    // realms throws, and an equal i() returns the object unchanged without touching the cache.
    // Unmanaged objects, and those from a realm with a different i(), go on to the cache lookup
    // and then to copy.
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
    RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
    if (cachedRealmObject != null) {
      return (FeedImage) cachedRealmObject;
    } else {
      return copy(realm, object, update, cache);
    }
  }

  /**
   * 在Realm中创建新对象并复制字段
   */
  public static FeedImage copy(Realm realm, FeedImage newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
    if (cachedRealmObject != null) {
      return (FeedImage) cachedRealmObject;
    } else {
      // The new managed object is cached under its source before imageUrl is set, so a later
      // lookup of the same source in this cache returns it instead of calling realm.a again.
      FeedImage realmObject = realm.a(FeedImage.class, false, Collections.<String>emptyList());
      cache.put(newObject, (RealmObjectProxy) realmObject);
      BusinessTimelineFeedImageInterface realmObjectSource = (BusinessTimelineFeedImageInterface) newObject;
      BusinessTimelineFeedImageInterface realmObjectCopy = (BusinessTimelineFeedImageInterface) realmObject;
      realmObjectCopy.realmSet$imageUrl(realmObjectSource.realmGet$imageUrl());
      return realmObject;
    }
  }

  /**
   * 创建不超过maxDepth深度的非托管副本
   */
  public static FeedImage createDetachedCopy(FeedImage realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // With maxDepth 0, a call at currentDepth 0 copies and a call at depth 1 returns null; a null
    // source also returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
    RealmModel unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new FeedImage();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // A copy cached at the same or a shallower depth is returned as is, so one cached at depth 1
      // is reused for a call at depth 2. One cached deeper, say at depth 3, is refilled by a call
      // at depth 1, and its recorded depth drops to 1.
      if (currentDepth >= cachedObject.a) {
        return (FeedImage) cachedObject.b;
      } else {
        unmanagedObject = cachedObject.b;
        cachedObject.a = currentDepth;
      }
    }
    BusinessTimelineFeedImageInterface unmanagedCopy = (BusinessTimelineFeedImageInterface) unmanagedObject;
    BusinessTimelineFeedImageInterface realmSource = (BusinessTimelineFeedImageInterface) realmObject;
    unmanagedCopy.realmSet$imageUrl(realmSource.realmGet$imageUrl());

    return (FeedImage) unmanagedObject;
  }

  @Override
  public String toString() {
    // An invalid object prints only Invalid object; otherwise a null imageUrl is printed as null,
    // giving BusinessTimelineFeedImage = proxy[{imageUrl:null}].
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("BusinessTimelineFeedImage = proxy[");
    {
      stringBuilder.append("{imageUrl:");
      stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
      stringBuilder.append("}");
    }
    stringBuilder.append("]");
    return stringBuilder.toString();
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

    BusinessTimelineFeedImageProxy aBusinessTimelineFeedImage = (BusinessTimelineFeedImageProxy)o;

    String path = proxyState.getRealm$realm().i();
    String otherPath = aBusinessTimelineFeedImage.proxyState.getRealm$realm().i();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().b().k();
    String otherTableName = aBusinessTimelineFeedImage.proxyState.getRow$realm().b().k();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().c() !=
              aBusinessTimelineFeedImage.proxyState.getRow$realm().c()) {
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
  static final class BusinessTimelineFeedImageColumnInfo extends ColumnInfo {
    /**
     * Set in the constructor from the value a returns for imageUrl in the
     * BusinessTimelineFeedImage schema; super(1) matches this single index field.
     */
    long imageUrlIndex;

    BusinessTimelineFeedImageColumnInfo(OsSchemaInfo osSchemaInfo) {
      super(1);
      OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("BusinessTimelineFeedImage");
      this.imageUrlIndex = a("imageUrl", objectSchemaInfo);
    }

    /**
     * 将src的列索引复制到dst
     */
    @Override
    protected final void a(ColumnInfo src, ColumnInfo dst) {
      final BusinessTimelineFeedImageColumnInfo srcInfo = (BusinessTimelineFeedImageColumnInfo) src;
      final BusinessTimelineFeedImageColumnInfo dstInfo = (BusinessTimelineFeedImageColumnInfo) dst;
      // Copies the only index field; src and dst must both be this class, or the casts throw
      // ClassCastException.
      dstInfo.imageUrlIndex = srcInfo.imageUrlIndex;
    }
  }
}
