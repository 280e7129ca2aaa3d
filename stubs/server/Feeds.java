// Stand-in for the program's API server: the business circle — feeds, forwards, replies, likes, topics and the notices they raise.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Feeds are kept newest last; lists answer newest first. Times are in seconds. A reply, like or
 * forward of another user's feed leaves a notice for that user (notify_type 1 replies, 2 likes,
 * 3 forwards).
 */
public class Feeds {

    private static final Pattern TOPIC = Pattern.compile("#([^#\\s]+)#");

    private final ApiServer server;
    private final Map<Long, Row> feeds = new LinkedHashMap<>();
    private final Map<Long, Row> replies = new LinkedHashMap<>();
    private final Map<Long, Row> likes = new LinkedHashMap<>();
    private final Map<Long, Row> notices = new LinkedHashMap<>();
    private final Map<String, Row> topics = new LinkedHashMap<>();
    /** upload token → the uid and feed fields it was issued for */
    private final Map<String, Row> videoTokens = new LinkedHashMap<>();
    private long lastFeedId = 3000;
    private long lastReplyId;
    private long lastLikeId;
    private long lastNoticeId;
    private long lastTopicId;

    Feeds(final ApiServer server) {
        this.server = server;

        server.login("/v1/feeds/addfeeds", r -> {
            List<String> images = r.all("image_detail");
            if (images.isEmpty() && blank(r.str("text_detail"))) {
                throw ApiServer.fail("动态内容不能为空");
            }
            Row feed = newFeed(r, images.isEmpty() ? 2 : blank(r.str("text_detail")) ? 1 : 0);
            feed.<String>list("images").addAll(images);
            if (images.size() == 1) {
                feed.set("image_width", r.num("image_width")).set("image_height", r.num("image_height"));
            }
            return ApiServer.done("发布成功");
        });
        server.login("/v1/feeds/transpond", r -> {
            Row origin = feed(r.lng("origin_feed_id"));
            Row previous = r.lng("prev_feed_id") > 0 ? feed(r.lng("prev_feed_id")) : origin;
            Row feed = newFeed(r, 5);
            feed.set("origin_feed_id", origin.lng("feed_id")).set("prev_feed_id", previous.lng("feed_id"));
            synchronized (Feeds.this) {
                origin.set("transpond_count", origin.num("transpond_count") + 1);
                if (previous != origin) {
                    previous.set("transpond_count", previous.num("transpond_count") + 1);
                }
            }
            notice(previous, r.uid(), 3, r.str("text_detail"), 0);
            return ApiServer.done("转发成功");
        });
        server.login("/v1/feeds/deletefeeds", r -> {
            Row feed = feed(r.lng("feed_id"));
            if (feed.lng("feed_user_id") != r.uid()) {
                throw ApiServer.fail("只能删除自己的动态");
            }
            synchronized (Feeds.this) {
                feed.set("status", 1);
            }
            return ApiServer.done("已删除");
        });
        server.login("/v1/feeds/feedslistbysubscribe", r -> {
            List<Row> list = new ArrayList<>();
            for (Row feed : visible(r.uid(), r.lng("first_time"))) {
                long author = feed.lng("feed_user_id");
                if (author == r.uid() || server.accounts.follows(r.uid(), author)) {
                    list.add(feed);
                }
            }
            return ApiServer.list(details(r.uid(), ApiServer.page(list, r.page(), r.size("pagesize", 20))));
        });
        server.login("/v1/feeds/headline", r -> {
            List<Row> list = visible(r.uid(), r.lng("first_time"));
            return ApiServer.list(details(r.uid(), ApiServer.page(list, r.page(), r.size("pagesize", 20))));
        });
        server.login("/v1/feeds/feedslist", r -> {
            List<Row> list = new ArrayList<>();
            for (Row feed : visible(r.uid(), r.lng("first_time"))) {
                if (near(feed, r.dbl("lng"), r.dbl("lat"), r.has("redis") ? r.dbl("redis") : 20)) {
                    list.add(feed);
                }
            }
            List<Row> page = details(r.uid(), ApiServer.page(list, r.page(), r.size("pagesize", 20)));
            // the first page ends with businessmen to follow (a feed of type 6 listing them)
            List<Row> users = server.accounts.recommended(r.uid());
            if (r.page() <= 1 && !users.isEmpty()) {
                page.add(new Row().set("feed_id", RECOMMENDATION + r.uid()).set("feed_type", 6).set("feed_user_id", 0)
                        .set("add_time", now()).set("status", 0).set("users", users));
            }
            return ApiServer.list(page);
        });
        server.login("/v1/feeds/isHaveNewfeeds", r -> {
            int count = 0;
            for (Row feed : newFeeds(r)) {
                count += server.accounts.follows(r.uid(), feed.lng("feed_user_id")) ? 1 : 0;
            }
            return new Row().set("count", count);
        });
        server.login("/v1/feeds/headline/count/new", r -> new Row().set("count", newFeeds(r).size()));
        server.login("/v1/feeds/isHaveNewfeedsByCoordinate", r -> {
            int count = 0;
            for (Row feed : newFeeds(r)) {
                count += near(feed, r.dbl("lng"), r.dbl("lat"), r.dbl("redis")) ? 1 : 0;
            }
            return new Row().set("count", count);
        });
        server.login("/v1/feeds/feedsinfo", r -> {
            Row feed = feed(r.lng("feed_id"));
            if (feed.num("status") != 0) {
                throw ApiServer.fail("该动态已删除");
            }
            Row article = (Row) feed.get("article");
            if (article != null) {
                synchronized (Feeds.this) {
                    article.set("view_count", article.num("view_count") + 1);
                }
            }
            return detail(r.uid(), feed);
        });
        server.login("/v1/feeds/getmyfeedslist", r -> {
            long uid = r.has("user_id") ? r.lng("user_id") : r.uid();
            List<Row> list = new ArrayList<>();
            for (Row feed : visible(r.uid(), 0)) {
                if (feed.lng("feed_user_id") == uid) {
                    Row item = detail(r.uid(), feed).pick("feed_id", "text_detail", "jump_url", "image_desc",
                            "feed_type", "feed_user_id", "feed_user_name", "feed_user_sex", "status", "trade_area",
                            "lng", "lat", "origin_feed", "add_time", "images", "article", "video");
                    list.add(item);
                }
            }
            return ApiServer.list(ApiServer.page(list, r.page(), r.size("pagesize", 20)));
        });

        // replies and likes
        server.login("/v1/feeds/addfeedsreply", r -> {
            Row feed = feed(r.lng("feed_id"));
            String text = r.need("reply_detail");
            Row user = server.accounts.user(r.uid());
            Row reply;
            synchronized (Feeds.this) {
                reply = new Row().set("id", ++lastReplyId).set("feed_id", feed.lng("feed_id"))
                        .set("feed_user_id", feed.lng("feed_user_id")).set("user_id", r.uid())
                        .set("reply_type", r.num("reply_type")).set("to_user_id", r.lng("to_user_id"))
                        .set("user_name", user.str("nickname")).set("reply_detail", text)
                        .set("add_time", now()).set("user_avator", user.str("avatar")).set("status", 0)
                        .set("user_verify", user.num("verify_type"));
                if (r.lng("to_user_id") > 0) {
                    reply.set("to_user_name", server.accounts.user(r.lng("to_user_id")).str("nickname"));
                }
                replies.put(reply.lng("id"), reply);
            }
            notice(feed, r.uid(), 1, text, r.lng("to_user_id"));
            return new Row().set("id", reply.lng("id"));
        });
        server.login("/v1/feeds/deletefeedsreply", r -> {
            synchronized (Feeds.this) {
                Row reply = replies.get(r.lng("id"));
                if (reply == null || reply.num("status") != 0) {
                    throw ApiServer.fail("评论不存在");
                }
                if (reply.lng("user_id") != r.uid() && reply.lng("feed_user_id") != r.uid()) {
                    throw ApiServer.fail("不能删除别人的评论");
                }
                reply.set("status", 1);
            }
            return ApiServer.done("已删除");
        });
        server.login("/v1/feeds/feedsreplylist", r -> {
            return ApiServer.list(ApiServer.page(repliesOf(r.lng("feed_id")), r.page(), r.size("pagesize", 20)));
        });
        server.login("/v1/feeds/addfeedslike", r -> {
            Row feed = feed(r.lng("feed_id"));
            Row like;
            synchronized (Feeds.this) {
                if (likeOf(feed.lng("feed_id"), r.uid()) != null) {
                    throw new ApiServer.Failure(100, "已经赞过了");
                }
                Row user = server.accounts.user(r.uid());
                like = new Row().set("id", ++lastLikeId).set("feed_id", feed.lng("feed_id")).set("user_id", r.uid())
                        .set("user_name", user.str("nickname")).set("user_avator", user.str("avatar"))
                        .set("user_verify", user.num("verify_type")).set("add_time", now());
                likes.put(like.lng("id"), like);
            }
            notice(feed, r.uid(), 2, null, 0);
            return new Row().set("id", like.lng("id"));
        });
        server.login("/v1/feeds/deletefeedslike", r -> {
            synchronized (Feeds.this) {
                Row like = likeOf(r.lng("feed_id"), r.uid());
                if (like == null) {
                    throw new ApiServer.Failure(101, "还没有赞过");
                }
                likes.remove(like.lng("id"));
            }
            return ApiServer.done("已取消");
        });
        server.login("/v1/feeds/feedslikelist", r -> {
            return ApiServer.list(ApiServer.page(likesOf(r.lng("feed_id")), r.page(), r.size("pagesize", 20)));
        });
        server.login("/v1/feeds/list/transpond", r -> {
            long feedId = feed(r.lng("feed_id")).lng("feed_id");
            long before = r.lng("id") > 0 ? r.lng("id") : Long.MAX_VALUE;
            List<Row> list = new ArrayList<>();
            for (Row forward : newestFirst()) {
                if (forward.num("feed_type") == 5 && forward.num("status") == 0
                        && (forward.lng("prev_feed_id") == feedId || forward.lng("origin_feed_id") == feedId)
                        && forward.lng("feed_id") < before) {
                    Row user = server.accounts.user(forward.lng("feed_user_id"));
                    list.add(new Row().set("id", forward.lng("feed_id")).set("transpond_feed_id", forward.lng("feed_id"))
                            .set("feed_id", feedId).set("user_id", user.lng("uid")).set("nickname", user.str("nickname"))
                            .set("user_avator", user.str("avatar")).set("user_verify", user.num("verify_type"))
                            .set("content", forward.str("text_detail")).set("create_time", forward.lng("add_time")));
                }
            }
            List<Row> page = ApiServer.page(list, 1, r.size("size", 20));
            long next = page.isEmpty() ? 0 : page.get(page.size() - 1).lng("id");
            return ApiServer.both(new Row().set("id", next), page);
        });
        server.open("/v1/feeds/reward/pass/share", r -> {
            Row feed = feed(r.lng("feed_id"));
            synchronized (Feeds.this) {
                feed.set("share_count", feed.num("share_count") + 1);
            }
            return ApiServer.done("ok");
        });
        // the user's notices not read yet (the list marks them read), with who left the newest
        server.login("/v1/feeds/feedsnotifycount", r -> {
            int count = 0;
            Row last = null;
            synchronized (Feeds.this) {
                for (Row notice : notices.values()) {
                    if (notice.lng("notify_user_id") == r.uid() && notice.num("status") == 0) {
                        count++;
                        last = notice;
                    }
                }
            }
            Row answer = new Row().set("count", count);
            return last == null ? answer : answer.set("list", last.pick("user_id", "user_name", "user_avator"));
        });
        server.open("/v1/notify/pass/type", r -> {
            long uid = server.accounts.viewer(r);
            long before = r.lng("id") > 0 ? r.lng("id") : Long.MAX_VALUE;
            List<Row> list = new ArrayList<>();
            synchronized (Feeds.this) {
                List<Row> all = new ArrayList<>(notices.values());
                for (int i = all.size() - 1; i >= 0; i--) {
                    Row notice = all.get(i);
                    if (notice.lng("notify_user_id") == uid && notice.lng("id") < before
                            && (r.num("notify_type") == 0 || notice.num("notify_type") == r.num("notify_type"))) {
                        list.add(notice);
                    }
                }
                List<Row> page = ApiServer.page(list, 1, r.size("size", 20));
                for (Row notice : page) {
                    notice.set("status", 1);
                }
                long next = page.isEmpty() ? 0 : page.get(page.size() - 1).lng("id");
                return ApiServer.both(new Row().set("id", next), page);
            }
        });

        // topics
        server.open("/v1/topic/pass/name", r -> {
            Row topic;
            synchronized (Feeds.this) {
                topic = topics.get(r.need("name").replace("#", ""));
            }
            if (topic == null) {
                throw ApiServer.fail("话题不存在");
            }
            return topic.pick("topic_id", "name", "background", "avatar", "join_count", "feed_count");
        });
        server.open("/v1/topic/feeds", r -> {
            List<Row> list = new ArrayList<>();
            for (Row feed : visible(server.accounts.viewer(r), 0)) {
                if (feed.<String>list("topics").contains(String.valueOf(r.lng("topic_id")))) {
                    list.add(feed);
                }
            }
            return ApiServer.list(details(server.accounts.viewer(r), ApiServer.page(list, r.page(), r.size("size", 20))));
        });

        // A short video goes up as a form upload with this token (VIDEO_UPLOAD); the feed is made
        // from what the token was asked with when the video arrives.
        server.login("/v1/feeds/video/upload/token", r -> {
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            Row request = new Row().set("uid", r.uid());
            for (Map.Entry<String, List<String>> field : r.fields.entrySet()) {
                request.set(field.getKey(), field.getValue().get(0));
            }
            synchronized (Feeds.this) {
                videoTokens.put(token, request);
            }
            return new Row().set("token", token).set("form_data", new Row().set("x:data", token));
        });
    }

    /**
     * The staff's side: publishes an article (feed type 7) as the user, with its title, HTML body and
     * banner picture (or none). Gives the feed id.
     */
    public synchronized long publishArticle(long uid, String title, String html, String banner) {
        Row feed = newFeed(uid, 7, title);
        feed.set("article", new Row().set("article_id", feed.lng("feed_id")).set("content", html).set("status", 0)
                .set("view_count", 0));
        if (banner != null) {
            feed.<String>list("images").add(banner);
        }
        return feed.lng("feed_id");
    }

    /** The feed id of a user's recommendation entry in the nearby feeds: this plus his uid. */
    static final long RECOMMENDATION = 1000000000L;

    /** Where the video form upload goes (the "qiniu.upload.url" of the program's uploader). */
    static final String VIDEO_UPLOAD = "/video/upload";

    /**
     * A video form upload (fields token, x:data and file): the video is kept and a video feed
     * is published from the fields its token was issued with.
     */
    Object uploadVideo(ApiServer.Request r) {
        Row request;
        synchronized (this) {
            request = videoTokens.remove(r.str("token"));
        }
        if (request == null || r.uploads.isEmpty()) {
            throw new ApiServer.Failure(401, "invalid upload token");
        }
        Files.Stored video = server.files.store(r.uploads.get(0));
        Row feed = newFeed(server.accounts.user(request.lng("uid")).lng("uid"), 8, request.str("text_detail"))
                .set("trade_area", request.str("trade_area")).set("city", request.str("city"))
                .set("lng", request.dbl("lng")).set("lat", request.dbl("lat"))
                .set("video", new Row().set("size", video.bytes.length).set("video_url", server.files.url(video)));
        return new Row().set("key", video.name).set("feed_id", feed.lng("feed_id"));
    }

    // ---- helpers ----

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Times the app sends may be in milliseconds. */
    private static long seconds(long time) {
        return time > 100000000000L ? time / 1000 : time;
    }

    /** A new stored feed of the user, with no pictures, topics or forwards yet. */
    private synchronized Row newFeed(long uid, int type, String text) {
        Row feed = new Row().set("feed_id", ++lastFeedId).set("feed_user_id", uid).set("feed_type", type)
                .set("text_detail", text).set("lng", 0.0).set("lat", 0.0).set("add_time", now()).set("status", 0)
                .set("transpond_count", 0).set("image_width", 0).set("image_height", 0).set("origin_feed_id", 0);
        feed.list("images");
        feed.list("topics");
        feeds.put(feed.lng("feed_id"), feed);
        return feed;
    }

    /** A feed the request publishes, with its place and the topics (#name#) its text names. */
    private synchronized Row newFeed(ApiServer.Request r, int type) {
        Row user = server.accounts.user(r.uid());
        String text = r.str("text_detail");
        Row feed = newFeed(r.uid(), type, text).set("trade_area", r.str("trade_area")).set("city", r.str("city"))
                .set("lng", r.dbl("lng")).set("lat", r.dbl("lat"));
        List<String> feedTopics = feed.list("topics");
        if (text != null) {
            Matcher matcher = TOPIC.matcher(text);
            while (matcher.find()) {
                Row topic = topics.get(matcher.group(1));
                if (topic == null) {
                    topic = new Row().set("topic_id", String.valueOf(++lastTopicId)).set("name", matcher.group(1))
                            .set("background", "").set("avatar", user.str("avatar")).set("join_count", "0").set("feed_count", "0");
                    topics.put(matcher.group(1), topic);
                }
                topic.set("feed_count", String.valueOf(Integer.parseInt(topic.str("feed_count")) + 1))
                        .set("join_count", String.valueOf(Integer.parseInt(topic.str("join_count")) + 1));
                feedTopics.add(topic.str("topic_id"));
            }
        }
        return feed;
    }

    synchronized Row feed(long id) {
        Row feed = feeds.get(id);
        if (feed == null) {
            throw ApiServer.fail("动态不存在");
        }
        return feed;
    }

    private synchronized List<Row> newestFirst() {
        List<Row> list = new ArrayList<>(feeds.values());
        list.sort((a, b) -> Long.compare(b.lng("feed_id"), a.lng("feed_id")));
        return list;
    }

    /** The feeds by others the requesting user may see that came after the request's last_time. */
    private List<Row> newFeeds(ApiServer.Request r) {
        List<Row> list = new ArrayList<>();
        for (Row feed : visible(r.uid(), 0)) {
            if (feed.lng("add_time") > seconds(r.lng("last_time")) && feed.lng("feed_user_id") != r.uid()) {
                list.add(feed);
            }
        }
        return list;
    }

    /** The feeds the viewer may see, newest first, none newer than firstTime when it is set. */
    private List<Row> visible(long viewer, long firstTime) {
        List<Row> list = new ArrayList<>();
        for (Row feed : newestFirst()) {
            long author = feed.lng("feed_user_id");
            if (feed.num("status") == 0 && (author == viewer || server.accounts.watches(viewer, author))
                    && (firstTime <= 0 || feed.lng("add_time") <= seconds(firstTime))) {
                list.add(feed);
            }
        }
        return list;
    }

    private static boolean near(Row feed, double lng, double lat, double km) {
        double dLat = Math.toRadians(feed.dbl("lat") - lat);
        double dLng = Math.toRadians(feed.dbl("lng") - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(feed.dbl("lat"))) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) <= km;
    }

    private synchronized List<Row> repliesOf(long feedId) {
        List<Row> list = new ArrayList<>();
        for (Row reply : replies.values()) {
            if (reply.lng("feed_id") == feedId && reply.num("status") == 0) {
                list.add(reply);
            }
        }
        return list;
    }

    private synchronized List<Row> likesOf(long feedId) {
        List<Row> list = new ArrayList<>();
        for (Row like : likes.values()) {
            if (like.lng("feed_id") == feedId) {
                list.add(like);
            }
        }
        return list;
    }

    private Row likeOf(long feedId, long uid) {
        for (Row like : likes.values()) {
            if (like.lng("feed_id") == feedId && like.lng("user_id") == uid) {
                return like;
            }
        }
        return null;
    }

    private void notice(Row feed, long from, int type, String text, long toUser) {
        long owner = feed.lng("feed_user_id");
        long notified = toUser > 0 ? toUser : owner;
        if (notified == from) {
            return;
        }
        Row user = server.accounts.user(from);
        String brief = feed.<String>list("images").isEmpty() ? feed.str("text_detail") : feed.<String>list("images").get(0);
        synchronized (this) {
            Row notice = new Row().set("id", ++lastNoticeId).set("notify_type", type).set("action_type", type)
                    .set("action_text", text).set("feed_id", feed.lng("feed_id")).set("feed_type", feed.num("feed_type"))
                    .set("relation_feed_type", feed.num("feed_type")).set("feed_brief", brief).set("add_time", now())
                    .set("status", 0).set("user_id", from).set("user_name", user.str("nickname"))
                    .set("user_avator", user.str("avatar")).set("user_verify", user.num("verify_type"))
                    .set("notify_user_id", notified).set("to_user_id", notified)
                    .set("to_user_name", server.accounts.user(notified).str("nickname"))
                    .set("feed_remark_name", server.accounts.remark(notified, from));
            notices.put(notice.lng("id"), notice);
        }
    }

    private List<Row> details(long viewer, List<Row> list) {
        List<Row> answer = new ArrayList<>();
        for (Row feed : list) {
            answer.add(detail(viewer, feed));
        }
        return answer;
    }

    /** The FeedDetail shape: the feed as the viewer sees it, with its last replies. */
    private Row detail(long viewer, Row feed) {
        Row author = server.accounts.user(feed.lng("feed_user_id"));
        Row store = server.stores.storeOf(author.lng("uid"));
        Row detail = feed.pick("feed_id", "text_detail", "feed_type", "feed_user_id", "status", "trade_area", "lng", "lat",
                "transpond_count", "image_width", "image_height", "add_time", "images", "origin_feed_id", "video", "article");
        detail.set("feed_user_name", author.str("nickname")).set("user_avator", author.str("avatar"))
                .set("feed_user_sex", author.num("sex")).set("feed_user_verify", author.num("verify_type"))
                .set("feed_store_name", store == null ? null : store.str("store_name"))
                .set("feed_remark_name", server.accounts.remark(viewer, author.lng("uid")))
                .set("subscribeStatus", server.accounts.follows(viewer, author.lng("uid")) ? 1 : 0);
        List<Row> feedReplies = repliesOf(feed.lng("feed_id"));
        List<Row> feedLikes = likesOf(feed.lng("feed_id"));
        synchronized (this) {
            detail.set("isFeedLiked", likeOf(feed.lng("feed_id"), viewer) != null ? 1 : 0);
        }
        detail.set("feedReplyCount", feedReplies.size()).set("feedLikeCount", feedLikes.size())
                .set("feedReplyList", feedReplies.subList(Math.max(0, feedReplies.size() - 3), feedReplies.size()));
        List<Row> users = new ArrayList<>();
        for (Row like : feedLikes) {
            users.add(server.accounts.userProfile(server.accounts.user(like.lng("user_id"))));
        }
        detail.set("users", users);
        if (feed.num("feed_type") == 5) {
            Row origin = feed(feed.lng("origin_feed_id"));
            Row originAuthor = server.accounts.user(origin.lng("feed_user_id"));
            detail.set("origin_feed", origin.num("status") != 0 ? null
                    : origin.pick("feed_id", "feed_user_id", "text_detail", "feed_type", "transpond_count", "image_height",
                    "image_width", "images").set("feed_user_name", originAuthor.str("nickname"))
                    .set("user_avator", originAuthor.str("avatar")).set("feedLikeCount", likesOf(origin.lng("feed_id")).size())
                    .set("feedReplyCount", repliesOf(origin.lng("feed_id")).size()));
        }
        return detail;
    }

    /** The pictures of the user's own feeds, newest first (shown on his profile). */
    List<String> imagesOf(long uid) {
        List<String> images = new ArrayList<>();
        for (Row feed : newestFirst()) {
            if (feed.lng("feed_user_id") == uid && feed.num("status") == 0) {
                images.addAll(feed.<String>list("images"));
            }
        }
        return images.subList(0, Math.min(images.size(), 9));
    }
}
