/*
 * Realm-persisted statistics rule keyed by a long id. It holds a day count, minimum and maximum
 * amounts, minimum and maximum times, an int rule type, group name and type strings, an icon name,
 * a description and a statistics count. Its public getters and setters forward to the
 * realmGet$/realmSet$ methods of the proxy interface named in the implements clause, so no value
 * is derived or checked here. The bounds come in min/max pairs that are stored independently of
 * each other.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.CustomerStatisticsRuleRealmProxyInterface;

public class SpendingRule extends RealmObject implements CustomerStatisticsRuleRealmProxyInterface {

    /**
     * Primary key, so each rule needs a distinct id.
     */
    @PrimaryKey
    private long id;
    /**
     * A long, while minTimes and maxTimes are ints, so a count above Integer.MAX_VALUE fits here
     * but not in the times bounds.
     */
    private long statisticsCount;
    /**
     * Stored as given; zero and negative values are not rejected.
     */
    private int days;
    private String description;
    private String groupName;
    /**
     * groupType is a String code and type is an int code, and neither is checked against a fixed
     * set here.
     */
    private String groupType;
    private String iconName;
    /**
     * Amount bounds are doubles, and nothing here requires minAmount <= maxAmount; a rule with
     * minAmount 100.0 and maxAmount 50.0 is stored unchanged.
     */
    private double maxAmount;
    /**
     * The same holds for the times pair: minTimes 5 with maxTimes 3 is accepted.
     */
    private int maxTimes;
    private double minAmount;
    private int minTimes;
    private int type;


    public long getId() {
        return realmGet$id();
    }

    /**
     统计次数
     */
    public long getStatisticsCount() {
        return realmGet$statisticsCount();
    }

    public int getDays() {
        return realmGet$days();
    }

    /**
     描述
     */
    public String getDescription() {
        return realmGet$description();
    }

    /**
     组名称
     */
    public String getGroupName() {
        return realmGet$groupName();
    }

    /**
     组类型
     */
    public String getGroupType() {
        return realmGet$groupType();
    }

    /**
     图标名称
     */
    public String getIconName() {
        return realmGet$iconName();
    }

    /**
     最大金额
     */
    public double getMaxAmount() {
        return realmGet$maxAmount();
    }

    /**
     最大次数
     */
    public int getMaxTimes() {
        return realmGet$maxTimes();
    }

    /**
     最小金额
     */
    public double getMinAmount() {
        return realmGet$minAmount();
    }

    /**
     最小次数
     */
    public int getMinTimes() {
        return realmGet$minTimes();
    }

    /**
     规则类型
     */
    public int getType() {
        return realmGet$type();
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$statisticsCount() {
        return statisticsCount;
    }

    @Override
    public int realmGet$days() {
        return days;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$groupName() {
        return groupName;
    }

    @Override
    public String realmGet$groupType() {
        return groupType;
    }

    @Override
    public String realmGet$iconName() {
        return iconName;
    }

    @Override
    public double realmGet$maxAmount() {
        return maxAmount;
    }

    @Override
    public int realmGet$maxTimes() {
        return maxTimes;
    }

    @Override
    public double realmGet$minAmount() {
        return minAmount;
    }

    @Override
    public int realmGet$minTimes() {
        return minTimes;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$statisticsCount(long statisticsCount) {
        this.statisticsCount = statisticsCount;
    }

    @Override
    public void realmSet$days(int days) {
        this.days = days;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$groupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void realmSet$groupType(String groupType) {
        this.groupType = groupType;
    }

    @Override
    public void realmSet$iconName(String iconName) {
        this.iconName = iconName;
    }

    @Override
    public void realmSet$maxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
    }

    @Override
    public void realmSet$maxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    @Override
    public void realmSet$minAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    @Override
    public void realmSet$minTimes(int minTimes) {
        this.minTimes = minTimes;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    //region setter
    public void setId(long id) {
        // As with every setter here, calling it on a Realm-managed rule needs an open write
        // transaction, while on an unmanaged rule it just sets the field.
        realmSet$id(id);
    }

    public void setStatisticsCount(long statisticsCount) {
        realmSet$statisticsCount(statisticsCount);
    }

    public void setDays(int days) {
        realmSet$days(days);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setGroupName(String groupName) {
        realmSet$groupName(groupName);
    }

    public void setGroupType(String groupType) {
        realmSet$groupType(groupType);
    }

    public void setIconName(String iconName) {
        realmSet$iconName(iconName);
    }

    public void setMaxAmount(double maxAmount) {
        realmSet$maxAmount(maxAmount);
    }

    public void setMaxTimes(int maxTimes) {
        realmSet$maxTimes(maxTimes);
    }

    public void setMinAmount(double minAmount) {
        realmSet$minAmount(minAmount);
    }

    public void setMinTimes(int minTimes) {
        realmSet$minTimes(minTimes);
    }

    public void setType(int type) {
        realmSet$type(type);
    }
    //endregion
}
