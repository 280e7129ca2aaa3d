// Stand-in for Android-Image-Cropper 2.4-2.7 (com.theartofdev.edmodo:android-image-cropper, not
// served): CropImageActivity shows the source image in a CropImageView; its Crop action writes the
// cropped part (scaled down into the requested size) as a JPEG in the cache folder and returns it as
// CropImage.ActivityResult. An image it cannot read returns the error result code.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends AppCompatActivity {

    private static final int MENU_CROP = 1;
    private static final int MAX_SIDE = 2048;

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        CharSequence title = intent.getCharSequenceExtra(CropImage.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        cropImageView = new CropImageView(this);
        String guidelines = intent.getStringExtra(CropImage.EXTRA_GUIDELINES);
        if (guidelines != null) {
            cropImageView.setGuidelines(CropImageView.Guidelines.valueOf(guidelines));
        }
        cropImageView.setAspectRatio(intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0));
        setContentView(cropImageView);
        Bitmap bitmap = decode((Uri) intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE));
        if (bitmap == null) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null);
            return;
        }
        cropImageView.setImageBitmap(bitmap);
    }

    private Bitmap decode(Uri source) {
        // A missing source ends with the error result here. The library's activity would instead
        // open its own image picker.
        if (source == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(source);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > MAX_SIDE || options.outHeight / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(source);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Only a Crop action is offered, with an English label. The library's screen also has rotate
     * actions.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_CROP, Menu.NONE, "Crop").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CROP) {
            crop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void crop() {
        Bitmap cropped = cropImageView.getCroppedImage();
        int reqWidth = getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0);
        int reqHeight = getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0);
        if (reqWidth > 0 && reqHeight > 0 && (cropped.getWidth() > reqWidth || cropped.getHeight() > reqHeight)) {
            float scale = Math.min(reqWidth / (float) cropped.getWidth(), reqHeight / (float) cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        try {
            File output = File.createTempFile("cropped", ".jpg", getCacheDir());
            OutputStream out = new FileOutputStream(output);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            finishWith(Activity.RESULT_OK, Uri.fromFile(output));
        } catch (IOException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null);
        }
    }

    private void finishWith(int resultCode, Uri uri) {
        setResult(resultCode, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri)));
        finish();
    }
}
