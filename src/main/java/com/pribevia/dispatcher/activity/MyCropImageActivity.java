/*
 * Hosts a CropImageView for a source image and options passed in the intent, and returns the
 * outcome as a CropImage.ActivityResult. The image is loaded only on first creation; when loading
 * finishes, onSetImageUriComplete applies the requested crop rectangle and rotation, or finishes
 * with the error. The title buttons rotate by 90 degrees or start the crop, whose outcome reaches
 * onCropImageComplete. Both listeners are attached only between onStart and onStop. Every result
 * path except setResultCancel goes through setResult(Uri, Exception, int), which builds the result
 * intent from the view's current state and finishes.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

public class MyCropImageActivity extends BaseActivity2 implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {
    /**
     * The crop image view library widget used in the activity
     */
    private CropImageView mCropImageView;

    /**
     * Crop options passed in by the caller
     */
    private CropImageOptions mOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up by id rather than injected.
        mCropImageView = (CropImageView) findViewById(R.id.cropImageView);

        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE");
        mOptions = intent.getParcelableExtra("CROP_IMAGE_EXTRA_OPTIONS");

        // Skipped when the activity is recreated with saved state, so the image is not loaded
        // again.
        if (savedInstanceState == null) {
            mCropImageView.setImageUriAsync(source);
        }
        mCustomBtn.setText("裁剪");
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage();
            }
        });
        mTitleRightBtn.setVisibility(View.VISIBLE);
        mTitleRightBtn.setImageResource(R.drawable.ic_rotate_right);
        mTitleRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage(90);
            }
        });
        setRootViewBackground(R.color.mBlack);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered in onStart and cleared in onStop, so load and crop callbacks reach this
        // activity only while it is started.
        mCropImageView.setOnSetImageUriCompleteListener(this);
        mCropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        mCropImageView.setOnSetImageUriCompleteListener(null);
        mCropImageView.setOnCropImageCompleteListener(null);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.crop_image_activity;
    }

    /**
     * Crop image with the configured options
     */
    protected void cropImage() {
        // When mOptions.L is true the activity finishes at once with no uri, no error and a sample
        // size of 1; otherwise the output uri and option fields G to K are passed to
        // mCropImageView.a.
        if (mOptions.L) {
            setResult(null, null, 1);
        } else { // save the cropped image to a new location
            Uri outputUri = getOutputUri();
            mCropImageView.a(outputUri, mOptions.G, mOptions.H, mOptions.I, mOptions.J, mOptions.K);
        }
    }

    /**
     * Rotate the image in the crop image view.
     */
    protected void rotateImage(int degrees) {
        mCropImageView.a(degrees);
    }

    /**
     * On load image set initial crop window and initial rotation (if requested).
     */
    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (error == null) {
            // A null M leaves the view's own crop window in place; N is applied only when it is 0
            // or more, so -1 skips rotation.
            if (mOptions.M != null) {
                mCropImageView.setCropRect(mOptions.M);
            }
            if (mOptions.N > -1) {
                mCropImageView.setRotatedDegrees(mOptions.N);
            }
        } else {
            // A load failure ends the activity right away with the error and a sample size of 1.
            setResult(null, error, 1);
        }
    }

    /**
     * Result with cropped image data or error if failed.
     */
    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // Passes the three values read from the result straight to setResult.
        setResult(result.a(), result.b(), result.f());
    }

    /**
     * Set result of crop image activity and finish.
     */
    protected void setResult(Uri uri, Exception error, int sampleSize) {
        // Any non-null error yields result code 204 instead of RESULT_OK; the result intent is
        // attached in both cases.
        setResult(error == null ? RESULT_OK : 204,
                getResultIntent(uri, error, sampleSize));
        finish();
    }

    protected void setResultCancel() {
        // Finishes with RESULT_CANCELED and no data intent.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Get intent instance to be used for the result of this activity.
     */
    protected Intent getResultIntent(Uri uri, Exception error, int sampleSize) {
        // Crop points, rectangle and rotation are read from the view when the activity finishes,
        // so they reflect the user's last adjustments even when the uri is null.
        CropImage.ActivityResult result = new CropImage.ActivityResult(
                null,
                uri,
                error,
                mCropImageView.getCropPoints(),
                mCropImageView.getCropRect(),
                mCropImageView.getRotatedDegrees(),
                sampleSize);
        Intent intent = new Intent();
        intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
        return intent;
    }

    protected Uri getOutputUri() {
        Uri outputUri = mOptions.F;
        // An empty uri in the options means no target was given, so a temp file with the "cropped"
        // prefix is created in the app cache: JPEG maps to ".jpg", PNG to ".png", and any other
        // format to ".webp".
        if (outputUri.equals(Uri.EMPTY)) {
            try {
                String ext = mOptions.G == Bitmap.CompressFormat.JPEG ? ".jpg" :
                        mOptions.G == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
                outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
            } catch (IOException e) {
                // A failure to create the file is rethrown unchecked, so it escapes from the crop
                // button's click handler.
                throw new RuntimeException("Failed to create temp file for output image", e);
            }
        }
        return outputUri;
    }
}
