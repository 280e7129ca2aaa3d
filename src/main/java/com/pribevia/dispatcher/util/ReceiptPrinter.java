package com.pribevia.dispatcher.util;

import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Order;
import com.pribevia.dispatcher.data.model.OrderGoods;
import com.pribevia.dispatcher.data.model.OrderPrintInfo;
import com.pribevia.dispatcher.data.model.OrderTag;
import com.pribevia.dispatcher.data.model.UserInfo2;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import timber.log.Timber;

/**
 * Receipts on the Bluetooth printer: the receipt of a stored order, the printer test page, and
 * dropping the auto-print connection when another printer is bound.
 */
public class ReceiptPrinter {

    /**
     * The receipt of a stored order, the same fields as an order message gives.
     */
    public static OrderPrintInfo buildPrintOrder(Order order) {
        OrderPrintInfo printOrder = new OrderPrintInfo();
        printOrder.storeName = UserPreferences.getCurrent().getStoreName();
        printOrder.orderSn = order.getOrderNo();
        printOrder.orderTime = DateFormatUtils.formatDate(new Date(order.getAddTime()), "yyyy-MM-dd HH:mm:ss");
        printOrder.orderAmount = order.getOrderAmount();
        printOrder.fansDiscount = order.getFansDiscount();
        printOrder.couponType = String.valueOf(order.getCouponType());
        printOrder.couponAmount = order.getCouponValue();
        printOrder.realAmount = order.getRealAmount();
        printOrder.fullCutAmount = order.getFullCutSales();
        printOrder.paymentUrl = order.getOrderPaymentUrl();
        if (!TextUtils.isEmpty(printOrder.paymentUrl)) {
            printOrder.qrCodeTitle = KMApp.getInstance().getString(R.string.scan_order_payment_qr_code);
        }
        printOrder.tableNum = order.getTableNo();
        printOrder.shopperName = order.getShopperName();
        printOrder.payMessage = order.getPayMessage();
        UserInfo2 user = order.getUser();
        if (user != null) {
            printOrder.customerName = user.getName();
            printOrder.customerTel = user.getMobile();
            printOrder.customerAddr = user.getAddress();
        }
        printOrder.teaFee = order.getTeaFee() * order.getTeaCount();
        printOrder.boxFee = order.getBoxFee();
        printOrder.takeOutFee = order.getTakeOutFee();
        if (order.getGoods() != null) {
            for (OrderGoods goods : order.getGoods()) {
                printOrder.goodsList.add(OrderPrintInfo.GoodsItem.transform(goods));
            }
        }
        if (order.getTags() != null) {
            for (OrderTag tag : order.getTags()) {
                printOrder.tagList.add(OrderPrintInfo.TagItem.transform(tag));
            }
        }
        return printOrder;
    }

    /**
     * Prints the test page (title, rule, hint to clean the roller) on the connected printer.
     */
    public static void printSelfTest(BluetoothSocket socket) {
        byte[] content = AppUtils.buildTextLine("打印机检测", 2, 0, 3);
        content = QrCodeUtils.concat(content, AppUtils.buildTextLine("--------------------------------", 2, 0, 1));
        content = QrCodeUtils.concat(content, AppUtils.buildTextLine("请检查字迹是否清晰：若字迹不清晰，请用酒精擦拭纸藏内的滚轴，待完全风干后再次尝试。", 1, 0, 1));
        content = QrCodeUtils.concat(content, PrinterCommands.feedLines(3));
        try {
            OutputStream outputStream = socket.getOutputStream();
            outputStream.write(content);
            outputStream.flush();
        } catch (IOException e) {
            Timber.e(e, "printSelfTest");
        }
    }

    /**
     * Drops the connection that order messages print through, so the next one connects to the
     * printer now bound.
     */
    public static void clearSocket() {
        EMClientHelper.getInstance().closeBluetoothSocket();
    }
}
