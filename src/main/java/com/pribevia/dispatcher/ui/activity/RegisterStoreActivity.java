/*
 * Collects store-opening details over a series of fragments in one container and submits them.
 * Each step callback writes its values into one shared StoreInfo, then either replaces the current
 * fragment with the next one on the back stack or submits. A new registration starts at the
 * category fragment and submits through registerStore from onStoreSelected. A resubmission starts
 * at the bank card fragment and submits through resubmitRegisterInfo from onImagesSelected.
 * StoreInfo is parcelled into saved state so collected values survive recreation, and back presses
 * walk the fragment stack before asking whether to abandon the flow.
 */
package com.pribevia.dispatcher.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.StoreInfo;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.ui.fragment.BaseConfirmFragment;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreAddressFragment;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreBankCardInfoFragment;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreCategoryFragment;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreIdentityInfoFragment;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreManagementTypeFragment;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreNameFragment;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreVerifyMobileNoFragment;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import java.util.List;

public class RegisterStoreActivity extends BaseAccountActivity implements BaseConfirmFragment.OnConfirmRegisterStoreInfoListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    private AlertDialog confirmExitDialog;

    /**
     * Single instance shared by all step callbacks and returned by getStoreInfo; it is replaced
     * only when restored from saved state.
     */
    private StoreInfo storeInfo = new StoreInfo();
    private boolean isResubmit; // 是否为重新提交资料

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_store);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // The RESUBMIT extra defaults to false, so a launch without it runs the new-store flow;
        // the flag picks the first fragment, the exit dialog text and what onImagesSelected does.
        isResubmit = getIntent().getBooleanExtra("RESUBMIT", false);

        // Built once here and reused by every back press that finds an empty back stack; the
        // negative button has no listener, so it only closes the dialog, while the positive one
        // finishes the activity.
        confirmExitDialog = new AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(isResubmit ? "要放弃重新提交资料吗？" : "要放弃提交开店资料吗？")
            .setNegativeButton("点错了", null)
            .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RegisterStoreActivity.this.finish();
                }
            }).create();

        if (savedInstanceState == null){
            BaseConfirmFragment baseConfirmFragment = isResubmit ? new RegisterStoreBankCardInfoFragment() : new RegisterStoreCategoryFragment();
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.view_container, baseConfirmFragment)
                .commit();
        }else {
            // On recreation the fragment manager restores the current step itself, so only the
            // collected data is read back, under the same key that onSaveInstanceState writes.
            storeInfo = savedInstanceState.getParcelable("STATE_REGISTER_STORE_INFO");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("STATE_REGISTER_STORE_INFO", storeInfo);
    }

    /**
     * 返回处理：先关闭软键盘，再回退Fragment，无可回退时提示退出
     */
    private void handleBackPressed(){

        // 先关闭软键盘
        if(!InputUtils.hideKeyboard(this)){//若已不存在软键盘
            // Reached only when hideKeyboard reports that no keyboard was open, so a back press
            // that closes the keyboard does nothing else. The first fragment is not on the back
            // stack; with two steps pushed, two presses return to it and a third shows the exit
            // dialog.
            FragmentManager fragmentManager = getSupportFragmentManager();
            if(fragmentManager.getBackStackEntryCount() > 0){//若回退栈不为空
                fragmentManager.popBackStack();
            }else{//提示退出
                confirmExitDialog.show();
            }
        }
    }

    /**
     * The base class's back hook and the system back key both route to handleBackPressed, so
     * either path behaves the same.
     */
    @Override
    protected void handleBackPress() {
        handleBackPressed();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    @Override
    public void onStoreSelected(long categoryId, List<Long> templates) {
        // This callback submits at once instead of opening another step; registerStore reads every
        // field that the earlier callbacks set on storeInfo.
        storeInfo.setCategoryId(categoryId);
        storeInfo.setTemplateStoreIds(templates);
        registerStore();
    }

    @Override
    public void onRegionSelected(String mobileNo, String inviter, int no) {
        storeInfo.setTelephone(mobileNo);
        storeInfo.setInviterMobileNo(inviter);
        storeInfo.setEmployeeNo(no);
        replaceFragment(new RegisterStoreBankCardInfoFragment());
    }

    @Override
    public void onLocationSelected(String address, String province, String city, String district, double longitude, double latitude) {

        storeInfo.setAddress(address);
        storeInfo.setProvince(province);
        storeInfo.setCity(city);
        storeInfo.setArea(district);
        storeInfo.setLongitude(longitude);
        storeInfo.setLatitude(latitude);

        replaceFragment(new RegisterStoreVerifyMobileNoFragment());
    }

    @Override
    public void onImagesSelected(String idSn, List<String> paths) {
        storeInfo.setIdCardSn(idSn);
        storeInfo.setIdImages(paths);

        // In the resubmission flow the identity step ends the flow and submits; otherwise it
        // continues to the management type step.
        if(isResubmit){
            resubmitRegisterInfo();
        }else{
            replaceFragment(new RegisterStoreManagementTypeFragment());
        }
    }

    @Override
    public void onStoreInfoConfirmed(String accountName, String bankSn, String bankBranchKey, String bankCardImage) {
        storeInfo.setBankCardUsername(accountName);
        storeInfo.setBankCardSn(bankSn);
        storeInfo.setBankBranchKey(bankBranchKey);
        storeInfo.setBankCardImage(bankCardImage);

        replaceFragment(new RegisterStoreIdentityInfoFragment());
    }

    @Override
    public void onStepChanged(int type) {
        storeInfo.setStoreType(type);
        replaceFragment(new RegisterStoreNameFragment());
    }

    @Override
    public void onStoreNameConfirmed(String storeName) {
        storeInfo.setStoreName(storeName);
        replaceFragment(new RegisterStoreAddressFragment());
    }

    /**
     * 替换Fragment并添加回退栈
     */
    private void replaceFragment(Fragment fragment){
        // Hides the keyboard before every step change so it does not stay over the next fragment.
        // Each replacement goes on the back stack, which lets handleBackPressed step back through
        // the steps one at a time.
        InputUtils.hideKeyboard(getActivity());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
            .replace(R.id.view_container, fragment)
            .addToBackStack(null)
            .commit();
    }

    /**
     * 开店
     */
    private void registerStore(){
        // Progress appears from onStart. On success an analytics event is posted, then a web page
        // and the store guide screen are started with the guide on top, RESULT_OK is set and the
        // activity finishes. Errors and nonzero codes show a long Snackbar anchored to the toolbar
        // and leave the user on the current step.
        Subscription requestSubscription = getDataRepository().registerStore(storeInfo.getRegisterStoreParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Response2<Boolean>>() {
                @Override
                public void onStart(){
                    showProgress(R.string.msg_committing_store_info);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    Timber.e(e, "registerStore onError = %1$s", e.getLocalizedMessage());
                    Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onNext(Response2<Boolean> response) {
                    dismissProgressDialog();
                    if(response.code == 0){
                        postEvent(new Analytics.AnalyticsEventBuilder("选择开店")
                            .attribute("开店方式", "手机开店").build());

                        Intent[] intents = new Intent[2];
                        String info = "https://b.shopapp.example/index.php/Mall/HtmlResponse/openStoreResponse";
                        intents[0] = ActivityIntents.webPageIntent(info);
                        intents[1] = ActivityIntents.storeRegisterFromGuideIntent();

                        startActivities(intents);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }else{
                        Snackbar.make(mToolbar, response.describe(), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        addUserCancelableSubscriptions(requestSubscription);
    }

    /**
     * 重新提交资料
     */
    private void resubmitRegisterInfo(){
        // Sends the resubmission parameters together with the identity image paths; success opens
        // a web page, sets RESULT_OK and finishes, while failures are shown in a Snackbar.
        Subscription requestSubscription = getDataRepository().resubmitRegisterInfo(storeInfo.getResubmitRegisterInfoParams(), storeInfo.getIdImages())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Response2<Boolean>>() {
                @Override
                public void onStart(){
                    showProgress(R.string.msg_committing_store_info);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    Timber.e(e, "resubmitRegisterInfo onError = %1$s", e.getLocalizedMessage());
                    Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onNext(Response2<Boolean> response) {
                    dismissProgressDialog();
                    if(response.code == 0){

                        String uri = "https://b.shopapp.example/index.php/Mall/HtmlResponse/submitInfoResponse";
                        startActivity(ActivityIntents.webPageIntent(uri));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }else{
                        Snackbar.make(mToolbar, response.describe(), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        addUserCancelableSubscriptions(requestSubscription);
    }
}
