/*
 * Routes every persistence operation for eight model types to the matching proxy class: copying
 * into a Realm, making detached copies, building empty proxies, column info, table names and
 * schema descriptions. Each dispatch method first settles on a concrete model class, then walks
 * the same if/else chain comparing it with equals. A class must therefore be a listed model
 * exactly, not a subclass, or getMissingProxyClassException is thrown. The static modelClasses set
 * and the expected schema map list the same eight types, so adding a model means adding it to both
 * and to every chain.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.PrintConfig;
import com.pribevia.dispatcher.data.model.ShopProfile;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.data.model.StoreSettings;
import com.pribevia.dispatcher.data.model.TemplateGroup;
import com.pribevia.dispatcher.data.model.TemplateItem;
import com.pribevia.dispatcher.data.model.TimedRedirect;
import com.pribevia.dispatcher.data.model.UserInfo3;
import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class AppRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed at class load and shared by every call to getModelClasses; because of the unmodifiable
     * wrapper, a caller that tries to add or remove a type gets UnsupportedOperationException.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        // A HashSet, so iteration order is not the order of the add calls below; nothing in this
        // class depends on that order.
        Set<Class<? extends RealmModel>> modelClasses_str_mst = new HashSet<Class<? extends RealmModel>>();
        modelClasses_str_mst.add(ShopProfile.class);
        modelClasses_str_mst.add(TimedRedirect.class);
        modelClasses_str_mst.add(PrintConfig.class);
        modelClasses_str_mst.add(TemplateItem.class);
        modelClasses_str_mst.add(UserInfo3.class);
        modelClasses_str_mst.add(TemplateGroup.class);
        modelClasses_str_mst.add(StoreInfo2.class);
        modelClasses_str_mst.add(StoreSettings.class);
        modelClasses = Collections.unmodifiableSet(modelClasses_str_mst);
    }

    /**
     * Finds the model type, then hands the object, the update flag and the cache to that type's
     * proxy copyOrUpdate and casts the result back to E. For a StoreRealmProxy instance the
     * superclass StoreInfo2 is found, so the StoreInfo2 branch runs; a plain StoreInfo2 object
     * reaches the same branch through its own class.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy>
            cache) {
        // This cast is correct because realmObject is either
        // a generated proxy or the original model type
        @SuppressWarnings("unchecked") Class<E> clazz = (realmObject instanceof RealmObjectProxy) ? (Class<E>)
                realmObject.getClass().getSuperclass() : (Class<E>) realmObject.getClass();

        if (clazz.equals(ShopProfile.class)) {
            return clazz.cast(StoreConfigRealmProxy.copyOrUpdate(realm, (ShopProfile) realmObject, update, cache));
        } else if (clazz.equals(TimedRedirect.class)) {
            return clazz.cast(SplashAdProxy.copyOrUpdate(realm, (TimedRedirect) realmObject, update, cache));
        } else if (clazz.equals(PrintConfig.class)) {
            return clazz.cast(UserConfigRealmProxy.copyOrUpdate(realm, (PrintConfig) realmObject, update, cache));
        } else if (clazz.equals(TemplateItem.class)) {
            return clazz.cast(StoreTemplateRealmProxy.copyOrUpdate(realm, (TemplateItem) realmObject, update, cache));
        } else if (clazz.equals(UserInfo3.class)) {
            return clazz.cast(UserRealmProxy.copyOrUpdate(realm, (UserInfo3) realmObject, update, cache));
        } else if (clazz.equals(TemplateGroup.class)) {
            return clazz.cast(StoreTemplateCategoryRealmProxy.copyOrUpdate(realm, (TemplateGroup) realmObject, update, cache));
        } else if (clazz.equals(StoreInfo2.class)) {
            return clazz.cast(StoreRealmProxy.copyOrUpdate(realm, (StoreInfo2) realmObject, update, cache));
        } else if (clazz.equals(StoreSettings.class)) {
            return clazz.cast(StoreSettingStatusRealmProxy.copyOrUpdate(realm, (StoreSettings) realmObject, update, cache));
        } else {
            // Reached for any class not in the chain, including a subclass of a listed model,
            // since matching is by equals.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Detaches by delegating to the proxy's createDetachedCopy with a starting depth of 0 and the
     * caller's maxDepth, sharing cache across the recursion. Unlike copyOrUpdate it always takes
     * the superclass, so an unmanaged model instance resolves to its parent class and ends in the
     * exception below unless that parent is itself a listed model.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel,
            RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a generated proxy, so its superclass is the model type
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(ShopProfile.class)) {
            return clazz.cast(StoreConfigRealmProxy.createDetachedCopy((ShopProfile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TimedRedirect.class)) {
            return clazz.cast(SplashAdProxy.createDetachedCopy((TimedRedirect) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PrintConfig.class)) {
            return clazz.cast(UserConfigRealmProxy.createDetachedCopy((PrintConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TemplateItem.class)) {
            return clazz.cast(StoreTemplateRealmProxy.createDetachedCopy((TemplateItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserInfo3.class)) {
            return clazz.cast(UserRealmProxy.createDetachedCopy((UserInfo3) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TemplateGroup.class)) {
            return clazz.cast(StoreTemplateCategoryRealmProxy.createDetachedCopy((TemplateGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoreInfo2.class)) {
            return clazz.cast(StoreRealmProxy.createDetachedCopy((StoreInfo2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoreSettings.class)) {
            return clazz.cast(StoreSettingStatusRealmProxy.createDetachedCopy((StoreSettings) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an empty proxy for clazz bound to the given row; the proxy constructors are called
     * with no arguments, so they must take their realm, row and column info from the per-thread
     * object context.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo,
            boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Must come before the constructor calls below, which read this context; the cast
            // throws ClassCastException if baseRealm is not a BaseRealm, and the finally block
            // still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(ShopProfile.class)) {
                return clazz.cast(new StoreConfigRealmProxy());
            } else if (clazz.equals(TimedRedirect.class)) {
                return clazz.cast(new SplashAdProxy());
            } else if (clazz.equals(PrintConfig.class)) {
                return clazz.cast(new UserConfigRealmProxy());
            } else if (clazz.equals(TemplateItem.class)) {
                return clazz.cast(new StoreTemplateRealmProxy());
            } else if (clazz.equals(UserInfo3.class)) {
                return clazz.cast(new UserRealmProxy());
            } else if (clazz.equals(TemplateGroup.class)) {
                return clazz.cast(new StoreTemplateCategoryRealmProxy());
            } else if (clazz.equals(StoreInfo2.class)) {
                return clazz.cast(new StoreRealmProxy());
            } else if (clazz.equals(StoreSettings.class)) {
                return clazz.cast(new StoreSettingStatusRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, including a checkClass failure or an unknown class, so a later
            // proxy built on this thread cannot pick up this row or column info.
            objectContext.clear();
        }
    }

    /**
     * Returns the column info for clazz from its proxy, which reads column details from
     * schemaInfo; checkClass runs before any branch so the base class rejects bad input first.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(ShopProfile.class)) {
            return StoreConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TimedRedirect.class)) {
            return SplashAdProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PrintConfig.class)) {
            return UserConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TemplateItem.class)) {
            return StoreTemplateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserInfo3.class)) {
            return UserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TemplateGroup.class)) {
            return StoreTemplateCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoreInfo2.class)) {
            return StoreRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoreSettings.class)) {
            return StoreSettingStatusRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns what the matching proxy's getTableName gives for clazz, after the same checkClass
     * guard.
     */
    @Override
    public String a(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(ShopProfile.class)) {
            return StoreConfigRealmProxy.getTableName();
        } else if (clazz.equals(TimedRedirect.class)) {
            return SplashAdProxy.getTableName();
        } else if (clazz.equals(PrintConfig.class)) {
            return UserConfigRealmProxy.getTableName();
        } else if (clazz.equals(TemplateItem.class)) {
            return StoreTemplateRealmProxy.getTableName();
        } else if (clazz.equals(UserInfo3.class)) {
            return UserRealmProxy.getTableName();
        } else if (clazz.equals(TemplateGroup.class)) {
            return StoreTemplateCategoryRealmProxy.getTableName();
        } else if (clazz.equals(StoreInfo2.class)) {
            return StoreRealmProxy.getTableName();
        } else if (clazz.equals(StoreSettings.class)) {
            return StoreSettingStatusRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a fresh HashMap on each call, keyed by the same eight classes as modelClasses, with
     * each value taken from that proxy's schema accessor. Some proxies expose it as
     * getExpectedObjectSchemaInfo and others as getSchemaInfo, so the call differs per line.
     * Callers may change the returned map without touching shared state.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>,
                OsObjectSchemaInfo>();
        infoMap.put(ShopProfile.class, StoreConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TimedRedirect.class, SplashAdProxy.getSchemaInfo());
        infoMap.put(PrintConfig.class, UserConfigRealmProxy.getSchemaInfo());
        infoMap.put(TemplateItem.class, StoreTemplateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserInfo3.class, UserRealmProxy.getSchemaInfo());
        infoMap.put(TemplateGroup.class, StoreTemplateCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoreInfo2.class, StoreRealmProxy.getSchemaInfo());
        infoMap.put(StoreSettings.class, StoreSettingStatusRealmProxy.getSchemaInfo());
        return infoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    /**
     * Returns true unconditionally to the base class.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
