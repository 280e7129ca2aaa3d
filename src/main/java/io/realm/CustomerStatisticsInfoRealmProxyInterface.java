/*
 * Declares a getter and setter pair for each of the nine persisted fields. The proxy implements
 * it, and its copy methods cast both managed and unmanaged FidelityStats objects to it to move
 * values field by field.
 */
package io.realm;

public interface CustomerStatisticsInfoRealmProxyInterface {

    long realmGet$id();

    void realmSet$id(long id);

    long realmGet$ruleVersion();

    void realmSet$ruleVersion(long ruleVersion);

    int realmGet$yesterdayTotal();

    void realmSet$yesterdayTotal(int yesterdayTotal);

    int realmGet$todayTotal();

    void realmSet$todayTotal(int todayTotal);

    int realmGet$todayFanList();

    void realmSet$todayFanList(int todayFanList);

    double realmGet$fidelityFansAmount();

    void realmSet$fidelityFansAmount(double fidelityFansAmount);

    int realmGet$fidelityFansDays();

    void realmSet$fidelityFansDays(int fidelityFansDays);

    int realmGet$goalFans();

    void realmSet$goalFans(int goalFans);

    int realmGet$vipCount();

    void realmSet$vipCount(int vipCount);
}
