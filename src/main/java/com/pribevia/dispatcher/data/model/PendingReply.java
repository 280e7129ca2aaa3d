/*
 * Persists a reply as a Realm record keyed by a String id. It holds the target feed's id, brief
 * text, type and owner, the replying user's id, name and text, a reply type, a timestamp, an
 * action code, a status and a try counter. Each public accessor forwards to its
 * realmGet$/realmSet$ pair, so unmanaged instances use their fields while a managed
 * RealmObjectProxy subclass can send them to the database instead. incrementTryCount is the only
 * method that writes a value worked out from the previous one rather than one passed in.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class PendingReply extends RealmObject implements io.realm.PendingReplyRealmProxyInterface {
  /**
   * Unlike the long keys of Article and FeedMessage, this key is a String, so callers must choose
   * distinct string ids. Realm rejects a second row with the same id.
   */
  @PrimaryKey private String id;
  private long feedId;
  private String feedBrief;
  private int feedType;
  private long feedUserId;
  private long replyUserId;
  private String replyUserName;
  private String replyDetail;
  private int replyType;
  private long timestamp;
  /**
   * action, status and tryCount start at 0 on a fresh unmanaged object, as Java int fields do.
   */
  private int action;
  private int status;
  private int tryCount;

  /**
   * For a plain new PendingReply() this check is false and the object stays unmanaged. Only a
   * RealmObjectProxy subclass gets its Realm context injected here.
   */
  public PendingReply() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public long getFeedId() {
    return realmGet$feedId();
  }

  public void setFeedId(long feedId) {
    realmSet$feedId(feedId);
  }

  public String getFeedBrief() {
    return realmGet$feedBrief();
  }

  public void setFeedBrief(String feedBrief) {
    realmSet$feedBrief(feedBrief);
  }

  public int getFeedType() {
    return realmGet$feedType();
  }

  public void setFeedType(int feedType) {
    realmSet$feedType(feedType);
  }

  public long getFeedUserId() {
    return realmGet$feedUserId();
  }

  public void setFeedUserId(long feedUserId) {
    realmSet$feedUserId(feedUserId);
  }

  public long getReplyUserId() {
    return realmGet$replyUserId();
  }

  public void setReplyUserId(long replyUserId) {
    realmSet$replyUserId(replyUserId);
  }

  public String getReplyUserName() {
    return realmGet$replyUserName();
  }

  public void setReplyUserName(String replyUserName) {
    realmSet$replyUserName(replyUserName);
  }

  public String getReplyDetail() {
    return realmGet$replyDetail();
  }

  public void setReplyDetail(String replyDetail) {
    realmSet$replyDetail(replyDetail);
  }

  public int getReplyType() {
    return realmGet$replyType();
  }

  public void setReplyType(int replyType) {
    realmSet$replyType(replyType);
  }

  public long getTimestamp() {
    return realmGet$timestamp();
  }

  public void setTimestamp(long timestamp) {
    realmSet$timestamp(timestamp);
  }

  public int getAction() {
    return realmGet$action();
  }

  public void setAction(int action) {
    realmSet$action(action);
  }

  public int getStatus() {
    return realmGet$status();
  }

  public void setStatus(int status) {
    realmSet$status(status);
  }

  public int getTryCount() {
    return realmGet$tryCount();
  }

  public void setTryCount(int tryCount) {
    realmSet$tryCount(tryCount);
  }

  /**
   * Reads and then writes the counter, so 2 becomes 3. On a managed object both calls reach the
   * database, so Realm requires this to run inside a write transaction. There is no upper bound,
   * and at Integer.MAX_VALUE the int addition wraps to Integer.MIN_VALUE.
   */
  public void incrementTryCount() {
    setTryCount(getTryCount() + 1);
  }

  public String getId() {
    return realmGet$id();
  }

  public void setId(String id) {
    realmSet$id(id);
  }

  /**
   * The raw realmGet$/realmSet$ accessors below implement PendingReplyRealmProxyInterface. Every
   * public getter and setter above, including incrementTryCount, passes through them.
   */
  @Override public String realmGet$id() {
    return id;
  }

  @Override public void realmSet$id(String id) {
    this.id = id;
  }

  @Override public long realmGet$feedId() {
    return feedId;
  }

  @Override public void realmSet$feedId(long feedId) {
    this.feedId = feedId;
  }

  @Override public String realmGet$feedBrief() {
    return feedBrief;
  }

  @Override public void realmSet$feedBrief(String feedBrief) {
    this.feedBrief = feedBrief;
  }

  @Override public int realmGet$feedType() {
    return feedType;
  }

  @Override public void realmSet$feedType(int feedType) {
    this.feedType = feedType;
  }

  @Override public long realmGet$feedUserId() {
    return feedUserId;
  }

  @Override public void realmSet$feedUserId(long feedUserId) {
    this.feedUserId = feedUserId;
  }

  @Override public long realmGet$replyUserId() {
    return replyUserId;
  }

  @Override public void realmSet$replyUserId(long replyUserId) {
    this.replyUserId = replyUserId;
  }

  @Override public String realmGet$replyUserName() {
    return replyUserName;
  }

  @Override public void realmSet$replyUserName(String replyUserName) {
    this.replyUserName = replyUserName;
  }

  @Override public String realmGet$replyDetail() {
    return replyDetail;
  }

  @Override public void realmSet$replyDetail(String replyDetail) {
    this.replyDetail = replyDetail;
  }

  @Override public int realmGet$replyType() {
    return replyType;
  }

  @Override public void realmSet$replyType(int replyType) {
    this.replyType = replyType;
  }

  @Override public long realmGet$timestamp() {
    return timestamp;
  }

  @Override public void realmSet$timestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  @Override public int realmGet$action() {
    return action;
  }

  @Override public void realmSet$action(int action) {
    this.action = action;
  }

  @Override public int realmGet$status() {
    return status;
  }

  @Override public void realmSet$status(int status) {
    this.status = status;
  }

  @Override public int realmGet$tryCount() {
    return tryCount;
  }

  @Override public void realmSet$tryCount(int tryCount) {
    this.tryCount = tryCount;
  }
}
