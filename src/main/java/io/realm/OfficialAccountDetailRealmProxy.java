/*
 * Maps the OfficialAccountDetail model onto a Realm table of nine columns; the schema builder, the
 * column-index holder and FIELD_NAMES all list the same fields in the same order. Each proxy fills
 * its column indices and ProxyState from the context returned by BaseRealm.f.get() in a(), and
 * every getter and setter then reads or writes the row held by that ProxyState. The static
 * copyOrUpdate, copy and update methods move values from any model instance into a managed row.
 * They reuse an existing row when update is requested and a row with the same appId exists, while
 * createDetachedCopy copies the other way into plain model objects. equals and hashCode identify a
 * proxy by the same three row-level values.
 */
package io.realm;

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

public class OfficialAccountDetailRealmProxy extends com.pribevia.dispatcher.data.model.OfficialAccountDetail
    implements RealmObjectProxy, OfficialAccountDetailRealmInterface {

  /**
   * Holds one column index per persisted field, filled by name from the "OfficialAccountDetail"
   * entry of the schema; the super(9) count matches the nine index fields below.
   */
  static final class OfficialAccountDetailColumnInfo extends ColumnInfo {
    long appIdIndex;
    long emUidIndex;
    long nameIndex;
    long logoIndex;
    long enterpriseNameIndex;
    long descriptionIndex;
    long disturbIndex;
    long orderByIndex;
    long historyUrlIndex;

    OfficialAccountDetailColumnInfo(OsSchemaInfo schemaInfo) {
      super(9);
      // The same model name is used by createExpectedObjectSchemaInfo, so the entry looked up here
      // is the one that builder describes.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("OfficialAccountDetail");
      this.appIdIndex = a("appId", objectSchemaInfo);
      this.emUidIndex = a("emUid", objectSchemaInfo);
      this.nameIndex = a("name", objectSchemaInfo);
      this.logoIndex = a("logo", objectSchemaInfo);
      this.enterpriseNameIndex = a("enterpriseName", objectSchemaInfo);
      this.descriptionIndex = a("description", objectSchemaInfo);
      this.disturbIndex = a("disturb", objectSchemaInfo);
      this.orderByIndex = a("orderBy", objectSchemaInfo);
      this.historyUrlIndex = a("historyUrl", objectSchemaInfo);
    }

    @Override
    protected final void a(ColumnInfo src, ColumnInfo dst) {
      final OfficialAccountDetailColumnInfo srcInfo = (OfficialAccountDetailColumnInfo) src;
      final OfficialAccountDetailColumnInfo dstInfo = (OfficialAccountDetailColumnInfo) dst;
      dstInfo.appIdIndex = srcInfo.appIdIndex;
      dstInfo.emUidIndex = srcInfo.emUidIndex;
      dstInfo.nameIndex = srcInfo.nameIndex;
      dstInfo.logoIndex = srcInfo.logoIndex;
      dstInfo.enterpriseNameIndex = srcInfo.enterpriseNameIndex;
      dstInfo.descriptionIndex = srcInfo.descriptionIndex;
      dstInfo.disturbIndex = srcInfo.disturbIndex;
      dstInfo.orderByIndex = srcInfo.orderByIndex;
      dstInfo.historyUrlIndex = srcInfo.historyUrlIndex;
    }
  }

  /**
   * Stays null until a() runs, and a() uses that null as its only marker of whether initialisation
   * has happened.
   */
  private OfficialAccountDetailColumnInfo columnInfo;
  private ProxyState<com.pribevia.dispatcher.data.model.OfficialAccountDetail> proxyState;
  /**
   * Built once during class initialisation by createExpectedObjectSchemaInfo and handed out
   * unchanged by getSchemaInfo.
   */
  private static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
  // Persisted field names in schema order.
  private static final List<String> FIELD_NAMES;

  static {
    List<String> fieldNames = new ArrayList<>();
    fieldNames.add("appId");
    fieldNames.add("emUid");
    fieldNames.add("name");
    fieldNames.add("logo");
    fieldNames.add("enterpriseName");
    fieldNames.add("description");
    fieldNames.add("disturb");
    fieldNames.add("orderBy");
    fieldNames.add("historyUrl");
    // Wrapped read-only, so callers that try to add or remove names get
    // UnsupportedOperationException instead of changing the shared list.
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  OfficialAccountDetailRealmProxy() {
    proxyState.g();
  }

  @Override
  public void a() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
    columnInfo = (OfficialAccountDetailColumnInfo) context.c();
    proxyState = new ProxyState<com.pribevia.dispatcher.data.model.OfficialAccountDetail>(this);
    proxyState.a(context.a());
    proxyState.a(context.b());
    proxyState.a(context.d());
    proxyState.a(context.e());
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$appId() {
    // Every getter calls proxyState.a().g() before touching the row, so the check it performs runs
    // on each read, not once per object.
    proxyState.a().g();
    return (long) proxyState.b().f(columnInfo.appIdIndex);
  }

  @Override
  public void realmSet$appId(long value) {
    if (proxyState.f()) {
      return;
    }
    // Primary Key fields cannot be changed after the object has been added to a Realm
    proxyState.a().g();
    throw new RealmException("Primary key field 'appId' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$emUid() {
    proxyState.a().g();
    return (java.lang.String) proxyState.b().k(columnInfo.emUidIndex);
  }

  @Override
  public void realmSet$emUid(String value) {
    // When proxyState.f() is true the value is written only if proxyState.c() is also true,
    // through the row's b() with the row index and a trailing true, and otherwise it is dropped
    // without error. The same two-branch pattern repeats in every setter below.
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        // A null string uses the overload without a value argument, because the value-taking
        // overload is given a non-null String in the else branch.
        if (value == null) {
          row.b().a(columnInfo.emUidIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.emUidIndex, row.c(), value, true);
        }
      }
      return;
    }
    // On the normal path the g() call comes before the write, the same as in the getters.
    proxyState.a().g();
    // Null goes through c(index) and returns early, so a(index, value) never sees a null string.
    if (value == null) {
      proxyState.b().c(columnInfo.emUidIndex);
      return;
    }
    proxyState.b().a(columnInfo.emUidIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$name() {
    proxyState.a().g();
    return (java.lang.String) proxyState.b().k(columnInfo.nameIndex);
  }

  @Override
  public void realmSet$name(String value) {
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        if (value == null) {
          row.b().a(columnInfo.nameIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.nameIndex, row.c(), value, true);
        }
      }
      return;
    }
    proxyState.a().g();
    if (value == null) {
      proxyState.b().c(columnInfo.nameIndex);
      return;
    }
    proxyState.b().a(columnInfo.nameIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$logo() {
    proxyState.a().g();
    return (java.lang.String) proxyState.b().k(columnInfo.logoIndex);
  }

  @Override
  public void realmSet$logo(String value) {
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        if (value == null) {
          row.b().a(columnInfo.logoIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.logoIndex, row.c(), value, true);
        }
      }
      return;
    }
    proxyState.a().g();
    if (value == null) {
      proxyState.b().c(columnInfo.logoIndex);
      return;
    }
    proxyState.b().a(columnInfo.logoIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$enterpriseName() {
    proxyState.a().g();
    return (java.lang.String) proxyState.b().k(columnInfo.enterpriseNameIndex);
  }

  @Override
  public void realmSet$enterpriseName(String value) {
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        if (value == null) {
          row.b().a(columnInfo.enterpriseNameIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.enterpriseNameIndex, row.c(), value, true);
        }
      }
      return;
    }
    proxyState.a().g();
    if (value == null) {
      proxyState.b().c(columnInfo.enterpriseNameIndex);
      return;
    }
    proxyState.b().a(columnInfo.enterpriseNameIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$description() {
    proxyState.a().g();
    return (java.lang.String) proxyState.b().k(columnInfo.descriptionIndex);
  }

  @Override
  public void realmSet$description(String value) {
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        if (value == null) {
          row.b().a(columnInfo.descriptionIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.descriptionIndex, row.c(), value, true);
        }
      }
      return;
    }
    proxyState.a().g();
    if (value == null) {
      proxyState.b().c(columnInfo.descriptionIndex);
      return;
    }
    proxyState.b().a(columnInfo.descriptionIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$disturb() {
    proxyState.a().g();
    // Stored as a long; the int cast keeps only the low 32 bits, so a stored 4294967297 would read
    // back as 1.
    return (int) proxyState.b().f(columnInfo.disturbIndex);
  }

  @Override
  public void realmSet$disturb(int value) {
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        // An int has no null case, so the null branch used by the string setters is absent and the
        // value is written directly.
        row.b().a(columnInfo.disturbIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().g();
    // The int is widened to long before the write, so any int round-trips unchanged through
    // realmGet$disturb.
    proxyState.b().a(columnInfo.disturbIndex, (long) value);
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$orderBy() {
    proxyState.a().g();
    return (long) proxyState.b().f(columnInfo.orderByIndex);
  }

  @Override
  public void realmSet$orderBy(long value) {
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        // orderBy is already a long, so no widening or narrowing happens on either path.
        row.b().a(columnInfo.orderByIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().g();
    proxyState.b().a(columnInfo.orderByIndex, (long) value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$historyUrl() {
    proxyState.a().g();
    return (java.lang.String) proxyState.b().k(columnInfo.historyUrlIndex);
  }

  @Override
  public void realmSet$historyUrl(String value) {
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        if (value == null) {
          row.b().a(columnInfo.historyUrlIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.historyUrlIndex, row.c(), value, true);
        }
      }
      return;
    }
    proxyState.a().g();
    if (value == null) {
      proxyState.b().c(columnInfo.historyUrlIndex);
      return;
    }
    proxyState.b().a(columnInfo.historyUrlIndex, value);
  }

  /**
   * Returns the argument unchanged when it is already a proxy whose d().a() is non-null and whose
   * i() string equals realm.i(). It throws when the two differ in field c, and otherwise returns a
   * managed copy or an updated existing row.
   */
  public static com.pribevia.dispatcher.data.model.OfficialAccountDetail copyOrUpdate(Realm realm, com.pribevia.dispatcher.data.model.OfficialAccountDetail object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).d().a() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).d().a();
      // This check runs before the i() comparison, so an object from a different thread fails even
      // if it names the same Realm.
      if (otherRealm.c != realm.c) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other"
            + " threads cannot be copied into this Realm instance.");
      }
      if (otherRealm.i().equals(realm.i())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
    // The cache maps source objects to proxies already produced in this pass, so a source seen
    // twice yields one row rather than two.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (com.pribevia.dispatcher.data.model.OfficialAccountDetail) cachedRealmObject;
    }

    com.pribevia.dispatcher.data.model.OfficialAccountDetail realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.d(com.pribevia.dispatcher.data.model.OfficialAccountDetail.class);
      long pkColumnIndex = table.e();
      // Looks up the appId of the incoming object in the table's primary-key column;
      // Table.NO_MATCH means no row has that key, so the code falls back to copy and creates one.
      long rowIndex = table.b(pkColumnIndex, ((OfficialAccountDetailRealmInterface) object).realmGet$appId());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        // objectContext.a is filled before the new proxy is created and cached, and the finally
        // block calls objectContext.f() even if either step throws, so the context does not keep
        // this row's data afterwards.
        try {
          objectContext.a(realm, table.f(rowIndex), realm.m().c(com.pribevia.dispatcher.data.model.OfficialAccountDetail.class), false, Collections.<String> emptyList());
          realmObject = new io.realm.OfficialAccountDetailRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.f();
        }
      }
    }

    // A found row is overwritten in place by update; otherwise copy inserts a new row, which
    // happens when update is false or no row had the appId.
    return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
  }

  public static com.pribevia.dispatcher.data.model.OfficialAccountDetail copy(Realm realm, com.pribevia.dispatcher.data.model.OfficialAccountDetail newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    // The copy is cached right after creation and before its fields are set, so a repeated
    // reference to newObject during the copy gets this same proxy.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (com.pribevia.dispatcher.data.model.OfficialAccountDetail) cachedRealmObject;
    }

    // appId goes into the creation call, which is why none of the setters below touch it; calling
    // realmSet$appId on the new managed object would throw.
    com.pribevia.dispatcher.data.model.OfficialAccountDetail realmObject = realm.a(com.pribevia.dispatcher.data.model.OfficialAccountDetail.class, ((OfficialAccountDetailRealmInterface) newObject).realmGet$appId(), false, Collections.<String>emptyList());
    cache.put(newObject, (RealmObjectProxy) realmObject);

    OfficialAccountDetailRealmInterface realmObjectSource = (OfficialAccountDetailRealmInterface) newObject;
    OfficialAccountDetailRealmInterface realmObjectCopy = (OfficialAccountDetailRealmInterface) realmObject;

    // Eight fields are copied in schema order with null strings passed through, so a null emUid in
    // the source becomes a null column value.
    realmObjectCopy.realmSet$emUid(realmObjectSource.realmGet$emUid());
    realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
    realmObjectCopy.realmSet$logo(realmObjectSource.realmGet$logo());
    realmObjectCopy.realmSet$enterpriseName(realmObjectSource.realmGet$enterpriseName());
    realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());
    realmObjectCopy.realmSet$disturb(realmObjectSource.realmGet$disturb());
    realmObjectCopy.realmSet$orderBy(realmObjectSource.realmGet$orderBy());
    realmObjectCopy.realmSet$historyUrl(realmObjectSource.realmGet$historyUrl());
    return realmObject;
  }

  public static com.pribevia.dispatcher.data.model.OfficialAccountDetail createDetachedCopy(com.pribevia.dispatcher.data.model.OfficialAccountDetail realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Depth beyond maxDepth or a null input yields null. For example, with maxDepth 0 a call at
    // depth 1 returns null, while depth 0 still copies.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // Check if object is already cached
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    com.pribevia.dispatcher.data.model.OfficialAccountDetail unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new com.pribevia.dispatcher.data.model.OfficialAccountDetail();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (com.pribevia.dispatcher.data.model.OfficialAccountDetail) cachedObject.b;
      } else {
        unmanagedObject = (com.pribevia.dispatcher.data.model.OfficialAccountDetail) cachedObject.b;
        cachedObject.a = currentDepth;
      }
    }
    OfficialAccountDetailRealmInterface unmanagedCopy = (OfficialAccountDetailRealmInterface) unmanagedObject;
    OfficialAccountDetailRealmInterface realmSource = (OfficialAccountDetailRealmInterface) realmObject;
    // Unlike copy and update, this also sets appId, because the target is a plain model object
    // rather than a managed row.
    unmanagedCopy.realmSet$appId(realmSource.realmGet$appId());
    unmanagedCopy.realmSet$emUid(realmSource.realmGet$emUid());
    unmanagedCopy.realmSet$name(realmSource.realmGet$name());
    unmanagedCopy.realmSet$logo(realmSource.realmGet$logo());
    unmanagedCopy.realmSet$enterpriseName(realmSource.realmGet$enterpriseName());
    unmanagedCopy.realmSet$description(realmSource.realmGet$description());
    unmanagedCopy.realmSet$disturb(realmSource.realmGet$disturb());
    unmanagedCopy.realmSet$orderBy(realmSource.realmGet$orderBy());
    unmanagedCopy.realmSet$historyUrl(realmSource.realmGet$historyUrl());

    return unmanagedObject;
  }

  /**
   * Copies every field except appId from newObject into the existing managed row and returns that
   * same row; the cache argument is not read here.
   */
  static com.pribevia.dispatcher.data.model.OfficialAccountDetail update(Realm realm, com.pribevia.dispatcher.data.model.OfficialAccountDetail realmObject, com.pribevia.dispatcher.data.model.OfficialAccountDetail newObject, Map<RealmModel, RealmObjectProxy> cache) {
    OfficialAccountDetailRealmInterface realmObjectTarget = (OfficialAccountDetailRealmInterface) realmObject;
    OfficialAccountDetailRealmInterface realmObjectSource = (OfficialAccountDetailRealmInterface) newObject;
    realmObjectTarget.realmSet$emUid(realmObjectSource.realmGet$emUid());
    realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
    realmObjectTarget.realmSet$logo(realmObjectSource.realmGet$logo());
    realmObjectTarget.realmSet$enterpriseName(realmObjectSource.realmGet$enterpriseName());
    realmObjectTarget.realmSet$description(realmObjectSource.realmGet$description());
    realmObjectTarget.realmSet$disturb(realmObjectSource.realmGet$disturb());
    realmObjectTarget.realmSet$orderBy(realmObjectSource.realmGet$orderBy());
    realmObjectTarget.realmSet$historyUrl(realmObjectSource.realmGet$historyUrl());
    return realmObject;
  }

  public static OsObjectSchemaInfo getSchemaInfo() {
    return schemaInfo;
  }

  public static String getTableName() {
    return "class_OfficialAccountDetail";
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OfficialAccountDetail");
    // appId is the only field passed true for all three flags; the two numeric fields disturb and
    // orderBy pass true only in the last position, and every string field passes false throughout.
    builder.a("appId", RealmFieldType.INTEGER, true, true, true);
    builder.a("emUid", RealmFieldType.STRING, false, false, false);
    builder.a("name", RealmFieldType.STRING, false, false, false);
    builder.a("logo", RealmFieldType.STRING, false, false, false);
    builder.a("enterpriseName", RealmFieldType.STRING, false, false, false);
    builder.a("description", RealmFieldType.STRING, false, false, false);
    builder.a("disturb", RealmFieldType.INTEGER, false, false, true);
    builder.a("orderBy", RealmFieldType.INTEGER, false, false, true);
    builder.a("historyUrl", RealmFieldType.STRING, false, false, false);
    // The resulting schema must list the same names as FIELD_NAMES and the ColumnInfo constructor,
    // because those look columns up by name.
    return builder.a();
  }

  /**
   * Each call builds new column info that resolves all nine indices from the given schema.
   */
  public static OfficialAccountDetailColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new OfficialAccountDetailColumnInfo(schemaInfo);
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An object that fails RealmObject.isValid returns the fixed text instead of reading any
    // column.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Produces text like OfficialAccountDetail =
    // proxy[{appId:7},{emUid:null},...,{historyUrl:null}], writing the word null for each null
    // string.
    StringBuilder stringBuilder = new StringBuilder("OfficialAccountDetail = proxy[");
    stringBuilder.append("{appId:");
    stringBuilder.append(realmGet$appId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{emUid:");
    stringBuilder.append(realmGet$emUid() != null ? realmGet$emUid() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{logo:");
    stringBuilder.append(realmGet$logo() != null ? realmGet$logo() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{enterpriseName:");
    stringBuilder.append(realmGet$enterpriseName() != null ? realmGet$enterpriseName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{description:");
    stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{disturb:");
    stringBuilder.append(realmGet$disturb());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{orderBy:");
    stringBuilder.append(realmGet$orderBy());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{historyUrl:");
    stringBuilder.append(realmGet$historyUrl() != null ? realmGet$historyUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> d() {
    return proxyState;
  }

  @Override
  public int hashCode() {
    // Uses the same three values that equals compares, the string from proxyState.a().i(), the
    // string from the row's b().k() and the long from row c(), so equal proxies always produce
    // equal hashes.
    String realmName = proxyState.a().i();
    String tableName = proxyState.b().b().k();
    long rowIndex = proxyState.b().c();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The long is folded into an int by XOR of its high and low halves: 5 stays 5, while
    // 4294967297 gives 4294967296 after the XOR and 0 after the int cast.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact same runtime class, so a plain model object is never equal to a proxy
    // even with identical field values.
    if (o == null || getClass() != o.getClass()) return false;

    OfficialAccountDetailRealmProxy aOfficialAccountDetail = (OfficialAccountDetailRealmProxy)o;

    String path = proxyState.a().i();
    String otherPath = aOfficialAccountDetail.proxyState.a().i();
    // Two null strings count as equal here, matching hashCode, which maps null to 0.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.b().b().k();
    String otherTableName = aOfficialAccountDetail.proxyState.b().b().k();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Only when both string pairs match does the long from row c() decide equality, so two proxies
    // on the same row are equal even when they are different Java instances.
    if (proxyState.b().c() != aOfficialAccountDetail.proxyState.b().c()) return false;

    return true;
  }
}
