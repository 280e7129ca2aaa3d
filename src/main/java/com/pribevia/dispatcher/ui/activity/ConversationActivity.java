/*
 * Runs one chat screen whose behaviour branches on an integer chat type computed from the target
 * id: 0 loads customer data, 1 group data, 2 official-account data and 4 businessman data, while
 * -1 is rejected. onCreate must call readConversationTarget, then initConversation, then initView,
 * because each step needs the fields the step before it filled (targetId, chatType, conversation).
 * Cached rows come from async Realm queries that keep updating fields such as nickname,
 * groupDetail and businessmanConversationInfo, and server fetches run alongside them. Every
 * outgoing text, image, goods or red-packet message goes through sendMessage. Incoming SDK events
 * reach MessageHandler and GroupChangeHandler, which redraw through the two Runnables posted on
 * the weak handler.
 */
package com.pribevia.dispatcher.ui.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.BusinessmanConversation;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.data.model.Conversation;
import com.pribevia.dispatcher.data.model.CustomerInfo;
import com.pribevia.dispatcher.data.model.CustomerTag;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.model.GroupMember;
import com.pribevia.dispatcher.data.model.MenuItem2;
import com.pribevia.dispatcher.data.model.Notice;
import com.pribevia.dispatcher.data.model.OfficialAccountMenu;
import com.pribevia.dispatcher.data.model.RedPacketPayment;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.event.EmptyEvent;
import com.pribevia.dispatcher.event.IdCountEvent;
import com.pribevia.dispatcher.event.IdOrNameEvent;
import com.pribevia.dispatcher.event.TextEvent;
import com.pribevia.dispatcher.event.TextFlagEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.thirdsdk.GroupChangeLogger;
import com.pribevia.dispatcher.thirdsdk.MessageEventListener;
import com.pribevia.dispatcher.ui.adapter.recyclerview.ConversationAdapter;
import com.pribevia.dispatcher.ui.dialog.RedPacketDialog;
import com.pribevia.dispatcher.ui.popupwindow.RedPacketPwdPopupWindow;
import com.pribevia.dispatcher.ui.widget.ChatExtendMenuView;
import com.pribevia.dispatcher.ui.widget.ChatMenuView;
import com.pribevia.dispatcher.ui.widget.ChatNoticeView;
import com.pribevia.dispatcher.ui.widget.ChatTagsView;
import com.pribevia.dispatcher.ui.widget.OfficialAccountMenuView;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.GlideUtils;

import com.tbruyelle.rxpermissions.RxPermissions;

import me.iwf.photopicker.PhotoPicker;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import io.realm.RealmResults;
import io.realm.Sort;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConversationActivity extends BaseAccountActivity implements SwipeRefreshLayout.OnRefreshListener, ConversationAdapter.MessageActionListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call, so
     * nothing that touches a view may run earlier.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_messages)
    RecyclerView mRvMessages;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.view_bottom_container)
    LinearLayout mViewBottomContainer;
    @Bind(R.id.chat_menu)
    ChatMenuView mChatMenu;
    @Bind(R.id.official_account_menu)
    OfficialAccountMenuView mOfficialAccountsMenu;
    @Bind(R.id.view_menu_container)
    LinearLayout mViewMenuContainer;
    @Bind(R.id.view_chat_tags)
    ChatTagsView mViewChatTags;
    @Bind(R.id.view_chat_notice)
    ChatNoticeView mViewChatNotice;

    // 群聊中匹配@提及的成员名
    private static Pattern mentionPattern = Pattern.compile("(?<=\\u0040)(.+?)(?=\\u2005)");

    /**
     * Taken from the SDK client in initConversation; it sends, saves, updates and looks up
     * messages throughout the screen.
     */
    private EMChatManager chatManager;
    /**
     * The SDK conversation for targetId. The adapter renders its messages, and paging,
     * read-marking and removal all act on it.
     */
    private EMConversation conversation;
    /**
     * Read from the SDK group manager by loadGroupInfo and can be null. sendMessage then uses
     * groupDetail for the owner and group name.
     */
    private EMGroup emGroup;
    private ConversationAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    private ClipboardManager clipboardManager;
    private InputMethodManager inputMethodManager;

    /**
     * Registered in onResume and removed in onPause, so incoming messages are only handled while
     * the screen is in the foreground.
     */
    private MessageHandler messageHandler = new MessageHandler();
    /**
     * Registered only for chat type 1 in initView and removed for the same type in onDestroy.
     */
    private GroupChangeHandler groupHandler = new GroupChangeHandler();

    /**
     * Created on the first load-more and registered once with the user-cancelable subscriptions.
     * Every later page request is added to this same composite.
     */
    private CompositeSubscription loadMoreSubscription;

    /**
     * Set once from the TARGET_ID extra. Every query, message and screen launch here is keyed on
     * it.
     */
    private String targetId;
    /**
     * -1 means unsupported; 0, 1, 2 and 4 pick the branches in initView, setupMenuByChatType and
     * the option menu.
     */
    private int chatType;
    /**
     * Shown as the title. It starts as the intent extra or targetId and is overwritten by
     * whichever cached profile row loads later.
     */
    private String nickname;
    /**
     * Group row from Realm. sendMessage uses it for the group icon and as the fallback for owner
     * and name.
     */
    private ChatGroup groupDetail;
    private CustomerInfo customerDetail;
    private Conversation officialAccount;
    /**
     * Only loaded for chat type 4. While it is null, createBlacklistNotice returns null and
     * messages are sent normally.
     */
    private BusinessmanConversation businessmanConversationInfo;
    /**
     * Cleared once a page returns fewer than 20 messages. After that, a pull to refresh only shows
     * a snackbar.
     */
    private boolean hasMoreMessages;
    /**
     * Maps a displayed mention name to the SDK user id. It is filled by insertMention and by the
     * group-member lookup in parseMentionIds.
     */
    private Map<String, String> mentionMap = new HashMap<>();
    private Customer customerInfo;
    /**
     * Newest group notice from the last six days, or null. Its URL is read when the banner is
     * clicked.
     */
    private Notice newestGroupNotice;
    /**
     * Created once in showRedPacketPwdPopup and reused afterwards with a new message. The back
     * button and onDestroy dismiss it.
     */
    private RedPacketPwdPopupWindow redPacketPwdPopupWindow;

    /**
     * 读取会话目标并校验
     *
     * @return 目标为空或不受支持时提示并返回false
     */
    private boolean readConversationTarget() {
        Intent intent = getIntent();
        boolean handled = false;
        targetId = intent.getStringExtra("TARGET_ID");
        nickname = intent.getStringExtra("HX_NICKNAME");
        // chatType is computed before targetId is checked for emptiness. The -1 check below turns
        // an unsupported type into a toast and a false result.
        chatType = EMClientHelper.getUserType(targetId);
        // The title falls back to the raw target id when no nickname extra was passed.
        if (TextUtils.isEmpty(nickname)) {
            nickname = targetId;
        }
        if (TextUtils.isEmpty(targetId)) {
            showShortToast(R.string.no_conversation_target_id);
        } else if (-1 == chatType) {
            showShortToast(R.string.non_supported_conversation_please_update_app);
        } else {
            handled = true;
        }
        return handled;
    }

    /**
     * Needs targetId and chatType from readConversationTarget. It must run before initView,
     * because the adapter is built from the conversation set here.
     */
    private void initConversation() {
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        chatManager = EMClientHelper.getInstance().getClient().chatManager();
        conversation = chatManager.getConversation(targetId, EMClientHelper.toConversationType(chatType), true);
        // Opening the chat also removes this target from the stored remind-me set.
        clearUnreadTarget();
    }

    /**
     * Builds a new HashSet from the stored set, drops targetId and stores the result. When the
     * target was not in the set, an unchanged copy is written back.
     */
    private void clearUnreadTarget() {
        Set<String> unreadTargets = new HashSet<>(UserPreferences.getCurrent().getRemindMeGroups());
        unreadTargets.remove(targetId);
        UserPreferences.getCurrent().setRemindMeGroups(unreadTargets);
    }

    private void initView() {
        // The title and bottom menu are set up before the adapter exists. Menu setup may start
        // queries, but the adapter-dependent callbacks only fire asynchronously.
        updateTitle();
        setupMenuByChatType();
        messageAdapter = new ConversationAdapter(this, conversation);
        messageAdapter.setOrder(getUserInfo());
        messageAdapter.setMessageListener(this);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvMessages.setAdapter(messageAdapter);
        mRvMessages.setLayoutManager(layoutManager);

        // Any touch on the list hides the keyboard and the extend menu. The tag strip is hidden
        // only on ACTION_UP. Returning false leaves the event to the RecyclerView, so scrolling
        // still works.
        mRvMessages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mChatMenu.getInputMenu().hideKeyboard();
                mChatMenu.hideExtendMenu();
                if (mViewChatTags.getVisibility() == View.VISIBLE && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mViewChatTags.hide();
                }
                return false;
            }
        });

        mViewSwipeRefresh.setOnRefreshListener(this);

        // Compares the total stored count with what is in memory. Example: 50 total and 5 loaded
        // sets hasMoreMessages and requests 20 - 5 = 15 older messages before the first loaded id.
        int msgCount = conversation.getAllMsgCount();
        List<EMMessage> messages = conversation.getAllMessages();
        int currentMsgCount = messages == null ? 0 : messages.size();

        hasMoreMessages = msgCount > currentMsgCount;

        if (currentMsgCount < msgCount && currentMsgCount < 20) {
            String startMsgId = null;
            // With nothing loaded yet, startMsgId stays null and the page is requested from the
            // newest end.
            if (currentMsgCount > 0) {
                startMsgId = messages.get(0).getMsgId();
            }
            loadFirstPageMessages(conversation, startMsgId, 20 - currentMsgCount);
        }

        if (currentMsgCount > 0) {
            scrollToLatestMessage();
        }

        // The last message's nickname attribute replaces the intent nickname (defaulting to
        // targetId). Realm profile loads below may replace it again.
        EMMessage lastMsg = conversation.getLastMessage();
        if (lastMsg != null) {
            nickname = lastMsg.getStringAttribute("nickname", targetId);
            updateTitle();
        }

        // Group chat: listens for group changes, reads the cached group row, SDK group and newest
        // notice, and asks the service to refresh the group.
        if (1 == chatType) {
            EMClient.getInstance().groupManager().addGroupChangeListener(groupHandler);
            loadGroupDetail(targetId);
            loadGroupInfo();
            loadNewestGroupNotice();
            BusinessIntentService.startFetchEmGroup(targetId); // 拉取群组信息

            // When a group fetch reports this target's id, the SDK group is read again so
            // sendMessage can use the fresh owner and name.
            subscribeEvent(TextFlagEvent.class, new Action1<TextFlagEvent>() {
                @Override
                public void call(TextFlagEvent groupFetchedEvent) {
                    Timber.d("FetchGroupResultEvent emGroupId = %1$s", groupFetchedEvent.text);
                    if (groupFetchedEvent.text.equals(targetId)) {
                        loadGroupInfo();
                    }
                }
            });

            // A TextEvent carrying this target id closes the screen.
            subscribeEvent(TextEvent.class, new Action1<TextEvent>() {
                @Override
                public void call(TextEvent quitGroupEvent) {
                    Timber.d("QuitGroupSuccessEvent EM_UID = %1$s", quitGroupEvent.text);
                    if (quitGroupEvent.text.equals(targetId)) {
                        finish();
                    }
                }
            });
        } else if (0 == chatType) {
            loadCustomerDetail(targetId);
            loadCustomerShoppingTags();
        } else if (2 == chatType) {
            // Official-account chat: sets the list background and closes the screen when an
            // IdOrNameEvent names this target.
            mRvMessages.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.windowBackgroundColor));

            subscribeEvent(IdOrNameEvent.class, new Action1<IdOrNameEvent>() {
                @Override
                public void call(IdOrNameEvent unfollowEvent) {
                    Timber.d("CancelFollowOfficialAccountSuccessEvent EM_UID = %1$s", unfollowEvent.name);
                    if (unfollowEvent.name.equals(targetId)) {
                        finish();
                    }
                }
            });

            subscribeEvent(IdCountEvent.class, new Action1<IdCountEvent>() {
                @Override
                public void call(IdCountEvent messageEvent) {
                    Timber.d("NewOfficialAccountMessageEvent appId = %1$d", messageEvent.id);
                    // Substring test: the decimal app id only has to appear somewhere in targetId
                    // for the list to jump to the newest message.
                    if (targetId.contains(String.valueOf(messageEvent.id))) {
                        scrollToLatestMessage();
                    }
                }
            });
            loadOfficialAccountDetail(targetId);
            BusinessIntentService.startFetchOfficialAccountMessages(EMClientHelper.parseAppUserId(targetId));
        } else if ("lq_3".equals(targetId)) {
            subscribeEvent(EmptyEvent.class, new Action1<EmptyEvent>() {
                @Override
                public void call(EmptyEvent moneyChanged) {
                    Timber.d("MoneyReceivedMsgDataChangedEvent");
                    refreshMessages();
                }
            });
        } else if (4 == chatType) {
            // Businessman chat: loads the cached profile and conversation row, and each of those
            // also starts its own server fetch.
            loadBusinessmanProfile(targetId);
            loadBusinessmanConversationInfo(targetId);
        }
    }

    /**
     * Requests the conversation info for the current user id and the parsed target id. A non-zero
     * code shows response.describe() and a failure shows the mapped error message. Success is
     * silent apart from the progress dismissal.
     */
    private void fetchBusinessConversationInfo() {
        addUserCancelableSubscriptions(
                getDataRepository().fetchBusinessConversationInfo(getUserInfo().getId(), EMClientHelper.parseLqUserId(targetId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Long>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onNext(Response2<Long> response) {
                                dismissProgressDialog();
                                if (response.code != 0) {
                                    Snackbar.make(mToolbar, response.describe(), Snackbar.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgressDialog();
                                Timber.e(throwable, "fetchBusinessConversationInfo onError = %1$s", throwable.getLocalizedMessage());
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                            }
                        })
        );
    }

    /**
     * The query keeps notices for this group whose addTime is after now minus six days, newest
     * first. Example: opened on the 10th, notices added after the same time on the 4th qualify.
     */
    private void loadNewestGroupNotice() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_WEEK, -6);
        addUserCancelableSubscriptions(
                getUserRealm().where(Notice.class)
                        .equalTo("groupId", targetId)
                        .greaterThan("addTime", yesterday.getTimeInMillis())
                        .findAllSortedAsync("addTime", Sort.DESCENDING)
                        .asObservable()
                        .filter(new Func1<RealmResults<Notice>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<Notice> notices) {
                                // Passes only a non-empty result on which isLoaded() holds.
                                // Empty emissions never reach the handler below.
                                return notices.isLoaded() && notices.size() > 0;
                            }
                        })
                        .subscribe(new Action1<RealmResults<Notice>>() {
                            @Override
                            public void call(RealmResults<Notice> notices) {
                                // Because of the DESCENDING sort, index 0 is the newest notice.
                                // With no first() in the chain, each later change to the matching
                                // rows shows the banner again.
                                Timber.d("loadNewestGroupNotice RealmResults<GroupNotice> size = %1$d", notices.size());
                                newestGroupNotice = notices.get(0);
                                showNewestGroupNotice();
                            }
                        })
        );
    }

    private void showNewestGroupNotice() {
        // Only group chats with a loaded notice show the banner. A click opens the notice URL and
        // the banner hides itself 5000 ms after being shown.
        if (1 == chatType && newestGroupNotice != null) {
            mViewChatNotice.setupView(newestGroupNotice.getTitle());
            mViewChatNotice.show();
            mViewChatNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ActivityIntents.webPageIntent(newestGroupNotice.getUrl()));
                }
            });
            getWeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewChatNotice.hide();
                }
            }, 5 * 1000);
        }
    }

    /**
     * Finds the cached customer by emUid, then that customer's tags sorted by cnt, highest first.
     * first() ends the chain after one non-empty result, so the tag strip appears at most once per
     * call.
     */
    private void loadCustomerShoppingTags() {
        addUserCancelableSubscriptions(
                getUserRealm().where(Customer.class)
                        .equalTo("emUid", targetId)
                        .findAllAsync()
                        .asObservable()
                        .filter(new Func1<RealmResults<Customer>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<Customer> customers) {
                                // Continues only with a non-empty customer result on which
                                // isLoaded() holds.
                                return customers.isLoaded() && customers.size() > 0;
                            }
                        })
                        .map(new Func1<RealmResults<Customer>, RealmResults<CustomerTag>>() {
                            @Override
                            public RealmResults<CustomerTag> call(RealmResults<Customer> customers) {
                                // The customer is saved in a field so the subscriber can hand it
                                // to the tag view. The tag query inside map runs synchronously.
                                customerInfo = customers.first();
                                return getUserRealm().where(CustomerTag.class)
                                        .equalTo("custId", customerInfo.getCustId())
                                        .findAllSorted("cnt", Sort.DESCENDING);
                            }
                        })
                        .first()
                        .subscribe(new Action1<RealmResults<CustomerTag>>() {
                            @Override
                            public void call(RealmResults<CustomerTag> customerTags) {
                                Timber.d("loadCustomerShoppingTags customerShoppingTags size = %1$d", customerTags.size());
                                mViewChatTags.setCustomer(customerInfo, customerTags);
                                mViewChatTags.show();

                                // The strip disappears 3000 ms after it is shown, unless a touch
                                // on the list has hidden it earlier.
                                getWeakHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mViewChatTags.hide();
                                    }
                                }, 3 * 1000);
                            }
                        })
        );
    }

    /**
     * Emits the menu items of the first cached menu row for appId. With no first() in the chain,
     * each later change to those rows reapplies the menu. The server fetch is started right after
     * subscribing.
     */
    private void loadOfficialAccountMenu(long appId) {
        addUserCancelableSubscriptions(
                getUserRealm().where(OfficialAccountMenu.class)
                        .equalTo("appId", appId)
                        .findAllAsync()
                        .asObservable()
                        .filter(new Func1<RealmResults<OfficialAccountMenu>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<OfficialAccountMenu> officialAccountMenus) {
                                return officialAccountMenus.size() > 0;
                            }
                        })
                        .map(new Func1<RealmResults<OfficialAccountMenu>, List<MenuItem2>>() {
                            @Override
                            public List<MenuItem2> call(RealmResults<OfficialAccountMenu> officialAccountMenus) {
                                return officialAccountMenus.first().getOfficialAccountMenuItems();
                            }
                        })
                        .subscribe(new Action1<List<MenuItem2>>() {
                            @Override
                            public void call(List<MenuItem2> officialAccountMenuItems) {
                                Timber.d("loadOfficialAccountMenu officialAccountMenuItems size = %1$d", officialAccountMenuItems.size());
                                mOfficialAccountsMenu.setMenuItems(officialAccountMenuItems);
                            }
                        })
        );
        fetchOfficialAccountMenu(appId);
    }

    private void openOrderDetail(long orderId, String msgId) {
        startActivity(ActivityIntents.orderDetailIntent(this, orderId, msgId));
    }

    /**
     * refreshMenu decides whether the result is acted on. When true, a progress dialog is shown,
     * code 0 opens the account profile and any other code shows response.message. When false, only
     * errors are logged.
     */
    private void fetchOfficialAccountDetail(long appId, final boolean refreshMenu) {
        addUserCancelableSubscriptions(
                getDataRepository().fetchOfficialAccountDetail(appId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onStart() {
                                if (refreshMenu) {
                                    showWaitingProgress();
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {
                                if (refreshMenu) {
                                    dismissProgressDialog();
                                    Response2 dataResponse = response;
                                    if (dataResponse.code == 0) {
                                        openOfficialAccountDetail();
                                    } else {
                                        Snackbar.make(mToolbar, dataResponse.message, Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.e(throwable, "fetchOfficialAccountDetail onError = %1$s", throwable.getLocalizedMessage());
                                if (refreshMenu) {
                                    dismissProgressDialog();
                                    Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        })
        );
    }

    /**
     * Runs the SDK page load on a new thread and scrolls to the newest message once the page
     * arrives. Errors are only logged.
     */
    private void loadFirstPageMessages(EMConversation conversation, String startMsgId, int total) {
        addUserCancelableSubscriptions(
                EMClientHelper.loadMoreMessages(conversation, startMsgId, total)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<EMMessage>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onNext(List<EMMessage> emMessages) {
                                Timber.d("loadFirstPageMessage message count = %1$d", emMessages.size());
                                scrollToLatestMessage();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.i(throwable, "onError = %1$s", throwable.getLocalizedMessage());
                            }
                        })
        );
    }

    /**
     * 显示图片预览
     */
    private void showImagePreview(EMMessage message, ImageView sharedImage) {
        // Collects one URL per image message, in conversation order. viewPosition is the number of
        // images before the clicked message. Example: [image, text, clicked image] gives
        // viewPosition 1. If the clicked id is absent, it stays 0.
        List<EMMessage> messages = conversation.getAllMessages();
        ArrayList<String> imageUrls = new ArrayList<>();
        int currentPosition = 0;
        int viewPosition = 0;
        for (EMMessage msg : messages) {
            // This check runs before the counter is incremented, so the clicked image gets its own
            // index rather than the next one.
            if (msg.getMsgId().equals(message.getMsgId())) {
                viewPosition = currentPosition;
            }
            if (msg.getType() == EMMessage.Type.IMAGE) {
                EMImageMessageBody imageMessageBody = (EMImageMessageBody) msg.getBody();
                String imageUrl = imageMessageBody.getRemoteUrl();
                // An empty remote URL falls back to the local file path, so images that have not
                // been uploaded can still be previewed.
                imageUrls.add(TextUtils.isEmpty(imageUrl) ? imageMessageBody.getLocalUrl() : imageUrl);
                currentPosition++;
            } else if (msg.getType() == EMMessage.Type.TXT) {
                String msgType = msg.getStringAttribute("msg_type", "");
                if ("image".equals(msgType)) {
                    String imageUrl = msg.getStringAttribute("picurl", "");
                    imageUrls.add(imageUrl);
                    currentPosition++;
                }
            }
        }
        // Only logs each collected URL with its index; the list itself is not changed.
        currentPosition = 0;
        for (String imageUrl : imageUrls) {
            Timber.d("picClick image[%1$d] = %2$s", currentPosition, imageUrl);
            currentPosition++;
        }

        // Passes the visible bounds and drawable of the tapped thumbnail, and the zero-animation
        // transition lets the browser start from that image.
        startActivity(ActivityIntents.pictureBrowseIntent(this, imageUrls, viewPosition,
                GlideUtils.getVisibleRect(sharedImage),
                sharedImage.getDrawable()));

        overridePendingTransition(0, 0);
    }

    /**
     * Sends nothing when the selected good is not in Realm. Price and name are turned into strings
     * with "" +, and the store name fills the message body.
     */
    private void sendGoodsMessage(GoodItem goodItem) {
        Goods goods = getUserRealm().where(Goods.class)
                .equalTo("id", goodItem.getGoodId())
                .findFirst();
        if (goods != null) {
            EMMessage sendMsg = EMMessage.createTxtSendMessage(
                    getString(R.string.fmt_recommend_good, getStore().getStoreName()),
                    targetId);
            sendMsg.setAttribute("msg_type", "goods");
            sendMsg.setAttribute("goods_image", goods.getDefaultImage());
            sendMsg.setAttribute("goods_price", "" + goods.getPrice());
            sendMsg.setAttribute("goods_name", "" + goods.getGoodName());
            sendMsg.setAttribute("url", goods.getGoodUrl());
            sendMsg.setAttribute("goods_id", goods.getId());
            sendMessage(sendMsg);
        }
    }

    /**
     * Claims a password red packet. The "3" sent with the request matches the password red-packet
     * type used in openRedPacket. Code 0 opens the dialog with response.data as its availability,
     * and any other code shows response.describe().
     */
    private void openPasswordRedPacket(final String redPacketNo, final String description,
                                       final EMMessage message) {
        mChatMenu.getInputMenu().hideKeyboard();
        addUserCancelableSubscriptions(
                getDataRepository().openPasswordRedPacket(
                        message.getMsgId(),
                        redPacketNo,
                        description,
                        "3",
                        targetId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onStart() {
                                showWaitingProgress();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgressDialog();
                                Timber.e(throwable, "openPasswordRedPacket error = %1$s", throwable.getLocalizedMessage());
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {
                                dismissProgressDialog();
                                if (response.code != 0) {
                                    Snackbar.make(mToolbar, response.describe(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    showPasswordRedPacketDialog(response.data, message);
                                }

                            }
                        })
        );
    }

    private void openUrl(String url, String title, boolean needTitle) {
        startActivity(ActivityIntents.webPageIntent(url, title, needTitle));
    }

    private void showLuckyRedPacketDialog(boolean isAvailable, EMMessage message) {
        // Dialog status for lucky packets: available maps to 0, unavailable to 2.
        int redPacketStatus = isAvailable ? 0 : 2;
        new RedPacketDialog(getActivity(), targetId, message, redPacketStatus,
                getString(R.string.lucky_red_packet_type_desc)).show();
    }

    /**
     * Reads the SDK's local group object, which can be null. It is called again after a group
     * fetch event for this target.
     */
    private void loadGroupInfo() {
        emGroup = EMClient.getInstance().groupManager().getGroup(targetId);
    }

    /**
     * Posts the redraw on the weak handler instead of redrawing directly, so callers on other
     * threads can use it too.
     */
    private void refreshMessages() {
        getWeakHandler().post(refreshRunnable);
    }

    private void setupMenuByChatType() {
        // Types 0, 1 and 4 get the input menu, types 2 and the "lq_3" target get the
        // official-account menu, and any other type hides the whole bottom bar.
        if (1 == chatType || 0 == chatType || 4 == chatType) {
            setupChatMenu();
            mOfficialAccountsMenu.setVisibility(View.GONE);
        } else if (2 == chatType || "lq_3".equals(targetId)) {
            mChatMenu.setVisibility(View.GONE);
            long appId = EMClientHelper.parseAppUserId(targetId);
            mOfficialAccountsMenu.setNickName(nickname);
            // setOfficialAccount is passed false only when the parsed app id is 1.
            mOfficialAccountsMenu.setOfficialAccount(1L != appId);
            mOfficialAccountsMenu.setOnOfficialMenuItemClickListener(new OfficialAccountMenuView.OnOfficialMenuItemClickListener() {
                @Override
                public void openUrl(String url) {
                    ConversationActivity.this.openUrl(url, "", true);
                }
            });
            loadOfficialAccountMenu(appId);
        } else {
            mViewBottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the extend menu. Items 1 and 2 are always present, item 3 is left out for type 4 and
     * item 4 appears only for type 1. The ids given here are the values the click switch receives
     * as position.
     */
    private void setupChatMenu() {
        mChatMenu.setVisibility(View.VISIBLE);
        List<ChatExtendMenuView.MenuItem2> menuItems = new ArrayList<>();
        menuItems.add(new ChatExtendMenuView.MenuItem2(
                1, "拍照", R.drawable.ic_chat_menu_camera));
        menuItems.add(new ChatExtendMenuView.MenuItem2(
                2, "图片", R.drawable.ic_chat_menu_photos));
        if (4 != chatType) {
            menuItems.add(new ChatExtendMenuView.MenuItem2(
                    3, "商品", R.drawable.ic_chat_menu_goods)
            );
        }
        if (1 == chatType) {
            menuItems.add(new ChatExtendMenuView.MenuItem2(
                    4, "红包", R.drawable.ic_chat_menu_redenvelope));
        }
        mChatMenu.setExtendMenuItems(menuItems, new ChatExtendMenuView.MenuItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                switch (position) {
                    case 1:
                        // In group chats each extend action first records a push alias string,
                        // then runs the action.
                        if (1 == chatType) {
                            setPushAlias("点击拍照");
                        }
                        takePhoto();
                        break;
                    case 2:
                        if (1 == chatType) {
                            setPushAlias("点击发图片");
                        }
                        pickImages();
                        break;
                    case 3:
                        // Goods can only be picked once the user has a registered store. Otherwise
                        // an indefinite snackbar explains why.
                        if (getUserInfo().isRegisterStore()) {
                            if (1 == chatType) {
                                setPushAlias("点击发商品");
                            }
                            selectGoods();
                        } else {
                            showIndefiniteSnackbar(mToolbar, R.string.you_has_not_register_store);
                        }
                        break;
                    case 4:
                        if (1 == chatType) {
                            setPushAlias("点击发红包");
                        }
                        openRedPacketSend();
                        break;
                }
            }
        });

        mChatMenu.setChatMenuListener(new ChatMenuView.OnChatMenuListener() {
            @Override
            public void onAtMention() {
                // @ only works in groups: the keyboard is hidden and the member chooser is opened
                // with request code 5, handled in onActivityResult.
                if (1 == chatType) {
                    mChatMenu.getInputMenu().hideKeyboard();
                    startActivityForResult(ActivityIntents.groupMembersChooserIntent(targetId), 5);
                }
            }

            @Override
            public void onSend(String content) {
                // Whitespace-only input is rejected. Otherwise the text is sent first and then
                // checked against a pending password red packet.
                if (TextUtils.isEmpty(content.trim())) {
                    Snackbar.make(mChatMenu,
                            R.string.msg_can_not_send_empty_space_message,
                            Snackbar.LENGTH_SHORT).show();
                } else {
                    sendText(content);
                    checkPendingRedPacket(content);
                }
            }
        });
    }

    /**
     * Requests storage permission, then opens the picker for up to 9 photos in 4 columns, with no
     * GIFs, a camera tile and no preview. Results return under request code 3.
     */
    private void pickImages() {
        addUserCancelableSubscriptions(
                RxPermissions.getInstance(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isAllow) {
                                if (isAllow) {
                                    PhotoPicker.builder()
                                            .setPhotoCount(9)
                                            .setGridColumnCount(4)
                                            .setShowGif(false)
                                            .setShowCamera(true)
                                            .setPreviewEnabled(false)
                                            .start(getActivity(), 3);
                                } else {
                                    Toast.makeText(getActivity(), R.string.msg_no_permission,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
        );
    }

    private void takePhoto() {
        // Stops with a toast unless external storage is mounted, before any permission prompt.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            showShortToast(R.string.no_sd_card);
            return;
        }

        addUserCancelableSubscriptions(
                RxPermissions.getInstance(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isAllow) {
                                if (isAllow) {
                                    try {
                                        // The camera intent comes from photoPicker and returns
                                        // under request code 2. A failure to build or start it
                                        // shows a snackbar instead of crashing.
                                        startActivityForResult(photoPicker.dispatchTakePictureIntent(), 2);
                                    } catch (Exception e) {
                                        Timber.i(e, "打开照相机异常： %1$s", e.getLocalizedMessage());
                                        Snackbar.make(mToolbar, R.string.open_comera_exception, Snackbar.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), R.string.msg_no_permission,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
        );

    }

    private void openRedPacketSend() {
        startActivity(ActivityIntents.sendRedPacketIntent(targetId));
    }

    private void selectGoods() {
        // Request code 1; only the first returned good is sent.
        startActivityForResult(ActivityIntents.goodChooserIntent(getActivity(), 1), 1);
    }

    private void openOfficialAccountDetail() {
        startActivity(ActivityIntents.officialAccountProfileIntent(this, targetId));
    }

    private void updateTitle() {
        setTitle(nickname);
    }

    private void scrollToLatestMessage() {
        // A delay of 0 makes scrollToLatest use a plain post instead of postDelayed.
        scrollToLatest(0);
    }

    private void markAllMessagesRead() {
        conversation.markAllMessagesAsRead();
    }

    /**
     * Returns true only when a popup existed and was showing. onBackPressed uses this to consume
     * the back press.
     */
    private boolean dismissRedPacketPopup() {
        boolean handled = false;
        if (redPacketPwdPopupWindow != null && redPacketPwdPopupWindow.isPopupShowing()) {
            redPacketPwdPopupWindow.dismissPopup();
            handled = true;
        }
        return handled;
    }

    /**
     * Returns null unless the businessman conversation row is loaded and one status equals 1.
     * fromStatus is checked first, so when both are 1 the active-shielding text wins.
     */
    private EMMessage createBlacklistNotice() {
        EMMessage answerMessage = null;
        if (businessmanConversationInfo != null) {
            String answerText = null;
            if (businessmanConversationInfo.getFromStatus() == 1) {
                answerText = getString(R.string.msg_active_shielding);
            } else if (businessmanConversationInfo.realmGet$toStatus() == 1) {
                answerText = getString(R.string.msg_passive_shielding);
            }

            if (!TextUtils.isEmpty(answerText)) {
                answerMessage = EMMessage.createTxtSendMessage(answerText, targetId);
                // The msg_type marker lets sendMessage find and remove this notice later when it
                // is the last message.
                answerMessage.setAttribute("msg_type",
                        "businessman_blacklist_notice");
                answerMessage.setAttribute("isMerchant", "1");
            }

        }
        return answerMessage;
    }

    /**
     * A pull with nothing left only stops the spinner and shows a snackbar. Otherwise the next 20
     * messages older than the adapter's first, oldest shown, message are requested.
     */
    private void loadMoreMessages() {
        if (!hasMoreMessages) {
            mViewSwipeRefresh.setRefreshing(false);
            Snackbar.make(mToolbar, R.string.msg_no_more_message, Snackbar.LENGTH_SHORT).show();
        } else {
            if (loadMoreSubscription == null) {
                loadMoreSubscription = new CompositeSubscription();
                addUserCancelableSubscriptions(loadMoreSubscription);
            }
            EMMessage msg = messageAdapter.getMessages().get(0);
            loadMoreSubscription.add(
                    EMClientHelper.loadMoreMessages(conversation, msg.getMsgId(), 20)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<EMMessage>>() {
                                @Override
                                public void onNext(List<EMMessage> emMessages) {
                                    Timber.i("loadMoreMessage message count = %1$d", emMessages.size());
                                    // A short page means the start of history has been reached.
                                    // Example: 12 returned ends paging, while exactly 20 leaves it
                                    // open.
                                    if (emMessages.size() < 20) {
                                        hasMoreMessages = false;
                                        Snackbar.make(mToolbar, R.string.msg_no_more_message, Snackbar.LENGTH_LONG).show();
                                    }
                                    if (emMessages.size() > 0) {
                                        messageAdapter.notifyDataSetChanged();
                                        // Older messages are prepended, so index size - 1 is the
                                        // last new one, just above the previous top. Example: 20
                                        // loaded scrolls to 19.
                                        layoutManager.scrollToPosition(emMessages.size() - 1);
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                    // The spinner is stopped on completion or error, not in
                                    // onNext.
                                    mViewSwipeRefresh.setRefreshing(false);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Timber.i(throwable, "onError = %1$s", throwable.getLocalizedMessage());
                                    mViewSwipeRefresh.setRefreshing(false);
                                }
                            })
            );
        }
    }

    private void openOfficialAccountOrDetail() {
        // Without a cached account row, the detail is fetched with refreshMenu true, which opens
        // the profile only on success.
        if (officialAccount == null) {
            fetchOfficialAccountDetail(EMClientHelper.parseAppUserId(targetId), true);
        } else {
            openOfficialAccountDetail();
        }
    }

    /**
     * The response value is not read here. Only failures are logged.
     */
    private void fetchOfficialAccountMenu(long appId) {
        addUserCancelableSubscriptions(
                getDataRepository().fetchOfficialAccountMenu(appId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.e(throwable, "fetchOfficialAccountMenu onError = %1$s", throwable.getLocalizedMessage());
                            }
                        })
        );
    }

    private void insertMention(final String name, final String emUserId) {
        mentionMap.put(name, emUserId);
        final String mention = String.format(Character.toString('@') + "%1$s" +
                Character.toString('\u2005'), name);
        EditText edtMessage = mChatMenu.getInputMenu().getEdtMessage();
        int index = edtMessage.getSelectionStart();
        Editable editable = edtMessage.getEditableText();
        editable.insert(index, mention);
    }

    /**
     * Builds a red_envelope text message whose body is the description, stamped with the store
     * name and the packet's number, payment type and packet type.
     */
    private void onStoreInfoConfirmed(String redPacketNo, String description, String paymentType,
                                      String redPacketType) {
        Timber.d("sendRedPacket: redPacketNo=%1s, desc=%2s, paymentType=%3s, redPacketType=%4s",
                redPacketNo, description, paymentType, redPacketType);
        String nickName = getStore().getStoreName();
        EMMessage sendMessage = EMMessage.createTxtSendMessage(description, targetId);
        sendMessage.setAttribute("msg_type", "red_envelope");
        sendMessage.setAttribute("store_name", nickName);
        sendMessage.setAttribute("red_envelope_no", redPacketNo);
        sendMessage.setAttribute("description_text", description);
        sendMessage.setAttribute("payment_type", paymentType);
        sendMessage.setAttribute("red_packet_type", redPacketType);
        sendMessage(sendMessage);
    }

    /**
     * Checks an order for the daily reward (daily true) or for order handling (daily false). A
     * non-zero code shows response.describe(). Success always redraws the list, and a non-empty
     * data list means the action was already done.
     */
    private void checkRandomRewardOrder(final String orderId, final String msgId, final boolean daily) {
        addUserCancelableSubscriptions(
                getDataRepository().checkOrderCustomerShoppingTags(orderId, msgId, daily)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<List<String>>>() {
                            @Override
                            public void onStart() {
                                showWaitingProgress();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgressDialog();
                                Timber.e(throwable, "checkOrderCustomerShoppingTags error = %1$s",
                                        throwable.getLocalizedMessage());
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Response2<List<String>> goodInfo) {
                                dismissProgressDialog();
                                if (goodInfo.code != 0) {
                                    Snackbar.make(mToolbar, goodInfo.describe(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    refreshMessages();
                                    if (daily) {
                                        if (goodInfo.data.size() > 0) {
                                            Snackbar.make(mToolbar, R.string.msg_random_rewards_was_get, Snackbar.LENGTH_LONG).show();
                                        } else {
                                            // For a daily reward not yet claimed, the original
                                            // message supplies ad_owner_id, and the web page is
                                            // opened with the order id, message id, target and
                                            // that owner id filled in.
                                            EMMessage orderPaidedMsg = chatManager.getMessage(msgId);
                                            String bizOrderId = orderPaidedMsg.getStringAttribute("ad_owner_id", "");
                                            String url = String.format(Locale.CHINA,
                                                    "https://b.shop.example/index.php/Mall/OrderMsg/randomReward/order_id/%1s/msg_id/%2s/chat_target/%3s/ad_owner_id/%4s",
                                                    orderId,
                                                    msgId,
                                                    targetId,
                                                    bizOrderId);
                                            openUrl(url, "", false);
                                        }
                                    } else {
                                        if (goodInfo.data.size() > 0) {
                                            Snackbar.make(mToolbar, R.string.msg_was_handle_order, Snackbar.LENGTH_LONG).show();
                                        } else {
                                            // An unhandled order opens the screen for tagging the
                                            // customer with shopping tags, for the same order and
                                            // message.
                                            startActivity(ActivityIntents.bindCustomerShoppingTagIntent(orderId, msgId));
                                        }
                                    }
                                }

                            }
                        })
        );
    }

    private void showPasswordRedPacketDialog(boolean isAvailable, EMMessage message) {
        // Dialog status for password packets: available maps to 1, unavailable to 2. Status 2 is
        // shared with the lucky dialog.
        int redPacketStatus = isAvailable ? 1 : 2;
        new RedPacketDialog(getActivity(), targetId, message, redPacketStatus,
                getString(R.string.password_red_packet_type_desc)).show();
    }

    /**
     * Any delay of 0 or less posts at once. Both paths run scrollToLatestRunnable, which redraws
     * and jumps to the last item.
     */
    private void scrollToLatest(long delayMillis) {
        if (delayMillis > 0) {
            getWeakHandler().postDelayed(scrollToLatestRunnable, delayMillis);
        } else {
            getWeakHandler().post(scrollToLatestRunnable);
        }
    }

    private void onMessageBubbleClick(EMMessage message, View view) {
        // Missing attributes default to "", so a message without a URL fails isNetworkUrl and
        // falls through to the msg_type switch.
        String msgType = message.getStringAttribute("msg_type", "");
        String target = message.getStringAttribute("target", "");
        String url = message.getStringAttribute("url", "");
        // A target of "url" with an http or https URL opens that page directly, whatever the
        // msg_type is.
        if ("url".equals(target) && URLUtil.isNetworkUrl(url)) {
            openUrl(url, "", false);
        } else {
            switch (msgType) {
                case "goods":
                case "goodscommented":
                    String goodName = message.getStringAttribute("goods_name", "");
                    if (URLUtil.isNetworkUrl(url)) {
                        openUrl(url, goodName, false);
                    }
                    break;
                case "zhushou":
                case "shangji":
                    String description = message.getStringAttribute("description", "");
                    if (URLUtil.isNetworkUrl(url)) {
                        openUrl(url, description, false);
                    }
                    break;
                case "order":
                case "orderpayed":
                case "ordercommented":
                case "orderconfirm":
                case "orderrefund":
                case "moneyReceived":
                    try {
                        // A missing or non-numeric order_id throws inside the try, so the order
                        // screen is skipped and only a log is written.
                        long orderId = Long.parseLong(message.getStringAttribute("order_id"));
                        openOrderDetail(orderId, message.getMsgId());
                    } catch (Exception e) {
                        Timber.e(e, "onBubbleClick error =%1$s", e.getLocalizedMessage());
                    }
                    break;
                case "red_envelope":
                    openRedPacket(message);
                    break;
                case "image":
                    // The preview needs the bubble's iv_picture view to animate from. Without it
                    // nothing opens.
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_picture);
                    if (imageView != null) {
                        showImagePreview(message, imageView);
                    }
                    break;
            }
        }
    }

    /**
     * Setting the status back to CREATE before sendMessage lets the SDK send the message again.
     * The redraw then shows the new state.
     */
    private void resendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.CREATE);
        chatManager.sendMessage(message);
        refreshMessages();
    }

    private void handleRedPacketIntent(Intent intent){
        // Only the send-red-packet action is handled. The payment saved in Realm under
        // RED_PACKET_NO supplies the fields, and without that row nothing is sent.
        if ("com.pribevia.dispatcher.ACTION_SEND_REDPACKET".equals(intent.getAction())) {
            Timber.d("+++++++++++++++++++++++++++++ACTION_SEND_REDPACKET+++++++++++++++++++++++++++++");

            String redPacketNo = intent.getStringExtra("RED_PACKET_NO");
            RedPacketPayment redPacketPayment = getUserRealm().where(RedPacketPayment.class)
                    .equalTo("redPacketNo", redPacketNo)
                    .findFirst();
            if (redPacketPayment != null) {
                onStoreInfoConfirmed(redPacketPayment.realmGet$redPacketNo(),
                        redPacketPayment.realmGet$description(),
                        redPacketPayment.realmGet$paymentType(),
                        redPacketPayment.realmGet$redPacketType());
            }
            // The number is removed so that a later pass over this same Intent object no longer
            // carries it.
            intent.removeExtra("RED_PACKET_NO");
        }
    }

    private void sendMessage(EMMessage message) {
        // The SDK chat type follows whether the conversation is a group. The sender's display name
        // and avatar go on every outgoing message.
        message.setChatType(conversation.isGroup() ?
                EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        UserInfo3 sendUserInfo = getUserInfo();
        message.setAttribute("nickname", sendUserInfo.getDisplayNickname());
        message.setAttribute("avator", sendUserInfo.getAvatar());
        if (conversation.isGroup()) {
            message.setAttribute("store_id", String.valueOf(sendUserInfo.getId()));
            boolean hasGroupReady = false;
            // SDK group data is preferred for owner and name. groupDetail only fills them when
            // emGroup is null, but always adds the icon and the VIP flag.
            if (emGroup != null) {
                message.setAttribute("master_hx_id", emGroup.getOwner());
                message.setAttribute("group_name", emGroup.getGroupName());
                hasGroupReady = true;
            }
            if (groupDetail != null) {
                message.setAttribute("group_icon", groupDetail.getAvatar());
                message.setAttribute("is_vip", sendUserInfo.isVipVerify() ? "1" : "0");
                if (!hasGroupReady) {
                    message.setAttribute("master_hx_id", groupDetail.getMasterId());
                    message.setAttribute("group_name", groupDetail.getGroupName());
                }
            }
        } else if (4 == chatType) {
            message.setAttribute("isMerchant", "1");
        }

        // In a businessman chat with a shielding status, the message is never sent. It is saved
        // locally as FAIL with is_block_msg, and the notice is saved after it.
        if (4 == chatType) {
            EMMessage answerMessage = createBlacklistNotice();
            if (answerMessage != null) {
                // remove last shielding answer message
                EMMessage lastMessage = conversation.getLastMessage();
                // Only an immediately preceding shielding notice is removed, so repeated blocked
                // sends leave just one notice at the bottom.
                if (lastMessage != null) {
                    String msgType = lastMessage.getStringAttribute("msg_type", "");
                    if ("businessman_blacklist_notice".equals(msgType)) {
                        conversation.removeMessage(lastMessage.getMsgId());
                    }
                }

                // change ordinal message status
                message.setAttribute("is_block_msg", true);
                message.setStatus(EMMessage.Status.FAIL);
                chatManager.saveMessage(message);
                chatManager.updateMessage(message);

                // send answer message
                chatManager.saveMessage(answerMessage);
                chatManager.updateMessage(answerMessage);
                scrollToLatestMessage();
                return;
            }
        }

        // Normal path: the SDK sends the message, and the list redraws and jumps to the bottom.
        chatManager.sendMessage(message);
        scrollToLatestMessage();
    }

    private void openRedPacket(EMMessage redPacketMessage) {
        // Own packets still being created or sent, or ones that failed, only show a snackbar and
        // cannot be opened.
        if (EMMessage.Direct.SEND == redPacketMessage.direct()) {
            if (EMMessage.Status.CREATE == redPacketMessage.status() ||
                    EMMessage.Status.INPROGRESS == redPacketMessage.status()) {
                showSnackbar(mToolbar, getString(R.string.sending_red_packet));
                return;
            } else if (EMMessage.Status.FAIL == redPacketMessage.status()) {
                showSnackbar(mToolbar, getString(R.string.send_red_packet_failure));
                return;
            }
        }

        String redPacketType = redPacketMessage.getStringAttribute("red_packet_type", "");
        // A packet already flagged open_red_packet opens its record screen. Otherwise type "1"
        // goes to the lucky flow and "3" to the password flow. Any other type does nothing.
        if (redPacketMessage.getBooleanAttribute("open_red_packet", false)) {
            startActivity(ActivityIntents.redPacketRecordIntent(redPacketMessage.getStringAttribute("red_envelope_no", ""),
                    redPacketType, targetId));
        } else {
            if ("1".equals(redPacketType)) {
                fetchLuckyRedPacket(redPacketMessage);
            } else if ("3".equals(redPacketType)) {
                fetchPasswordRedPacket(redPacketMessage);
            }
        }
    }

    /**
     * The lucky flow passes null as the description. Code 0 shows the lucky dialog with
     * response.data as availability.
     */
    private void fetchLuckyRedPacket(final EMMessage redPacketMessage) {
        String redPacketNo = redPacketMessage.getStringAttribute("red_envelope_no", "");
        addUserCancelableSubscriptions(
                getDataRepository().fetchRedPacketInfo(redPacketMessage.getMsgId(), redPacketNo,
                        null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onStart() {
                                showWaitingProgress();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgressDialog();
                                Timber.e(throwable, "fetchLuckyRedPacketInfo error = %1$s", throwable.getLocalizedMessage());
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {
                                dismissProgressDialog();
                                if (response.code != 0) {
                                    Snackbar.make(mToolbar, response.describe(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    showLuckyRedPacketDialog(response.data, redPacketMessage);
                                }
                            }
                        })
        );
    }

    /**
     * The password flow passes the stored description. An available packet opens the password
     * popup, and an unavailable one goes straight to the dialog with status 2.
     */
    private void fetchPasswordRedPacket(final EMMessage redPacketMessage) {
        String redPacketNo = redPacketMessage.getStringAttribute("red_envelope_no", "");
        String description = redPacketMessage.getStringAttribute("description_text", "");
        addUserCancelableSubscriptions(
                getDataRepository().fetchRedPacketInfo(redPacketMessage.getMsgId(), redPacketNo,
                        description)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onStart() {
                                showWaitingProgress();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgressDialog();
                                Timber.e(throwable, "fetchPasswordRedPacketInfo error = %1$s", throwable.getLocalizedMessage());
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {
                                dismissProgressDialog();
                                if (response.code != 0) {
                                    Snackbar.make(mToolbar, response.describe(), Snackbar.LENGTH_LONG).show();
                                } else {
                                    if (response.data) {
                                        showRedPacketPwdPopup(redPacketMessage);
                                    } else {
                                        showPasswordRedPacketDialog(false, redPacketMessage);
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Builds the popup once with a confirm listener and later only swaps in the new message.
     */
    private void showRedPacketPwdPopup(EMMessage redPacketMessage) {
        if (redPacketPwdPopupWindow == null) {
            redPacketPwdPopupWindow = new RedPacketPwdPopupWindow(this,
                    mChatMenu, redPacketMessage,
                    new RedPacketPwdPopupWindow.PasswordConfirmListener() {
                        @Override
                        public void onPasswordConfirmed(EMMessage redPacketMessage, String description) {
                            EditText editText = mChatMenu.getInputMenu().getEdtMessage();
                            // The packet is attached to the input field as a tag and its
                            // description is filled in. Sending that text then lets
                            // checkPendingRedPacket claim the packet.
                            editText.setTag(R.id.red_packet_message, redPacketMessage);
                            editText.setText(description);
                            editText.setSelection(editText.length());
                        }
                    });
        } else {
            redPacketPwdPopupWindow.setMessage(redPacketMessage);
        }
        redPacketPwdPopupWindow.showPopup();
    }

    /**
     * Keeps businessmanConversationInfo up to date from the first matching cached row for the
     * parsed user id. The server refresh starts right after subscribing.
     */
    private void loadBusinessmanConversationInfo(final String targetId) {
        addUserCancelableSubscriptions(
                getUserRealm().where(BusinessmanConversation.class)
                        .equalTo("toUserId", EMClientHelper.parseLqUserId(targetId))
                        .findAllAsync()
                        .asObservable()
                        .filter(new Func1<RealmResults<BusinessmanConversation>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<BusinessmanConversation> conversations) {
                                return conversations.size() > 0;
                            }
                        })
                        .map(new Func1<RealmResults<BusinessmanConversation>, BusinessmanConversation>() {
                            @Override
                            public BusinessmanConversation call(RealmResults<BusinessmanConversation> conversations) {
                                return conversations.first();
                            }
                        })
                        .subscribe(new Action1<BusinessmanConversation>() {
                            @Override
                            public void call(BusinessmanConversation conversationInfo) {
                                Timber.d("loadBusinessmanConversationInfo targetId = %1$s", targetId);
                                businessmanConversationInfo = conversationInfo;
                            }
                        })
        );
        fetchBusinessConversationInfo();
    }

    /**
     * Each change to the cached user row updates the title and the adapter's shop, and the server
     * profile fetch is started alongside.
     */
    private void loadBusinessmanProfile(final String targetId) {
        addUserCancelableSubscriptions(getUserRealm()
                .where(UserCache.class)
                .equalTo("uid", EMClientHelper.parseLqUserId(targetId))
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<UserCache>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<UserCache> userCaches) {
                        return userCaches.isLoaded() && userCaches.size() > 0;
                    }
                })
                .map(new Func1<RealmResults<UserCache>, UserCache>() {
                    @Override
                    public UserCache call(RealmResults<UserCache> userCaches) {
                        return userCaches.first();
                    }
                })
                .subscribe(new Action1<UserCache>() {
                    @Override
                    public void call(UserCache userCache) {
                        Timber.d("loadBusinessmanProfile targetId = %1$s nickName = %2$s", targetId, userCache.getNickname());
                        nickname = userCache.getDisplayName();
                        updateTitle();
                        messageAdapter.setShop(userCache);
                    }
                }));

        fetchBusinessmanProfile(targetId);
    }

    /**
     * A non-zero server code shows response.describe(). Errors are only logged.
     */
    private void fetchBusinessmanProfile(String targetId) {
        addUserCancelableSubscriptions(
                getDataRepository().fetchBusinessmanProfile(EMClientHelper.parseLqUserId(targetId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onNext(Response2<Boolean> booleanResponse2) {
                                if (booleanResponse2.code != 0) {
                                    showSnackbar(mToolbar, booleanResponse2.describe());
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.e(throwable, "fetchBusinessmanProfile onError = %1$s", throwable.getLocalizedMessage());
                            }
                        })
        );
    }

    /**
     * The input tag is cleared whenever it was set. The packet is claimed only when the sent text
     * equals its description exactly. Without a tag, Realm is searched for a packet in this chat
     * matching the text.
     */
    private void checkPendingRedPacket(String description) {
        EditText editText = mChatMenu.getInputMenu().getEdtMessage();
        EMMessage redPacketMessage = (EMMessage) editText.getTag(R.id.red_packet_message);
        if (redPacketMessage != null) {
            editText.setTag(R.id.red_packet_message, null);
            String redPacketDescription = redPacketMessage
                    .getStringAttribute("description_text", "");
            String redPacketNo = redPacketMessage
                    .getStringAttribute("red_envelope_no", "");
            if (description.equals(redPacketDescription)) {
                openPasswordRedPacket(redPacketNo, redPacketDescription, redPacketMessage);
            }
        } else {
            EMMessage outgoingPasswordRedPacket = AppUtils.findRedPacketMessage(
                    getUserRealm(), description, targetId);
            if (outgoingPasswordRedPacket != null) {
                String redPacketDescription = outgoingPasswordRedPacket
                        .getStringAttribute("description_text", "");
                String redPacketNo = outgoingPasswordRedPacket
                        .getStringAttribute("red_envelope_no", "");
                openPasswordRedPacket(redPacketNo, redPacketDescription, outgoingPasswordRedPacket);
            }
        }
    }

    /**
     * Each change to the cached group row updates groupDetail, the title and the adapter, so names
     * fetched later replace earlier ones.
     */
    private void loadGroupDetail(final String emGroupId) {
        addUserCancelableSubscriptions(
                getUserRealm().where(ChatGroup.class)
                        .equalTo("groupId", emGroupId)
                        .findAllAsync()
                        .asObservable()
                        .filter(new Func1<RealmResults<ChatGroup>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<ChatGroup> groupInfos) {
                                return groupInfos.size() > 0;
                            }
                        })
                        .map(new Func1<RealmResults<ChatGroup>, ChatGroup>() {
                            @Override
                            public ChatGroup call(RealmResults<ChatGroup> groupInfos) {
                                return groupInfos.first();
                            }
                        })
                        .subscribe(new Action1<ChatGroup>() {
                            @Override
                            public void call(ChatGroup result) {
                                Timber.d("loadGroupDetail targetId = %1$s groupName = %2$s",
                                        emGroupId, result.getGroupName());
                                groupDetail = result;
                                nickname = groupDetail.getGroupName();
                                updateTitle();
                                messageAdapter.setCustomer(result);
                            }
                        })
        );
    }

    /**
     * Each change to the cached customer row updates the title. The server fetch is started
     * alongside, and its response is not read.
     */
    private void loadCustomerDetail(final String emUid) {
        addUserCancelableSubscriptions(
                getUserRealm().where(CustomerInfo.class)
                        .equalTo("emUid", emUid)
                        .findAllAsync()
                        .asObservable()
                        .filter(new Func1<RealmResults<CustomerInfo>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<CustomerInfo> customerInfos) {
                                return customerInfos.size() > 0;
                            }
                        })
                        .map(new Func1<RealmResults<CustomerInfo>, CustomerInfo>() {
                            @Override
                            public CustomerInfo call(RealmResults<CustomerInfo> customerInfos) {
                                return customerInfos.first();
                            }
                        })
                        .subscribe(new Action1<CustomerInfo>() {
                            @Override
                            public void call(CustomerInfo customerInfo) {
                                Timber.d("loadCustomerDetail targetId = %1$s name = %2$s", emUid, customerInfo.getDisplayName());
                                customerDetail = customerInfo;
                                nickname = customerDetail.getDisplayName();
                                updateTitle();
                            }
                        })
        );
        fetchCustomerDetail(emUid);
    }

    /**
     * Sends the parsed user id. Only errors are logged.
     */
    private void fetchCustomerDetail(String emUid) {
        addUserCancelableSubscriptions(
                getDataRepository().fetchCustomerDetail(EMClientHelper.parseLqUserId(emUid))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onNext(Response2<Boolean> response2) {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.e(throwable, "fetchCustomerDetail onError = %1$s", throwable.getLocalizedMessage());
                            }
                        })
        );
    }

    /**
     * Caches the account row, whose presence decides between opening the profile directly and
     * fetching first. Its name goes to the title and the menu. The detail fetch afterwards passes
     * false, so it opens nothing.
     */
    private void loadOfficialAccountDetail(final String emUid) {
        addUserCancelableSubscriptions(
                getUserRealm().where(Conversation.class)
                        .equalTo("emUid", emUid)
                        .findAllAsync()
                        .asObservable()
                        .filter(new Func1<RealmResults<Conversation>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<Conversation> offcalAccounts) {
                                return offcalAccounts.size() > 0;
                            }
                        })
                        .map(new Func1<RealmResults<Conversation>, Conversation>() {
                            @Override
                            public Conversation call(RealmResults<Conversation> offcalAccounts) {
                                return offcalAccounts.first();
                            }
                        })
                        .subscribe(new Action1<Conversation>() {
                            @Override
                            public void call(Conversation conversation) {
                                Timber.d("loadOfficialAccountDetail name = %1$s", conversation.realmGet$name());
                                officialAccount = conversation;
                                nickname = officialAccount.realmGet$name();
                                mOfficialAccountsMenu.setNickName(nickname);
                                updateTitle();
                            }
                        })
        );
        fetchOfficialAccountDetail(EMClientHelper.parseAppUserId(emUid), false);
    }

    private void sendImageMessage(String filePath) {
        // The false argument and the file path are passed straight to the SDK builder, and
        // sendMessage then adds the shared attributes.
        EMMessage sendImage = EMMessage.createImageSendMessage(filePath, false, targetId);
        sendMessage(sendImage);
    }

    private void openBusinessmanProfile(String emUid) {
        // The settings screen takes the numeric id parsed from the SDK id.
        startActivity(ActivityIntents.b2bConversationSettingIntent(EMClientHelper.parseLqUserId(emUid)));
    }

    private String parseMentionIds(String content) {
        List<String> mentionNames = new ArrayList<>();
        List<String> mentionEmUserIds = new ArrayList<>();
        Matcher atMatcher = mentionPattern.matcher(content);
        while (atMatcher.find()) {
            mentionNames.add(atMatcher.group());
        }
        Iterator<String> nameIt = mentionNames.iterator();
        // Resolved names are removed, so only unknown names reach the database query.
        while (nameIt.hasNext()) {
            String mentionName = nameIt.next();
            if (mentionMap.containsKey(mentionName)) {
                mentionEmUserIds.add(mentionMap.get(mentionName));
                nameIt.remove();
            }
        }

        if (!mentionNames.isEmpty()) {
            // Members found here are also added to mentionMap, so later messages resolve them
            // without querying again. Names with no matching member are dropped.
            RealmResults<GroupMember> groupMembers = getUserRealm().where(GroupMember.class)
                    .equalTo("emGroupId", targetId)
                    .in("userName", mentionNames.toArray(new String[1]))
                    .notEqualTo("mUserId", AppPreferences.getInstance().getCurrentLoginUid())
                    .findAll();
            for (GroupMember groupMember : groupMembers) {
                mentionEmUserIds.add(groupMember.getEmUserId());
                mentionMap.put(groupMember.getUserName(), groupMember.getEmUserId());
            }
        }
        return mentionEmUserIds.isEmpty() ? null : TextUtils.join(",", mentionEmUserIds);
    }

    private void openUserProfile(String userEmId) {
        // Opens the businessman profile for the numeric id parsed from the SDK id.
        startActivity(ActivityIntents.businessmanProfileIntent(EMClientHelper.parseLqUserId(userEmId)));
    }

    private void openCustomerProfile(String emUid) {
        // Opens the customer profile for the numeric id parsed from the SDK id.
        startActivity(ActivityIntents.customerProfileIntent(getActivity(), EMClientHelper.parseLqUserId(emUid)));
    }

    @Override
    public void onLinkClick(View view, String title, String url) {
        openUrl(url, title, true);
    }

    @Override
    public void onMessageClick(EMMessage message) {
        // Type 3 ignores the click. Own messages open the user's profile, and others open a
        // profile by chat type. Type 4 has no case, so nothing happens.
        if (3 == chatType) return;
        String from = message.getFrom();
        if (from.equals(EMClient.getInstance().getCurrentUser())) {
            openUserProfile(from);
        } else {
            switch (chatType) {
                case 0:
                    openCustomerProfile(from);
                    break;

                case 1:

                    openUserProfile(from);
                    break;

                case 2:
                    openOfficialAccountOrDetail();
                    break;
            }
        }
    }

    @Override
    public void onAvatarClick(EMMessage message, View view) {
        // Image messages open the preview. Text messages go through the bubble handler, and other
        // message types are ignored.
        switch (message.getType()) {
            case IMAGE:
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_picture);
                if (imageView != null) {
                    showImagePreview(message, imageView);
                }
                break;
            case TXT:
                onMessageBubbleClick(message, view);
                break;
        }
    }

    @Override
    public void onRandomRewardsClick(EMMessage message, String orderId) {
        // A push alias is recorded before the daily reward check runs.
        setPushAlias("点击随机奖励");
        checkRandomRewardOrder(orderId, message.getMsgId(), true);
    }

    @Override
    protected void onUserInfoChanged(UserInfo3 userInfo) {
        super.onUserInfoChanged(userInfo);
        // Redraws every row so the messages pick up the changed user info.
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHandleOrderClick(EMMessage msg, String orderId) {
        // A push alias is recorded before the order-handling check runs (daily false).
        setPushAlias("点击完善订单内容");
        checkRandomRewardOrder(orderId, msg.getMsgId(), false);
    }

    @Override
    public boolean onMessageLongClick(EMMessage message) {
        boolean callDispatch = false;
        // Only received messages in group chats react: the sender is inserted as a mention, using
        // the nickname attribute or else the sender id. The return value reports whether the
        // long-click was used.
        if (chatType == 1 && EMMessage.Direct.RECEIVE == message.direct()) {
            insertMention(message.getStringAttribute("nickname", message.getFrom()),
                    message.getFrom());
            callDispatch = true;
        }
        return callDispatch;
    }

    @Override
    public boolean onAvatarLongClick(final EMMessage message, View view) {
        switch (message.getType()) {
            case TXT:
                // A missing msg_type counts as "txt", so only plain text gets the copy popup. The
                // method returns true for every message type.
                String msgType = message.getStringAttribute("msg_type", "txt");
                if (msgType.equals("txt")) {
                    PopupMenu popup = new PopupMenu(this, view, Gravity.CENTER);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.popup_menu_copy, popup.getMenu());
                    popup.setGravity(Gravity.CENTER);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The body is read when the menu item is tapped, not when the popup is
                            // built.
                            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                            String thatText = txtBody.getMessage();
                            ClipData copyClip = ClipData.newPlainText(null, thatText);
                            clipboardManager.setPrimaryClip(copyClip);
                            return true;
                        }
                    });
                    popup.show();
                }
                break;
        }
        return true;
    }

    @Override
    public void onResendMessage(EMMessage message) {
        // Messages marked by the blacklist path have no resend option, so they are not resent
        // while shielding applies.
        boolean isBlockMessage = message.getBooleanAttribute(
                "is_block_msg", false);
        if (!isBlockMessage) {
            final EMMessage resendMessage = message;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.title_dialog_resend);
            builder.setMessage(R.string.msg_confim_resend_message);
            builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    resendMessage(resendMessage);
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, null);
            builder.show();
        }
    }

    @Override
    public void onTplUrlClick(EMMessage message, String givenUrl) {
        Timber.d("onTplAdItemClick url = %1$s", givenUrl);
        openUrl(givenUrl, "", true);
    }

    @Override
    public void onRefresh() {
        loadMoreMessages();
    }

    public void sendText(String content) {
        EMMessage sendMsg = EMMessage.createTxtSendMessage(content, targetId);
        sendMsg.setAttribute("msg_type", "txt");
        // 如果是群聊，设置被@列表
        if (chatType == 1) {
            String remindEId = parseMentionIds(content);
            if (!TextUtils.isEmpty(remindEId)) {
                sendMsg.setAttribute("remindEId", remindEId);
            }
        }
        sendMessage(sendMsg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Codes: 1 goods, 5 group member, 2 camera, 3 picked
        // photos, 4 a toast.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        ArrayList<GoodItem> selectedGoodInfos =
                                data.getParcelableArrayListExtra("SELECTED_GOOD_INFOS");
                        if (selectedGoodInfos != null && selectedGoodInfos.size() > 0) {
                            // Only the first selected good is sent, even when several are
                            // returned.
                            sendGoodsMessage(selectedGoodInfos.get(0));
                        }
                    }
                    break;

                case 5:
                    if (data != null) {
                        String emUserId = data.getStringExtra("em_uid");
                        GroupMember groupMember = getUserRealm().where(GroupMember.class)
                                .equalTo("emUserId", emUserId)
                                .findFirst();
                        EditText editText = mChatMenu.getInputMenu().getEdtMessage();
                        // 删除触发选择成员时输入的@
                        int length = editText.getText().toString().length();
                        // Removes the final character of the input, not the character at the
                        // cursor. The mention is then inserted at the cursor and the keyboard is
                        // forced open.
                        editText.getEditableText().replace(length - 1, length, "");
                        insertMention(groupMember.getUserName(), groupMember.getEmUserId());
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        );
                        mChatMenu.getInputMenu().showKeyboard();
                    }
                    break;

                case 2:
                    // The camera result is read from photoPicker's current path, not from data. An
                    // empty path sends nothing.
                    String path = photoPicker.getCurrentPhotoPath();
                    if (!TextUtils.isEmpty(path)) {
                        sendImageMessage(path);
                    }
                    break;

                case 3:
                    if (data != null) {
                        ArrayList<String> imgUris = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (imgUris != null && imgUris.size() > 0) {
                            // Each picked photo is sent as its own image message, in the order
                            // returned.
                            for (String img : imgUris) {
                                sendImageMessage(img);
                            }
                        }
                    }
                    break;

                case 4:
                    showShortToast("红包发送成功");
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In group chats, a showing password popup is closed first and the back press ends there.
        if (1 == chatType) {
            if (!dismissRedPacketPopup()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.e("onConfigurationChanged");
        // The list jumps back to the newest message after a rotation or another configuration
        // change.
        scrollToLatestMessage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the binding must exist before readConversationTarget, because a failed
        // target only finishes and shows toasts. On success, the red-packet action of the launch
        // intent is handled once setup is complete.
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        if (readConversationTarget()) {
            initConversation();
            initView();
            handleRedPacketIntent(getIntent());
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_conversation, menu);
        // Every menu entry is inflated here, and onPrepareOptionsMenu decides which one is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The group listener and popup are cleared only for type 1, the only type that registers
        // or shows them. Detaching the adapter releases it from the list.
        super.onDestroy();
        if (1 == chatType) {
            EMClient.getInstance().groupManager().removeGroupChangeListener(groupHandler);
            dismissRedPacketPopup();
        }
        mRvMessages.setAdapter(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.e("onNewIntent");
        String emId = intent.getStringExtra("TARGET_ID");
        // The same target keeps this screen and handles a possible red-packet action. Another
        // target starts a fresh conversation screen with the same extras, without animation, and
        // closes this one.
        if (targetId.equals(emId)) {
            setIntent(intent);
            handleRedPacketIntent(intent);
        } else {
            overridePendingTransition(0, 0);
            startActivity(ActivityIntents.conversationWithTargetIntent(emId).putExtras(intent.getExtras()));
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Each profile entry records a push alias string, then opens the screen for its type. Home
        // closes the chat, and other ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_group_profile:         //进入群聊设置
                setPushAlias("点击商会设置");
                startActivity(ActivityIntents.groupProfileIntent(this, targetId));
                break;

            case R.id.action_person_profile:         //进入用户
                setPushAlias("点击顾客设置");
                openCustomerProfile(targetId);
                break;

            case R.id.action_official_account_profile:      // 进入公众号
                setPushAlias("点击公众号设置");
                openOfficialAccountOrDetail();
                break;

            case R.id.action_businessman_profile:
                setPushAlias("点击商家对话设置");
                openBusinessmanProfile(targetId);
                break;

            case android.R.id.home:
                finish();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listening stops while the screen is in the background, so messages received then do not
        // trigger a scroll until the redraw in onResume.
        chatManager.removeMessageListener(messageHandler);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The entries are inflated hidden; only the one matching the chat type is made visible.
        // Other types show none.
        switch (chatType) {
            case 1:
                MenuItem groupProfileItem = menu.findItem(R.id.action_group_profile);
                groupProfileItem.setVisible(true);
                break;

            case 0:     //设置进入用户按钮可见
                MenuItem customerItem = menu.findItem(R.id.action_person_profile);
                customerItem.setVisible(true);
                break;

            case 2:
                MenuItem officialMenuItem = menu.findItem(R.id.action_official_account_profile);
                officialMenuItem.setVisible(true);
                break;

            case 4:
                MenuItem businessmanMenuItem = menu.findItem(R.id.action_businessman_profile);
                businessmanMenuItem.setVisible(true);
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The redraw picks up changes made while paused, and registration resumes live updates.
        refreshMessages();
        chatManager.addMessageListener(messageHandler);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Messages are marked read on both start and stop, and every notification of the app is
        // cancelled, not only this chat's.
        markAllMessagesRead();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        markAllMessagesRead();
    }

    /**
     * Redraws the whole list and jumps to the last item. An empty adapter only redraws, because
     * there is no position to scroll to.
     */
    private Runnable scrollToLatestRunnable = new Runnable() {
        @Override
        public void run() {
            conversation.getAllMessages();
            messageAdapter.notifyDataSetChanged();
            if (messageAdapter.getItemCount() > 0) {
                layoutManager.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        }
    };

    /**
     * Redraws without changing the scroll position, for status changes such as read or delivered.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            conversation.getAllMessages();
            messageAdapter.notifyDataSetChanged();
        }
    };

    /**
     * SDK message callbacks. Every UI update goes through refreshMessages or
     * scrollToLatestMessage, so it runs on the weak handler.
     */
    private class MessageHandler extends MessageEventListener {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Timber.d("onMessageReceived message count = %1$d", messages.size());

            int matchCount = 0;
            for (EMMessage message : messages) {
                String username = null;
                // Group and chat-room messages are keyed by their recipient (the group id), and
                // single chats by their sender. The resulting key is compared with targetId.
                if (message.getChatType() == EMMessage.ChatType.GroupChat ||
                        message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    username = message.getTo();
                } else {
                    username = message.getFrom();
                }
                // 如果是当前会话的消息，刷新聊天页面
                if (username.equals(targetId)) {
                    // Messages for this chat are marked read at once. Messages for other chats are
                    // passed to the notify helper.
                    conversation.markMessageAsRead(message.getMsgId());
                    matchCount++;
                } else {
                    // 如果消息不是和当前聊天ID的消息
                    EMClientHelper.getInstance().getPrintHelper().notifyMessage(message);
                }
            }

            // The list only jumps when at least one message belongs to this chat.
            if (matchCount > 0) {
                Timber.d("onMessageReceived current conversation new message count = %1$d", matchCount);
                scrollToLatestMessage();
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            Timber.d("onMessageRead");
            // Read, delivered and changed events only redraw, keeping the scroll position.
            refreshMessages();
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            Timber.d("onMessageDeliveryAckReceived");
            refreshMessages();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            Timber.d("onMessageChanged");
            refreshMessages();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> message) {
            Timber.d("onCmdMessageReceived");
            // A command message also redraws the list and jumps to the newest message.
            scrollToLatestMessage();
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }
    }

    /**
     * Group callbacks are posted onto the weak handler, and the screen closes only when the
     * event's group id matches targetId.
     */
    private class GroupChangeHandler extends GroupChangeLogger {

        @Override
        public void onGroupDestroyed(final String emGroupId, final String groupName) {
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A destroyed group shows a long toast with its name and closes the chat.
                    if (emGroupId.equals(targetId)) {
                        Toast.makeText(getActivity(),
                                getString(R.string.fmt_the_current_group_was_destroyed, groupName),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            });
        }

        @Override
        public void onUserRemoved(final String emGroupId, final String groupName) {
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Being removed from this group shows a long toast with the group name and
                    // closes the chat.
                    if (emGroupId.equals(targetId)) {
                        Toast.makeText(getActivity(),
                                getString(R.string.fmt_you_are_remove_from_group, groupName),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            });
        }
    }
}
