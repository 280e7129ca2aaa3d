/*
 * Shows the conversation list under the message tab title. Conversations fetched from the chat SDK
 * are combined with Realm-stored sticky entries, customers, user caches, tags, joined groups and
 * followed accounts, which the adapter uses to build its rows. onCreate starts the Realm queries
 * and the first fetch, onStart/onStop add and remove the SDK connection and conversation
 * listeners, and bus events trigger further reloads. Every refresh goes through loadConversations,
 * whose loadingConversations flag drops overlapping fetches, and refreshEmptyState picks the
 * progress, empty or content view from the adapter count and that flag. The toolbar menu, the
 * popup menu and the action dialog open the cashier, ordering and publishing screens.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.data.model.CustomerTag;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.OfficialAccount;
import com.pribevia.dispatcher.data.model.StickyConversation;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.event.CodeMessage;
import com.pribevia.dispatcher.event.FlagDataEvent;
import com.pribevia.dispatcher.event.IdCountEvent;
import com.pribevia.dispatcher.event.MessageListEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.ui.adapter.recyclerview.ConversationListAdapter;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.widget.ConversationPopupMenu;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtil;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

import io.realm.RealmResults;

import java.util.List;
import java.util.Locale;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as the adapter's row-action listener and, when the add menu is inflated, as the toolbar's
 * menu listener.
 */
public class ConversationListFragment extends InteractionFragment implements Toolbar.OnMenuItemClickListener, ConversationListAdapter.OnConversationActionListener {

    public static final String TAG = ConversationListFragment.class.getSimpleName();

    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;
    @Bind(R.id.rv_conversations)
    RecyclerView mRvConversations;
    @Bind(R.id.fab_add)
    FloatingActionButton mFabAdd;
    @Bind(R.id.view_content)
    LinearLayout mViewContent;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_message)
    TextView mTvMessage;
    @Bind(R.id.view_connection_state)
    LinearLayout mViewConnectionState;
    @Bind(R.id.view_join_group)
    LinearLayout mViewJoinGroup;


    /**
     * Created in onCreate with popupClickListener. Its action buttons always dismiss and then
     * reset it, while cancel calls close.
     */
    private ConversationPopupMenu popupMenu;

    /**
     * Set in onCreate. Connection checks, listener registration and conversation deletion all go
     * through it, so they all depend on onCreate having run first.
     */
    private EMClient client;
    private ConversationListAdapter adapter;

    /**
     * Built on the first showActionDialog call and reused afterwards, so its labels are read from
     * resources only once.
     */
    private ActionDialogFragment actionDialog;
    /**
     * True while an SDK fetch is running. While it is set, loadConversations returns at once and
     * refreshEmptyState shows progress instead of the empty view.
     */
    private boolean loadingConversations;

    /**
     * Registered in onStart and removed in onStop, so it only fires while the fragment is started.
     * Its work is posted to the UI thread because it touches the adapter and views.
     */
    private EMConversationListener conversationListener = new EMConversationListener() {
        /**
         * 会话更新时
         */
        @Override
        public void onCoversationUpdate() {
            Timber.d("onConversationUpdate");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Notifies the host before the reload starts; the reload's onNext notifies it
                    // again once the new list arrives.
                    ConversationListFragment.this.listener.onConversationsChanged();
                    ConversationListFragment.this.loadConversations();
                }
            });
        }
    };
    /**
     * Connect and disconnect are handled the same way: redraw the connection banner for the new
     * state, then reload the list.
     */
    private EMConnectionListener connectionListener = new EMConnectionListener() {


        @Override
        public void onConnected() {
            Timber.d("EMConnectionListener onConnected");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshConnectionState();

                    loadConversations();
                }
            });
        }

        @Override
        public void onDisconnected(int error) {
            Timber.d("EMConnectionListener onDisconnected error = %1$d", error);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshConnectionState();

                    loadConversations();
                }
            });
        }
    };
    /**
     * Handles the buttons of the popup opened from the floating add button. Each action button
     * posts a bus message and opens its screen before the popup is dismissed and reset.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_account:
                    postBusMessage("点击收银");
                    startActivity(ActivityIntents.cashierIntent(getContext()));
                    popupMenu.dismiss();
                    popupMenu.reset();
                    break;
                case R.id.btn_order:
                    postBusMessage("点击下单");
                    startActivity(ActivityIntents.cashierGoodChooserIntent());
                    popupMenu.dismiss();
                    popupMenu.reset();
                    break;
                case R.id.btn_cancel:
                    popupMenu.close();
                    break;
            }
        }
    };

    /**
     * The choices' ids are the same ones handled in onItemSelected.
     */
    private void showActionDialog() {
        if (actionDialog == null) {
            actionDialog = ActionDialogFragment.newInstance(false, new ChoiceItem[]{
                    ChoiceItem.create(R.id.action_item_cashier, getString(R.string.action_cashier)),
                    ChoiceItem.create(R.id.action_item_order, getString(R.string.action_order)),
                    ChoiceItem.create(R.id.action_item_publish_good_recommend_feed, getString(R.string.action_publish_good_recommend_feed)),
            });
        }

        actionDialog.show(getChildFragmentManager(), ActionDialogFragment.class.getSimpleName());
    }

    /**
     * The isShowing guard stops repeat taps from showing the popup twice. prepare runs before it
     * is shown, and the entry animation starts only after showAtLocation places it bottom-centred
     * over mViewContent.
     */
    private void showPopupMenu() {
        if (!popupMenu.isShowing()) {
            popupMenu.prepare();
            popupMenu.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popupMenu.contentView.startAnimation(popupMenu.showAnimation);
        }
    }

    /**
     * 监视事件
     */
    private void subscribeEvents() {

        // The flag event only redraws the connection banner and the join-group prompt; it does not
        // reload the list.
        bindSubscription(FlagDataEvent.class, new Action1<FlagDataEvent>() {

            @Override
            public void call(FlagDataEvent event) {
                Timber.d("FetchEMAccountResultEvent success=%1$s", event.flag);

                refreshConnectionState();
                updateJoinGroupVisibility();
            }
        });

        bindSubscription(CodeMessage.class, new Action1<CodeMessage>() {
            @Override
            public void call(CodeMessage event) {
                Timber.d("LoginEMServerResultEvent error=%1$d, message=%2$s", event.code, event.message);

                // Only code 0 triggers a reload. The banner and join-group prompt are redrawn for
                // every code, so a failed login can return the banner to its clickable sign-in
                // prompt.
                if (event.code == 0) {
                    loadConversations();
                }
                refreshConnectionState();
                updateJoinGroupVisibility();
            }
        });
        // A burst of message events makes at most one fetch run at a time, because
        // loadConversations drops calls while a fetch is running.
        bindSubscription(MessageListEvent.class, new Action1<MessageListEvent>() {

            @Override
            public void call(MessageListEvent event) {
                Timber.d("EMMessageReceivedEvent msg count=%1$d", event.messages.size());

                loadConversations();
            }
        });
        bindSubscription(IdCountEvent.class, new Action1<IdCountEvent>() {
            @Override
            public void call(IdCountEvent event) {
                Timber.d("NewOfficialAccountMessageEvent appId=%1$d", event.id);

                loadConversations();
            }
        });
    }

    /**
     * Sends the stick request for a chat, with the user id parsed from conversationId by
     * parseLqUserId. stickAction is 2 or 1, as chosen in onStick. The request runs on the io
     * scheduler and results arrive on the main thread. onStart shows the wait indicator, and both
     * onNext and onError hide it.
     */
    private void stickConversation(final int stickAction, final String conversationId) {
        addCancelableSubscription(getDataRepository().stickBusinessmanConversation(getCurrentUser().getId(), EMClientHelper.parseLqUserId(conversationId), stickAction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    // Nothing to do on completion, because onNext and onError already hide the
                    // progress.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Timber.e(e, "stickBusinessmanConversation onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        hideProgress();
                        // Code 0 reloads so the new order shows. Any other code leaves the list as
                        // it is and shows response.describe() in a snackbar on the toolbar.
                        if (response.code == 0) {
                            loadConversations();
                        } else {
                            Snackbar.make(mToolbar, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        showPleaseWait();
                    }
                }));
    }

    /**
     * Same flow as stickConversation, but keyed by the app id that onStick has already parsed,
     * with errors shown on mViewStateful instead of the toolbar.
     */
    private void modifyOfficialAccountStickState(long appId, final int toStickState) {
        addCancelableSubscription(getDataRepository().modifyOfficialAccountStickState(appId, toStickState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Timber.e(e, "modifyOfficialAccountStickState onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mViewStateful, AppUtils.getErrorMessage(getContext(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        hideProgress();
                        if (response.code == 0) {
                            loadConversations();
                        } else {
                            Snackbar.make(mViewStateful, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        showPleaseWait();
                    }
                }));
    }

    /**
     * Posts a bus message for some jump types before onItemClick opens the conversation. Type 3
     * posts only when the conversation id is lq_3, and other types post nothing.
     */
    private void handleConversationClick(EMConversation conversation, int jumpType) {
        switch (jumpType) {
            case 2:
                // Requires a last message. When it has no nickname attribute the conversation id
                // is used instead, so for id abc the text is 点击【abc】.
                String lastMsgUserName = conversation.getLastMessage().getStringAttribute("nickname", conversation.conversationId());
                postBusMessage(String.format(Locale.CHINA, "点击【%1$s】", lastMsgUserName));
                break;
            case 3:
                String id = conversation.conversationId();
                if ("lq_3".equals(id)) {
                    postBusMessage("点击收款消息");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Starts from hidden and unclickable, then decides what to show. The null check covers calls
     * that come before onViewCreated binds the views or after onDestroyView unbinds them, which
     * event and listener callbacks can do.
     */
    private void refreshConnectionState() {
        if (mViewConnectionState != null) {
            mViewConnectionState.setClickable(false);
            mViewConnectionState.setVisibility(View.GONE);
            // A fetched account or a login in progress wins over the connection check. The banner
            // then stays unclickable, so a tap cannot start another fetch.
            if (SyncTrigger.isEmAccountFetched() || EMClientHelper.getInstance().isLoggingIn()) {
                mViewConnectionState.setVisibility(View.VISIBLE);
                mTvMessage.setText(R.string.signing_the_chat_server);
            } else {
                // Shown only when nothing is in progress and the client is disconnected; only this
                // case is clickable, which sends taps to onViewClicked to fetch the account again.
                if (!client.isConnected()) {
                    mViewConnectionState.setClickable(true);
                    mViewConnectionState.setVisibility(View.VISIBLE);
                    mTvMessage.setText(R.string.click_to_sign_in_chat_server);
                }
            }
        }
    }

    /**
     * Reads sticky conversations with a synchronous findAll and keeps observing them. Each
     * emission replaces the adapter's stick list and then reloads the conversations, so a change
     * to stick state in Realm also refreshes the list.
     */
    private void onActionClick() {
        addCancelableSubscription(getUserRealm().where(StickyConversation.class)
                .findAll()
                .asObservable()
                .filter(new Func1<RealmResults<StickyConversation>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<StickyConversation> statuses) {
                        return statuses.isLoaded();
                    }
                })
                .subscribe(new Action1<RealmResults<StickyConversation>>() {
                    @Override
                    public void call(RealmResults<StickyConversation> stickConversations) {
                        Timber.d("loadStickConversations size = %1$d", stickConversations.size());
                        adapter.setStickList(stickConversations);
                        loadConversations();
                    }
                }));
    }

    private void cancelFollowOfficialAccount(String cacheId) {
        // The conversation id is turned into an app user id with parseAppUserId before the
        // request.
        addCancelableSubscription(getDataRepository().cancelFollowOfficialAccount(EMClientHelper.parseAppUserId(cacheId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Timber.e(e, "cancelFollowOfficialAccount onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mViewStateful, AppUtils.getErrorMessage(getContext(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        hideProgress();
                        // Unlike the stick calls, success does not reload the list; only a nonzero
                        // code shows a snackbar.
                        if (response.code != 0) {
                            Snackbar.make(mViewStateful, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        showPleaseWait();
                    }
                }));
    }

    /**
     * A call made while a fetch is running is dropped, not queued, so a change that lands
     * mid-fetch shows only after a later trigger. The flag is set before refreshEmptyState so that
     * an empty adapter shows progress instead of the empty view.
     */
    private void loadConversations() {
        if (loadingConversations) {
            return;
        }
        loadingConversations = true;
        refreshEmptyState();
        addCancelableSubscription(EMClientHelper.getInstance()
                .fetchConversations()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<EMConversation>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears the flag so later calls can fetch again. The adapter keeps its
                        // previous conversations, and only the state view is redrawn.
                        loadingConversations = false;
                        refreshEmptyState();
                    }

                    @Override
                    public void onNext(List<EMConversation> conversations) {
                        Timber.d("loadConversations size = %1$d", conversations.size());

                        loadingConversations = false;

                        // The adapter is updated before refreshEmptyState, which calls
                        // notifyDataSetChanged only when the adapter is not empty.
                        adapter.setConversations(conversations);

                        refreshEmptyState();

                        listener.onConversationsChanged();
                    }
                }));
    }

    /**
     * 读取关注的商家列表
     */
    private void loadOfficialAccounts() {
        addCancelableSubscription(getUserRealm().where(OfficialAccount.class)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<OfficialAccount>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<OfficialAccount> statuses) {
                        // findAllAsync first emits a result that is not loaded yet; this filter
                        // drops it so the adapter only gets completed lists.
                        return statuses.isLoaded();
                    }
                })
                .subscribe(new Action1<RealmResults<OfficialAccount>>() {
                    @Override
                    public void call(RealmResults<OfficialAccount> officialAccounts) {
                        Timber.d("loadOfficialAccounts size = %1$d", officialAccounts.size());

                        // Every emission, including later Realm changes, replaces the adapter's
                        // merchant list and redraws the state view.
                        adapter.setMerchantList(officialAccounts);

                        refreshEmptyState();
                    }
                }));
    }

    /**
     * Queries only groups whose isJoined is true. After updating the adapter it redraws the
     * join-group prompt, not the empty state.
     */
    private void loadJoinedGroupDetails() {
        addCancelableSubscription(getUserRealm().where(ChatGroup.class)
                .equalTo("isJoined", true)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<ChatGroup>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<ChatGroup> statuses) {
                        return statuses.isLoaded();
                    }
                })
                .subscribe(new Action1<RealmResults<ChatGroup>>() {
                    @Override
                    public void call(RealmResults<ChatGroup> groups) {
                        Timber.d("loadJoinedGroupDetails size = %1$d", groups.size());

                        adapter.setGroupList(groups);

                        updateJoinGroupVisibility();
                    }
                }));
    }

    /**
     * Uses adapter.getCount, not getItemCount: a count of 0 shows the prompt and any positive
     * count hides it. The null check covers calls made while the views are unbound.
     */
    private void updateJoinGroupVisibility() {
        if (mViewJoinGroup != null) {
            mViewJoinGroup.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void loadCustomers() {
        addCancelableSubscription(getUserRealm().where(UserCache.class)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<UserCache>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<UserCache> customers) {
                        return customers.isLoaded();
                    }
                })
                .subscribe(new Action1<RealmResults<UserCache>>() {
                    @Override
                    public void call(RealmResults<UserCache> customers) {
                        Timber.d("loadCustomers size = %1$d", customers.size());

                        // UserCache rows go to setUserList and Customer rows go to
                        // setCustomerList; each load redraws the state view when it arrives.
                        adapter.setUserList(customers);

                        refreshEmptyState();
                    }
                }));
    }

    private void loadCustomerList() {
        addCancelableSubscription(getUserRealm().where(Customer.class)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<Customer>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Customer> customers) {
                        return customers.isLoaded();
                    }
                })
                .subscribe(new Action1<RealmResults<Customer>>() {
                    @Override
                    public void call(RealmResults<Customer> customers) {
                        Timber.d("loadCustomers size = %1$d", customers.size());

                        adapter.setCustomerList(customers);

                        refreshEmptyState();
                    }
                }));
    }

    private void loadCustomerShoppingTags() {
        addCancelableSubscription(getUserRealm().where(CustomerTag.class)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<CustomerTag>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<CustomerTag> customers) {
                        return customers.isLoaded();
                    }
                })
                .subscribe(new Action1<RealmResults<CustomerTag>>() {
                    @Override
                    public void call(RealmResults<CustomerTag> customerShoppingTags) {
                        Timber.d("loadCustomerShoppingTags size = %1$d", customerShoppingTags.size());

                        // Like the other Realm loaders, this keeps observing and pushes every
                        // change to the adapter.
                        adapter.setTagList(customerShoppingTags);

                        refreshEmptyState();
                    }
                }));
    }

    /**
     * Examples: 0 items while a fetch runs shows progress, 0 items after it ends shows the empty
     * view, and 3 items shows the content and rebinds the rows. This is the only place where those
     * rows are rebound after the adapter's data changes.
     */
    private void refreshEmptyState() {
        if (mViewStateful != null) {
            if (adapter.getItemCount() == 0) {
                if (loadingConversations) {
                    mViewStateful.showProgress();
                } else {
                    mViewStateful.showEmpty();
                }
            } else {
                mViewStateful.showContent();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDelete(View view, int position, int jumpType) {
        // Requires a row with a last message, since the preference key comes from that message.
        EMConversation conversation = adapter.getConversation(position);

        EMMessage message = conversation.getLastMessage();

        EMMessage.ChatType chatType = message.getChatType();
        // For a one-to-one chat the key is the sender; for a group chat it is the recipient. Other
        // chat types remove no preference.
        if (EMMessage.ChatType.Chat == chatType) {
            UserPreferences.getCurrent().removePref(message.getFrom());
        } else if (EMMessage.ChatType.GroupChat == chatType) {
            UserPreferences.getCurrent().removePref(message.getTo());
        }

        // The SDK deletion is followed by a reload, so the row disappears through the normal fetch
        // path.
        client.chatManager().deleteConversation(conversation.conversationId(), conversation.isGroup());

        loadConversations();
    }

    @Override
    public void onStick(View view, int position, boolean isStick, int jumpType) {
        String cacheId = adapter.getConversation(position).conversationId();
        switch (jumpType) {
            case 2:
                modifyOfficialAccountStickState(
                        EMClientHelper.parseAppUserId(cacheId),
                        isStick ? 2 : 1
                );
                break;
            case 4:
                stickConversation(isStick ? 2 : 1, cacheId);
                break;
            default:
                // Other types are changed only locally: isStick removes the entry through
                // deleteConversation, otherwise the current time is stored as its stick time. The
                // list is reloaded right away because no request is waiting.
                if (isStick) {
                    EMClientHelper.deleteConversation(cacheId);
                } else {
                    EMClientHelper.updateConversationStickTime(cacheId, System.currentTimeMillis());
                }
                loadConversations();
                break;
        }
    }

    @Override
    protected void onUserChanged(UserInfo3 user) {
        super.onUserChanged(user);
        // Rebinds the rows so they can show the new user.
        adapter.notifyDataSetChanged();
    }

    /**
     * Always unfollows, whatever the jumpType; the success path does not reload.
     */
    @Override
    public void onToggleFollow(View view, int position, int jumpType) {
        cancelFollowOfficialAccount(adapter.getConversation(position).conversationId());
    }

    /**
     * The bus message is posted before the conversation screen opens for the same id.
     */
    @Override
    public void onItemClick(View view, int position, int jumpType) {
        EMConversation conversation = adapter.getConversation(position);
        String conversationId = conversation.conversationId();

        Timber.d("onConversationItemClick conversationId=%1$s", conversationId);

        handleConversationClick(conversation, jumpType);

        startActivity(ActivityIntents.conversationWithTargetIntent(conversationId));
    }

    /**
     * Ids come from the action dialog built in showActionDialog; any other id is ignored.
     */
    @Override
    public void onItemSelected(int id) {
        switch (id) {

            case R.id.action_item_cashier:
                postBusMessage("点击收银");
                startActivity(ActivityIntents.cashierIntent(getContext()));
                break;
            case R.id.action_item_order:
                postBusMessage("点击下单");
                startActivity(ActivityIntents.cashierGoodChooserIntent());
                break;
            case R.id.action_item_publish_good_recommend_feed:
                postBusMessage("点击发布店长推荐");
                startActivity(ActivityIntents.goodRecommendPublishIntent(getContext()));
                break;
        }
    }

    /**
     * The client and adapter must exist before any loader starts, because the loader callbacks use
     * them. The view is not bound yet, so their redraw helpers do nothing until onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        client = EMClient.getInstance();

        loadingConversations = false;

        adapter = new ConversationListAdapter(this);
        adapter.setOnItemClickListener(this);

        popupMenu = new ConversationPopupMenu(getActivity(), popupClickListener);
        // 读取置顶的会话并加载会话
        onActionClick();
        // 加载客户列表
        loadCustomerList();
        // 加载客户资料
        loadCustomers();
        // 加载客户购物标签
        loadCustomerShoppingTags();
        //加载已加入的群详情列表
        loadJoinedGroupDetails();
        // 加载关注的商家列表
        loadOfficialAccounts();
        // 加载会话列表
        loadConversations();

        // Events are subscribed only after the adapter exists, since every handler can reach it.
        subscribeEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        // Binds the view fields and their click handlers; unbinding in onDestroyView nulls them
        // again.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the null checks in refreshConnectionState, updateJoinGroupVisibility and
        // refreshEmptyState keep late callbacks from touching views.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = false;

        // This listener is set only when onViewCreated inflates the add menu, which gives
        // action_add.
        if (R.id.action_add == menuItem.getItemId()) {
            showActionDialog();
            handled = true;
        }

        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking that onResume starts, under the same page name.
        MobclickAgent.onPageEnd("消息");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息");

        // Reloads each time the fragment resumes.
        loadConversations();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removals in onStop. SDK changes made while stopped are not heard, and
        // the reload here picks them up.
        client.addConnectionListener(connectionListener);
        client.chatManager().addConversationListener(conversationListener);

        loadConversations();
    }

    @Override
    public void onStop() {
        super.onStop();
        client.removeConnectionListener(connectionListener);
        client.chatManager().removeConversationListener(conversationListener);
    }

    /**
     * Opens the popup menu, used when the floating button is shown instead of the toolbar menu.
     */
    @OnClick(R.id.fab_add)
    public void onViewClicked() {
        postBusMessage("点击+号");
        showPopupMenu();
    }

    @OnClick({R.id.view_connection_state, R.id.view_join_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_connection_state:
                // Only reachable while the banner is clickable. After the fetch starts,
                // refreshConnectionState shows the signing-in text if the account is now marked
                // fetched or a login is under way.
                SyncTrigger.fetchEmAccount();

                refreshConnectionState();
                break;
            case R.id.view_join_group:
                startActivity(ActivityIntents.nearbyGroupsIntent(getContext()));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter was created in onCreate and may already hold data from the Realm loaders.
        mRvConversations.setAdapter(adapter);
        mRvConversations.setHasFixedSize(true);
        mRvConversations.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mToolbar.setTitle(R.string.tab_label_message);

        // Only approved stores get an add control: the floating button with its popup when an SDK
        // is enabled, otherwise the toolbar menu with the action dialog. For other stores the
        // layout's own button visibility is left unchanged.
        if (getCurrentUser().isStorePassApproval()) {
            if (AppUtil.isAnySdkEnabled()) {
                mFabAdd.setVisibility(View.VISIBLE);
            } else {
                mFabAdd.setVisibility(View.GONE);
                mToolbar.inflateMenu(R.menu.menu_conversation_add);
                mToolbar.setOnMenuItemClickListener(this);
            }
        }

        // Earlier calls ran before the views were bound and did nothing, so the banner and prompt
        // are drawn here for the first time.
        refreshConnectionState();
        updateJoinGroupVisibility();
    }

}
