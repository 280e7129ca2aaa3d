/*
 * Shows a list of search results with each person's avatar, a nick highlighted at the matched
 * ranges, and a VIP badge. updateData stores the keyword and the list and redraws. For each
 * position, bindItemHolder then configures a ViewHolder. Only the first row shows a header with
 * "@" plus the keyword, which reports taps through OnSearchWordClickListener. Only the last row
 * swaps the normal bottom divider for the last-row divider. Taps on a row's content go to the item
 * listener inherited from ListenerAdapter, along with the row's current position.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.search.SearchResult;
import com.pribevia.dispatcher.util.ImageUtils;
import com.pribevia.dispatcher.util.SearchHighlighter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AtBusinessmanSearchAdapter extends ListenerAdapter {

  public interface OnSearchWordClickListener {
    void onSearchWordClick();
  }

  /**
   * The list is replaced wholesale by updateData and may become null there. getItemCount treats
   * null as empty.
   */
  private List<SearchResult> items = new ArrayList<>();
  private OnSearchWordClickListener searchWordListener;
  /**
   * The keyword from the last updateData call, shown in the first row's header.
   */
  private String searchWord;

  /**
   * Reads straight from the list: an out-of-range position throws, and a null list throws a
   * NullPointerException.
   */
  public SearchResult getItem(int position) {
    return items.get(position);
  }

  public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(parent);
  }

  /**
   * Binds every part of the row each time, because holders are recycled and any part left unset
   * would keep the values of an earlier row. For example, with three items, position 0 shows the
   * header, positions 0 and 1 show the normal bottom divider, and position 2 shows the last-row
   * divider.
   */
  public void bindItemHolder(final ViewHolder holder, int position) {
    SearchResult item = items.get(position);
    holder.setNick(item.nick, item.matches);
    holder.loadAvatar(item.avatar);
    holder.hideRemark(item.remark);
    holder.updateVipBadge(item.verifyType);
    holder.setSearchWord(position == 0, searchWord, searchWordListener);
    // Compared against getItemCount(), so after updateData changes the size, already-bound rows
    // keep their old divider until the adapter rebinds them.
    holder.setBottomDivider(position == getItemCount() - 1);
    // A new listener is set on each bind. getLayoutPosition is read when the tap happens, not at
    // bind time, so the reported position follows any moves since binding.
    holder.mViewContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // listener is the item listener field from ListenerAdapter. If none is set, taps are
        // ignored.
        if (AtBusinessmanSearchAdapter.this.listener != null) {
          AtBusinessmanSearchAdapter.this.listener.onItemClick(holder.mViewContent, holder.getLayoutPosition());
        }
      }
    });
  }

  /**
   * Sets only the header tap listener. Row taps use ListenerAdapter's own listener.
   */
  public void setListener(OnSearchWordClickListener listener) {
    searchWordListener = listener;
  }

  /**
   * Stores the caller's list itself, so later changes to that list show up on the next bind.
   * notifyDataSetChanged rebinds every row, which also moves the header and the last-row divider
   * to their new positions.
   */
  public void updateData(String keyword, List<SearchResult> items) {
    searchWord = keyword;
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Returns 0 for a null list, so updateData(keyword, null) shows an empty list.
   */
  @Override
  public int getItemCount() {
    int count = 0;
    if (items != null) {
      count += items.size();
    }

    return count;
  }

  /**
   * The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItemHolder((ViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  /**
   * One result row, with an optional header above it and two alternative bottom dividers.
   */
  static class ViewHolder extends BaseRecyclerHolder {

    @Bind(R.id.iv_avatar) ImageView mIvAvatar;
    @Bind(R.id.iv_avatar_vip) ImageView mIvAvatarVip;
    @Bind(R.id.tv_nick) TextView mTvNick;
    @Bind(R.id.tv_remark) TextView mTvRemark;
    @Bind(R.id.view_under_remark) View mViewUnderRemark;
    @Bind(R.id.divider_bottom) FrameLayout mDividerBottom;
    @Bind(R.id.divider_bottom_last) View mDividerBottomLast;
    @Bind(R.id.view_content) LinearLayout mViewContent;
    @Bind(R.id.tv_search_word) TextView mTvSearchWord;
    @Bind(R.id.view_head) LinearLayout mViewHead;
    @Bind(R.id.divider_top) View mDividerTop;

    public ViewHolder(ViewGroup parent) {
      super(
          LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_at_businessman_search, parent, false));
    }

    /**
     * Level 0 hides the badge, and any other value, negative included, shows it. The switch and
     * the assignment after it both set this same state.
     */
    void updateVipBadge(int level) {
      switch (level) {
        case 0:
          mIvAvatarVip.setVisibility(View.GONE);
          break;
        default:
          mIvAvatarVip.setVisibility(View.VISIBLE);
          break;
      }

      mIvAvatarVip.setVisibility(level != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the remark line and the view below it for every row, whatever remark is passed.
     */
    void hideRemark(String remark) {
      mTvRemark.setVisibility(View.GONE);
      mViewUnderRemark.setVisibility(View.GONE);
    }

    /**
     * Each pair in matches is passed as first and second to SearchHighlighter.highlight on a copy
     * of nick, so several ranges can be highlighted in one name. A null matches sets the plain
     * nick. An empty list sets an unhighlighted SpannableStringBuilder.
     */
    void setNick(String nick, List<Pair<Integer, Integer>> matches) {
      if (matches != null) {
        SpannableStringBuilder builder = new SpannableStringBuilder(nick);
        for (Pair<Integer, Integer> match : matches) {
          SearchHighlighter.highlight(itemView.getContext(), builder, match.first, match.second);
        }
        mTvNick.setText(builder);
      } else {
        mTvNick.setText(nick);
      }
    }

    /**
     * Exactly one of the two bottom dividers is visible. showLast true hides the normal divider
     * and shows the last-row divider.
     */
    void setBottomDivider(boolean showLast) {
      mDividerBottom.setVisibility(showLast ? View.GONE : View.VISIBLE);
      mDividerBottomLast.setVisibility(showLast ? View.VISIBLE : View.GONE);
    }

    /**
     * The header and top divider follow show. When show is false, or word is empty, the text and
     * click listener keep whatever a previous bind set. If word is empty while show is true, the
     * header becomes visible with that earlier text.
     */
    void setSearchWord(boolean show, String word, final OnSearchWordClickListener listener) {
      mDividerTop.setVisibility(show ? View.VISIBLE : View.GONE);
      mViewHead.setVisibility(show ? View.VISIBLE : View.GONE);
      if (show && !TextUtils.isEmpty(word)) {
        // %1$s inserts the first argument, so the word "abc" gives "@abc".
        String text = String.format(Locale.CHINESE, "@%1$s", word);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The range starts at 1 to skip the "@". For "@abc", it runs from 1 to 4 and covers "abc".
        SearchHighlighter.highlight(itemView.getContext(), builder, 1, text.length());
        mTvSearchWord.setText(builder);
        mTvSearchWord.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onSearchWordClick();
            }
          }
        });
      }
    }

    /**
     * Passes the corner radius as a dimension resource id and ic_personal_avatar as a drawable
     * resource id. The loading itself is done by ImageUtils.loadRoundedImage.
     */
    void loadAvatar(String avatar) {
      ImageUtils.loadRoundedImage(itemView.getContext(), avatar, mIvAvatar, R.dimen.radius_rounded_avatar2,
          R.drawable.ic_personal_avatar);
    }
  }
}
