/*
 * Shows a customer statistics list: one summary row on top, then rows built from a list of
 * spending rules. The list stays empty until both a FidelityStats object and a non-empty rule list
 * are set; setStatisticsInfo, setRules and setTimeRange each redraw the whole list. Position 0 is
 * the summary row, position 1 shows the first rule in its own layout, and later positions show the
 * remaining rules, each binder reading the rule at position minus one. Taps on the summary
 * progress view go to the CustomerStatisticListener, and taps on rule rows go to the item listener
 * with the rule index.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.FidelityStats;
import com.pribevia.dispatcher.data.model.SpendingRule;

import io.realm.RealmResults;

/**
 * Implements OnClickListener so this one instance serves as the click handler for the summary
 * row's progress view.
 */
public class CustomerStatisticsAdapter extends ListenerAdapter implements View.OnClickListener {
    private FidelityStats statisticsInfo;
    private RealmResults<SpendingRule> rules;

    /**
     * Resolved once in the constructor and reused on every summary bind.
     */
    private int accentColor;
    private int greenColor;

    /**
     * Passed unchanged to the summary view's setProgress together with the goal count.
     */
    private int timeRange;
    private Context context;
    private LayoutInflater inflater;
    private CustomerStatisticListener statisticListener;

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
        notifyDataSetChanged();
    }

    public CustomerStatisticsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.accentColor = ContextCompat.getColor(this.context, R.color.colorAccent);
        this.greenColor = ContextCompat.getColor(this.context, R.color.colorGreen);
    }

    public void setStatisticsInfo(FidelityStats statisticsInfo) {
        this.statisticsInfo = statisticsInfo;
        notifyDataSetChanged();
    }

    public void setListener(CustomerStatisticListener listener) {
        this.statisticListener = listener;
    }

    /**
     * Rule rows sit at positions 1..n for n rules. The item count can change with the new list, so
     * the whole list is refreshed.
     */
    public void setRules(RealmResults<SpendingRule> rules) {
        this.rules = rules;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With stats set and 3 rules the count is 4: one summary row plus three rule rows. A null
        // stats object, null rules or an empty rule list give 0, so no binder runs without both.
        return (this.statisticsInfo == null || this.rules == null || this.rules.size() <= 0) ? 0 : this.rules.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the summary, 3 is the row for the first rule, and 2 is every later rule;
        // onCreateViewHolder and onBindViewHolder switch on the same numbers, so all three methods
        // must change together.
        switch (position) {
            case 0:
                return 1;
            case 1:
                return 3;
            default:
                return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                CustomerStatisticsInfoViewHolder holder1 = (CustomerStatisticsInfoViewHolder) holder;
                bindInfoItem(holder1);
                break;
            case 3:
                CustomerStatisticsAllViewHolder holder2 = (CustomerStatisticsAllViewHolder) holder;
                // Both rule binders get position minus one, so position 1 reads rules[0] and
                // position 4 reads rules[3].
                bindAllItem(holder2, position - 1);
                break;
            default:
                CustomerStatisticsRuleViewHolder holder3 = (CustomerStatisticsRuleViewHolder) holder;
                bindRuleItem(holder3, position - 1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the summary progress view is wired to this handler; other ids are ignored.
        switch (v.getId()) {
            case R.id.view_customer_statistic_today:
                if (statisticListener != null) {
                    statisticListener.onCustomerStatisticTodayClick(v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new CustomerStatisticsInfoViewHolder(
                    this.inflater.inflate(R.layout.view_item_customer_statistics_info, parent, false)
                );
                break;
            case 3:
                holder = new CustomerStatisticsAllViewHolder(
                    this.inflater.inflate(R.layout.view_item_customer_statistics_all, parent, false)
                );
                break;
            default:
                holder = new CustomerStatisticsRuleViewHolder(
                    this.inflater.inflate(R.layout.view_item_customer_statistics_rule, parent, false)
                );
                break;
        }
        return holder;
    }

    private void bindAllItem(final CustomerStatisticsAllViewHolder holder, int position) {
        SpendingRule rule = rules.get(position);
        holder.mTvLogo.setText(rule.getIconName());
        holder.mTvLogo.setBackgroundResource(getRuleBackground(rule.getGroupType()));
        holder.mTvRuleDescription.setText(rule.getDescription());
        holder.mTvCustomerQuantity.setText(String.valueOf(rule.getStatisticsCount()));
        // The rule index is stored on the view at bind time, so a recycled view reports the rule
        // it currently shows; listeners receive this rule index, not the adapter position.
        holder.mViewRule.setTag(R.id.list_item_position, position);
        holder.mViewRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, (Integer) holder.mViewRule.getTag(R.id.list_item_position));
                }
            }
        });
    }

    private void bindInfoItem(final CustomerStatisticsInfoViewHolder holder) {
        FidelityStats statisticsInfo = this.statisticsInfo;
        int goalNum = 0;
        int strokeColor = greenColor;
        // Falls back to goal 0 and green when no stats are set. The stroke turns accent only when
        // today's total is strictly greater than yesterday's: 12 against 8 gives accent, 8 against
        // 8 gives green.
        if (statisticsInfo != null) {
            goalNum = statisticsInfo.getGoalFans();
            strokeColor = statisticsInfo.getTodayTotal() > statisticsInfo.getYesterdayTotal() ? accentColor : greenColor;
        }
        // The label resource is parsed as HTML, so markup in the string renders as styling.
        holder.mTvKkAna.setText(Html.fromHtml(context.getString(R.string.label_kk_ana)));
        holder.mViewCustomerStatisticToday.setProgress(goalNum, timeRange);
        holder.mViewCustomerStatisticToday.setCompleteStrokeColor(strokeColor);
        holder.mViewCustomerStatisticToday.setOnClickListener(this);
    }

    private void bindRuleItem(final CustomerStatisticsRuleViewHolder holder, int position) {
        SpendingRule rule = rules.get(position);
        holder.mTvGroupName.setText(rule.getGroupName());
        holder.mTvLogo.setText(rule.getIconName());
        holder.mTvLogo.setBackgroundResource(getRuleBackground(rule.getGroupType()));
        holder.mTvRuleDescription.setText(rule.getDescription());
        holder.mTvCustomerQuantity.setText(String.valueOf(rule.getStatisticsCount()));
        // The group name acts as a header only on the first rule of a run: it is hidden when the
        // previous rule has an equal group type, so consecutive rules of one type sit under a
        // single header.
        if (position == 0) {
            holder.mTvGroupName.setVisibility(View.VISIBLE);
        } else {
            SpendingRule previousRule = rules.get(position - 1);
            boolean isSameGroup = rule.getGroupType().equals(previousRule.getGroupType());
            holder.mTvGroupName.setVisibility(isSameGroup ? View.GONE : View.VISIBLE);
        }
        holder.mViewRule.setTag(R.id.list_item_position, position);
        holder.mViewRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, (Integer) holder.mViewRule.getTag(R.id.list_item_position));
                }
            }
        });
    }

    /**
     * Maps a rule's group type to its logo background; order_total_quantity and any unlisted type
     * share the times background. A null groupType makes the string switch throw
     * NullPointerException.
     */
    private int getRuleBackground(String groupType) {
        int result;
        switch (groupType) {
            case "order_payment_time":
                result = R.drawable.bg_customer_statistics_rule_recently;
                break;
            case "order_total_money":
                result = R.drawable.bg_customer_statistics_rule_amount;
                break;
            case "total_customer":
                result = R.drawable.bg_customer_statistics_rule_all;
                break;
            case "order_total_quantity":
            default:
                result = R.drawable.bg_customer_statistics_rule_times;
                break;
        }
        return result;
    }

    /**
     * Receives taps on the summary row's progress view; it is set through setListener, and with no
     * listener set those taps do nothing.
     */
    public interface CustomerStatisticListener {
        void onCustomerStatisticTodayClick(View v);
    }
}
