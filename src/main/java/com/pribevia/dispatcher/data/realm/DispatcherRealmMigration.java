/*
 * Upgrades the Realm database schema in place, from whatever version the stored file has to the
 * version the app requests, using Realm's dynamic schema API. Realm calls migrate on the single
 * shared instance with both version numbers. migrate first makes sure a CustomerShoppingTag class
 * exists, then runs a chain of version steps. Each step is guarded by an exact version match,
 * creates, extends or removes classes, and then bumps a local counter so that the next step runs
 * in the same call. Later steps rely on classes made by earlier ones, so the steps must keep their
 * order. If the steps stop short of the requested version, migrate throws an IllegalStateException
 * that names both versions.
 */
package com.pribevia.dispatcher.data.realm;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Locale;

/**
 * A Realm migration callback with no instance state, so one object serves every call. The class
 * has no access modifier, so only code in this package can reference it.
 */
class DispatcherRealmMigration implements RealmMigration {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static DispatcherRealmMigration instance = new DispatcherRealmMigration();

    /**
     * Private, so callers can only get the shared instance through getInstance.
     */
    private DispatcherRealmMigration() {
    }

    public static DispatcherRealmMigration getInstance() {
        return instance;
    }

    /**
     * Realm calls this with the version stored in the file and the version being opened.
     * oldVersion is a primitive copy, so incrementing it here only decides which later steps run
     * in this call. Example: a file at version 3 skips the first three guards, then runs the steps
     * for 3, 4, 5, 6, 7 and 8 in turn and ends at 9. Precondition: every class a step fetches with
     * schema.get must exist at that point; otherwise the chained addField call hits a null
     * reference.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Every create, addField and remove below edits this schema directly, so later lookups by
        // name see the earlier changes.
        RealmSchema schema = realm.getSchema();
        // Runs on every migration, whatever the versions are. The class is created only when
        // absent, so files of any version end up with it and a repeated migration never creates it
        // twice. It has no primary key, so duplicate rows are allowed.
        if (schema.get("CustomerShoppingTag") == null) {
            schema.create("CustomerShoppingTag")
                    .addField("tagId", long.class)
                    .addField("custId", long.class)
                    .addField("tagName", String.class)
                    .addField("cnt", int.class);
        }
        // Step 0 to 1. Primitive types such as long.class and int.class become required fields and
        // String fields stay nullable; the same holds in every step below.
        if (oldVersion == 0) {
            // The red packet class is keyed by a String number, so two rows with the same
            // redPacketNo cannot coexist.
            schema.create("SendRedPacketInfo")
                    .addField("redPacketNo", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("description", String.class)
                    .addField("redPacketType", String.class)
                    .addField("conversationId", String.class)
                    .addField("prepayId", String.class)
                    .addField("paymentType", String.class);
            // Advancing the counter lets the next guard match, so an old file climbs through every
            // later step in one call. A step that skipped its increment would end the chain there,
            // and the final check would throw.
            ++oldVersion;
        }
        // Step 1 to 2 needs a Store class already in the file; schema.get returns null otherwise,
        // and the addField call below fails.
        if (oldVersion == 1) {
            RealmObjectSchema storeSchema = schema.get("Store");
            // Existing Store rows read 0 for clerkCount and null for both new URL strings.
            storeSchema.addField("clerkCount", int.class);
            storeSchema.addField("storeQrcodeUrl", String.class);
            storeSchema.addField("payQrcodeUrl", String.class);

            // Province, City and Area refer to each other only by plain integer ids, not Realm
            // links, so nothing here checks that a referenced row exists.
            schema.create("Province")
                    .addField("provinceId", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class);

            schema.create("City")
                    .addField("cityId", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("provinceId", int.class)
                    .addField("name", String.class);

            schema.create("Area")
                    .addField("quarterId", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("cityId", int.class)
                    .addField("name", String.class);

            // A keyless element class. Its schema is kept in a variable because the profile's
            // images list field below must point to it, so it has to be created first.
            RealmObjectSchema businessmanProfileImageSchema = schema.create("BusinessmanProfileImage")
                    .addField("imageUrl", String.class);

            // Keyed by the long uid, so each user has at most one cached profile row.
            schema.create("BusinessmanProfile")
                    .addField("uid", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("nickname", String.class)
                    .addField("description", String.class)
                    .addField("sex", int.class)
                    .addField("cityId", int.class)
                    .addField("provinceId", int.class)
                    .addField("cityName", String.class)
                    .addField("provinceName", String.class)
                    .addField("avatar", String.class)
                    .addField("storeName", String.class)
                    .addField("storeId", long.class)
                    .addField("backgroundImage", String.class)
                    .addField("userType", int.class)
                    .addField("storeMemberId", int.class)
                    .addField("deviceId", String.class)
                    .addField("wechatNickname", String.class)
                    .addField("mobile", String.class)
                    .addRealmListField("images", businessmanProfileImageSchema);

            // Same pattern as the profile images: a keyless element class whose schema feeds the
            // timeline feed's images list.
            RealmObjectSchema businessTimelineFeedImageSchema = schema.create("BusinessTimelineFeedImage")
                    .addField("imageUrl", String.class);

            schema.create("BusinessTimelineFeed")
                    .addField("feedId", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("feedUserId", long.class)
                    .addField("feedUserName", String.class)
                    .addField("feedUserSex", int.class)
                    .addField("feedType", int.class)
                    .addField("textDetail", String.class)
                    .addField("lat", double.class)
                    .addField("lng", double.class)
                    .addField("tradeArea", String.class)
                    .addField("addTime", long.class)
                    .addField("status", int.class)
                    .addRealmListField("images", businessTimelineFeedImageSchema);

            schema.create("BusinessmanConversation")
                    .addField("uid", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("emUid", String.class);

            schema.create("BusinessmanConversationInfo")
                    .addField("chatId", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("fromUserId", long.class)
                    .addField("toUserId", long.class)
                    .addField("fromStatus", int.class)
                    .addField("sort", long.class)
                    .addField("toUserName", String.class)
                    .addField("toUserAvatar", String.class)
                    .addField("toStatus", int.class);

            // Keyed by an int id, while most classes in this step use long keys.
            schema.create("BusinessFeedNotifyInfo")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("count", int.class)
                    .addField("userId", long.class)
                    .addField("userName", String.class)
                    .addField("userAvatar", String.class);
            ++oldVersion;
        }
        // Step 2 to 3 extends two classes created in step 1, so those classes must already exist,
        // whether step 1 ran in this call or in an earlier migration. Existing rows read 0 for the
        // new ints and null for the new strings.
        if (oldVersion == 2) {
            RealmObjectSchema businessmanProfileSchema = schema.get("BusinessmanProfile");
            businessmanProfileSchema.addField("fromStatus", int.class);
            businessmanProfileSchema.addField("fromWatchStatus", int.class);
            businessmanProfileSchema.addField("fromAllowStatus", int.class);
            businessmanProfileSchema.addField("fromSubscribeStatus", int.class);
            businessmanProfileSchema.addField("remarkName", String.class);
            businessmanProfileSchema.addField("toStatus", int.class);
            businessmanProfileSchema.addField("toWatchStatus", int.class);
            businessmanProfileSchema.addField("toAllowStatus", int.class);
            businessmanProfileSchema.addField("toSubscribeStatus", int.class);
            businessmanProfileSchema.addField("verifyType", int.class);
            businessmanProfileSchema.addField("verifyDesc", String.class);

            // Conversation info gets the same verifyType and verifyDesc pair, with the same types,
            // as the profile.
            RealmObjectSchema businessmanConversationInfoSchema = schema.get("BusinessmanConversationInfo");
            businessmanConversationInfoSchema.addField("verifyType", int.class);
            businessmanConversationInfoSchema.addField("verifyDesc", String.class);

            schema.create("FollowingBusinessman")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("remark", String.class)
                    .addField("nick", String.class)
                    .addField("desc", String.class)
                    .addField("verifyType", int.class)
                    .addField("verifyDesc", String.class)
                    .addField("avatar", String.class);

            schema.create("NewCustomer")
                    .addField("userId", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("custId", long.class)
                    .addField("nickname", String.class)
                    .addField("avatar", String.class)
                    .addField("timestamp", long.class)
                    .addField("unread", boolean.class);

            schema.create("NewBusinessmanFollower")
                    .addField("userId", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("nickname", String.class)
                    .addField("avatar", String.class)
                    .addField("description", String.class)
                    .addField("subscribeStatus", int.class)
                    .addField("timestamp", long.class)
                    .addField("unread", boolean.class)
                    .addField("verifyType", int.class)
                    .addField("verifyDesc", String.class);

            // The reply schema is kept because the two feed classes below both hold lists of this
            // one class.
            RealmObjectSchema businessFeedReplySchema = schema.create("BusinessFeedReply")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("feedId", long.class)
                    .addField("feedUserId", long.class)
                    .addField("userId", long.class)
                    .addField("toUserName", String.class)
                    .addField("userName", String.class)
                    .addField("toUserId", long.class)
                    .addField("replyType", int.class)
                    .addField("replyDetail", String.class)
                    .addField("addTime", long.class)
                    .addField("status", int.class)
                    .addField("userAvatar", String.class);

            // BusinessFeed keeps its images as one String field, unlike the object lists in the
            // timeline feed. Its replies are linked objects, while its like and reply counts are
            // plain ints that nothing here keeps in line with the list.
            schema.create("BusinessFeed")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("userId", long.class)
                    .addField("userName", String.class)
                    .addField("userRemark", String.class)
                    .addField("userVerify", int.class)
                    .addField("userSex", int.class)
                    .addField("feedType", int.class)
                    .addField("textDetail", String.class)
                    .addField("lat", double.class)
                    .addField("lng", double.class)
                    .addField("tradeArea", String.class)
                    .addField("addTime", long.class)
                    .addField("status", int.class)
                    .addField("userAvatar", String.class)
                    .addField("likeCount", int.class)
                    .addField("replyCount", int.class)
                    .addField("isFeedLiked", int.class)
                    .addField("images", String.class)
                    .addRealmListField("feedReplyList", businessFeedReplySchema)
                    .addField("imageWidth", int.class)
                    .addField("imageHeight", int.class)
                    .addField("feedStoreName", String.class)
                    .addField("subscribeStatus", int.class)
                    .addField("timestamp", long.class);

            // Mirrors the BusinessFeed field set. Step 7 removes this class, so it exists only in
            // files at versions 3 through 7.
            schema.create("BusinessFeedDetail")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("userId", long.class)
                    .addField("userName", String.class)
                    .addField("userRemark", String.class)
                    .addField("userVerify", int.class)
                    .addField("userSex", int.class)
                    .addField("feedType", int.class)
                    .addField("textDetail", String.class)
                    .addField("lat", double.class)
                    .addField("lng", double.class)
                    .addField("tradeArea", String.class)
                    .addField("addTime", long.class)
                    .addField("status", int.class)
                    .addField("userAvatar", String.class)
                    .addField("likeCount", int.class)
                    .addField("replyCount", int.class)
                    .addField("isFeedLiked", int.class)
                    .addField("images", String.class)
                    .addField("imageWidth", int.class)
                    .addField("imageHeight", int.class)
                    .addField("feedStoreName", String.class)
                    .addField("subscribeStatus", int.class)
                    .addField("timestamp", long.class)
                    .addRealmListField("feedReplyList", businessFeedReplySchema);

            schema.create("BusinessFeedLike")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("feedId", long.class)
                    .addField("userId", long.class)
                    .addField("userName", String.class)
                    .addField("addTime", long.class)
                    .addField("userAvatar", String.class);

            // remove schema
            schema.remove("Store");
            // A removed class loses all its rows. The Store fields added in the previous step go
            // with it.
            schema.remove("StoreSettingStatus");
            schema.remove("UserConfig");
            schema.remove("RandomReward");
            ++oldVersion;
        }
        // Step 3 to 4 adds a draft class and an action class, both keyed by String ids, whereas
        // most other classes here use numeric keys.
        if (oldVersion == 3) {
            // The photo class has no key. Its rows are reached through the draft's photos list, so
            // its schema must exist before that list field is added.
            RealmObjectSchema draftPhotoSchema = schema.create("DraftBusinessFeedPhoto");
            draftPhotoSchema.addField("localPath", String.class);
            draftPhotoSchema.addField("url", String.class);
            draftPhotoSchema.addField("width", int.class);
            draftPhotoSchema.addField("height", int.class);

            RealmObjectSchema draftFeedSchema = schema.create("DraftBusinessFeed");
            draftFeedSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY);
            draftFeedSchema.addField("content", String.class);
            draftFeedSchema.addField("longitude", double.class);
            draftFeedSchema.addField("latitude", double.class);
            draftFeedSchema.addField("address", String.class);
            draftFeedSchema.addField("status", int.class);
            draftFeedSchema.addField("timestamp", long.class);
            draftFeedSchema.addRealmListField("photos", draftPhotoSchema);
            draftFeedSchema.addField("tryCount", int.class);

            // Flattens the feed fields and the reply fields into one class, with action and status
            // stored as plain ints.
            RealmObjectSchema feedActionSchema = schema.create("BusinessFeedAction");
            feedActionSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY);
            feedActionSchema.addField("feedId", long.class);
            feedActionSchema.addField("action", int.class);
            feedActionSchema.addField("status", int.class);
            feedActionSchema.addField("tryCount", int.class);
            feedActionSchema.addField("timestamp", long.class);
            feedActionSchema.addField("feedUserId", long.class);
            feedActionSchema.addField("feedType", int.class);
            feedActionSchema.addField("feedBrief", String.class);
            feedActionSchema.addField("replyType", int.class);
            feedActionSchema.addField("replyDetail", String.class);
            feedActionSchema.addField("replyUserId", long.class);
            feedActionSchema.addField("replyUserName", String.class);
            ++oldVersion;
        }
        // Step 4 to 5 links the new OriginBusinessFeed class as a single object from four classes.
        // It needs BusinessFeed, BusinessFeedDetail, DraftBusinessFeed, BusinessTimelineFeed,
        // BusinessFeedReply, BusinessFeedLike and GroupMemberDetail to exist already.
        if (oldVersion == 4) {
            // Created before any addRealmObjectField call, since each of those calls needs this
            // schema. Existing rows in the linking classes get a null originFeed.
            RealmObjectSchema originFeedSchema = schema.create("OriginBusinessFeed");
            originFeedSchema.addField("feedId", long.class, FieldAttribute.PRIMARY_KEY);
            originFeedSchema.addField("feedUserId", long.class);
            originFeedSchema.addField("feedUserName", String.class);
            originFeedSchema.addField("feedType", int.class);
            originFeedSchema.addField("textDetail", String.class);
            originFeedSchema.addField("imageWidth", int.class);
            originFeedSchema.addField("imageHeight", int.class);
            originFeedSchema.addField("images", String.class);
            originFeedSchema.addField("userAvatar", String.class);
            originFeedSchema.addField("likeCount", int.class);
            originFeedSchema.addField("replyCount", int.class);
            originFeedSchema.addField("forwardCount", int.class);

            // 给动态实体增加转发数
            RealmObjectSchema businessFeedSchema = schema.get("BusinessFeed");
            businessFeedSchema.addField("forwardCount", int.class);
            // The originFeed link and the separate originFeedId number are independent fields, and
            // nothing in the schema keeps them in step.
            businessFeedSchema.addRealmObjectField("originFeed", originFeedSchema);
            businessFeedSchema.addField("linkDesc", String.class);
            businessFeedSchema.addField("linkUrl", String.class);
            businessFeedSchema.addField("originFeedId", long.class);

            RealmObjectSchema businessFeedDetailSchema = schema.get("BusinessFeedDetail");
            businessFeedDetailSchema.addField("forwardCount", int.class);
            businessFeedDetailSchema.addRealmObjectField("originFeed", originFeedSchema);
            businessFeedDetailSchema.addField("originFeedId", long.class);
            businessFeedDetailSchema.addField("linkDesc", String.class);
            businessFeedDetailSchema.addField("linkUrl", String.class);

            RealmObjectSchema draftFeedSchema = schema.get("DraftBusinessFeed");
            draftFeedSchema.addField("forwardFeedId", long.class);
            draftFeedSchema.addRealmObjectField("originFeed", originFeedSchema);
            draftFeedSchema.addField("city", String.class);
            draftFeedSchema.addField("originFeedId", long.class);
            // 已有草稿的动态类型初始化为-1
            draftFeedSchema.addField("feedType", int.class).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // The name must match the field just added, or the transform fails on the
                    // first row it visits.
                    obj.setInt("feedType", -1);
                }
            });

            // 时间轴动态流中增加引用信息
            schema.get("BusinessTimelineFeed")
                    .addRealmObjectField("originFeed", originFeedSchema);
            // 增加评论和赞中的成员身份
            schema.get("BusinessFeedReply").addField("userVerify", int.class);
            schema.get("BusinessFeedLike").addField("userVerify", int.class);

            // BusinessFeedForward has no Realm link to the feed classes. It refers to feeds only
            // through the feedId and forwardFeedId numbers.
            RealmObjectSchema businessFeedForwardSchema = schema.create("BusinessFeedForward");
            businessFeedForwardSchema.addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            businessFeedForwardSchema.addField("userId", long.class);
            businessFeedForwardSchema.addField("nickName", String.class);
            businessFeedForwardSchema.addField("feedId", long.class);
            businessFeedForwardSchema.addField("userAvatar", String.class);
            businessFeedForwardSchema.addField("userVerify", int.class);
            businessFeedForwardSchema.addField("forwardFeedId", long.class);
            businessFeedForwardSchema.addField("content", String.class);
            businessFeedForwardSchema.addField("createTime", long.class);

            // 群成员中加认证
            schema.get("GroupMemberDetail").addField("userVerify", int.class);

            // After this step, files from versions 0 to 4 all share the same layout for the feed
            // and draft classes.
            ++oldVersion;
        }
        if (oldVersion == 5) {
            // 增加标签
            RealmObjectSchema userTagSchema = schema.create("BusinessmanProfileUserTag");
            // The tag class has no key, so identical tag rows can repeat. Its tagId is an int,
            // while CustomerShoppingTag uses a long tagId.
            userTagSchema.addField("userId", long.class);
            userTagSchema.addField("tagId", int.class);
            userTagSchema.addField("tagName", String.class);

            // 更新商家资料的关注与粉丝、标签字段
            RealmObjectSchema businessmanProfileSchema = schema.get("BusinessmanProfile");
            // Follow information is stored as two plain Strings, not as lists or counts.
            businessmanProfileSchema.addField("subscriber", String.class);
            businessmanProfileSchema.addField("subscribed", String.class);
            // Existing profiles start with an empty userTags list.
            businessmanProfileSchema.addRealmListField("userTags", userTagSchema);

            // 新增最近联系人列表
            RealmObjectSchema reentContactsSchema = schema.create("RecentContacts");
            // Keyed by userId, so each contact appears at most once; lastContactTime is a plain
            // long.
            reentContactsSchema.addField("userId", long.class, FieldAttribute.PRIMARY_KEY);
            reentContactsSchema.addField("userName", String.class);
            reentContactsSchema.addField("userRemark", String.class);
            reentContactsSchema.addField("userAvatar", String.class);
            reentContactsSchema.addField("verifyType", int.class);
            reentContactsSchema.addField("lastContactTime", long.class);
            reentContactsSchema.addField("namePinyin", String.class);
            reentContactsSchema.addField("remarkPinyin", String.class);

            // 关注的商家增加拼音字段
            RealmObjectSchema followingBusinessmanSchema = schema.get("FollowingBusinessman");
            followingBusinessmanSchema.addField("nickPinyin", String.class);
            followingBusinessmanSchema.addField("remarkPinyin", String.class);

            // 时间轴动态增加链接字段
            RealmObjectSchema businessTimelineFeedSchema = schema.get("BusinessTimelineFeed");
            businessTimelineFeedSchema.addField("linkDesc", String.class);
            businessTimelineFeedSchema.addField("linkUrl", String.class);
            businessTimelineFeedSchema.addField("tagline", String.class);

            ++oldVersion;
        }
        // Step 6 to 7 needs a Customer class in the file. None of the steps here create it, so
        // schema.get must find it already present.
        if (oldVersion == 6) {
            // 客户实体
            RealmObjectSchema customerSchema = schema.get("Customer");
            // Existing customers read false for fetchTag.
            customerSchema.addField("fetchTag", boolean.class);

            // 推荐用户列表
            RealmObjectSchema feedRecommendUserSchema = schema.create("FeedRecommendUser");
            feedRecommendUserSchema.addField("userId", long.class, FieldAttribute.PRIMARY_KEY);
            feedRecommendUserSchema.addField("nickname", String.class);
            feedRecommendUserSchema.addField("sex", int.class);
            feedRecommendUserSchema.addField("verifyType", int.class);
            feedRecommendUserSchema.addField("verifyDesc", String.class);
            feedRecommendUserSchema.addField("userAvatar", String.class);
            feedRecommendUserSchema.addField("follow", boolean.class);

            // 动态中增加推荐的内容
            schema.get("BusinessFeed")
                    .addRealmListField("users", feedRecommendUserSchema);

            // 开屏广告
            RealmObjectSchema screenAdSchema = schema.create("ScreenAd");
            // Keyed by a long id. The display window is two independent long fields, and nothing
            // in the schema checks that startTime comes before endTime.
            screenAdSchema.addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            screenAdSchema.addField("adImageUrl", String.class);
            screenAdSchema.addField("adUrl", String.class);
            screenAdSchema.addField("startTime", long.class);
            screenAdSchema.addField("endTime", long.class);
            screenAdSchema.addField("timestamp", long.class);
            screenAdSchema.addField("title", String.class);
            screenAdSchema.addField("canShow", boolean.class);
            screenAdSchema.addField("mustClick", boolean.class);
            // Files that started at any version up to 6 now carry the recommended-user list on
            // every BusinessFeed, and that list starts empty for existing rows.
            ++oldVersion;
        }
        // Step 7 to 8 links a new article class from three feed classes, adds three
        // id-plus-timestamp tables, and deletes BusinessFeedDetail.
        if (oldVersion == 7) {
            // 动态的文章字段
            RealmObjectSchema articleSchema = schema.create("BusinessFeedArticle");
            articleSchema.addField("id", long.class, FieldAttribute.PRIMARY_KEY);
            articleSchema.addField("status", int.class);
            articleSchema.addField("viewCount", int.class);
            articleSchema.addField("content", String.class);

            // 动态添加article
            schema.get("BusinessFeed")
                    .addRealmObjectField("article", articleSchema);
            // Requires OriginBusinessFeed from step 4. All three links point to the same article
            // class, and existing feed rows get a null article.
            schema.get("OriginBusinessFeed")
                    .addRealmObjectField("article", articleSchema);
            schema.get("BusinessTimelineFeed")
                    .addRealmObjectField("article", articleSchema);

            // 新建我关注的人动态表
            RealmObjectSchema followingSchema = schema.create("RelationFollowingFeed");
            // The three Relation tables share one shape: a feedId key and a timestamp. They have
            // no Realm link to BusinessFeed, so each table holds at most one row per feed id and
            // ties it to a feed only by number.
            followingSchema.addField("feedId", long.class, FieldAttribute.PRIMARY_KEY);
            followingSchema.addField("timestamp", long.class);

            // 新建附近的人动态表
            RealmObjectSchema nearbySchema = schema.create("RelationNearbyFeed");
            nearbySchema.addField("feedId", long.class, FieldAttribute.PRIMARY_KEY);
            nearbySchema.addField("timestamp", long.class);

            // 新建头条动态表
            RealmObjectSchema headLineSchema = schema.create("RelationHeadlineFeed");
            headLineSchema.addField("feedId", long.class, FieldAttribute.PRIMARY_KEY);
            headLineSchema.addField("timestamp", long.class);

            // 推荐用户增加字段
            RealmObjectSchema feedRecommendUserSchema = schema.get("FeedRecommendUser");
            // Existing recommended users read 0 for timestamp and false for onList.
            feedRecommendUserSchema.addField("timestamp", long.class);
            feedRecommendUserSchema.addField("onList", boolean.class);

            // 移除动态详情表
            schema.remove("BusinessFeedDetail");
            // All draft photos saved before this step read index 0, so their relative order is not
            // recorded in that field.
            schema.get("DraftBusinessFeedPhoto")
                    .addField("index", int.class);
            ++oldVersion;
        }
        // Step 8 to 9 is the last step handled. Both feed classes get a nullable videoUrl, so
        // existing rows read null.
        if (oldVersion == 8) {
            // 动态添加视频链接字段
            RealmObjectSchema businessFeedSchema = schema.get("BusinessFeed");
            businessFeedSchema.addField("videoUrl", String.class);
            RealmObjectSchema originFeedSchema = schema.get("OriginBusinessFeed");
            originFeedSchema.addField("videoUrl", String.class);
            // After this increment, a file that started at any version from 0 to 8 stands at 9.
            ++oldVersion;
        }

        // At this point oldVersion is the highest version the steps could reach. Example: stored
        // version 6, requested 10. Steps 6, 7 and 8 run and leave oldVersion at 9; 9 is less than
        // 10, so it throws "Migration missing from v9 to v10". A requested version at or below the
        // reached one passes without error.
        if (oldVersion < newVersion) {
            // Locale.CHINA only sets how the two numbers are formatted. The indexes %1$d and %2$d
            // place oldVersion and newVersion in that order.
            throw new IllegalStateException(String.format(Locale.CHINA,
                    "Migration missing from v%1$d to v%2$d", oldVersion, newVersion));
        }
    }

}
