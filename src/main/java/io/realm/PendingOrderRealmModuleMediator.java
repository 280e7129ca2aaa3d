/*
 * Maps the same four order model types as CashierOrderRealmModuleMediator to the same proxy
 * classes and calls, for a separate module. Every dispatch method matches the model class with
 * equals in the fixed order OrderGoods, UserInfo2, Order2, OrderTag and throws
 * getMissingProxyClassException for any other class. The model set, the schema map and the chains
 * must stay in step when a type is added or removed.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.Order2;
import com.pribevia.dispatcher.data.model.OrderGoods;
import com.pribevia.dispatcher.data.model.OrderTag;
import com.pribevia.dispatcher.data.model.UserInfo2;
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
class PendingOrderRealmModuleMediator extends RealmProxyMediator {

    /**
     * Filled once in the static block and exposed read-only by getModelClasses; it is a HashSet,
     * so the order of the add calls is not kept.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        Set<Class<? extends RealmModel>> modelClasses_str_mst = new HashSet<Class<? extends RealmModel>>();
        modelClasses_str_mst.add(OrderGoods.class);
        modelClasses_str_mst.add(UserInfo2.class);
        modelClasses_str_mst.add(Order2.class);
        modelClasses_str_mst.add(OrderTag.class);
        modelClasses = Collections.unmodifiableSet(modelClasses_str_mst);
    }

    /**
     * A proxy's superclass is its model type, while a plain model object is matched by its own
     * class. For example, an OrderTagRealmProxy resolves to OrderTag and is passed to
     * OrderTagRealmProxy.copyOrUpdate with update and cache unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy>
            cache) {
        // This cast is correct because realmObject is either
        // a generated proxy or the original model type
        @SuppressWarnings("unchecked") Class<E> clazz = (realmObject instanceof RealmObjectProxy) ? (Class<E>)
                realmObject.getClass().getSuperclass() : (Class<E>) realmObject.getClass();

        if (clazz.equals(OrderGoods.class)) {
            return clazz.cast(OrderGoodRealmProxy.copyOrUpdate(realm, (OrderGoods) realmObject, update, cache));
        } else if (clazz.equals(UserInfo2.class)) {
            return clazz.cast(OrderUserRealmProxy.copyOrUpdate(realm, (UserInfo2) realmObject, update, cache));
        } else if (clazz.equals(Order2.class)) {
            return clazz.cast(OrdersRealmProxy.copyOrUpdate(realm, (Order2) realmObject, update, cache));
        } else if (clazz.equals(OrderTag.class)) {
            return clazz.cast(OrderTagRealmProxy.copyOrUpdate(realm, (OrderTag) realmObject, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Only proxies resolve correctly here because the superclass is always taken. Copying starts
     * at depth 0, stops at maxDepth and shares cache so an object reached twice is copied once per
     * depth rule in the proxy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel,
            RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a generated proxy, so its superclass is the model type
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(OrderGoods.class)) {
            return clazz.cast(OrderGoodRealmProxy.createDetachedCopy((OrderGoods) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserInfo2.class)) {
            return clazz.cast(OrderUserRealmProxy.createDetachedCopy((UserInfo2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Order2.class)) {
            // Order2 goes through copyWithDepth, which takes the same object, starting depth,
            // limit and cache as the createDetachedCopy calls in the other branches.
            return clazz.cast(OrdersRealmProxy.copyWithDepth((Order2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderTag.class)) {
            return clazz.cast(OrderTagRealmProxy.createDetachedCopy((OrderTag) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns an empty proxy whose constructor finds its realm, row, column info, default-value
     * flag and excluded fields in the per-thread context set just below.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo,
            boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Set before checkClass and the constructors so the new proxy sees this row; the
            // BaseRealm cast happens inside try, so its failure is also followed by the cleanup.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(OrderGoods.class)) {
                return clazz.cast(new OrderGoodRealmProxy());
            } else if (clazz.equals(UserInfo2.class)) {
                return clazz.cast(new OrderUserRealmProxy());
            } else if (clazz.equals(Order2.class)) {
                return clazz.cast(new OrdersRealmProxy());
            } else if (clazz.equals(OrderTag.class)) {
                return clazz.cast(new OrderTagRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clears the context whether a proxy was returned or an exception left the try block,
            // so the next construction on this thread starts empty.
            objectContext.clear();
        }
    }

    /**
     * After checkClass, asks the matching proxy to build its column info from schemaInfo.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(OrderGoods.class)) {
            return OrderGoodRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserInfo2.class)) {
            return OrderUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Order2.class)) {
            return OrdersRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OrderTag.class)) {
            return OrderTagRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the table name from the matching proxy's getTableName, once checkClass has accepted
     * clazz.
     */
    @Override
    public String a(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(OrderGoods.class)) {
            return OrderGoodRealmProxy.getTableName();
        } else if (clazz.equals(UserInfo2.class)) {
            return OrderUserRealmProxy.getTableName();
        } else if (clazz.equals(Order2.class)) {
            return OrdersRealmProxy.getTableName();
        } else if (clazz.equals(OrderTag.class)) {
            return OrderTagRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a new map per call with four entries, one per model class; OrderGoods uses
     * getExpectedObjectSchemaInfo and the rest use getSchemaInfo.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>,
                OsObjectSchemaInfo>();
        infoMap.put(OrderGoods.class, OrderGoodRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserInfo2.class, OrderUserRealmProxy.getSchemaInfo());
        infoMap.put(Order2.class, OrdersRealmProxy.getSchemaInfo());
        infoMap.put(OrderTag.class, OrderTagRealmProxy.getSchemaInfo());
        return infoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
