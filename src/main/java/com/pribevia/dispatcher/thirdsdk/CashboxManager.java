/*
 * Wraps the iboxpay cashbox mini SDK and its print service in one process-wide object that signs
 * the merchant in, starts card trades and sends print jobs. getInstance builds it once and reads
 * the box serial to decide whether the SDK is usable. init must then run with a Context so the
 * proxy and print manager exist before initAuth, startTrade or any printing. SDK results go
 * through notifyTradeResult and notifyAuthResult, which post to the UI thread for listeners held
 * only by weak references. signedIn is written by the auth callbacks and by setSignedIn, and read
 * through isSignedIn.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.content.Context;
import android.os.RemoteException;
import android.widget.Toast;

import com.iboxpay.cashbox.minisdk.CashboxProxy;
import com.iboxpay.cashbox.minisdk.PayType;
import com.iboxpay.cashbox.minisdk.SignType;
import com.iboxpay.cashbox.minisdk.callback.IAuthCallback;
import com.iboxpay.cashbox.minisdk.callback.ITradeCallback;
import com.iboxpay.cashbox.minisdk.exception.ConfigErrorException;
import com.iboxpay.cashbox.minisdk.model.Config;
import com.iboxpay.cashbox.minisdk.model.ErrorMsg;
import com.iboxpay.cashbox.minisdk.model.ParcelableBitmap;
import com.iboxpay.cashbox.minisdk.model.ParcelableMap;
import com.iboxpay.cashbox.minisdk.model.PrintPreference;
import com.iboxpay.print.IPrintJobStatusCallback;
import com.iboxpay.print.PrintManager;
import com.iboxpay.print.model.CharacterParams;
import com.iboxpay.print.model.PrintItemJobInfo;
import com.iboxpay.print.model.PrintJobInfo;
import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.UiThreadPoster;
import com.pribevia.dispatcher.data.api2.IboxOrder;
import com.pribevia.dispatcher.data.model.OrderPrintInfo;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import timber.log.Timber;

public class CashboxManager {

    /**
     * Receives a trade outcome on the UI thread; on failure msg is the Chinese failure prefix
     * followed by the SDK error text and code, or by the exception message.
     */
    public interface TradeCallback {
        void onTradeResult(boolean isSuccess, String msg);
    }

    /**
     * Receives the sign-in outcome on the UI thread, with a msg built the same way as for trades.
     */
    public interface AuthCallback {
        void onAuthResult(boolean isSuccess, String msg);
    }

    private static CashboxManager instance = null;               // 收银宝交易对象

    private PrintManager printManager;              // 远程打印对象
    /**
     * Held weakly so a registered listener is not kept alive by this singleton; once it is
     * collected, results are only logged.
     */
    private WeakReference<TradeCallback> tradeCallbackRef;       // 支付结果回调监听
    private WeakReference<AuthCallback> authCallbackRef;         // 签到结果回调监听

    private CashboxProxy cashboxProxy;
    /**
     * Volatile so a value written from an SDK callback thread is visible to later readers on other
     * threads.
     */
    private volatile boolean signedIn;

    /**
     * Shared status listener for every printJob call; it only logs, naming -1, 0, 1 and 4 as
     * failed, finished, started and out of paper, and any other code as an error.
     */
    private IPrintJobStatusCallback.Stub printStatusCallback = new IPrintJobStatusCallback.Stub() {
        @Override
        public void onPrintJobStatusChange(int status, String taskId) throws RemoteException {
            Timber.d("printOrder onPrintTaskStatusChange status = %1$d taskId = %2$s", status, taskId);
            switch (status) {
                case -1:
                    Timber.d("打印失败 status = %1$d", status);
                    break;

                case 0:
                    Timber.d("打印完成 status = %1$d", status);
                    break;

                case 1:
                    Timber.d("打印开始 status = %1$d", status);
                    break;

                case 4:
                    Timber.d("打印缺纸 status = %1$d", status);
                    break;

                default:
                    Timber.d("打印异常 status = %1$d", status);
                    break;
            }
        }
    };
    /**
     * Fixed at construction, so the enabled flag never changes for the life of the process.
     */
    private final String boxSn;
    private boolean enabled;

    // 不允许外部的其他类去实例化本类
    private CashboxManager() {
        boxSn = CashboxProxy.getBoxSn(KMApp.getInstance());
        // Disabled only when the SDK returns exactly "false"; a null or any other serial counts as
        // enabled.
        this.enabled = !"false".equals(boxSn);
    }

    /**
     * The check and creation run under the class lock, so concurrent first calls build only one
     * instance; the first call needs KMApp already created, since the constructor reads the serial
     * through it.
     */
    public static CashboxManager getInstance() {
        synchronized (CashboxManager.class) {
            if (instance == null) {
                instance = new CashboxManager();
            }
        }
        return instance;
    }

    /**
     * Does nothing when disabled, which leaves cashboxProxy and printManager null; the application
     * context is used so the proxy does not hold on to an Activity.
     */
    public void init(Context context) {
        if (isEnabled()) {
            cashboxProxy = CashboxProxy.getInstance(context.getApplicationContext());
            printManager = (PrintManager) context.getSystemService("iboxpay_print");
        }
    }

    private void notifyTradeResult(final boolean isSuccess, final String msg) {
        Timber.d("onCashboxTradeResult isSuccess = %1$s msg = %2$s", isSuccess, msg);
        // The weak reference is resolved now and the strong local captured in the Runnable keeps
        // the listener alive until the posted call runs.
        final TradeCallback callback = tradeCallbackRef == null ? null : tradeCallbackRef.get();
        if (callback != null) {
            UiThreadPoster.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onTradeResult(isSuccess, msg);
                }
            });
        }
    }

    /**
     * Logging helper that joins entries as key=value with "&" only between them and no URL
     * encoding; a null map or null inner map gives "". Example: {a=1, b=2} gives "a=1&b=2", in the
     * map's iteration order.
     */
    private static String mapToQuery(ParcelableMap map) {
        StringBuilder sb = new StringBuilder("");
        if (map != null) {
            Map<String, String> mapData = map.getMap();
            if (mapData != null) {
                int i = 0;
                for (Map.Entry<String, String> entry : mapData.entrySet()) {
                    if (i > 0) {
                        sb.append("&");
                    }
                    sb.append(entry.getKey()).append("=").append(entry.getValue());
                    i++;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Requires init to have run while enabled; the result always arrives later through
     * notifyTradeResult, never as a return value.
     */
    public void startTrade(IboxOrder orderInfo, TradeCallback callback) {
        Timber.d("startCashboxTrading = %1$s", orderInfo.toString());

        ParcelableMap paraMap = new ParcelableMap();// 定义请求参数
        paraMap.put("transactionId", orderInfo.transactionId); // 收银宝系统交易流水号
        paraMap.put("resv", orderInfo.resv);
        paraMap.put("orderTime", orderInfo.orderTime); // 生成订单的时间
        paraMap.put("callbackUrl", orderInfo.callbackUrl); // 通知地址
        paraMap.put("partnerId", orderInfo.partnerId); // 签约号
        paraMap.put("partnerUserId", orderInfo.partnerUserId);
        paraMap.put("iboxMchtNo", orderInfo.iboxMchtNo);
        // The merchant order number is sent under the key printOrder.
        paraMap.put("printOrder", orderInfo.order_sn); // 商品的订单号

        //用来接收交易结果/签名回调监听
        if (callback != null) {
            // A null callback keeps any earlier listener, so results then go to the previous
            // registrant.
            tradeCallbackRef = new WeakReference<>(callback);
        }

        // Starts a card payment with the MD5 sign taken as given from the order; a
        // ConfigErrorException thrown here is reported through the same notifyTradeResult path as
        // an asynchronous failure, so callers handle one kind of result.
        try {
            //调用开始交易接口
            cashboxProxy.startTrading(PayType.TYPE_CARD, orderInfo.transAmount, orderInfo.outTradeNo, orderInfo.transactionId,
            SignType.TYPE_MD5, orderInfo.sign, paraMap, new ITradeCallback() {
                @Override
                public void onTradeFail(ErrorMsg error) {
                    // Example: error text "X" with code "E1" gives "交易失败 X（E1）"; a null error
                    // leaves just the prefix and its trailing space.
                    String msg = "交易失败 " + (error == null ? "" : (error.getErrorMsg() + "（" + error.getErrorCode() + "）"));
                    Timber.d("onTradeFail %1$s", msg);
                    notifyTradeResult(false, msg);
                }

                @Override
                public void onTradeSuccess(ParcelableMap parcelableMap) {
                    Timber.d("onTradeSuccess ParcelableMap = %1$s", mapToQuery(parcelableMap));
                    notifyTradeResult(true, "交易成功");
                }

                @Override
                public void onTradeSuccessWithSign(ParcelableMap parcelableMap, ParcelableBitmap parcelSign) {
                    // A signed success is treated like a plain one; the signature bitmap is not
                    // used.
                    Timber.d("onTradeSuccessWithSign ParcelableMap = %1$s", mapToQuery(parcelableMap));
                    notifyTradeResult(true, "交易成功");
                }
            });
        } catch (ConfigErrorException e) {
            Timber.e(e, "startCashboxTrading error = %1$s", e.getLocalizedMessage());
            notifyTradeResult(false, "交易失败 " + e.getLocalizedMessage());
        }
    }

    /**
     * Unlike testPrint, this does no null or readiness check before submitting.
     */
    public void printJob(PrintJobInfo job) {
        //调用开始打印接口
        printManager.printLocaleJob(job, printStatusCallback);
    }

    public void printOrder(OrderPrintInfo printInfo) {
        PrintJobInfo job = AppUtils.buildPrintJobInfo(printInfo);
        // The job is built once and submitted once per configured copy; a count of 2 prints two
        // receipts, and 0 or less prints nothing.
        int pages = UserPreferences.getCurrent().getPrintPages();
        for (int i = 0; i < pages; i++) {
            printJob(job);
        }
    }

    /**
     * Each call replaces the global Config.config, so the latest store name and merchant number
     * win for later SDK use.
     */
    public void initAuth(String loginName, String merchantNo, AuthCallback callback) {
        PrintPreference printPreference = new PrintPreference(); // 打印参数设置
        printPreference.setOrderTitle(loginName); // 订单抬头
        printPreference.setMerchantName(loginName); // 商家名称
        printPreference.setOperatorNo("001");// 收银员号
        printPreference.setDisplayIBoxPaySaleSlip(1);    //是否对刷卡交易小票进行屏蔽

        //设置收银宝自定义参数
        Config.config = new Config("APP_CODE_PLACEHOLDER");
        Config.config.setPrintPreference(printPreference);
        Config.config.setIboxMchtNo(merchantNo);

        Timber.d("initCashbox storeName = %1$s merchantNo = %2$s", loginName, merchantNo);

        //签到结果监听
        if (callback != null) {
            // As with trades, a null callback leaves the previous sign-in listener registered.
            authCallbackRef = new WeakReference<>(callback);
        }

        try {
            //调用Init接口进行商户收银宝签到
            cashboxProxy.initAppInfo(Config.config, new IAuthCallback() {

                @Override
                public void onAuthFail(ErrorMsg error) {
                    // signedIn is updated before notifying, so a listener that reads isSignedIn in
                    // its posted callback sees the new value.
                    signedIn = false;
                    String msg = "签到失败 " + (error == null ? "" : (error.getErrorMsg() + "（" + error.getErrorCode() + "）"));
                    Timber.w("initCashbox onAuthFail error = %1$s", msg);
                    notifyAuthResult(signedIn, msg);
                }

                @Override
                public void onAuthSuccess() {
                    Timber.d("onAuthSuccess");
                    signedIn = true;
                    notifyAuthResult(signedIn, "签到成功");
                }
            });
        } catch (ConfigErrorException e) {
            Timber.e(e, "initCashbox error = %1$s", e.getLocalizedMessage());
            // A synchronous config error also marks the box as not signed in and is reported like
            // an asynchronous failure.
            signedIn = false;
            notifyAuthResult(signedIn, "签到失败 " + e.getLocalizedMessage());
        }
    }

    private void notifyAuthResult(final boolean isSuccess, final String msg) {
        Timber.d("onCashboxAuthResult isSuccess = %1$s msg = %2$s", isSuccess, msg);
        final AuthCallback callback = authCallbackRef == null ? null : authCallbackRef.get();
        if (callback != null) {
            UiThreadPoster.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onAuthResult(isSuccess, msg);
                }
            });
        }
    }

    /**
     * Builds a fixed self-check receipt: a heading, separators, cleaning instructions and three
     * trailing blank lines; any exception while adding items is printed and the items added so far
     * are still returned.
     */
    private PrintJobInfo buildTestPrintJob() {
        PrintJobInfo job = new PrintJobInfo();

        try {

            job.addPrintItemJobTask(new PrintItemJobInfo("打印机检测\n", new CharacterParams(1 + 1, 1 + 1, 1)));
            job.addPrintItemJobTask(new PrintItemJobInfo("--------------------------------\n", new CharacterParams(0 + 1, 0 + 1, 1)));

            //2.打印文字
            job.addPrintItemJobTask(new PrintItemJobInfo("请检查字迹是否清晰：若字迹不清晰，请用酒精擦拭纸藏内的" +
                    "滚轴，待完全风干后再次尝试。\n", new CharacterParams(0 + 1, 0 + 1, 0)));
            job.addPrintItemJobTask(new PrintItemJobInfo("--------------------------------\n", new CharacterParams(0 + 1, 0 + 1, 1)));
            job.addPrintItemJobTask(new PrintItemJobInfo(" \n", new CharacterParams()));
            job.addPrintItemJobTask(new PrintItemJobInfo(" \n", new CharacterParams()));
            job.addPrintItemJobTask(new PrintItemJobInfo(" \n", new CharacterParams()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return job;
    }

    /**
     * Prints only when a print manager exists and checkPrinterReady passes, and it uses its own
     * listener with a separate log tag from printStatusCallback.
     */
    public void testPrint() {
        if (printManager != null && checkPrinterReady()) {
            //调用开始打印接口
            printManager.printLocaleJob(buildTestPrintJob(), new IPrintJobStatusCallback.Stub() {
                @Override
                public void onPrintJobStatusChange(int status, String taskId) throws RemoteException {
                    Timber.d("testPosPrint onPrintTaskStatusChange status = %1$d taskId = %2$s", status, taskId);
                    switch (status) {
                        case -1:
                            Timber.d("打印失败 status = %1$d", status);
                            break;

                        case 0:
                            Timber.d("打印完成 status = %1$d", status);
                            break;

                        case 1:
                            Timber.d("打印开始 status = %1$d", status);
                            break;

                        case 4:
                            Timber.d("打印缺纸 status = %1$d", status);
                            break;

                        default:
                            Timber.d("打印异常 status = %1$d", status);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Needs printManager to be non-null, which testPrint checks first; only status 0 counts as
     * ready, and every other status shows a short toast and returns false.
     */
    private boolean checkPrinterReady() {
        boolean result = false;
        switch (printManager.getPrintStatus()) {
            case 0:
                result = true;
                break;
            // These status codes differ from the job callback codes: here 2 is paper out, while
            // the job callback uses 4.
            case 1: // 正在打印
                Toast.makeText(KMApp.getInstance(), "正在打印中", Toast.LENGTH_SHORT).show();
                break;
            case 2: // 打印机缺纸
                Toast.makeText(KMApp.getInstance(), "打印机没有纸了，请更换！", Toast.LENGTH_SHORT).show();
                break;
            default: // 其他异常
                Toast.makeText(KMApp.getInstance(), "打印机异常", Toast.LENGTH_SHORT).show();
                break;
        }
        return result;
    }

    /**
     * Overrides whatever the auth callbacks last wrote; the next sign-in result overwrites this
     * value again.
     */
    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public String getBoxSn() {
        return boxSn;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
