/*
 * Shows an advertisement dialog for one Advertisement record, loaded by id from the current user's
 * Realm. The Realm is opened in onAttach, read in onCreate and closed in onDetach, so the ad
 * object is usable only between those calls. onViewCreated loads the ad image with Glide, and a
 * successful load sets imageLoaded. Tapping the photo reports the click, opens the ad's link and
 * dismisses. On dismissal, an ad whose image was shown but which was not clicked has canShow set
 * to false in a user transaction.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.model.Advertisement;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.DisplayUtils;

import timber.log.Timber;

import io.realm.Realm;

public class ScreenAdDialogFragment extends AppCompatDialogFragment {
    /**
     * Bundle key for the ad id; keeping the id in the arguments lets it survive when the fragment
     * is recreated.
     */
    private static final String ARG_AD_ID = "ARG_AD_ID";
    @Bind(R.id.iv_photo)
    ImageView mIvPhoto;
    private Realm realm;
    private Advertisement ad;
    private long adId;
    /**
     * Set by the Glide listener once the image is ready; read in onDismiss.
     */
    private boolean imageLoaded;
    /**
     * Set when the photo is tapped; together with imageLoaded it decides whether onDismiss turns
     * canShow off.
     */
    private boolean clicked;

    /**
     * Build the fragment through this factory so that the id is in the arguments that onCreate
     * reads.
     */
    public static ScreenAdDialogFragment newInstance(long adId) {
        Bundle args = new Bundle();
        args.putLong(ARG_AD_ID, adId);

        ScreenAdDialogFragment fragment = new ScreenAdDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Opened here, before onCreate runs its query, and closed in onDetach.
        realm = RealmFactory.getCurrentUserRealm();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adId = getArguments().getLong(ARG_AD_ID);
        // findFirst gives null when no ad has this id; onViewCreated and the photo click read ad
        // directly, so callers must pass the id of a stored ad.
        ad = realm.where(Advertisement.class).equalTo("id", adId).findFirst();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the inner FullScreenDialog so that the window gets its title-less,
        // screen-relative size.
        return new FullScreenDialog(getContext(), getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_srceen_ad, container, false);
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
        // Closed before super.onDetach; the managed ad object must not be read after this.
        realm.close();
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Once the image has been displayed, the ad is marked as no longer showable
        if (imageLoaded && !clicked) {
            // The transaction re-queries by adId through the Realm handed to execute rather than
            // using the ad field, and the null check covers an ad removed in the meantime.
            DataHelper.executeUserTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Advertisement advertisement = realm.where(Advertisement.class)
                            .equalTo("id", adId)
                            .findFirst();
                    if (advertisement != null) {
                        advertisement.setCanShow(false);
                    }
                }
            });
        }
        super.onDismiss(dialog);
    }

    @OnClick({R.id.iv_photo, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                // Set before dismiss so that onDismiss sees the click and leaves canShow
                // untouched.
                clicked = true;
                BusinessIntentService.startClickScreenAdvertising(adId);
                // A null or empty url opens nothing; a url that URLUtil accepts opens the web page
                // intent, and any other text goes to AppUtils.handleKoalaLink.
                String url = ad.getAdUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (URLUtil.isValidUrl(url)) {
                        startActivity(ActivityIntents.webPageIntent(url));
                    } else {
                        AppUtils.handleKoalaLink(getActivity(), url);
                    }
                }
                // Dismisses whether or not a link was opened.
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreate, so ad is already loaded; the debug log prints the ad id and the
        // image url.
        String url = ad.getAdImageUrl();

        Timber.d("广告ID：%1$d  图片链接：%2$s", adId, url);

        Glide.with(this)
                .load(url)
                .centerCrop()
                .placeholder(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorGray)))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                     boolean isFromMemoryCache, boolean isFirstResource) {
                        imageLoaded = true;
                        // For an ad not flagged as must-click, a photo tap recorded before the
                        // image finished loading no longer counts once it is ready, so onDismiss
                        // can still turn canShow off.
                        if (!ad.isMustClick()) {
                            clicked = false;
                        }
                        // Returning false from both callbacks lets Glide go on to set the image or
                        // the error state on the target.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                     boolean isFirstResource) {
                        // A failed load leaves imageLoaded false, so dismissing the dialog then
                        // never changes canShow.
                        return false;
                    }
                })
                .into(mIvPhoto);
    }

    /**
     * Dialog without a title bar whose window size is derived from the screen width.
     */
    private class FullScreenDialog extends AppCompatDialog {
        public FullScreenDialog(Context context, int themeResId) {
            super(context, themeResId);
            // Window features must be requested before any content is set, which is why this
            // happens in the constructor.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Window window = getWindow();
            if (window != null) {
                // On Lollipop and later the window draws the system bar backgrounds itself instead
                // of using a translucent status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }

                // Width is the screen width minus 76dp, and height is width times 8/5 in integer
                // math; for example a 1080px screen at density 3 loses 228px, giving 852 by 1363.
                int screenWidth = DisplayUtils.getScreenWidth(getContext())
                        - DisplayUtils.dpToPxRounded(76.0F, getContext());

                window.setLayout(screenWidth, screenWidth * 8 / 5);
            }
        }
    }
}
