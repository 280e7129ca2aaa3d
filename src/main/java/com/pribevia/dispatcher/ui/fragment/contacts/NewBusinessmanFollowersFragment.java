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
import com.pribevia.dispatcher.data.Response;
import com.pribevia.dispatcher.data.model.UserProfile;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.ui.adapter.recyclerview.FollowBusinessmanAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Lists the businessmen who follow this user, newest first. Following happens at once; cancelling
 * a follow needs confirmation in a dialog first.
 */
public class NewBusinessmanFollowersFragment extends RealmFragment implements
  FollowBusinessmanAdapter.FollowActionListener, OnItemClickListener {

  @Bind(R.id.rv_attention_me) RecyclerView mRvAttentionMe;
  @Bind(R.id.view_stateful) StatefulLayout mViewStateful;
  // Adapter
  private FollowBusinessmanAdapter mAdapter;

  // Dialog
  private ActionDialogFragment mActionDialog;
  // Contact targeted by the cancel follow dialog
  private UserProfile mSelectedContact;

  /**
   * Must run after the views are bound. It reuses the "go nearby" empty layout, centres it, swaps
   * in the follower text and hides its button.
   */
  private void setupEmptyView() {
    View emptyView = mViewStateful.getEmptyView();
    if (emptyView != null) {
      final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      emptyView.setLayoutParams(layoutParams);

      TextView tvLabel = (TextView) emptyView.findViewById(R.id.tv_go_nearby);
      tvLabel.setText(R.string.content_follower_empty);
      Button btnEmpty = (Button) emptyView.findViewById(R.id.btn_go_nearby);
      btnEmpty.setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing while the fragment is not visible. The contact is stored before the dialog opens
   * so onItemSelected knows whom to unfollow. The dialog is built once and then reused.
   */
  private void showCancelFollowDialog(UserProfile contact) {
    if (!isVisible()) {
      return;
    }
    mSelectedContact = contact;
    if (mActionDialog == null) {
      mActionDialog = ActionDialogFragment.newInstance(true, new ChoiceItem[]{
        ChoiceItem.create(R.id.action_item_cancel_follow, getString(R.string.action_not_follow_her))
      });
    }
    mActionDialog.showDialog(getChildFragmentManager());
  }

  private void changeFollow(final UserProfile userProfile, final boolean follow) {
    // The subscription is cancelable, so leaving the screen can stop a pending request. Progress
    // is hidden in both onNext and onError, so onCompleted has nothing left to do.
    addCancelableSubscription(new Subscription[]{
      getDataRepository().followNewFollower(userProfile.getUserId(), follow)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Response<Boolean>>() {
          @Override
          public void onStart() {
            showPleaseWait();
          }

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable error) {
            Timber.w("onChangeFollow error = %1$s", error.getLocalizedMessage());
            hideProgress();
          }

          @Override
          public void onNext(Response<Boolean> response) {
            Timber.d("onChangeFollow result = %1$s", response.describe());
            hideProgress();
            // A code of 0 is the only success case. Only success triggers a refetch of followed
            // businessmen.
            if (response.code == 0) {
              showShortToastResource(follow ?
                R.string.toast_follow_succeed :
                R.string.toast_cancel_follow_succeed);
              SyncTrigger.fetchFollowingBusinessmen();
            } else {
              // After onDestroyView, unbinding sets mViewStateful to null, so the snackbar is
              // skipped unless the fragment is visible.
              if (isVisible()) {
                showSnackbar(mViewStateful, response.describe());
              }
            }
          }
        })
    });
  }

  private void loadBusinessmen() {
    // Started from onCreate, fills the adapter and updates the shown state. Results are
    // sorted by timestamp, newest first, and reach the adapter only when the filter returns true.
    addCancelableSubscription(new Subscription[]{
      getUserRealm().where(UserProfile.class)
        .findAllSorted("timestamp", Sort.DESCENDING)
        .asObservable()
        .filter(new Func1<RealmResults<UserProfile>, Boolean>() {
          @Override
          public Boolean call(RealmResults<UserProfile> userProfiles) {
            return userProfiles.isLoaded();
          }
        })
        .subscribe(new Action1<RealmResults<UserProfile>>() {
          @Override
          public void call(RealmResults<UserProfile> userProfiles) {
            Timber.d("loadNewBusinessman size = %1$d", userProfiles.size());
            mAdapter.setItems(userProfiles);
            onActionClick();
          }
        })});
  }

  /**
   * Chooses between the empty and content states from the adapter count. It is skipped when the
   * views are not bound, because they are null after onDestroyView.
   */
  private void onActionClick() {
    if (mViewStateful != null) {
      if (mAdapter.getItemCount() == 0) {
        mViewStateful.showEmpty();
      } else {
        mViewStateful.showContent();
      }
    }
  }

  // Listener of follow action
  @Override
  public void onFollowStateChange(int position, boolean follow) {
    // A null item is ignored. Following is sent directly; unfollowing goes through the dialog.
    UserProfile businessman = mAdapter.getItem(position);
    if (businessman != null) {
      if (follow) {
        changeFollow(businessman, true);
      } else {
        showCancelFollowDialog(businessman);
      }
    }
  }

  @Override
  public void onUserVisible(boolean visible) {
    super.onUserVisible(visible);
    // Each time the page becomes visible, every unread follower is cleared in a single
    // transaction.
    if (visible) {
      // Mark all new followers as read.
      DataHelper.executeUserTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          RealmResults<UserProfile> unreadFollowers = realm
            .where(UserProfile.class)
            .equalTo("unread", true)
            .findAll();
          for (UserProfile follower : unreadFollowers) {
            follower.setUnread(false);
          }
        }
      });
    }
  }

  // Child list view click
  @Override
  public void onItemClick(View view, int position) {
    UserProfile following = mAdapter.getItem(position);
    startActivity(ActivityIntents.businessmanProfileIntent(following.getUserId()));
  }

  @Override
  public void onItemSelected(int itemId) {
    super.onItemSelected(itemId);
    switch (itemId) {
      case R.id.action_item_cancel_follow: {
        // Null when no dialog has chosen a contact yet.
        if (mSelectedContact != null) {
          changeFollow(mSelectedContact, false);
        }
        break;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mAdapter = new FollowBusinessmanAdapter(getActivity());
    // This class implements both listener interfaces, so the casts pick which setListener overload
    // gets called.
    mAdapter.setListener((OnItemClickListener) this);
    mAdapter.setListener((FollowBusinessmanAdapter.FollowActionListener) this);
    // Loading here rather than in onCreateView keeps one subscription across view re-creation.
    loadBusinessmen();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_new_businessman_followers, container, false);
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
    onActionClick();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Stays in the progress state until onResume switches to empty or content.
    mViewStateful.showProgress();
    mRvAttentionMe.setHasFixedSize(true);
    mRvAttentionMe.setAdapter(mAdapter);
    mRvAttentionMe.setLayoutManager(new LinearLayoutManager(getActivity(),
      OrientationHelper.VERTICAL, false));
    setupEmptyView();
  }
}
