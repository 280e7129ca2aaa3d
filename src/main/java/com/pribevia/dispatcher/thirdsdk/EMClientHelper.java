/*
 * Wraps the Hyphenate chat client for the app. A single eagerly built instance is set up once by
 * init, which registers message, group and connection listeners. Login and logout track requests
 * in flight through two volatile flags that their callbacks clear. Incoming messages flow from
 * MessageListener through handleReceivedMessages into handleMessage or handleGroupMessage, which
 * route on the "msg_type" attribute to Realm writes, RxBus events, speech and printing. Printing
 * starts from paid-order messages and print commands, and fans out to a Bluetooth socket cached
 * under this object's monitor and to device-specific print paths. Static helpers classify chat ids
 * by prefix, format conversation previews and sort conversations with pinned ones first.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.iboxpay.print.model.PrintJobInfo;
import com.pribevia.dispatcher.BackgroundQueue;
import com.pribevia.dispatcher.ForegroundTracker;
import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.UiThreadPoster;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.api2.PushMessage;
import com.pribevia.dispatcher.data.json.GsonHolder;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.data.model.ContactSession;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.ImUser;
import com.pribevia.dispatcher.data.model.Notice;
import com.pribevia.dispatcher.data.model.Order;
import com.pribevia.dispatcher.data.model.Order2;
import com.pribevia.dispatcher.data.model.OrderPrintInfo;
import com.pribevia.dispatcher.data.model.RedPacketMessage;
import com.pribevia.dispatcher.data.model.RichTextItem;
import com.pribevia.dispatcher.data.model.StickyConversation;
import com.pribevia.dispatcher.data.model.UserInfo2;
import com.pribevia.dispatcher.data.model.UserProfile;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.event.CodeMessage;
import com.pribevia.dispatcher.event.DataEvent;
import com.pribevia.dispatcher.event.MessageEvent;
import com.pribevia.dispatcher.event.MessageListEvent;
import com.pribevia.dispatcher.event.SentMessageEvent;
import com.pribevia.dispatcher.event.StatusMessage;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.service.PublishFeedIntentService;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.util.AppUtil;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.BluetoothHelper;
import com.pribevia.dispatcher.util.PrinterCommands;

import rx.Observable;
import rx.Subscriber;
import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EMClientHelper {

    /**
     * Created in init, so getPrintHelper returns null until init has run.
     */
    private PrintHelper printHelper;

    /**
     * Set before a login request and cleared by LoginCallBack on both success and error; volatile
     * because the callback may run on a different thread from the caller that reads it.
     */
    private volatile boolean loggingIn;
    /**
     * Follows the same pattern as loggingIn, but is cleared by LogoutCallBack.
     */
    private volatile boolean loggingOut;
    /**
     * Set only as the last step of init; getClient checks it through checkInitialized.
     */
    private boolean initialized;
    private Context appContext;
    private LocalBroadcastManager broadcastManager;

    /**
     * Taken from EMClient.getInstance() in init; LoginCallBack reads this field directly rather
     * than through getClient.
     */
    private EMClient client;
    /**
     * The cached printer connection. It is read and replaced only inside methods synchronized on
     * this helper, and it is set to null whenever a write fails, so the next print reconnects.
     */
    private BluetoothSocket bluetoothSocket;

    /**
     * One callback object per direction is reused for every request, so the flags they clear are
     * shared across all calls.
     */
    private EMCallBack loginCallBack = new LoginCallBack();
    private EMCallBack logoutCallBack = new LogoutCallBack();

    /**
     * The private constructor does no work, so init must run before any instance method that needs
     * the client.
     */
    private static EMClientHelper instance = new EMClientHelper();

    private EMClientHelper() {
    }

    /**
     * Builds the one-line preview for a conversation row. A draft returned by getDraftText takes
     * priority over the last message, and a conversation with no last message gives an empty span.
     * In group conversations the sender is shown as "我" for the current user or as the nickname
     * when the message carries one; otherwise it stays the raw sender id. Group text goes through
     * formatMessageText, while images and unsupported types get fixed labels.
     */
    public static Spannable buildConversationSummary(EMConversation conversation) {
        String draft = getDraftText(conversation.conversationId());

        if (!TextUtils.isEmpty(draft)) {
            // The colored range 0..4 covers exactly the four characters of the prefix "[草稿]" and
            // leaves the draft text itself uncolored.
            return highlightText("[草稿]" + draft, "#F15B5C", 0, 4);
        }

        EMMessage message = conversation.getLastMessage();

        if (message == null) {
            return new SpannableString("");
        }

        String from = message.getFrom();
        String nick = message.getStringAttribute("nickname", "");

        if (!TextUtils.isEmpty(nick)) {
            if (from.equals(EMClient.getInstance().getCurrentUser())) {
                from = "我";
            } else {
                from = nick;
            }
        }

        switch (message.getType()) {

            case TXT:
                final EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                final String msgText = conversation.isGroup() ? formatMessageText(body.getMessage(), message) : body.getMessage();
                return new SpannableString(msgText);

            case IMAGE:
                final String imageText = conversation.isGroup() ? String.format("%1$s：%2$s", from, "[图片]") : "[图片]";
                return new SpannableString(imageText);

            default:
                final String unsupportedText = conversation.isGroup() ? String.format("%1$s：%2$s", from, "暂不支持的消息类型") : "暂不支持的消息类型";
                return new SpannableString(unsupportedText);
        }
    }

    /**
     * Colors characters from start (inclusive) to end (exclusive). Null or empty content returns
     * an empty span before any index is used. Color.parseColor accepts "#RRGGBB" strings such as
     * "#F15B5C".
     */
    public static Spannable highlightText(String content, String colorString, int start, int end){
        if (content == null || "".equals(content)) {
            return new SpannableString("");
        }

        Spannable buildSpann = new SpannableString(content);
        buildSpann.setSpan(new ForegroundColorSpan(Color.parseColor(colorString)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置的文字颜色

        return buildSpann;
    }

    /**
     * Maps 1 to a group conversation; every other value, including 0 and negative values, maps to
     * a one-to-one chat.
     */
    public static EMConversation.EMConversationType toConversationType(int chatType) {
        return chatType == 1 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
    }

    public static EMClientHelper getInstance() {
        return instance;
    }

    /**
     * Defers the database read until subscription and runs it on the subscribing thread. Any
     * exception is delivered through onError instead of being thrown, and each new subscription
     * repeats the read.
     */
    public static Observable<List<EMMessage>> loadMoreMessages(final EMConversation conversation, final String startMsgId, final int count) {
        return Observable.create(new Observable.OnSubscribe<List<EMMessage>>() {

            @Override
            public void call(Subscriber<? super List<EMMessage>> subscriber) {
                try {
                    subscriber.onNext(conversation.loadMoreMsgFromDB(startMsgId, count));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Inverse of parseAppUserId: 42 becomes "app_42".
     */
    public static String toAppUsername(long appUserId) {
        return "app_" + appUserId;
    }

    /**
     * Prefixes group text according to the message kind. Notices get a fixed label in front.
     * Red-packet claim messages and rename messages, which this class writes itself, pass through
     * unchanged. Red envelopes become "sender：[label]description". Member changes prepend the
     * "username" attribute with no separator. Any other message not sent by "admin" gets "sender："
     * in front.
     */
    private static String formatMessageText(String originalText, EMMessage message) {
        String from = message.getFrom();
        String msgType = message.getStringAttribute("msg_type", "");
        String name = message.getStringAttribute("username", "");
        String nick = message.getStringAttribute("nickname", "");

        if (!TextUtils.isEmpty(nick)) {
            if (from.equals(EMClient.getInstance().getCurrentUser())) {
                from = "我";
            } else {
                from = nick;
            }
        }

        switch (msgType) {

            case "add_group_notice":
                originalText = String.format("%1$s：%2$s", "公告", originalText);
                break;

            case "received_redpacket":
                break;

            case "update_group_name":
                break;

            case "red_envelope":
                String redPacketType = message.getStringAttribute("red_packet_type", "");
                // Only type "3" uses the password-packet label; every other value, including an
                // empty one, falls back to the other label.
                redPacketType = redPacketType.equals("3") ? "口令红包" : "拼手气红包";
                originalText = String.format("%1$s：[%2$s]%3$s", from, redPacketType, message.getStringAttribute("description_text", ""));
                break;

            case "group_member_change":
                originalText = String.format("%1$s%2$s", name, originalText);
                break;

            default:
                if (!"admin".equals(message.getFrom())) {
                    originalText = String.format("%1$s：%2$s", from, originalText);
                }
                break;
        }

        return originalText;
    }

    /**
     * Parses the "goods" JSON array attribute with Gson. A missing attribute or bad JSON is only
     * logged, which can leave the list empty. An empty list is replaced by one placeholder line
     * with quantity 1 priced at the order amount, so an order of 35.0 with no goods prints one
     * item at 35.0.
     */
    private static List<OrderPrintInfo.GoodsItem> buildPrintGoodsList(EMMessage message, double orderAmount) {
        List<OrderPrintInfo.GoodsItem> goodsList = new ArrayList<>();

        try {
            JSONArray jsonArray = message.getJSONArrayAttribute("goods");
            goodsList.addAll(Arrays.asList(new Gson().fromJson(jsonArray.toString(), OrderPrintInfo.GoodsItem[].class)));
        } catch (Exception ex) {
            Timber.e(ex, "getPrintableGoodsList");
        }

        if (goodsList.size() == 0) {
            OrderPrintInfo.GoodsItem item = new OrderPrintInfo.GoodsItem();
            item.quantity = 1;
            item.goodName = "默认商品";
            item.price = orderAmount;
            goodsList.add(item);
        }

        return goodsList;
    }

    /**
     * Parsing and sending run on the background queue, placed ahead of work already waiting.
     * Bluetooth always gets the ESC bytes first, and writeBluetoothBytes shows a toast itself if
     * no printer is reachable. After that, at most one further path is used, chosen in this order:
     * the development-state printer activity, the cash box, then the device print queue. Nothing
     * prints when the parsed list is null or empty.
     */
    private void dispatchPrintJob(final int printTimes, final JSONArray jsonArray) {
        BackgroundQueue.getInstance().runAtFront(new Runnable() {

            @Override
            public void run() {
                List<RichTextItem> msgs = AppUtils.parsePrintMessages(jsonArray);

                if (msgs != null && msgs.size() > 0) {
                    byte[] escBytes = AppUtils.buildEscBytesFromMsgs(msgs);
                    writeBluetoothBytes(escBytes, printTimes);

                    if (DeviceDiagnostics.isDevelopState()) {
                        startFuyouPosPrint(msgs, printTimes);
                    } else if (CashboxManager.getInstance().isEnabled()) {
                        printWithPrintJobInfo(msgs, printTimes);
                    } else if (DeviceUtils.isSunmiP1()) {
                        printWithBluetoothApp(msgs, printTimes);
                    }
                }
            }
        });
    }

    /**
     * Stores the envelope's description text as its password, keyed by message id, with the group
     * taken from the message's recipient. The timestamp is the local save time, not the message
     * time.
     */
    public static void saveRedPacketPassword(EMMessage message) {
        RedPacketMessage redPacketMessage = new RedPacketMessage();
        redPacketMessage.setMsgId(message.getMsgId());
        redPacketMessage.setMsgTimestamp(System.currentTimeMillis());
        redPacketMessage.setRedPacketPassword(message.getStringAttribute("description_text", ""));
        redPacketMessage.setGroupId(message.getTo());
        DataHelper.saveRealmObject(redPacketMessage);
        Timber.d("savePasswordRedPacket msgId = %1$s", message.getMsgId());
    }

    /**
     * Reads "print_times" (default 1) and the "print_msg" array and passes them to
     * dispatchPrintJob. A missing array raises an exception inside the try, which is only logged.
     * When deleteMessage is false, as for chat messages from handleMessage, the finally block
     * removes the message from its conversation. Command messages pass true and are left in place.
     */
    private void handlePrintMessage(EMMessage message, boolean deleteMessage) {
        message.getUserName();

        try {
            int printTimes = message.getIntAttribute("print_times", 1);
            JSONArray printMsg = message.getJSONArrayAttribute("print_msg");
            Timber.d("handlePrintMessage printTimes = %1$d  printMsg = %2$s", printTimes, printMsg.toString());
            dispatchPrintJob(printTimes, printMsg);
        } catch (Exception ex) {
            Timber.e(ex, "handlePrintMessage error = %1$s", ex.getLocalizedMessage());
        } finally {
            if (!deleteMessage) {
                removeMessage(message);
            }
        }
    }

    /**
     * Upserts the pin record for a conversation inside a user-realm transaction. The comparator
     * treats a stick time above zero as pinned, so passing a message time moves the conversation
     * to the top. A value of 0 or below leaves it sorted as unpinned.
     */
    public static void updateConversationStickTime(final String conversationId, final long stickTime) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                StickyConversation sticky = realm.where(StickyConversation.class).equalTo("conversationId", conversationId).findFirst();

                if (sticky == null) {
                    sticky = realm.createObject(StickyConversation.class, conversationId);
                }

                sticky.realmSet$stickTime(stickTime);
                realm.copyToRealmOrUpdate(sticky);
            }
        });
    }

    /**
     * Builds the aligned bytes once and enqueues the same array printTimes times; a count of 0 or
     * below enqueues nothing.
     */
    private void printWithBluetoothApp(final List<RichTextItem> msgs, int printTimes) {
        byte[] alignedBytes = AppUtils.buildAlignedBytesFromMsgs(msgs);

        for (int i = 0; i < printTimes; i++) {
            PrintQueue.getInstance().enqueue(alignedBytes);
        }
    }

    /**
     * Stores a pushed service message in the local chat store as a received one-to-one text
     * message from the app account. A message whose id is already stored is skipped, so a repeated
     * push is saved only once. send_time is in seconds and is scaled to milliseconds, so 1500
     * becomes 1500000. The body and extra attributes depend on msg_type, and unknown types get a
     * fixed upgrade notice as their text.
     */
    public static void saveServiceMessage(boolean unread, PushMessage msg, long appUserId) {
        EMChatManager chatManager = EMClient.getInstance().chatManager();

        if (chatManager.getMessage(msg.msg_id) != null) {
            return;
        }

        EMMessage emMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        emMessage.setChatType(EMMessage.ChatType.Chat);
        emMessage.setMsgId(msg.msg_id);
        emMessage.setFrom(toAppUsername(appUserId));
        emMessage.setMsgTime(msg.send_time * 1000L);
        emMessage.setLocalTime(System.currentTimeMillis());

        emMessage.setAttribute("msg_type", msg.msg_type);
        emMessage.setAttribute("nickname", msg.app_name);
        emMessage.setAttribute("avator", msg.avatar);
        emMessage.setUnread(unread);

        EMTextMessageBody body;

        switch (msg.msg_type) {

            case "txt":
                body = new EMTextMessageBody(msg.content);
                break;

            case "image":
                body = new EMTextMessageBody("[图片]");
                emMessage.setAttribute("picurl", msg.picurl);
                break;

            case "news":
                body = new EMTextMessageBody(msg.getFirstNewsTitle());
                emMessage.setAttribute("articles", msg.getArticleJSONArray());
                break;

            case "tpl_content":
                body = new EMTextMessageBody(msg.getFirstTplContent());
                emMessage.setAttribute("target", msg.target);
                emMessage.setAttribute("url", msg.url);
                emMessage.setAttribute("tpl_contents", msg.getTplContentJSONArray());
                break;

            default:
                body = new EMTextMessageBody("您收到当前版本不支持的消息，请升级版本");
                break;
        }

        emMessage.addBody(body);

        chatManager.saveMessage(emMessage);
        chatManager.updateMessage(emMessage);
    }

    /**
     * Synchronized on the same monitor as ensureBluetoothSocket and closeBluetoothSocket, so the
     * socket cannot be swapped or closed in the middle of a write. Each of the printTimes copies
     * is written and flushed separately. A write failure drops the cached socket, so the next call
     * reconnects.
     */
    private synchronized void writeBluetoothBytes(byte[] bytes, int printTimes) {
        if (!BluetoothHelper.isBluetoothEnabled()) {
            showNoPrinterToast();
            return;
        }

        BluetoothSocket socket = ensureBluetoothSocket();

        if (socket == null) {
            showNoPrinterToast();
            return;
        }

        Timber.d("===================开始蓝牙打印===================");

        try {
            OutputStream outputStream = socket.getOutputStream();

            for (int i = 0; i < printTimes; i++) {
                outputStream.write(bytes);
                outputStream.flush();
            }
        } catch (Exception ex) {
            bluetoothSocket = null;
            Timber.e(ex, "autoPrint");
        }
    }

    /**
     * Speaks text messages that carry "text_speech" 1, then routes by chat type: one-to-one
     * messages go to handleMessage and group messages to handleGroupMessage. Other chat types get
     * no further handling.
     */
    private void handleReceivedMessages(EMMessage[] messages) {
        for (EMMessage message : messages) {
            if (EMMessage.Type.TXT == message.getType() && message.getIntAttribute("text_speech", 0) == 1) {
                speakText(((EMTextMessageBody) message.getBody()).getMessage());
            }

            EMMessage.ChatType chatType = message.getChatType();

            if (EMMessage.ChatType.Chat == chatType) {
                handleMessage(message);
            } else if (EMMessage.ChatType.GroupChat == chatType) {
                handleGroupMessage(message);
            }
        }
    }

    /**
     * Checks the connection by writing the printer status query. Any exception counts as
     * disconnected, including the NullPointerException from a null socket; this is how the first
     * print, with no cached socket, leads to a connect.
     */
    private boolean isSocketConnected(BluetoothSocket socket) {
        try {
            OutputStream outputStream = socket.getOutputStream();
            outputStream.write(PrinterCommands.queryStatus());
            outputStream.flush();
            return true;
        } catch (Exception ex) {
            Timber.e(ex, "isBluetoothSocketConnected");
        }

        return false;
    }

    /**
     * App users (the "app_" prefix) are never customers. For any other id, this looks up a
     * Customer with that emUid in the current user's realm, and any failure reports false.
     */
    public static boolean isCustomerSaved(String userId) {
        if (isAppUser(userId)) {
            return false;
        }

        boolean isSaved = false;

        try {
            Realm userRealm = RealmFactory.getCurrentUserRealm();
            isSaved = userRealm.where(Customer.class).equalTo("emUid", userId).findFirst() != null;
            userRealm.close();
        } catch (Exception ex) {
            Timber.e(ex, "isCustomerInfoInLocal error = %1$s", ex.getLocalizedMessage());
            isSaved = false;
        }

        return isSaved;
    }

    /**
     * Shortens a name for the red-packet notice by display width: code points 0..255 count 1 and
     * all others count 2, against a limit of 20 for type "1" and 16 otherwise. The loop stops at
     * the first character that goes past the limit, and the name is cut just before the character
     * preceding it. For type "1", eleven CJK characters reach a width of 22 at index 10, so the
     * first nine are kept plus "...". Ten such characters total exactly 20 and stay whole.
     */
    private static String truncateName(String name, String redPacketType) {
        int maxLength;

        if (redPacketType.equals("1")) {
            maxLength = 20;
        } else {
            maxLength = 16;
        }

        int len = 0;
        int i = 0;

        for (; i < name.length(); i++) {
            int ascii = Character.codePointAt(name, i);

            if (ascii >= 0 && ascii <= 255) {
                len++;
            } else {
                len += 2;
            }

            if (len > maxLength) {
                break;
            }
        }

        if (len > maxLength) {
            int index = i - 1;
            name = name.substring(0, index) + "...";
        }

        return name;
    }

    /**
     * Builds one print job and submits it to the cash box printTimes times.
     */
    private void printWithPrintJobInfo(List<RichTextItem> msgs, int printTimes) {
        PrintJobInfo printJob = AppUtils.buildPrintJobInfoFromMsgs(msgs);

        for (int i = 0; i < printTimes; i++) {
            CashboxManager.getInstance().printJob(printJob);
        }
    }

    /**
     * True only for "red_envelope" messages whose type is "3"; handleGroupMessage then stores the
     * password through saveRedPacketPassword.
     */
    public static boolean isRedEnvelopePasswordMessage(EMMessage message) {
        String msgType = message.getStringAttribute("msg_type", "");

        if (msgType.equals("red_envelope")) {
            String redPacketType = message.getStringAttribute("red_packet_type", "");
            return redPacketType.equals("3");
        }

        return false;
    }

    /**
     * The four fixed accounts treated as system users. The "lq_" checks elsewhere exclude them
     * from merchants and customers, and the conversation sort ranks them first among pinned rows.
     */
    public static boolean isSystemUser(String username) {
        return "admin".equals(username) || "lq_1".equals(username) || "lq_2".equals(username) || "lq_3".equals(username);
    }

    /**
     * "lq_3" maps to app user 1 as a special case. Otherwise the text after "app_" must be all
     * digits: "app_42" gives 42, while "app_x" or a name without the prefix gives 0.
     */
    public static long parseAppUserId(String username) {
        if ("lq_3".equals(username)) {
            return 1L;
        }

        if (StringUtils.startsWith(username, "app_")) {
            String userIdString = StringUtils.removeStart(username, "app_");

            if (TextUtils.isDigitsOnly(userIdString)) {
                return Long.valueOf(userIdString);
            }
        }

        return 0;
    }

    /**
     * Maps the payment message's string attributes onto an OrderPrintInfo. Defaults are "0.00" for
     * amounts, "xxx" for the order number and "-1" for the coupon type. Values are parsed with
     * Double.parseDouble and Integer.parseInt, so a value that is present but malformed throws out
     * of this method. The QR title is set only when a payment URL exists. The tea fee is unit
     * price times count, so "2.50" and "3" give 7.5. The customer name prefers the ticket
     * consignee and falls back to the buyer name.
     */
    public static OrderPrintInfo buildPrintOrder(EMMessage msg) {
        OrderPrintInfo printOrder = new OrderPrintInfo();
        printOrder.storeName = AppPreferences.getInstance().getCurrentUserPrefs().getStoreName();
        printOrder.orderTime = msg.getStringAttribute("pay_time", "");
        printOrder.orderAmount = Double.parseDouble(msg.getStringAttribute("order_amount", "0.00"));
        printOrder.orderSn = msg.getStringAttribute("order_sn", "xxx");
        printOrder.fansDiscount = Double.parseDouble(msg.getStringAttribute("fans_discount", "0.00"));
        printOrder.couponType = msg.getStringAttribute("coupon_type", "-1");
        printOrder.couponAmount = Double.parseDouble(msg.getStringAttribute("coupon_discount", "0.00"));
        printOrder.realAmount = Double.parseDouble(msg.getStringAttribute("receive_money", "0.00"));
        printOrder.paymentUrl = msg.getStringAttribute("order_payment_url", "");

        if (!TextUtils.isEmpty(printOrder.paymentUrl)) {
            printOrder.qrCodeTitle = KMApp.getInstance().getString(R.string.scan_order_payment_qr_code);
        }

        printOrder.fullCutAmount = Double.parseDouble(msg.getStringAttribute("fullcut_sale", "0.00"));
        printOrder.tableNum = msg.getStringAttribute("ticket_table_name", "");

        String ticketName = msg.getStringAttribute("ticket_consignee", "");
        printOrder.customerName = TextUtils.isEmpty(ticketName) ? msg.getStringAttribute("buyer_name", "") : ticketName;

        printOrder.customerTel = msg.getStringAttribute("ticket_phone", "");
        printOrder.customerAddr = msg.getStringAttribute("ticket_address", "");
        printOrder.shopperName = msg.getStringAttribute("ticket_clerk_name", "");
        printOrder.payMessage = msg.getStringAttribute("pay_message", "");

        int teaCount = Integer.parseInt(msg.getStringAttribute("tea_count", "0"));
        double teaPrice = Double.parseDouble(msg.getStringAttribute("tea_fee", "0.00"));
        printOrder.teaFee = teaPrice * teaCount;
        printOrder.boxFee = Double.parseDouble(msg.getStringAttribute("total_lunch_box_fee", "0.00"));
        printOrder.takeOutFee = Double.parseDouble(msg.getStringAttribute("total_takeout_fee", "0.00"));
        printOrder.goodsList = buildPrintGoodsList(msg, printOrder.orderAmount);

        return printOrder;
    }

    /**
     * Serializes the print document to JSON and starts the printer activity once per copy, reusing
     * the same intent. FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
     * application context rather than from an activity. Failures are logged and shown as a toast
     * with the exception message.
     */
    private void startFuyouPosPrint(List<RichTextItem> msgs, int printTimes) {
        try {
            String jsonData = GsonHolder.getGson().toJson(AppUtils.buildPrintDocumentFromMsgs(msgs));

            Intent intent = ActivityIntents.customPrinterIntent(jsonData).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            for (int i = 0; i < printTimes; i++) {
                KMApp.getInstance().startActivity(intent);
            }
        } catch (Exception ex) {
            Timber.e(ex, "startFuyouPosPrint");
            showToast("打印出错了：" + ex.getMessage());
        }
    }

    /**
     * Returns the digits after "lq_", or 0 when the prefix is missing or the rest is not all
     * digits: "lq_105" gives 105 and "lq_a1" gives 0.
     */
    public static long parseLqUserId(String username) {
        if (StringUtils.startsWith(username, "lq_")) {
            String userIdString = StringUtils.removeStart(username, "lq_");

            if (TextUtils.isDigitsOnly(userIdString)) {
                return Long.valueOf(userIdString);
            }
        }

        return 0;
    }

    /**
     * Parses exactly the same way as parseLqUserId.
     */
    public static long parseMerchantId(String username) {
        if (StringUtils.startsWith(username, "lq_")) {
            String userIdString = StringUtils.removeStart(username, "lq_");

            if (TextUtils.isDigitsOnly(userIdString)) {
                return Long.valueOf(userIdString);
            }
        }

        return 0;
    }

    /**
     * A prefix test only; Apache StringUtils.startsWith returns false for a null name.
     */
    public static boolean isAppUser(String username) {
        return StringUtils.startsWith(username, "app_");
    }

    /**
     * Looks up only non-system "lq_" ids, and reports whether an ImUser with this emUid exists in
     * the current user's realm. The default branch of handleMessage is what inserts those records.
     */
    public static boolean isMerchantSaved(String userId) {
        boolean isSaved = false;

        if (!StringUtils.startsWith(userId, "lq_") || isSystemUser(userId)) {
            return isSaved;
        }

        Realm userRealm = RealmFactory.getCurrentUserRealm();
        ImUser imUser = userRealm.where(ImUser.class).equalTo("emUid", userId).findFirst();
        isSaved = imUser != null;
        userRealm.close();

        return isSaved;
    }

    /**
     * Codes a chat id by its form, with the checks made in this order: -1 for empty, 1 for all
     * digits, 2 for "app_", 3 for the system accounts, 4 for an "lq_" merchant already stored
     * locally, 0 for any other "lq_" id, and -1 otherwise. "lq_3" yields 3 because the system
     * check comes first. fetchConversations stores this code as each conversation's ext field.
     */
    public static int getUserType(String username) {
        if (TextUtils.isEmpty(username)) {
            return -1;
        }

        if (TextUtils.isDigitsOnly(username)) {
            return 1;
        }

        if (isAppUser(username)) {
            return 2;
        }

        if (isSystemUser(username)) {
            return 3;
        }

        if (StringUtils.startsWith(username, "lq_") && !isSystemUser(username)) {
            return isMerchantSaved(username) ? 4 : 0;
        }

        return -1;
    }

    /**
     * In a single user-realm transaction, marks both the Order and the Order2 with the message's
     * "order_id" as status 20 and sets the payment type name. It also replaces each order's buyer:
     * the old UserInfo2 is deleted and a new one is built from the buyer attributes. An order
     * missing from either table is skipped for that table only.
     */
    private void updateOrderPaid(final EMMessage message) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                String orderId = message.getStringAttribute("order_id", "0");
                String paymentName = message.getStringAttribute("payment_type", "");

                Order order = realm.where(Order.class).equalTo("id", Long.valueOf(Long.parseLong(orderId))).findFirst();

                if (order != null) {
                    order.setStatus(20);
                    order.setPaymentName(paymentName);

                    UserInfo2 oldUser = order.getUser();

                    if (oldUser != null) {
                        oldUser.deleteFromRealm();
                    }

                    UserInfo2 newUser = realm.createObject(UserInfo2.class);
                    newUser.setUid(Long.parseLong(message.getStringAttribute("buyer_id", "0")));
                    newUser.setAvatar(message.getStringAttribute("buyer_avator", ""));
                    newUser.setUsername(message.getStringAttribute("buyer_name", ""));
                    order.setUser(newUser);
                }

                Order2 order2 = realm.where(Order2.class).equalTo("id", Long.valueOf(Long.parseLong(orderId))).findFirst();
                if (order2 != null) {
                    order2.setStatus(20);
                    order2.setPaymentName(paymentName);

                    UserInfo2 oldUser = order2.getUser();

                    if (oldUser != null) {
                        oldUser.deleteFromRealm();
                    }

                    UserInfo2 newUser = realm.createObject(UserInfo2.class);
                    newUser.setUid(Long.parseLong(message.getStringAttribute("buyer_id", "0")));
                    newUser.setAvatar(message.getStringAttribute("buyer_avator", ""));
                    newUser.setUsername(message.getStringAttribute("buyer_name", ""));
                    order2.setUser(newUser);
                }
            }
        });
    }

    /**
     * Closes the connection order messages print through; the next print connects to the printer
     * bound then.
     */
    public synchronized void closeBluetoothSocket() {
        if (bluetoothSocket != null) {
            try {
                bluetoothSocket.close();
            } catch (Exception ex) {
                Timber.e(ex, "closeBluetoothSocket");
            }
            // Cleared even when close throws, so the next print always makes a fresh connection.
            bluetoothSocket = null;
        }
    }

    /**
     * Returns the cached socket if the status check succeeds; otherwise it drops the socket and
     * connects to the saved printer. It returns null when no printer is saved or the connect
     * yields no socket, which writeBluetoothBytes turns into a toast. The check runs on every
     * print, so a status query is sent ahead of each job.
     */
    private synchronized BluetoothSocket ensureBluetoothSocket() {
        if (!isSocketConnected(bluetoothSocket)) {
            bluetoothSocket = null;
            Timber.d("===================蓝牙连接已经断开===================");
            BluetoothDevice printer = BluetoothHelper.findSavedDevice();

            if (printer != null) {
                Timber.d("===================开始蓝牙连接 %1$s===================", printer.toString());
                bluetoothSocket = BluetoothHelper.connect(printer);
            } else {
                Timber.d("===================没有绑定蓝牙===================");
            }
        } else {
            Timber.d("===================蓝牙连接正常===================");
        }

        return bluetoothSocket;
    }

    /**
     * Builds a UserProfile from the "newSubscribe" command's attributes, saves it with
     * copyToRealmOrUpdate, then posts a DataEvent carrying it. The attributes are read without
     * defaults, so a missing one throws HyphenateException. That, or a number-format error, ends
     * in the catch, and then nothing is saved or posted.
     */
    private void handleNewSubscribe(EMMessage message) {
        try {
            final String fromUserId = message.getStringAttribute("from_userid");
            final String nickname = message.getStringAttribute("nickname");
            final String avatar = message.getStringAttribute("avator");
            final String description = message.getStringAttribute("description");
            final String subscribeStatus = message.getStringAttribute("subscribe_status");
            final String verifyType = message.getStringAttribute("verify_type");
            final String verifyDesc = message.getStringAttribute("verify_desc");

            final UserProfile userProfile = new UserProfile();
            userProfile.setUserId(Long.parseLong(fromUserId));
            userProfile.setNickname(nickname);
            userProfile.setAvatar(avatar);
            userProfile.setDescription(description);
            userProfile.setSubscribeStatus(Integer.valueOf(subscribeStatus));
            userProfile.setUnread(true);
            userProfile.setTimestamp(message.getMsgTime());
            userProfile.setVerifyType(Integer.valueOf(verifyType));
            userProfile.setVerifyDesc(verifyDesc);

            DataHelper.executeUserTransaction(new Realm.Transaction() {

                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(userProfile);
                }
            });

            RxBus.getInstance().post(new DataEvent(userProfile));
        } catch (Exception ex) {
            Timber.i(ex, "handleNewCustomerMessage");
        }
    }

    /**
     * Removes only the pin record, so the conversation falls back to being ordered by last message
     * time; the chat history is untouched.
     */
    public static void deleteConversation(final String conversationId) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                StickyConversation sticky = realm.where(StickyConversation.class).equalTo("conversationId", conversationId).findFirst();

                if (sticky != null) {
                    sticky.deleteFromRealm();
                }
            }
        });
    }

    private void showNoPrinterToast() {
        showToast("您有新打印任务，请绑定蓝牙打印机！");
    }

    /**
     * Follows the same pattern as handleNewSubscribe for the "newCustomer" command: a
     * ContactSession keyed by the parsed ids is upserted and marked unread, and no event is
     * posted. A missing attribute or bad number is logged and nothing is written.
     */
    private void handleNewCustomer(EMMessage message) {
        try {
            final String userId = message.getStringAttribute("user_id");
            final String custId = message.getStringAttribute("cust_id");
            final String nickname = message.getStringAttribute("nickname");
            final String avatar = message.getStringAttribute("avator");

            final ContactSession contactSession = new ContactSession();
            contactSession.setUserId(Long.parseLong(userId));
            contactSession.setCustId(Long.parseLong(custId));
            contactSession.setNickname(nickname);
            contactSession.setAvatar(avatar);
            contactSession.setUnread(true);
            contactSession.setTimestamp(message.getMsgTime());

            DataHelper.executeUserTransaction(new Realm.Transaction() {

                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(contactSession);
                }
            });
        } catch (Exception ex) {
            Timber.i(ex, "handleNewCustomerMessage");
        }
    }

    /**
     * Reads the set that handleGroupMessage fills when the current user is mentioned in a group.
     */
    public static boolean isFavoriteGroup(String groupId) {
        Set<String> remindGroups = UserPreferences.getCurrent().getRemindMeGroups();
        return remindGroups.contains(groupId);
    }

    private static String getDraftText(String conversationId) {
        return null;
    }

    /**
     * Guards getClient, and through it login, logout and the fetch methods, against use before
     * init.
     */
    private void checkInitialized() {
        AppUtils.checkTrue(initialized, "没有调用initialize方法初始化EMClientHelper");
    }

    /**
     * Runs for paid-order messages. When auto-print is off it returns quietly, and when
     * shouldPrint finds no printer enabled it shows a toast asking for one. Unlike
     * dispatchPrintJob, the paths here are independent. Bluetooth is used when enabled. Then, if
     * an SDK and POS printing are both on, the cash box, the development-state activity and the
     * device print queue can all fire for the same order.
     */
    private void handleNewOrder(EMMessage message) {
        UserPreferences prefs = UserPreferences.getCurrent();

        if (!prefs.isEnableAutoPrint()) {
            return;
        }

        if (shouldPrint(prefs)) {
            OrderPrintInfo order = buildPrintOrder(message);
            int printTimes = prefs.getPrintPages();

            if (prefs.isEnableBtPrinter()) {
                writeBluetoothBytes(AppUtils.buildEscBytes(order), printTimes);
            }

            if (AppUtil.isAnySdkEnabled() && prefs.isEnablePosPrinter()) {
                if (CashboxManager.getInstance().isEnabled()) {
                    CashboxManager.getInstance().printOrder(order);
                }

                if (DeviceDiagnostics.isDevelopState()) {
                    // The document is serialized once, and a new intent is started for each copy.
                    String jsonData = AppUtils.buildPrintDocument(order).toJsonString();

                    for (int i = 0; i < printTimes; i++) {
                        Intent intent = ActivityIntents.customPrinterIntent(jsonData).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        KMApp.getInstance().startActivity(intent);
                    }
                }

                if (DeviceUtils.isSunmiP1()) {
                    byte[] alignedBytes = AppUtils.buildAlignedBytes(order);

                    for (int i = 0; i < printTimes; i++) {
                        PrintQueue.getInstance().enqueue(alignedBytes);
                    }
                }
            }
        } else {
            showToast("您有新订单要打印，请设置打印机！");
        }
    }

    /**
     * Looks up the message's conversation and deletes the message from it. Errors, including a
     * null conversation, are logged at info level only.
     */
    private void removeMessage(EMMessage message) {
        try {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.conversationId());
            conversation.removeMessage(message.getMsgId());
        } catch (Exception ex) {
            Timber.i(ex, "removeMessage");
        }
    }

    /**
     * Posts to the UI thread because callers such as the queued print job run on the background
     * queue, and a toast must be shown on the main thread.
     */
    private void showToast(final String message) {
        UiThreadPoster.getInstance().post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(KMApp.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the "notice_detail" JSON object and stores a Notice under its notice_id. add_time
     * arrives in seconds and is stored in milliseconds, so 1500 becomes 1500000. A missing field
     * raises JSONException, which is logged, and the store is skipped.
     */
    private void saveGroupNotice(EMMessage message) {
        try {
            JSONObject json = message.getJSONObjectAttribute("notice_detail");
            final long noticeId = json.getLong("notice_id");
            final String groupId = json.getString("hx_group_id");
            final String title = json.getString("title");
            final String content = json.getString("content");
            final String addTime = json.getString("add_time");
            final String noticeImg = json.getString("notice_img");
            final int status = json.getInt("status");
            final String url = json.getString("url");

            DataHelper.executeUserTransaction(new Realm.Transaction() {

                @Override
                public void execute(Realm realm) {
                    Notice notice = realm.createObject(Notice.class, noticeId);
                    notice.setGroupId(groupId);
                    notice.setTitle(title);
                    notice.setContent(content);
                    notice.setAddTime(Long.parseLong(addTime) * 1000);
                    notice.setNoticeImg(noticeImg);
                    notice.setStatus(status);
                    notice.setUrl(url);
                    realm.copyToRealmOrUpdate(notice);
                }
            });
        } catch (HyphenateException | JSONException ex) {
            Timber.e(ex, "saveGroupNotice error = %1$s", ex.getLocalizedMessage());
        }
    }

    private void speakText(String text) {
        SpeechHelper.getInstance().speak(text);
    }

    /**
     * Renames the stored ChatGroup if one exists. It then turns the command message itself into a
     * local outgoing group text announcing the new name and saves it. The msg_type
     * "update_group_name" makes formatMessageText show that text without a sender prefix.
     */
    private void handleGroupRename(EMMessage cmdMsg) {
        final String emGroupId = cmdMsg.getStringAttribute("group_id", "");
        final String newGroupName = cmdMsg.getStringAttribute("groupname", "");

        DataHelper.executeUserTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                ChatGroup oldGroup = realm.where(ChatGroup.class).equalTo("groupId", emGroupId).findFirst();

                if (oldGroup != null) {
                    oldGroup.setGroupName(newGroupName);
                }
            }
        });

        EMTextMessageBody txtBody = new EMTextMessageBody("会长修改群名称为" + newGroupName);
        cmdMsg.setDirection(EMMessage.Direct.SEND);
        cmdMsg.addBody(txtBody);
        cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
        cmdMsg.setTo(emGroupId);
        cmdMsg.setFrom(EMClient.getInstance().getCurrentUser());
        cmdMsg.setMsgTime(System.currentTimeMillis());
        cmdMsg.setAttribute("msg_type", "update_group_name");
        EMClient.getInstance().chatManager().saveMessage(cmdMsg);
    }

    /**
     * Turns a red-packet claim command into a local group text message. The wording depends on
     * whether the current login uid is the sender, the receiver or both, and both names are
     * shortened with truncateName first. The msg_type "received_redpacket" keeps formatMessageText
     * from adding a sender prefix. The packet number, group id and type are carried as attributes.
     */
    private void handleRedPacketReceived(EMMessage cmdMsg) {
        String emGroupId = cmdMsg.getStringAttribute("group_id", "");
        String senderId = cmdMsg.getStringAttribute("sender_id", "");
        String receivedUserId = cmdMsg.getStringAttribute("receive_userid", "");
        String receivedUsername = cmdMsg.getStringAttribute("receive_username", "");
        String senderName = cmdMsg.getStringAttribute("sender_name", "");
        String redPacketType = cmdMsg.getStringAttribute("red_packet_type", "");

        String myAppUserId = "" + AppPreferences.getInstance().getCurrentLoginUid();
        String redPacketTypeName = redPacketType.equals("3") ? "口令红包" : "红包";
        receivedUsername = truncateName(receivedUsername, redPacketType);
        senderName = truncateName(senderName, redPacketType);

        String content = "";

        if (senderId.equals(myAppUserId) && receivedUserId.equals(myAppUserId)) {
            content = "你领取了自己的" + redPacketTypeName;
        }

        if (senderId.equals(myAppUserId) && !receivedUserId.equals(myAppUserId)) {
            content = receivedUsername + "领取了你的" + redPacketTypeName;
        }

        if (!senderId.equals(myAppUserId) && receivedUserId.equals(myAppUserId)) {
            content = "你领取了" + senderName + "的" + redPacketTypeName;
        }

        EMMessage txtMsg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        EMTextMessageBody txtBody = new EMTextMessageBody(content);
        txtMsg.setChatType(EMMessage.ChatType.GroupChat);
        txtMsg.addBody(txtBody);
        txtMsg.setTo(emGroupId);
        txtMsg.setFrom(EMClient.getInstance().getCurrentUser());
        txtMsg.setMsgTime(System.currentTimeMillis());

        txtMsg.setAttribute("msg_type", "received_redpacket");
        txtMsg.setAttribute("redpacket_no", cmdMsg.getStringAttribute("redpacket_no", ""));
        txtMsg.setAttribute("group_id", emGroupId);
        txtMsg.setAttribute("red_packet_type", redPacketType);

        EMClient.getInstance().chatManager().saveMessage(txtMsg);
    }

    /**
     * Defers the server fetch: nothing runs until subscription, and then it runs on the
     * subscribing thread. The initialization check also runs at that point. Only
     * HyphenateException is turned into onError.
     */
    public Observable<EMGroup> fetchGroup(final String groupId, final boolean fetchMembers) {
        return Observable.create(new Observable.OnSubscribe<EMGroup>() {

            @Override
            public void call(Subscriber<? super EMGroup> subscriber) {
                try {
                    EMGroup emGroup = getClient().groupManager().getGroupFromServer(groupId, fetchMembers);
                    subscriber.onNext(emGroup);
                    subscriber.onCompleted();
                } catch (HyphenateException ex) {
                    subscriber.onError(ex);
                }
            }
        });
    }

    public void init(Context context) {
        // Once per Application: one per process on a device, one per test under Robolectric,
        // where the chat client then starts afresh with the test's Application.
        if (initialized && appContext == context.getApplicationContext()) {
            return;
        }
        appContext = context.getApplicationContext();

        broadcastManager = LocalBroadcastManager.getInstance(context);
        // Listeners are registered only after client.init, and initialized is set last, so
        // getClient's check passes only once every registration is done.
        client = EMClient.getInstance();
        client.init(context, createOptions());
        client.setDebugMode(false);
        printHelper = new PrintHelper();
        printHelper.init(context);
        client.addConnectionListener(new ConnectionListener());
        client.groupManager().addGroupChangeListener(new GroupChangeListener());
        client.chatManager().addMessageListener(new MessageListener());

        // A chat session the SDK still remembers is ended when the app preferences say no one is
        // logged in, which keeps the two login states in step.
        if (client.isLoggedInBefore() && !AppPreferences.getInstance().isLoggedIn()) {
            client.logout(true);
        }

        initialized = true;
    }

    /**
     * The guard drops a second call while a login is in flight, and LoginCallBack clears the flag.
     * getClient runs before the guard, so the initialization check applies even to a call that is
     * dropped.
     */
    public void login(String emAccount, String emPassword) {
        final EMClient client = getClient();

        if (loggingIn) {
            return;
        }

        Timber.d("loginEMServer id=%1$s", emAccount);
        loggingIn = true;
        client.login(emAccount, emPassword, loginCallBack);
    }

    /**
     * With any SDK enabled, either printer switch is enough; without one, only the Bluetooth
     * switch counts.
     */
    public boolean shouldPrint(UserPreferences prefs) {
        return AppUtil.isAnySdkEnabled() ? prefs.isEnableBtPrinter() || prefs.isEnablePosPrinter() : prefs.isEnableBtPrinter();
    }

    protected EMOptions createOptions() {
        EMOptions ecOptions = new EMOptions();
        // 收到群邀请时不自动同意
        ecOptions.setAcceptInvitationAlways(false);
        // 设置是否需要已读回执
        ecOptions.setRequireAck(true);
        // 设置是否需要已送达回执
        ecOptions.setRequireDeliveryAck(false);
        // 设置是否使用https
        ecOptions.setUseHttps(true);
        return ecOptions;
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    public EMClient getClient() {
        checkInitialized();
        return client;
    }

    /**
     * Handles one-to-one messages and ignores those sent by the current user. A moneyReceived
     * message always pins the conversation at the message time. Speaking, the event, the
     * paid-order update, printing and the customer check run only for messages that
     * MessageListener did not flag as offline, so an order paid while the app was away is not
     * printed late. The customer id checked is "lq_" plus buyer_id.
     */
    public void handleMessage(EMMessage message) {
        String currentUser = EMClient.getInstance().getCurrentUser();
        String fromUser = message.getUserName();

        if (currentUser.equals(fromUser)) {
            return;
        }

        String msgType = message.getStringAttribute("msg_type", "");

        switch (msgType) {

            case "take_out_print":
                handlePrintMessage(message, false);
                break;

            case "moneyReceived":
                updateConversationStickTime(fromUser, message.getMsgTime());

                if (!message.getBooleanAttribute("is_offline_message", false)) {
                    speakText(((EMTextMessageBody) message.getBody()).getMessage());
                    RxBus.getInstance().post(new SentMessageEvent(message));
                    updateOrderPaid(message);
                    handleNewOrder(message);

                    String buyerId = message.getStringAttribute("buyer_id", "");

                    if (!TextUtils.isEmpty(buyerId) && !isCustomerSaved("lq_" + buyerId)) {
                        SyncTrigger.fetchCustomers();
                    }
                }

                break;

            case "vip_card_receive":
                RxBus.getInstance().post(new SentMessageEvent(message));
                break;

            case "zhushou":
                updateConversationStickTime(fromUser, message.getMsgTime());
                break;

            case "faceRecognition":
                RxBus.getInstance().post(new MessageEvent(message));
                break;

            default:
                // Merchant messages upsert a minimal ImUser, with the uid parsed from the "lq_"
                // id, so that isMerchantSaved and getUserType see the sender later. Customers not
                // yet stored trigger a customer sync instead.
                if (isMerchantMessage(message)) {
                    final ImUser merchant = new ImUser();
                    merchant.realmSet$uid(parseLqUserId(fromUser));
                    merchant.realmSet$emUid(fromUser);
                    DataHelper.executeUserTransaction(new Realm.Transaction() {

                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(merchant);
                        }
                    });
                } else if (isCustomerMessage(message) && !isCustomerSaved(fromUser)) {
                    SyncTrigger.fetchCustomers();
                }
                break;
        }
    }

    /**
     * Returns early when a logout is already in flight or the SDK has no session; LogoutCallBack
     * clears the flag. The true argument is the SDK's option to unbind the push token.
     */
    public void logout() {
        EMClient client = getClient();

        if (loggingOut || !client.isLoggedInBefore()) {
            return;
        }

        Timber.d("logoutEMServer");
        loggingOut = true;
        client.logout(true, logoutCallBack);
    }

    /**
     * The merchant flag is the string "1" in "isMerchant"; any other value, or no value, means
     * false.
     */
    public boolean isMerchantMessage(EMMessage message) {
        return message.getStringAttribute("isMerchant", "").equals("1");
    }

    /**
     * Works like fetchGroup: the blocking server call runs on subscription, and HyphenateException
     * becomes onError.
     */
    public Observable<List<EMGroup>> fetchJoinedGroups() {
        return Observable.create(new Observable.OnSubscribe<List<EMGroup>>() {

            @Override
            public void call(Subscriber<? super List<EMGroup>> subscriber) {
                try {
                    List<EMGroup> emGroups = getClient().groupManager().getJoinedGroupsFromServer();
                    subscriber.onNext(emGroups);
                    subscriber.onCompleted();
                } catch(HyphenateException ex) {
                    subscriber.onError(ex);
                }
            }
        });
    }

    /**
     * A customer is any "lq_" sender that is not flagged as a merchant and is not one of the four
     * accounts listed in isSystemUser.
     */
    public boolean isCustomerMessage(EMMessage message) {
        if (isMerchantMessage(message)) {
            return false;
        }

        String username = message.getUserName();

        switch (username) {

            case "admin":
                return false;

            case "lq_1":
                return false;

            case "lq_2":
                return false;

            case "lq_3":
                return false;

            default:
                return StringUtils.startsWith(username, "lq_");
        }
    }

    /**
     * Loads every conversation from the SDK, tags each with its getUserType code, drops the
     * "admin" conversation and empty ones, and sorts the rest with ConversationComparator. The
     * comparator queries the StickyConversation results, so the realm is closed only after
     * sorting; closing it earlier would invalidate those results.
     */
    public Observable<List<EMConversation>> fetchConversations() {
        return Observable.create(new Observable.OnSubscribe<List<EMConversation>>() {

            @Override
            public void call(Subscriber<? super List<EMConversation>> subscriber) {
                try {
                    List<EMConversation> conversations = new ArrayList<>();
                    EMChatManager chatManager = getClient().chatManager();
                    chatManager.loadAllConversations();

                    for (EMConversation conversation : chatManager.getAllConversations().values()) {
                        // The ext field is set before the admin check, so the admin conversation
                        // is tagged as well.
                        conversation.setExtField(getUserType(conversation.conversationId()) + "");

                        if ("admin".equals(conversation.conversationId())) {
                            continue;
                        }

                        if (conversation.getAllMsgCount() > 0) {
                            conversations.add(conversation);
                        }
                    }

                    Realm realm = RealmFactory.getCurrentUserRealm();
                    Collections.sort(conversations, new ConversationComparator(realm.where(StickyConversation.class).findAll()));
                    realm.close();

                    subscriber.onNext(conversations);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        });
    }

    /**
     * Handles group messages in three independent steps: record a mention of the current user,
     * process admin system messages, and store red-packet passwords.
     */
    public void handleGroupMessage(EMMessage message) {
        String currentUserId = EMClient.getInstance().getCurrentUser();
        String fromUserId = message.getFrom();
        String groupId = message.getTo();
        String msgType = message.getStringAttribute("msg_type", "");
        String remindEId = message.getStringAttribute("remindEId", "");

        // "remindEId" is a comma-separated list of mentioned ids. The loop stops at the first
        // match, and the set ignores a group that is already present.
        String[] remindEIds = remindEId.split(",");

        for (String mremindEId : remindEIds) {
            if (currentUserId.equals(mremindEId)) {
                Timber.d("@我---> emGroupId = %1$s", groupId);
                UserPreferences prefs = UserPreferences.getCurrent();
                // A copy: a set from SharedPreferences changed in place is not written back.
                Set<String> remindGroups = new HashSet<>(prefs.getRemindMeGroups());
                remindGroups.add(groupId);
                prefs.setRemindMeGroups(remindGroups);
                break;
            }
        }

        // 收到系统消息
        if ("admin".equals(fromUserId)) {

            // A member-change notice is removed from the conversation when status is "2" and the
            // current user is not the master named in master_hx_id. In every case the group
            // members and group details are fetched again.
            if ("group_member_change".equals(msgType)) {
                String masterHxId = message.getStringAttribute("master_hx_id", "");
                String status = message.getStringAttribute("status", "");
                if (!currentUserId.equals(masterHxId) && "2".equals(status)) {
                    removeMessage(message);
                }

                BusinessIntentService.startFetchGroupMemberDetails(groupId);
                BusinessIntentService.startFetchEmGroup(groupId);
            } else if ("add_group_notice".equals(msgType)) {
                saveGroupNotice(message);
            }
        }

        if (isRedEnvelopePasswordMessage(message)) {
            saveRedPacketPassword(message);
        }
    }

    public PrintHelper getPrintHelper() {
        return printHelper;
    }

    /**
     * Orders conversations for the list. Pinned ones (stick time above zero) come first. Among
     * pinned rows, system accounts come first; system rows are ordered by newest last message and
     * the others by most recent pin. Unpinned rows are ordered by newest last message.
     */
    private static class ConversationComparator implements Comparator {

        private RealmResults<StickyConversation> stickyConversations;

        private ConversationComparator(RealmResults<StickyConversation> stickyConversations) {
            this.stickyConversations = stickyConversations;
        }

        /**
         * Sorts in descending order: the larger value comes first, so 200 sorts before 100, and
         * the method returns -1 when value1 is larger.
         */
        private int compareLong(long value1, long value2) {
            return value1 == value2 ? 0 : value1 > value2 ? -1 : 1;
        }

        private int compareMessageTime(EMMessage message1, EMMessage message2) {
            return compareLong(message1.getMsgTime(), message2.getMsgTime());
        }

        public int compareConversations(EMConversation c1, EMConversation c2) {
            String id1 = c1.conversationId();
            String id2 = c2.conversationId();

            // Each comparison runs two queries against the results. A missing record gives -1,
            // which is treated as unpinned.
            StickyConversation sticky1 = stickyConversations.where().equalTo("conversationId", id1).findFirst();
            StickyConversation sticky2 = stickyConversations.where().equalTo("conversationId", id2).findFirst();

            long stickTime1 = sticky1 == null ? -1 : sticky1.realmGet$stickTime();
            long stickTime2 = sticky2 == null ? -1 : sticky2.realmGet$stickTime();
            EMMessage lastMessage1 = c1.getLastMessage();
            EMMessage lastMessage2 = c2.getLastMessage();

            // A pinned conversation always comes before an unpinned one, whatever their message
            // times.
            if (stickTime1 > 0 && stickTime2 <= 0) {
                return -1;
            }

            if (stickTime1 <= 0 && stickTime2 > 0) {
                return 1;
            }

            if (stickTime1 > 0 && stickTime2 > 0) {
                if (isSystemUser(id1) && !isSystemUser(id2)) {
                    return -1;
                }

                if (!isSystemUser(id1) && isSystemUser(id2)) {
                    return 1;
                }

                if (isSystemUser(id1) && isSystemUser(id2)) {
                    return compareMessageTime(lastMessage1, lastMessage2);
                }

                return compareLong(stickTime1, stickTime2);
            }

            return compareMessageTime(lastMessage1, lastMessage2);
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareConversations((EMConversation) lhs, (EMConversation) rhs);
        }
    }

    private class MessageListener extends MessageEventListener {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Before routing, each message is adjusted in place: "take_out_print" messages are
            // marked read and saved back, and late messages get the offline flag that
            // handleMessage checks. The array holds the same objects as the list, so RxBus
            // subscribers also see the flag.
            Timber.d("onMessageReceived size=%1$d", messages.size());
            EMMessage[] array = new EMMessage[messages.size()];

            for (int i = 0; i < messages.size(); i++) {
                EMMessage message = messages.get(i);

                if ("take_out_print".equals(message.getStringAttribute("msg_type", ""))) {
                    message.setUnread(false);
                    EMClient.getInstance().chatManager().updateMessage(message);
                }

                // 收到时间比发送时间晚五分钟以上视为离线消息
                if (message.localTime() - message.getMsgTime() > 300000L) {
                    message.setAttribute("is_offline_message", true);
                }

                array[i] = message;
            }

            // In the background, every message except print orders is passed to
            // printHelper.notifyMessages; in the foreground that call is skipped.
            if (ForegroundTracker.getInstance().isBackground()) {
                List<EMMessage> printMessages = new ArrayList<>(messages.size());

                for (EMMessage message : messages) {
                    if (!"take_out_print".equals(message.getStringAttribute("msg_type", ""))) {
                        printMessages.add(message);
                    }
                }

                printHelper.notifyMessages(printMessages);
            }

            handleReceivedMessages(array);
            RxBus.getInstance().post(new MessageListEvent(messages));
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Dispatches command messages by action, and unknown actions are ignored. A rename
            // also reloads groups into memory so the new name is visible. print_message passes
            // true, so the command is not removed from its conversation.
            for (EMMessage cmdMsg : messages) {
                EMCmdMessageBody body = (EMCmdMessageBody) cmdMsg.getBody();
                String action = body.action();

                Timber.d("onCmdMessageReceived action = %1$s", action);

                switch (action) {
                    case "update_group_name":
                        handleGroupRename(cmdMsg);
                        EMClient.getInstance().groupManager().loadAllGroups();
                        break;

                    case "received_redpacket_message":
                        handleRedPacketReceived(cmdMsg);
                        break;

                    case "newCustomer":
                        handleNewCustomer(cmdMsg);
                        break;

                    case "newSubscribe":
                        handleNewSubscribe(cmdMsg);
                        break;

                    case "print_message":
                        handlePrintMessage(cmdMsg, true);
                        break;
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            Timber.d("onMessageRead size=%1$d", messages.size());
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            Timber.d("onMessageDeliveryAckReceived size=%1$d", messages.size());
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            Timber.d("onMessageChanged EMMessage=%1$s, change=%2$s", message.getType(), change == null ? "" : change.getClass().getName());
        }
    }

    /**
     * Reacts to group events by saving local notice messages and sending the local
     * "ACTION_GROUP_CHANAGED" broadcast; each handler calls the superclass first.
     */
    private class GroupChangeListener extends GroupChangeLogger {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            super.onInvitationReceived(groupId, groupName, inviter, reason);
            // The invitation is shown as a locally saved admin message with msg_type
            // "group_member_change" and a random UUID as its id, so each invitation gets its own
            // message.
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.GroupChat);
            message.setFrom("admin");
            message.setTo(groupId);
            message.setMsgId(UUID.randomUUID().toString());
            message.setAttribute("msg_type", "group_member_change");

            EMTextMessageBody body = new EMTextMessageBody("您已加入商会");
            message.addBody(body);
            EMClient.getInstance().chatManager().saveMessage(message);
        }

        @Override
        public void onInvitationAccepted(String groupId, String invitee, String reason) {
            super.onInvitationAccepted(groupId, invitee, reason);

            // Fetches the joined groups from the server, then loads them into memory; errors are
            // ignored.
            EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {

                @Override
                public void onSuccess(List<EMGroup> value) {
                    EMClient.getInstance().groupManager().loadAllGroups();
                }

                @Override
                public void onError(int error, String errorMsg) {
                }
            });
        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
            super.onRequestToJoinAccepted(groupId, groupName, accepter);

            String agreedText = KMApp.getInstance().getString(R.string.agreed_to_your_group_chat_application);
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.GroupChat);
            message.setFrom(accepter);
            message.setTo(groupId);
            message.setMsgId(UUID.randomUUID().toString());
            EMTextMessageBody txtBody = new EMTextMessageBody(accepter + " " + agreedText);
            message.addBody(txtBody);
            EMClient.getInstance().chatManager().saveMessage(message);

            // Unlike the invitation notice, this message is also passed to printHelper and
            // announced by broadcast.
            getPrintHelper().notifyMessage(message);
            broadcastManager.sendBroadcast(new Intent("com.pribevia.dispatcher.ACTION_GROUP_CHANAGED"));
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            super.onUserRemoved(groupId, groupName);
            broadcastManager.sendBroadcast(new Intent("com.pribevia.dispatcher.ACTION_GROUP_CHANAGED"));
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            super.onGroupDestroyed(groupId, groupName);
            Intent intent = new Intent("com.pribevia.dispatcher.ACTION_GROUP_CHANAGED");
            // These extras mark a destroyed group; the other group broadcasts here carry none.
            intent.putExtra("event_type", 1);
            intent.putExtra("group_name", groupName);
            broadcastManager.sendBroadcast(intent);
        }
    }

    private class ConnectionListener implements EMConnectionListener {

        @Override
        public void onDisconnected(int error) {
            Timber.d("EMClient-----onDisconnected error=%1$d", error);

            // 206：帐号在其他设备登录
            if (error == 206) {
                // This call goes through getClient without a callback, so loggingOut is not
                // touched.
                getClient().logout(true);
            }
        }

        @Override
        public void onConnected() {
            Timber.d("EMClient-----onConnected");
            // On every reconnect, failed feed and business posts are reset and the publish jobs
            // are started again.
            PublishFeedIntentService.resetFailedFeeds();
            PublishFeedIntentService.enqueuePublish();
            BusinessIntentService.resetFailedBusinessFeeds();
            BusinessIntentService.startLikeBusinessFeed();
        }
    }

    /**
     * Both outcomes clear loggingOut so another logout can be issued, and both post a
     * StatusMessage: code 0 on success and the SDK's code on error.
     */
    private class LogoutCallBack implements EMCallBack {

        @Override
        public void onSuccess() {
            Timber.d("EMLogoutCallBack----->onSuccess");
            loggingOut = false;
            RxBus.getInstance().post(new StatusMessage(0, "登出聊天服务器成功"));
        }

        @Override
        public void onProgress(int i, String s) {
            Timber.d("EMLogoutCallBack----->onProgress progress=%1$d status=%2$s", i, s);
        }

        @Override
        public void onError(int i, String s) {
            Timber.w("EMLogoutCallBack----->onError code=%1$d error=%2$s", i, s);
            loggingOut = false;
            RxBus.getInstance().post(new StatusMessage(i, s));
        }
    }

    /**
     * On success, groups and conversations are loaded into memory before the sync jobs start and
     * before the CodeMessage that tells subscribers the login finished. On error, the SDK's code
     * and message are posted instead. Both paths clear loggingIn.
     */
    private class LoginCallBack implements EMCallBack {

        @Override
        public void onSuccess() {
            Timber.d("EMLoginCallBack----->onSuccess");
            loggingIn = false;
            client.groupManager().loadAllGroups();
            client.chatManager().loadAllConversations();
            SyncTrigger.fetchEmJoinedGroups();
            SyncTrigger.fetchJoinedGroupDetails();
            RxBus.getInstance().post(new CodeMessage(0, "登录聊天服务器成功"));
        }

        @Override
        public void onProgress(int i, String s) {
            Timber.d("EMLoginCallBack----->onProgress progress=%1$d status=%2$s", i, s);
        }

        @Override
        public void onError(int i, String s) {
            Timber.w("EMLoginCallBack----->onError code=%1$d error=%2$s", i, s);
            loggingIn = false;
            RxBus.getInstance().post(new CodeMessage(i, s));
        }
    }
}
