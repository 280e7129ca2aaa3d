/*
 * Nine properties, each read and written by its own pair, so copy code can move a Conversation
 * between the model and its proxy one field at a time.
 */
package io.realm;

/**
 * Accessor pairs for each persisted field, shared by the proxy and the model. Types must match the
 * schema: disturb is int and orderBy is long.
 */
public interface ConversationRealmProxyInterface {
  public long realmGet$appId();
  public void realmSet$appId(long value);
  public String realmGet$emUid();
  public void realmSet$emUid(String value);
  public String realmGet$name();
  public void realmSet$name(String value);
  public String realmGet$logo();
  public void realmSet$logo(String value);
  public String realmGet$enterpriseName();
  public void realmSet$enterpriseName(String value);
  public String realmGet$description();
  public void realmSet$description(String value);
  public int realmGet$disturb();
  public void realmSet$disturb(int value);
  /**
   * orderBy is a long, so a value like 3000000000, past Integer.MAX_VALUE, fits without overflow.
   */
  public long realmGet$orderBy();
  public void realmSet$orderBy(long value);
  public String realmGet$historyUrl();
  public void realmSet$historyUrl(String value);
}
