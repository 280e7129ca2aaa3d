/*
 * Shows the signed-in user's profile and opens an editor for each part of it. onCreate fills the
 * views from getUserInfo and sets RESULT_OK up front. onUserInfoChanged fills them again with the
 * user record the base activity passes in. Region works differently: the picker is started for a
 * result, and onActivityResult looks up the chosen province and city in the user Realm. saveRegion
 * then sends them to the server and copies them into the stored user.
 */
package com.pribevia.dispatcher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.CityRegion;
import com.pribevia.dispatcher.data.model.Province;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.util.AppUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalSettingActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_nickname)
    TextView mTvNickname;
    @Bind(R.id.tv_id)
    TextView mTvId;
    @Bind(R.id.tv_gender)
    TextView mTvGender;
    @Bind(R.id.tv_region)
    TextView mTvRegion;
    @Bind(R.id.tv_signature)
    TextView mTvSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        showProfile(getUserInfo());
        // The result is set once, at creation, so whoever started this screen receives RESULT_OK
        // however the screen is left.
        setResult(Activity.RESULT_OK);
    }

    /**
     * After the base class handles the change, this redraws every field from the user passed in.
     */
    @Override
    protected void onUserInfoChanged(UserInfo3 userInfo) {
        super.onUserInfoChanged(userInfo);
        showProfile(userInfo);
    }

    /**
     * Loads the avatar URL with a center crop and rounded corners, showing the placeholder icon
     * while loading and on error. Both the memory and disk caches are skipped, so a replaced
     * avatar at the same address is fetched again instead of being served from cache.
     */
    private void showProfile(UserInfo3 userInfo) {
        Timber.d("setupViews avatar = %1$s", userInfo.getAvatar());
        Glide.with(this).load(userInfo.getAvatar()).centerCrop()
                .bitmapTransform(new CenterCrop(this),
                        new RoundedCornersTransformation(this, getResources().getDimensionPixelSize(R.dimen.radius_rounded_avatar1), 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.ic_personal_avatar).error(R.drawable.ic_personal_avatar).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                Timber.d("avatar onResourceReady h=%1$d,w=%2$d", resource.getIntrinsicHeight(), resource.getIntrinsicWidth());
                // Returning false lets Glide set the drawable on the image view as usual; the
                // listener only logs.
                return false;
            }

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                Timber.d("avatar onException");
                // Returning false lets Glide show the error drawable.
                return false;
            }
        }).into(mIvAvatar);
        mTvNickname.setText(userInfo.getDisplayNickname());
        mTvId.setText(String.valueOf(userInfo.getId()));
        mTvGender.setText(userInfo.getGenderName());
        // fmt_region receives the province name and then the city name as its two format
        // arguments.
        mTvRegion.setText(getString(R.string.fmt_region, userInfo.getProvinceName(), userInfo.getCityName()));
        mTvSignature.setText(userInfo.getDescription());

    }

    @OnClick({R.id.view_avatar, R.id.view_nickname, R.id.view_gender, R.id.view_region, R.id.view_signature})
    public void onViewClicked(View view) {
        // Each row opens its own editor; only the region row expects a result back.
        switch (view.getId()) {
            case R.id.view_avatar:
                startActivity(ActivityIntents.personalAvatarIntent());
                break;
            case R.id.view_nickname:
                startActivity(ActivityIntents.personalNicknameIntent());
                break;
            case R.id.view_gender:
                startActivity(ActivityIntents.personalGenderIntent());
                break;
            case R.id.view_region:
                // 99 is the request code of the region picker
                startActivityForResult(ActivityIntents.provinceSelectorIntent(), 99);
                break;
            case R.id.view_signature:
                startActivity(ActivityIntents.personalSignatureIntent());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 99:
                    if (null != data) {
                        int provinceId, cityId;
                        provinceId = data.getIntExtra("PROVINCE_ID", -1);
                        // A missing extra yields -1, which is still passed to the queries below;
                        // saving happens only if both lookups find a record.
                        cityId = data.getIntExtra("CITY_ID", -1);

                        Province province = getUserRealm().where(Province.class).equalTo("provinceId", provinceId).findFirst();
                        final CityRegion cityRegion = getUserRealm().where(CityRegion.class).equalTo("cityId", cityId).findFirst();
                        if (null != province && null != cityRegion) {
                            saveRegion(province, cityRegion);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sends province_id and city_id with an empty removal list off the main thread and hands the
     * subscription to addSubscriptions. Unlike the nickname and signature screens, it shows no
     * progress dialog and does not finish.
     */
    private void saveRegion(final Province province, final CityRegion cityRegion) {
        Map<String, Object> params = new HashMap<>();
        params.put("province_id", province.getProvinceId());
        params.put("city_id", cityRegion.getCityId());
        List<String> removes = new ArrayList<String>();

        addSubscriptions(false, this.getDataRepository().updateUserInfo(params, removes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    public void handleUpdateResponse(Response2<Boolean> resp) {
                        // On code 0, the stored user row for the current id gets the province and
                        // city ids and names in one transaction, which keeps the names that
                        // showProfile formats in step with the ids. Any other code shows the
                        // server message on a snackbar.
                        if (0 == resp.code) {
                            DataHelper.executeAppTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo3 userInfo = realm.where(UserInfo3.class).equalTo("id", Long.valueOf(getUserInfo().getId())).findFirst();
                                    userInfo.setProvinceId(province.getProvinceId());
                                    userInfo.setProvinceName(province.getName());
                                    userInfo.setCityId(cityRegion.getCityId());
                                    userInfo.setCityName(cityRegion.getName());
                                    realm.copyToRealmOrUpdate(userInfo);
                                }
                            });
                        } else {
                            showSnackbar(mToolbar, resp.message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and reported on a snackbar; the stored user is left as
                        // it was.
                        Timber.e(e, "updateUserRegion onError %1$s", e.getMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> booleanResponse2) {
                        handleUpdateResponse(booleanResponse2);
                    }
                })
        );

    }
}
