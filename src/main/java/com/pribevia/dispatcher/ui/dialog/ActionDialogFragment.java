/*
 * Shows a list of ChoiceItem actions as a dialog fragment, with an optional title above a
 * RecyclerView. Every newInstance overload ends in the list version, which rejects a null or empty
 * list, optionally appends a cancel item, and stores items and title in the arguments.
 * onCreateView inflates and binds the views, onViewCreated fills the title and attaches
 * ActionAdapter, and onDestroyView unbinds them. The adapter reads the items list and listener
 * field inherited from BaseActionDialogFragment; it dismisses on any tap and reports the tapped
 * item's type unless it is the cancel item.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ActionDialogFragment extends BaseActionDialogFragment {

  @Bind(R.id.tv_title) TextView tvTitle;
  @Bind(R.id.list) RecyclerView list;

  public static ActionDialogFragment newInstance(CharSequence title, final boolean addCancel,
      ArrayList<ChoiceItem> items) {
    if (items == null || items.isEmpty()) {
      throw new IllegalArgumentException("ActionItem items = null or empty!");
    }
    // The cancel item is appended to the passed list itself, after all other items, which is why
    // the adapter can give it the wider divider.
    if (addCancel) {
      items.add(
          new ChoiceItem(R.id.action_item_cancel,
              KMApp.getInstance().getString(R.string.action_item_cancel)));
    }
    ActionDialogFragment df = new ActionDialogFragment();
    Bundle args = new Bundle();
    args.putParcelableArrayList("ARG_ITEMS", items);
    args.putCharSequence("ARG_TITLE", title);
    df.setArguments(args);
    return df;
  }

  public static ActionDialogFragment newInstance(CharSequence title, final boolean addCancel,
      ChoiceItem... choiceItem) {
    ArrayList<ChoiceItem> items = new ArrayList<>();
    // A fresh list is built here, so the varargs overloads never change a caller's array.
    Collections.addAll(items, choiceItem);
    return newInstance(title, addCancel, items);
  }

  public static ActionDialogFragment newInstance(final boolean addCancel, ArrayList<ChoiceItem> items) {
    return newInstance(null, addCancel, items);
  }

  public static ActionDialogFragment newInstance(final boolean addCancel, ChoiceItem... choiceItem) {
    return newInstance(null, addCancel, choiceItem);
  }

  /**
   * With only items given, there is no title and a cancel item is added.
   */
  public static ActionDialogFragment newInstance(ChoiceItem... choiceItem) {
    return newInstance(true, choiceItem);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_action_dialog, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final CharSequence title = getArguments().getCharSequence("ARG_TITLE", null);
    // Hidden by default, so a null or empty title leaves no blank header line.
    tvTitle.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(title)) {
      tvTitle.setText(title);
      tvTitle.setVisibility(View.VISIBLE);
    }

    list.setLayoutManager(new LinearLayoutManager(getContext()));
    list.setAdapter(new ActionAdapter());
  }

  private class ActionAdapter extends RecyclerView.Adapter<ActionViewHolder> {

    @Override public int getItemCount() {
      return items.size();
    }

    @Override public void onBindViewHolder(ActionViewHolder holder, int position) {
      final ActionViewHolder holderFinal = holder;
      final ChoiceItem item = items.get(position);
      holder.textView.setText(item.toString());
      holder.textView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          dismiss();
          // The item is fetched again by its current layout position instead of reusing the bound
          // one, and dismiss runs before the listener call.
          ChoiceItem item = items.get(holderFinal.getLayoutPosition());
          if (R.id.action_item_cancel != item.getType() && listener != null) {
            listener.onItemSelected(item.getType());
          }
        }
      });

      // Divider rules: none above the first row, 8dp above the cancel item, and 1dp elsewhere.
      // Example: two items plus cancel give row 0 no divider, row 1 a 1dp divider and row 2 an 8dp
      // divider. Both heights are set explicitly so that a recycled holder does not keep a height
      // from another row.
      if (position == 0) {
        holder.dividerView.setVisibility(View.GONE);
      } else {
        holder.dividerView.setVisibility(View.VISIBLE);
        if (R.id.action_item_cancel == item.getType()) {
          holder.dividerView.getLayoutParams().height = (int) DisplayUtils.dpToPxByDpi(8.0F, getContext());
        } else {
          holder.dividerView.getLayoutParams().height = (int) DisplayUtils.dpToPxByDpi(1.0F, getContext());
        }
      }
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ActionViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }
  }

  private class ActionViewHolder extends RecyclerView.ViewHolder {
    TextView textView;
    View dividerView;

    ActionViewHolder(LayoutInflater inflater, ViewGroup parent) {
      super(inflater.inflate(R.layout.fragment_action_dialog_item, parent, false));
      dividerView = itemView.findViewById(R.id.view_divider);
      textView = (TextView) itemView.findViewById(R.id.tv_text);
    }
  }

}
