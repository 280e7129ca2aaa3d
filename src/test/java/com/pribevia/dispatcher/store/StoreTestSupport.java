package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.feeds.FeedsTestSupport;
import com.pribevia.dispatcher.service.BusinessService;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * What a user does on the store screens that the program hands to other apps or to dialogs: a
 * photo picked and cropped, a value spun to on a wheel picker and confirmed.
 */
final class StoreTestSupport {

    private StoreTestSupport() {
    }

    /** The permissions a user grants when the screens ask: location, camera and storage. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A small photo in the app's cache, as the photo picker hands one over; gives its path. */
    static String photoFile() {
        try {
            File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the add button of a photo slot, picks a photo in the picker and crops it with the
     * cropper the screen then opens; each screen's result goes back to the screen that asked.
     */
    static void addPhoto(Activity screen, View addButton) {
        FeedsTestSupport.click(addButton);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the photo picker opens", pick);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photoFile());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the cropper opens", crop);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(cropper).clickMenuItem(1);
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog in front (a picker the screen opened), waiting for the program to show it. */
    static Dialog shownDialog() {
        assertTrue("a picker shows", FeedsTestSupport.waitFor(new FeedsTestSupport.Condition() {
            @Override
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_confirm) != null;
            }
        }));
        return ShadowDialog.getLatestDialog();
    }

    /** Drags the given wheel of the shown picker up by the given rows, moving its selection down. */
    static void spin(Dialog picker, int wheelId, int rows) {
        WheelPicker wheel = (WheelPicker) picker.findViewById(wheelId);
        float row = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                wheel.getResources().getDisplayMetrics());
        long time = SystemClock.uptimeMillis();
        float y = 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
    }

    /** Spins the wheel of the shown picker by the given rows, then taps its confirm button. */
    static void pick(Dialog picker, int wheelId, int rows) {
        if (rows != 0) {
            spin(picker, wheelId, rows);
        }
        FeedsTestSupport.click(picker.findViewById(R.id.btn_confirm));
    }

    /** Starts the activity the intent names, as Android does for the program. */
    static Activity open(Intent intent) {
        assertNotNull("a screen is started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the given row of a list and opens the screen it starts. The list has a holder only for
     * the rows on screen: it is scrolled to the row and laid out at once.
     */
    static Activity openRow(Activity list, int listId, int position) {
        RecyclerView rows = (RecyclerView) list.findViewById(listId);
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        FeedsTestSupport.click(rows.findViewHolderForAdapterPosition(position).itemView);
        return open(shadowOf(list).getNextStartedActivity());
    }

    /** Whether the action of the screen's menu is enabled, as the menu is prepared now. */
    static boolean enabled(Activity screen, int actionId) {
        screen.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getOptionsMenu().findItem(actionId).isEnabled();
    }

    /** Taps the enabled save action of a setting screen and waits until the saved screen closes. */
    static void save(Activity screen) {
        assertTrue("save is enabled", enabled(screen, R.id.action_save));
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertTrue("the saved screen closes", FeedsTestSupport.waitForFinish(screen));
    }

    /** Runs the commands the screens gave the background BusinessService, as the service would. */
    static void runBusinessService() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (BusinessService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(BusinessService.class, intent).create().startCommand(0, 1);
            }
        }
    }
}
