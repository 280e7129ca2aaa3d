/*
 * Collects static helpers for a merchant app, chiefly receipt building for several printer
 * back-ends. An OrderPrintInfo becomes a PrintJob, a PrintJobInfo, or raw command bytes through
 * buildTextLine or buildTextLineAligned, and every layout pads columns with alignLeftRight and
 * alignThreeColumns, which measure text in GBK bytes against PrinterLayout.lineWidth. Print
 * messages arrive as base64url JSON: parseJsPrintData decodes them through decodeBase64UrlToString
 * and base64UrlDecode, parses them with parsePrintMessages, and feeds the list to
 * buildEscBytesFromMsgs plus at most one other FromMsgs builder. The remaining helpers cover Realm
 * customer and feed queries, form checks, error text, in-app link dispatch and Rx wrappers for
 * image and QR work.
 */
package com.pribevia.dispatcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.WriterException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.MalformedJsonException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.iboxpay.print.model.CharacterParams;
import com.iboxpay.print.model.GraphParams;
import com.iboxpay.print.model.PrintItemJobInfo;
import com.iboxpay.print.model.PrintJobInfo;
import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.json.GsonHolder;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.MediaItem;
import com.pribevia.dispatcher.data.model.OrderPrintInfo;
import com.pribevia.dispatcher.data.model.PendingReply;
import com.pribevia.dispatcher.data.model.PhotoResult;
import com.pribevia.dispatcher.data.model.PrintData;
import com.pribevia.dispatcher.data.model.PrintItem;
import com.pribevia.dispatcher.data.model.PrintJob;
import com.pribevia.dispatcher.data.model.RedPacketMessage;
import com.pribevia.dispatcher.data.model.RichTextItem;
import com.pribevia.dispatcher.data.model.SpendingRule;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.service.BusinessService;
import com.pribevia.dispatcher.service.PublishFeedIntentService;
import com.pribevia.dispatcher.common.PrinterLayout;
import com.pribevia.dispatcher.common.StorageFiles;
import com.pribevia.dispatcher.thirdsdk.CashboxManager;
import com.pribevia.dispatcher.thirdsdk.DeviceDiagnostics;
import com.pribevia.dispatcher.thirdsdk.DeviceUtils;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmObject;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields. Every method is static and reads only its arguments and app-wide singletons
 * such as KMApp.getInstance(), UserPreferences, AppPreferences and CashboxManager, so the methods
 * can be called in any order.
 */
public class AppUtils {

    /**
     * Renders a view into a new ARGB_8888 bitmap the size of the view's current bounds, and
     * returns null for a null view. A view that has not been laid out has width or height 0, and
     * Bitmap.createBitmap throws IllegalArgumentException for that.
     */
    public static Bitmap captureView(View view) {
        Bitmap screenShoot = null;
        if (view != null) {
            screenShoot = Bitmap.createBitmap(
                    view.getWidth(),
                    view.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(screenShoot);

            // draw() paints content at scroll-offset coordinates, so shifting the canvas back by
            // the scroll amount puts the visible part at the bitmap origin. Without this shift a
            // scrolled view would be captured from its top-left instead of from what is shown. For
            // a view scrolled 120 px down, the canvas moves up 120 px.
            canvas.translate(-view.getScrollX(), -view.getScrollY());
            view.draw(canvas);
        }
        return screenShoot;
    }

    /**
     * Finds the chat message for a red-packet password in one group. The Realm table holds only
     * message ids, so the message itself comes from the EMClient chat manager, which may no longer
     * hold it.
     */
    public static EMMessage findRedPacketMessage(Realm realm, String pwd, String chatId) {
        EMMessage message = null;
        // Matches are sorted oldest first, so when several rows share the password, the earliest
        // message the chat manager still holds wins.
        RealmResults<RedPacketMessage> msgs = realm.where(RedPacketMessage.class)
                .equalTo("redPacketPassword", pwd)
                .equalTo("groupId", chatId)
                .findAllSorted("msgTimestamp", Sort.ASCENDING);
        // An empty result skips the loop, and the method returns null.
        if (msgs != null && msgs.size() > 0) {
            for (RedPacketMessage msg : msgs) {
                // getMessage gives null for ids the chat store no longer has. The loop skips those
                // and stops at the first hit, leaving null when none resolve.
                message = EMClient.getInstance().chatManager().getMessage(msg.getMsgId());
                if (message != null) {
                    break;
                }
            }
        }
        return message;
    }

    /**
     * Builds the order receipt as a PrintJob of PrintItems. Each item has a content type ('txt' or
     * 'two-dimension'), a position and a size: 3 for header lines and the payment code, 2 for body
     * lines, 1 for the closing line. The order of rows here is the printed order.
     * buildPrintJobInfo, buildEscBytes and buildAlignedBytes lay out the same rows, so a change
     * here belongs in all four.
     */
    public static PrintJob buildPrintDocument(OrderPrintInfo info) {
        // Used only to format money through the fmt_money_digit and fmt_money_minus_digit string
        // resources.
        KMApp app = KMApp.getInstance();
        PrintJob printJob = new PrintJob();
        //打印标题
        printJob.addPrintItem(new PrintItem().setContent(info.storeName)
                .setContentType("txt")
                .setPosition("center")
                .setSize(3)
        );
        //桌号
        if (!TextUtils.isEmpty(info.tableNum)) {
            // The table row appears only for a non-empty table number. It does not go through
            // alignLeftRight, so the label and the number print centred as one string.
            printJob.addPrintItem(new PrintItem().setContent("桌号：" + info.tableNum)
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(3)
            );
        }
        //虚线
        printJob.addPrintItem(new PrintItem().setContent("--------------------------------")
                .setContentType("txt")
                .setPosition("center")
                .setSize(2)
        );
        //时间：
        printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight("时间：", info.orderTime))
                .setContentType("txt")
                .setPosition("center")
                .setSize(2)
        );
        //店员：
        if (!TextUtils.isEmpty(info.shopperName)) {
            // The label sits on the left and the value is pushed to the right edge by
            // alignLeftRight. orderTime above and orderSn below have no empty check, so a null
            // value there throws NullPointerException inside alignLeftRight.
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight("店员：", info.shopperName))
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
        }
        //订单号：
        printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight("订单号：", info.orderSn))
                .setContentType("txt")
                .setPosition("center")
                .setSize(2)
        );
        //有收货地址时打印付款人信息
        if (!TextUtils.isEmpty(info.customerAddr)) {
            //付款人：
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight("付款人：", info.customerName))
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
            //联系电话：
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight("联系电话：", info.customerTel))
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
            //收货地址：
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight("收货地址：", info.customerAddr))
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
        }
        //顾客留言
        if (!TextUtils.isEmpty(info.payMessage)) {
            // The customer message follows only when it is non-empty. The payer name, phone and
            // address above print only when a delivery address is present, whatever their own
            // values. buildEscBytes and buildAlignedBytes check each of those fields separately.
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight("顾客留言：", info.payMessage))
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
        }
        //虚线
        printJob.addPrintItem(new PrintItem().setContent("--------------------------------")
                .setContentType("txt")
                .setPosition("center")
                .setSize(2)
        );
        //商品名称单价数量
        printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignThreeColumns("商品", "数量", "单价"))
                .setContentType("txt")
                .setPosition("center")
                .setSize(2)
        );
        // The null check sits in the loop condition, so a null goodsList prints just the header
        // row. Quantity prints as a plain integer string and price through fmt_money_digit.
        for (int i = 0; info.goodsList != null && i < info.goodsList.size(); i++) {
            OrderPrintInfo.GoodsItem goodsItem = info.goodsList.get(i);
            // Each goods row goes through alignThreeColumns. A name of half the line width or more
            // wraps, so the quantity starts at half width on the next line.
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignThreeColumns(
                    goodsItem.goodName,
                    String.valueOf(goodsItem.quantity),
                    app.getString(R.string.fmt_money_digit, goodsItem.price))
            )
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
        }
        //虚线
        printJob.addPrintItem(new PrintItem().setContent("--------------------------------")
                .setContentType("txt")
                .setPosition("center")
                .setSize(2)
        );
        // The tag row and its own divider are added only for a non-empty tag list. Tags are joined
        // with a full-width comma before padding.
        if (info.tagList != null && info.tagList.size() > 0) {
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight("商品标签：", TextUtils.join("，", info.tagList)))
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
            //虚线
            printJob.addPrintItem(new PrintItem().setContent("--------------------------------")
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
        }
        //茶位费
        if (info.teaFee > 0.001) {
            // A fee must exceed 0.001 to print. A fee of 0, or a tiny residue such as 1e-9, gives
            // no row, while 0.01 does.
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight(
                    "茶位费：",
                    app.getString(R.string.fmt_money_digit, info.teaFee)))
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
        }
        //餐盒费
        if (info.boxFee > 0.001) {
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight(
                    "餐盒费：",
                    app.getString(R.string.fmt_money_digit, info.boxFee)))
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
        }
        //外送费
        if (info.takeOutFee > 0.001) {
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight(
                    "外送费：",
                    app.getString(R.string.fmt_money_digit, info.takeOutFee)))
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
        }
        //订单金额：
        printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight(
                "订单金额：",
                app.getString(R.string.fmt_money_digit, info.orderAmount)))
                .setContentType("txt")
                .setPosition("center")
                .setSize(2)
        );
        //累计打折：
        if (info.fansDiscount > 0.001) {
            // Discount rows use fmt_money_minus_digit and share the 0.001 threshold. By contrast,
            // orderAmount and realAmount always print, even at 0.
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight(
                    "累计打折：",
                    app.getString(R.string.fmt_money_minus_digit, info.fansDiscount)))
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
        }
        //单笔满减：
        if (info.fullCutAmount > 0.001) {
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight(
                    "单笔满减：",
                    app.getString(R.string.fmt_money_minus_digit, info.fullCutAmount)))
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
        }
        //商家优惠券,1-商家优惠券
        if (info.couponAmount > 0.001 && "1".equals(info.couponType)) {
            // The coupon row needs both a positive amount and couponType "1". Any other type,
            // including null, prints nothing, because the constant is on the left of equals.
            printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight(
                    "商家优惠券:",
                    app.getString(R.string.fmt_money_minus_digit, info.couponAmount)))
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
        }
        //实收金额：
        printJob.addPrintItem(new PrintItem().setContent(AppUtils.alignLeftRight(
                "实收金额：",
                app.getString(R.string.fmt_money_digit, info.realAmount)))
                .setContentType("txt")
                .setPosition("center")
                .setSize(2)
        );
        // The payment block is skipped when paymentUrl is empty. Otherwise it adds a divider, the
        // qrCodeTitle text and the URL itself as a 'two-dimension' item at size 3.
        if (!TextUtils.isEmpty(info.paymentUrl)) {
            //虚线
            printJob.addPrintItem(new PrintItem().setContent("--------------------------------")
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
            printJob.addPrintItem(new PrintItem().setContent(info.qrCodeTitle)
                    .setContentType("txt")
                    .setPosition("center")
                    .setSize(2)
            );
            printJob.addPrintItem(new PrintItem().setContent(info.paymentUrl)
                    .setContentType("two-dimension")
                    .setPosition("center")
                    .setSize(3)
            );
        }
        //虚线
        printJob.addPrintItem(new PrintItem().setContent("--------------------------------")
                .setContentType("txt")
                .setPosition("center")
                .setSize(2)
        );
        //结束语
        printJob.addPrintItem(new PrintItem().setContent("示例商城欢迎您下次光临！")
                .setContentType("txt")
                .setPosition("center")
                .setSize(1)
        );
        // The returned job always ends with a divider and the closing line at size 1.
        return printJob;
    }

    /**
     * Converts parsed print messages into a PrintJob. It returns null rather than an empty job for
     * a null or empty list, and parseJsPrintData serialises its result with Gson in develop state.
     */
    public static PrintJob buildPrintDocumentFromMsgs(List<RichTextItem> msgs) {
        PrintJob printJob = null;
        if (msgs != null && msgs.size() > 0) {
            printJob = new PrintJob();
            for (RichTextItem item : msgs) {
                // Only 'txt' and 'qr-code' items produce output. contentType is compared from the
                // constant side, so a null type simply matches neither branch and the item is
                // dropped.
                if ("txt".equals(item.contentType)) {
                    PrintItem printItem = new PrintItem();
                    printItem.setContentType("txt");
                    printItem.setContent(item.content);
                    //对齐方式,默认居左
                    switch (item.position) {
                        case "left":
                        default:
                            printItem.setPosition("left");
                            break;
                        case "center":
                            printItem.setPosition("center");
                            break;
                        case "right":
                            printItem.setPosition("right");
                            break;
                    }
                    //是否粗体，斜体
                    printItem.setBold(item.bold);
                    printItem.setItalic(item.italic);
                    //字体大小,默认为2
                    switch (item.size) {
                        case 3:
                            printItem.setSize(3);
                            break;
                        case 2:
                        default:
                            printItem.setSize(2);
                            break;
                    }
                    printJob.addPrintItem(printItem);
                } else if ("qr-code".equals(item.contentType)) {
                    PrintItem printItem = new PrintItem();
                    // The message type 'qr-code' becomes 'two-dimension', the same content type
                    // buildPrintDocument uses for the payment URL.
                    printItem.setContentType("two-dimension");
                    printItem.setContent(item.content);
                    //对齐方式,默认居左
                    switch (item.position) {
                        case "left":
                        default:
                            printItem.setPosition("left");
                            break;
                        case "center":
                            printItem.setPosition("center");
                            break;
                        case "right":
                            printItem.setPosition("right");
                            break;
                    }
                    // QR sizes 1, 2 and 3 pass through, and any other value maps to 2.
                    switch (item.size) {
                        case 1:
                            printItem.setSize(1);
                            break;
                        case 2:
                        default:
                            printItem.setSize(2);
                            break;
                        case 3:
                            printItem.setSize(3);
                            break;
                    }
                    printJob.addPrintItem(printItem);
                }
            }
        }
        return printJob;
    }

    /**
     * Wraps a PendingReply as a FeedReply marked as a draft. It carries the pending id as draftId
     * and takes the author's id, avatar, verify type and nickname from the given user.
     */
    public static FeedReply buildFeedComment(PendingReply pendingReply, UserInfo3 user) {
        FeedReply feedReply = new FeedReply();
        feedReply.setDraft(true);
        feedReply.setDraftId(pendingReply.getId());
        feedReply.setFeedId(pendingReply.getFeedId());
        feedReply.setUserId(user.getId());
        feedReply.setUserAvatar(user.getAvatar());
        feedReply.setUserVerify(user.getVerifyType());
        feedReply.setUserName(user.getNickname());
        feedReply.setReplyDetail(pendingReply.getReplyDetail());
        feedReply.setToUserId(pendingReply.getReplyUserId());
        feedReply.setToUserName(pendingReply.getReplyUserName());
        // PendingReply timestamps are in milliseconds and the FeedReply add time is in seconds.
        // Integer division truncates, so 12,345 ms becomes 12.
        feedReply.setAddTime(pendingReply.getTimestamp() / 1000);
        return feedReply;
    }

    /**
     * On subscription, writes the bitmap as a JPEG into the app's picture directory, emits one
     * PhotoResult with the compress flag and the absolute path, then completes. The work runs on
     * the subscribing thread, so callers choose the thread with subscribeOn. Every path after the
     * null check recycles the bitmap, so callers must not draw it afterwards.
     */
    public static Observable<PhotoResult> saveBitmapToAlbum(final Context context, final Bitmap bitmap) {
        return Observable.create(new Observable.OnSubscribe<PhotoResult>() {
            @Override
            public void call(Subscriber<? super PhotoResult> subscriber) {
                // A null or already recycled bitmap cannot be compressed. This is the one error
                // path that does not recycle the bitmap.
                if (bitmap == null || bitmap.isRecycled()) {
                    subscriber.onError(
                            new IllegalArgumentException("Bitmap is null or Recycled")
                    );
                    return;
                }

                // External storage is checked before the directory is touched. Failing here still
                // recycles the bitmap.
                if (!StorageUtils.isExternalStorageWritable()) {
                    subscriber.onError(
                            new RuntimeException("External storage not writable!")
                    );
                    bitmap.recycle();
                    return;
                }

                // The directory is not created here. When it does not exist, the subscriber gets
                // an error instead of a file.
                File photoDir = StorageFiles.getPictureFile(StorageFiles.FileKind.PribeviaStore);
                if (photoDir.exists()) {
                    // The name is KM_ plus the 14-digit yyyyMMddHHmmss stamp of the current time
                    // plus '.jpeg'.
                    File photoFile = new File(photoDir, String.format(
                            Locale.CHINA,
                            "KM_%1$s.jpeg",
                            org.apache.commons.lang3.time.DateFormatUtils.format(
                                    new Date(System.currentTimeMillis()),
                                    "yyyyMMddHHmmss"
                            )
                            )
                    );
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(photoFile);
                        // The quality is 100. A false return is still emitted as a PhotoResult
                        // rather than as an error, so subscribers must read the flag.
                        boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        //将保存结果和文件路径传递给订阅者
                        subscriber.onNext(new PhotoResult(compressed, photoFile.getAbsolutePath()));
                        // After completion, the ACTION_MEDIA_SCANNER_SCAN_FILE broadcast asks the
                        // media scanner to index the new file so gallery apps can list it.
                        subscriber.onCompleted();
                        //广播通知
                        context.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(photoFile)
                                )
                        );
                    } catch (FileNotFoundException e) {
                        // Only a FileNotFoundException from opening the stream is caught here.
                        // Close failures in the finally block are ignored.
                        subscriber.onError(e);
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                //ignored
                            }
                        }
                        bitmap.recycle();
                    }
                } else {
                    subscriber.onError(
                            new RuntimeException("App album dir can not create!")
                    );
                    bitmap.recycle();
                }
            }
        });
    }

    /**
     * Maps every stored Contact to its display name keyed by id, and emits again on each Realm
     * change to the Contact table. findAllAsync first yields unloaded results, which the filter
     * drops, so the first emission already holds data.
     */
    public static Observable<LongSparseArray<String>> observeStaffNames(Realm realm) {
        return realm.where(Contact.class)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<Contact>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Contact> contacts) {
                        return contacts.isLoaded();
                    }
                }).map(new Func1<RealmResults<Contact>, LongSparseArray<String>>() {
                    @Override
                    public LongSparseArray<String> call(RealmResults<Contact> contacts) {
                        LongSparseArray<String> names = new LongSparseArray<>();
                        for (Contact user : contacts) {
                            // Contacts with the same id overwrite each other, and the last one in
                            // result order wins.
                            names.put(user.getId(), user.getDisplayName());
                        }
                        return names;
                    }
                });
    }

    /**
     * Decodes a base64url JSON payload, reads its 'print_msg' array and builds the print forms the
     * current device needs. ESC bytes are always built and must be non-empty. After that, at most
     * one extra form is set, by priority: Gson JSON of a PrintJob in develop state, a PrintJobInfo
     * when CashboxManager is enabled, or aligned bytes when the DeviceUtils device check passes.
     * Any exception reaches onError.
     */
    public static Observable<PrintData> parseJsPrintData(final String mJsonStr) {
        return Observable.create(new Observable.OnSubscribe<PrintData>() {
            @Override
            public void call(Subscriber<? super PrintData> subscriber) {
                try {
                    //url格式转换
                    String decodeStr = decodeBase64UrlToString(mJsonStr);
                    JSONObject json = new JSONObject(decodeStr);
                    Timber.d("getJsPrintDatas = %1$s", json.toString());
                    // getJSONArray throws JSONException when the key is absent, and the catch
                    // below reports it through onError. A malformed array instead becomes an empty
                    // list inside parsePrintMessages.
                    List<RichTextItem> msgs = AppUtils.parsePrintMessages(json.getJSONArray("print_msg"));
                    PrintData data = new PrintData();

                    data.mEscBytes = AppUtils.buildEscBytesFromMsgs(msgs);
                    // An empty message list gives null bytes from buildEscBytesFromMsgs, so this
                    // check is where bad or empty print data becomes an error.
                    if (data.mEscBytes == null || data.mEscBytes.length == 0) {
                        throw new IllegalStateException("打印数据异常！");
                    }

                    // Develop state takes priority over the cashbox and device checks. When none
                    // of the three applies, only the ESC bytes are set.
                    if (DeviceDiagnostics.isDevelopState()) {
                        PrintJob doc = AppUtils.buildPrintDocumentFromMsgs(msgs);
                        data.mJsonStr = GsonHolder.getGson().toJson(doc);
                    } else if (CashboxManager.getInstance().isEnabled()) {
                        data.mPrintJobInfo = AppUtils.buildPrintJobInfoFromMsgs(msgs);
                    } else if (DeviceUtils.isSunmiP1()) {
                        data.mSunmiBytes = AppUtils.buildAlignedBytesFromMsgs(msgs);
                    }
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        });
    }

    /**
     * A WriterException thrown by the encoder is reported through onError instead of being thrown to
     * the caller.
     */
    public static Observable<Bitmap> createQrBitmap(final String codeStr, final int qrSize) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    // Emits one bitmap and then completes. The encoding runs on the subscribing
                    // thread.
                    subscriber.onNext(QrCodeUtil.encodeQrBitmap(codeStr, qrSize));
                    subscriber.onCompleted();
                } catch (WriterException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Decodes a base64url string and maps the JSON onto clazz with the shared Gson. Decode
     * failures and parse failures alike reach onError.
     */
    public static <T> Observable<T> parseJsBase64Json(final String base64Str, final Class<T> clazz) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    String mJsonStr = decodeBase64UrlToString(base64Str);
                    Timber.i("parseJsBase64Str mJsonStr=%1$s", mJsonStr);
                    subscriber.onNext(GsonHolder.getGson().fromJson(mJsonStr, clazz));
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        });
    }

    /**
     * Returns the customers matched by a spending rule's group type as async RealmResults that
     * start unloaded, so callers must wait for them to load. The filters match
     * updateCustomerStatistics, which counts the same groups synchronously. An unknown group type
     * falls to default and returns all customers, and a null type throws NullPointerException in
     * the String switch.
     */
    public static RealmResults<Customer> queryCustomerGroup(SpendingRule rule, Realm realm) {
        RealmResults<Customer> customers;
        long currentTimestamp;
        int totalDays;
        switch (rule.getGroupType()) {
            case "total_customer":
            default:
                customers = realm.where(Customer.class).findAllAsync();
                break;
            // The money range is inclusive at both ends, and the largest spenders come first.
            case "order_total_money":
                customers = realm.where(Customer.class)
                        .greaterThanOrEqualTo("moneyTotal", rule.getMinAmount())
                        .lessThanOrEqualTo("moneyTotal", rule.getMaxAmount())
                        .findAllSortedAsync("moneyTotal", Sort.DESCENDING);
                break;
            case "order_payment_time":
                currentTimestamp = System.currentTimeMillis();
                totalDays = rule.getDays();
                // The cut-off is the given number of days before now. The long literal makes the
                // product long, so large day counts do not overflow int: 30 days is 2,592,000,000
                // ms, which is above int's maximum.
                long startTime = currentTimestamp - totalDays * 86400000L;
                // Type 0 selects customers whose last payment is before the cut-off, meaning none
                // within the window. Any other type selects customers who paid within the window.
                // A payment exactly at the cut-off matches neither.
                if (rule.getType() == 0) {
                    customers = realm.where(Customer.class)
                            .lessThan("lastPaymentTime", startTime)
                            .findAllSortedAsync("orderTotal", Sort.DESCENDING);
                } else {
                    customers = realm.where(Customer.class)
                            .greaterThan("lastPaymentTime", startTime)
                            .findAllSortedAsync("orderTotal", Sort.DESCENDING);
                }
                break;
            // The order-count range is inclusive, but results are sorted by money total, whereas
            // the payment-time group sorts by order count.
            case "order_total_quantity":
                customers = realm.where(Customer.class)
                        .greaterThanOrEqualTo("orderTotal", rule.getMinTimes())
                        .lessThanOrEqualTo("orderTotal", rule.getMaxTimes())
                        .findAllSortedAsync("moneyTotal", Sort.DESCENDING);
                break;
        }
        return customers;
    }

    /**
     * Only codes 1, 3 and 5 have names. Anything else, including 2 and 4, reads as unknown.
     */
    public static String shopTypeName(int shopType) {
        String name;
        switch (shopType) {
            case 1:
                name = "个人微网店";
                break;
            case 3:
                name = "普通店铺";
                break;
            case 5:
                name = "批发商";
                break;
            default:
                name = "未知";
                break;
        }
        return name;
    }

    /**
     * Picks a format string by the opensdk BaseResp error code and fills it with detailMsg. Codes
     * outside the six listed use the unknown-error format.
     */
    public static String getWxErrorMessage(Context context, int errCode, String detailMsg) {
        int errMsgResId;
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                errMsgResId = R.string.fmt_wx_err_ok;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                errMsgResId = R.string.fmt_wx_err_user_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                errMsgResId = R.string.fmt_wx_err_auth_denied;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                errMsgResId = R.string.fmt_wx_err_unsupported;
                break;
            case BaseResp.ErrCode.ERR_COMM:
                errMsgResId = R.string.fmt_wx_err_comm;
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                errMsgResId = R.string.fmt_wx_err_sent_failed;
                break;
            default:
                errMsgResId = R.string.fmt_wx_err_unknown;
                break;
        }
        return context.getString(errMsgResId, detailMsg);
    }

    /**
     * Same as the three-argument form, with no fallback text.
     */
    public static String getErrorMessage(Context context, Throwable error) {
        return getErrorMessage(context, error, null);
    }

    /**
     * Resolves a user-facing message in this order: a fixed resource for known network and JSON
     * exception types, else the exception's own message, else other, else the generic
     * unknown-error string. For example, a RuntimeException with a null message and other 'Saved'
     * yields 'Saved', while an UnknownHostException ignores other.
     */
    public static String getErrorMessage(Context context, Throwable error, String other) {
        String errMsg = "";
        if (error != null) {
            if (error instanceof UnknownHostException) {
                errMsg = context.getString(R.string.msg_unknown_host);
            } else if (error instanceof SocketTimeoutException) {
                errMsg = context.getString(R.string.msg_socket_timeout);
            } else if (error instanceof MalformedJsonException) {
                errMsg = context.getString(R.string.msg_malformed_json);
            } else if (error instanceof ConnectException) {
                errMsg = context.getString(R.string.msg_connect_server_error);
            } else if (error instanceof EOFException) {
                errMsg = context.getString(R.string.msg_server_response_data_error);
            } else {
                errMsg = error.getMessage();
            }
        }

        // A non-empty message from the error always replaces the caller's fallback.
        if (!TextUtils.isEmpty(errMsg)) {
            other = errMsg;
        }

        if (TextUtils.isEmpty(other)) {
            other = context.getString(R.string.msg_unknown_error);
        }

        return other;
    }

    /**
     * Pads between a label and a value so the value ends at the right edge of a line of
     * PrinterLayout.lineWidth columns. Widths are GBK byte counts: one byte per ASCII character
     * and two per Chinese or full-width character, which approximates printed width. With a width
     * of 32, '时间：' (6 bytes) and '12.50' (5 bytes) get 21 spaces between them. When the pair is
     * already wider than the line, the loop adds nothing and the two strings run together. A null
     * argument throws at getBytes.
     */
    public static String alignLeftRight(String left, String right) {
        int fullLen = PrinterLayout.lineWidth;
        StringBuilder space = new StringBuilder("");
        int lenLeft = left.getBytes(Charset.forName("GBK")).length;
        int lenRight = right.getBytes(Charset.forName("GBK")).length;
        int count = fullLen - lenLeft - lenRight;
        for (int i = 0; i < count; i++) {
            space.append(" ");
        }
        return new StringBuilder(left)
                .append(space.toString())
                .append(right)
                .toString();
    }

    /**
     * Lays out a goods row in three columns, all measured in GBK bytes: the name in the first
     * half, the quantity from the start of the third quarter, and the price right-aligned in the
     * last quarter. With width 32, '商品', '数量' and '单价' (4 bytes each) get 12 spaces after the
     * name, 4 after the quantity and 4 before the price, 32 bytes in total.
     */
    public static String alignThreeColumns(String columnA, String columnB, String columnC) {
        int fullLen = PrinterLayout.lineWidth;
        //columnA 超过一半宽度时补齐到行尾并换行，columnB 从下一行的一半宽度处开始
        StringBuilder lastSpace = new StringBuilder("");
        StringBuilder midSpace = new StringBuilder("");
        StringBuilder firstSpace = new StringBuilder("");
        /**
         * "商品" - "数量" - "单价"
         */
        int lenColumnA = columnA.getBytes(Charset.forName("GBK")).length;
        int lenColumnB = columnB.getBytes(Charset.forName("GBK")).length;
        int lenColumnC = columnC.getBytes(Charset.forName("GBK")).length;

        // Integer division: width 32 gives a 16-byte name column and 8-byte quantity and price
        // columns. An odd width loses the remainder.
        int aCount = fullLen / 2 - lenColumnA;
        int bCount = fullLen / 4 - lenColumnB;
        int cCount = fullLen / 4 - lenColumnC;
        // The test is strictly greater than zero, so a name of exactly half width (16 of 32 bytes)
        // already takes the wrap path below.
        if (aCount > 0) {
            for (int i = 0; i < aCount; i++) {
                firstSpace.append(" ");
            }
        } else {
            //超过1/2
            int num = lenColumnA % fullLen;//最后一行已占用的长度
            int spaceCount = fullLen - num;
            for (int i = 0; i < spaceCount; i++) {
                firstSpace.append(" ");
            }
            //换行
            firstSpace.append("\n");
            //换行后的字符串开头空白
            for (int i = 0; i < fullLen / 2; i++) {
                firstSpace.append(" ");
            }
        }
        // bCount <= 0 means the quantity reaches a quarter width (8 bytes at width 32). In that
        // case the quantity's line is padded to its end, and a newline plus a three-quarter indent
        // (24 spaces at 32) moves the price to the last quarter of the next line. This assumes the
        // quantity began at half width.
        if (bCount > 0) {
            //小于1/4长度
            for (int i = 0; i < bCount; i++) {
                midSpace.append(" ");
            }
        } else {
            //大于1/4长度
            if (lenColumnB <= fullLen / 2) {
                //不超过1/2
                int spaceCount = fullLen / 2 - lenColumnB;
                for (int i = 0; i < spaceCount; i++) {
                    midSpace.append(" ");
                }
            } else {
                //超过1/2
                int num = lenColumnB % fullLen;//最后一行已占用的长度
                // When the quantity itself spills past the line, only its last-line remainder is
                // padded, as for a long name.
                int spaceCount = fullLen - num;
                for (int i = 0; i < spaceCount; i++) {
                    midSpace.append(" ");
                }
            }
            //换行
            midSpace.append("\n");
            //换行后的字符串开头空白
            for (int i = 0; i < fullLen * 3 / 4; i++) {
                midSpace.append(" ");
            }
        }
        // Price padding goes before the price, which right-aligns it in its quarter. A price of a
        // quarter width or more gets no padding.
        if (cCount > 0) {
            for (int i = 0; i < cCount; i++) {
                lastSpace.append(" ");
            }
        }
        // Both paddings end up between the quantity and the price: first the quantity's padding,
        // then the price's.
        StringBuilder total = new StringBuilder(columnA)
                .append(firstSpace.toString())
                .append(columnB)
                .append(midSpace.toString())
                .append(lastSpace.toString())
                .append(columnC);
        return total.toString();
    }

    /**
     * Returns the file ids in item order, or null, not an empty list, for a null list.
     */
    public static List<Integer> extractFileIds(ArrayList<MediaItem> items) {
        List<Integer> result = null;
        if (items != null) {
            result = new ArrayList<>(items.size());
            for (MediaItem item : items) {
                result.add(item.getFileId());
            }
        }
        return result;
    }

    /**
     * Parses the JSON array into RichTextItems through Gson, using a TypeToken to carry the
     * generic list type that a plain Class cannot. Any failure, including a null array, is logged
     * and yields an empty list.
     */
    public static List<RichTextItem> parsePrintMessages(JSONArray printMsgs) {
        List<RichTextItem> result;
        try {
            Type listType = new TypeToken<List<RichTextItem>>() {
            }.getType();
            result = GsonHolder.getGson().fromJson(printMsgs.toString(), listType);
        } catch (Exception e) {
            result = new ArrayList<>(0);
            Timber.e(e, "");
        }
        return result;
    }

    /**
     * Records a like or unlike on the locally stored Feed3 inside a user-realm transaction run by
     * DataHelper. It does nothing when the feed is not stored. Each call shifts the count by one
     * regardless of the previous flag, so two like calls in a row add two.
     */
    public static void updateFeedLike(final long feedId, final boolean like) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Feed3 feed3 = realm.where(Feed3.class)
                        .equalTo("id", feedId).findFirst();
                if (feed3 != null) {
                    feed3.setIsFeedLiked(like ? 1 : 0);
                    feed3.setLikeCount(like ? (feed3.getLikeCount() + 1) : (feed3.getLikeCount() - 1));
                }
            }
        });
    }

    /**
     * Stops the three background services. stopService on a service that is not running just
     * returns false.
     */
    public static void stopBusinessServices(Context context) {
        context.stopService(new Intent(context, BusinessIntentService.class));
        context.stopService(new Intent(context, BusinessService.class));
        context.stopService(new Intent(context, PublishFeedIntentService.class));
    }

    /**
     * Logs every public field of an opensdk response at debug level, plus its concrete class name.
     * A null response logs nothing.
     */
    public static void logWxResponse(BaseResp resp) {
        if (resp != null) {
            int errCode = resp.errCode;
            String errStr = resp.errStr;
            String transaction = resp.transaction;
            String openid = resp.openId;
            int type = resp.getType();
            Timber.d(
                    "WxBaseResp----> errCode=%1$d, errStr=%2$s, transaction=%3$s, openid=%4$s, type=%5$d, class=%6$s",
                    errCode, errStr, transaction, openid, type, resp.getClass().getName()
            );
        }
    }

    /**
     * Counts customers for each spending rule with the same filters as queryCustomerGroup,
     * synchronously, and stores each count on its rule through setStatisticsCount. A null iterator
     * or realm makes the call a no-op. The iterator is left at its end.
     */
    public static void updateCustomerStatistics(ListIterator<SpendingRule> rules, Realm realm) {
        if (rules != null && realm != null) {
            while (rules.hasNext()) {
                SpendingRule rule = rules.next();
                long currentTimestamp;
                int totalDays;
                long startTime;
                long count;

                // An unknown group type counts all customers, matching the default branch of
                // queryCustomerGroup.
                switch (rule.getGroupType()) {
                    case "total_customer":
                    default:
                        count = realm.where(Customer.class).count();
                        break;
                    case "order_total_money":
                        count = realm.where(Customer.class)
                                .greaterThanOrEqualTo("moneyTotal", rule.getMinAmount())
                                .lessThanOrEqualTo("moneyTotal", rule.getMaxAmount())
                                .count();
                        break;
                    case "order_payment_time":
                        currentTimestamp = System.currentTimeMillis();
                        totalDays = rule.getDays();
                        // Uses the same cut-off arithmetic as queryCustomerGroup: days times
                        // 86,400,000 ms, computed as a long.
                        startTime = currentTimestamp - totalDays * 86400000L;
                        if (rule.getType() == 0) {
                            count = realm.where(Customer.class)
                                    .lessThan("lastPaymentTime", startTime)
                                    .count();
                        } else {
                            count = realm.where(Customer.class)
                                    .greaterThan("lastPaymentTime", startTime)
                                    .count();
                        }
                        break;
                    case "order_total_quantity":
                        count = realm.where(Customer.class)
                                .greaterThanOrEqualTo("orderTotal", rule.getMinTimes())
                                .lessThanOrEqualTo("orderTotal", rule.getMaxTimes())
                                .count();
                        break;
                }

                // The count is written to the object the iterator returned, so the caller reads it
                // from the same list.
                rule.setStatisticsCount(count);
            }
        }
    }

    /**
     * Guard helper: throws an unchecked RuntimeException carrying message when the expectation is
     * false.
     */
    public static void checkTrue(boolean expectation, String message) {
        if (!expectation) {
            throw new RuntimeException(message);
        }
    }

    /**
     * Clears the Glide request held by each target, which cancels any load still running and
     * releases its resources. Null targets and targets without a request are skipped.
     */
    public static void clearGlideTargets(SimpleTarget... targets) {
        if (targets != null) {
            for (SimpleTarget target : targets) {
                if (target != null) {
                    Request request = target.getRequest();
                    if (request != null) {
                        request.clear();
                    }
                }
            }
        }
    }

    /**
     * Removes all change listeners from each object. Any exception is logged and the loop
     * continues, so one failing object does not stop the rest. Nulls are skipped.
     */
    public static void removeRealmObjectListeners(RealmObject... objects) {
        if (objects != null) {
            for (RealmObject object : objects) {
                if (object != null) {
                    try {
                        object.removeAllChangeListeners();
                    } catch (Exception ex) {
                        Timber.e(ex, "removeRealmObjectListeners error = %1$s", ex.getLocalizedMessage());
                    }
                }
            }
        }
    }

    /**
     * Same as removeRealmObjectListeners, over RealmResults.
     */
    public static void removeRealmResultsListeners(RealmResults... results) {
        if (results != null) {
            for (RealmResults result : results) {
                if (result != null) {
                    try {
                        result.removeAllChangeListeners();
                    } catch (Exception ex) {
                        Timber.e(ex, "removeRealmResultsListeners error = %1$s", ex.getLocalizedMessage());
                    }
                }
            }
        }
    }

    /**
     * When AppUtil.isAnySdkEnabled() is true, either the isEnableBtPrinter or the
     * isEnablePosPrinter setting counts as available. Otherwise only isEnableBtPrinter does.
     */
    public static boolean isPrinterAvailable() {
        boolean available = false;
        UserPreferences preferences = UserPreferences.getCurrent();
        if (AppUtil.isAnySdkEnabled()) {
            //开启了第三方sdk打印，至少一个打印机是可用的
            available = preferences.isEnableBtPrinter() || preferences.isEnablePosPrinter();
        } else {
            available = preferences.isEnableBtPrinter();
        }
        return available;
    }

    /**
     * Dispatches an in-app link whose 'param' query value is a JSON object keyed by biz_type.
     * Returns true once an activity has been started. Returns false for an unknown biz_type or for
     * any exception, such as an absent param, an absent key or invalid JSON. Nothing is thrown to
     * the caller.
     */
    public static boolean handleKoalaUri(Activity activity, Uri koalaUri) {
        boolean result = true;
        try {
            String params = koalaUri.getQueryParameter("param");
            Timber.d("handKoalaUri param = %1$s", params);
            JSONObject jsonObject = new JSONObject(params);
            String bizType = jsonObject.getString("biz_type");
            // 'feed' and 'headline' both read feed_id. getLong throws JSONException when it is
            // absent, which ends in the catch below.
            if ("feed".equals(bizType)) {
                activity.startActivity(
                        ActivityIntents.businessFeedDetailIntent(
                                jsonObject.getLong("feed_id")
                        )
                );
            } else if ("headline".equals(bizType)) {
                activity.startActivity(
                        ActivityIntents.businessFeedArticleIntent(
                                jsonObject.getLong("feed_id")
                        )
                );
            } else if ("service_provider".equals(bizType)) {
                long appId = jsonObject.getLong("app_id");
                // is_subscribe 1 opens a chat with the user name from
                // EMClientHelper.toAppUsername. Any other value opens the account page by app id.
                int isSubscribe = jsonObject.getInt("is_subscribe");
                activity.startActivity(
                        isSubscribe == 1 ? ActivityIntents.conversationWithTargetIntent(
                                EMClientHelper.toAppUsername(appId))
                                : ActivityIntents.officialAccountIdIntent(activity, appId)
                );
            } else {
                result = false;
            }
        } catch (Exception e) {
            Timber.e(e, "handKoalaUri");
            result = false;
        }
        return result;
    }

    //处理应用内链接跳转
    public static boolean handleKoalaLink(Activity activity, String koalaLink) {
        // Accepts only strings that start with the app's own link prefix, compared
        // case-sensitively. Anything else returns false without parsing.
        boolean result = false;
        if (!TextUtils.isEmpty(koalaLink) && koalaLink.startsWith("pribevia://klapp?")) {
            try {
                // handleKoalaUri catches its own exceptions. This catch adds a second guard around
                // Uri.parse and the dispatch.
                result = handleKoalaUri(activity, Uri.parse(koalaLink));
            } catch (Exception e) {
                Timber.e(e, "handKoalaUri");
                result = false;
            }
        }
        return result;
    }

    /**
     * Compares the hosts of two URLs case-insensitively. Returns false when the first URL has no
     * host, the second is empty, or the second has no host, since equalsIgnoreCase(null) is false.
     * Uri.parse throws NullPointerException on a null first URL.
     */
    public static boolean isSameHost(String url, String otherUrl) {
        String host = Uri.parse(url).getHost();
        return host != null && !TextUtils.isEmpty(otherUrl) && host.equalsIgnoreCase(Uri.parse(otherUrl).getHost());
    }

    /**
     * Checks a password-change form in order, shows a toast for the first failed rule and returns
     * false. Returns true only when all rules pass. The old and new passwords must be 6 to 16
     * characters, and the confirmation must be non-empty and equal to the new one, which also
     * bounds its length.
     */
    public static boolean validatePasswordForm(Context context, String oldPwd, String newPwd, String confirmPwd) {
        // The limits count characters: 6 and 16 characters pass, while 5 or 17 fail.
        if (TextUtils.isEmpty(oldPwd) || oldPwd.length() < 6 || oldPwd.length() > 16) {
            Toast.makeText(context, R.string.hint_pwd_old, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 16) {
            Toast.makeText(context, R.string.hint_new_password, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(confirmPwd)) {
            Toast.makeText(context, R.string.hint_confirm_new_password, Toast.LENGTH_SHORT).show();
        } else if (!newPwd.equals(confirmPwd)) {
            Toast.makeText(context, R.string.entered_passwords_differ, Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Checks the login form in order: the account must be 2 to 26 characters and the password 6 to
     * 16. The first failure shows a long Snackbar anchored on target. Lengths count UTF-16
     * characters, not bytes.
     */
    public static boolean validateLoginForm(View target, String account, String password) {
        if (TextUtils.isEmpty(account)) {
            Snackbar.make(target, R.string.toast_username_is_empty, Snackbar.LENGTH_LONG).show();
        } else if (account.length() < 2 || account.length() > 26) {
            Snackbar.make(target, R.string.toast_username_length_error, Snackbar.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(password)) {
            Snackbar.make(target, R.string.toast_password_is_empty, Snackbar.LENGTH_LONG).show();
        } else if (password.length() < 6 || password.length() > 16) {
            Snackbar.make(target, R.string.toast_password_length_error, Snackbar.LENGTH_LONG).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds one line of ESC bytes: printer init, alignment, bold, font size, GBK text and one
     * line feed. Align codes are 3 for right, 2 for centre and anything else for left, and bold is
     * on only for 1. Each line starts with initPrinter and sets its own alignment and style, so
     * lines from this method can be concatenated freely.
     */
    public static byte[] buildTextLine(String text, int align, int bold, int size) {
        byte[] result = PrinterCommands.initPrinter();
        //初始化默认居左
        if (3 == align) {
            result = QrCodeUtils.concat(result, PrinterCommands.alignRight());
        } else if (2 == align) {
            result = QrCodeUtils.concat(result, PrinterCommands.alignCenter());
        } else {
            result = QrCodeUtils.concat(result, PrinterCommands.alignLeft());
        }

        result = QrCodeUtils.concat(result, (bold == 1 ? PrinterCommands.boldOn() : PrinterCommands.boldOff()));
        result = QrCodeUtils.concat(result, PrinterCommands.fontSize(size));
        // GBK here matches the byte counting in alignLeftRight and alignThreeColumns, so the
        // padding computed there lines up with the bytes sent.
        result = QrCodeUtils.concat(result, text.getBytes(Charset.forName("GBK")));
        result = QrCodeUtils.concat(result, PrinterCommands.feedLines(1));
        return result;
    }

    /**
     * Variant of buildTextLine that takes 'left', 'center' or 'right' and switches emphasis
     * instead of bold. A null or unknown align prints left. Used by buildAlignedBytes and
     * buildAlignedBytesFromMsgs.
     */
    public static byte[] buildTextLineAligned(String text, String align, int bold, int size) {
        byte[] result = PrinterCommands.initPrinter();
        //初始化默认居左
        if ("right".equals(align)) {
            result = QrCodeUtils.concat(result, PrinterCommands.alignRight());
        } else if ("center".equals(align)) {
            result = QrCodeUtils.concat(result, PrinterCommands.alignCenter());
        } else {
            result = QrCodeUtils.concat(result, PrinterCommands.alignLeft());
        }

        result = QrCodeUtils.concat(result, (bold == 1 ? PrinterCommands.emphasisOn(): PrinterCommands.emphasisOff()));
        result = QrCodeUtils.concat(result, PrinterCommands.fontSize(size));
        result = QrCodeUtils.concat(result, text.getBytes(Charset.forName("GBK")));
        result = QrCodeUtils.concat(result, PrinterCommands.feedLines(1));
        return result;
    }

    /**
     * Builds the order receipt as a PrintJobInfo, the form parseJsPrintData chooses when
     * CashboxManager is enabled. As buildPrintJobInfoFromMsgs shows, CharacterParams takes
     * horizontal size, vertical size and gravity: (2, 2, 1) is double size centred, (1, 1, 1) is
     * normal centred, and (1, 1, 0) is normal left.
     */
    public static PrintJobInfo buildPrintJobInfo(OrderPrintInfo orderPrintInfo) {
        PrintJobInfo printJobInfo = new PrintJobInfo();
        Context context = KMApp.getInstance();
        // Everything sits in one try. Any exception is logged, and the job returns holding only
        // the items added before it. That includes a NullPointerException from alignLeftRight on a
        // null orderTime or orderSn, or a u from the QR encoder. shopperName is printed only
        // when non-empty, as in the other builders.
        try {
            //打印标题
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    orderPrintInfo.storeName + "\n",
                    new CharacterParams(
                            2,
                            2,
                            1
                    )
            ));
            //桌号
            if (!TextUtils.isEmpty(orderPrintInfo.tableNum)) {
                // The table number prints here without the label the other builders add, at double
                // size and centred.
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        orderPrintInfo.tableNum + "\n",
                        new CharacterParams(
                                2,
                                2,
                                1
                        )
                ));
            }
            //虚线
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "--------------------------------\n",
                    new CharacterParams(
                            1,
                            1,
                            1
                    )
            ));
            //时间：
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    AppUtils.alignLeftRight("时间：", orderPrintInfo.orderTime),
                    new CharacterParams(
                            1,
                            1,
                            1
                    )
            ));
            //店员：
            if (!TextUtils.isEmpty(orderPrintInfo.shopperName)) {
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignLeftRight("店员：", orderPrintInfo.shopperName),
                        new CharacterParams(
                                1,
                                1,
                                1
                        )
                ));
            }
            //订单号：
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    AppUtils.alignLeftRight("订单号：", orderPrintInfo.orderSn),
                    new CharacterParams(
                            1,
                            1,
                            1
                    )
            ));
            //有收货地址时打印付款人信息
            if (!TextUtils.isEmpty(orderPrintInfo.customerAddr)) {
                //付款人：
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignLeftRight("付款人：", orderPrintInfo.customerName),
                        new CharacterParams(
                                1,
                                1,
                                0
                        )
                ));
                //联系电话：
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignLeftRight("联系电话：", orderPrintInfo.customerTel),
                        new CharacterParams(
                                1,
                                1,
                                0
                        )
                ));
                //收货地址：
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignLeftRight("收货地址：", orderPrintInfo.customerAddr),
                        new CharacterParams(
                                1,
                                1,
                                0
                        )
                ));
            }
            //顾客留言
            if (!TextUtils.isEmpty(orderPrintInfo.payMessage)) {
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignLeftRight("顾客留言：", orderPrintInfo.payMessage),
                        new CharacterParams(
                                1,
                                1,
                                0
                        )
                ));
            }
            //虚线
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "--------------------------------\n",
                    new CharacterParams(
                            1,
                            1,
                            1
                    )
            ));
            //商品名称单价数量
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    AppUtils.alignThreeColumns("商品", "数量", "单价"),
                    new CharacterParams(
                            1,
                            1,
                            1
                    )
            ));
            for (int i = 0; orderPrintInfo.goodsList != null && i < orderPrintInfo.goodsList.size(); i++) {
                OrderPrintInfo.GoodsItem item = orderPrintInfo.goodsList.get(i);
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignThreeColumns(
                                item.goodName,
                                String.valueOf(item.quantity),
                                context.getString(R.string.fmt_money_digit, item.price)
                        ),
                        new CharacterParams(
                                1,
                                1,
                                1
                        )
                ));
            }
            //虚线
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "--------------------------------\n",
                    new CharacterParams(
                            1,
                            1,
                            1
                    )
            ));
            if (orderPrintInfo.tagList != null && orderPrintInfo.tagList.size() > 0) {
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignLeftRight("商品标签：", TextUtils.join("，", orderPrintInfo.tagList)),
                        new CharacterParams(
                                1,
                                1,
                                1
                        )
                ));
                //虚线
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        "--------------------------------\n",
                        new CharacterParams(
                                1,
                                1,
                                1
                        )
                ));
            }
            //茶位费
            if (orderPrintInfo.teaFee > 0.001) {
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignLeftRight("茶位费：", context.getString(R.string.fmt_money_digit, orderPrintInfo.teaFee)),
                        new CharacterParams(
                                1,
                                1,
                                1
                        )
                ));
            }
            //餐盒费
            if (orderPrintInfo.boxFee > 0.001) {
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignLeftRight("餐盒费：", context.getString(R.string.fmt_money_digit, orderPrintInfo.boxFee)),
                        new CharacterParams(
                                1,
                                1,
                                1
                        )
                ));
            }
            //外送费
            if (orderPrintInfo.takeOutFee > 0.001) {
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignLeftRight("外送费：", context.getString(R.string.fmt_money_digit, orderPrintInfo.takeOutFee)),
                        new CharacterParams(
                                1,
                                1,
                                1
                        )
                ));
            }
            //订单金额：
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    AppUtils.alignLeftRight("订单金额：", context.getString(R.string.fmt_money_digit, orderPrintInfo.orderAmount)),
                    new CharacterParams(
                            1,
                            1,
                            1
                    )
            ));
            //累计打折：
            if (orderPrintInfo.fansDiscount > 0.001) {
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignLeftRight("累计打折：", context.getString(R.string.fmt_money_minus_digit, orderPrintInfo.fansDiscount)),
                        new CharacterParams(
                                1,
                                1,
                                1
                        )
                ));
            }
            //单笔满减：
            if (orderPrintInfo.fullCutAmount > 0.001) {
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignLeftRight("单笔满减：", context.getString(R.string.fmt_money_minus_digit, orderPrintInfo.fullCutAmount)),
                        new CharacterParams(
                                1,
                                1,
                                1
                        )
                ));
            }
            //商家优惠券,1-商家优惠券
            if (orderPrintInfo.couponAmount > 0.001 && "1".equals(orderPrintInfo.couponType)) {
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        AppUtils.alignLeftRight("商家优惠券:", context.getString(R.string.fmt_money_minus_digit, orderPrintInfo.couponAmount)),
                        new CharacterParams(
                                1,
                                1,
                                1
                        )
                ));
            }
            //实收金额：
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    AppUtils.alignLeftRight("实收金额：", context.getString(R.string.fmt_money_digit, orderPrintInfo.realAmount)),
                    new CharacterParams(
                            1,
                            1,
                            1
                    )
            ));
            if (!TextUtils.isEmpty(orderPrintInfo.paymentUrl)) {
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        "--------------------------------\n",
                        new CharacterParams(
                                1,
                                1,
                                1
                        )
                ));
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        orderPrintInfo.qrCodeTitle + "\n",
                        new CharacterParams(
                                1,
                                1,
                                1
                        )
                ));
                // The payment URL is encoded here into a 400 by 400 bitmap and added as a graphic
                // item, centred through GraphParams(400, 400, 1).
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        QrCodeUtil.encodeQrBitmap(orderPrintInfo.paymentUrl, 400),
                        new GraphParams(
                                400, 400, 1
                        )
                ));
                // A blank text line after the image separates it from the divider that follows.
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        "\n",
                        new CharacterParams()
                ));
            }
            //虚线
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "--------------------------------\n",
                    new CharacterParams(
                            1,
                            1,
                            1
                    )
            ));
            //结束语
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    "示例商城欢迎您下次光临！",
                    new CharacterParams(
                            1,
                            1,
                            1
                    )
            ));
            // Four ' \n' items with default CharacterParams add blank lines after the closing
            // line.
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    " \n",
                    new CharacterParams()
            ));
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    " \n",
                    new CharacterParams()
            ));
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    " \n",
                    new CharacterParams()
            ));
            printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                    " \n",
                    new CharacterParams()
            ));
        } catch (Exception ex) {
            Timber.e(ex, "getPrintJobInfo error = %1$s", ex.getLocalizedMessage());
        }
        return printJobInfo;
    }

    /**
     * Converts print messages to a PrintJobInfo. msgs must be non-null because the loop
     * dereferences it. Types other than 'txt' and 'qr-code' are skipped. A trailing '\n\n\n' item
     * is always added, so an empty list still yields a job holding that one item.
     */
    public static PrintJobInfo buildPrintJobInfoFromMsgs(List<RichTextItem> msgs) {
        PrintJobInfo printJobInfo = new PrintJobInfo();
        for (RichTextItem item : msgs) {
            if ("txt".equals(item.contentType)) {
                //对齐方式, 默认居左
                int gravity = 0;
                // Text gravity is 0 for left, 1 for centre and 2 for right. A null position throws
                // NullPointerException here, outside any try.
                switch (item.position) {
                    case "center":
                        gravity = 1;
                        break;
                    case "right":
                        gravity = 2;
                        break;
                    case "left":
                    default:
                        break;
                }
                //字体大小, 默认为1
                int horizontalSize = 1;
                int verticalSize = 1;
                // Size 2 doubles height only (1 by 2), size 3 doubles both, and anything else
                // stays 1 by 1.
                switch (item.size) {
                    case 2:
                        horizontalSize = 1;
                        verticalSize = 2;
                        break;
                    case 3:
                        horizontalSize = 2;
                        verticalSize = 2;
                        break;
                    case 1:
                    default:
                        horizontalSize = 1;
                        verticalSize = 1;
                        break;
                }
                printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                        item.content + "\n",
                        new CharacterParams(horizontalSize, verticalSize, gravity)
                ));
            } else if ("qr-code".equals(item.contentType)) {
                try {
                    //对齐方式,默认居左
                    int gravity = 0;
                    // There is no default branch, so unknown positions keep gravity 0, left. A
                    // null position throws inside the try, but the catch takes only
                    // WriterException, so that exception propagates.
                    switch (item.position) {
                        case "left":
                            gravity = 0;
                            break;
                        case "center":
                            gravity = 1;
                            break;
                        case "right":
                            gravity = 2;
                            break;
                    }
                    // The QR pixel size and the graphic size move together: 1 gives 200, 2 gives
                    // 300, 3 gives 400, and anything else gives 200. buildEscBytesFromMsgs
                    // defaults to 300 instead.
                    int qrSize = 200;
                    int gHeight = 200;
                    int gWidth = 200;
                    switch (item.size) {
                        case 1:
                            qrSize = 200;
                            gHeight = 200;
                            gWidth = 200;
                            break;
                        case 2:
                            qrSize = 300;
                            gHeight = 300;
                            gWidth = 300;
                            break;
                        case 3:
                            qrSize = 400;
                            gHeight = 400;
                            gWidth = 400;
                            break;
                    }
                    // If encoding fails, this QR item and its trailing newline are both dropped,
                    // since both adds come after encodeQrBitmap inside the try.
                    printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                            QrCodeUtil.encodeQrBitmap(item.content, qrSize),
                            new GraphParams(gHeight, gWidth, gravity)
                    ));
                    printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                            "\n",
                            new CharacterParams()
                    ));
                } catch (WriterException e) {
                    //ignored
                }
            }
        }
        printJobInfo.addPrintItemJobTask(new PrintItemJobInfo(
                "\n\n\n",
                new CharacterParams()
        ));
        return printJobInfo;
    }

    /**
     * Any status outside 0 to 4 reads as unknown.
     */
    public static String orderStatusName(int orderStatus) {
        //0-待审核，1-审核通过，2-店铺关闭，3-待提交资料，4-待审失败
        String name;
        switch (orderStatus) {
            case 0:
                name = "待审核";
                break;
            case 1:
                name = "审核通过";
                break;
            case 2:
                name = "店铺关闭";
                break;
            case 3:
                name = "待提交资料";
                break;
            case 4:
                name = "待审失败";
                break;
            default:
                name = "未知";
                break;
        }
        return name;
    }

    /**
     * Turns base64url text into a string through base64UrlDecode, building the string with the
     * platform default charset, which is UTF-8 on Android.
     */
    public static String decodeBase64UrlToString(String base64Str) throws UnsupportedEncodingException {
        //url格式转换
        byte[] json = base64UrlDecode(base64Str);
        return new String(json);
    }

    /**
     * Guard for actions that need a session. When the user is not logged in, it shows a toast and
     * throws a RuntimeException with the same text, so the caller's flow stops there.
     */
    public static void checkLoggedIn(Context context) {
        if (!AppPreferences.getInstance().isLoggedIn()) {
            Toast.makeText(context, R.string.msg_app_not_login, Toast.LENGTH_SHORT).show();
            throw new RuntimeException(context.getString(R.string.msg_app_not_login));
        }
    }

    /**
     * Builds the order receipt as one ESC command byte stream through buildTextLine, and returns
     * null for null input. Unlike buildPrintDocument, the payer name, phone and address each print
     * when their own value is non-empty, independent of the address.
     */
    public static byte[] buildEscBytes(OrderPrintInfo orderPrintInfo) {
        byte[] result = null;
        if (orderPrintInfo != null) {
            // The store name is centred (align 2), bold and at size 3, and is followed by an extra
            // feed.
            result = buildTextLine(
                    orderPrintInfo.storeName, 2, 1, 3);
            //feed lines
            result = QrCodeUtils.concat(result, PrinterCommands.feedLines(1));
            String tableNum = orderPrintInfo.tableNum;
            if (!TextUtils.isEmpty(tableNum)) {
                result = QrCodeUtils.concat(result, buildTextLine("桌号：" + tableNum, 2, 1, 3));
                result = QrCodeUtils.concat(result, PrinterCommands.feedLines(1));//feed lines
                // The divider after the table number is added only together with the table row. In
                // buildPrintDocument the divider at this point is unconditional.
                result = QrCodeUtils.concat(result, buildTextLine("--------------------------------", 2, 0, 1));
            }
            result = QrCodeUtils.concat(result, buildTextLine(
                    AppUtils.alignLeftRight("时间：", orderPrintInfo.orderTime), 1, 0, 1));

            String shopperName = orderPrintInfo.shopperName;
            if (!TextUtils.isEmpty(shopperName)) {
                result = QrCodeUtils.concat(result, buildTextLine(
                        AppUtils.alignLeftRight("店员：", shopperName), 1, 0, 1));
            }
            result = QrCodeUtils.concat(result, buildTextLine(
                    AppUtils.alignLeftRight("订单号：", orderPrintInfo.orderSn), 1, 0, 1));
            String customerName = orderPrintInfo.customerName;
            if (!TextUtils.isEmpty(customerName)) {
                result = QrCodeUtils.concat(result, buildTextLine(
                        AppUtils.alignLeftRight("付款人：", customerName), 1, 0, 1));
            }

            String customerTel = orderPrintInfo.customerTel;
            if (!TextUtils.isEmpty(customerTel)) {
                result = QrCodeUtils.concat(result, buildTextLine(
                        AppUtils.alignLeftRight("联系电话：", customerTel), 1, 0, 1));
            }
            String customerAddr = orderPrintInfo.customerAddr;
            if (!TextUtils.isEmpty(customerAddr)) {
                result = QrCodeUtils.concat(result, buildTextLine(
                        AppUtils.alignLeftRight("收货地址：", customerAddr), 1, 0, 1));
            }
            String payMessage = orderPrintInfo.payMessage;
            if (!TextUtils.isEmpty(payMessage)) {
                result = QrCodeUtils.concat(result, buildTextLine(
                        AppUtils.alignLeftRight("顾客留言：", payMessage), 1, 0, 1));
            }
            result = QrCodeUtils.concat(result, buildTextLine(
                    "--------------------------------", 2, 0, 1));

            KMApp app = KMApp.getInstance();
            //组装商品小票项
            result = QrCodeUtils.concat(result, buildTextLine(
                    AppUtils.alignThreeColumns("商品", "数量", "单价"), 1, 0, 1));
            for (int i = 0; orderPrintInfo.goodsList != null && i < orderPrintInfo.goodsList.size(); i++) {
                OrderPrintInfo.GoodsItem item = orderPrintInfo.goodsList.get(i);
                // Goods rows print left-aligned at normal weight. A wrapped name puts newlines
                // inside the text of one buildTextLine call.
                result = QrCodeUtils.concat(result, buildTextLine(AppUtils.alignThreeColumns(
                        item.goodName,
                        Integer.toString(item.quantity),
                        app.getString(R.string.fmt_money_digit, item.price)),
                        1, 0, 1));
            }

            // In this builder the tag divider comes before the tag row, and the row has its own
            // label.
            if (orderPrintInfo.tagList != null && orderPrintInfo.tagList.size() > 0) {
                result = QrCodeUtils.concat(result, buildTextLine(
                        "--------------------------------", 2, 0, 1));
                result = QrCodeUtils.concat(result, buildTextLine(
                        AppUtils.alignLeftRight("消费标签：", TextUtils.join("，", orderPrintInfo.tagList)),
                        1, 0, 1));
            }

            result = QrCodeUtils.concat(result, buildTextLine(
                    "--------------------------------", 2, 0, 1));
            //茶位费
            double teaFee = orderPrintInfo.teaFee;
            // Fees here must exceed 0.01, while discounts and coupons below use 0.001. A fee of
            // exactly 0.01 therefore does not print.
            if (teaFee > 0.01) {
                result = QrCodeUtils.concat(result, buildTextLine(
                        AppUtils.alignLeftRight("茶位费：", app.getString(R.string.fmt_money_digit, teaFee)),
                        1, 0, 1));
            }
            //餐盒费
            double boxFee = orderPrintInfo.boxFee;
            if (boxFee > 0.01) {
                result = QrCodeUtils.concat(result, buildTextLine(
                        AppUtils.alignLeftRight("餐盒费：", app.getString(R.string.fmt_money_digit, boxFee)),
                        1, 0, 1));
            }
            //外送费
            double takeOutFee = orderPrintInfo.takeOutFee;
            if (takeOutFee > 0.01) {
                result = QrCodeUtils.concat(result, buildTextLine(
                        AppUtils.alignLeftRight("外送费：", app.getString(R.string.fmt_money_digit, takeOutFee)),
                        1, 0, 1));
            }
            //订单金额
            result = QrCodeUtils.concat(result, buildTextLine(
                    AppUtils.alignLeftRight("订单金额：", app.getString(R.string.fmt_money_digit, orderPrintInfo.orderAmount)),
                    1, 0, 1));
            double preferMoney = orderPrintInfo.fansDiscount;
            if (preferMoney > 0.001) {
                //累计打折
                result = QrCodeUtils.concat(result, buildTextLine(
                        AppUtils.alignLeftRight("累计打折：", app.getString(R.string.fmt_money_minus_digit, preferMoney)),
                        1, 0, 1));
            }
            preferMoney = orderPrintInfo.fullCutAmount;
            if (preferMoney > 0.001) {
                //单笔满减
                result = QrCodeUtils.concat(result, buildTextLine(
                        AppUtils.alignLeftRight("单笔满减：", app.getString(R.string.fmt_money_minus_digit, preferMoney)),
                        1, 0, 1));
            }
            //商家优惠券,1-商家优惠券
            double couponAmount = orderPrintInfo.couponAmount;
            if (couponAmount > 0.001 && "1".equals(orderPrintInfo.couponType)) {
                result = QrCodeUtils.concat(result, buildTextLine(
                        AppUtils.alignLeftRight("商家优惠券：", app.getString(R.string.fmt_money_minus_digit, couponAmount)),
                        1, 0, 1));
            }
            //实收金额
            result = QrCodeUtils.concat(result, buildTextLine(
                    AppUtils.alignLeftRight("实收金额：", app.getString(R.string.fmt_money_digit, orderPrintInfo.realAmount)),
                    1, 0, 1));

            if (!TextUtils.isEmpty(orderPrintInfo.paymentUrl)) {
                //二维码付款链接
                result = QrCodeUtils.concat(result, buildTextLine(
                        "--------------------------------", 2, 0, 1));//分割线
                result = QrCodeUtils.concat(result, buildTextLine(orderPrintInfo.qrCodeTitle, 2, 0, 1));
                // The payment code is emitted by PrinterCommands.qrCodeBytes with size 400,
                // followed by one feed.
                result = QrCodeUtils.concat(result, PrinterCommands.qrCodeBytes(orderPrintInfo.paymentUrl, 400));
                result = QrCodeUtils.concat(result, PrinterCommands.feedLines(1));//feed lines
            }

            //分割线
            result = QrCodeUtils.concat(result, buildTextLine("--------------------------------", 2, 0, 1));
            //结束语
            result = QrCodeUtils.concat(result, buildTextLine("示例商城欢迎您下次光临！", 2, 0, 1));

            // Three final feeds follow the closing line.
            result = QrCodeUtils.concat(result, PrinterCommands.feedLines(3));//feed lines
        }
        return result;
    }

    /**
     * Converts base64url to standard base64 ('-' to '+', '_' to '/') and restores the '=' padding
     * that base64url may omit, then decodes with Base64Codec. Padding depends on the length mod 4:
     * 0 needs none, 2 needs '==' and 3 needs '='. A remainder of 1 cannot come from whole bytes,
     * so it throws IllegalArgumentException. For example, a 10-character input gets '==' to reach
     * 12.
     */
    public static byte[] base64UrlDecode(String base64) {
        String repStr = base64.replace('-', '+').replace('_', '/');
        switch (repStr.length() % 4) {
            case 0:
                break;
            case 2:
                repStr += "==";
                break;
            case 3:
                repStr += "=";
                break;
            default:
                throw new IllegalArgumentException("Illegal base64url String!");
        }
        Timber.d("base64UrlDecode = %1$s", repStr);
        return Base64Codec.decode(repStr);
    }

    /**
     * Builds ESC bytes from print messages, returning null for a null or empty list, which
     * parseJsPrintData treats as an error. Every recognised item starts with initPrinter and sets
     * its own styles. Text items get alignment, italic, bold, the raw size value passed to
     * fontSize, and GBK text; QR items get alignment and a pixel size.
     */
    public static byte[] buildEscBytesFromMsgs(List<RichTextItem> msgs) {
        byte[] result = null;
        // result stays null until the first recognised item, whose initPrinter starts the array.
        // Later items append.
        if (msgs != null && msgs.size() > 0) {
            for (RichTextItem item : msgs) {
                if ("txt".equals(item.contentType)) {
                    //init
                    result = result == null ? PrinterCommands.initPrinter() :
                            QrCodeUtils.concat(result, PrinterCommands.initPrinter());
                    //left、center、right, 默认居左
                    if ("right".equals(item.position)) {
                        // Any position other than 'right' or 'center', including null, gives left
                        // alignment. Comparing from the constant side avoids the
                        // NullPointerException that a String switch would throw.
                        result = QrCodeUtils.concat(result, PrinterCommands.alignRight());
                    } else if ("center".equals(item.position)) {
                        result = QrCodeUtils.concat(result, PrinterCommands.alignCenter());
                    } else {
                        result = QrCodeUtils.concat(result, PrinterCommands.alignLeft());
                    }
                    //设置斜体, 1 - 打开，0 - 关闭
                    result = QrCodeUtils.concat(result, item.italic == 1 ?
                            PrinterCommands.italicOn() : PrinterCommands.italicOff());
                    //设置粗体，1 - 打开，0 - 关闭
                    result = QrCodeUtils.concat(result, item.bold == 1 ?
                            PrinterCommands.boldOn() : PrinterCommands.boldOff());
                    //字体放大
                    result = QrCodeUtils.concat(result, PrinterCommands.fontSize(item.size));
                    //文本
                    result = QrCodeUtils.concat(result,
                            item.content.getBytes(Charset.forName("GBK"))
                    );
                    //feed paper
                    result = QrCodeUtils.concat(result,
                            PrinterCommands.feedLines(1)
                    );
                } else if ("qr-code".equals(item.contentType)) {
                    //init
                    result = result == null ? PrinterCommands.initPrinter() :
                            QrCodeUtils.concat(result, PrinterCommands.initPrinter());
                    //left、center、right, 默认居左
                    if ("right".equals(item.position)) {
                        result = QrCodeUtils.concat(result,
                                PrinterCommands.alignRight()
                        );
                    } else if ("center".equals(item.position)) {
                        result = QrCodeUtils.concat(result,
                                PrinterCommands.alignCenter()
                        );
                    } else {
                        result = QrCodeUtils.concat(result,
                                PrinterCommands.alignLeft()
                        );
                    }
                    // The QR pixel size is 200, 300 or 400 for sizes 1 to 3, and any other size
                    // keeps 300.
                    int size = 300;
                    switch (item.size) {
                        case 1:
                            //小
                            size = 200;
                            break;
                        case 2:
                            //中
                            size = 300;
                            break;
                        case 3:
                            //大
                            size = 400;
                            break;
                    }
                    result = QrCodeUtils.concat(result, PrinterCommands.qrCodeBytes(item.content, size));
                    //feed paper
                    result = QrCodeUtils.concat(result,
                            PrinterCommands.feedLines(1)
                    );
                }
            }
            //feed paper
            result = QrCodeUtils.concat(result,
                    PrinterCommands.feedLines(3)
            );
        }
        return result;
    }

    /**
     * Builds the same receipt as buildEscBytes, but through buildTextLineAligned, so it uses
     * string alignment and emphasis commands. Its message-based counterpart is
     * buildAlignedBytesFromMsgs. The row conditions and thresholds mirror buildEscBytes, so
     * changes to one belong in both.
     */
    public static byte[] buildAlignedBytes(OrderPrintInfo orderPrintInfo) {
        byte[] result = null;
        if (orderPrintInfo != null) {
            result = buildTextLineAligned(
                    orderPrintInfo.storeName, "center", 1, 3);
            //feed lines
            result = QrCodeUtils.concat(result, PrinterCommands.feedLines(1));
            String tableNum = orderPrintInfo.tableNum;
            if (!TextUtils.isEmpty(tableNum)) {
                result = QrCodeUtils.concat(result, buildTextLineAligned("桌号：" + tableNum, "center", 1, 3));
                result = QrCodeUtils.concat(result, PrinterCommands.feedLines(1));//feed lines
                result = QrCodeUtils.concat(result, buildTextLineAligned("--------------------------------", "center", 0, 1));
            }
            result = QrCodeUtils.concat(result, buildTextLineAligned(
                    AppUtils.alignLeftRight("时间：", orderPrintInfo.orderTime), "left", 0, 1));

            String shopperName = orderPrintInfo.shopperName;
            if (!TextUtils.isEmpty(shopperName)) {
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        AppUtils.alignLeftRight("店员：", shopperName), "left", 0, 1));
            }
            result = QrCodeUtils.concat(result, buildTextLineAligned(
                    AppUtils.alignLeftRight("订单号：", orderPrintInfo.orderSn), "left", 0, 1));
            String customerName = orderPrintInfo.customerName;
            if (!TextUtils.isEmpty(customerName)) {
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        AppUtils.alignLeftRight("付款人：", customerName), "left", 0, 1));
            }

            String customerTel = orderPrintInfo.customerTel;
            if (!TextUtils.isEmpty(customerTel)) {
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        AppUtils.alignLeftRight("联系电话：", customerTel), "left", 0, 1));
            }
            String customerAddr = orderPrintInfo.customerAddr;
            if (!TextUtils.isEmpty(customerAddr)) {
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        AppUtils.alignLeftRight("收货地址：", customerAddr), "left", 0, 1));
            }
            String payMessage = orderPrintInfo.payMessage;
            if (!TextUtils.isEmpty(payMessage)) {
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        AppUtils.alignLeftRight("顾客留言：", payMessage), "left", 0, 1));
            }
            result = QrCodeUtils.concat(result, buildTextLineAligned(
                    "--------------------------------", "center", 0, 1));

            KMApp app = KMApp.getInstance();
            //组装商品小票项
            result = QrCodeUtils.concat(result, buildTextLineAligned(
                    AppUtils.alignThreeColumns("商品", "数量", "单价"), "left", 0, 1));
            for (int i = 0; orderPrintInfo.goodsList != null && i < orderPrintInfo.goodsList.size(); i++) {
                OrderPrintInfo.GoodsItem item = orderPrintInfo.goodsList.get(i);
                result = QrCodeUtils.concat(result, buildTextLineAligned(AppUtils.alignThreeColumns(
                        item.goodName,
                        Integer.toString(item.quantity),
                        app.getString(R.string.fmt_money_digit, item.price)),
                        "left", 0, 1));
            }

            if (orderPrintInfo.tagList != null && orderPrintInfo.tagList.size() > 0) {
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        "--------------------------------", "center", 0, 1));
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        AppUtils.alignLeftRight("消费标签：", TextUtils.join("，", orderPrintInfo.tagList)),
                        "left", 0, 1));
            }

            result = QrCodeUtils.concat(result, buildTextLineAligned(
                    "--------------------------------", "center", 0, 1));
            //茶位费
            double teaFee = orderPrintInfo.teaFee;
            if (teaFee > 0.01) {
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        AppUtils.alignLeftRight("茶位费：", app.getString(R.string.fmt_money_digit, teaFee)),
                        "left", 0, 1));
            }
            //餐盒费
            double boxFee = orderPrintInfo.boxFee;
            if (boxFee > 0.01) {
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        AppUtils.alignLeftRight("餐盒费：", app.getString(R.string.fmt_money_digit, boxFee)),
                        "left", 0, 1));
            }
            //外送费
            double takeOutFee = orderPrintInfo.takeOutFee;
            if (takeOutFee > 0.01) {
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        AppUtils.alignLeftRight("外送费：", app.getString(R.string.fmt_money_digit, takeOutFee)),
                        "left", 0, 1));
            }
            //订单金额
            result = QrCodeUtils.concat(result, buildTextLineAligned(
                    AppUtils.alignLeftRight("订单金额：", app.getString(R.string.fmt_money_digit, orderPrintInfo.orderAmount)),
                    "left", 0, 1));
            double preferMoney = orderPrintInfo.fansDiscount;
            if (preferMoney > 0.001) {
                //累计打折
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        AppUtils.alignLeftRight("累计打折：", app.getString(R.string.fmt_money_minus_digit, preferMoney)),
                        "left", 0, 1));
            }
            preferMoney = orderPrintInfo.fullCutAmount;
            if (preferMoney > 0.001) {
                //单笔满减
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        AppUtils.alignLeftRight("单笔满减：", app.getString(R.string.fmt_money_minus_digit, preferMoney)),
                        "left", 0, 1));
            }
            //商家优惠券,1-商家优惠券
            double couponAmount = orderPrintInfo.couponAmount;
            if (couponAmount > 0.001 && "1".equals(orderPrintInfo.couponType)) {
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        AppUtils.alignLeftRight("商家优惠券：", app.getString(R.string.fmt_money_minus_digit, couponAmount)),
                        "left", 0, 1));
            }
            //实收金额
            result = QrCodeUtils.concat(result, buildTextLineAligned(
                    AppUtils.alignLeftRight("实收金额：", app.getString(R.string.fmt_money_digit, orderPrintInfo.realAmount)),
                    "left", 0, 1));

            if (!TextUtils.isEmpty(orderPrintInfo.paymentUrl)) {
                //二维码付款链接
                result = QrCodeUtils.concat(result, buildTextLineAligned(
                        "--------------------------------", "center", 0, 1));//分割线
                result = QrCodeUtils.concat(result, buildTextLineAligned(orderPrintInfo.qrCodeTitle, "center", 0, 1));
                // buildEscBytes passes a size of 400 here. This builder uses the qrCodeBytes
                // overload with 12 and 3, the same values buildAlignedBytesFromMsgs uses for its
                // largest size.
                result = QrCodeUtils.concat(result, PrinterCommands.qrCodeBytes(orderPrintInfo.paymentUrl, 12, 3));
                result = QrCodeUtils.concat(result, PrinterCommands.feedLines(1));//feed lines
            }

            //分割线
            result = QrCodeUtils.concat(result, buildTextLineAligned("--------------------------------", "center", 0, 1));
            //结束语
            result = QrCodeUtils.concat(result, buildTextLineAligned("示例商城欢迎您下次光临！", "center", 0, 1));

            result = QrCodeUtils.concat(result, PrinterCommands.feedLines(3));//feed lines
        }
        return result;
    }

    /**
     * Builds aligned bytes from print messages, always starting with one initPrinter. A null or
     * empty list therefore returns just those init bytes rather than null, and the three trailing
     * feeds are added only when the list has items. Text items delegate to buildTextLineAligned
     * with the item's position string, bold flag and size, so italic is not applied on this path.
     */
    public static byte[] buildAlignedBytesFromMsgs(List<RichTextItem> msgs) {
        //init
        byte[] result = PrinterCommands.initPrinter();
        if (msgs != null && msgs.size() > 0) {
            for (RichTextItem item : msgs) {
                if ("txt".equals(item.contentType)) {
                    result = QrCodeUtils.concat(
                            result,
                            buildTextLineAligned(item.content, item.position, item.bold, item.size)
                    );
                } else if ("qr-code".equals(item.contentType)) {
                    //init
                    result = QrCodeUtils.concat(result, PrinterCommands.initPrinter());
                    //left、center、right, 默认居左
                    if ("right".equals(item.position)) {
                        result = QrCodeUtils.concat(result,
                                PrinterCommands.alignRight()
                        );
                    } else if ("center".equals(item.position)) {
                        result = QrCodeUtils.concat(result,
                                PrinterCommands.alignCenter()
                        );
                    } else {
                        result = QrCodeUtils.concat(result,
                                PrinterCommands.alignLeft()
                        );
                    }
                    // The QR size is 4, 8 or 12 for sizes 1 to 3, and anything else gives 8. The
                    // last qrCodeBytes argument is always 3.
                    int size = 8;
                    switch (item.size) {
                        case 1:
                            //小
                            size = 4;
                            break;
                        case 2:
                            //中
                            size = 8;
                            break;
                        case 3:
                            //大
                            size = 12;
                            break;
                    }
                    result = QrCodeUtils.concat(result, PrinterCommands.qrCodeBytes(item.content, size, 3));
                    //feed paper
                    result = QrCodeUtils.concat(result,
                            PrinterCommands.feedLines(1)
                    );
                }
            }
            //feed paper
            result = QrCodeUtils.concat(result,
                    PrinterCommands.feedLines(3)
            );
        }
        return result;
    }
}
