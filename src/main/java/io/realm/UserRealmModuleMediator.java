/*
 * Maps each persistent model class of the data model package onto a helper class, so Realm can
 * handle all of those models through one RealmProxyMediator subclass. Each dispatch method takes a
 * Class object, or an instance whose class it works out, and compares it with equals against one
 * fixed list of model classes, always in the same order. On a match it forwards to the static
 * method or constructor of the class named in that branch. A class that matches nothing reaches an
 * else branch that throws the exception built by the inherited getMissingProxyClassException. The
 * list is repeated in MODEL_CLASSES, in every if-else chain and in the schema map, so adding or
 * removing a model means editing all of them together. The only state is the unmodifiable
 * MODEL_CLASSES set, built once, and the object context that newInstance fills and clears around
 * each construction.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@RealmModule
class UserRealmModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Holds the fixed set of model classes this mediator accepts. getModelClasses returns this
     * same instance on every call, so all callers share one object that none of them can change.
     */
    private static final java.util.Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A plain HashSet is filled first and wrapped only at the end, so the set is never handed
        // out while still mutable. HashSet keeps no order, so code that walks getModelClasses
        // cannot rely on the order of the add calls below.
        java.util.Set<Class<? extends RealmModel>> modelClasses = new java.util.HashSet<Class<? extends RealmModel>>();
        // The 61 add calls list the same classes, in the same order, as the branches of each
        // dispatch method below. A class added here but left out of those chains would be reported
        // by getModelClasses yet throw from every dispatch method.
        modelClasses.add(com.pribevia.dispatcher.data.model.FeedReply.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.SecondaryCategory.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Advertisement.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.RedPacketPayment.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.FeedFavorInfo.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.FeedSyncState.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.ShopTab.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Notice.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.StickyConversation.class);
        // Article is the tenth entry, and it is also the tenth test in each if-else chain. Keeping
        // both lists in the same order makes it easy to check that they stay in step.
        modelClasses.add(com.pribevia.dispatcher.data.model.Article.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.GoodShelf.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.RedPacketMessage.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.CustomerInfo.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Feed2.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.UserProfile.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.OrderGoods.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.PrimaryCategory.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.SpendingRule.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.OnlineOrderImage.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.PendingFeed.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.GroupMember.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.CustomerTag.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.UserInfo.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.FeedCursor.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.UserCache.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.UserTag.class);
        // Feed, Feed2 and Feed3 are separate Class objects, so each needs its own entry. A set
        // compares by equals, and Class uses identity, so none of them can stand in for another.
        modelClasses.add(com.pribevia.dispatcher.data.model.Feed3.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Contact2.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.BusinessmanConversation.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.ImUser.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.ContactSession.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.OfficialAccount.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Customer.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.FeedNotifyInfo.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.District.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.FidelityStats.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.FeedImage.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Goods2.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Province.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Order2.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.ChatGroup.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.PendingReply.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.FeedPhoto.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.FeedPost.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Feed.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.OfficialAccountMenu.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Goods.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.MainTab.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.CityRegion.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.UserInfo2.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.CashOrderImage.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Contact.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.PaymentRecord.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Tag.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.FeedCheckpoint.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.FeedMessage.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Conversation.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.UserImage.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.OrderTag.class);
        modelClasses.add(com.pribevia.dispatcher.data.model.Order.class);
        // Adding a class that is already present would leave the set unchanged. A duplicate here
        // therefore causes no error but also adds nothing.
        modelClasses.add(com.pribevia.dispatcher.data.model.GoodImage.class);
        // unmodifiableSet wraps rather than copies. modelClasses is a local that goes out of scope
        // here, so nothing else can alter the contents afterwards, and any add or remove on
        // MODEL_CLASSES throws UnsupportedOperationException.
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Works out obj's model class and forwards obj, update and cache unchanged to the copyOrUpdate
     * of the class paired with that model. The result is then cast to the model class. obj must
     * not be null: instanceof yields false for null, so obj.getClass() is then reached and throws
     * NullPointerException. Unlike the other dispatchers, this method does not call checkClass.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, java.util.Map<RealmModel,RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The cast of obj to FeedReply cannot fail in this branch. The branch is entered only when
        // clazz equals FeedReply.class, and clazz is either obj's own class or, for a
        // RealmObjectProxy, its direct superclass, so obj is a FeedReply in both cases.
        if (clazz.equals(com.pribevia.dispatcher.data.model.FeedReply.class)) {
            // clazz.cast checks the returned object against FeedReply.class and throws
            // ClassCastException if it has another type. A null result passes through as null.
            return clazz.cast(p.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.FeedReply) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.SecondaryCategory.class)) {
            // The update flag is passed on as given. This method never reads it, and it plays no
            // part in choosing the branch.
            return clazz.cast(br.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.SecondaryCategory) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Advertisement.class)) {
            // The same cache map object is handed to whichever branch matches. This method neither
            // reads nor writes it, so any entries come only from the called method.
            return clazz.cast(em.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Advertisement) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.RedPacketPayment.class)) {
            return clazz.cast(eo.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.RedPacketPayment) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedFavorInfo.class)) {
            return clazz.cast(j.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.FeedFavorInfo) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedSyncState.class)) {
            return clazz.cast(eh.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.FeedSyncState) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ShopTab.class)) {
            return clazz.cast(ex.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.ShopTab) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Notice.class)) {
            return clazz.cast(cf.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Notice) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.StickyConversation.class)) {
            return clazz.cast(et.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.StickyConversation) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Article.class)) {
            // Worked example: for an Article instance, or a RealmObjectProxy whose superclass is
            // Article, clazz is Article.class. The first nine tests fail, and this tenth test
            // matches.
            return clazz.cast(f_2.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Article) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.GoodShelf.class)) {
            return clazz.cast(bl.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.GoodShelf) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.RedPacketMessage.class)) {
            return clazz.cast(dl.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.RedPacketMessage) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CustomerInfo.class)) {
            return clazz.cast(ak.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.CustomerInfo) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed2.class)) {
            // Feed2 is tested fourteenth, Feed3 twenty-seventh and Feed forty-fifth. A Feed object
            // passes both earlier tests without matching, because equals compares Class objects,
            // not names.
            return clazz.cast(dj.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Feed2) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserProfile.class)) {
            return clazz.cast(cl.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.UserProfile) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OrderGoods.class)) {
            return clazz.cast(cy.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.OrderGoods) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PrimaryCategory.class)) {
            return clazz.cast(bp.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.PrimaryCategory) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.SpendingRule.class)) {
            return clazz.cast(au.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.SpendingRule) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OnlineOrderImage.class)) {
            return clazz.cast(am.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.OnlineOrderImage) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PendingFeed.class)) {
            return clazz.cast(ba.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.PendingFeed) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.GroupMember.class)) {
            return clazz.cast(cd.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.GroupMember) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CustomerTag.class)) {
            return clazz.cast(aq.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.CustomerTag) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserInfo.class)) {
            return clazz.cast(be.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.UserInfo) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedCursor.class)) {
            return clazz.cast(ej.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.FeedCursor) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserCache.class)) {
            return clazz.cast(ab.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.UserCache) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserTag.class)) {
            return clazz.cast(ad.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.UserTag) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed3.class)) {
            return clazz.cast(n.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Feed3) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Contact2.class)) {
            return clazz.cast(ed.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Contact2) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.BusinessmanConversation.class)) {
            return clazz.cast(v.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.BusinessmanConversation) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ImUser.class)) {
            return clazz.cast(x.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.ImUser) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ContactSession.class)) {
            return clazz.cast(cn_2.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.ContactSession) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OfficialAccount.class)) {
            return clazz.cast(cu.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.OfficialAccount) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Customer.class)) {
            return clazz.cast(ao.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Customer) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedNotifyInfo.class)) {
            return clazz.cast(l.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.FeedNotifyInfo) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.District.class)) {
            return clazz.cast(a_2.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.District) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FidelityStats.class)) {
            return clazz.cast(as.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.FidelityStats) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedImage.class)) {
            return clazz.cast(r.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.FeedImage) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Goods2.class)) {
            return clazz.cast(bz.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Goods2) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Province.class)) {
            return clazz.cast(dn.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Province) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Order2.class)) {
            return clazz.cast(dh.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Order2) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ChatGroup.class)) {
            return clazz.cast(cb.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.ChatGroup) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PendingReply.class)) {
            return clazz.cast(d_2.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.PendingReply) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedPhoto.class)) {
            return clazz.cast(ay.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.FeedPhoto) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedPost.class)) {
            return clazz.cast(t.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.FeedPost) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed.class)) {
            // A Feed object reaches this branch only after 44 failing comparisons. At most one
            // branch can match, so the order of the tests affects only how many comparisons run,
            // not the result.
            return clazz.cast(bv.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Feed) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OfficialAccountMenu.class)) {
            return clazz.cast(cs.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.OfficialAccountMenu) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Goods.class)) {
            return clazz.cast(bt.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Goods) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.MainTab.class)) {
            return clazz.cast(aw.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.MainTab) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CityRegion.class)) {
            return clazz.cast(ag.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.CityRegion) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserInfo2.class)) {
            return clazz.cast(dc.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.UserInfo2) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CashOrderImage.class)) {
            return clazz.cast(ai.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.CashOrderImage) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Contact.class)) {
            return clazz.cast(bh.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Contact) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PaymentRecord.class)) {
            return clazz.cast(bj.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.PaymentRecord) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Tag.class)) {
            return clazz.cast(bx.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Tag) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedCheckpoint.class)) {
            return clazz.cast(ef.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.FeedCheckpoint) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedMessage.class)) {
            return clazz.cast(h.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.FeedMessage) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Conversation.class)) {
            return clazz.cast(cq.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Conversation) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserImage.class)) {
            return clazz.cast(z.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.UserImage) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OrderTag.class)) {
            return clazz.cast(da.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.OrderTag) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Order.class)) {
            return clazz.cast(cw.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.Order) obj, update, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.GoodImage.class)) {
            // GoodImage is the last test, so a GoodImage object costs 61 equals calls before its
            // branch runs.
            return clazz.cast(bn.copyOrUpdate(realm, (com.pribevia.dispatcher.data.model.GoodImage) obj, update, cache));
        } else {
            // Reached by any class not in the chain. This includes an instance of an unlisted
            // subclass of a listed model, whose own class is compared and matches nothing. Nothing
            // is copied before the throw.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Works out the model class from realmObject's superclass and forwards to that class's
     * createDetachedCopy, passing 0 before maxDepth and handing on the same cache map. Unlike
     * copyOrUpdate, it always takes the superclass. An object that is not a RealmObjectProxy is
     * therefore looked up by its parent type, and when that parent is not a listed class the call
     * ends in the else branch's exception. A null realmObject throws NullPointerException at
     * getClass.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, java.util.Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a managed proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.pribevia.dispatcher.data.model.FeedReply.class)) {
            // The literal 0 is the same in every branch. Only maxDepth comes from the caller, so a
            // caller changes the depth passed on only through that argument.
            return clazz.cast(p.createDetachedCopy((com.pribevia.dispatcher.data.model.FeedReply) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.SecondaryCategory.class)) {
            // The cache map is the caller's own object, passed by reference. Whatever the called
            // method stores in it is visible to the caller afterwards.
            return clazz.cast(br.createDetachedCopy((com.pribevia.dispatcher.data.model.SecondaryCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Advertisement.class)) {
            return clazz.cast(em.createDetachedCopy((com.pribevia.dispatcher.data.model.Advertisement) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.RedPacketPayment.class)) {
            return clazz.cast(eo.createDetachedCopy((com.pribevia.dispatcher.data.model.RedPacketPayment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedFavorInfo.class)) {
            return clazz.cast(j.createDetachedCopy((com.pribevia.dispatcher.data.model.FeedFavorInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedSyncState.class)) {
            return clazz.cast(eh.createDetachedCopy((com.pribevia.dispatcher.data.model.FeedSyncState) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ShopTab.class)) {
            return clazz.cast(ex.createDetachedCopy((com.pribevia.dispatcher.data.model.ShopTab) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Notice.class)) {
            return clazz.cast(cf.createDetachedCopy((com.pribevia.dispatcher.data.model.Notice) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.StickyConversation.class)) {
            return clazz.cast(et.createDetachedCopy((com.pribevia.dispatcher.data.model.StickyConversation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Article.class)) {
            return clazz.cast(f_2.createDetachedCopy((com.pribevia.dispatcher.data.model.Article) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.GoodShelf.class)) {
            return clazz.cast(bl.createDetachedCopy((com.pribevia.dispatcher.data.model.GoodShelf) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.RedPacketMessage.class)) {
            return clazz.cast(dl.createDetachedCopy((com.pribevia.dispatcher.data.model.RedPacketMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CustomerInfo.class)) {
            return clazz.cast(ak.createDetachedCopy((com.pribevia.dispatcher.data.model.CustomerInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed2.class)) {
            // A proxy whose superclass is Feed2 matches here at the fourteenth test, before the
            // Feed3 and Feed branches are ever compared.
            return clazz.cast(dj.createDetachedCopy((com.pribevia.dispatcher.data.model.Feed2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserProfile.class)) {
            return clazz.cast(cl.createDetachedCopy((com.pribevia.dispatcher.data.model.UserProfile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OrderGoods.class)) {
            return clazz.cast(cy.createDetachedCopy((com.pribevia.dispatcher.data.model.OrderGoods) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PrimaryCategory.class)) {
            return clazz.cast(bp.createDetachedCopy((com.pribevia.dispatcher.data.model.PrimaryCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.SpendingRule.class)) {
            return clazz.cast(au.createDetachedCopy((com.pribevia.dispatcher.data.model.SpendingRule) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OnlineOrderImage.class)) {
            return clazz.cast(am.createDetachedCopy((com.pribevia.dispatcher.data.model.OnlineOrderImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PendingFeed.class)) {
            return clazz.cast(ba.createDetachedCopy((com.pribevia.dispatcher.data.model.PendingFeed) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.GroupMember.class)) {
            return clazz.cast(cd.createDetachedCopy((com.pribevia.dispatcher.data.model.GroupMember) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CustomerTag.class)) {
            return clazz.cast(aq.createDetachedCopy((com.pribevia.dispatcher.data.model.CustomerTag) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserInfo.class)) {
            return clazz.cast(be.createDetachedCopy((com.pribevia.dispatcher.data.model.UserInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedCursor.class)) {
            return clazz.cast(ej.createDetachedCopy((com.pribevia.dispatcher.data.model.FeedCursor) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserCache.class)) {
            return clazz.cast(ab.createDetachedCopy((com.pribevia.dispatcher.data.model.UserCache) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserTag.class)) {
            return clazz.cast(ad.createDetachedCopy((com.pribevia.dispatcher.data.model.UserTag) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed3.class)) {
            return clazz.cast(n.createDetachedCopy((com.pribevia.dispatcher.data.model.Feed3) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Contact2.class)) {
            return clazz.cast(ed.createDetachedCopy((com.pribevia.dispatcher.data.model.Contact2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.BusinessmanConversation.class)) {
            return clazz.cast(v.createDetachedCopy((com.pribevia.dispatcher.data.model.BusinessmanConversation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ImUser.class)) {
            return clazz.cast(x.createDetachedCopy((com.pribevia.dispatcher.data.model.ImUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ContactSession.class)) {
            return clazz.cast(cn_2.createDetachedCopy((com.pribevia.dispatcher.data.model.ContactSession) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OfficialAccount.class)) {
            return clazz.cast(cu.createDetachedCopy((com.pribevia.dispatcher.data.model.OfficialAccount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Customer.class)) {
            return clazz.cast(ao.createDetachedCopy((com.pribevia.dispatcher.data.model.Customer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedNotifyInfo.class)) {
            return clazz.cast(l.createDetachedCopy((com.pribevia.dispatcher.data.model.FeedNotifyInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.District.class)) {
            return clazz.cast(a_2.createDetachedCopy((com.pribevia.dispatcher.data.model.District) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FidelityStats.class)) {
            return clazz.cast(as.createDetachedCopy((com.pribevia.dispatcher.data.model.FidelityStats) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedImage.class)) {
            return clazz.cast(r.createDetachedCopy((com.pribevia.dispatcher.data.model.FeedImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Goods2.class)) {
            return clazz.cast(bz.createDetachedCopy((com.pribevia.dispatcher.data.model.Goods2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Province.class)) {
            return clazz.cast(dn.createDetachedCopy((com.pribevia.dispatcher.data.model.Province) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Order2.class)) {
            return clazz.cast(dh.createDetachedCopy((com.pribevia.dispatcher.data.model.Order2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ChatGroup.class)) {
            return clazz.cast(cb.createDetachedCopy((com.pribevia.dispatcher.data.model.ChatGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PendingReply.class)) {
            return clazz.cast(d_2.createDetachedCopy((com.pribevia.dispatcher.data.model.PendingReply) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedPhoto.class)) {
            return clazz.cast(ay.createDetachedCopy((com.pribevia.dispatcher.data.model.FeedPhoto) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedPost.class)) {
            return clazz.cast(t.createDetachedCopy((com.pribevia.dispatcher.data.model.FeedPost) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed.class)) {
            return clazz.cast(bv.createDetachedCopy((com.pribevia.dispatcher.data.model.Feed) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OfficialAccountMenu.class)) {
            return clazz.cast(cs.createDetachedCopy((com.pribevia.dispatcher.data.model.OfficialAccountMenu) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Goods.class)) {
            return clazz.cast(bt.createDetachedCopy((com.pribevia.dispatcher.data.model.Goods) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.MainTab.class)) {
            return clazz.cast(aw.createDetachedCopy((com.pribevia.dispatcher.data.model.MainTab) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CityRegion.class)) {
            return clazz.cast(ag.createDetachedCopy((com.pribevia.dispatcher.data.model.CityRegion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserInfo2.class)) {
            return clazz.cast(dc.createDetachedCopy((com.pribevia.dispatcher.data.model.UserInfo2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CashOrderImage.class)) {
            return clazz.cast(ai.createDetachedCopy((com.pribevia.dispatcher.data.model.CashOrderImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Contact.class)) {
            return clazz.cast(bh.createDetachedCopy((com.pribevia.dispatcher.data.model.Contact) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PaymentRecord.class)) {
            return clazz.cast(bj.createDetachedCopy((com.pribevia.dispatcher.data.model.PaymentRecord) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Tag.class)) {
            return clazz.cast(bx.createDetachedCopy((com.pribevia.dispatcher.data.model.Tag) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedCheckpoint.class)) {
            return clazz.cast(ef.createDetachedCopy((com.pribevia.dispatcher.data.model.FeedCheckpoint) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedMessage.class)) {
            return clazz.cast(h.createDetachedCopy((com.pribevia.dispatcher.data.model.FeedMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Conversation.class)) {
            return clazz.cast(cq.createDetachedCopy((com.pribevia.dispatcher.data.model.Conversation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserImage.class)) {
            return clazz.cast(z.createDetachedCopy((com.pribevia.dispatcher.data.model.UserImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OrderTag.class)) {
            return clazz.cast(da.createDetachedCopy((com.pribevia.dispatcher.data.model.OrderTag) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Order.class)) {
            // Worked example: a proxy whose superclass is Order passes the Order2 test (fortieth)
            // without matching and matches here at the sixtieth. Class equality does not look at
            // name prefixes.
            return clazz.cast(cw.createDetachedCopy((com.pribevia.dispatcher.data.model.Order) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.GoodImage.class)) {
            return clazz.cast(bn.createDetachedCopy((com.pribevia.dispatcher.data.model.GoodImage) realmObject, 0, maxDepth, cache));
        } else {
            // A non-proxy object whose parent type is unlisted, or a proxy of an unlisted class,
            // ends here. This method leaves the cache untouched before throwing.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an instance of clazz in two steps. First it fills the object context with baseRealm,
     * row, columnInfo, acceptDefaultValue and excludeFields. Then it calls the no-argument
     * constructor of the class paired with clazz. baseRealm is typed as Object and cast to
     * BaseRealm in the argument list of set, so an argument of any other type throws
     * ClassCastException before anything is constructed.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, java.util.List<String> excludeFields) {
        // The context object is fetched once and kept in a final local. The finally block clears
        // this exact object, so the clear always matches the set.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The try starts before set, so every later failure, whether from set, checkClass, a
        // constructor or the else branch, still runs the finally block.
        try {
            // set runs before checkClass and before any constructor, so the caller's values are
            // already in the context while the chosen constructor runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass is inherited from RealmProxyMediator. It runs after set, so a failure
            // here still passes through the finally block and leaves the context cleared.
            checkClass(clazz);

            // Only clazz decides the branch. row and columnInfo are not inspected here, so this
            // method does not detect a mismatch between them and clazz.
            if (clazz.equals(com.pribevia.dispatcher.data.model.FeedReply.class)) {
                // clazz.cast throws ClassCastException if the newly built object is not an
                // instance of FeedReply. The constructor receives no arguments from this method.
                return clazz.cast(new p());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.SecondaryCategory.class)) {
                return clazz.cast(new br());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Advertisement.class)) {
                return clazz.cast(new em());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.RedPacketPayment.class)) {
                return clazz.cast(new eo());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedFavorInfo.class)) {
                return clazz.cast(new j());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedSyncState.class)) {
                return clazz.cast(new eh());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.ShopTab.class)) {
                return clazz.cast(new ex());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Notice.class)) {
                return clazz.cast(new cf());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.StickyConversation.class)) {
                return clazz.cast(new et());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Article.class)) {
                return clazz.cast(new f_2());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.GoodShelf.class)) {
                return clazz.cast(new bl());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.RedPacketMessage.class)) {
                return clazz.cast(new dl());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.CustomerInfo.class)) {
                return clazz.cast(new ak());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed2.class)) {
                return clazz.cast(new dj());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserProfile.class)) {
                return clazz.cast(new cl());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.OrderGoods.class)) {
                return clazz.cast(new cy());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.PrimaryCategory.class)) {
                return clazz.cast(new bp());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.SpendingRule.class)) {
                return clazz.cast(new au());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.OnlineOrderImage.class)) {
                return clazz.cast(new am());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.PendingFeed.class)) {
                return clazz.cast(new ba());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.GroupMember.class)) {
                return clazz.cast(new cd());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.CustomerTag.class)) {
                return clazz.cast(new aq());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserInfo.class)) {
                return clazz.cast(new be());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedCursor.class)) {
                return clazz.cast(new ej());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserCache.class)) {
                return clazz.cast(new ab());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserTag.class)) {
                return clazz.cast(new ad());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed3.class)) {
                // Feed3 and Feed2 use different constructors. Passing Feed2.class builds through
                // the Feed2 branch above, never this one.
                return clazz.cast(new n());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Contact2.class)) {
                return clazz.cast(new ed());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.BusinessmanConversation.class)) {
                return clazz.cast(new v());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.ImUser.class)) {
                return clazz.cast(new x());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.ContactSession.class)) {
                return clazz.cast(new cn_2());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.OfficialAccount.class)) {
                return clazz.cast(new cu());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Customer.class)) {
                return clazz.cast(new ao());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedNotifyInfo.class)) {
                return clazz.cast(new l());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.District.class)) {
                return clazz.cast(new a_2());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.FidelityStats.class)) {
                return clazz.cast(new as());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedImage.class)) {
                return clazz.cast(new r());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Goods2.class)) {
                return clazz.cast(new bz());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Province.class)) {
                return clazz.cast(new dn());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Order2.class)) {
                return clazz.cast(new dh());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.ChatGroup.class)) {
                return clazz.cast(new cb());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.PendingReply.class)) {
                return clazz.cast(new d_2());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedPhoto.class)) {
                return clazz.cast(new ay());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedPost.class)) {
                return clazz.cast(new t());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed.class)) {
                return clazz.cast(new bv());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.OfficialAccountMenu.class)) {
                return clazz.cast(new cs());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Goods.class)) {
                return clazz.cast(new bt());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.MainTab.class)) {
                return clazz.cast(new aw());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.CityRegion.class)) {
                return clazz.cast(new ag());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserInfo2.class)) {
                return clazz.cast(new dc());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.CashOrderImage.class)) {
                return clazz.cast(new ai());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Contact.class)) {
                return clazz.cast(new bh());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.PaymentRecord.class)) {
                return clazz.cast(new bj());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Tag.class)) {
                return clazz.cast(new bx());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedCheckpoint.class)) {
                return clazz.cast(new ef());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedMessage.class)) {
                return clazz.cast(new h());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Conversation.class)) {
                return clazz.cast(new cq());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserImage.class)) {
                return clazz.cast(new z());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.OrderTag.class)) {
                return clazz.cast(new da());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.Order.class)) {
                return clazz.cast(new cw());
            } else if (clazz.equals(com.pribevia.dispatcher.data.model.GoodImage.class)) {
                return clazz.cast(new bn());
            } else {
                // The throw happens inside the try, so the finally block clears the context before
                // the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, whether a normal return or an exception. The row, columnInfo and
            // excludeFields from one call are therefore not left in the context for any later use
            // of it.
            objectContext.clear();
        }
    }

    /**
     * Forwards schemaInfo unchanged to the static createColumnInfo of the class paired with clazz
     * and returns what that call produces. checkClass runs first, before any comparison.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // Starts as null only so the variable has a value. Every branch below either assigns it or
        // throws, so this initial null is never what the method returns.
        ColumnInfo infoObject = null;
        // Worked example: for clazz equal to FeedReply.class the first test matches, and no other
        // comparison or createColumnInfo call runs.
        if (clazz.equals(com.pribevia.dispatcher.data.model.FeedReply.class)) {
            infoObject = p.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.SecondaryCategory.class)) {
            infoObject = br.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Advertisement.class)) {
            infoObject = em.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.RedPacketPayment.class)) {
            infoObject = eo.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedFavorInfo.class)) {
            infoObject = j.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedSyncState.class)) {
            infoObject = eh.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ShopTab.class)) {
            infoObject = ex.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Notice.class)) {
            infoObject = cf.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.StickyConversation.class)) {
            infoObject = et.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Article.class)) {
            infoObject = f_2.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.GoodShelf.class)) {
            infoObject = bl.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.RedPacketMessage.class)) {
            infoObject = dl.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CustomerInfo.class)) {
            infoObject = ak.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed2.class)) {
            infoObject = dj.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserProfile.class)) {
            infoObject = cl.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OrderGoods.class)) {
            infoObject = cy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PrimaryCategory.class)) {
            infoObject = bp.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.SpendingRule.class)) {
            infoObject = au.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OnlineOrderImage.class)) {
            infoObject = am.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PendingFeed.class)) {
            infoObject = ba.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.GroupMember.class)) {
            infoObject = cd.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CustomerTag.class)) {
            infoObject = aq.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserInfo.class)) {
            infoObject = be.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedCursor.class)) {
            infoObject = ej.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserCache.class)) {
            infoObject = ab.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserTag.class)) {
            infoObject = ad.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed3.class)) {
            // For Feed3.class, only this branch's createColumnInfo is called; the helpers of Feed
            // and Feed2 are not touched.
            infoObject = n.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Contact2.class)) {
            infoObject = ed.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.BusinessmanConversation.class)) {
            infoObject = v.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ImUser.class)) {
            infoObject = x.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ContactSession.class)) {
            infoObject = cn_2.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OfficialAccount.class)) {
            infoObject = cu.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Customer.class)) {
            infoObject = ao.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedNotifyInfo.class)) {
            infoObject = l.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.District.class)) {
            infoObject = a_2.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FidelityStats.class)) {
            infoObject = as.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedImage.class)) {
            infoObject = r.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Goods2.class)) {
            infoObject = bz.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Province.class)) {
            infoObject = dn.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Order2.class)) {
            infoObject = dh.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ChatGroup.class)) {
            infoObject = cb.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PendingReply.class)) {
            infoObject = d_2.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedPhoto.class)) {
            infoObject = ay.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedPost.class)) {
            infoObject = t.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed.class)) {
            infoObject = bv.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OfficialAccountMenu.class)) {
            infoObject = cs.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Goods.class)) {
            infoObject = bt.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.MainTab.class)) {
            infoObject = aw.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CityRegion.class)) {
            infoObject = ag.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserInfo2.class)) {
            infoObject = dc.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CashOrderImage.class)) {
            infoObject = ai.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Contact.class)) {
            infoObject = bh.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PaymentRecord.class)) {
            infoObject = bj.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Tag.class)) {
            infoObject = bx.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedCheckpoint.class)) {
            infoObject = ef.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedMessage.class)) {
            infoObject = h.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Conversation.class)) {
            infoObject = cq.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserImage.class)) {
            infoObject = z.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OrderTag.class)) {
            infoObject = da.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Order.class)) {
            infoObject = cw.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.GoodImage.class)) {
            infoObject = bn.createColumnInfo(schemaInfo);
        } else {
            // For an unlisted class the exception leaves the method here, so the return below is
            // never reached with the initial null.
            throw getMissingProxyClassException(clazz);
        }
        // Returns the chosen call's result without a null check. A null from that call would reach
        // the caller unchanged.
        return infoObject;
    }


    /**
     * Forwards to the static, argument-free getTableName of the class paired with clazz. The name
     * returned therefore depends only on which branch matches.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Declared without a value. Java's definite-assignment rule accepts the return below only
        // because every branch assigns it or throws, so a new branch that does neither would not
        // compile.
        String tableName;
        if (clazz.equals(com.pribevia.dispatcher.data.model.FeedReply.class)) {
            tableName = p.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.SecondaryCategory.class)) {
            tableName = br.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Advertisement.class)) {
            tableName = em.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.RedPacketPayment.class)) {
            tableName = eo.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedFavorInfo.class)) {
            tableName = j.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedSyncState.class)) {
            tableName = eh.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ShopTab.class)) {
            tableName = ex.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Notice.class)) {
            tableName = cf.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.StickyConversation.class)) {
            tableName = et.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Article.class)) {
            tableName = f_2.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.GoodShelf.class)) {
            tableName = bl.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.RedPacketMessage.class)) {
            tableName = dl.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CustomerInfo.class)) {
            tableName = ak.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed2.class)) {
            tableName = dj.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserProfile.class)) {
            tableName = cl.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OrderGoods.class)) {
            tableName = cy.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PrimaryCategory.class)) {
            tableName = bp.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.SpendingRule.class)) {
            tableName = au.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OnlineOrderImage.class)) {
            tableName = am.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PendingFeed.class)) {
            tableName = ba.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.GroupMember.class)) {
            tableName = cd.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CustomerTag.class)) {
            tableName = aq.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserInfo.class)) {
            tableName = be.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedCursor.class)) {
            tableName = ej.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserCache.class)) {
            tableName = ab.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserTag.class)) {
            tableName = ad.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed3.class)) {
            tableName = n.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Contact2.class)) {
            tableName = ed.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.BusinessmanConversation.class)) {
            tableName = v.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ImUser.class)) {
            tableName = x.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ContactSession.class)) {
            tableName = cn_2.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OfficialAccount.class)) {
            tableName = cu.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Customer.class)) {
            tableName = ao.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedNotifyInfo.class)) {
            tableName = l.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.District.class)) {
            tableName = a_2.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FidelityStats.class)) {
            tableName = as.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedImage.class)) {
            tableName = r.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Goods2.class)) {
            tableName = bz.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Province.class)) {
            tableName = dn.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Order2.class)) {
            tableName = dh.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.ChatGroup.class)) {
            tableName = cb.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PendingReply.class)) {
            tableName = d_2.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedPhoto.class)) {
            tableName = ay.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedPost.class)) {
            tableName = t.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Feed.class)) {
            tableName = bv.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OfficialAccountMenu.class)) {
            tableName = cs.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Goods.class)) {
            tableName = bt.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.MainTab.class)) {
            tableName = aw.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CityRegion.class)) {
            tableName = ag.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserInfo2.class)) {
            tableName = dc.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.CashOrderImage.class)) {
            tableName = ai.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Contact.class)) {
            tableName = bh.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.PaymentRecord.class)) {
            tableName = bj.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Tag.class)) {
            tableName = bx.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedCheckpoint.class)) {
            tableName = ef.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.FeedMessage.class)) {
            tableName = h.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Conversation.class)) {
            tableName = cq.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.UserImage.class)) {
            tableName = z.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.OrderTag.class)) {
            tableName = da.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.Order.class)) {
            tableName = cw.getTableName();
        } else if (clazz.equals(com.pribevia.dispatcher.data.model.GoodImage.class)) {
            tableName = bn.getTableName();
        } else {
            // An unlisted class throws here, so this method never returns a name for a class
            // outside the list.
            throw getMissingProxyClassException(clazz);
        }
        // The name is returned exactly as the helper gave it. No prefix or other change is applied
        // here.
        return tableName;
    }

    /**
     * Builds a new HashMap on each call. For every listed model class, it holds the value of the
     * paired class's getExpectedObjectSchemaInfo. The caller owns the returned map and can change
     * it without affecting later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // HashMap keeps no insertion order, so iterating the result does not follow the put order.
        // A repeated key would replace the earlier value. The 61 keys are the same classes as in
        // MODEL_CLASSES.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // Unlike the dispatch methods, this one calls no checkClass and uses no chain. All 61
        // getExpectedObjectSchemaInfo calls run on every invocation, so the cost grows with the
        // number of models, not with any argument.
        infoMap.put(com.pribevia.dispatcher.data.model.FeedReply.class, p.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.SecondaryCategory.class, br.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Advertisement.class, em.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.RedPacketPayment.class, eo.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.FeedFavorInfo.class, j.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.FeedSyncState.class, eh.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.ShopTab.class, ex.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Notice.class, cf.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.StickyConversation.class, et.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Article.class, f_2.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.GoodShelf.class, bl.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.RedPacketMessage.class, dl.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.CustomerInfo.class, ak.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Feed2.class, dj.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.UserProfile.class, cl.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.OrderGoods.class, cy.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.PrimaryCategory.class, bp.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.SpendingRule.class, au.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.OnlineOrderImage.class, am.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.PendingFeed.class, ba.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.GroupMember.class, cd.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.CustomerTag.class, aq.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.UserInfo.class, be.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.FeedCursor.class, ej.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.UserCache.class, ab.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.UserTag.class, ad.getExpectedObjectSchemaInfo());
        // Feed3 is a separate key from Feed and Feed2, so each of the three gets its own schema
        // entry.
        infoMap.put(com.pribevia.dispatcher.data.model.Feed3.class, n.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Contact2.class, ed.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.BusinessmanConversation.class, v.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.ImUser.class, x.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.ContactSession.class, cn_2.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.OfficialAccount.class, cu.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Customer.class, ao.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.FeedNotifyInfo.class, l.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.District.class, a_2.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.FidelityStats.class, as.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.FeedImage.class, r.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Goods2.class, bz.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Province.class, dn.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Order2.class, dh.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.ChatGroup.class, cb.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.PendingReply.class, d_2.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.FeedPhoto.class, ay.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.FeedPost.class, t.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Feed.class, bv.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.OfficialAccountMenu.class, cs.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Goods.class, bt.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.MainTab.class, aw.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.CityRegion.class, ag.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.UserInfo2.class, dc.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.CashOrderImage.class, ai.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Contact.class, bh.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.PaymentRecord.class, bj.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Tag.class, bx.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.FeedCheckpoint.class, ef.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.FeedMessage.class, h.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Conversation.class, cq.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.UserImage.class, z.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.OrderTag.class, da.getExpectedObjectSchemaInfo());
        infoMap.put(com.pribevia.dispatcher.data.model.Order.class, cw.getExpectedObjectSchemaInfo());
        // If any one of these calls throws, the whole method throws and no partial map is
        // returned.
        infoMap.put(com.pribevia.dispatcher.data.model.GoodImage.class, bn.getExpectedObjectSchemaInfo());
        // A fresh map object is returned each time, so two calls never share a map.
        return infoMap;
    }

    /**
     * Returns the shared unmodifiable set without copying it. Every call gets the same object, and
     * changes through it throw.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Returns a fixed true. Nothing in this class computes or checks the value at run time.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
