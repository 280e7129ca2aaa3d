/*
 * Drives the printer settings, printer binding and order detail screens under Robolectric against
 * the class-wide server, with a ProgramHost that holds paired Bluetooth devices and records what
 * its printer receives. Each test logs in or sets up a seller, builds screens from their intents,
 * clicks their views and then polls with AppTestSupport.waitFor until a toast or a printout
 * appears. The printed helper joins two conditions: the screen's private connectTask has finished
 * and the host's printout holds every expected text. bindPrinter presets in UserPreferences what
 * the binding screens would store, and the order printing tests start from that preset binding.
 */
package com.pribevia.dispatcher.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.api2.ShopSettings;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.BluetoothPrintActivity;
import com.pribevia.dispatcher.ui.activity.BluetoothPrinterBindingActivity;
import com.pribevia.dispatcher.ui.activity.OrderDetailActivity;
import com.pribevia.dispatcher.ui.activity.PrinterSettingActivity;
import com.pribevia.dispatcher.ui.activity.web.KMBrowserActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Printing: a paired Bluetooth printer is bound from the printer settings and prints the test
 * page; the auto-print settings are kept on the server; Buy a printer opens the page selling them; a
 * paid order opened to print comes out on the bound printer.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingActivityTest {

    /**
     * One server serves every test of the class, while the screens rule acts per test.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /** Bluetooth on, with the host's receipt printer and a headset paired. */
    private static ProgramHost pairPrinterAndHeadset() {
        ProgramHost host = new ProgramHost();
        // Pairs a second device beside the host's own printer, so the binding list has a device to
        // leave out; the first test finds the printer alone in that list.
        host.pair("00:11:22:33:44:66", "Headset", 0x0404);
        return host;
    }

    /** The host's receipt printer (a headset paired beside it) bound as the user's printer. */
    private static ProgramHost bindPrinter() {
        // Presets everything the binding screen would store (settings marked opened, Bluetooth
        // printing on, the printer's address), so screens built afterwards print with no binding
        // steps.
        ProgramHost host = pairPrinterAndHeadset();
        UserPreferences prefs = UserPreferences.getCurrent();
        prefs.markPrinterSettingOpened();
        prefs.setEnableBtPrinter(true);
        prefs.setPrinterMacAddress(host.printer().getAddress());
        return host;
    }

    /** Whether the screen's print task has ended and the host's printer has printed each text. */
    private static boolean printed(ProgramHost host, Activity screen, String... texts) {
        AsyncTask<?, ?, ?> task;
        try {
            // The field is looked up on BluetoothPrintActivity, so the screen passed in must be
            // that class or a subclass; the settings and order detail screens are both passed
            // here.
            Field field = BluetoothPrintActivity.class.getDeclaredField("connectTask");
            field.setAccessible(true);
            task = (AsyncTask<?, ?, ?>) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A task not yet created counts as not ended, so polling goes on until the print has
        // started and then finished.
        boolean ended = task != null && task.getStatus() == AsyncTask.Status.FINISHED;
        // host.printed() holds everything printed so far on the host, not only this screen's
        // output.
        String printout = host.printed();
        for (String text : texts) {
            // With &= every text must be present; with no texts the result is the task state
            // alone.
            ended &= printout.contains(text);
        }
        return ended;
    }

    @Test
    public void aPairedPrinterIsBoundAndPrintsTheTestPage() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Printer user"));
        final ProgramHost host = pairPrinterAndHeadset();
        ActivityController<PrinterSettingActivity> controller = AppTestSupport.build(PrinterSettingActivity.class,
                ActivityIntents.printerSettingIntent()).setup();
        final PrinterSettingActivity settings = controller.get();
        TextView state = (TextView) settings.findViewById(R.id.tv_bluetooth_printer_state);
        // The printer state line stays hidden until Bluetooth printing is switched on by the click
        // below.
        assertFalse(state.isShown());

        AppTestSupport.click(settings.findViewById(R.id.view_bluetooth_printer_setting));
        assertTrue(UserPreferences.getCurrent().isEnableBtPrinter());
        assertTrue(state.isShown());
        assertEquals("未连接蓝牙打印机", state.getText().toString());

        AppTestSupport.click(state);
        // The binding screen is not launched for the test; it takes the intent the settings
        // started and builds that screen from it.
        Intent binding = AppTestSupport.started(settings, BluetoothPrinterBindingActivity.class);
        final BluetoothPrinterBindingActivity bindingScreen = AppTestSupport.build(BluetoothPrinterBindingActivity.class,
                binding).setup().get();
        final ListView devices = (ListView) bindingScreen.findViewById(R.id.lv_paired_devices);
        // only the printer: a headset prints nothing
        assertEquals(1, devices.getAdapter().getCount());
        // getView with a null convert view inflates a fresh row from the adapter's current state,
        // which is why it is called again after connecting.
        View row = devices.getAdapter().getView(0, null, devices);
        assertEquals("Receipt 58", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(bindingScreen.getString(R.string.click_to_connect_printer),
                ((TextView) row.findViewById(R.id.tv_connect_state)).getText().toString());

        // Clicking the row connects the printer; the success toast marks the point after which the
        // address is stored.
        devices.performItemClick(row, 0, 0);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return bindingScreen.getString(R.string.connect_printer_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(host.printer().getAddress(), UserPreferences.getCurrent().getPrinterMacAddress());
        row = devices.getAdapter().getView(0, null, devices);
        assertEquals(bindingScreen.getString(R.string.printer_connected),
                ((TextView) row.findViewById(R.id.tv_connect_state)).getText().toString());

        // back on the settings, which print the test page on the bound printer
        controller.pause().resume();
        // The state shows the device name after 已连接 only after the pause and resume, since the
        // binding was done on a separately built screen.
        assertEquals("已连接Receipt 58", state.getText().toString());
        AppTestSupport.click(settings.findViewById(R.id.btn_print_test));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The printout text and the final toast are checked in one condition, so the wait
                // ends only once both hold.
                return printed(host, settings, "打印机检测") && "打印测试完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void theAutoPrintSettingsAreKeptOnTheServer() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Auto print user"));
        // each change is uploaded on its own as it is made: the host lets one land before the next
        // (opening the screen uploads the settings it shows)
        ProgramHost host = new ProgramHost();
        PrinterSettingActivity settings = AppTestSupport.build(PrinterSettingActivity.class,
                ActivityIntents.printerSettingIntent()).setup().get();
        // Lets the upload made on opening the screen land before the switch is clicked, as each
        // change is uploaded on its own.
        host.run(100);
        AppTestSupport.click(settings.findViewById(R.id.view_auto_print_setting));
        assertTrue(UserPreferences.getCurrent().isEnableAutoPrint());
        host.run(100);
        // Auto print on with one page: the server holds switch 1 and style 1.
        assertPrinterConfig(1, 1);

        settings.findViewById(R.id.radio_print_two).performClick();
        assertEquals(2, UserPreferences.getCurrent().getPrintPages());
        host.run(100);
        // Only the page count changed, so the switch stays 1 and the style becomes 2.
        assertPrinterConfig(1, 2);
    }

    @Test
    public void buyAPrinterOpensThePageSellingPrinters() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Printer buyer"));
        AppTestSupport.openStore("Printer shop");
        PrinterSettingActivity settings = AppTestSupport.build(PrinterSettingActivity.class,
                ActivityIntents.printerSettingIntent()).setup().get();
        AppTestSupport.tap(settings.findViewById(R.id.tv_buy_print));
        // open builds the browser from the started intent; isFinishing is read right after setup
        // to catch a page that closes itself at once.
        Activity page = AppTestSupport.open(AppTestSupport.started(settings, KMBrowserActivity.class));
        assertFalse("the page is shown, not closed for want of an address", page.isFinishing());
    }

    /** The auto-print switch (1 on) and page count the server keeps for the logged-in user. */
    private static void assertPrinterConfig(int autoPrintSwitch, int printStyle) {
        // Fetches only the "printer" config group for the current login uid, blocking for the
        // first response.
        ShopSettings configs = DataRepository.getInstance().fetchUserConfigs(AppPreferences.getInstance()
                .getCurrentLoginUid(), new String[]{"printer"}).toBlocking().first().data;
        assertEquals(autoPrintSwitch, configs.printerSettings.autoPrintSwitch);
        assertEquals(printStyle, configs.printerSettings.printStyle);
    }

    @Test
    public void aPaidOrderOpenedToPrintComesOutOnTheBoundPrinter() {
        // One good at 9.00 ordered three times makes a 27.00 order, which the receipt must show as
        // ￥27.00.
        long goodId = AppTestSupport.sellerWithGood("Receipt shop", "Dumplings", "9.00");
        final long orderId = AppTestSupport.placeOrder(AppPreferences.getInstance().getCurrentLoginUid(), goodId, 3);
        final ProgramHost host = bindPrinter();

        final OrderDetailActivity detail = AppTestSupport.build(OrderDetailActivity.class,
                ActivityIntents.printOrderIntent(orderId)).setup().get();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The order number is read from the detail screen's own view, so the receipt is
                // matched against what the screen shows.
                return printed(host, detail, "Receipt shop", "Dumplings", "￥27.00",
                        ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
            }
        });
    }

    @Test
    public void aCashierReceiptTakesOffOnlyAFansSaving() {
        long goodId = AppTestSupport.sellerWithGood("Fan receipt shop", "Rice", "10.00");
        long fan = AppTestSupport.customer(goodId, "Carol", 3); // three orders make her a member, with 5% off
        ProgramHost host = bindPrinter();

        // A cash order without user_id: 20.00 charged, and no 累计打折 line on its receipt.
        String plain = printCashOrder(host, Collections.<String, Object>singletonMap("order_amount", "20.00"), "￥20.00");
        assertFalse(plain, plain.contains("累计打折"));
        Map<String, Object> params = new HashMap<>();
        params.put("order_amount", "100.00");
        params.put("user_id", fan);
        // The host's printout piles up across both receipts, so cutting off the first printout's
        // length leaves the second receipt alone; this relies on the first printout being a prefix
        // of the later one.
        String fans = printCashOrder(host, params, "￥95.00").substring(plain.length());
        // The member's 5% off 100.00 is 5.00, printed after the label with any run of spaces; (?s)
        // lets . cross line breaks, so the line may sit anywhere in the receipt.
        assertTrue(fans, fans.matches("(?s).*累计打折： *-￥5\\.00.*"));
    }

    /** Prints the cash order of the params from its detail until its receipt shows the text; gives all printed. */
    private static String printCashOrder(final ProgramHost host, Map<String, Object> params, final String text) {
        // Creates the order straight through the repository, without the cashier screen, and keeps
        // only its id.
        long orderId = DataRepository.getInstance().createCashierOrder(params).toBlocking().first().data.order_id;
        final OrderDetailActivity detail = AppTestSupport.build(OrderDetailActivity.class,
                ActivityIntents.printOrderIntent(orderId)).setup().get();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Waiting for the 实收金额 label together with the given amount ties the wait to this
                // order's receipt.
                return printed(host, detail, "实收金额", text);
            }
        });
        return host.printed();
    }
}
