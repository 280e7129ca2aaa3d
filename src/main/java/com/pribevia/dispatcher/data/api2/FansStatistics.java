/*
 * Fan statistics: today and yesterday totals, VIP count, fidelity values, rule version and goal,
 * plus three lists of TimesTab, AmountTab and RecentlyTab brackets.
 */
package com.pribevia.dispatcher.data.api2;

import java.util.List;

public class FansStatistics {

    public int today_total;
    public int vip_count;
    public int yesterday_total;
    public double fidelity_fans_amount;
    public int fidelity_fans_days;
    public long rule_version;
    public int goal_fans;
    public int today_fans_list;

    public List<TimesTab> times_tab;
    public List<AmountTab> amount_tab;
    public List<RecentlyTab> recently_tab;
}
