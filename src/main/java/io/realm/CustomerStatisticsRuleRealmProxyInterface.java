package io.realm;

/**
 * One getter and setter pair for each persisted SpendingRule field. The proxy implements it over a
 * row, and the copy code casts both managed and plain objects to it.
 */
public interface CustomerStatisticsRuleRealmProxyInterface {

    /**
     * Unique id
     */
    long realmGet$id();

    /**
     * On a managed proxy this throws unless f() is true. Set id only on plain objects, or through
     * row creation.
     */
    void realmSet$id(long value);

    /**
     * Rule icon name
     */
    String realmGet$iconName();

    void realmSet$iconName(String value);

    /**
     * Rule description
     */
    String realmGet$description();

    void realmSet$description(String value);

    /**
     * Rule group name
     */
    String realmGet$groupName();

    void realmSet$groupName(String value);

    /**
     * Rule group type
     */
    String realmGet$groupType();

    void realmSet$groupType(String value);

    /**
     * Rule type
     */
    int realmGet$type();

    void realmSet$type(int value);

    /**
     * Rule days
     */
    int realmGet$days();

    void realmSet$days(int value);

    /**
     * Rule min amount
     */
    double realmGet$minAmount();

    void realmSet$minAmount(double value);

    /**
     * Rule max amount
     */
    double realmGet$maxAmount();

    void realmSet$maxAmount(double value);

    /**
     * Rule min times
     */
    int realmGet$minTimes();

    void realmSet$minTimes(int value);

    /**
     * Rule max times
     */
    int realmGet$maxTimes();

    void realmSet$maxTimes(int value);

    /**
     * Statistics count
     */
    long realmGet$statisticsCount();

    void realmSet$statisticsCount(long value);
}
