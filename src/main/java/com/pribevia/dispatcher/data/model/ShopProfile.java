/*
 * Holds one shop's account summary as a Realm-persisted record, covering the balance and fund page
 * links, rating icon and name, points with their rule and reward text, experience and honesty
 * totals, today's income and the return rule. Each public getter and setter forwards to a matching
 * realmGet$ or realmSet$ method, and those read or write the private fields directly. On a plain
 * instance that is all that happens. On a Realm-managed proxy subclass the realmGet$/realmSet$
 * pair is overridden, so the same public calls reach the stored row instead.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.ShopProfileRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ShopProfile extends RealmObject implements ShopProfileRealmProxyInterface {
    /**
     * 店铺ID
     */
    private long storeId;

    /**
     * 账户信息（资金）URL
     */
    private String accountUrl;
    /**
     * 资金URL名称
     */
    private String accountName;
    /**
     * 账户资金余额
     */
    private String amount;
    /**
     * 资金说明页 URL
     */
    private String moneyTotalUrl;
    /**
     * 资金说明页 URL 名称
     */
    private String moneyTotalName;
    /**
     * 安全资金 图标 URL
     */
    private String safeIconUrl;

    /**
     * 评级 图标 URL
     */
    private String levelPic;
    /**
     * 评级 名称
     */
    private String levelName;

    /**
     * 积分数
     */
    private int pointsTotal;
    /**
     * 积分规则
     */
    private String rule;
    /**
     * 积分有哪些用处说明
     */
    private String reward;
    /**
     * 经验值
     */
    private int experienceTotal;
    /**
     * 诚信分
     */
    private int honestyScoreTotal;
    /**
     * An int with no descriptive comment; like the other int fields it reads 0 until set, so a
     * stored 0 and a never-assigned value look the same.
     */
    private int picNum;
    /**
     * 当日收入
     */
    private double todayMoney;
    /**
     * 退货规则
     */
    private String returnGoodsRule;

    /**
     * For a plain new ShopProfile() the instanceof test is false and nothing happens. Only a
     * Realm-generated proxy subclass passes it, and that proxy must bind its object context here,
     * before any realmGet$ or realmSet$ runs against it.
     */
    public ShopProfile() {
        // Realm 代理对象需先注入上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Public getters call realmGet$ rather than reading the field, which lets a managed proxy
     * override the read; reading the field here would bypass the stored row.
     */
    public long getStoreId() {
        return realmGet$storeId();
    }

    public String getAccountUrl() {
        return realmGet$accountUrl();
    }

    public String getAccountName() {
        return realmGet$accountName();
    }

    /**
     * The balance is kept as text exactly as set and is null until assigned, so callers must parse
     * it before any arithmetic.
     */
    public String getAmount() {
        return realmGet$amount();
    }

    public String getMoneyTotalUrl() {
        return realmGet$moneyTotalUrl();
    }

    public String getMoneyTotalName() {
        return realmGet$moneyTotalName();
    }

    public String getSafeIconUrl() {
        return realmGet$safeIconUrl();
    }

    public String getLevelPic() {
        return realmGet$levelPic();
    }

    public String getLevelName() {
        return realmGet$levelName();
    }

    public int getPointsTotal() {
        return realmGet$pointsTotal();
    }

    public String getRule() {
        return realmGet$rule();
    }

    public String getReward() {
        return realmGet$reward();
    }

    public int getExperienceTotal() {
        return realmGet$experienceTotal();
    }

    public int getHonestyScoreTotal() {
        return realmGet$honestyScoreTotal();
    }

    public int getPicNum() {
        return realmGet$picNum();
    }

    /**
     * Unlike amount, today's income is a double and reads 0.0 until set. For example, a profile
     * given only setStoreId(7) reports getTodayMoney() == 0.0.
     */
    public double getTodayMoney() {
        return realmGet$todayMoney();
    }

    /**
     * Holds text here, whereas StoreSettings has a boolean of the same name.
     */
    public String getReturnGoodsRule() {
        return realmGet$returnGoodsRule();
    }

    /**
     * Public setters forward to realmSet$. On a managed proxy that write goes to the database,
     * which Realm allows only inside a write transaction; on an unmanaged instance it just changes
     * the field.
     */
    public void setStoreId(long storeId) {
        realmSet$storeId(storeId);
    }

    public void setAccountUrl(String accountUrl) {
        realmSet$accountUrl(accountUrl);
    }

    public void setAccountName(String accountName) {
        realmSet$accountName(accountName);
    }

    /**
     * No parsing or validation happens, so a value such as "12.50" or an empty string is stored as
     * given.
     */
    public void setAmount(String amount) {
        realmSet$amount(amount);
    }

    public void setMoneyTotalUrl(String moneyTotalUrl) {
        realmSet$moneyTotalUrl(moneyTotalUrl);
    }

    public void setMoneyTotalName(String moneyTotalName) {
        realmSet$moneyTotalName(moneyTotalName);
    }

    public void setSafeIconUrl(String safeIconUrl) {
        realmSet$safeIconUrl(safeIconUrl);
    }

    public void setLevelPic(String levelPic) {
        realmSet$levelPic(levelPic);
    }

    public void setLevelName(String levelName) {
        realmSet$levelName(levelName);
    }

    public void setPointsTotal(int pointsTotal) {
        realmSet$pointsTotal(pointsTotal);
    }

    public void setRule(String rule) {
        realmSet$rule(rule);
    }

    public void setReward(String reward) {
        realmSet$reward(reward);
    }

    public void setExperienceTotal(int experienceTotal) {
        realmSet$experienceTotal(experienceTotal);
    }

    public void setHonestyScoreTotal(int honestyScoreTotal) {
        realmSet$honestyScoreTotal(honestyScoreTotal);
    }

    public void setPicNum(int picNum) {
        realmSet$picNum(picNum);
    }

    public void setTodayMoney(double todayMoney) {
        realmSet$todayMoney(todayMoney);
    }

    public void setReturnGoodsRule(String returnGoodsRule) {
        realmSet$returnGoodsRule(returnGoodsRule);
    }

    /**
     * The ShopProfileRealmProxyInterface reads; here they return the in-memory fields, which hold
     * the live values only while the object is unmanaged.
     */
    @Override
    public long realmGet$storeId() {
        return storeId;
    }

    @Override
    public String realmGet$accountUrl() {
        return accountUrl;
    }

    @Override
    public String realmGet$accountName() {
        return accountName;
    }

    @Override
    public String realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$moneyTotalUrl() {
        return moneyTotalUrl;
    }

    @Override
    public String realmGet$moneyTotalName() {
        return moneyTotalName;
    }

    @Override
    public String realmGet$safeIconUrl() {
        return safeIconUrl;
    }

    @Override
    public String realmGet$levelPic() {
        return levelPic;
    }

    @Override
    public String realmGet$levelName() {
        return levelName;
    }

    @Override
    public int realmGet$pointsTotal() {
        return pointsTotal;
    }

    @Override
    public String realmGet$rule() {
        return rule;
    }

    @Override
    public String realmGet$reward() {
        return reward;
    }

    @Override
    public int realmGet$experienceTotal() {
        return experienceTotal;
    }

    @Override
    public int realmGet$honestyScoreTotal() {
        return honestyScoreTotal;
    }

    @Override
    public int realmGet$picNum() {
        return picNum;
    }

    @Override
    public double realmGet$todayMoney() {
        return todayMoney;
    }

    @Override
    public String realmGet$returnGoodsRule() {
        return returnGoodsRule;
    }

    /**
     * Field assignments with no checks, so null strings and any int or double value, negatives
     * included, are accepted.
     */
    @Override
    public void realmSet$storeId(long storeId) {
        this.storeId = storeId;
    }

    @Override
    public void realmSet$accountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    @Override
    public void realmSet$accountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public void realmSet$amount(String amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$moneyTotalUrl(String moneyTotalUrl) {
        this.moneyTotalUrl = moneyTotalUrl;
    }

    @Override
    public void realmSet$moneyTotalName(String moneyTotalName) {
        this.moneyTotalName = moneyTotalName;
    }

    @Override
    public void realmSet$safeIconUrl(String safeIconUrl) {
        this.safeIconUrl = safeIconUrl;
    }

    @Override
    public void realmSet$levelPic(String levelPic) {
        this.levelPic = levelPic;
    }

    @Override
    public void realmSet$levelName(String levelName) {
        this.levelName = levelName;
    }

    @Override
    public void realmSet$pointsTotal(int pointsTotal) {
        this.pointsTotal = pointsTotal;
    }

    @Override
    public void realmSet$rule(String rule) {
        this.rule = rule;
    }

    @Override
    public void realmSet$reward(String reward) {
        this.reward = reward;
    }

    @Override
    public void realmSet$experienceTotal(int experienceTotal) {
        this.experienceTotal = experienceTotal;
    }

    @Override
    public void realmSet$honestyScoreTotal(int honestyScoreTotal) {
        this.honestyScoreTotal = honestyScoreTotal;
    }

    @Override
    public void realmSet$picNum(int picNum) {
        this.picNum = picNum;
    }

    @Override
    public void realmSet$todayMoney(double todayMoney) {
        this.todayMoney = todayMoney;
    }

    @Override
    public void realmSet$returnGoodsRule(String returnGoodsRule) {
        this.returnGoodsRule = returnGoodsRule;
    }
}
