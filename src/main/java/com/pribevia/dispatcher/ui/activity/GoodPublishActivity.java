/*
 * Walks the user through adding a good on three fragment screens (name, prices, photos) and then
 * publishes it. Each fragment reports back through the listener methods, which keep the name,
 * price strings and photo list in fields saved across recreation; the confirm callbacks swap in
 * the next screen on the back stack. Submitting photos starts a chain: each photo not yet uploaded
 * is compressed, uploaded and given its url and file id, then publishGood runs again until the
 * good itself is sent. Back presses go through stepBack, which unwinds keyboard, tip and fragment
 * stack before asking to leave.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.model.MediaItem;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.ui.fragment.PublishGoodImagesFragment;
import com.pribevia.dispatcher.ui.fragment.PublishGoodNameFragment;
import com.pribevia.dispatcher.ui.fragment.PublishGoodPriceFragment;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GoodPublishActivity extends BaseActivity
        implements PublishGoodImagesFragment.GoodImagesListener,
        PublishGoodNameFragment.GoodNameListener, PublishGoodPriceFragment.PriceListener {

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.view_good_name_tip) RelativeLayout mViewGoodNameTip;
    /**
     * Step indicator views in layout order; index i is selected while i < mCurrentStep.
     */
    @Bind({R.id.view_step_1, R.id.view_step_2, R.id.view_step_3}) List<View> mSteps;

    private String mGoodName;
    /**
     * Prices stay raw text until getCurrentPrice/getOriginalPrice parse them; publishGood sends
     * the strings as they are.
     */
    private String mCurrentPrice;
    private String mOriginalPrice;

    /**
     * Photos from the image screen, uploaded in list order before the good is published; each
     * holds its url and file id once uploaded.
     */
    private ArrayList<MediaItem> mPhotos = new ArrayList<>();

    /**
     * Optional shelf for the new good; null means none was passed, and publishGood sends 0 in that
     * case.
     */
    private Long mGoodShelfId;

    private AlertDialog mExitDialog;
    /**
     * Number of step indicators to select, set from onCountChanged.
     */
    private int mCurrentStep = 1;

    private Animation mSlideInAnimation;
    private Animation mSlideOutAnimation;

    /**
     * True while the name tip is showing or sliding in; stepBack and onGoodNameConfirmed hide it
     * first when set.
     */
    private boolean mTipShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_publish);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // The positive button has no listener, so it only dismisses the dialog; the negative
        // button ends the activity and drops everything entered.
        mExitDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("要放弃添加商品吗？")
                .setPositiveButton("点错了", null)
                .setNegativeButton("是的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();

        // -1 marks a missing extra; it becomes null so later code can test for "no shelf".
        mGoodShelfId = getIntent().getLongExtra("GOOD_SHELF_ID", -1L);
        if (mGoodShelfId == -1) {
            mGoodShelfId = null;
        }

        mSlideInAnimation = AnimationUtils.loadAnimation(this, R.anim.base_slide_top_in);
        mSlideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.base_slide_top_out);

        // Only a fresh start adds the name fragment; after recreation the fragment manager
        // restores fragments and back stack itself, so adding here would put a second one on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.view_container, new PublishGoodNameFragment(), PublishGoodNameFragment.TAG)
                    .commit();
        } else {
            mGoodName = savedInstanceState.getString("STATE_GOOD_NAME", null);
            mCurrentPrice = savedInstanceState.getString("STATE_GOOD_CURRENT_PRICE", null);
            mOriginalPrice = savedInstanceState.getString("STATE_GOOD_ORIGINAL_PRICE", null);
            // Keys must match the ones onSaveInstanceState writes.
            mPhotos = savedInstanceState.getParcelableArrayList("STATE_GOOD_PHOTO");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("STATE_GOOD_NAME", mGoodName);
        outState.putString("STATE_GOOD_CURRENT_PRICE", mCurrentPrice);
        outState.putString("STATE_GOOD_ORIGINAL_PRICE", mOriginalPrice);
        outState.putParcelableArrayList("STATE_GOOD_PHOTO", mPhotos);
    }

    @Override
    protected void handleBackPress() {
        // Same handling as onBackPressed, so both back paths behave alike.
        stepBack();
    }

    @Override
    public void onGoodNameChanged(String goodName) {
        Timber.i("onInputGoodName %1$s", goodName);
        mGoodName = goodName;
    }

    @Override
    public void onCountChanged(int count) {
        // Example: count 2 selects the first two indicators and clears the third.
        mCurrentStep = count;
        updateStepIndicator();
    }

    @Override
    public void savePrices(String currentPrice, String originalPrice) {
        Timber.i("onConfirmGoodPrice currentPrice=%1$s originalPrice=%2$s", currentPrice, originalPrice);
        mCurrentPrice = currentPrice;
        mOriginalPrice = originalPrice;
    }

    @Override
    public void setGoodPhotos(ArrayList<MediaItem> photos) {
        Timber.d("onUpdateGoodPhotos size = %1$d", photos.size());
        mPhotos = photos;
    }

    @Override
    public void submitPhotos() {
        Timber.d("onConfirmGoodPhotos");
        publishGood();
    }

    @Override
    public ArrayList<MediaItem> getGoodPhotos() {
        return mPhotos;
    }

    @Override
    public double getOriginalPrice() {
        // Null or empty text counts as 0; otherwise parseDouble throws NumberFormatException on
        // non-numeric text.
        return TextUtils.isEmpty(mOriginalPrice) ? 0 : Double.parseDouble(mOriginalPrice);
    }

    @Override
    public double getCurrentPrice() {
        return TextUtils.isEmpty(mCurrentPrice) ? 0 : Double.parseDouble(mCurrentPrice);
    }

    @Override
    public void onPriceConfirmed() {
        // The keyboard is hidden before the photo screen appears; the transaction joins the back
        // stack so back returns to prices.
        InputUtils.hideKeyboard(this);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.view_container, new PublishGoodImagesFragment(), PublishGoodImagesFragment.TAG)
                .addToBackStack(PublishGoodImagesFragment.TAG)
                .commit();
    }

    @Override
    public String getGoodName() {
        return mGoodName;
    }

    @Override
    public void onBackPressed() {
        stepBack();
    }

    /**
     * Order matters: an open keyboard is closed first, then a showing tip is hidden, then one
     * screen is popped; only on the first screen with nothing to close does the exit dialog
     * appear.
     */
    private void stepBack() {
        if (InputUtils.hideKeyboard(this)) {
            // the keyboard was open; closing it consumes the back press
        } else if (mTipShown) {
            hideGoodNameTip(true);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Each confirm callback added one entry, so on the photo screen two presses return to
            // the name screen before the dialog shows.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                mExitDialog.show();
            }
        }
    }

    private void updateStepIndicator() {
        for (int i = 0; i < mSteps.size(); i++) {
            // mCurrentStep 0 clears every indicator; values at or above the list size select them
            // all.
            mSteps.get(i).setSelected(i < mCurrentStep);
        }
    }

    @OnClick({R.id.btn_close_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close_tip:
                hideGoodNameTip(true);
                break;

            default:
                break;
        }
    }

    /**
     * Re-entered after each single photo upload: while a photo is pending this only starts its
     * compression and returns, and the network publish starts only on the call where every photo
     * reports uploaded.
     */
    private void publishGood() {
        if (areAllPhotosUploaded()) {
            String name = mGoodName;
            String currentPrice = mCurrentPrice;
            String originalPrice = mOriginalPrice;
            // File ids come from the upload results, so this runs only after every upload
            // succeeded.
            List<Integer> fileIds = AppUtils.extractFileIds(mPhotos);
            // Work runs on the io scheduler and results arrive on the main thread, where the UI
            // calls below are made.
            addUserCancelableSubscriptions(getDataRepository()
                    .publishGood(name, currentPrice, fileIds, originalPrice, mGoodShelfId == null ? 0 : mGoodShelfId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response2<Long>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dismissProgressDialog();
                            Timber.e(throwable, "publishGood onError %1$s", throwable.getMessage());
                            showSnackbar(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable));
                        }

                        @Override
                        public void onNext(Response2<Long> response) {
                            dismissProgressDialog();
                            // Code 0 marks success; anything else shows the response's description
                            // and keeps the user here to retry.
                            if (response.code == 0) {
                                Toast.makeText(GoodPublishActivity.this, R.string.toast_publish_good_success, Toast.LENGTH_SHORT).show();
                                Long goodId = response.data;
                                // The intents start as one stack with settings on top, so back
                                // from settings goes to the edit screen for the same goodId.
                                startActivities(new Intent[]{
                                        ActivityIntents.goodEditIntent(getActivity(), goodId),
                                        ActivityIntents.goodSettingsIntent(getActivity(), goodId)
                                });
                                SyncTrigger.fetchGoods();
                                finish();
                            } else {
                                showSnackbar(mToolbar, response.describe());
                            }
                        }

                        @Override
                        public void onStart() {
                            // onStart runs at subscribe time, before any network work, so progress
                            // shows at once; onError and onNext both dismiss it.
                            showProgress(R.string.msg_publishing_good);
                        }
                    }));
        }
    }

    /**
     * Stops at the first photo whose isUpload is false and starts its compression, so one photo is
     * processed at a time; an empty list counts as uploaded and publishes with no images. Example:
     * photos A (uploaded), B, C (not): the call starts B and returns false; after B's upload the
     * next call starts C.
     */
    private boolean areAllPhotosUploaded() {
        boolean uploaded = true;
        for (MediaItem photo : mPhotos) {
            if (!photo.isUpload()) {
                compressGoodPhoto(photo);
                uploaded = false;
                break;
            }
        }

        return uploaded;
    }

    /**
     * A compression failure dismisses progress and ends the chain; remaining photos stay pending
     * until the user submits again.
     */
    private void compressGoodPhoto(MediaItem photo) {
        showProgress(R.string.handle_photo);
        // The photo's uri path is read as a local file path; the compressed result, not the
        // original, is what gets uploaded.
        compressFile(new File(photo.getUri().getPath()), new Subscriber<File>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                dismissProgressDialog();
                Timber.e(throwable, "compressGoodPhoto error =%1$s", throwable.getLocalizedMessage());
                showSnackbar(mToolbar, R.string.compress_photos_error);
            }

            @Override
            public void onNext(File file) {
                uploadGoodPhoto(photo, file);
            }
        });
    }

    private void uploadGoodPhoto(MediaItem photo, File file) {
        // Uploads one compressed file tagged "goods"; each success triggers the next step of the
        // chain through publishGood.
        addUserCancelableSubscriptions(getDataRepository()
                .uploadImage(file, "goods")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<UploadImage>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                        Timber.e(throwable, "uploadGoodPhoto onError=%1$s", throwable.getMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<UploadImage> response) {
                        Timber.d("uploadGoodPhoto onNext=%1$s", response.message);
                        // On success the photo takes its remote path and file id, then publishGood
                        // picks the next pending photo or sends the good; on failure the chain
                        // stops with the server message.
                        if (response.code == 0) {
                            UploadImage uploadImage = response.data;
                            photo.setUrl(uploadImage.upyun_path);
                            photo.setFileId(uploadImage.file_id);
                            publishGood();
                        } else {
                            dismissProgressDialog();
                            Snackbar.make(mToolbar, response.message, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        // Progress text carries the photo's index so the user sees which photo is
                        // uploading.
                        showProgress(getString(R.string.fmt_upload_good_photo, photo.getIndex()));
                        Timber.d("uploadGoodPhoto onStart index = %1$d desciption = %2$s", photo.getIndex(), photo.getDescription());
                    }
                }));
    }

    private void showGoodNameTip(boolean animate) {
        // Set before the animation so a back press during slide-in already hides the tip.
        mTipShown = true;
        if (animate) {
            mViewGoodNameTip.setVisibility(View.VISIBLE);
            mViewGoodNameTip.startAnimation(mSlideInAnimation);
            // The keyboard is hidden as the tip slides in, and the animation is cleared at its end
            // so the view keeps its final position.
            mSlideInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    InputUtils.hideKeyboard(getActivity());
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mViewGoodNameTip.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            mViewGoodNameTip.setVisibility(View.VISIBLE);
        }
    }

    private void hideGoodNameTip(boolean animate) {
        // Cleared first so stepBack stops routing to the tip even while it slides out.
        mTipShown = false;
        // When animated, the view stays visible until the slide-out ends, then turns GONE; without
        // animation it disappears at once.
        if (animate) {
            mViewGoodNameTip.startAnimation(mSlideOutAnimation);
            mSlideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mViewGoodNameTip.setVisibility(View.GONE);
                    mViewGoodNameTip.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            mViewGoodNameTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTip() {
        showGoodNameTip(true);
    }

    @Override
    public void onGoodNameConfirmed() {
        // A visible tip is hidden before moving on; the price screen joins the back stack so back
        // returns to the name screen.
        if(mTipShown){
            hideGoodNameTip(true);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.view_container, new PublishGoodPriceFragment(), PublishGoodPriceFragment.TAG)
                .addToBackStack(PublishGoodNameFragment.TAG)
                .commit();
    }
}
