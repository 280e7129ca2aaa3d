/*
 * Previews a captured bitmap and lets the user keep or discard it. The host must implement
 * OnFragmentInteractionListener, which supplies the bitmap and receives the outcome. Backspace
 * calls discardCapture. Done saves the same bitmap to the album on an io thread and, if the save
 * succeeded, reports the path through onPhotoSaved on the main thread. The listener is held only
 * between onAttach and onDetach.
 */
package com.pribevia.dispatcher.ui.fragment.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.PhotoResult;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;
public class ShortVideoCaptureFragment extends RealmFragment {

	@Bind(R.id.iv_photo)
	ImageView mIvPhoto;
	@Bind(R.id.ib_backspace)
	ImageButton mIbBackspace;
	@Bind(R.id.ib_done)
	ImageButton mIbDone;
	/**
	 * Set in onAttach and nulled in onDetach. Clicks and the preview depend on it, so they only
	 * work while attached.
	 */
	private OnFragmentInteractionListener listener;

	public ShortVideoCaptureFragment() {
	}

	public static ShortVideoCaptureFragment newInstance() {
		return new ShortVideoCaptureFragment();
	}

	private void saveCapturedPhoto(){

		// Asks the listener for the bitmap again rather than reusing the one shown in
		// onViewCreated. The subscription is cancelable through the base fragment.
		addCancelableSubscription(new Subscription[]{AppUtils
				.saveBitmapToAlbum(getContext(), listener.getCaptureBitmap())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<PhotoResult>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable throwable) {
						// A failed save is only logged. The listener hears nothing, so the screen
						// stays as it is.
						Timber.e(throwable, "saveFeedImageToAlbum onError %1$s",
								throwable.getMessage());
					}

					@Override
					public void onNext(PhotoResult result) {
						Timber.d("已截屏保存到路径：%1$s", result.photoDir);
						// The path is reported only when the result marks success.
						if(result.success){
							listener.onPhotoSaved(result.photoDir);
						}
					}
				})});


	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails fast at attach time, so a host without the callbacks cannot show this screen.
		if (context instanceof OnFragmentInteractionListener) {
			listener = (OnFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_short_video_capture, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@OnClick({ R.id.ib_backspace, R.id.ib_done })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ib_backspace:
			listener.discardCapture();
			break;
		case R.id.ib_done:
			saveCapturedPhoto();
			break;
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHasOptionsMenu(false);
		// The preview is set only when the listener has a bitmap. With null, the image view keeps
		// whatever the layout gives it.
		Bitmap bmp = listener.getCaptureBitmap();
		if(bmp != null){
			mIvPhoto.setImageBitmap(bmp);
		}
	}

	/**
	 * Callbacks the host provides. getCaptureBitmap is read both for the preview and again when
	 * saving.
	 */
	public interface OnFragmentInteractionListener {
		void onPhotoSaved(String path);

		void discardCapture();

		Bitmap getCaptureBitmap();
	}
}
