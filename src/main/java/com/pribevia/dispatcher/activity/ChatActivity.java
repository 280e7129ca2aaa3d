/*
 * Runs one chat screen on the chat SDK for a single customer, a group or an official account;
 * handleIntent picks the kind from the launching intent and stores it in chatType. onCreate builds
 * the views, then handleIntent loads the conversation and sets up the input and menus. onStart and
 * onStop attach and detach the SDK message listener, so incoming messages update this screen only
 * while it is visible; messages for other conversations go to the notifier. Every outgoing message
 * passes through sendMessage, which adds store and group attributes before handing it on. Red
 * packets and order binding run as server requests whose callbacks update one shared dialog and
 * write attributes back into stored messages, with mBindedGoodsMessageId, that dialog and the
 * per-user draft preferences shared across these paths.
 */
package com.pribevia.dispatcher.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.a.p;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseEmojicon;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.utils.EaseImageUtils;
import com.easemob.easeui.widget.EaseAlertDialog;
import com.easemob.easeui.widget.EaseChatExtendMenu;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseChatPrimaryMenu;
import com.easemob.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.AppSession;
import com.pribevia.dispatcher.CrashReporter;
import com.pribevia.dispatcher.GBLApplication;
import com.pribevia.dispatcher.IdentityManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.Analytics;
import com.pribevia.dispatcher.callback.ChatRowActionCallback;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Group;
import com.pribevia.dispatcher.db.GroupMember;
import com.pribevia.dispatcher.db.GroupMemberDao;
import com.pribevia.dispatcher.db.GroupNotice;
import com.pribevia.dispatcher.db.GroupNoticeDao;
import com.pribevia.dispatcher.db.GroupsDao;
import com.pribevia.dispatcher.db.RedpacketKeywordGroup;
import com.pribevia.dispatcher.db.RedpacketRainEmoticon;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.dialog.RedEnvelopeDialog;
import com.pribevia.dispatcher.entity.CouponsEntity;
import com.pribevia.dispatcher.listener.GroupChangeListenerAdapter;
import com.pribevia.dispatcher.listener.MessageListenerAdapter;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.CashCouponRequest;
import com.pribevia.dispatcher.net.pojo.request.FetchGroupRequest;
import com.pribevia.dispatcher.net.pojo.request.OpenRedEnvelopeRequest;
import com.pribevia.dispatcher.net.pojo.request.OrderDetailRequest;
import com.pribevia.dispatcher.net.pojo.request.RandomRewardRequest;
import com.pribevia.dispatcher.net.pojo.request.RedEnvelopeStatusRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.BindGoods;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.net.pojo.response.GoodsDetailTracker;
import com.pribevia.dispatcher.net.pojo.response.GroupInfo;
import com.pribevia.dispatcher.net.pojo.response.Order;
import com.pribevia.dispatcher.net.pojo.response.OrderGoodItem;
import com.pribevia.dispatcher.net.pojo.response.OrderTag;
import com.pribevia.dispatcher.net.pojo.response.RedEnvelopeResult;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.task.FetchEmGroupTask;
import com.pribevia.dispatcher.util.CustomerLookup;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.util.LogUtil;
import com.pribevia.dispatcher.util.RedpacketRainHelper;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.util.ToastUtils;
import com.pribevia.dispatcher.util.WeakHandler;
import com.pribevia.dispatcher.widget.ChatMessageList;
import com.pribevia.dispatcher.widget.ChatTagsView;
import com.pribevia.dispatcher.widget.OfficialAccountsMenu;
import com.pribevia.dispatcher.wxapi.OrderDetailActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the chat screen and also serves as the pull-to-refresh listener; onRefresh pages older
 * messages from the local database.
 */
public class ChatActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Reserved chat targets that setupView compares against. All three hide the input menu and the
     * detail icon, and RECEIPT_NOTIFICATION also loads the official-account menu with id "1".
     */
    public static final String NEW_BUSINESS_OPPORTUNITY = "lq_1";
    public static final String BUSINESS_LITTLE_HELPER = "lq_2";
    public static final String RECEIPT_NOTIFICATION = "lq_3";
    /**
     * Request codes passed to startActivityForResult and dispatched in onActivityResult. Each must
     * stay distinct from the others, including RC_BIND_ORDER_GOOGS (22), or a result would be
     * routed to the wrong branch.
     */
    protected static final int REQUEST_CODE_GOOD = 1;
    protected static final String TAG = ChatActivity.class.getSimpleName();
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int REQUEST_CODE_RED_ENVELOPE = 4;
    protected static final int REQUEST_PICK_REMIND_USER = 5;
    protected static final int REQUEST_CODE_COUPON = 6;
    /**
     * Bundle key under which onSaveInstanceState stores mBindedGoodsMessageId, so that onCreate
     * can restore it if the activity is recreated while a bind or tag screen started for result is
     * in front.
     */
    private static final String STATE_BIND_GOODS_MSG_ID = "STATE_BIND_GOODS_MSG_ID";
    /**
     * Ids of the extend menu items. initializeExtendMenuItems registers them and
     * ExtendMenuItemClickListener switches on them; the red-envelope item is added only in group
     * chats.
     */
    static final int ITEM_PICTURE = 2;
    static final int ITEM_GOOD = 3;
    static final int ITEM_RED_ENVELOPE = 4;
    static final int ITEM_COUPON = 5;
    static final int ITEM_TAKE_PICTURE = 1;
    public static final int RC_BIND_ORDER_GOOGS = 22;

    /**
     * Kind of conversation. handleIntent reads it from the chatType extra (default 1) and forces 4
     * for official accounts. sendMessage maps 2 to a group chat and 3 to a chat room, and many
     * branches in this class test the value.
     */
    private int chatType;
    protected EaseChatInputMenu inputMenu;
    private ClipboardManager clipboard;
    private View mLongClickChatMenuView;
    private ChatTagsView mChatTagsView;
    /**
     * Id of the stored message that order goods or customer tags are later written into. It is set
     * before the tag, reward or bind screens open, and is read back by onActivityResult and by the
     * tags broadcast in mBroadcastReceiver.
     */
    private String mBindedGoodsMessageId;
    /**
     * Id of the message whose password popup is showing. showPassWordDialog compares against it,
     * so a second tap on the same packet does not rebuild the popup.
     */
    private String msgId;
    private PopupWindow popupWindow;
    private Handler handler = new Handler();
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Paging flags for onRefresh. haveMoreData turns false once a page returns fewer than pagesize
     * messages; after that, a pull only shows a toast.
     */
    private boolean isloading;
    private boolean haveMoreData = true;
    protected ChatMessageList messageList;
    /**
     * Number of messages loaded per page, both when the conversation first opens and on each
     * pull-to-refresh.
     */
    private int pagesize = 20;
    protected EaseVoiceRecorderView voiceRecorderView;
    /**
     * Handle of the group-detail request from getGroupDetail. The loading dialog's cancel listener
     * calls a(true) on it and clears it.
     */
    private p mRequest;
    private ProgressDialog mLoadGroupDialog;
    private ProgressDialog mLoadEmGroupDialog;
    /**
     * Background fetch of the SDK group, started by getEMGroup when the group is not cached. It is
     * cleared when it finishes and cancelled on dialog cancel or in onDestroy.
     */
    private AsyncTask fetchEmGroupTask;

    /**
     * Handle shared by checkOrderDetailBindGood and getOrderDetail. Each stores its latest request
     * here and clears it in its callback, so the cancel listener acts on whichever request started
     * last.
     */
    private p mGetOrderDetailRequest;
    private p mGetRecNotifiMenuRequest;
    /**
     * Handles of the rain red-packet status and open requests. onDestroy calls a(true) on each one
     * still set and then clears it.
     */
    private p mGetRedEnvelopeRainStateRequest;
    private p mOpenRedEnvelopeRainRequest;
    private UserInfo mUser;
    /**
     * Per-user preferences from GBLApplication.getPreferencesById. They hold input drafts keyed by
     * chat target and the remind_me_group string set.
     */
    private SharedPreferences mUserPreferences;
    /**
     * Newest notice for this group, shown in the banner by setupGroupNoticeView. It is reloaded
     * when the group-notice broadcast names this group.
     */
    private GroupNotice mGroupNotice;
    private RelativeLayout view_group_notice;
    private TextView tv_group_notice;
    private String mTitle;
    private String mNickname;
    private String mAvatar;
    private File cameraFile;
    private OfficialAccountsMenu mOfficialAccountsMenu;
    /**
     * Items for the input menu's extend area. initializeExtendMenuItems fills the list before
     * setupView calls registerExtendMenuItem.
     */
    private List<ExtendMenuItem> mExtendMenuItems;
    private PopupWindow menuPopupWindow;
    /**
     * Local database row for this group. handleIntent loads it, or getGroupDetail fetches it when
     * it is missing; sendMessage reads its icon when present.
     */
    private Group mGroups;
    private WeakHandler<ChatActivity> mWeakHandler;
    /**
     * Maps mention nicknames inserted by insertRemindName to chat user ids, so getEmUserIds can
     * resolve them without a database query. Entries accumulate for the life of the activity.
     */
    private Map<String, String> sEMUserIdMap = new HashMap<>();
    private RelativeLayout layoutChatList;
    private RedpacketRainHelper mRedpacketRainUtil;
    /**
     * Keyword groups that can start a red-packet rain. They are loaded from the database in
     * onCreate and reloaded when the keyword-fetch broadcast arrives.
     */
    private List<RedpacketKeywordGroup> mRedpacketRainEmotions;
    /**
     * Single red-envelope dialog shared by every red-packet flow. Each status check replaces it,
     * and the open callbacks update whichever instance is current, so a status check must come
     * before an open.
     */
    private RedEnvelopeDialog mGetRedEnvelopeDialog;
    private EMConversation mConversation;
    private EMGroup mEMGroup;
    private EMChatManager mEMChatManager;
    /**
     * Chat user or group id of the open conversation, taken from the userId extra. It keys the
     * conversation, drafts, notices, group lookups and outgoing messages.
     */
    private String chatTarget;
    int mMenuTabTextSize;
    /**
     * Added in handleIntent for group chats and removed in onDestroy under the same chatType test.
     */
    private GroupRemoveListener groupRemoveListener = new GroupRemoveListener();
    /**
     * Starts with the group-notice action only. onCreate adds the keyword, tags and
     * official-message actions before registering mBroadcastReceiver.
     */
    private IntentFilter mIntentFilter = new IntentFilter("action_group_notice_change");

    /**
     * Attached in onStart and removed in onStop, so it acts only while the screen is visible.
     */
    EMMessageListener mMessageListener = new MessageListenerAdapter() {
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Each command message is dispatched by its action string. Only update_group_name
                // is handled, and only when this screen is a group chat.
                switch (((EMCmdMessageBody) message.getBody()).action()) {
                    case "update_group_name":
                        if (chatType == 2) {
                            String groupId = message.getStringAttribute("group_id", "");
                            final String groupName = message.getStringAttribute("groupname", "");
                            // The title changes only when the command names this group, but the
                            // group below is refetched from the server for any renamed group.
                            if (groupId.equals(chatTarget)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setNavigationTitle(groupName);
                                    }
                                });
                            }
                            // getGroupFromServer runs on a new thread and its result replaces
                            // mEMGroup. A HyphenateException is printed and leaves the previous
                            // group in place.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mEMGroup = EMClient.getInstance().groupManager().getGroupFromServer(chatTarget);
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Single chats are keyed by the sender; group and chat-room messages are keyed by
                // the recipient group, matching how chatTarget names the conversation.
                String conversationId = message.getChatType() != EMMessage.ChatType.GroupChat
                        && message.getChatType() != EMMessage.ChatType.ChatRoom ? message.getFrom() : message.getTo();
                if (conversationId.equals(chatTarget)) {
                    // Group titles are re-read from the SDK group. Single-chat titles come from
                    // the sender's nickname attribute, and an empty nickname keeps the old title.
                    if (mConversation.isGroup()) {
                        EMGroup group = EMClient.getInstance().groupManager().getGroup(chatTarget);
                        if (group != null) {
                            mTitle = group.getGroupName();
                        }
                    } else {
                        String nickname = message.getStringAttribute("nickname", "");
                        if (!TextUtils.isEmpty(nickname)) {
                            mNickname = nickname;
                            mTitle = nickname;
                        }
                    }
                    Log.d(TAG, "title=" + mTitle);
                    // Only plain txt messages in groups or chat rooms that are not password
                    // packets (red_packet_type 3) can start a rain.
                    if ((message.getChatType() == EMMessage.ChatType.GroupChat
                            || message.getChatType() == EMMessage.ChatType.ChatRoom)
                            && !message.getStringAttribute("red_packet_type", "-1").equals("3")
                            && message.getStringAttribute("msg_type", "").equals("txt")) {
                        String text = ((EMTextMessageBody) message.getBody()).getMessage();
                        // Text that is not a red packet password may start a red packet rain
                        if (CustomerLookup.findPasswordRedPacket(ChatActivity.this, text, getToChatUsername()) == null) {
                            // Collects every unexpired emoticon from every keyword group whose
                            // keyword equals the whole text. For example, two matching groups that
                            // each hold one live and one expired emoticon yield two emoticons; an
                            // empty result starts nothing.
                            List<RedpacketRainEmoticon> rainEmoticons = new ArrayList<>();
                            int groupCount = mRedpacketRainEmotions.size();
                            for (int i = 0; i < groupCount; i++) {
                                if (text.equals(mRedpacketRainEmotions.get(i).getKeyword())) {
                                    List<RedpacketRainEmoticon> emoticons = mRedpacketRainEmotions.get(i).getEmoticons();
                                    int emoticonCount = emoticons.size();
                                    for (int j = 0; j < emoticonCount; j++) {
                                        if (emoticons.get(j).getExpireTime() > System.currentTimeMillis()) {
                                            rainEmoticons.add(emoticons.get(j));
                                        }
                                    }
                                }
                            }
                            if (rainEmoticons.size() > 0) {
                                mRedpacketRainUtil.startRain(rainEmoticons);
                            }
                        }
                    }
                    // Title and list updates are posted with runOnUiThread. The loop then
                    // continues, so messages of this conversation never reach the notifier.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setNavigationTitle(mTitle);
                            messageList.refresh();
                        }
                    });
                    continue;
                }
                // Messages of other conversations only raise a notification
                EaseUI.getInstance().getNotifier().onNewMsg(message);
            }
        }
    };

    /**
     * Serves both the reward button (isReward true) and the complete-order button. It fetches the
     * order's tags; if there are any, it publishes them with sendTagToReceiveMessage so
     * mBroadcastReceiver writes them into the message named by mBindedGoodsMessageId, then opens
     * the order detail. With no tags it opens either the reward web page or the tag selection
     * screen, both for result under RC_BIND_ORDER_GOOGS. orderId is parsed with Integer.valueOf.
     */
    private void checkOrderDetailBindGood(final EMMessage message, final String orderId, final boolean isReward) {

        RandomRewardRequest request = new RandomRewardRequest();
        request.setOrderId(Integer.valueOf(orderId));
        // The loading dialog is cancelable; cancelling it calls a(true) on the pending handle and
        // clears the handle.
        final LoadingDialog loadingDialog = this.showLoadingDialog("正在获取数据...", true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mGetOrderDetailRequest != null) {
                    mGetOrderDetailRequest.a(true);
                    mGetOrderDetailRequest = null;
                }
            }
        });

        mGetOrderDetailRequest = ApiClient2.getOrderTags(this.getApplicationContext(), request,
                new ResponseCallback() {
                    @Override
                    public void onResult(boolean success, Context context, ApiResponse2 response, String message1) {
                        loadingDialog.dismiss();
                        mGetOrderDetailRequest = null;
                        if (success) {
                            final List<OrderTag> tags = response.parseList(OrderTag.class);
                            final ArrayList<String> tagNames = new ArrayList<String>();
                            if (tags != null && tags.size() > 0) {
                                for (OrderTag tag : tags) {
                                    tagNames.add(tag.getTagName());
                                }

                                if (isReward) {
                                    // The message id is recorded before the tags broadcast so the
                                    // receiver knows which message to update. The get_reward
                                    // attribute is also set on the message.
                                    mBindedGoodsMessageId = message.getMsgId();
                                    message.setAttribute("get_reward", true);
                                    toast("您的红包已经有人代领了哦！");
                                }

                                sendTagToReceiveMessage(tagNames);
                                goToOrderDetail(orderId);
                            } else {
                                if (isReward) {
                                    mBindedGoodsMessageId = message.getMsgId();

                                    String shopId = message.getStringAttribute("ad_owner_id", "");
                                    Intent intent = new Intent(ChatActivity.this, WebViewActivity.class);
                                    // The reward page gets the order id, bound message id, chat
                                    // target and ad owner id. Its result comes back to
                                    // onActivityResult under RC_BIND_ORDER_GOOGS.
                                    String url = String.format(Locale.CHINA, "https://b.merchant.example/index.php/Mall/OrderMsg/randomReward/order_id/%1s/msg_id/%2s/chat_target/%3s/ad_owner_id/%4s", orderId, mBindedGoodsMessageId, chatTarget, shopId);
                                    intent.putExtra("title", "领红包");
                                    intent.putExtra("url", url);
                                    startActivityForResult(intent, RC_BIND_ORDER_GOOGS);

                                } else {
                                    // The buyer_id attribute is parsed to a long for the tag
                                    // selection screen.
                                    String buyerUidStr = message.getStringAttribute("buyer_id", "");
                                    Long buyerUid = Long.parseLong(buyerUidStr);
                                    goToTagsSelectActivity(orderId, buyerUid);
                                }
                            }
                        } else {
                            toast(message1);
                        }
                    }
                });
    }

    /**
     * Registered in onCreate with mIntentFilter and unregistered in onDestroy. Each action
     * refreshes a different part of the screen.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case "action_group_notice_change":
                    String groupId = intent.getStringExtra("extra_hx_group_id");
                    // The comparison is made on chatTarget, so a missing extra (a null groupId)
                    // just makes it false.
                    if (chatTarget.equals(groupId)) {
                        mGroupNotice = getNewestGroupNotice(chatTarget);
                        setupGroupNoticeView();
                    }
                    break;
                case "action_update_money_received_tags":
                    // Stores the tags on the bound message as a JSON array of tag_name objects,
                    // persists it with updateMessage and redraws the list. For example, tags A and
                    // B become [{tag_name:A},{tag_name:B}]. Nothing happens when no message is
                    // bound or the conversation no longer has it.
                    ArrayList<String> selectedTags = intent.getStringArrayListExtra("customer_seleted_tags_list");
                    if (!TextUtils.isEmpty(mBindedGoodsMessageId)) {
                        EMMessage message = mConversation.getMessage(mBindedGoodsMessageId, true);
                        if (message != null) {
                            try {
                                JSONArray jsonArray = new JSONArray();
                                for (String tag :
                                        selectedTags) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("tag_name", tag);
                                    jsonArray.put(jsonObject);
                                }

                                message.setAttribute("customer_selected_tags", jsonArray);
                                mEMChatManager.updateMessage(message);
                                messageList.refresh();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case "action_receive_official_msg":
                    messageList.refresh();
                    break;
                case "com.pribevia.dispatcher.action.FETCH_REDPACKET_RAIN_KEYWORD":
                    // Reloads the rain keywords, so texts received after the fetch match the new
                    // list.
                    mRedpacketRainEmotions = DatabaseManager.getInstance().getRedpacketKeywordGroups();
                    break;
            }
        }
    };

    /**
     * Status check for a password packet. Status 0 means the packet can still be claimed, so the
     * password popup is shown and the claim happens later, when that password is sent. Statuses 1
     * and 2 show an ended or an expired dialog. Any non-zero status records the message id in the
     * local opened-packet store.
     */
    private void checkPasswrodEnvelopeState(final EMMessage message) {
        final String envelopeNo = message.getStringAttribute("red_envelope_no", "");
        final String description = message.getStringAttribute("description_text", "");
        final int packetType = Integer.parseInt(message.getStringAttribute("red_packet_type", "-1"));
        final String storeName = message.getStringAttribute("store_name", "");
        final String shopAvator = message.getStringAttribute("avator", "");
        final LoadingDialog loadingDialog = this.showLoadingDialog("正在加载...", true);
        RedEnvelopeStatusRequest request = new RedEnvelopeStatusRequest();
        request.setEnvelopeNo(envelopeNo);
        request.setDescription(description);
        request.setPacketType(packetType);
        ApiClient.checkRedEnvelopeStatus(ChatActivity.this, request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String message1) {

                loadingDialog.dismiss();
                if (success) {
                    try {
                        JSONObject jsonObject = response.getData();
                        // The status arrives as a string and is converted with Integer.valueOf. A
                        // JSONException from a missing field is printed, and no dialog is shown.
                        int status = Integer.valueOf(jsonObject.getString("red_packet_status"));
                        // The dialog is created before the switch so that onOpen can call
                        // requestOpenRedEnvelope, which then updates this same instance.
                        mGetRedEnvelopeDialog = new RedEnvelopeDialog(ChatActivity.this, new RedEnvelopeDialog.ActionListener() {
                            @Override
                            public void onOpen() {
                                requestOpenRedEnvelope(envelopeNo, description, packetType, message);
                            }

                            @Override
                            public void onViewDetail() {
                                mGetRedEnvelopeDialog.dismissDialog();
                                CustomerLookup.openRedPacketDetail(ChatActivity.this, envelopeNo, packetType + "", chatTarget);
                            }
                        });
                        if (status != 0) {
                            DatabaseManager.getInstance().saveOpenedRedPacket(message.getMsgId());
                        }
                        switch (status) {
                            case 0:
                                showPassWordDialog(message);
                                break;
                            case 1:
                                mGetRedEnvelopeDialog.tipView.setVisibility(View.GONE);
                                mGetRedEnvelopeDialog.contentView.setText("手慢了，红包派完了");
                                mGetRedEnvelopeDialog.openView.setVisibility(View.GONE);
                                showRedPacketDialog(shopAvator, storeName);
                                break;
                            case 2:
                                mGetRedEnvelopeDialog.tipView.setVisibility(View.GONE);
                                mGetRedEnvelopeDialog.contentView.setText("红包已过期");
                                mGetRedEnvelopeDialog.openView.setVisibility(View.GONE);
                                showRedPacketDialog(shopAvator, storeName);
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(message1);
                }
            }
        });
    }

    /**
     * Runs when a red_envelope bubble is tapped. A message already flagged as claimed goes
     * straight to the packet detail. Otherwise type 1 runs the normal status check and type 3 the
     * password status check; any other type, including the -1 default, does nothing.
     */
    private void checkRedPacketStatus(EMMessage message, int packetType) {
        boolean isOpened = message.getBooleanAttribute("red_packet_is_succeed_get", false);
        String envelopeNo = message.getStringAttribute("red_envelope_no", "");
        if (isOpened) {
            CustomerLookup.openRedPacketDetail(this, envelopeNo, "" + packetType, chatTarget);
        } else {
            switch (packetType) {
                case 1:
                    checkRedEnvelopeState(message);
                    break;
                case 3:
                    checkPasswrodEnvelopeState(message);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Status check for an emoticon tapped during a rain. Unlike message packets it sends no
     * description. Status 3 records the envelope as opened locally and opens the detail page
     * without showing the dialog. The rain click listener calls it only when the envelope is not
     * already recorded as opened.
     */
    public void checkRedEnvelopeInRainState(final RedpacketRainEmoticon redpacketRainEmoticon) {
        final String envelopeNo = redpacketRainEmoticon.getEnvelopeNo();
        final int packetType = redpacketRainEmoticon.getPacketType();
        final String storeName = redpacketRainEmoticon.getStoreName();
        final String shopAvator = redpacketRainEmoticon.getAvatar();
        final String description = redpacketRainEmoticon.getDescription();
        final LoadingDialog loadingDialog = this.showLoadingDialog("正在加载...", true);
        RedEnvelopeStatusRequest request = new RedEnvelopeStatusRequest();
        request.setEnvelopeNo(envelopeNo);
        request.setPacketType(packetType);
        mGetRedEnvelopeRainStateRequest = ApiClient.checkRedEnvelopeStatus(ChatActivity.this, request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String message1) {

                loadingDialog.dismiss();
                // Cleared before the result is handled, so onDestroy skips a request that has
                // already answered.
                mGetRedEnvelopeRainStateRequest = null;
                if (success) {
                    try {
                        JSONObject jsonObject = response.getData();
                        int status = Integer.valueOf(jsonObject.getString("red_packet_status"));
                        mGetRedEnvelopeDialog = new RedEnvelopeDialog(ChatActivity.this, new RedEnvelopeDialog.ActionListener() {
                            @Override
                            public void onOpen() {
                                requestOpenRedEnvelopeInRain(envelopeNo, description, packetType, storeName, shopAvator);
                            }

                            @Override
                            public void onViewDetail() {
                                mGetRedEnvelopeDialog.dismissDialog();
                                CustomerLookup.openRedPacketDetail(ChatActivity.this, envelopeNo, packetType + "", chatTarget);
                            }
                        });
                        // Status 0 shows the random-amount tip with the description; 1 and 2 hide
                        // the tip and the open button and show an ended or expired text. All three
                        // fall through to showRedPacketDialog.
                        switch (status) {
                            case 0:
                                mGetRedEnvelopeDialog.tipView.setText("发了一个红包，金额随机");
                                mGetRedEnvelopeDialog.contentView.setText(description);
                                break;
                            case 1:
                                mGetRedEnvelopeDialog.tipView.setVisibility(View.GONE);
                                mGetRedEnvelopeDialog.contentView.setText("手慢了，红包派完了");
                                mGetRedEnvelopeDialog.openView.setVisibility(View.GONE);
                                break;
                            case 2:
                                mGetRedEnvelopeDialog.tipView.setVisibility(View.GONE);
                                mGetRedEnvelopeDialog.contentView.setText("红包已过期");
                                mGetRedEnvelopeDialog.openView.setVisibility(View.GONE);
                                break;
                            case 3:
                                if (!DatabaseManager.getInstance().isRainRedPacketOpened(envelopeNo)) {
                                    DatabaseManager.getInstance().saveOpenedRainRedPacket(envelopeNo);
                                }
                                CustomerLookup.openRedPacketDetail(ChatActivity.this, envelopeNo, packetType + "", chatTarget);
                                return;
                            default:
                                break;
                        }
                        showRedPacketDialog(shopAvator, storeName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(message1);
                }
            }
        });
    }

    /**
     * Status check for a packet carried in a message; checkRedPacketStatus routes type 1 here. Any
     * non-zero status is recorded as opened, and the shared dialog is filled by status and then
     * shown. When the type is 3 and the status is 0, the open button is clicked 500 ms later, so
     * opening starts without a tap.
     */
    public void checkRedEnvelopeState(final EMMessage message) {

        final String envelopeNo = message.getStringAttribute("red_envelope_no", "");
        final String description = message.getStringAttribute("description_text", "");
        final int packetType = Integer.parseInt(message.getStringAttribute("red_packet_type", "-1"));
        final String storeName = message.getStringAttribute("store_name", "");
        final String shopAvator = message.getStringAttribute("avator", "");
        final LoadingDialog loadingDialog = this.showLoadingDialog("正在加载...", true);
        RedEnvelopeStatusRequest request = new RedEnvelopeStatusRequest();
        request.setEnvelopeNo(envelopeNo);
        request.setDescription(description);
        request.setPacketType(packetType);
        ApiClient.checkRedEnvelopeStatus(ChatActivity.this, request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String message1) {

                loadingDialog.dismiss();
                if (success) {
                    try {
                        JSONObject jsonObject = response.getData();
                        int status = Integer.valueOf(jsonObject.getString("red_packet_status"));
                        mGetRedEnvelopeDialog = new RedEnvelopeDialog(ChatActivity.this, new RedEnvelopeDialog.ActionListener() {
                            @Override
                            public void onOpen() {
                                requestOpenRedEnvelope(envelopeNo, description, packetType, message);
                            }

                            @Override
                            public void onViewDetail() {
                                mGetRedEnvelopeDialog.dismissDialog();
                                CustomerLookup.openRedPacketDetail(ChatActivity.this, envelopeNo, packetType + "", chatTarget);
                            }
                        });
                        if (status != 0) {
                            DatabaseManager.getInstance().saveOpenedRedPacket(message.getMsgId());
                        }
                        switch (status) {
                            case 0:
                                if (1 == packetType) {
                                    mGetRedEnvelopeDialog.tipView.setText("发了一个红包，金额随机");
                                    mGetRedEnvelopeDialog.contentView.setText(description);
                                } else if (3 == packetType) {
                                    mGetRedEnvelopeDialog.tipView.setText("发了一个口令红包，金额随机");
                                    // The click is posted 500 ms later, so it runs after
                                    // showRedPacketDialog below has shown the dialog.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            mGetRedEnvelopeDialog.openView.performClick();
                                        }
                                    }, 500);
                                }
                                break;
                            case 1:
                                mGetRedEnvelopeDialog.tipView.setVisibility(View.GONE);
                                mGetRedEnvelopeDialog.contentView.setText("手慢了，红包派完了");
                                mGetRedEnvelopeDialog.openView.setVisibility(View.GONE);
                                break;
                            case 2:
                                mGetRedEnvelopeDialog.tipView.setVisibility(View.GONE);
                                mGetRedEnvelopeDialog.contentView.setText("红包已过期");
                                mGetRedEnvelopeDialog.openView.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        showRedPacketDialog(shopAvator, storeName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(message1);
                }
            }
        });
    }

    /**
     * Claims a cash coupon for the inviting store. On success the message gets get_cash_coupon
     * true, is persisted, and the URL opens, so later taps on the bubble open the URL directly. A
     * failure only closes the loading dialog.
     */
    private void getCashCoupon(long invateStoreId, final String url, final EMMessage message) {
        final CashCouponRequest request = new CashCouponRequest();
        request.setInviteStoreId(invateStoreId);
        final LoadingDialog loadingDialog = this.showLoadingDialog("正领取现金券...", true);
        ApiClient.receiveCashCoupon(ChatActivity.this, request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String message1) {
                cancelLoadingDialog(loadingDialog);
                if (success) {
                    message.setAttribute("get_cash_coupon", true);
                    mEMChatManager.updateMessage(message);
                    goToWebView("", url);
                }
            }
        });
    }

    /**
     * Fetches an order and opens its detail screen. The originating message is re-read by id from
     * the conversation. When it is a moneyReceived message for an order of type "1" that has
     * goods, the goods are first copied into it as a JSON array and bind_goods is set, then it is
     * persisted and the list redrawn.
     */
    public void getOrderDetail(final String orderId, final String messageId) {
        OrderDetailRequest request = new OrderDetailRequest();
        request.setOrderId(orderId);

        final LoadingDialog loadingDialog = this.showLoadingDialog("正在获取数据...", true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mGetOrderDetailRequest != null) {
                    mGetOrderDetailRequest.a(true);
                    mGetOrderDetailRequest = null;
                }
            }
        });

        mGetOrderDetailRequest = ApiClient2.getOrderDetail(this.getApplicationContext(), request,
                new ResponseCallback() {
                    @Override
                    public void onResult(boolean success, Context context, ApiResponse2 response, String message) {

                        loadingDialog.dismiss();
                        mGetOrderDetailRequest = null;
                        if (success) {
                            Order order = response.parse(Order.class);
                            EMMessage message1 = mConversation.getMessage(messageId, true);
                            String msgType = message1.getStringAttribute("msg_type", "");

                            List<OrderGoodItem> goodItems = order.getGoods();

                            // For example, an order with one item of goods id 5 and quantity 2
                            // produces one object holding goods_id 5, its name, its image and
                            // quantity 2.
                            if ("moneyReceived".equals(msgType) && "1".equals(order.getOrderType()) && goodItems != null && goodItems.size() > 0) {
                                try {
                                    JSONArray jsonArray = new JSONArray();
                                    for (OrderGoodItem item : goodItems) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("goods_id", item.getGoodsId());
                                        jsonObject.put("goods_name", item.getGoodsName());
                                        jsonObject.put("goods_image", item.getGoodsImage());
                                        jsonObject.put("quantity", item.getQuantity());

                                        jsonArray.put(jsonObject);
                                    }

                                    message1.setAttribute("goods", jsonArray);
                                    message1.setAttribute("bind_goods", true);
                                    mEMChatManager.updateMessage(message1);
                                    messageList.refresh();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            goToOrderDetailUI(order);
                        } else {
                            toast(message);
                        }
                    }
                });
    }

    public String getToChatUsername() {
        return chatTarget;
    }

    /**
     * Queries local notices for the group in descending id order and returns the first, the one
     * with the highest id. It returns null when none exist or the query throws, and
     * setupGroupNoticeView treats null as no banner.
     */
    private GroupNotice getNewestGroupNotice(String emGoupId) {

        Log.d(TAG, "getNewestGroupNotice emGoupId=" + emGoupId);
        try {
            List<GroupNotice> groupNotices = DatabaseManager.getInstance().getDaoSession().getGroupNoticeDao().queryBuilder()
                    .where(GroupNoticeDao.Properties.EmGroupId.eq(emGoupId))
                    .orderDesc(GroupNoticeDao.Properties.Id)
                    .list();
            if (groupNotices != null && groupNotices.size() > 0) {
                return groupNotices.get(0);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return null;
    }

    /**
     * Fetches the SDK group through FetchEmGroupTask, with the progress dialog shown while it
     * runs. mLoadEmGroupDialog must already exist; onCreate creates it before handleIntent can
     * call this. A null result is treated as a load failure and closes the screen.
     */
    private void getEMGroup(String emGroupId) {
        fetchEmGroupTask = new FetchEmGroupTask(new FetchEmGroupTask.Callback() {
            @Override
            public void onFetchStart() {
                mLoadEmGroupDialog.show();
            }

            @Override
            public void onFetchFinished(EMGroup group) {
                fetchEmGroupTask = null;
                mLoadEmGroupDialog.dismiss();
                if (group != null) {
                    mEMGroup = group;
                    mTitle = group.getGroupName();
                    setNavigationTitle(mTitle);
                } else {
                    Toast.makeText(getActivityContext(), "加载商会数据失败！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }).execute(new String[]{emGroupId});
    }

    /**
     * Fetches the group from the app server when no local row exists, saves it with
     * insertOrReplace and starts a member sync for the group id. A failed response shows the
     * message and closes the screen; cancelling the dialog calls a(true) on mRequest.
     */
    private void getGroupDetail(final String groupId) {
        mLoadGroupDialog = new ProgressDialog(getActivityContext());
        mLoadGroupDialog.setMessage("加载数据中...");
        mLoadGroupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mRequest != null) {
                    mRequest.a(true);
                    mRequest = null;
                }
            }
        });
        mLoadGroupDialog.show();

        FetchGroupRequest fetchContactsRequest = new FetchGroupRequest(groupId);
        mRequest = ApiClient2.getGroupDetail(getApplicationContext(), fetchContactsRequest, new ResponseCallback() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse2 response, String message) {
                mRequest = null;
                mLoadGroupDialog.dismiss();

                if (success) {
                    GroupInfo groupInfo = response.parse(GroupInfo.class);
                    mGroups = SyncDataIntentService.toGroup(groupInfo);
                    DatabaseManager.getInstance().getDaoSession().getGroupsDao().insertOrReplace(mGroups);
                    SyncDataIntentService.startSyncGroupMembers(getApplicationContext(), groupId);
                } else {
                    toast(message);
                    finish();
                }
            }
        });
    }

    /**
     * Opens the commodity list to bind goods to an order, but only when both buyer_name and
     * payment_type are present. Reward orders (has_reward "1") also pass the order amount and the
     * expiry flag. The result comes back under RC_BIND_ORDER_GOOGS.
     */
    private void goToBindGoods(EMMessage message, String orderId) {
        String buyerId = message.getStringAttribute("buyer_name", "");
        String paymentType = message.getStringAttribute("payment_type", "");

        if (!TextUtils.isEmpty(buyerId) && !TextUtils.isEmpty(paymentType)) {
            Intent intent = new Intent(getApplicationContext(), CommodityListActivity.class)
                    .putExtra("extra_order_id", Long.valueOf(orderId));

            if ("1".equals(message.getStringAttribute("has_reward", "0"))) {
                intent.putExtra("extra_from_random_reward", true)
                        .putExtra("extra_order_total_amount", message.getStringAttribute("order_amount", "0"))
                        .putExtra("extra_rewards_out_of_date", message.getBooleanAttribute("rewards_out_of_date", false));
            }

            startActivityForResult(intent, RC_BIND_ORDER_GOOGS);
        }
    }

    /**
     * Opens the coupon page for result. The chosen coupon comes back as EXTRA_COUPONS_ENTITY under
     * REQUEST_CODE_COUPON and is sent by sendCoupon.
     */
    private void goToCouponList(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivityForResult(intent, REQUEST_CODE_COUPON);
    }

    /**
     * Opens the goods URL in the web view with the goods name as the title.
     */
    private void goToGoodDetail(String url, String title, String goodImge) {

        LogUtil.log("onMessageBubbleClick goToGoodDetail", url);
        Intent intent = new Intent(ChatActivity.this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        new GoodsDetailTracker().setGoodsImage(goodImge);
        startActivity(intent);
    }

    /**
     * An empty URL is ignored, so notice messages without a link do nothing.
     */
    private void goToNoticeDetail(String url, String title) {
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(ChatActivity.this, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Both order-detail helpers pass only the order id; goToOrderDetailUI takes it from a fetched
     * Order.
     */
    private void goToOrderDetail(String orderId) {
        Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }

    private void goToOrderDetailUI(Order order) {
        Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
        intent.putExtra("order_id", order.getOrderId());
        startActivity(intent);
    }

    /**
     * The tag selection screen gets the order id and the buyer uid and returns under
     * RC_BIND_ORDER_GOOGS.
     */
    private void goToTagsSelectActivity(String orderId, Long buyerUid) {
        Intent intent = new Intent(getApplicationContext(), CommodityTagSelectActivity.class)
                .putExtra("orderId", orderId);
        intent.putExtra("customer_uid", buyerUid);
        startActivityForResult(intent, RC_BIND_ORDER_GOOGS);
    }

    private void goToWebView(String title, String url) {
        Intent intent = new Intent(ChatActivity.this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Sets up the screen for the conversation in the intent, in this order: target, kind, title,
     * group data, optional forward, conversation load, extend items and views. The later steps
     * depend on chatType and mConversation set by the earlier ones. It runs from onCreate and
     * again from onNewIntent when a different target arrives, replacing the shared state.
     */
    private void handleIntent(Intent intent) {
        if (3 == chatType) {
            throw new RuntimeException("不支持聊天室聊天！");
        }

        chatTarget = intent.getExtras().getString("userId");
        chatType = intent.getExtras().getInt("chatType", 1);

        // Official accounts override any chat type from the intent with 4, which makes setupView
        // hide the input.
        if (CustomerLookup.isOfficialAccount(chatTarget)) {
            chatType = 4;
        }

        mNickname = intent.getExtras().getString("extra_nickname");
        mAvatar = intent.getExtras().getString("extra_avatar");
        // Concatenating with an empty string turns a missing nickname into the text "null", which
        // is not empty, so the later fallback to chatTarget does not cover that case.
        mTitle = "" + mNickname;

        // For groups the title comes from the SDK group name first, then from the local row. A
        // missing SDK group or row starts a fetch that fills it in later.
        if (2 == chatType) {// 群聊
            String emGroupId = chatTarget;
            mEMGroup = EMClient.getInstance().groupManager().getGroup(emGroupId);
            if (mEMGroup == null) {
                getEMGroup(emGroupId);
            } else {
                mTitle = mEMGroup.getGroupName();
            }
            mGroups = (Group) DatabaseManager.getInstance().getDaoSession().getGroupsDao().queryBuilder()
                    .where(GroupsDao.Properties.EmGroupId.eq(emGroupId)).build().unique();

            if (mGroups == null) {
                getGroupDetail(emGroupId);
            } else {
                if (TextUtils.isEmpty(mTitle)) {
                    mTitle = mGroups.getGroupName();
                }
            }

            // Opening the group removes it from the remind_me_group set, and commit writes the
            // change synchronously.
            EMClient.getInstance().groupManager().addGroupChangeListener(groupRemoveListener);
            Set<String> groupSet = mUserPreferences.getStringSet("remind_me_group", new HashSet<String>());
            groupSet.remove(chatTarget);
            mUserPreferences.edit().putStringSet("remind_me_group", groupSet).commit();

            mGroupNotice = getNewestGroupNotice(chatTarget);
        }

        // Last fallback: the raw chat target becomes the title.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "" + chatTarget;
        }

        setNavigationTitle(mTitle);

        // Reads from getIntent(), which onNewIntent updates with setIntent before calling
        // handleIntent.
        String forward_msg_id = getIntent().getExtras().getString("forward_msg_id");
        if (forward_msg_id != null) {
            // 显示发送要转发的消息
            forwardMessage(forward_msg_id);
        }

        initializeConversation();
        initializeExtendMenuItems();
        setupView();
    }

    /**
     * The photo, picture and goods items are always offered; the red-envelope item only in group
     * chats.
     */
    private void initializeExtendMenuItems() {
        mExtendMenuItems = new ArrayList<>();

        mExtendMenuItems.add(new ExtendMenuItem(ITEM_TAKE_PICTURE, R.drawable.item_message_photo, R.string.attach_take_pic));
        mExtendMenuItems.add(new ExtendMenuItem(ITEM_PICTURE, R.drawable.item_message_picture, R.string.attach_picture));
        mExtendMenuItems.add(new ExtendMenuItem(ITEM_GOOD, R.drawable.item_message_good, R.string.attach_good));

        if (2 == chatType) {
            mExtendMenuItems.add(new ExtendMenuItem(ITEM_RED_ENVELOPE, R.drawable.attach_red_envelope, R.string.attach_red_envelope));
        }

        if (1 == chatType) {

        }
    }

    private void insertRemindName(String mentionedNickName, String mentionedEMUserId) {
        sEMUserIdMap.put(mentionedNickName, mentionedEMUserId);
        String insertText = String.format(Character.toString('@') + "%1$s" + Character.toString('\u2005'), mentionedNickName);
        EaseChatPrimaryMenu primaryMenu = (EaseChatPrimaryMenu) inputMenu.getPrimaryMenu();

        EditText editText = primaryMenu.getEditText();
        int selectionStart = editText.getSelectionStart();
        editText.getEditableText().insert(selectionStart, insertText);
    }

    /**
     * Opens a packet on the server. Only password packets (type 3) show a loading dialog and build
     * a fresh dialog here; for type 1 the dialog from the preceding status check is reused, so
     * that check must have run first. On success the message is flagged as claimed and persisted,
     * and the dialog then shows the amount, an ended state or an expired state.
     */
    private void requestOpenRedEnvelope(final String envelopeNo, final String description, final int packetType, final EMMessage message) {

        OpenRedEnvelopeRequest request = new OpenRedEnvelopeRequest();
        request.setEnvelopeNo(envelopeNo);
        request.setDescription(description);
        request.setPacketType(packetType);
        request.setChatTarget(getToChatUsername());

        LoadingDialog loadingDialog = null;
        if (packetType == 3) {
            loadingDialog = this.showLoadingDialog("正在加载...", true);
        }
        final LoadingDialog finalLoadingDialog = loadingDialog;
        ApiClient.openRedEnvelope(ChatActivity.this, request, new ResponseCallback2() {

            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String message1) {

                if (packetType == 3 && finalLoadingDialog != null) {
                    finalLoadingDialog.dismiss();
                }
                if (success) {
                    message.setAttribute("red_packet_is_succeed_get", true);
                    mEMChatManager.updateMessage(message);
                    if (packetType == 3) {
                        DatabaseManager.getInstance().saveOpenedRedPacket(message.getMsgId());
                        mGetRedEnvelopeDialog = new RedEnvelopeDialog(ChatActivity.this, new RedEnvelopeDialog.ActionListener() {
                            @Override
                            public void onOpen() {

                            }

                            @Override
                            public void onViewDetail() {
                                mGetRedEnvelopeDialog.dismissDialog();
                                CustomerLookup.openRedPacketDetail(ChatActivity.this, envelopeNo, packetType + "", chatTarget);
                            }
                        });
                    }
                    String storeName = message.getStringAttribute("store_name", "");
                    String shopAvator = message.getStringAttribute("avator", "");
                    RedEnvelopeResult redEnvelopeResult = response.parse(RedEnvelopeResult.class);
                    if ("0".equals(redEnvelopeResult.getStatus())) {
                        mGetRedEnvelopeDialog.stopOpenAnimation();
                        mGetRedEnvelopeDialog.openView.setVisibility(View.GONE);
                        // The amount is rounded to two places, half up; for example 3.456 shows as
                        // 3.46 and 2.5 as 2.50.
                        BigDecimal bigDecimal = new BigDecimal(redEnvelopeResult.getAmount());
                        mGetRedEnvelopeDialog.contentView.setTextSize(40f);
                        mGetRedEnvelopeDialog.contentView.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        mGetRedEnvelopeDialog.unitView.setVisibility(View.VISIBLE);
                        mGetRedEnvelopeDialog.hintView.setVisibility(View.VISIBLE);
                        // For normal packets the detail view is clicked automatically after a
                        // successful claim.
                        if (packetType == 1) {
                            mGetRedEnvelopeDialog.detailView.performClick();
                        }
                    } else if ("1".equals(redEnvelopeResult.getStatus())) {
                        mGetRedEnvelopeDialog.stopOpenAnimation();
                        mGetRedEnvelopeDialog.tipView.setVisibility(View.GONE);
                        mGetRedEnvelopeDialog.contentView.setTextSize(20f);
                        mGetRedEnvelopeDialog.contentView.setText("手慢了，红包派完了");
                        mGetRedEnvelopeDialog.unitView.setVisibility(View.GONE);
                        mGetRedEnvelopeDialog.openView.setVisibility(View.GONE);
                        mGetRedEnvelopeDialog.hintView.setVisibility(View.GONE);
                    } else if ("2".equals(redEnvelopeResult.getStatus())) {
                        mGetRedEnvelopeDialog.stopOpenAnimation();
                        mGetRedEnvelopeDialog.tipView.setVisibility(View.GONE);
                        mGetRedEnvelopeDialog.contentView.setTextSize(20f);
                        mGetRedEnvelopeDialog.contentView.setText("红包已过期");
                        mGetRedEnvelopeDialog.unitView.setVisibility(View.GONE);
                        mGetRedEnvelopeDialog.openView.setVisibility(View.GONE);
                        mGetRedEnvelopeDialog.hintView.setVisibility(View.GONE);
                    }

                    // Only the type 3 dialog built above is shown here; the type 1 dialog was
                    // already shown by checkRedEnvelopeState.
                    if (!mGetRedEnvelopeDialog.isDisplayed()) {
                        if (packetType == 3) {
                            mGetRedEnvelopeDialog.setDisplayed(true);
                            showRedPacketDialog(shopAvator, storeName);
                        }
                    }
                } else {
                    // On failure the open animation stops on whichever dialog exists, and the
                    // server message is shown.
                    if (mGetRedEnvelopeDialog != null) {
                        mGetRedEnvelopeDialog.stopOpenAnimation();
                    }

                    toast(message1);
                }
            }
        });
    }

    /**
     * Opens a rain packet using the dialog built by checkRedEnvelopeInRainState. Status 0 records
     * the envelope as opened before showing the amount; status 3 closes the dialog and goes to the
     * detail page instead.
     */
    private void requestOpenRedEnvelopeInRain(final String envelopeNo, final String description, final int packetType, final String storeName, final String shopAvator) {

        OpenRedEnvelopeRequest request = new OpenRedEnvelopeRequest();
        request.setEnvelopeNo(envelopeNo);
        request.setDescription(description);
        request.setPacketType(packetType);
        request.setChatTarget(getToChatUsername());

        mOpenRedEnvelopeRainRequest = ApiClient.openRedEnvelope(ChatActivity.this, request, new ResponseCallback2() {

            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String message1) {
                if (success) {
                    mOpenRedEnvelopeRainRequest = null;
                    RedEnvelopeResult redEnvelopeResult = response.parse(RedEnvelopeResult.class);
                    if ("0".equals(redEnvelopeResult.getStatus())) {
                        DatabaseManager.getInstance().saveOpenedRainRedPacket(envelopeNo);
                        mGetRedEnvelopeDialog.stopOpenAnimation();
                        mGetRedEnvelopeDialog.openView.setVisibility(View.GONE);
                        BigDecimal bigDecimal = new BigDecimal(redEnvelopeResult.getAmount());
                        mGetRedEnvelopeDialog.contentView.setTextSize(40f);
                        mGetRedEnvelopeDialog.contentView.setText(String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)));
                        mGetRedEnvelopeDialog.unitView.setVisibility(View.VISIBLE);
                        mGetRedEnvelopeDialog.hintView.setVisibility(View.VISIBLE);
                        if (packetType == 1) {
                            mGetRedEnvelopeDialog.detailView.performClick();
                        }
                    } else if ("1".equals(redEnvelopeResult.getStatus())) {
                        mGetRedEnvelopeDialog.stopOpenAnimation();
                        mGetRedEnvelopeDialog.tipView.setVisibility(View.GONE);
                        mGetRedEnvelopeDialog.contentView.setTextSize(20f);
                        mGetRedEnvelopeDialog.contentView.setText("手慢了，红包派完了");
                        mGetRedEnvelopeDialog.unitView.setVisibility(View.GONE);
                        mGetRedEnvelopeDialog.openView.setVisibility(View.GONE);
                        mGetRedEnvelopeDialog.hintView.setVisibility(View.GONE);
                    } else if ("2".equals(redEnvelopeResult.getStatus())) {
                        mGetRedEnvelopeDialog.stopOpenAnimation();
                        mGetRedEnvelopeDialog.tipView.setVisibility(View.GONE);
                        mGetRedEnvelopeDialog.contentView.setTextSize(20f);
                        mGetRedEnvelopeDialog.contentView.setText("红包已过期");
                        mGetRedEnvelopeDialog.unitView.setVisibility(View.GONE);
                        mGetRedEnvelopeDialog.openView.setVisibility(View.GONE);
                        mGetRedEnvelopeDialog.hintView.setVisibility(View.GONE);
                    } else if ("3".equals(redEnvelopeResult.getStatus())) {
                        mGetRedEnvelopeDialog.dismissDialog();
                        if (!DatabaseManager.getInstance().isRainRedPacketOpened(envelopeNo)) {
                            DatabaseManager.getInstance().saveOpenedRainRedPacket(envelopeNo);
                        }
                        CustomerLookup.openRedPacketDetail(ChatActivity.this, envelopeNo, packetType + "", chatTarget);
                        return;
                    }

                    // The dialog is shown only when isDisplayed() reports false, and the flag is
                    // set before showing it.
                    if (!mGetRedEnvelopeDialog.isDisplayed()) {
                        mGetRedEnvelopeDialog.setDisplayed(true);
                        showRedPacketDialog(shopAvator, storeName);
                    }
                } else {
                    if (mGetRedEnvelopeDialog != null) {
                        mGetRedEnvelopeDialog.stopOpenAnimation();
                    }

                    toast(message1);
                }
            }
        });
    }

    /**
     * Sends an empty text message whose coupon_send msg_type and batch, value and title attributes
     * carry the coupon.
     */
    private void sendCoupon(CouponsEntity couponsEntity) {
        EMMessage message = EMMessage.createTxtSendMessage("", chatTarget);

        message.setAttribute("msg_type", "coupon_send");
        message.setAttribute("batch_id", couponsEntity.batchId);
        message.setAttribute("coupon_value", couponsEntity.couponValue);
        message.setAttribute("coupon_title", couponsEntity.couponTitle);
        sendMessage(message);
    }

    /**
     * Builds the red-envelope message from the values AppSession collected on the send screen.
     * red_packet_type is stored as a string, which the readers parse back with Integer.parseInt.
     */
    private void sendRedEnvelope(String envelopeNo, String description, int paymentType, int packetType) {
        ShopInfo shopInfo = AccountManager.getInstance().getCurrentUser(ChatActivity.this).getShopInfo();
        String storeName = shopInfo.getStoreName();
        EMMessage message = EMMessage.createTxtSendMessage(description, chatTarget);
        message.setAttribute("msg_type", "red_envelope");
        message.setAttribute("store_name", storeName);
        message.setAttribute("red_envelope_no", envelopeNo);
        message.setAttribute("description_text", description);
        message.setAttribute("payment_type", paymentType + "");
        message.setAttribute("red_packet_type", packetType + "");
        sendMessage(message);
    }

    /**
     * Publishes the selected tags under action_update_money_received_tags, an action that
     * mBroadcastReceiver in this activity handles.
     */
    private void sendTagToReceiveMessage(ArrayList<String> tagsList) {
        Intent intent = new Intent("action_update_money_received_tags");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("customer_seleted_tags_list", tagsList);
        intent.putExtras(bundle);
        android.support.v4.a.g.a(ChatActivity.this).a(intent);
    }

    /**
     * Shows the banner only for group chats that have a notice. The click reads mGroupNotice at
     * tap time, so a later notice update also changes the link.
     */
    private void setupGroupNoticeView() {
        if (2 == chatType && mGroupNotice != null) {
            tv_group_notice.setText(mGroupNotice.getContent());
            view_group_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), WebViewActivity.class)
                            .putExtra("url", mGroupNotice.getUrl()));
                }
            });
            view_group_notice.setVisibility(View.VISIBLE);
        } else {
            view_group_notice.setVisibility(View.GONE);
        }
    }

    /**
     * Applies chatType to the views and must run after handleIntent has set chatTarget, chatType
     * and the extend items. Official accounts and the reserved targets get a read-only screen;
     * other chats get the input menu, and single chats also slide in the customer tag view.
     */
    private void setupView() {
        mUserDetailView.setImageResource(1 == chatType ?
                R.drawable.customer_detail : R.drawable.chamber);
        mUserDetailView.setVisibility(View.VISIBLE);
        setupGroupNoticeView();

        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        messageList.setConversation(chatTarget, chatType);
        messageList.setShowUserNick(2 == chatType);

        messageList.setItemClickListener(new MessageActionHandler());
        messageList.setIChatRowActionClickListener(new ChatRowActionHandler());

        // Touching the list hides the keyboard and the extend menu, and fades out the tag view
        // when the finger lifts. Returning false lets the list still scroll.
        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputMenu.getPrimaryMenu().hideKeyboard();
                inputMenu.hideExtendMenuContainer();

                if (mChatTagsView.getVisibility() == View.VISIBLE
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    mChatTagsView.startFadeOut();
                }
                return false;
            }
        });

        inputMenu.init(null);
        inputMenu.setChatInputMenuListener(new ChatInputMenuHandler());
        inputMenu.setGroupChat(2 == chatType); // 是在群聊界面
        registerExtendMenuItem();

        if (chatType == 4
                || chatTarget.equals(NEW_BUSINESS_OPPORTUNITY)
                || chatTarget.equals(BUSINESS_LITTLE_HELPER)
                || chatTarget.equals(RECEIPT_NOTIFICATION)) {
            mUserDetailView.setVisibility(View.GONE);
            inputMenu.setVisibility(View.GONE);
            if (chatType == 4 || chatTarget.equals(RECEIPT_NOTIFICATION)) {
                // For official accounts the id is the part after the first underscore, so a target
                // x_12 yields 12; RECEIPT_NOTIFICATION uses 1.
                String accountId = chatTarget.equals(RECEIPT_NOTIFICATION) ? "1" : chatTarget.split("_")[1];
                mOfficialAccountsMenu.updateMenu(accountId, mNickname);
            }
        } else {
            inputMenu.setVisibility(View.VISIBLE);
            mOfficialAccountsMenu.setVisibility(View.GONE);
            if (1 == chatType) {
                mChatTagsView.bindCustomer(chatTarget, mAvatar);
                mChatTagsView.startSlideIn();
            }
        }
    }

    /**
     * Reuses one inflated menu view, setting its text; callers attach the click action after this
     * returns.
     */
    private Dialog showLongClickDialog(String desc) {
        Dialog longClickDialog = DialogUtils.createDialog(this, mLongClickChatMenuView);
        ((TextView) mLongClickChatMenuView.findViewById(R.id.txt_click)).setText(desc);
        longClickDialog.setOnKeyListener(null);
        longClickDialog.show();
        return longClickDialog;
    }

    /**
     * Shows a popup under the input menu with the packet's password. Tapping it copies the
     * password into the input and tags the EditText with the message; onSendMessage later uses
     * that tag to open the packet when the text is sent. A second call for the same message while
     * a popup exists does nothing, and a different message replaces the popup.
     */
    private void showPassWordDialog(final EMMessage message) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_password_redenvelope, null);
        TextView passwordView = (TextView) popupView.findViewById(R.id.password_tv);
        if (popupWindow != null && message.getMsgId().equals(msgId)) {

        } else {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            msgId = message.getMsgId();
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            passwordView.setText(message.getStringAttribute("description_text", ""));

            passwordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EaseChatPrimaryMenu primaryMenu = (EaseChatPrimaryMenu) inputMenu.getPrimaryMenu();
                    EditText editText = primaryMenu.getEditText();
                    editText.setText(message.getStringAttribute("description_text", ""));
                    editText.setTag(R.id.red_packet_message, message);
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });

            // Anchored to the input menu, offset 50 px right and 10 px down.
            popupWindow.showAsDropDown(inputMenu, 50, 10);
        }
    }

    /**
     * The caller must set mGetRedEnvelopeDialog just before calling this.
     */
    private void showRedPacketDialog(String shopAvator, String storeName) {
        mGetRedEnvelopeDialog.setAvatar(shopAvator);
        mGetRedEnvelopeDialog.setStoreName(storeName);
        mGetRedEnvelopeDialog.getDialogWindow().setWindowAnimations(R.style.RedEnvelopeAnimation);
        mGetRedEnvelopeDialog.showDialog();
    }

    /**
     * Resends a stored message into this conversation. Text, or a big expression, is re-sent by
     * content; an image is re-sent from its local file, or from its thumbnail when the full image
     * is gone; other types are skipped. If the original came from a chat room, that room is left
     * afterwards.
     */
    protected void forwardMessage(String forward_msg_id) {
        EMMessage forward_msg = mEMChatManager.getMessage(forward_msg_id);
        EMMessage.Type type = forward_msg.getType();
        switch (type) {

            case TXT:
                // 文本消息
                if (forward_msg.getBooleanAttribute("em_is_big_expression", false)) {
                    sendBigExpressionMessage(((EMTextMessageBody) forward_msg.getBody()).getMessage(),
                            forward_msg.getStringAttribute("em_expression_id", null));
                } else {
                    sendTextMessage(((EMTextMessageBody) forward_msg.getBody()).getMessage());
                }
                break;
            case IMAGE:
                // 图片
                String filePath = ((EMImageMessageBody) forward_msg.getBody()).getLocalUrl();
                if (filePath != null) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        // 不存在大图发送缩略图
                        filePath = EaseImageUtils.getThumbnailImagePath(filePath);
                    }
                    sendImageMessage(filePath);
                }
                break;

            default:
                break;
        }
        if (forward_msg.getChatType() == EMMessage.ChatType.ChatRoom) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(forward_msg.getTo());
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_chat;
    }

    /**
     * Opens or creates the conversation, marks it read and tops it up from the database to one
     * page. For example, 5 messages in memory, 50 in total and pagesize 20 load the 15 before the
     * first in-memory message; with none in memory the start id is null.
     */
    protected void initializeConversation() {
        mConversation = mEMChatManager.getConversation(chatTarget, EaseCommonUtils.getConversationType(chatType), true);
        mConversation.markAllMessagesAsRead();
        final List<EMMessage> msgs = mConversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        if (msgCount < mConversation.getAllMsgCount() && msgCount < pagesize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            mConversation.loadMoreMsgFromDB(msgId, pagesize - msgCount);
        }
    }

    /**
     * Binds views and click handlers. onCreate calls it before handleIntent, which relies on these
     * views; mUserDetailView comes from the base class.
     */
    protected void initializeView() {
        layoutChatList = (RelativeLayout) findViewById(R.id.layout_chat_list);
        mRedpacketRainUtil = new RedpacketRainHelper(this, layoutChatList);

        mUserDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (chatType) {
                    case 1:
                        try {
                            Intent intent = new Intent(ChatActivity.this, CustomerActivity.class);
                            // Single-chat targets carry the three-character lq_ prefix before a
                            // numeric customer id, so lq_42 gives 42. A non-numeric rest is caught
                            // and reported with a toast.
                            intent.putExtra("customer_id", Long.parseLong(ChatActivity.this.chatTarget.substring("lq_".length())));
                            intent.putExtra("customer_name", ChatActivity.this.mNickname);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(getActivityContext(), "粉丝数据异常！");
                        }
                        break;
                    case 2:
                        zhugeTrack("点击商会设置");
                        Intent intent = new Intent(ChatActivity.this, GroupDetailActivity.class);
                        intent.putExtra("extra_hx_group_id", ChatActivity.this.chatTarget);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        mRedpacketRainUtil.setOnEmoticonClickListener(new RedpacketRainHelper.OnEmoticonClickListener() {
            @Override
            public void onEmoticonClick(RedpacketRainEmoticon emoticon) {

                // Rain packets already recorded as opened go straight to the detail page; others
                // get a status check first.
                if (DatabaseManager.getInstance().isRainRedPacketOpened(emoticon.getEnvelopeNo())) {
                    CustomerLookup.openRedPacketDetail(ChatActivity.this, emoticon.getEnvelopeNo(), emoticon.getPacketType() + "", chatTarget);
                } else {
                    checkRedEnvelopeInRainState(emoticon);
                }
            }
        });

        voiceRecorderView = (EaseVoiceRecorderView) findViewById(R.id.voice_recorder);
        messageList = (ChatMessageList) findViewById(R.id.message_list);
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        inputMenu = (EaseChatInputMenu) findViewById(R.id.input_menu);
        view_group_notice = (RelativeLayout) findViewById(R.id.view_group_notice);
        tv_group_notice = (TextView) findViewById(R.id.tv_group_notice);
        mOfficialAccountsMenu = (OfficialAccountsMenu) findViewById(R.id.layout_official_accounts_menu);
        // Inflated against the content view without attaching it, so the layout params resolve
        // while the dialog owns the view.
        mLongClickChatMenuView = getLayoutInflater().inflate(R.layout.list_long_click_chat_menu, (ViewGroup) findViewById(android.R.id.content), false);
        mChatTagsView = (ChatTagsView) findViewById(R.id.view_chat_tags);
    }

    /**
     * Dispatches results by request code. Only RESULT_OK results act, except that a non-OK bind
     * result still redraws the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GOOD:
                    // The goods picked on the send screen come back as good_detail and are sent as
                    // a goods message.
                    BindGoods goods = (BindGoods) data.getSerializableExtra("good_detail");
                    sendGoodMessage(goods);
                    break;
                case REQUEST_CODE_CAMERA:    //发送照片
                    if (cameraFile != null && cameraFile.exists()) {
                        sendImageMessage(cameraFile.getAbsolutePath());
                    }
                    break;
                case REQUEST_CODE_LOCAL:    //发送本地图片
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            sendPicByUri(selectedImage);
                        }
                    }
                    break;
                case REQUEST_CODE_RED_ENVELOPE:
                    ToastUtils.showToast(this, "红包发送成功");
                    break;
                case REQUEST_PICK_REMIND_USER:
                    EaseChatPrimaryMenu primaryMenu = (EaseChatPrimaryMenu) inputMenu.getPrimaryMenu();
                    EditText editText = primaryMenu.getEditText();
                    int len = editText.getText().toString().length();
                    editText.getEditableText().replace(len - 1, len, "");
                    // Uses the network GroupMember type, not the database GroupMember imported
                    // above, and adds the lq_ prefix to its user id.
                    com.pribevia.dispatcher.net.pojo.GroupMember groupMember = (com.pribevia.dispatcher.net.pojo.GroupMember) data.getSerializableExtra("index_group_member");
                    insertRemindName(groupMember.getNickname(), "lq_" + groupMember.getUserId());
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    primaryMenu.showKeyboard();
                    break;
                case REQUEST_CODE_COUPON:
                    CouponsEntity entity = data.getParcelableExtra("EXTRA_COUPONS_ENTITY");
                    sendCoupon(entity);
                    break;
                case RC_BIND_ORDER_GOOGS:
                    // Writes the bound goods into the message named by mBindedGoodsMessageId,
                    // which may come from saved state after recreation. Names are joined with
                    // commas and quantities summed for analytics; for example, Tea x2 and Cake x3
                    // give "Tea,Cake" and 5. The order is then refetched by getOrderDetail.
                    ArrayList<CommodityInfo> goods2bind = (ArrayList<CommodityInfo>) data.getSerializableExtra("EXTRA_BIND_GOODS");

                    if (!TextUtils.isEmpty(mBindedGoodsMessageId)) {
                        EMMessage message = mConversation.getMessage(mBindedGoodsMessageId, true);

                        if (message != null) {
                            if ("1".equals(message.getStringAttribute("has_reward", "0"))) {
                                zhugeTrack("在随机奖励弹屏上，点击赶紧记录");
                            }
                            final String orderId = message.getStringAttribute("order_id", "");
                            try {
                                JSONArray jsonArray = new JSONArray();
                                StringBuilder goodNames = new StringBuilder();
                                int itemsCount = 0;
                                for (CommodityInfo commodity : goods2bind) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("goods_id", commodity.goodsId);
                                    jsonObject.put("goods_name", commodity.goodsName);
                                    jsonObject.put("goods_image", commodity.goodsImage);
                                    jsonObject.put("quantity", commodity.quantity);
                                    jsonArray.put(jsonObject);
                                    goodNames.append(commodity.goodsName).append(",");
                                    itemsCount += commodity.quantity;
                                }
                                // Drops the trailing comma; an empty goods list leaves the builder
                                // empty.
                                if (goodNames.lastIndexOf(",") != -1) {
                                    goodNames.delete(goodNames.length() - 1, goodNames.length());
                                }

                                if ("1".equals(message.getStringAttribute("has_reward", "0"))) {
                                    zhugeTrack(new Analytics.ZhugeEventBuilder("完成记录当面付订单")
                                            .put("商品名", goodNames.toString())
                                            .put("商品数量", itemsCount)
                                            .build());
                                }

                                message.setAttribute("goods", jsonArray);
                                message.setAttribute("bind_goods", true);
                                mEMChatManager.updateMessage(message);
                                messageList.refresh();
                                getOrderDetail(orderId, message.getMsgId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;
            }
        } else {
            if (requestCode == RC_BIND_ORDER_GOOGS) {
                messageList.refresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When inputMenu.onBackPressed() returns true, a group password popup is closed first;
        // otherwise aa.a is called with this activity.
        if (inputMenu.onBackPressed()) {
            if (2 == chatType && popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            } else {
                android.support.v4.app.aa.a(ChatActivity.this);
            }
        }
    }

    /**
     * Order matters: the group progress dialog and the chat manager exist before initializeView
     * and handleIntent use them, and the receiver is registered after handleIntent. When
     * IdentityManager reports identity 1, the screen closes everything and opens login instead,
     * and the views stay unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLoadEmGroupDialog = new ProgressDialog(this);
        mLoadEmGroupDialog.setMessage("加载数据中...");
        mLoadEmGroupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (fetchEmGroupTask != null) {
                    fetchEmGroupTask.cancel(true);
                    fetchEmGroupTask = null;
                }
            }
        });

        mMenuTabTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_body1);
        mWeakHandler = new WeakHandler<>(this);

        mEMChatManager = EMClient.getInstance().chatManager();
        if (IdentityManager.getInstance().getIdentity(this) == 1) {
            finishedAll(null);
            startActivity(new Intent(this, LoginActivity2.class));
        } else {
            initializeView();

            mUser = AccountManager.getInstance().getCurrentUser(this);
            // Preferences are keyed by user id, so each account keeps its own drafts and
            // reminders.
            mUserPreferences = GBLApplication.getPreferencesById(mUser.getUid());
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            handleIntent(getIntent());

            mRedpacketRainEmotions = DatabaseManager.getInstance().getRedpacketKeywordGroups();
            mIntentFilter.addAction("com.pribevia.dispatcher.action.FETCH_REDPACKET_RAIN_KEYWORD");
            mIntentFilter.addAction("action_update_money_received_tags");
            mIntentFilter.addAction("action_receive_official_msg");
            // mBroadcastReceiver is passed with the full filter to g.a(this) here and released the
            // same way in onDestroy.
            android.support.v4.a.g.a(this).a(mBroadcastReceiver, mIntentFilter);

            // 恢复bundle中保存的信息
            if (savedInstanceState != null) {
                // Restored after handleIntent, so a recreated screen still knows which message a
                // pending bind result belongs to.
                mBindedGoodsMessageId = savedInstanceState.getString(STATE_BIND_GOODS_MSG_ID);
            }

            // Restores the draft that onStop saved for this target and puts the cursor at its end.
            String savedMsg = mUserPreferences.getString(chatTarget, "");
            if (!StringUtils.isEmpty(savedMsg)) {
                EaseChatPrimaryMenu primaryMenu = (EaseChatPrimaryMenu) inputMenu.getPrimaryMenu();
                EditText editText = primaryMenu.getEditText();
                editText.setText(savedMsg);
                editText.setSelection(editText.length());
            }
        }
    }

    /**
     * Releases what onCreate and handleIntent attached: the receiver, the group listener and
     * popup, the group dialog, pending request handles and the group fetch task.
     */
    @Override
    protected void onDestroy() {
        android.support.v4.a.g.a(this).a(mBroadcastReceiver);
        if (2 == chatType) {
            EMClient.getInstance().groupManager().removeGroupChangeListener(groupRemoveListener);

            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }

            if (mLoadGroupDialog != null && mLoadGroupDialog.isShowing()) {
                // cancel rather than dismiss, so the cancel listener also runs and calls a(true)
                // on mRequest.
                mLoadGroupDialog.cancel();
            }
        }

        if (mGetRecNotifiMenuRequest != null) {
            mGetRecNotifiMenuRequest.a(true);
            mGetRecNotifiMenuRequest = null;
        }

        if (mGetRedEnvelopeRainStateRequest != null) {
            mGetRedEnvelopeRainStateRequest.a(true);
            mGetRedEnvelopeRainStateRequest = null;
        }

        if (mOpenRedEnvelopeRainRequest != null) {
            mOpenRedEnvelopeRainRequest.a(true);
            mOpenRedEnvelopeRainRequest = null;
        }

        if (fetchEmGroupTask != null) {
            fetchEmGroupTask.cancel(true);
            fetchEmGroupTask = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // action_send_redpacket arrives when the send screen returns here. It stores the group
        // name and member count in AppSession and sends the envelope message if an envelope number
        // is set.
        if ("action_send_redpacket".equals(intent.getAction())) {
            AppSession appSession = GBLApplication.getInstance().getAppSession();
            appSession.setGroupName(mEMGroup.getGroupName());
            appSession.setGroupMemberCount(mEMGroup.getMembers().size());
            if (!TextUtils.isEmpty(appSession.getEnvelopeNo())) {
                sendRedEnvelope(appSession.getEnvelopeNo(), appSession.getDescription(), appSession.getPaymentType(), appSession.getPacketType());
            }
        } else {
            // Any other intent keeps the current chat when the userId matches, or re-runs
            // handleIntent for a new target.
            String username = intent.getStringExtra("userId");
            if (chatTarget.equals(username)) {
                super.onNewIntent(intent);
            } else {
                setIntent(intent);
                handleIntent(intent);
            }
        }
    }

    /**
     * 官方订阅号菜单初始化完成，刷新聊天列表
     *
     * @param menuEvent event
     */
    @Subscribe
    public void onOfficailAccountMenuInitFinished(OfficialAccountsMenu.MenuEvent menuEvent) {
        // Scrolls to the newest message once the official-account menu has finished building; the
        // event arrives through the Subscribe annotation.
        messageList.refreshToLast();
    }

    @Override
    public void onRefresh() {
        // Waits 600 ms, then, if the list is at the top, loads one page older than the first shown
        // message. For example, 20 returned keeps haveMoreData true, while 12 returned sets it
        // false, and later pulls show the no-more toast. A load failure just stops the spinner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (messageList.getListView().getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                    List<EMMessage> messages;
                    try {
                        messages = mConversation.loadMoreMsgFromDB(messageList.getMessage(0).getMsgId(), pagesize);
                    } catch (Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    if (messages.size() > 0) {
                        // Passes the index of the last loaded message, for example 19 for a full
                        // page.
                        messageList.refreshItem(messages.size() - 1);
                        if (messages.size() != pagesize) {
                            haveMoreData = false;
                        }
                    } else {
                        haveMoreData = false;
                    }
                    isloading = false;
                } else {
                    toast(R.string.no_more_messages);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 600);
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageList.refresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only mBindedGoodsMessageId is saved; everything else is rebuilt from the intent in
        // onCreate.
        outState.putString(STATE_BIND_GOODS_MSG_ID, mBindedGoodsMessageId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // pushActivity pairs with popActivity in onStop, and the message listener is attached only
        // between these two calls.
        EaseUI.getInstance().pushActivity(this);
        mEMChatManager.addMessageListener(mMessageListener);
    }

    /**
     * Saves the trimmed draft under the chat target, or removes an old draft when the input is
     * empty. Group chats also drop out of remind_me_group and broadcast a conversation-list
     * refresh. Messages are marked read again, the listener is detached and any rain is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EaseChatPrimaryMenu primaryMenu = (EaseChatPrimaryMenu) inputMenu.getPrimaryMenu();
        EditText editText = primaryMenu.getEditText();
        String savingMsg = editText.getText().toString().trim();
        if (!StringUtils.isEmpty(savingMsg)) {
            mUserPreferences.edit().putString(chatTarget, savingMsg).apply();
        } else {
            String saved = mUserPreferences.getString(chatTarget, "");
            if (!StringUtils.isEmpty(saved)) {
                mUserPreferences.edit().remove(chatTarget).apply();
            }
        }

        if (2 == chatType) {
            Set<String> groupSet = mUserPreferences.getStringSet("remind_me_group", new HashSet<String>());
            groupSet.remove(chatTarget);
            mUserPreferences.edit().putStringSet("remind_me_group", groupSet).apply();
            android.support.v4.a.g.a(getApplicationContext()).a(new Intent("action_refresh_conversations"));
        }
        mConversation.markAllMessagesAsRead();
        EaseUI.getInstance().popActivity(this);
        mEMChatManager.removeMessageListener(mMessageListener);

        if (mRedpacketRainUtil != null) {
            mRedpacketRainUtil.stopRain();
        }
    }

    /**
     * Registers each item with its name, icon and id; every item gets its own click listener, and
     * that listener dispatches on the item id.
     */
    protected void registerExtendMenuItem() {
        for (int i = 0; i < mExtendMenuItems.size(); i++) {
            ExtendMenuItem menuItem = mExtendMenuItems.get(i);
            inputMenu.registerExtendMenuItem(
                    menuItem.nameRes,
                    menuItem.iconRes,
                    menuItem.id,
                    new ExtendMenuItemClickListener());
        }
    }

    /**
     * Resets the status to CREATE so the message takes the same send path as a new one, then
     * redraws the list.
     */
    public void resendMessage(EMMessage messageToResend) {
        messageToResend.setStatus(EMMessage.Status.CREATE);
        CrashReporter.getInstance().sendMessage(messageToResend, mRedpacketRainUtil, mRedpacketRainEmotions, getToChatUsername());

        messageList.refresh();
    }

    protected void selectPicFromCamera() {
        if (!EaseCommonUtils.isExitsSdcard()) {
            toast(R.string.sd_card_does_not_exist);
            return;
        }

        // The photo goes to a file named after the current chat user plus the time in
        // milliseconds; onActivityResult sends it only if the file exists.
        cameraFile = new File(PathUtil.getInstance().getImagePath(),
                EMClient.getInstance().getCurrentUser() + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();

        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                REQUEST_CODE_CAMERA);
    }

    protected void selectPicFromLocal() {
        Intent intent;
        // Before API 19 a generic content picker is used; from 19 on, the media-store image
        // picker, whose URI sendPicByUri resolves to a path.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    protected void sendBigExpressionMessage(String name, String identityCode) {
        EMMessage message = EaseCommonUtils.createExpressionMessage(chatTarget, name, identityCode);
        sendMessage(message);
    }

    protected void sendFileMessage(String filePath) {
        sendMessage(EMMessage.createFileSendMessage(filePath, chatTarget));
    }

    protected void sendGoodMessage(BindGoods goods) {
        ShopInfo shopInfo = AccountManager.getInstance().getCurrentUser(ChatActivity.this).getShopInfo();
        String storeName = shopInfo.getStoreName();

        EMMessage message = EMMessage.createTxtSendMessage(storeName + "给您推荐一个商品", chatTarget);
        message.setAttribute("msg_type", "goods");
        message.setAttribute("goods_image", goods.getGoodsImage());
        message.setAttribute("goods_price", goods.getPrice() + "");
        message.setAttribute("goods_name", goods.getGoodsName() + "");
        message.setAttribute("url", goods.getUrl());
        message.setAttribute("goods_id", goods.getGoodsId());
        sendMessage(message);
    }

    protected void sendImageMessage(String imagePath) {
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, chatTarget);
        sendMessage(message);
    }

    protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, chatTarget);
        sendMessage(message);
    }

    /**
     * Common send path. It stamps the shop's name and avatar on every message. For groups it also
     * sets the chat type, store id, owner, group name and icon, re-reading the SDK group each
     * time; chat rooms get only the chat type. The message, rain helper, keywords and target then
     * go to CrashReporter.getInstance().sendMessage, and the list scrolls to the end.
     */
    protected void sendMessage(EMMessage message) {
        ShopInfo shopInfo = AccountManager.getInstance().getCurrentUser(ChatActivity.this).getShopInfo();
        message.setAttribute("nickname", shopInfo.getStoreName());
        message.setAttribute("avator", shopInfo.getAvatar());

        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
            message.setAttribute("store_id", String.valueOf(shopInfo.getStoreId()));
            mEMGroup = EMClient.getInstance().groupManager().getGroup(this.chatTarget);
            if (mEMGroup != null) {
                message.setAttribute("master_hx_id", mEMGroup.getOwner());
                message.setAttribute("group_name", mEMGroup.getGroupName());
            }
            if (mGroups != null) {
                message.setAttribute("group_icon", mGroups.getGroupIcon());
            }
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }

        CrashReporter.getInstance().sendMessage(message, mRedpacketRainUtil, mRedpacketRainEmotions, getToChatUsername());

        messageList.refreshToLast();

    }

    /**
     * Resolves the picked image to a file path through the DATA column. A null or literal "null"
     * path shows a centred toast. When no cursor is returned, the URI's path is used directly if
     * that file exists.
     */
    protected void sendPicByUri(Uri selectedImage) {

        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn,
                null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageMessage(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageMessage(file.getAbsolutePath());
        }
    }

    protected void sendTextMessage(String content) {
        if (StringUtils.isBlank(content)) {
            toast("所发内容不能为空");
        } else {
            EMMessage message = EMMessage.createTxtSendMessage(content, chatTarget);
            message.setAttribute("msg_type", "txt");

            if (2 == chatType) {
                List<String> mentionedNickNames = new ArrayList<>();
                String startFlag = "@";
                String endFlag = Character.toString('\u2005');
                int startIndex = 0;
                while (true) {
                    int index1 = content.indexOf(startFlag, startIndex);
                    if (index1 == -1) {
                        break;
                    }
                    // Searching from index1 + 2 requires at least one character between the
                    // markers; startIndex then moves past the end marker.
                    int index2 = content.indexOf(endFlag, index1 + 2);
                    if (index2 == -1) {
                        break;
                    }
                    mentionedNickNames.add(content.substring(index1 + 1, index2));
                    startIndex = index2 + 1;
                }

                String emUserIds = getEmUserIds(mentionedNickNames);
                if (!TextUtils.isEmpty(emUserIds)) {
                    Log.d(TAG, "REMIND_EID=" + emUserIds);
                    message.setAttribute("remindEId", emUserIds);
                }
            }
            sendMessage(message);
        }
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, chatTarget);
        sendMessage(message);
    }

    protected void sendVoiceMessage(String filePath, int length) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, chatTarget);
        sendMessage(message);
    }

    /**
     * Resolves nicknames through sEMUserIdMap first, then queries this group's members for the
     * rest, excluding the current user and adding the lq_ prefix. For example, Ann mapped to lq_7
     * and Bob found with user id 9 give "lq_7,lq_9" once the trailing comma is removed. A query
     * error is logged, and only the mapped ids remain.
     */
    private String getEmUserIds(List<String> mentionedNickNames) {

        StringBuilder remindEIds = new StringBuilder("");
        List<String> missingNicknames = new ArrayList<>();
        for (String remindNickName : mentionedNickNames) {
            if (sEMUserIdMap.containsKey(remindNickName)) {
                remindEIds.append(sEMUserIdMap.get(remindNickName)).append(",");
            } else {
                missingNicknames.add(remindNickName);
            }
        }
        if (!missingNicknames.isEmpty()) {
            try {
                List<GroupMember> groupMembers = DatabaseManager.getInstance().getDaoSession().getGroupMemberDao()
                        .queryBuilder()
                        .where(GroupMemberDao.Properties.EmGroupId.eq(chatTarget),
                                GroupMemberDao.Properties.Nickname.in(missingNicknames),
                                GroupMemberDao.Properties.UserId.notEq(mUser.getUid())  // 排除自己@自己
                        )
                        .list();

                if (groupMembers != null && groupMembers.size() > 0) {
                    for (GroupMember groupMember : groupMembers) {
                        remindEIds.append("lq_")
                                .append(groupMember.getUserId()).append(",");
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }
        }
        int lastIndex = remindEIds.lastIndexOf(",");
        if (lastIndex != -1) {
            remindEIds.deleteCharAt(lastIndex);
        }

        return remindEIds.toString();
    }

    /**
     * Chat-row buttons on order messages: reward claim and order completion both go through
     * checkOrderDetailBindGood, and URLs open in the web view.
     */
    private class ChatRowActionHandler implements ChatRowActionCallback {

        @Override
        public void onRewardClick(View v, EMMessage message) {
            zhugeTrack("点击领取随机奖励");
            String orderId = message.getStringAttribute("order_id", "");
            if (!StringUtils.isEmpty(orderId)) {
                checkOrderDetailBindGood(message, orderId, true);
            }
        }

        @Override
        public void onUrlClick(View v, String url) {
            goToWebView(null, url);
        }

        @Override
        public void onCompleteOrderClick(View v, EMMessage message) {
            zhugeTrack("点击完善订单内容");
            // Recorded before the fetch so the tags broadcast or the bind result can find this
            // message.
            mBindedGoodsMessageId = message.getMsgId();
            String orderId = message.getStringAttribute("order_id", "");
            if (!TextUtils.isEmpty(orderId)) {
                checkOrderDetailBindGood(message, orderId, false);
            }
        }
    }

    /**
     * Handles message-list callbacks: resend confirmation, navigation by message type, text copy,
     * store pages and mentions.
     */
    private class MessageActionHandler implements ChatMessageList.MessageActionListener {

        @Override
        public void onBubbleClick(final EMMessage message) {
            // Asks for confirmation before resending; a declined dialog does nothing.
            EaseAlertDialog alertDialog = new EaseAlertDialog(ChatActivity.this, R.string.resend, R.string.confirm_resend, null, new EaseAlertDialog.AlertDialogUser() {
                @Override
                public void onResult(boolean confirmed, Bundle bundle) {
                    if (!confirmed) {
                        return;
                    }
                    resendMessage(message);
                }
            }, true);
            alertDialog.show();
        }

        @Override
        public boolean onBubbleLongClick(EMMessage message) {
            boolean isHandled = true;
            String type = message.getStringAttribute("msg_type", "");
            String target = message.getStringAttribute("target", "");
            String url = message.getStringAttribute("url", "");

            // A message with target url and a network URL opens that URL directly; otherwise
            // msg_type picks the action.
            if ("url".equals(target) && URLUtil.isNetworkUrl(url)) {
                Intent intent = new Intent(ChatActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                switch (type) {
                    case "orderpayed":
                    case "order":
                        getOrderDetail(message.getStringAttribute("order_id", ""), message.getMsgId());
                        break;
                    case "goods":
                        goToGoodDetail(message.getStringAttribute("url", ""),
                                message.getStringAttribute("goods_name", ""), message.getStringAttribute("goods_image", ""));
                        break;
                    case "goodscommented":
                        goToGoodDetail(message.getStringAttribute("url", ""),
                                message.getStringAttribute("goods_name", ""), message.getStringAttribute("goods_image", ""));
                        break;
                    case "ordercommented":
                    case "orderconfirm":
                    case "orderrefund":
                        getOrderDetail(message.getStringAttribute("order_id", ""), message.getMsgId());
                        break;
                    case "zhushou":
                        goToNoticeDetail(message.getStringAttribute("url", ""), message.getStringAttribute("description", ""));
                        break;
                    case "shangji":
                        goToNoticeDetail(message.getStringAttribute("url", ""), message.getStringAttribute("description", ""));
                        break;
                    case "fencheng":
                        if (message.getBooleanAttribute("get_cash_coupon", false)) {
                            goToWebView("", message.getStringAttribute("url", ""));
                        } else {
                            getCashCoupon(message.getIntAttribute("invite_store_id", 0), message.getStringAttribute("url", ""), message);
                        }
                        break;
                    case "moneyReceived":
                        goToOrderDetail(message.getStringAttribute("order_id", ""));
                        break;
                    case "red_envelope": {
                        // Your own red envelopes that are still being created, still sending or
                        // failed only show a status toast.
                        if (EMMessage.Direct.SEND == message.direct()) {
                            if (EMMessage.Status.CREATE == message.status()) {
                                ChatActivity.this.toast("消息待发送中...");
                                return isHandled;
                            } else if (EMMessage.Status.INPROGRESS == message.status()) {
                                ChatActivity.this.toast("消息正在发送中...");
                                return isHandled;
                            } else if (EMMessage.Status.FAIL == message.status()) {
                                ChatActivity.this.toast("消息发送失败...");
                                return isHandled;
                            }
                        }
                        int packetType = Integer.parseInt(message.getStringAttribute("red_packet_type", "-1"));
                        checkRedPacketStatus(message, packetType);
                    }
                    break;
                    default:
                        break;
                }
                // Apart from the early returns above, this branch reports the click as not handled
                isHandled = false;
            }
            return isHandled;
        }

        @Override
        public void onUserAvatarClick(final EMMessage message) {
            // Offers copying only for plain txt messages. The click handler on the shared menu
            // view is replaced on each call.
            switch (message.getType()) {
                case TXT:
                    String subtype = message.getStringAttribute("msg_type", "txt");
                    if (subtype.equals("txt")) {
                        final Dialog dialog = showLongClickDialog("复制");
                        mLongClickChatMenuView.findViewById(R.id.txt_click).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
                                clipboard.setPrimaryClip(ClipData.newPlainText(null, textMessageBody.getMessage()));
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onResendClick(final EMMessage message) {

            // Opens a store page for the sender. Your own messages open the current shop's URL.
            // Other senders, outside official accounts, get a store page built from store_id.
            // Messages from admin are ignored.
            String user = message.getFrom();  //消息来源
            if ("admin".equals(user)) return;  //系统消息

            Intent intent = null;
            if (user.equals(EMClient.getInstance().getCurrentUser())) { //自己发自己查看
                if (mUser != null) {
                    ShopInfo shopInfo = mUser.getShopInfo();
                    if (shopInfo != null) {
                        intent = new Intent(getApplicationContext(), WebViewActivity.class);
                        intent.putExtra("title", shopInfo.getStoreName());
                        intent.putExtra("url", shopInfo.getStoreUrl());
                    }
                }
            } else if (chatType != 4) {
                String customerName = message.getStringAttribute("nickname", ChatActivity.this.chatTarget);
                // For example, sender lq_42 gives user id 42, which is also used as the store id
                // when the message has none.
                String userId = user.substring("lq_".length());
                String storeId = message.getStringAttribute("store_id", userId);
                intent = new Intent(ChatActivity.this, WebViewActivity.class);
                intent.putExtra("title", customerName);

                if (EMMessage.ChatType.Chat == message.getChatType()) {
                    intent.putExtra("url", String.format("https://www.merchant.example/mall/index.php?app=store_business&store_id=%1$s&user_id=%2$s", storeId, userId));
                } else if (EMMessage.ChatType.GroupChat == message.getChatType()) {
                    intent.putExtra("url", String.format("https://www.merchant.example/weixin.php?ac=store&store_id=%1$s&op=store&comefrom=app", storeId));
                }
            }
            if (intent != null) {
                startActivity(intent);
            }
        }

        @Override
        public boolean onUserAvatarLongClick(EMMessage message) {
            // A long press on the avatar of a received group message inserts a mention of its
            // sender.
            boolean isHandled = false;
            if (EMMessage.ChatType.GroupChat == message.getChatType() && EMMessage.Direct.RECEIVE == message.direct()) {
                String nickName = message.getStringAttribute("nickname", message.getFrom());
                insertRemindName(nickName, message.getFrom());
                isHandled = true;
            }
            return isHandled;
        }
    }

    /**
     * listen the group event.
     */
    private class GroupRemoveListener extends GroupChangeListenerAdapter {

        /**
         * Both callbacks post to mWeakHandler and close the screen only when the event names the
         * open group.
         */
        @Override
        public void onGroupDestroyed(final String groupId, String groupName) {
            // 群被解散
            // 提示用户群被解散,用户于是退出群聊
            mWeakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (chatTarget.equals(groupId)) {
                        Toast.makeText(ChatActivity.this, R.string.the_current_group, Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            });
        }

        @Override
        public void onUserRemoved(final String groupId, final String groupName) {
            mWeakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (chatTarget.equals(groupId)) {
                        Toast.makeText(ChatActivity.this, String.format("已经退出%1$s", groupName), Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Extend menu item
     */
    private class ExtendMenuItem {
        /**
         * Holds an extend item's id plus its icon and label resources.
         */
        public final int id;
        public final int iconRes;
        public final int nameRes;

        public ExtendMenuItem(
                final int id,
                final int iconRes,
                final int nameRes) {
            this.id = id;
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }
    }

    private class ExtendMenuItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {

        @Override
        public void onClick(int itemId, View view) {
            // Group clicks are tracked for analytics, then the picker, camera, goods screen or
            // red-envelope screen opens. The red-envelope path stores type, target and nickname in
            // AppSession, and onNewIntent later reads AppSession back to send the message.
            switch (itemId) {
                case ITEM_PICTURE:
                    if (2 == chatType) {
                        zhugeTrack("点击商会发图片");
                    }
                    selectPicFromLocal(); // 图库选择图片
                    break;
                case ITEM_TAKE_PICTURE:
                    if (2 == chatType) {
                        zhugeTrack("点击商会拍照");
                    }
                    selectPicFromCamera(); // 点击照相图标
                    break;
                case ITEM_GOOD:
                    if (2 == chatType) {
                        zhugeTrack("点击商会发商品");
                    }
                    Intent intent = new Intent(ChatActivity.this, SendGoodActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_GOOD);
                    break;
                case ITEM_RED_ENVELOPE:
                    if (2 == chatType) {
                        zhugeTrack("点击商会发红包");
                    }
                    GBLApplication.getInstance().getAppSession().setChatType(chatType);
                    GBLApplication.getInstance().getAppSession().setChatTarget(chatTarget);
                    GBLApplication.getInstance().getAppSession().setNickname(mNickname);
                    intent = new Intent(ChatActivity.this, SendRedEnvelopeActivity2.class);
                    intent.putExtra("extra_hx_group_id", chatTarget);
                    if (mEMGroup != null) {
                        intent.putExtra("extra_group_member_count", mEMGroup.getMembers().size());
                    }
                    startActivity(intent);
                    break;


                default:
                    break;
            }
        }
    }

    private class ChatInputMenuHandler implements EaseChatInputMenu.ChatInputMenuListener {

        @Override
        public void onBigExpressionClicked(EaseEmojicon emojicon) {
            // Big expressions are sent by name and identity code through sendBigExpressionMessage.
            sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
        }

        @Override
        public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
            // The recorder view handles the touch and calls back with the file and its length once
            // recording completes.
            return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {

                @Override
                public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                    sendVoiceMessage(voiceFilePath, voiceTimeLength);
                }
            });
        }

        @Override
        public void onRemindUser() {
            // Mentions are offered only in group chats; the picked member returns under
            // REQUEST_PICK_REMIND_USER.
            if (2 == chatType) {
                Intent intent = new Intent(ChatActivity.this, GroupMemberListActivity.class);
                intent.putExtra("extra_hx_group_id", ChatActivity.this.chatTarget);
                startActivityForResult(intent, REQUEST_PICK_REMIND_USER);
            }
        }

        @Override
        public void onSendMessage(String content) {

            // The text is sent first. Then the input's tag, set by the password popup, decides
            // whether this text claims that packet, which requires the exact password and an
            // unclaimed packet. Without a tag, any password packet matching the text is looked up
            // and opened.
            sendTextMessage(content);
            EaseChatPrimaryMenu primaryMenu = (EaseChatPrimaryMenu) inputMenu.getPrimaryMenu();
            EditText editText = primaryMenu.getEditText();
            EMMessage packetMessage = (EMMessage) editText.getTag(R.id.red_packet_message);
            if (packetMessage != null) {
                // The tag is cleared so only one send can use it.
                editText.setTag(R.id.red_packet_message, null);

                String redEnvelopeDescription = packetMessage.getStringAttribute("description_text", "");
                String envelopeNo = packetMessage.getStringAttribute("red_envelope_no", "");
                boolean isOpenRedEnvelope = packetMessage.getBooleanAttribute("red_packet_is_succeed_get", false);
                if (!TextUtils.isEmpty(envelopeNo) && !TextUtils.isEmpty(redEnvelopeDescription)) {
                    if (redEnvelopeDescription.equals(content) && !isOpenRedEnvelope) {
                        requestOpenRedEnvelope(envelopeNo, redEnvelopeDescription, 3, packetMessage);
                    }
                }
            } else {
                packetMessage = CustomerLookup.findPasswordRedPacket(ChatActivity.this, content, getToChatUsername());
                if (packetMessage != null) {
                    String redEnvelopeName = packetMessage.getStringAttribute("description_text", "");
                    String envelopeNo = packetMessage.getStringAttribute("red_envelope_no", "");
                    requestOpenRedEnvelope(envelopeNo, redEnvelopeName, 3, packetMessage);
                }
            }
        }
    }

}
