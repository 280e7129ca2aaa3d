/*
 * Realm model, keyed by id, for a set of fan statistics: a rule version, a fan goal, follow-time
 * and value settings, and daily follower, VIP and new-fan counts. Every field has three layers: a
 * public getX or setX calls the realmGet$ or realmSet$ method, which touches the private field. A
 * Realm proxy that supplies its own realm methods therefore sees every read and write made through
 * the public getters and setters. Callers use only getX and setX, since the fields are private.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class FidelityStats extends RealmObject implements io.realm.CustomerStatisticsInfoRealmProxyInterface {

    /**
     * id is the Realm primary key, so it must be unique among stored FidelityStats objects.
     */
    @PrimaryKey
    private long id;

    private long ruleVersion;

    /**
     * 目标粉丝量
     */
    private int goalFans;

    /**
     * 粉丝关注时间
     */
    private int fidelityFansDays;

    /**
     * 粉丝价值
     */
    private double fidelityFansAmount;

    /**
     * 今日关注粉丝数量
     */
    private int todayTotal;

    /**
     * 昨日关注粉丝数量
     */
    private int yesterdayTotal;

    /**
     * 今日进入VIP人数
     */
    private int vipCount;

    /**
     * 今日新增粉丝列表总数
     */
    private int todayFanList;

    public FidelityStats() {
        // On a Realm proxy instance, attaches the object context before any getter or setter runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$id rather than the field so a Realm-managed instance can supply its
     * stored value; every getter below follows the same pattern.
     */
    public long getId() {
        return realmGet$id();
    }
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    /**
     * Goes through realmSet$id like the other setters; since id is the primary key, it decides
     * which stored statistics object this is.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    /**
     * No range or ordering is imposed on the rule version; any long is stored as given.
     */
    public long getRuleVersion() {
        return realmGet$ruleVersion();
    }

    @Override
    public long realmGet$ruleVersion() {
        return ruleVersion;
    }

    @Override
    public void realmSet$ruleVersion(long ruleVersion) {
        this.ruleVersion = ruleVersion;
    }

    public void setRuleVersion(long ruleVersion) {
        realmSet$ruleVersion(ruleVersion);
    }

    public int getGoalFans() {
        return realmGet$goalFans();
    }

    @Override
    public int realmGet$goalFans() {
        return goalFans;
    }

    @Override
    public void realmSet$goalFans(int goalFans) {
        this.goalFans = goalFans;
    }

    public void setGoalFans(int goalFans) {
        realmSet$goalFans(goalFans);
    }

    public int getFidelityFansDays() {
        return realmGet$fidelityFansDays();
    }

    @Override
    public int realmGet$fidelityFansDays() {
        return fidelityFansDays;
    }

    @Override
    public void realmSet$fidelityFansDays(int fidelityFansDays) {
        this.fidelityFansDays = fidelityFansDays;
    }

    public void setFidelityFansDays(int fidelityFansDays) {
        realmSet$fidelityFansDays(fidelityFansDays);
    }

    /**
     * A double, unlike the int counters, so fractional amounts are kept.
     */
    public double getFidelityFansAmount() {
        return realmGet$fidelityFansAmount();
    }

    @Override
    public double realmGet$fidelityFansAmount() {
        return fidelityFansAmount;
    }

    @Override
    public void realmSet$fidelityFansAmount(double fidelityFansAmount) {
        this.fidelityFansAmount = fidelityFansAmount;
    }

    /**
     * Stored unchanged: no rounding or sign check is applied.
     */
    public void setFidelityFansAmount(double fidelityFansAmount) {
        realmSet$fidelityFansAmount(fidelityFansAmount);
    }

    public int getTodayTotal() {
        return realmGet$todayTotal();
    }

    @Override
    public int realmGet$todayTotal() {
        return todayTotal;
    }

    @Override
    public void realmSet$todayTotal(int todayTotal) {
        this.todayTotal = todayTotal;
    }

    /**
     * Counters are plain ints with no check against negatives; they are stored exactly as set.
     */
    public void setTodayTotal(int todayTotal) {
        realmSet$todayTotal(todayTotal);
    }

    public int getYesterdayTotal() {
        return realmGet$yesterdayTotal();
    }

    @Override
    public int realmGet$yesterdayTotal() {
        return yesterdayTotal;
    }

    @Override
    public void realmSet$yesterdayTotal(int yesterdayTotal) {
        this.yesterdayTotal = yesterdayTotal;
    }

    public void setYesterdayTotal(int yesterdayTotal) {
        realmSet$yesterdayTotal(yesterdayTotal);
    }

    public int getVipCount() {
        return realmGet$vipCount();
    }

    @Override
    public int realmGet$vipCount() {
        return vipCount;
    }

    @Override
    public void realmSet$vipCount(int vipCount) {
        this.vipCount = vipCount;
    }

    public void setVipCount(int vipCount) {
        realmSet$vipCount(vipCount);
    }

    public int getTodayFanList() {
        return realmGet$todayFanList();
    }

    @Override
    public int realmGet$todayFanList() {
        return todayFanList;
    }

    @Override
    public void realmSet$todayFanList(int todayFanList) {
        this.todayFanList = todayFanList;
    }

    public void setTodayFanList(int todayFanList) {
        realmSet$todayFanList(todayFanList);
    }
}
