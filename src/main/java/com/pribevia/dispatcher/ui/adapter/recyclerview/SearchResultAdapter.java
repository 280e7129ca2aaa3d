/*
 * Feeds search sections to the GroupedRecyclerViewAdapter library, which lays out each group as a
 * header followed by its children. The library asks for group and child counts and then calls the
 * bind methods with group and child positions. Each bind looks up the SearchSection at that group
 * position in the list. Every group gets a header with its title and no footer, and each child row
 * shows a SearchItem's name and a rounded avatar.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.search.SearchItem;
import com.pribevia.dispatcher.data.search.SearchSection;
import com.pribevia.dispatcher.util.GlideUtils;

import java.util.List;

/**
 * Search results of the contacts search: one group per kind of result, a header with the kind's
 * title (a tap on it asks for all results of that kind) and at most a few rows under it. The list
 * of sections is shared with the activity, which adds to it and calls notifyDataChanged.
 */
public class SearchResultAdapter extends GroupedRecyclerViewAdapter {

    private final Context context;
    /**
     * A null list gives zero groups, so the other methods, which index it without a null check,
     * are not reached.
     */
    private final List<SearchSection> sections;

    public SearchResultAdapter(Context context, List<SearchSection> sections) {
        super(context);
        this.context = context;
        this.sections = sections;
    }

    @Override
    public int getGroupCount() {
        return sections == null ? 0 : sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SearchItem> items = sections.get(groupPosition).getItems();
        // A section with no item list still counts as a group and shows only its header.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // viewType is ignored: all headers share one layout, as all children share another.
        return R.layout.view_item_search_section_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // No footer layout is needed because hasFooter is always false.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.view_item_search_result;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_section_title, sections.get(groupPosition).getTitle());
    }

    /**
     * Left empty because no footers are ever created.
     */
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Both lookups index directly, so the positions must match the counts reported above for
        // the same data.
        SearchItem item = sections.get(groupPosition).getItems().get(childPosition);
        holder.setText(R.id.tv_item_name, item.name);
        ImageView avatar = holder.get(R.id.iv_item_avatar);
        // The corner radius is passed as a dimension resource id, not as pixels.
        GlideUtils.loadRoundedImage(context, item.avatar, avatar, R.dimen.radius_rounded_avatar2);
    }
}
