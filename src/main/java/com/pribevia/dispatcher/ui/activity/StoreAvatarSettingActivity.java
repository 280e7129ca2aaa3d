/*
 * Lets a store owner replace the store logo, shown as a round avatar, and the banner backdrop,
 * then saves both through the base settings flow. Photos come from a single-photo picker, opened
 * after a camera permission request. An avatar pick goes through a square 500x500 crop, a local
 * backdrop pick goes through compressFile, and a preset backdrop comes from a chooser activity.
 * Each result replaces avatarPhoto or backdropPhoto, reloads it with Glide and invalidates the
 * options menu. On save, photos not yet uploaded are uploaded one at a time, and buildParams sends
 * only the images whose display URI differs from the one first loaded.
 */
package com.pribevia.dispatcher.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.model.MediaItem;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.tbruyelle.rxpermissions.RxPermissions;

import timber.log.Timber;
import me.iwf.photopicker.PhotoPicker;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
public class StoreAvatarSettingActivity extends BaseStoreSettingActivity {

	@Bind(R.id.iv_store_backdrop)
	ImageView mIvStoreBackdrop;
	@Bind(R.id.iv_store_avatar)
	ImageView mIvStoreAvatar;
	@Bind(R.id.tv_change_store_bg)
	TextView mTvChangeStoreBg;
	@Bind(R.id.btn_show_tip)
	ImageButton mBtnShowTip;
	@Bind(R.id.view_content)
	RelativeLayout mViewContent;
	@Bind(R.id.btn_close_tip)
	ImageButton mBtnCloseTip;
	@Bind(R.id.view_good_avatar_tip)
	LinearLayout mViewGoodAvatarTip;
	/**
	 * Loaded once in initViews and reused on every show and hide of the tip panel.
	 */
	private Animation slideInAnimation;
	private Animation slideOutAnimation;

	/**
	 * Avatar picker results arrive as 22 and are passed to the cropper, whose result comes back as
	 * 24. A local backdrop pick comes back as 23, and the preset backdrop chooser as 21.
	 */
	private static final int REQUEST_CAMERA_AVATAR = 22;
	private static final int REQUEST_PICK_AVATAR = 24;
	private static final int REQUEST_CAMERA_BACKDROP = 23;
	private static final int REQUEST_PICK_BACKDROP = 21;
	/**
	 * Logo and banner as they were when the screen opened, parsed from "" + value so a null field
	 * becomes the string "null" rather than a null Uri. isSaveEnabled and buildParams compare them
	 * with the current display URIs.
	 */
	private Uri originalLogoUri;
	private Uri originalBannerUri;
	/**
	 * Whether the good-avatar tip panel is open. It is saved across recreation and decides whether
	 * back closes the panel or leaves the screen.
	 */
	private boolean showTipView;
	/**
	 * Built on the first tap of the change-background text and reused on later taps.
	 */
	private ActionDialogFragment actionDialog;
	/**
	 * Current avatar and backdrop choices. Each pick replaces the item with a new MediaItem
	 * instead of editing it, so nothing from the previous choice carries over.
	 */
	private MediaItem avatarPhoto = new MediaItem();
	private MediaItem backdropPhoto = new MediaItem();
	private StoreInfo2 store;

	@Override
	boolean isSaveEnabled() {
		// True when either image's display URI differs from its original. For example, picking
		// only a new backdrop leaves the logo URI equal but makes the banner differ, so the result
		// is true.
		return !originalLogoUri.equals(avatarPhoto.getDisplayUri()) || !originalBannerUri.equals(backdropPhoto
				.getDisplayUri());
	}

	@Override
	int getLayoutId() {
		return R.layout.activity_store_avatar_setting;
	}

	@Override
	void saveSettings() {
		// Uploads at most one pending photo per call and then returns. The upload's success
		// handler calls saveSettings again, so the avatar goes first, then the backdrop, and
		// super.saveSettings runs only once both report uploaded. A failed upload ends the chain
		// with an error message.
		if (!avatarPhoto.isUpload()) {
			uploadPhoto(avatarPhoto);
			return;
		}
		if (!backdropPhoto.isUpload()) {
			uploadPhoto(backdropPhoto);
			return;
		}
		// completed
		super.saveSettings();
	}

	@Override
	Map<String, Object> buildParams(Map<String, Object> map) {
		// Adds a key only for an image that changed. Its URL was set by the upload handler or by
		// the preset chooser.
		if (!originalLogoUri.equals(avatarPhoto.getDisplayUri())) {
			map.put("store_logo", avatarPhoto.getUrl());
		}
		if (!originalBannerUri.equals(backdropPhoto.getDisplayUri())) {
			map.put("store_banner", backdropPhoto.getUrl());
		}
		return map;
	}

	@Override
	void initViews(Bundle savedInstanceState) {
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.base_slide_top_in);
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.base_slide_top_out);
		// Restores the tip flag before it is applied without animation, so the panel keeps its
		// open or closed state across recreation.
		if (savedInstanceState != null) {
			showTipView = savedInstanceState.getBoolean("STATE_SHOW_TIP_VIEW", false);
		}
		if (showTipView) {
			showGoodAvatarTip(false);
		} else {
			hideGoodAvatarTip(false);
		}
		store = getStore();
		originalLogoUri = Uri.parse("" + store.getStoreLogo());
		originalBannerUri = Uri.parse("" + store.getStoreBanner());
		// URLs are seeded from the store first and then replaced by the saved items on restore. A
		// pick made before recreation is kept, while the originals are always recomputed from the
		// store.
		avatarPhoto.setUrl(store.getStoreLogo());
		backdropPhoto.setUrl(store.getStoreBanner());
		if (savedInstanceState != null) {
			avatarPhoto = savedInstanceState.getParcelable("STATE_AVATAR_PHOTO");
			backdropPhoto = savedInstanceState.getParcelable("STATE_BACKDROP_PHOTO");
		}
		// Runs after the restore so that restored picks, not the store's images, are displayed.
		loadAvatar();
		loadBackdrop();
	}

	@Override
	public void onItemSelected(int itemId) {
		switch (itemId) {
			case R.id.action_item_photo_from_local:
				RxPermissions.getInstance(getActivity()).request(Manifest.permission.CAMERA)
						.subscribe(new Action1<Boolean>() {
							@Override
							public void call(Boolean granted) {
								if (granted) {
									PhotoPicker.builder()
											.setPhotoCount(1)
											.setGridColumnCount(4)
											.setShowGif(false)
											.setShowCamera(true)
											.setPreviewEnabled(false)
											.start(getActivity(), REQUEST_CAMERA_BACKDROP);
								} else {
									Toast.makeText(getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
								}
							}
						});
				break;
			case R.id.action_item_photo_from_default_backdrop:
				startActivityForResult(ActivityIntents.storeBackdropChooserIntent(getActivity()),
						REQUEST_PICK_BACKDROP);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results fall through untouched, leaving the current photos and the save state
		// unchanged.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				// Takes the first selected path and sends it to the cropper with guidelines, a 1:1
				// aspect ratio and a requested 500x500 size. The crop result is handled under
				// REQUEST_PICK_AVATAR below.
				case REQUEST_CAMERA_AVATAR:
					if (data != null) {
						ArrayList<String> selectedPhotos = data.getStringArrayListExtra(
								"SELECTED_PHOTOS");
						if (selectedPhotos != null && selectedPhotos.size() > 0) {
							startActivityForResult(CropImage
											.activity(Uri.fromFile(new File(selectedPhotos.get(0))))
											.setGuidelines(CropImageView.Guidelines.ON)
											.setAspectRatio(1, 1)
											.setRequestedSize(500, 500)
											.setActivityTitle(getString(R.string
													.title_crop_store_avatar))
											.getIntent(this),
									REQUEST_PICK_AVATAR);
						}
					}
					break;
				case REQUEST_CAMERA_BACKDROP:
					if (data != null) {
						ArrayList<String> selectedPhotos = data.getStringArrayListExtra(
								"SELECTED_PHOTOS");
						if (selectedPhotos != null && selectedPhotos.size() > 0) {
							// The progress shown here is dismissed either in onError or in
							// handleCompressedFile. onCompleted does nothing.
							showProgress(R.string.handle_photo);
							compressFile(new File(selectedPhotos.get(0)),
									new Subscriber() {
										@Override
										public void onCompleted() {

										}

										@Override
										public void onError(Throwable e) {
											dismissProgressDialog();
											Timber.e(e, "compressPhoto error =%1$s", e.getLocalizedMessage());
											showSnackbar(mToolbar, R.string.compress_photos_error);
										}

										@Override
										public void onNext(Object o) {
											handleCompressedFile((File) o);
										}

										private void handleCompressedFile(File file) {
											dismissProgressDialog();
											// The description set here is what the upload progress
											// message shows for this photo.
											backdropPhoto = new MediaItem();
											backdropPhoto.setDescription(getString(R.string.desc_store_backdrop));
											backdropPhoto.setUri(Uri.fromFile(file));
											loadBackdrop();
											supportInvalidateOptionsMenu();

										}
									});
						}
					}
					break;
				case REQUEST_PICK_BACKDROP:
					// A preset backdrop carries only a URL, with no local Uri.
					String backdropUrl = data.getStringExtra("BACKDROP_URL");
					backdropPhoto = new MediaItem();
					backdropPhoto.setUrl(backdropUrl);
					loadBackdrop();
					supportInvalidateOptionsMenu();
					break;
				case REQUEST_PICK_AVATAR:
					// The avatar takes the cropped image's Uri from the cropper result.
					avatarPhoto = new MediaItem();
					avatarPhoto.setDescription(getString(R.string.desc_store_avatar));
					avatarPhoto.setUri(CropImage.getActivityResult(data).getUri());
					loadAvatar();
					supportInvalidateOptionsMenu();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// When the tip panel is open, back closes it with animation instead of leaving the screen.
		if (showTipView) {
			hideGoodAvatarTip(true);
		} else {
			super.onBackPressed();
		}
	}

	@OnClick({R.id.btn_show_tip, R.id.tv_change_store_bg, R.id.btn_close_tip, R.id.iv_store_avatar})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_change_store_bg:
				showActionDialog();
				break;
			case R.id.iv_store_avatar:
				// Same permission and picker steps as the local backdrop, but the avatar request
				// code routes the result to the cropper.
				RxPermissions.getInstance(getActivity()).request(Manifest.permission.CAMERA)
						.subscribe(new Action1<Boolean>() {
							@Override
							public void call(Boolean granted) {
								if (granted) {
									PhotoPicker.builder()
											.setPhotoCount(1)
											.setGridColumnCount(4)
											.setShowGif(false)
											.setShowCamera(true)
											.setPreviewEnabled(false)
											.start(getActivity(), REQUEST_CAMERA_AVATAR);
								} else {
									Toast.makeText(getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
								}
							}

						});

				break;
			case R.id.btn_close_tip:
				hideGoodAvatarTip(true);
				break;
			case R.id.btn_show_tip:
				showGoodAvatarTip(true);
				break;
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the tip flag and both photo items under the keys that initViews reads back.
		super.onSaveInstanceState(outState);
		outState.putBoolean("STATE_SHOW_TIP_VIEW", showTipView);
		outState.putParcelable("STATE_AVATAR_PHOTO", avatarPhoto);
		outState.putParcelable("STATE_BACKDROP_PHOTO", backdropPhoto);
	}

	private void loadBackdrop() {
		// Loads whatever getDisplayUri returns for the current backdrop, centre-cropped, with the
		// default backdrop drawable as placeholder.
		Glide.with(this).load(backdropPhoto.getDisplayUri())
				.crossFade().centerCrop().placeholder(R.drawable.bg_store_backdrop_default)
				.into(mIvStoreBackdrop);
	}

	private void loadAvatar() {
		// Applies CropCircleTransformation so the logo is drawn as a circle, with the default
		// avatar drawable as placeholder.
		Glide
				.with(this).load(avatarPhoto.getDisplayUri()).crossFade().centerCrop()
				.placeholder(R.drawable.ic_store_avatar_default).bitmapTransform(new CropCircleTransformation(this))
				.into(mIvStoreAvatar);
	}

	private void showActionDialog() {
		if (actionDialog == null) {
			actionDialog = ActionDialogFragment.newInstance(new ChoiceItem[]{
					ChoiceItem.create(R.id.action_item_photo_from_local, getString(R.string.label_local_photo)),
					ChoiceItem.create(R.id.action_item_photo_from_default_backdrop, getString(R.string.label_default_backdrop)),
			});
		}
		actionDialog.show(getSupportFragmentManager(), "ActionDialogFragment");
	}

	private void uploadPhoto(final MediaItem photo) {
		// Uploads with type "normal" on the io scheduler and delivers results on the main thread.
		// The subscription is registered as user-cancelable.
		Subscription uploadPhotoSub = getDataRepository().uploadImage(photo, "normal")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						dismissProgressDialog();
						Timber.e(e, "uploadPhoto onError=%1$s", e.getMessage());
						Snackbar.make(mViewContent, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
					}

					@Override
					public void onNext(Object o) {
						handleUploadResponse((Response2<UploadImage>) o);
					}

					private void handleUploadResponse(Response2<UploadImage> response) {
						Timber.i("uploadPhoto onNext=%1$s", response.message);
						// A code of 0 is success. The returned upyun_path becomes the photo's URL,
						// and saveSettings re-runs to upload the next pending photo or finish. The
						// progress dialog is not dismissed on this path.
						if (response.code == 0) {
							photo.setUrl(response.data.upyun_path);
							saveSettings();
						} else {
							// Any other code dismisses progress and shows the server's message,
							// leaving the photo unuploaded.
							dismissProgressDialog();
							Snackbar.make(mViewContent, response.message, Snackbar.LENGTH_LONG).show();
						}
					}

					@Override
					public void onStart() {
						// Uses the item's description, such as desc_store_avatar, to say which
						// image is being uploaded.
						showProgress(getString(R.string.fmt_upload_photo, photo.getDescription()));
						Timber.i("uploadPhoto onStart %1$s", photo.getDescription());
					}
				});
		addUserCancelableSubscriptions(uploadPhotoSub);
	}

	private void showGoodAvatarTip(boolean animation) {
		// The flag is set before any animation, so back handling and saved state see the new state
		// at once.
		showTipView = true;
		if (animation) {
			mViewGoodAvatarTip.setVisibility(View.VISIBLE);
			mViewGoodAvatarTip.startAnimation(slideInAnimation);
			// The listener clears the finished animation from the panel, which stays visible.
			slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mViewGoodAvatarTip.clearAnimation();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		} else {
			mViewGoodAvatarTip.setVisibility(View.VISIBLE);
		}
	}

	private void hideGoodAvatarTip(boolean animation) {
		// The panel stays visible during the slide-out and is only set to GONE in onAnimationEnd.
		showTipView = false;
		if (animation) {
			mViewGoodAvatarTip.startAnimation(slideOutAnimation);
			slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mViewGoodAvatarTip.setVisibility(View.GONE);
					mViewGoodAvatarTip.clearAnimation();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		} else {
			mViewGoodAvatarTip.setVisibility(View.GONE);
		}
	}
}
