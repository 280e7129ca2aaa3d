/*
 * Declares getter and setter pairs for a shop's profile (level, account, money, rules and totals),
 * each read and written one field at a time.
 */
package io.realm;

/**
 * Each field has a getter and a setter of the same type, listed in the same order in both halves.
 * storeId is a long, todayMoney is a double, and honestyScoreTotal, experienceTotal, pointsTotal
 * and picNum are ints.
 */
public interface ShopProfileRealmProxyInterface {

    long realmGet$storeId();

    String realmGet$levelName();

    String realmGet$levelPic();

    String realmGet$accountName();

    String realmGet$accountUrl();

    /**
     * todayMoney is a double, but amount and reward are Strings, so they need parsing before any
     * arithmetic with it.
     */
    double realmGet$todayMoney();

    String realmGet$amount();

    String realmGet$moneyTotalUrl();

    String realmGet$moneyTotalName();

    String realmGet$reward();

    String realmGet$rule();

    String realmGet$returnGoodsRule();

    /**
     * The totals are int primitives, never null, and top out at 2147483647.
     */
    int realmGet$honestyScoreTotal();

    int realmGet$experienceTotal();

    String realmGet$safeIconUrl();

    int realmGet$pointsTotal();

    int realmGet$picNum();

    /**
     * The setters repeat the getters' order, which makes it easy to check that no field lacks its
     * pair.
     */
    void realmSet$storeId(long value);

    void realmSet$levelName(String value);

    void realmSet$levelPic(String value);

    void realmSet$accountName(String value);

    void realmSet$accountUrl(String value);

    void realmSet$todayMoney(double value);

    void realmSet$amount(String value);

    void realmSet$moneyTotalUrl(String value);

    void realmSet$moneyTotalName(String value);

    void realmSet$reward(String value);

    void realmSet$rule(String value);

    void realmSet$returnGoodsRule(String value);

    void realmSet$honestyScoreTotal(int value);

    void realmSet$experienceTotal(int value);

    void realmSet$safeIconUrl(String value);

    void realmSet$pointsTotal(int value);

    void realmSet$picNum(int value);
}
