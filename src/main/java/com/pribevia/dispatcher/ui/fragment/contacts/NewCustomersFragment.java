/*
 * Shows the user's contact sessions from the local Realm, newest first, in a vertical list inside
 * a stateful layout that switches between progress, empty and content. The query is subscribed in
 * onCreate, before any view exists, and each loaded result goes to the adapter, which is kept
 * across view recreation and reattached in onViewCreated. Data can arrive while the views are
 * unbound, so the state switch checks for a bound layout and onResume runs it again. When the
 * fragment becomes visible to the user, every unread session is marked read in a write
 * transaction, and tapping a row opens the customer profile for that session's user.
 */
package com.pribevia.dispatcher.ui.fragment.contacts;

import timber.log.Timber;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.model.ContactSession;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.NewCustomerAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class NewCustomersFragment extends RealmFragment
  implements OnItemClickListener {

  /**
   * The view binder sets these in onCreateView and clears them in onDestroyView, so both fields
   * are null whenever no view exists.
   */
  @Bind(R.id.rv_new_customers) RecyclerView mRvNewCustomers;
  @Bind(R.id.view_stateful) StatefulLayout mViewStateful;
  // Adapter
  NewCustomerAdapter mAdapter;

  private void loadCustomers() {
    // Runs from onCreate, fills the adapter and updates the shown state. Sessions are sorted by timestamp, newest
    // first, and reach the adapter only when the filter returns true.
    addCancelableSubscription(new Subscription[]{
      getUserRealm().where(ContactSession.class)
        .findAllSorted("timestamp", Sort.DESCENDING)
        .asObservable()
        .filter(new Func1<RealmResults<ContactSession>, Boolean>() {
          @Override
          public Boolean call(RealmResults<ContactSession> contactSessions) {
            // Drops results whose query has not finished loading, so the adapter and the
            // empty-or-content switch only ever see a complete result set.
            return contactSessions.isLoaded();
          }
        })
        .subscribe(new Action1<RealmResults<ContactSession>>() {
          @Override
          public void call(RealmResults<ContactSession> contactSessions) {
            Timber.d("loadNewCustomers size = %1$d", contactSessions.size());
            // The Realm observable emits again when the matching sessions change, so each emission
            // replaces the adapter items and reruns the state switch; with zero sessions the empty
            // view is shown.
            mAdapter.setItems(contactSessions);
            onActionClick();
          }
        })});
  }

  private void setupEmptyView() {
    final View emptyView = mViewStateful.getEmptyView();
    if (emptyView != null) {
      // These are RelativeLayout params, so the centring rule applies only when the empty view
      // sits in a RelativeLayout.
      final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      emptyView.setLayoutParams(layoutParams);

      final TextView tvLabel = (TextView) emptyView.findViewById(R.id.tv_go_nearby);
      tvLabel.setText(R.string.label_contacts_no_customer);
      final Button btnEmpty = (Button) emptyView.findViewById(R.id.btn_go_nearby);
      btnEmpty.setText(R.string.btn_setting_member);
      // The empty view's button gets a label but is hidden, so only the no-customer text shows.
      btnEmpty.setVisibility(View.GONE);
    }
  }

  /**
   * Runs only while the views are bound, since the bound views are null after onDestroyView. An empty adapter
   * shows the empty state.
   */
  private void onActionClick() {
    if (mViewStateful != null) {
      // For example, zero items shows the empty view, while three items show the list.
      if (mAdapter.getItemCount() == 0) {
        mViewStateful.showEmpty();
      } else {
        mViewStateful.showContent();
      }
    }
  }

  @Override
  public void onUserVisible(boolean visible) {
    super.onUserVisible(visible);
    if (visible) {
      // Mark all new customers as read.
      DataHelper.executeUserTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          // Runs on every change to visible, not just the first one; when no session is unread the
          // loop does nothing.
          RealmResults<ContactSession> unreadSessions = realm
            .where(ContactSession.class)
            .equalTo("unread", true)
            .findAll();
          for (ContactSession session : unreadSessions) {
            session.setUnread(false);
          }
        }
      });
    }
  }

  // Click on item
  @Override
  public void onItemClick(View view, int position) {
    // The position indexes the adapter's items, which keep the query's newest-first order.
    ContactSession session = mAdapter.getItem(position);
    startActivity(ActivityIntents.customerProfileIntent(getActivity(), session.getUserId()));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mAdapter = new NewCustomerAdapter(getActivity());
    // The fragment itself is the click listener, so item taps reach onItemClick.
    mAdapter.setListener(this);
    // Load new customers from the local database
    loadCustomers();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_new_customers, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Switches away from the progress shown in onViewCreated when items were loaded before the
    // view was bound.
    onActionClick();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Progress stays until onActionClick runs with a bound layout.
    mViewStateful.showProgress();
    // Setup recycler view
    mRvNewCustomers.setHasFixedSize(true);
    mRvNewCustomers.setAdapter(mAdapter);
    mRvNewCustomers.setLayoutManager(new LinearLayoutManager(getActivity(),
      OrientationHelper.VERTICAL, false));
    mRvNewCustomers.addItemDecoration(new DividerItemDecoration2(getActivity()));
    setupEmptyView();
  }
}
