/*
 * Test helpers that act as the user on screens the program hands to other activities or to
 * dialogs. addPhoto runs a full pick-then-crop round trip, passing each result back to the calling
 * screen in the order the screen expects. shownDialog waits for a picker that has a confirm
 * button. spin and pick turn a WheelPicker with synthetic touch events, and pick then confirms.
 */
package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * What a user does on the store screens that the program hands to other apps or to dialogs: a
 * photo picked and cropped, a value spun to on a wheel picker and confirmed.
 */
final class StoreTestSupport {

    /**
     * Static helpers only; never instantiated.
     */
    private StoreTestSupport() {
    }

    /** The permissions a user grants when the screens ask: location, camera and storage. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Taps the add button of a photo slot, picks a photo in the picker and crops it with the
     * cropper the screen then opens; each screen's result goes back to the screen that asked.
     */
    static void addPhoto(Activity screen, View addButton) {
        AppTestSupport.click(addButton);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The assertion fails early if the click did not start the picker.
        assertNotNull("the photo picker opens", pick);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(AppTestSupport.photoFile(Color.BLUE));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // The screen starts the cropper only after it receives the picked photo, so this lookup
        // must come after receiveResult.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the cropper opens", crop);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The cropper finishes by clicking its menu item with id 1. Its result code and intent
        // then go back to the screen through the crop intent.
        shadowOf(cropper).clickMenuItem(1);
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Idling the main looper runs the work the screen posted on receiving the crop.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog in front (a picker the screen opened), waiting for the program to show it. */
    static Dialog shownDialog() {
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A confirm button marks the picker, so other dialogs that happen to be newest are
                // skipped.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_confirm) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Drags the given wheel of the shown picker up by the given rows, moving its selection down. */
    static void spin(Dialog picker, int wheelId, int rows) {
        WheelPicker wheel = (WheelPicker) picker.findViewById(wheelId);
        // One row is taken as twice 16sp in pixels. At density 1 and font scale 1 that is 32
        // pixels, so one row drags from y 500 to 468.
        float row = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                wheel.getResources().getDisplayMetrics());
        long time = SystemClock.uptimeMillis();
        float y = 500;
        // Down, move and up at x 10, 50 ms apart, each ending at the same shifted y.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
    }

    /** Spins the wheel of the shown picker by the given rows, then taps its confirm button. */
    static void pick(Dialog picker, int wheelId, int rows) {
        // With zero rows nothing is dragged, and the wheel's current value is confirmed as it
        // stands.
        if (rows != 0) {
            spin(picker, wheelId, rows);
        }
        AppTestSupport.click(picker.findViewById(R.id.btn_confirm));
    }
}
