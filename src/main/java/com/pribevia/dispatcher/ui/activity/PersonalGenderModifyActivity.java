/*
 * Shows the user's stored gender as a selection indicator on either a male row or a female row,
 * and lets a tap change it. A tap sends the new value to the server. On a code 0 response it
 * writes the value into the stored user inside a Realm transaction, updates the indicator and
 * finishes the activity; any other code shows the server's message.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonalGenderModifyActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_gender_male_label)
    TextView mTvGenderMaleLabel;
    @Bind(R.id.iv_male_selected_state)
    ImageView mIvMaleSelectedState;
    @Bind(R.id.view_male)
    LinearLayout mViewMale;
    @Bind(R.id.tv_gender_female_label)
    TextView mTvGenderFemaleLabel;
    @Bind(R.id.iv_female_selected_state)
    ImageView mIvFemaleSelectedState;
    @Bind(R.id.view_female)
    LinearLayout mViewFemale;

    /**
     * Gender code read from the stored user in onCreate: 0 means unset, 1 male and 2 female, as
     * handled below. A tap passes its value directly to updateGender rather than storing it here.
     */
    private int sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_gender_modify);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        sex = getUserInfo().getSex();
        // With 0, both indicators are hidden. A nonzero value other than 1 or 2 reaches
        // updateGenderIndicator, which changes nothing, so the layout's default visibility
        // remains.
        if (0 != sex) {//更新性别指示器
            updateGenderIndicator(sex);
        } else {
            mIvMaleSelectedState.setVisibility(View.GONE);
            mIvFemaleSelectedState.setVisibility(View.GONE);
        }
    }

    /**
     * 更新性别指示器
     */
    private void updateGenderIndicator(int gender) {
        // For 1 or 2 exactly one indicator is visible; any other value leaves both as they are.
        if (1 == gender) {//男性
            mIvMaleSelectedState.setVisibility(View.VISIBLE);
            mIvFemaleSelectedState.setVisibility(View.GONE);
        } else if (2 == gender) {//女性
            mIvMaleSelectedState.setVisibility(View.GONE);
            mIvFemaleSelectedState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新用户性别信息
     *
     * @param gender 1: 男
     *               2: 女
     */
    private void updateGender(final int gender) {
        // The request map carries only the sex key, for example {sex=2} for female, with an empty
        // list as the second argument.
        Map<String, Object> fields = new HashMap<>();
        fields.put("sex", gender);
        addSubscriptions(false, getDataRepository().updateUserInfo(fields, new ArrayList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {

                    @Override
                    public void onStart() {
                        // The waiting progress is dismissed in both onError and onNext.
                        showWaitingProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "updateUserGender onError %1$s", e.getMessage());
                        dismissProgressDialog();

                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response2) {
                        dismissProgressDialog();
                        if (0 == response2.code) {
                            // Relies on a stored user with the current id existing, because
                            // findFirst yields null when none matches. The gender is written there
                            // before the indicator is updated and finish closes the screen.
                            DataHelper.executeAppTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo3 userInfo = realm.where(UserInfo3.class)
                                            .equalTo("id", Long.valueOf(getUserInfo().getId())).findFirst();
                                    userInfo.setSex(gender);
                                    realm.copyToRealmOrUpdate(userInfo);
                                }
                            });

                            //更新性别指示器
                            updateGenderIndicator(gender);

                            finish();
                        } else {
                            // A nonzero code leaves the stored gender and both indicators
                            // unchanged, and shows the response's message.
                            showSnackbar(mToolbar, response2.message);
                        }
                    }
                }));
    }

    /**
     * Both rows reach this method through the binder's debounced listeners. Tapping the row that
     * is already selected still sends an update request.
     */
    @OnClick({R.id.view_male, R.id.view_female})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_male:
                //更新性别
                updateGender(1);
                break;
            case R.id.view_female:
                updateGender(2);
                break;
        }
    }
}
