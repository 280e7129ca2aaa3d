package com.pribevia.dispatcher.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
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

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Printing: a paired Bluetooth printer is bound from the printer settings and prints the test
 * page; the auto-print settings are kept on the server; a paid order opened to print comes out on
 * the bound printer.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    private static final String PRINTER = "00:11:22:33:44:55";

    /** Bluetooth on, with a receipt printer and a headset paired. */
    private static void pairPrinterAndHeadset() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new HashSet<>();
        BluetoothDevice printer = device(adapter, PRINTER, "Receipt 58", 0x0680);
        bonded.add(printer);
        bonded.add(device(adapter, "00:11:22:33:44:66", "Headset", 0x0404));
        shadowOf(adapter).setBondedDevices(bonded);
        // Robolectric hands out one serial socket for every device, with no device on it: here
        // it is the printer's
        ReflectionHelpers.setField(printer.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")), "mDevice", printer);
    }

    private static BluetoothDevice device(BluetoothAdapter adapter, String address, String name, int deviceClass) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, deviceClass)));
        return device;
    }

    /**
     * The bound printer: reads what the screen sends to the printer it is connected to, as it
     * comes (the screen's print task waits while the printer's small buffer is full).
     */
    private static final class Printer implements Runnable {
        private final Activity screen;
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final Thread reader = new Thread(this, "printer");

        Printer(Activity screen) {
            this.screen = screen;
            reader.setDaemon(true);
            reader.start();
        }

        @Override
        public void run() {
            try {
                InputStream in = null;
                while (in == null) {
                    BluetoothSocket socket = (BluetoothSocket) field("socket");
                    in = socket == null ? null : shadowOf(socket).getOutputStreamSink();
                    Thread.sleep(20);
                }
                for (int b; (b = in.read()) >= 0; ) {
                    synchronized (bytes) {
                        bytes.write(b);
                    }
                }
            } catch (InterruptedException | IOException stopped) {
                // the test is over
            }
        }

        private Object field(String name) {
            try {
                Field field = BluetoothPrintActivity.class.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(screen);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        /** Whether the screen's print task has ended and the printout holds each text. */
        boolean printed(String... texts) {
            AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) field("connectTask");
            boolean ended = task != null && task.getStatus() == AsyncTask.Status.FINISHED;
            String printout;
            synchronized (bytes) {
                printout = new String(bytes.toByteArray(), Charset.forName("GBK"));
            }
            for (String text : texts) {
                ended &= printout.contains(text);
            }
            return ended;
        }

        void off() {
            reader.interrupt();
        }
    }

    @Test
    public void aPairedPrinterIsBoundAndPrintsTheTestPage() throws IOException {
        AppTestSupport.logIn(AppTestSupport.newAccount("Printer user"));
        pairPrinterAndHeadset();
        ActivityController<PrinterSettingActivity> controller = AppTestSupport.build(PrinterSettingActivity.class,
                ActivityIntents.printerSettingIntent()).setup();
        final PrinterSettingActivity settings = controller.get();
        TextView state = (TextView) settings.findViewById(R.id.tv_bluetooth_printer_state);
        assertFalse(state.isShown());

        AppTestSupport.click(settings.findViewById(R.id.view_bluetooth_printer_setting));
        assertTrue(UserPreferences.getCurrent().isEnableBtPrinter());
        assertTrue(state.isShown());
        assertEquals("未连接蓝牙打印机", state.getText().toString());

        AppTestSupport.click(state);
        Intent binding = AppTestSupport.started(settings, BluetoothPrinterBindingActivity.class);
        final BluetoothPrinterBindingActivity bindingScreen = AppTestSupport.build(BluetoothPrinterBindingActivity.class,
                binding).setup().get();
        final ListView devices = (ListView) bindingScreen.findViewById(R.id.lv_paired_devices);
        // only the printer: a headset prints nothing
        assertEquals(1, devices.getAdapter().getCount());
        View row = devices.getAdapter().getView(0, null, devices);
        assertEquals("Receipt 58", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(bindingScreen.getString(R.string.click_to_connect_printer),
                ((TextView) row.findViewById(R.id.tv_connect_state)).getText().toString());

        devices.performItemClick(row, 0, 0);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return bindingScreen.getString(R.string.connect_printer_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(PRINTER, UserPreferences.getCurrent().getPrinterMacAddress());
        row = devices.getAdapter().getView(0, null, devices);
        assertEquals(bindingScreen.getString(R.string.printer_connected),
                ((TextView) row.findViewById(R.id.tv_connect_state)).getText().toString());

        // back on the settings, which print the test page on the bound printer
        controller.pause().resume();
        assertEquals("已连接Receipt 58", state.getText().toString());
        final Printer printer = new Printer(settings);
        AppTestSupport.click(settings.findViewById(R.id.btn_print_test));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return printer.printed("打印机检测") && "打印测试完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        printer.off();
    }

    @Test
    public void theAutoPrintSettingsAreKeptOnTheServer() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Auto print user"));
        // each change is uploaded on its own as it is made: the host lets one land before the next
        // (opening the screen uploads the settings it shows)
        ProgramHost host = new ProgramHost();
        PrinterSettingActivity settings = AppTestSupport.build(PrinterSettingActivity.class,
                ActivityIntents.printerSettingIntent()).setup().get();
        host.run(100);
        AppTestSupport.click(settings.findViewById(R.id.view_auto_print_setting));
        assertTrue(UserPreferences.getCurrent().isEnableAutoPrint());
        host.run(100);
        assertPrinterConfig(1, 1);

        settings.findViewById(R.id.radio_print_two).performClick();
        assertEquals(2, UserPreferences.getCurrent().getPrintPages());
        host.run(100);
        assertPrinterConfig(1, 2);
    }

    /** The auto-print switch (1 on) and page count the server keeps for the logged-in user. */
    private static void assertPrinterConfig(int autoPrintSwitch, int printStyle) {
        ShopSettings configs = DataRepository.getInstance().fetchUserConfigs(AppPreferences.getInstance()
                .getCurrentLoginUid(), new String[]{"printer"}).toBlocking().first().data;
        assertEquals(autoPrintSwitch, configs.printerSettings.autoPrintSwitch);
        assertEquals(printStyle, configs.printerSettings.printStyle);
    }

    @Test
    public void aPaidOrderOpenedToPrintComesOutOnTheBoundPrinter() throws IOException {
        long goodId = AppTestSupport.sellerWithGood("Receipt shop", "Dumplings", "9.00");
        final long orderId = AppTestSupport.placeOrder(AppPreferences.getInstance().getCurrentLoginUid(), goodId, 3);
        pairPrinterAndHeadset();
        UserPreferences prefs = UserPreferences.getCurrent();
        prefs.markPrinterSettingOpened();
        prefs.setEnableBtPrinter(true);
        prefs.setPrinterMacAddress(PRINTER);

        final OrderDetailActivity detail = AppTestSupport.build(OrderDetailActivity.class,
                ActivityIntents.printOrderIntent(orderId)).setup().get();
        final Printer printer = new Printer(detail);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return printer.printed("Receipt shop", "Dumplings", "￥27.00",
                        ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
            }
        });
        printer.off();
    }
}
