/*
 * Shows a full-screen pager of images. The image paths, the start page and the screen rect of the
 * tapped thumbnail all arrive in the intent. onCreate binds the views and reads the extras, then
 * setupPager builds the indicator and PictureAdapter. The adapter's first page for the start
 * position grows out of the caller rect, and it may show a bitmap left in the static BitmapCache
 * as a placeholder. setPrimaryItem records currentView and currentIndex: finish uses them to
 * shrink the page back before closing, and onItemSelected uses them to pick the image to save.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.PhotoResult;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.widget.DotIndicator;
import com.pribevia.dispatcher.ui.widget.HackyViewPager;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.DisplayUtils;
import com.pribevia.dispatcher.util.GlideUtils;

import rx.Subscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.pribevia.dispatcher.ui.widget.CropTopPhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;
/**
 * showProgress, dismissProgressDialog, addUserCancelableSubscriptions and getActivity are
 * inherited helpers used below.
 */
public class PictureBrowseActivity extends BaseAccountActivity {
    @Bind(R.id.view_background)
    View mViewBackground;
    @Bind(R.id.photo_viewpager)
    HackyViewPager mPhotoViewpager;
    @Bind(R.id.dot_indicator)
    DotIndicator mDotIndicator;
    @Bind(R.id.tv_indicator)
    TextView mTvIndicator;
    @Bind(R.id.view_root)
    FrameLayout mViewRoot;
    /**
     * readIntentExtras replaces this with the intent's list, which is null when the extra is
     * missing. setupPager, the indicator code and getCount check for null first.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Holds the page view the pager last made primary. It stays null until then, and in that case
     * finish closes without animating.
     */
    private View currentView;
    /**
     * Position of the primary page, used to pick the path to save.
     */
    private int currentIndex;
    /**
     * The page opened first, and the only page whose exit can shrink back into animationRect.
     */
    private int initialPosition;
    /**
     * Set from the caller rect's shape in setupPager, and again by the placeholder load. Once
     * true, every exit uses the centered square.
     */
    private boolean isLongImage;
    /**
     * Screen rect of the caller's image. readIntentExtras turns a missing one into an empty rect,
     * so the field is never null after onCreate.
     */
    private Rect animationRect;
    /**
     * Created on the first long press and reused for every later one.
     */
    private ActionDialogFragment actionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_picture_browse);
        ButterKnife.bind(this);

        // Must run before setupPager, which reads the list, the position and the rect.
        readIntentExtras();

        // On KitKat and later the status bar is made translucent. Older versions get fullscreen
        // flags in onResume instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }

        setupPager();
    }

    private void setupPager() {
        // With no paths nothing is set up, and the pager stays empty.
        if (imagePaths != null && imagePaths.size() > 0) {
            updateIndicator();

            // Marks the start page in the indicator directly. The listener is added only after
            // setCurrentItem, so it fires for later page changes only.
            onPageChanged(initialPosition);

            // The enter and exit animations are decided before any page exists. A caller rect that
            // GlideUtils judges long makes both of them use a centred rect instead of
            // animationRect.
            if (animationRect != null && GlideUtils.isLongImage(animationRect.width(), animationRect.height(), this)) {
                isLongImage = true;
            }

            PictureAdapter pictureAdapter = new PictureAdapter(this);
            mPhotoViewpager.setAdapter(pictureAdapter);
            // With a single image the pager is locked, so it cannot be swiped.
            mPhotoViewpager.setLocked(pictureAdapter.getCount() == 1);
            mPhotoViewpager.setCurrentItem(initialPosition);
            mPhotoViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    PictureBrowseActivity.this.onPageChanged(position);
                }
            });

            // Fades the background in over 300 ms, the same length as the first page's enter
            // animation.
            mViewBackground.animate().alpha(1).setDuration(300).start();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's memory cache and drops the placeholder bitmap when the browser goes away.
        Glide.get((Context) this).clearMemory();

        BitmapCache.clearCache();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below KitKat the decor view is laid out fullscreen and the status bar is hidden. This is
        // applied on each resume, not once in onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing position defaults to 0, the first page.
        initialPosition = intent.getIntExtra("BUSINESS_FEED_PHOTO_POSITION", 0);
        imagePaths = getIntent().getStringArrayListExtra("images");
        animationRect = intent.getParcelableExtra("photo_browse_animation_rect");
        // A missing rect becomes an empty one at the origin, so later width, height and centre
        // calls need no null check.
        if (animationRect == null) {
            animationRect = new Rect(0, 0, 0, 0);
        }
    }

    private void updateIndicator() {
        if (imagePaths != null) {
            // More than nine images use the text counter, two to nine use one dot per image, and a
            // single image shows neither. For example, 12 images show the text view and 5 images
            // show five dots.
            if (imagePaths.size() > 9) {
                mDotIndicator.setVisibility(View.GONE);
                mTvIndicator.setVisibility(View.VISIBLE);
            } else if (imagePaths.size() > 1) {
                mDotIndicator.initDots(this, imagePaths.size());
                mDotIndicator.setVisibility(View.VISIBLE);
                mTvIndicator.setVisibility(View.GONE);
            } else {
                mDotIndicator.setVisibility(View.GONE);
                mTvIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Moves and scales the view between the given rect and its own visible bounds.
     */
    private void animateImage(final View view, Rect rect, boolean isAppearing, Animator.AnimatorListener listener) {
        Rect rect3 = new Rect();
        Rect rect2 = new Rect(rect);

        Point point = new Point();
        // Fills rect3 with the view's visible bounds in screen coordinates, and point with the
        // global offset of the view's origin.
        view.getGlobalVisibleRect(rect3, point);

        // Both rects are shifted by the same amounts into the space that View.X and View.Y animate
        // in. Horizontally that is relative to the parent via getLeft; vertically it is relative
        // to the view's own top.
        rect2.offset(view.getLeft() - point.x, 0 - point.y);
        rect3.offset(view.getLeft() - point.x, 0 - point.y);
        // The larger of the two scale factors is kept, so the scaled view covers the caller rect
        // in both directions, as a centre crop would.
        float sx = (float) rect2.width() / rect3.width();
        float sy = (float) rect2.height() / rect3.height();
        float maxScale = Math.max(sy, sx);
        // The caller rect is grown along one axis to the view's aspect ratio. Example: a 200x100
        // caller and a 1000x2000 view give sx 0.2, sy 0.05 and maxScale 0.2. The inflate is
        // (2000*0.2-100)/2 = 150, so rect2 becomes 200x400.
        if (sy < sx) {
            int verticalInflate = (int) ((rect3.height() * maxScale - rect2.height()) / 2);
            rect2.top -= verticalInflate;
            rect2.bottom += verticalInflate;
        } else {
            int horizontalInflate = (int) ((rect3.width() * maxScale - rect2.width()) / 2);
            rect2.left -= horizontalInflate;
            rect2.right += horizontalInflate;
        }
        view.setPivotX(rect2.centerX() / rect3.width());
        view.setPivotY(rect2.centerY() / rect3.height());

        AnimatorSet animatorSet = new AnimatorSet();
        // Entering runs from rect2 at maxScale to the view's own place at scale 1 over 300 ms.
        // Leaving runs the reverse in 250 ms.
        if (isAppearing) {
            animatorSet.play(ObjectAnimator.ofFloat(view, View.X, rect2.left,
                    rect3.left))
                       .with(ObjectAnimator.ofFloat(view, View.Y, rect2.top,
                               rect3.top))
                       .with(ObjectAnimator.ofFloat(view, View.SCALE_X, maxScale,
                               1))
                       .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, maxScale,
                               1));
            animatorSet.setDuration(300);
        } else {
            animatorSet.play(ObjectAnimator.ofFloat(view, View.X, rect3.left,
                    rect2.left))
                       .with(ObjectAnimator.ofFloat(view, View.Y, rect3.top,
                               rect2.top))
                       .with(ObjectAnimator.ofFloat(view, View.SCALE_X, 1,
                               maxScale))
                       .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1,
                               maxScale));
            animatorSet.setDuration(250);
        }
        // The listener lets callers act when the animation ends, such as closing the activity or
        // showing the progress bar.
        if (listener != null) {
              animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * Writes the bitmap to the album on an IO thread and handles the outcome on the main thread.
     * The subscription is registered through addUserCancelableSubscriptions.
     */
    private void buildImageObject(Bitmap bitmap) {
        // Both the error and the result paths dismiss the progress shown by saveImage.
        // onCompleted has nothing left to do.
        addUserCancelableSubscriptions(
                AppUtils.saveBitmapToAlbum(getActivity(), bitmap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PhotoResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.e(throwable, "saveFeedImageToAlbum onError %1$s", throwable.getMessage());
                                dismissProgressDialog();
                                Snackbar.make(mPhotoViewpager, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(final PhotoResult photoResult) {
                                dismissProgressDialog();
                                // A result with success false still reaches onNext and gets its
                                // own failure message.
                                if (photoResult.success) {
                                    Snackbar.make(mPhotoViewpager, getString(R.string.fmt_save_image_success, photoResult.photoDir), Snackbar.LENGTH_LONG)
                                            .setAction(R.string.action_view, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The action offers the saved path to any app that
                                                    // views images. Starting the chooser is wrapped so
                                                    // that a failure to launch is ignored.
                                                    Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(photoResult.photoDir)), "image/*");
                                                    try {
                                                        startActivity(Intent.createChooser(intent, getString(R.string.select_open_mode)));
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                            })
                                            .show();
                                } else {
                                    Snackbar.make(mPhotoViewpager, R.string.toast_save_feeds_image_failure, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        })
        );
    }

    private void onPageChanged(int position) {
        if (imagePaths != null) {
            // Uses the same thresholds as updateIndicator. Positions are zero-based, so position 2
            // of 12 reads 3/12; with one image nothing changes.
            if (imagePaths.size() > 9) {
                mTvIndicator.setText(String.format(Locale.CHINESE, "%1$d/%2$d", position + 1, imagePaths.size()));
            } else if (imagePaths.size() > 1) {
                mDotIndicator.setCurrentSelection(position);
            }
        }
    }

    /**
     * Write-storage permission is requested first; only a grant goes on to load and save the
     * image.
     */
    private void saveImage(final String path) {
        addUserCancelableSubscriptions(
                com.tbruyelle.rxpermissions.RxPermissions.getInstance(getActivity())
                     .request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                     .subscribe(new Action1<Boolean>() {
                          @Override
                          public void call(Boolean aBoolean) {
                              if (aBoolean) {
                                  // This progress is dismissed by buildImageObject's subscriber or
                                  // by onLoadFailed below.
                                  showProgress(R.string.msg_please_wait);

                                  // Glide loads the bitmap again from the path rather than reading
                                  // it from the page's view.
                                  Glide.with(PictureBrowseActivity.this)
                                          .load(path)
                                          .asBitmap()
                                          .dontAnimate()
                                          .into(new SimpleTarget<Bitmap>() {
                                              @Override
                                              public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                  Timber.d("saveImage onResourceReady width = %1$d, height = %2$d", bitmap.getWidth(), bitmap.getHeight());
                                                  buildImageObject(bitmap);
                                              }

                                              @Override
                                              public void onLoadFailed(Exception exception, Drawable errorDrawable) {
                                                  super.onLoadFailed(exception, errorDrawable);
                                                  Timber.e(exception, "saveImage onLoadFailed");
                                                  dismissProgressDialog();
                                              }
                                          });
                              } else {
                                  Toast.makeText(getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                              }
                          }
                      }
            ));
    }

    @Override
    public void onItemSelected(int id) {
        // Receives the choice from the long-press action dialog. The only handled id saves the
        // image of the page that setPrimaryItem last recorded.
        switch (id) {
            case R.id.action_item_save_feeds_image:
                saveImage(imagePaths.get(currentIndex));
                break;
        }
    }

    @Override
    public void finish() {
        // Without a primary page there is nothing to animate, so the activity closes at once.
        if (currentView == null) {
            Timber.e("childView is null");
            super.finish();
        } else {
            // The real finish waits for the end of the exit animation, and the window transition
            // is turned off so only this animation shows.
            SimpleAnimatorListener simpleAnimatorListener = new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    PictureBrowseActivity.super.finish();
                    overridePendingTransition(0, 0);
                }
            };
            // Only the start page, when it is not long, shrinks back into animationRect. Any other
            // page, or a long image, shrinks into a small centred square while the whole root
            // fades.
            if (mPhotoViewpager.getCurrentItem() == initialPosition && !isLongImage) {
                animateImage(currentView, animationRect, false, simpleAnimatorListener);
                mViewBackground.animate().alpha(0).setDuration(250).start();
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                Rect rect = new Rect();
                // The square is 20 dp across, 10 dp on each side of the screen centre. On a
                // 1080x1920 screen where 10 dp is 30 px, it spans 510..570 by 930..990.
                int inflateSize = DisplayUtils.dpToPxRounded(10, getActivity());

                rect.top = displayMetrics.heightPixels / 2 - inflateSize;
                rect.bottom = displayMetrics.heightPixels / 2 + inflateSize;
                rect.left = displayMetrics.widthPixels / 2 - inflateSize;
                rect.right = displayMetrics.widthPixels / 2 + inflateSize;

                animateImage(currentView, rect, false, simpleAnimatorListener);
                mViewRoot.animate().alpha(0).setDuration(250).start();
            }
        }
    }

    /**
     * Empty bodies for three of the callbacks leave subclasses to implement only onAnimationEnd.
     */
    public abstract static class SimpleAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }
    }

    /**
     * pendingEnterAnimation makes the enter animation and the cached placeholder apply only to the
     * first page created for initialPosition. Pages created later, including that page after
     * recreation, load normally. imageLoaded is set when either load path finishes.
     */
    private class PictureAdapter extends PagerAdapter {
        private Context context;
        private boolean pendingEnterAnimation;
        private boolean imageLoaded;

        PictureAdapter(Context context) {
            this.context = context;
            this.pendingEnterAnimation = true;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // Inflated without attaching; the view is added to the container at the end of this
            // method.
            final View view = getLayoutInflater().inflate(R.layout.view_item_picture_browse, viewGroup, false);
            final CropTopPhotoView photoView = ((CropTopPhotoView) view.findViewById(R.id.pv));
            final ProgressBar progressBar = ((ProgressBar) view.findViewById(R.id.pb));
            // A single tap on the image closes the browser through onBackPressed.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    onBackPressed();
                }
            });

            String path = imagePaths.get(position);
            // One request is shared by both load paths. DiskCacheStrategy.ALL keeps both the
            // source and the transformed result on disk.
            BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilder = Glide.with(this.context)
                                                                               .load(path)
                                                                               .asBitmap()
                                                                               .dontAnimate()
                                                                               .diskCacheStrategy(DiskCacheStrategy.ALL);

            boolean isImageAlreadyLoaded = false;
            // Only the first page built for initialPosition takes this branch. Clearing the flag
            // first keeps later rebuilds of that page from replaying the animation.
            if (pendingEnterAnimation && position == initialPosition) {
                pendingEnterAnimation = false;

                // The animation needs the view's laid-out bounds, so it starts just before the
                // first draw.
                photoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (animationRect != null) {
                            SimpleAnimatorListener simpleAnimatorListener = new SimpleAnimatorListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The spinner appears only if the image is still loading once
                                    // the view reaches full size.
                                    if (!imageLoaded) {
                                        progressBar.setVisibility(View.VISIBLE);
                                    }
                                }
                            };
                            if (!isLongImage) {
                                animateImage(view, animationRect, true, simpleAnimatorListener);
                            } else {
                                // A long image grows from a quarter-screen rect centred on the
                                // caller rect. Example: on a 1080x1920 screen with the caller
                                // centre at (300, 500), cropWidth 270 and cropHeight 480 give
                                // (165, 260, 435, 740).
                                int cropWidth = DisplayUtils.getScreenWidth(getActivity()) / 4;
                                int cropHeight = DisplayUtils.getScreenHeight(getActivity()) / 4;

                                int centerX = animationRect.centerX();
                                int centerY = animationRect.centerY();

                                Rect newRect = new Rect(centerX - cropWidth / 2,
                                                        centerY - cropHeight / 2,
                                                        centerX + cropWidth / 2,
                                                        centerY + cropHeight / 2);

                                animateImage(view, newRect, true, simpleAnimatorListener);
                            }
                        }

                        // The listener removes itself, so it runs once. Returning false cancels
                        // this frame, so the page is not drawn at full size before the animation
                        // starts.
                        photoView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });

                // A bitmap left in BitmapCache becomes the placeholder, so the page shows the
                // thumbnail at once and skips the up-front spinner.
                Bitmap bitmap = BitmapCache.getCachedBitmap();
                if (bitmap != null) {
                    isImageAlreadyLoaded = true;

                    bitmapRequestBuilder
                            .placeholder(new BitmapDrawable(getResources(), bitmap))
                            .listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception exception, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    Timber.e(exception, "loadImage onException");
                                    progressBar.setVisibility(View.GONE);
                                    imageLoaded = true;
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap bitmap, String path, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    Timber.d("loadImage onResourceReady width = %1$d, height = %2$d", bitmap.getWidth(), bitmap.getHeight());

                                    // Only this path updates isLongImage from the loaded size, so
                                    // a long first image also exits into the centred square.
                                    if (GlideUtils.isLongImage(bitmap.getWidth(), bitmap.getHeight(), PictureBrowseActivity.this)) {
                                        photoView.setCropTop(true);
                                        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        isLongImage = true;
                                    }
                                    progressBar.setVisibility(View.GONE);
                                    imageLoaded = true;
                                    // Returning false lets Glide set the bitmap into photoView as
                                    // usual.
                                    return false;
                                }
                            })
                    .into(photoView);
                    // The cache is emptied once its bitmap has gone to the placeholder, so it
                    // serves a single page.
                    BitmapCache.clearCache();
                }
            }

            // Pages without a placeholder show the spinner until one of the listeners hides it.
            if (!isImageAlreadyLoaded) {
                progressBar.setVisibility(View.VISIBLE);

                bitmapRequestBuilder
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception exception, String model, Target<Bitmap> target, boolean isFirstResource) {
                                Timber.e(exception, "loadImage onException");
                                progressBar.setVisibility(View.GONE);
                                imageLoaded = true;
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, String path, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                Timber.d("loadImage onResourceReady width = %1$d, height = %2$d", bitmap.getWidth(), bitmap.getHeight());

                                // Long images are shown from the top, cropped to fill; isLongImage
                                // is left unchanged on this path.
                                if (GlideUtils.isLongImage(bitmap.getWidth(), bitmap.getHeight(), PictureBrowseActivity.this)) {
                                    photoView.setCropTop(true);
                                    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                                progressBar.setVisibility(View.GONE);
                                imageLoaded = true;
                                return false;
                            }
                        })
                        .into(photoView);
            }

            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (actionDialog == null) {
                        actionDialog = ActionDialogFragment.newInstance(new ChoiceItem[]{
                                ChoiceItem.create(R.id.action_item_save_feeds_image, getString(R.string.save_image_to_phone))
                        });
                    }
                    actionDialog.show(PictureBrowseActivity.this.getSupportFragmentManager(), "ActionDialogFragment");
                    return true;
                }
            });

            // Each page view is owned by the container until destroyItem(container, position, object)
            // removes it. isViewFromObject(view, object) matches pages by identity.
            viewGroup.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Zero when the intent held no list.
            return imagePaths == null ? 0 : imagePaths.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentView = (View) object;
            currentIndex = position;
        }
    }

    /**
     * Holds a weakly referenced bitmap used as placeholder for the entering image.
     */
    public static class BitmapCache {
        /**
         * The weak reference lets the garbage collector reclaim the bitmap, so getCachedBitmap can
         * return null even after a set.
         */
        private static WeakReference<Bitmap> cachedBitmap;

        public static Bitmap getCachedBitmap() {
            return cachedBitmap == null ? null : cachedBitmap.get();
        }

        public static void setCachedBitmap(Bitmap bitmap) {
            cachedBitmap = new WeakReference<>(bitmap);
        }

        /**
         * If the aspect ratios match within 0.0001, the drawable's bitmap is stored as is.
         * Otherwise it is scaled to fit inside a bitmap the size of rect, centred, with
         * transparent bands around it.
         */
        public static void cacheCroppedBitmap(Drawable resource, Rect rect) {
            Bitmap bitmap = GlideUtils.extractBitmap(resource);
            if (bitmap != null) {
                float originRatio = ((float) bitmap.getWidth()) / bitmap.getHeight();
                float targetRatio = ((float) rect.width()) / rect.height();

                if (Math.abs(originRatio - targetRatio) < 0.0001f) {
                    setCachedBitmap(bitmap);
                } else {
                    Bitmap smallBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(smallBitmap);

                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    Rect src = new Rect(0, 0, bitmapWidth, bitmapHeight);
                    Rect dst;
                    // Example: a 400x200 bitmap into a 100x100 rect is wider, so ratio 0.25 scales
                    // it to 100x50 and dst is (0, 25, 100, 75).
                    if (originRatio > targetRatio) {
                        float ratio = ((float) rect.width()) / bitmap.getWidth();
                        dst = new Rect(0,
                                       (int) ((rect.height() - ratio * bitmap.getHeight()) / 2),
                                       rect.width(),
                                       (int) ((rect.height() + ratio * bitmap.getHeight()) / 2));
                    } else {
                        // A taller bitmap is scaled to the rect height and centred horizontally.
                        float ratio = ((float) rect.height()) / bitmap.getHeight();
                        dst = new Rect((int) ((rect.width() - ratio * bitmap.getWidth()) / 2),
                                       0,
                                       (int) ((rect.width() + ratio * bitmap.getWidth()) / 2),
                                       rect.height());
                    }
                    canvas.drawColor(Color.TRANSPARENT);
                    // Filtering smooths the scaled drawing.
                    canvas.drawBitmap(bitmap, src, dst, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));

                    setCachedBitmap(smallBitmap);
                }
            }
        }

        /**
         * Clears the referent and drops the reference. It is called from onDestroy and after the
         * placeholder is used.
         */
        static void clearCache() {
            if (cachedBitmap != null) {
                cachedBitmap.clear();
            }
            cachedBitmap = null;
        }
    }
}
