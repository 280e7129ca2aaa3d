/*
 * Converts the fans statistics payload into a FidelityStats summary and into one flat list of
 * SpendingRule entries. The three tab kinds (recently, amount, times) each map to SpendingRule
 * with their own fixed group name and group type string pair. toStatisticsTabs gives the entries
 * consecutive ids in a fixed order. The summary and the tabs are read from the same dto but built
 * by separate calls.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.AmountTab;
import com.pribevia.dispatcher.data.api2.FansStatistics;
import com.pribevia.dispatcher.data.api2.RecentlyTab;
import com.pribevia.dispatcher.data.api2.TimesTab;
import com.pribevia.dispatcher.data.model.FidelityStats;
import com.pribevia.dispatcher.data.model.SpendingRule;

import java.util.ArrayList;
import java.util.List;

public class FansStatisticsMapper {
    /**
     * The id is supplied by the caller and is not read from the dto.
     */
    public static FidelityStats toFansStatistics(long id, FansStatistics dto) {
        FidelityStats fidelityStats = new FidelityStats();
        fidelityStats.setId(id);
        fidelityStats.setRuleVersion(dto.rule_version);
        fidelityStats.setYesterdayTotal(dto.yesterday_total);
        fidelityStats.setTodayTotal(dto.today_total);
        fidelityStats.setFidelityFansAmount(dto.fidelity_fans_amount);
        fidelityStats.setFidelityFansDays(dto.fidelity_fans_days);
        fidelityStats.setGoalFans(dto.goal_fans);
        fidelityStats.setTodayFanList(dto.today_fans_list);
        fidelityStats.setVipCount(dto.vip_count);
        return fidelityStats;
    }

    /**
     * Only the amount range fields are set. The type, days and times fields stay at their defaults
     * for this group.
     */
    public static SpendingRule toAmountTab(long id, AmountTab dto) {
        SpendingRule amountTab = new SpendingRule();
        amountTab.setId(id);
        amountTab.setIconName(dto.icon_name);
        amountTab.setDescription(dto.description);
        amountTab.setMinAmount(dto.min_amount);
        amountTab.setMaxAmount(dto.max_amount);
        // The group name and group type are constants tied to this tab kind and are not read from
        // the dto.
        amountTab.setGroupName("金额");
        amountTab.setGroupType("order_total_money");
        return amountTab;
    }

    /**
     * Only the type and days fields are set here. The amount and times ranges stay at their
     * defaults.
     */
    public static SpendingRule toRecentlyTab(long id, RecentlyTab dto) {
        SpendingRule recentlyTab = new SpendingRule();
        recentlyTab.setId(id);
        recentlyTab.setIconName(dto.icon_name);
        recentlyTab.setDescription(dto.description);
        recentlyTab.setType(dto.type);
        recentlyTab.setDays(dto.days);
        recentlyTab.setGroupName("最近");
        recentlyTab.setGroupType("order_payment_time");
        return recentlyTab;
    }

    /**
     * Only the minimum and maximum times are set. The amount and days fields keep their defaults.
     */
    public static SpendingRule toTimesTab(long id, TimesTab dto) {
        SpendingRule timesTab = new SpendingRule();
        timesTab.setId(id);
        timesTab.setIconName(dto.icon_name);
        timesTab.setDescription(dto.description);
        timesTab.setMinTimes(dto.min_times);
        timesTab.setMaxTimes(dto.max_times);
        timesTab.setGroupName("频次");
        timesTab.setGroupType("order_total_quantity");
        return timesTab;
    }

    public static List<SpendingRule> toStatisticsTabs(FansStatistics dto) {
        List<SpendingRule> list = new ArrayList<>();
        // One counter runs across all three loops, so the ids are unique and consecutive within
        // the result. For example, 2 recently tabs, 1 amount tab and 3 times tabs get ids 0-1, 2
        // and 3-5.
        long i = 0;
        // convert recently tab
        List<RecentlyTab> _recentlyTabs = dto.recently_tab;
        // A null list of any kind is skipped without consuming ids, so the later groups shift
        // down. With no recently tabs, the first amount tab gets id 0.
        if (_recentlyTabs != null) {
            for (RecentlyTab _tab : _recentlyTabs) {
                list.add(toRecentlyTab(i++, _tab));
            }
        }

        // convert amount tab
        List<AmountTab> _amountTabs = dto.amount_tab;
        if (_amountTabs != null) {
            for (AmountTab _tab : _amountTabs) {
                list.add(toAmountTab(i++, _tab));
            }
        }

        // convert times tab
        List<TimesTab> _timesTabs = dto.times_tab;
        if (_timesTabs != null) {
            for (TimesTab _tab : _timesTabs) {
                list.add(toTimesTab(i++, _tab));
            }
        }
        // Entries come out grouped as recently, then amount, then times, whatever order the server
        // sent the fields in.
        return list;
    }
}
