/*
 * Maps the UserInfo3 model onto a 29-column "User" table: a holder of column indices, a static
 * schema description, an accessor pair for each field that reads and writes the bound row, and
 * static helpers that copy objects into a Realm, update an existing row or build detached copies.
 * A proxy must be bound through a() before any accessor runs, because a() is the only place
 * columnInfo and proxyState are assigned, from the context object held in BaseRealm.f. Every
 * setter picks one of two write paths depending on proxyState.f(), and the String and link setters
 * add a separate branch for null. copyOrUpdate chooses between update, for an existing row with
 * the same id, and copy, for a new row; both share a cache map so that a source object already
 * handled in the same operation is answered with the managed object made for it.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.data.model.StoreSettings;
import com.pribevia.dispatcher.data.model.UserInfo3;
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

/**
 * 用户
 *
 */
public class UserRealmProxy extends UserInfo3
    implements RealmObjectProxy, UserRealmProxyInterface {

    /**
     * Holds one long index per persisted field, each looked up by field name; the accessors use
     * only these indices, so every field here needs a matching entry in buildSchemaInfo and
     * FIELD_NAMES, spelled the same way.
     */
    static final class UserColumnInfo extends ColumnInfo {
        long idIndex;
        long tokenIndex;
        long realNameIndex;
        long userNameIndex;
        long openIdIndex;
        long userTypeIndex;
        long memberTypeIndex;
        long avatarIndex;
        long mobileIndex;
        long addressIndex;
        long versionIndex;
        long hasWithdrawPwdIndex;
        long deviceIdIndex;
        long storeMemberIdIndex;
        long nicknameIndex;
        long wechatNicknameIndex;
        long sexIndex;
        long provinceIdIndex;
        long provinceNameIndex;
        long cityIdIndex;
        long cityNameIndex;
        long descriptionIndex;
        long backgroundImageIndex;
        long setupPwdIndex;
        long verifyTypeIndex;
        long verifyDescIndex;
        /**
         * Index of the store link column; realmGet$store uses it both for its null check and for
         * reading the link, and realmSet$store uses it for clearing and writing.
         */
        long storeIndex;
        long storeSettingStatusIndex;
        long timestampIndex;

        /**
         * Fills all index fields from the object schema found under "User"; the 29 passed to the
         * superclass equals the number of assignments below, so the count and the assignments have
         * to change together when a field is added.
         */
        UserColumnInfo(OsSchemaInfo schemaInfo) {
            super(29);
            // "User" is the same name buildSchemaInfo gives its builder, so the indices come from
            // the schema this class describes.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("User");
            // Each name passed to a(...) is spelled exactly as in buildSchemaInfo and FIELD_NAMES.
            this.idIndex = a("id", objectSchemaInfo);
            this.tokenIndex = a("token", objectSchemaInfo);
            this.realNameIndex = a("realName", objectSchemaInfo);
            this.userNameIndex = a("userName", objectSchemaInfo);
            this.openIdIndex = a("openId", objectSchemaInfo);
            this.userTypeIndex = a("userType", objectSchemaInfo);
            this.memberTypeIndex = a("memberType", objectSchemaInfo);
            this.avatarIndex = a("avatar", objectSchemaInfo);
            this.mobileIndex = a("mobile", objectSchemaInfo);
            this.addressIndex = a("address", objectSchemaInfo);
            this.versionIndex = a("version", objectSchemaInfo);
            this.hasWithdrawPwdIndex = a("hasWithdrawPwd", objectSchemaInfo);
            this.deviceIdIndex = a("deviceId", objectSchemaInfo);
            this.storeMemberIdIndex = a("storeMemberId", objectSchemaInfo);
            this.nicknameIndex = a("nickname", objectSchemaInfo);
            this.wechatNicknameIndex = a("wechatNickname", objectSchemaInfo);
            this.sexIndex = a("sex", objectSchemaInfo);
            this.provinceIdIndex = a("provinceId", objectSchemaInfo);
            this.provinceNameIndex = a("provinceName", objectSchemaInfo);
            this.cityIdIndex = a("cityId", objectSchemaInfo);
            this.cityNameIndex = a("cityName", objectSchemaInfo);
            this.descriptionIndex = a("description", objectSchemaInfo);
            this.backgroundImageIndex = a("backgroundImage", objectSchemaInfo);
            this.setupPwdIndex = a("setupPwd", objectSchemaInfo);
            this.verifyTypeIndex = a("verifyType", objectSchemaInfo);
            this.verifyDescIndex = a("verifyDesc", objectSchemaInfo);
            this.storeIndex = a("store", objectSchemaInfo);
            this.storeSettingStatusIndex = a("storeSettingStatus", objectSchemaInfo);
            this.timestampIndex = a("timestamp", objectSchemaInfo);
        }

        // Copies every column index from one column info to another
        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast to UserColumnInfo, so passing any other ColumnInfo subclass
            // throws ClassCastException before a single index is copied.
            final UserColumnInfo src = (UserColumnInfo) rawSrc;
            final UserColumnInfo dst = (UserColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.tokenIndex = src.tokenIndex;
            dst.realNameIndex = src.realNameIndex;
            dst.userNameIndex = src.userNameIndex;
            dst.openIdIndex = src.openIdIndex;
            dst.userTypeIndex = src.userTypeIndex;
            dst.memberTypeIndex = src.memberTypeIndex;
            dst.avatarIndex = src.avatarIndex;
            dst.mobileIndex = src.mobileIndex;
            dst.addressIndex = src.addressIndex;
            dst.versionIndex = src.versionIndex;
            dst.hasWithdrawPwdIndex = src.hasWithdrawPwdIndex;
            dst.deviceIdIndex = src.deviceIdIndex;
            dst.storeMemberIdIndex = src.storeMemberIdIndex;
            dst.nicknameIndex = src.nicknameIndex;
            dst.wechatNicknameIndex = src.wechatNicknameIndex;
            dst.sexIndex = src.sexIndex;
            dst.provinceIdIndex = src.provinceIdIndex;
            dst.provinceNameIndex = src.provinceNameIndex;
            dst.cityIdIndex = src.cityIdIndex;
            dst.cityNameIndex = src.cityNameIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.backgroundImageIndex = src.backgroundImageIndex;
            dst.setupPwdIndex = src.setupPwdIndex;
            dst.verifyTypeIndex = src.verifyTypeIndex;
            dst.verifyDescIndex = src.verifyDescIndex;
            dst.storeIndex = src.storeIndex;
            dst.storeSettingStatusIndex = src.storeSettingStatusIndex;
            dst.timestampIndex = src.timestampIndex;
        }
    }

    /**
     * Built once when the class is loaded and shared by all instances; getExpectedObjectSchemaInfo
     * hands out this same object.
     */
    private static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();
    /**
     * Assigned only in a(); it stays null until the proxy is bound, and every accessor reads its
     * indices, so a() must have run first.
     */
    private UserColumnInfo columnInfo;
    /**
     * Also assigned only in a(); a() treats a non-null value as proof that binding has already
     * happened.
     */
    private ProxyState<UserInfo3> proxyState;
    /**
     * Field names in the same order buildSchemaInfo declares them, wrapped as unmodifiable so that
     * add or remove on it throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("token");
        fieldNames.add("realName");
        fieldNames.add("userName");
        fieldNames.add("openId");
        fieldNames.add("userType");
        fieldNames.add("memberType");
        fieldNames.add("avatar");
        fieldNames.add("mobile");
        fieldNames.add("address");
        fieldNames.add("version");
        fieldNames.add("hasWithdrawPwd");
        fieldNames.add("deviceId");
        fieldNames.add("storeMemberId");
        fieldNames.add("nickname");
        fieldNames.add("wechatNickname");
        fieldNames.add("sex");
        fieldNames.add("provinceId");
        fieldNames.add("provinceName");
        fieldNames.add("cityId");
        fieldNames.add("cityName");
        fieldNames.add("description");
        fieldNames.add("backgroundImage");
        fieldNames.add("setupPwd");
        fieldNames.add("verifyType");
        fieldNames.add("verifyDesc");
        fieldNames.add("store");
        fieldNames.add("storeSettingStatus");
        fieldNames.add("timestamp");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    UserRealmProxy() {
        proxyState.g();
    }

    // Binds this proxy to the realm, row and column info of the current object context
    @Override
    public void a() {
        // Returns early once bound, so a second call keeps the first realm, row and column info
        // instead of rebinding to whatever the shared context holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        // copyOrUpdate fills this same context object through its a(...) method, passing the
        // realm, a row taken from the table and this class's column info, before it constructs a
        // proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        // The cast assumes the context holds this class's column info; a context filled for
        // another model class makes it throw ClassCastException.
        this.columnInfo = (UserColumnInfo) context.c();
        this.proxyState = new ProxyState<UserInfo3>(this);
        // The context's c() value went to columnInfo above; its a(), b(), d() and e() values are
        // handed to proxyState one per call, in that order.
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Reads the id column; like every getter here it first calls g() on proxyState.a(), then reads
     * from the row proxyState.b() at this class's column index, so that index must belong to the
     * same table as the row.
     */
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.a().g();
        // f(...) serves every INTEGER column; here its result is cast to long, while the int
        // fields below cast the same call to int.
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * Never stores a value: when proxyState.f() is true the call is silently ignored, and
     * otherwise it throws RealmException right after the g() call, so an id can only be given when
     * a row is created, as copy does through realm.a(...).
     */
    @SuppressWarnings("cast")
    public void realmSet$id(long value) {
        if (proxyState.f()) {
            return;
        }
        proxyState.a().g();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns whatever k(...) yields for the token column; realmSet$token can store null there, so
     * callers must allow a null result.
     */
    @SuppressWarnings("cast")
    public String realmGet$token() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.tokenIndex);
    }

    /**
     * Two write paths, chosen by proxyState.f(): when it is true the value is written only if
     * proxyState.c() also holds, through the row's table with the row's c() value and a trailing
     * true flag; when it is false, g() runs first and the write goes straight to the row. Both
     * paths handle null with a separate call rather than passing null as the value.
     */
    public void realmSet$token(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                // Null uses the three-argument a(...) overload on the table; a non-null string
                // uses the four-argument one with the value in third place.
                if (value == null) {
                    row.b().a(columnInfo.tokenIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.tokenIndex, row.c(), value, true);
                }
            }
        } else {
            // g() runs before the row is touched, as in every getter and every setter on this
            // path.
            proxyState.a().g();
            // A null token goes to c(...) and returns at once, so the String overload below only
            // ever receives non-null values.
            if (value == null) {
                proxyState.b().c(columnInfo.tokenIndex);
                return;
            }
            proxyState.b().a(columnInfo.tokenIndex,  value);
        }
    }

    /**
     * Returns the realName string, or null when none is stored, read through k(...) the same way
     * as token.
     */
    @SuppressWarnings("cast")
    public String realmGet$realName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.realNameIndex);
    }

    /**
     * Same two-path write as realmSet$token, aimed at realNameIndex; when proxyState.f() is true
     * but proxyState.c() is false, the value is dropped without any error.
     */
    public void realmSet$realName(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.realNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.realNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.realNameIndex);
                return;
            }
            proxyState.b().a(columnInfo.realNameIndex,  value);
        }
    }

    /**
     * String read of userName; the value from k(...) is only cast to String, with no trimming or
     * conversion.
     */
    @SuppressWarnings("cast")
    public String realmGet$userName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.userNameIndex);
    }

    /**
     * Null reaches the column through c(...) on the direct path but through the three-argument
     * table a(...) on the other path, so both null branches have to be kept when this setter is
     * edited.
     */
    public void realmSet$userName(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.userNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.userNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.userNameIndex);
                return;
            }
            proxyState.b().a(columnInfo.userNameIndex,  value);
        }
    }

    /**
     * Reads openId; because g() is called on proxyState.a() first, an unbound proxy, whose
     * proxyState is still null, fails with NullPointerException at that first call.
     */
    @SuppressWarnings("cast")
    public String realmGet$openId() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.openIdIndex);
    }

    /**
     * On the proxyState.f() path the write targets the table behind the row, at the row's c()
     * value, rather than the row object; the other path writes through the row directly.
     */
    public void realmSet$openId(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.openIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.openIdIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.openIdIndex);
                return;
            }
            proxyState.b().a(columnInfo.openIdIndex,  value);
        }
    }

    /**
     * The integer read through f(...) is narrowed with an int cast; userType is declared INTEGER
     * in buildSchemaInfo like the other int fields.
     */
    @SuppressWarnings("cast")
    public int realmGet$userType() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.userTypeIndex);
    }

    /**
     * Primitive setters have no null branch: the value is written through the row's table with
     * row.c() and a trailing true when proxyState.f() and proxyState.c() both hold, or straight to
     * the row after g() when proxyState.f() is false.
     */
    public void realmSet$userType(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.userTypeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.userTypeIndex,  value);
        }
    }

    /**
     * Read the same way as userType, from memberTypeIndex, and cast to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$memberType() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.memberTypeIndex);
    }

    /**
     * Writes memberType on the path chosen by proxyState.f(); when that is true but proxyState.c()
     * is false, this call writes nothing.
     */
    public void realmSet$memberType(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.memberTypeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.memberTypeIndex,  value);
        }
    }

    /**
     * Returns the avatar text, which may be null because realmSet$avatar stores null through its
     * own branch.
     */
    @SuppressWarnings("cast")
    public String realmGet$avatar() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.avatarIndex);
    }

    /**
     * String setter: null is routed to the dedicated null calls on either path, non-null text to
     * the value overloads.
     */
    public void realmSet$avatar(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.avatarIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.avatarIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.avatarIndex);
                return;
            }
            proxyState.b().a(columnInfo.avatarIndex,  value);
        }
    }

    /**
     * mobile is declared as a STRING column in buildSchemaInfo, so it is returned as text and may
     * be null.
     */
    @SuppressWarnings("cast")
    public String realmGet$mobile() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.mobileIndex);
    }

    /**
     * Same layout as realmSet$token; when proxyState.f() is false, g() is called before the null
     * check, so it runs even when null is being written.
     */
    public void realmSet$mobile(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.mobileIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.mobileIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.mobileIndex);
                return;
            }
            proxyState.b().a(columnInfo.mobileIndex,  value);
        }
    }

    /**
     * Returns the address text or null, read through k(...).
     */
    @SuppressWarnings("cast")
    public String realmGet$address() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.addressIndex);
    }

    /**
     * Writes address with the same null split as the other String setters; an empty string is not
     * treated as null and goes to the value overload.
     */
    public void realmSet$address(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.addressIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.addressIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.addressIndex);
                return;
            }
            proxyState.b().a(columnInfo.addressIndex,  value);
        }
    }

    /**
     * version is an INTEGER column read through f(...) and cast to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$version() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.versionIndex);
    }

    /**
     * Writes version unchanged on either path; nothing here compares it with the stored value or
     * increments it.
     */
    public void realmSet$version(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.versionIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.versionIndex,  value);
        }
    }

    /**
     * Stored as INTEGER, not BOOLEAN, so it comes back as an int; setupPwd is the only field that
     * uses the boolean column type.
     */
    @SuppressWarnings("cast")
    public int realmGet$hasWithdrawPwd() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.hasWithdrawPwdIndex);
    }

    /**
     * Any int is accepted; nothing here limits the value to 0 or 1.
     */
    public void realmSet$hasWithdrawPwd(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.hasWithdrawPwdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.hasWithdrawPwdIndex,  value);
        }
    }

    /**
     * Returns deviceId text or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$deviceId() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.deviceIdIndex);
    }

    /**
     * Writes deviceId with the String null split; on the proxyState.f() path the write still needs
     * proxyState.c() to hold.
     */
    public void realmSet$deviceId(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.deviceIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.deviceIdIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.deviceIdIndex);
                return;
            }
            proxyState.b().a(columnInfo.deviceIdIndex,  value);
        }
    }

    /**
     * An int stored in its own INTEGER column; it is separate from the store link and nothing here
     * checks one against the other.
     */
    @SuppressWarnings("cast")
    public int realmGet$storeMemberId() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.storeMemberIdIndex);
    }

    /**
     * Writes storeMemberId through the integer overloads on whichever path proxyState.f() selects.
     */
    public void realmSet$storeMemberId(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.storeMemberIdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.storeMemberIdIndex,  value);
        }
    }

    /**
     * Returns nickname text or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$nickname() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.nicknameIndex);
    }

    /**
     * Writes nickname; null and non-null values take different calls on both paths.
     */
    public void realmSet$nickname(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.nicknameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.nicknameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.nicknameIndex);
                return;
            }
            proxyState.b().a(columnInfo.nicknameIndex,  value);
        }
    }

    /**
     * Returns wechatNickname text or null; it is a column of its own, independent of nickname.
     */
    @SuppressWarnings("cast")
    public String realmGet$wechatNickname() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.wechatNicknameIndex);
    }

    /**
     * Writes wechatNickname with the same two-path, null-split layout as realmSet$token.
     */
    public void realmSet$wechatNickname(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.wechatNicknameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.wechatNicknameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.wechatNicknameIndex);
                return;
            }
            proxyState.b().a(columnInfo.wechatNicknameIndex,  value);
        }
    }

    /**
     * Stored as a plain int; no range of values is checked on read or on write.
     */
    @SuppressWarnings("cast")
    public int realmGet$sex() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.sexIndex);
    }

    /**
     * Writes sex through the integer overloads; the value is passed on exactly as given.
     */
    public void realmSet$sex(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.sexIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.sexIndex,  value);
        }
    }

    /**
     * provinceId and provinceName are separate columns with separate setters; nothing here keeps
     * them consistent with each other.
     */
    @SuppressWarnings("cast")
    public int realmGet$provinceId() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.provinceIdIndex);
    }

    /**
     * Writes provinceId on the path chosen by proxyState.f().
     */
    public void realmSet$provinceId(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.provinceIdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.provinceIdIndex,  value);
        }
    }

    /**
     * Returns provinceName text or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$provinceName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.provinceNameIndex);
    }

    /**
     * Writes provinceName with the String null split.
     */
    public void realmSet$provinceName(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.provinceNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.provinceNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.provinceNameIndex);
                return;
            }
            proxyState.b().a(columnInfo.provinceNameIndex,  value);
        }
    }

    /**
     * Read from cityIdIndex and cast to int; like provinceId it is not tied to the matching name
     * column.
     */
    @SuppressWarnings("cast")
    public int realmGet$cityId() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.cityIdIndex);
    }

    /**
     * Writes cityId through the integer overloads.
     */
    public void realmSet$cityId(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.cityIdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.cityIdIndex,  value);
        }
    }

    /**
     * Returns cityName text or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$cityName() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.cityNameIndex);
    }

    /**
     * Writes cityName with the String null split.
     */
    public void realmSet$cityName(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.cityNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.cityNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.cityNameIndex);
                return;
            }
            proxyState.b().a(columnInfo.cityNameIndex,  value);
        }
    }

    /**
     * Returns description text or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$description() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.descriptionIndex);
    }

    /**
     * Writes description; the text is stored as given, with no length check here.
     */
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
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.descriptionIndex);
                return;
            }
            proxyState.b().a(columnInfo.descriptionIndex,  value);
        }
    }

    /**
     * Returns backgroundImage text or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$backgroundImage() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.backgroundImageIndex);
    }

    /**
     * Writes backgroundImage with the same two-path, null-split layout as the other String
     * setters.
     */
    public void realmSet$backgroundImage(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.backgroundImageIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.backgroundImageIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.backgroundImageIndex);
                return;
            }
            proxyState.b().a(columnInfo.backgroundImageIndex,  value);
        }
    }

    /**
     * The only boolean column; it is read with g(...) instead of f(...), and the boolean cast
     * matches the BOOLEAN type given in buildSchemaInfo.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$setupPwd() {
        proxyState.a().g();
        return (boolean) proxyState.b().g(columnInfo.setupPwdIndex);
    }

    /**
     * Boolean write using the same two paths as the int setters, passing value unchanged to the
     * boolean overloads.
     */
    public void realmSet$setupPwd(boolean value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.setupPwdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.setupPwdIndex,  value);
        }
    }

    /**
     * Read from verifyTypeIndex through f(...) and cast to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$verifyType() {
        proxyState.a().g();
        return (int) proxyState.b().f(columnInfo.verifyTypeIndex);
    }

    /**
     * Writes verifyType on the path chosen by proxyState.f().
     */
    public void realmSet$verifyType(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.verifyTypeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.verifyTypeIndex,  value);
        }
    }

    /**
     * Returns verifyDesc text or null; it is stored independently of verifyType.
     */
    @SuppressWarnings("cast")
    public String realmGet$verifyDesc() {
        proxyState.a().g();
        return (java.lang.String) proxyState.b().k(columnInfo.verifyDescIndex);
    }

    /**
     * Writes verifyDesc with the String null split.
     */
    public void realmSet$verifyDesc(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.verifyDescIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.verifyDescIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().c(columnInfo.verifyDescIndex);
                return;
            }
            proxyState.b().a(columnInfo.verifyDescIndex,  value);
        }
    }

    /**
     * Returns null without building any object when the row's a(...) check on the store column is
     * true; otherwise it passes that column's m(...) value to proxyState.a().a(StoreInfo2.class,
     * ..., false, emptyList) and returns the result.
     */
    @SuppressWarnings("cast")
    public StoreInfo2 realmGet$store() {
        proxyState.a().g();
        if (proxyState.b().a(columnInfo.storeIndex)) {
            return null;
        }
        return proxyState.a().a(StoreInfo2.class, proxyState.b().m(columnInfo.storeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter with stricter rules than the scalar ones. On the path where proxyState.f() is
     * true, nothing happens unless proxyState.c() holds, the call is skipped when "store" appears
     * in proxyState.d(), and an unmanaged value is first passed through ((Realm)
     * proxyState.a()).a(value). On the other path an unmanaged or invalid value throws
     * IllegalArgumentException. On both, a value whose proxy state reports a different realm
     * object is rejected, and null goes through o(...).
     */
    public void realmSet$store(StoreInfo2 value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                if (proxyState.d().contains("store")) {
                    return;
                }
                // Only this path converts an unmanaged value; the cast throws ClassCastException
                // if proxyState.a() is some other BaseRealm type.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.a()).a(value);
                }
                final Row row = proxyState.b();
                if (value == null) {
                    row.o(columnInfo.storeIndex);
                } else {
                    // Checked after the conversion above, so a value that was just converted is
                    // tested as well.
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    // The realm objects are compared by identity, so two distinct instances count
                    // as different.
                    if (((RealmObjectProxy) value).d().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    // Writes the linked object's row c() value into the store column, with the
                    // trailing true flag this path uses for every write.
                    row.b().b(columnInfo.storeIndex, row.c(), ((RealmObjectProxy)value).d().b().c(), true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().o(columnInfo.storeIndex);
                return;
            }
            // Unlike the other path, an unmanaged value is not converted here; it is rejected
            // together with invalid ones.
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.b().b(columnInfo.storeIndex, ((RealmObjectProxy)value).d().b().c());
        }
    }

    /**
     * Mirrors realmGet$store for storeSettingStatus: a true a(...) check on the column gives null,
     * otherwise StoreSettings is looked up from the column's m(...) value.
     */
    @SuppressWarnings("cast")
    public StoreSettings realmGet$storeSettingStatus() {
        proxyState.a().g();
        if (proxyState.b().a(columnInfo.storeSettingStatusIndex)) {
            return null;
        }
        return proxyState.a().a(StoreSettings.class, proxyState.b().m(columnInfo.storeSettingStatusIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$store, with "storeSettingStatus" as the name searched in
     * proxyState.d() and StoreSettings as the accepted type; a value from another realm object or
     * an invalid one throws IllegalArgumentException.
     */
    public void realmSet$storeSettingStatus(StoreSettings value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                if (proxyState.d().contains("storeSettingStatus")) {
                    return;
                }
                // Conversion of an unmanaged value happens only on this path, before the null test
                // below, so null passes through unchanged.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.a()).a(value);
                }
                final Row row = proxyState.b();
                if (value == null) {
                    row.o(columnInfo.storeSettingStatusIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).d().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(columnInfo.storeSettingStatusIndex, row.c(), ((RealmObjectProxy)value).d().b().c(), true);
                }
            }
        } else {
            proxyState.a().g();
            if (value == null) {
                proxyState.b().o(columnInfo.storeSettingStatusIndex);
                return;
            }
            // Here an unmanaged value is refused instead of being converted.
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).d().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.b().b(columnInfo.storeSettingStatusIndex, ((RealmObjectProxy)value).d().b().c());
        }
    }

    /**
     * Read as a long without narrowing, like id.
     */
    @SuppressWarnings("cast")
    public long realmGet$timestamp() {
        proxyState.a().g();
        return (long) proxyState.b().f(columnInfo.timestampIndex);
    }

    /**
     * Long write; the whole 64-bit value is passed on both paths.
     */
    public void realmSet$timestamp(long value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.timestampIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().g();
            proxyState.b().a(columnInfo.timestampIndex,  value);
        }
    }

    /**
     * Does no work per call; it returns the single instance built when the class was loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Builds a new UserColumnInfo on every call from the given schema info; the parameter hides
     * the static schemaInfo field inside this method.
     */
    public static UserColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserColumnInfo(schemaInfo);
    }

    /**
     * Declares the 29 persisted fields of "User" in the order also used by FIELD_NAMES and
     * UserColumnInfo. Scalar fields take three boolean flags: id is the only one with true in the
     * first two, every STRING field has false in the last, and every INTEGER or BOOLEAN field has
     * true there, which matches the setters, where only the String setters have a null branch. The
     * two OBJECT fields name a target class instead of taking flags.
     */
    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo buildSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("User");
        // id's flags differ from those of every other field; realmSet$id's message calls it the
        // primary key, and copyOrUpdate looks rows up by its value.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("token", RealmFieldType.STRING, false, false, false);
        builder.a("realName", RealmFieldType.STRING, false, false, false);
        builder.a("userName", RealmFieldType.STRING, false, false, false);
        builder.a("openId", RealmFieldType.STRING, false, false, false);
        builder.a("userType", RealmFieldType.INTEGER, false, false, true);
        builder.a("memberType", RealmFieldType.INTEGER, false, false, true);
        builder.a("avatar", RealmFieldType.STRING, false, false, false);
        builder.a("mobile", RealmFieldType.STRING, false, false, false);
        builder.a("address", RealmFieldType.STRING, false, false, false);
        builder.a("version", RealmFieldType.INTEGER, false, false, true);
        builder.a("hasWithdrawPwd", RealmFieldType.INTEGER, false, false, true);
        builder.a("deviceId", RealmFieldType.STRING, false, false, false);
        builder.a("storeMemberId", RealmFieldType.INTEGER, false, false, true);
        builder.a("nickname", RealmFieldType.STRING, false, false, false);
        builder.a("wechatNickname", RealmFieldType.STRING, false, false, false);
        builder.a("sex", RealmFieldType.INTEGER, false, false, true);
        builder.a("provinceId", RealmFieldType.INTEGER, false, false, true);
        builder.a("provinceName", RealmFieldType.STRING, false, false, false);
        builder.a("cityId", RealmFieldType.INTEGER, false, false, true);
        builder.a("cityName", RealmFieldType.STRING, false, false, false);
        builder.a("description", RealmFieldType.STRING, false, false, false);
        builder.a("backgroundImage", RealmFieldType.STRING, false, false, false);
        builder.a("setupPwd", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("verifyType", RealmFieldType.INTEGER, false, false, true);
        builder.a("verifyDesc", RealmFieldType.STRING, false, false, false);
        // The target classes are named "Store" and "StoreSettingStatus", the same words toString
        // prints for a link that is set.
        builder.a("store", RealmFieldType.OBJECT, "Store");
        builder.a("storeSettingStatus", RealmFieldType.OBJECT, "StoreSettingStatus");
        builder.a("timestamp", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    /**
     * The table name is the schema class name "User" with a "class_" prefix.
     */
    public static String getTableName() {
        return "class_User";
    }

    /**
     * Returns a managed UserInfo3 for object. An object managed by a realm with the same i() value
     * as realm is returned unchanged; one managed by a realm whose c field differs throws; a cache
     * hit is returned; with update true and an existing row for object's id, that row is wrapped
     * and overwritten through update; otherwise copy creates a new row.
     */
    @SuppressWarnings("cast")
    public static UserInfo3 copyOrUpdate(Realm realm, UserInfo3 object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.d().a() != null) {
                BaseRealm otherRealm = proxy.d().a();
                // Compared with !=, so any object managed by a realm whose c differs is refused
                // before any other check, even if the cache already holds it.
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An equal i() value returns the object as it is, neither copied nor updated; a
                // managed object whose realm has a different i() value falls through and is copied
                // like an unmanaged one.
                if (otherRealm.i().equals(realm.i())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check, but only the update branch below uses it.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // A hit returns the managed object made earlier in the same operation, even when update is
        // true, so a source object is written at most once per cache.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserInfo3) cachedRealmObject;
        }
        UserInfo3 realmObject = null;
        // Starts as update but is cleared when no row has the id, so the final choice depends on
        // both the flag and the lookup.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(UserInfo3.class);
            long pkColumnIndex = table.e();
            // The row is found by the id read from the source object, with table.e() giving the
            // column searched.
            long rowIndex = table.b(pkColumnIndex, ((UserRealmProxyInterface) object).realmGet$id());
            // -1 means no row has this primary key
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is filled with realm, the row from table.f(rowIndex) and this
                    // class's column info before the new proxy is constructed, and f() in the
                    // finally block runs whether or not construction and caching succeed.
                    objectContext.a(realm, table.f(rowIndex), realm.m().c(UserInfo3.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.UserRealmProxy();
                    // Cached before update runs, so a nested link copy that reaches this class's
                    // copy or copyOrUpdate with the same source object gets this proxy back.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }
        // update keeps the existing row and overwrites its fields; copy makes a new row and still
        // receives the update flag, which it passes on to the linked classes' copyOrUpdate calls.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's id and copies every field into it. The id is given
     * only as an argument to realm.a(...), since realmSet$id refuses changes; all other fields go
     * through their setters in schema order, and the two links are resolved from the cache or
     * through the linked class's copyOrUpdate.
     */
    @SuppressWarnings("cast")
    public static UserInfo3 copy(Realm realm, UserInfo3 newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A cached result is returned before any row is created, so calling copy twice with the
        // same cache and source yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserInfo3) cachedRealmObject;
        }

        UserInfo3 realmObject = realm.a(UserInfo3.class, ((UserRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Cached before the links are followed, so a link chain that leads back to newObject
        // during this copy finds this object in the cache instead of starting another copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((UserRealmProxyInterface) realmObject).realmSet$token(((UserRealmProxyInterface) newObject).realmGet$token());
        ((UserRealmProxyInterface) realmObject).realmSet$realName(((UserRealmProxyInterface) newObject).realmGet$realName());
        ((UserRealmProxyInterface) realmObject).realmSet$userName(((UserRealmProxyInterface) newObject).realmGet$userName());
        ((UserRealmProxyInterface) realmObject).realmSet$openId(((UserRealmProxyInterface) newObject).realmGet$openId());
        ((UserRealmProxyInterface) realmObject).realmSet$userType(((UserRealmProxyInterface) newObject).realmGet$userType());
        ((UserRealmProxyInterface) realmObject).realmSet$memberType(((UserRealmProxyInterface) newObject).realmGet$memberType());
        ((UserRealmProxyInterface) realmObject).realmSet$avatar(((UserRealmProxyInterface) newObject).realmGet$avatar());
        ((UserRealmProxyInterface) realmObject).realmSet$mobile(((UserRealmProxyInterface) newObject).realmGet$mobile());
        ((UserRealmProxyInterface) realmObject).realmSet$address(((UserRealmProxyInterface) newObject).realmGet$address());
        ((UserRealmProxyInterface) realmObject).realmSet$version(((UserRealmProxyInterface) newObject).realmGet$version());
        ((UserRealmProxyInterface) realmObject).realmSet$hasWithdrawPwd(((UserRealmProxyInterface) newObject).realmGet$hasWithdrawPwd());
        ((UserRealmProxyInterface) realmObject).realmSet$deviceId(((UserRealmProxyInterface) newObject).realmGet$deviceId());
        ((UserRealmProxyInterface) realmObject).realmSet$storeMemberId(((UserRealmProxyInterface) newObject).realmGet$storeMemberId());
        ((UserRealmProxyInterface) realmObject).realmSet$nickname(((UserRealmProxyInterface) newObject).realmGet$nickname());
        ((UserRealmProxyInterface) realmObject).realmSet$wechatNickname(((UserRealmProxyInterface) newObject).realmGet$wechatNickname());
        ((UserRealmProxyInterface) realmObject).realmSet$sex(((UserRealmProxyInterface) newObject).realmGet$sex());
        ((UserRealmProxyInterface) realmObject).realmSet$provinceId(((UserRealmProxyInterface) newObject).realmGet$provinceId());
        ((UserRealmProxyInterface) realmObject).realmSet$provinceName(((UserRealmProxyInterface) newObject).realmGet$provinceName());
        ((UserRealmProxyInterface) realmObject).realmSet$cityId(((UserRealmProxyInterface) newObject).realmGet$cityId());
        ((UserRealmProxyInterface) realmObject).realmSet$cityName(((UserRealmProxyInterface) newObject).realmGet$cityName());
        ((UserRealmProxyInterface) realmObject).realmSet$description(((UserRealmProxyInterface) newObject).realmGet$description());
        ((UserRealmProxyInterface) realmObject).realmSet$backgroundImage(((UserRealmProxyInterface) newObject).realmGet$backgroundImage());
        ((UserRealmProxyInterface) realmObject).realmSet$setupPwd(((UserRealmProxyInterface) newObject).realmGet$setupPwd());
        ((UserRealmProxyInterface) realmObject).realmSet$verifyType(((UserRealmProxyInterface) newObject).realmGet$verifyType());
        ((UserRealmProxyInterface) realmObject).realmSet$verifyDesc(((UserRealmProxyInterface) newObject).realmGet$verifyDesc());

        // Links are copied after the scalar fields: null clears the link, a source already in the
        // cache reuses its managed copy, and anything else goes through
        // StoreRealmProxy.copyOrUpdate with this call's update flag and the shared cache.
        StoreInfo2 storeObj = ((UserRealmProxyInterface) newObject).realmGet$store();
        if (storeObj == null) {
            ((UserRealmProxyInterface) realmObject).realmSet$store(null);
        } else {
            // The cache holds RealmObjectProxy values keyed by source object; the hit is cast to
            // StoreInfo2 before it is stored in the link.
            StoreInfo2 cachestore = (StoreInfo2) cache.get(storeObj);
            if (cachestore != null) {
                ((UserRealmProxyInterface) realmObject).realmSet$store(cachestore);
            } else {
                ((UserRealmProxyInterface) realmObject).realmSet$store(StoreRealmProxy.copyOrUpdate(realm, storeObj, update, cache));
            }
        }

        // Handled like store, but through StoreSettingStatusRealmProxy and the StoreSettings type.
        StoreSettings storeSettingStatusObj = ((UserRealmProxyInterface) newObject).realmGet$storeSettingStatus();
        if (storeSettingStatusObj == null) {
            ((UserRealmProxyInterface) realmObject).realmSet$storeSettingStatus(null);
        } else {
            StoreSettings cachestoreSettingStatus = (StoreSettings) cache.get(storeSettingStatusObj);
            if (cachestoreSettingStatus != null) {
                ((UserRealmProxyInterface) realmObject).realmSet$storeSettingStatus(cachestoreSettingStatus);
            } else {
                ((UserRealmProxyInterface) realmObject).realmSet$storeSettingStatus(StoreSettingStatusRealmProxy.copyOrUpdate(realm, storeSettingStatusObj, update, cache));
            }
        }

        ((UserRealmProxyInterface) realmObject).realmSet$timestamp(((UserRealmProxyInterface) newObject).realmGet$timestamp());
        // timestamp was set last, after both links, so all 29 fields are written before the new
        // object is returned.
        return realmObject;
    }

    /**
     * Builds an unmanaged UserInfo3 holding realmObject's values, following the two links to at
     * most maxDepth levels. With currentDepth 0 and maxDepth 0 the user itself is copied, but both
     * nested calls receive depth 1, which exceeds 0, and return null, so store and
     * storeSettingStatus end up null. The cache maps each source to its copy together with the
     * depth at which it was filled.
     */
    public static UserInfo3 createDetachedCopy(UserInfo3 realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        UserInfo3 unmanagedObject;
        // A null source and a depth beyond maxDepth both give null, which is what the link setters
        // of the caller then receive.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // First visit: a new unmanaged object is cached with currentDepth before its fields are
        // filled, so a link path that returns to realmObject gets this same copy back.
        if (cachedObject == null) {
            unmanagedObject = new UserInfo3();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.a) {
            return (UserInfo3) cachedObject.b;
        } else {
            unmanagedObject = (UserInfo3) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ((UserRealmProxyInterface) unmanagedObject).realmSet$id(((UserRealmProxyInterface) realmObject).realmGet$id());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$token(((UserRealmProxyInterface) realmObject).realmGet$token());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$realName(((UserRealmProxyInterface) realmObject).realmGet$realName());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$userName(((UserRealmProxyInterface) realmObject).realmGet$userName());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$openId(((UserRealmProxyInterface) realmObject).realmGet$openId());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$userType(((UserRealmProxyInterface) realmObject).realmGet$userType());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$memberType(((UserRealmProxyInterface) realmObject).realmGet$memberType());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$avatar(((UserRealmProxyInterface) realmObject).realmGet$avatar());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$mobile(((UserRealmProxyInterface) realmObject).realmGet$mobile());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$address(((UserRealmProxyInterface) realmObject).realmGet$address());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$version(((UserRealmProxyInterface) realmObject).realmGet$version());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$hasWithdrawPwd(((UserRealmProxyInterface) realmObject).realmGet$hasWithdrawPwd());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$deviceId(((UserRealmProxyInterface) realmObject).realmGet$deviceId());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$storeMemberId(((UserRealmProxyInterface) realmObject).realmGet$storeMemberId());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$nickname(((UserRealmProxyInterface) realmObject).realmGet$nickname());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$wechatNickname(((UserRealmProxyInterface) realmObject).realmGet$wechatNickname());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$sex(((UserRealmProxyInterface) realmObject).realmGet$sex());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$provinceId(((UserRealmProxyInterface) realmObject).realmGet$provinceId());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$provinceName(((UserRealmProxyInterface) realmObject).realmGet$provinceName());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$cityId(((UserRealmProxyInterface) realmObject).realmGet$cityId());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$cityName(((UserRealmProxyInterface) realmObject).realmGet$cityName());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$description(((UserRealmProxyInterface) realmObject).realmGet$description());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$backgroundImage(((UserRealmProxyInterface) realmObject).realmGet$backgroundImage());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$setupPwd(((UserRealmProxyInterface) realmObject).realmGet$setupPwd());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$verifyType(((UserRealmProxyInterface) realmObject).realmGet$verifyType());
        ((UserRealmProxyInterface) unmanagedObject).realmSet$verifyDesc(((UserRealmProxyInterface) realmObject).realmGet$verifyDesc());

        // Deep copy of store
        ((UserRealmProxyInterface) unmanagedObject).realmSet$store(StoreRealmProxy.createDetachedCopy(((UserRealmProxyInterface) realmObject).realmGet$store(), currentDepth + 1, maxDepth, cache));

        // Deep copy of storeSettingStatus
        ((UserRealmProxyInterface) unmanagedObject).realmSet$storeSettingStatus(StoreSettingStatusRealmProxy.createDetachedCopy(((UserRealmProxyInterface) realmObject).realmGet$storeSettingStatus(), currentDepth + 1, maxDepth, cache));
        ((UserRealmProxyInterface) unmanagedObject).realmSet$timestamp(((UserRealmProxyInterface) realmObject).realmGet$timestamp());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of the already managed realmObject with newObject's values, leaving
     * id alone because it is the key that found the row. Links follow the same rules as in copy,
     * but the linked copyOrUpdate calls always receive true, so linked objects with existing rows
     * are updated as well.
     */
    static UserInfo3 update(Realm realm, UserInfo3 realmObject, UserInfo3 newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((UserRealmProxyInterface) realmObject).realmSet$token(((UserRealmProxyInterface) newObject).realmGet$token());
        ((UserRealmProxyInterface) realmObject).realmSet$realName(((UserRealmProxyInterface) newObject).realmGet$realName());
        ((UserRealmProxyInterface) realmObject).realmSet$userName(((UserRealmProxyInterface) newObject).realmGet$userName());
        ((UserRealmProxyInterface) realmObject).realmSet$openId(((UserRealmProxyInterface) newObject).realmGet$openId());
        ((UserRealmProxyInterface) realmObject).realmSet$userType(((UserRealmProxyInterface) newObject).realmGet$userType());
        ((UserRealmProxyInterface) realmObject).realmSet$memberType(((UserRealmProxyInterface) newObject).realmGet$memberType());
        ((UserRealmProxyInterface) realmObject).realmSet$avatar(((UserRealmProxyInterface) newObject).realmGet$avatar());
        ((UserRealmProxyInterface) realmObject).realmSet$mobile(((UserRealmProxyInterface) newObject).realmGet$mobile());
        ((UserRealmProxyInterface) realmObject).realmSet$address(((UserRealmProxyInterface) newObject).realmGet$address());
        ((UserRealmProxyInterface) realmObject).realmSet$version(((UserRealmProxyInterface) newObject).realmGet$version());
        ((UserRealmProxyInterface) realmObject).realmSet$hasWithdrawPwd(((UserRealmProxyInterface) newObject).realmGet$hasWithdrawPwd());
        ((UserRealmProxyInterface) realmObject).realmSet$deviceId(((UserRealmProxyInterface) newObject).realmGet$deviceId());
        ((UserRealmProxyInterface) realmObject).realmSet$storeMemberId(((UserRealmProxyInterface) newObject).realmGet$storeMemberId());
        ((UserRealmProxyInterface) realmObject).realmSet$nickname(((UserRealmProxyInterface) newObject).realmGet$nickname());
        ((UserRealmProxyInterface) realmObject).realmSet$wechatNickname(((UserRealmProxyInterface) newObject).realmGet$wechatNickname());
        ((UserRealmProxyInterface) realmObject).realmSet$sex(((UserRealmProxyInterface) newObject).realmGet$sex());
        ((UserRealmProxyInterface) realmObject).realmSet$provinceId(((UserRealmProxyInterface) newObject).realmGet$provinceId());
        ((UserRealmProxyInterface) realmObject).realmSet$provinceName(((UserRealmProxyInterface) newObject).realmGet$provinceName());
        ((UserRealmProxyInterface) realmObject).realmSet$cityId(((UserRealmProxyInterface) newObject).realmGet$cityId());
        ((UserRealmProxyInterface) realmObject).realmSet$cityName(((UserRealmProxyInterface) newObject).realmGet$cityName());
        ((UserRealmProxyInterface) realmObject).realmSet$description(((UserRealmProxyInterface) newObject).realmGet$description());
        ((UserRealmProxyInterface) realmObject).realmSet$backgroundImage(((UserRealmProxyInterface) newObject).realmGet$backgroundImage());
        ((UserRealmProxyInterface) realmObject).realmSet$setupPwd(((UserRealmProxyInterface) newObject).realmGet$setupPwd());
        ((UserRealmProxyInterface) realmObject).realmSet$verifyType(((UserRealmProxyInterface) newObject).realmGet$verifyType());
        ((UserRealmProxyInterface) realmObject).realmSet$verifyDesc(((UserRealmProxyInterface) newObject).realmGet$verifyDesc());

        // A null link in the source clears the existing link instead of keeping the old one, so
        // update replaces links as well as scalar fields.
        StoreInfo2 storeObj = ((UserRealmProxyInterface) newObject).realmGet$store();
        if (storeObj == null) {
            ((UserRealmProxyInterface) realmObject).realmSet$store(null);
        } else {
            StoreInfo2 cachestore = (StoreInfo2) cache.get(storeObj);
            if (cachestore != null) {
                ((UserRealmProxyInterface) realmObject).realmSet$store(cachestore);
            } else {
                ((UserRealmProxyInterface) realmObject).realmSet$store(StoreRealmProxy.copyOrUpdate(realm, storeObj, true, cache));
            }
        }

        // The same replacement rule applies to storeSettingStatus; a cached StoreSettings is
        // reused before any copy is attempted.
        StoreSettings storeSettingStatusObj = ((UserRealmProxyInterface) newObject).realmGet$storeSettingStatus();
        if (storeSettingStatusObj == null) {
            ((UserRealmProxyInterface) realmObject).realmSet$storeSettingStatus(null);
        } else {
            StoreSettings cachestoreSettingStatus = (StoreSettings) cache.get(storeSettingStatusObj);
            if (cachestoreSettingStatus != null) {
                ((UserRealmProxyInterface) realmObject).realmSet$storeSettingStatus(cachestoreSettingStatus);
            } else {
                ((UserRealmProxyInterface) realmObject).realmSet$storeSettingStatus(StoreSettingStatusRealmProxy.copyOrUpdate(realm, storeSettingStatusObj, true, cache));
            }
        }
        ((UserRealmProxyInterface) realmObject).realmSet$timestamp(((UserRealmProxyInterface) newObject).realmGet$timestamp());
        return realmObject;
    }

    /**
     * Formats each field as {name:value}, joined by commas inside "User = proxy[...]". An object
     * that fails RealmObject.isValid yields "Invalid object" without reading any column. Links
     * print only their type name or null, so printing a user never reads the linked objects'
     * fields.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The opening text uses the schema class name "User", not the Java class name.
        StringBuilder stringBuilder = new StringBuilder("User = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{token:");
        // A non-null string is read twice, once for the check and once for the value; a missing
        // one prints as the word null.
        stringBuilder.append(realmGet$token() != null ? realmGet$token() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{realName:");
        stringBuilder.append(realmGet$realName() != null ? realmGet$realName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userName:");
        stringBuilder.append(realmGet$userName() != null ? realmGet$userName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{openId:");
        stringBuilder.append(realmGet$openId() != null ? realmGet$openId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userType:");
        stringBuilder.append(realmGet$userType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberType:");
        stringBuilder.append(realmGet$memberType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatar:");
        stringBuilder.append(realmGet$avatar() != null ? realmGet$avatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mobile:");
        stringBuilder.append(realmGet$mobile() != null ? realmGet$mobile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version:");
        stringBuilder.append(realmGet$version());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasWithdrawPwd:");
        stringBuilder.append(realmGet$hasWithdrawPwd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceId:");
        stringBuilder.append(realmGet$deviceId() != null ? realmGet$deviceId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeMemberId:");
        stringBuilder.append(realmGet$storeMemberId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickname:");
        stringBuilder.append(realmGet$nickname() != null ? realmGet$nickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wechatNickname:");
        stringBuilder.append(realmGet$wechatNickname() != null ? realmGet$wechatNickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sex:");
        stringBuilder.append(realmGet$sex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{provinceId:");
        stringBuilder.append(realmGet$provinceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{provinceName:");
        stringBuilder.append(realmGet$provinceName() != null ? realmGet$provinceName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityId:");
        stringBuilder.append(realmGet$cityId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityName:");
        stringBuilder.append(realmGet$cityName() != null ? realmGet$cityName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backgroundImage:");
        stringBuilder.append(realmGet$backgroundImage() != null ? realmGet$backgroundImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{setupPwd:");
        stringBuilder.append(realmGet$setupPwd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{verifyType:");
        stringBuilder.append(realmGet$verifyType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{verifyDesc:");
        stringBuilder.append(realmGet$verifyDesc() != null ? realmGet$verifyDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{store:");
        // Only whether the link is set is shown; a user with a store prints {store:Store}.
        stringBuilder.append(realmGet$store() != null ? "Store" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeSettingStatus:");
        stringBuilder.append(realmGet$storeSettingStatus() != null ? "StoreSettingStatus" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(realmGet$timestamp());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Returns the proxy state holding this object's realm and row
    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    /**
     * Combines, with the usual 17 and 31 multiply-and-add steps, the same three values that equals
     * compares, so equal proxies always share a hash: the i() value of proxyState.a(), the k()
     * value of the row's table and the row's c() value, with null strings adding 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().k();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row value into an int by xoring its two halves; 5 gives 5, while
        // 4294967297, with 1 in each half, cancels to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same instance, or are both exactly UserRealmProxy
     * and agree on the i() value of proxyState.a(), the k() value of the row's table and the row's
     * c() value. A plain UserInfo3 or another proxy class is never equal, because getClass must
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserRealmProxy aUser = (UserRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aUser.proxyState.a().i();
        // Null-safe comparison: two nulls count as equal, one null and one non-null as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().k();
        String otherTableName = aUser.proxyState.b().b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row values are compared as longs with !=, after the name checks have passed.
        if (proxyState.b().c() != aUser.proxyState.b().c()) return false;

        return true;
    }
}
