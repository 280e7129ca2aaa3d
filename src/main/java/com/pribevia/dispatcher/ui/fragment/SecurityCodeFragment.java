/*
 * Shows the mobile number a security code was sent to, along with a code-entry widget and actions
 * to resend, call customer service, change the number or go back. newInstance stores the number
 * and a business type in the arguments, and the business type decides which actions are visible.
 * Entered codes and actions go to a Callback, which is the parent fragment when there is one and
 * otherwise the host activity. The fragment listens to the shared CountDownManager from onCreate
 * to onDestroy, disabling the resend label during the countdown and re-enabling it on finish.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.widget.PswText;
import com.pribevia.dispatcher.util.CountDownManager;
import com.pribevia.dispatcher.util.PhoneUtil;

public class SecurityCodeFragment extends BaseAppFragment implements CountDownManager.TickListener {
    private static final String ARG_MOBILE_NO = "ARG_MOBILE_NO";
    @Bind(R.id.tv_mobile_no)
    TextView mTvMobileNo;
    @Bind(R.id.tv_send_security_code)
    TextView mTvSendSecurityCode;
    @Bind(R.id.tv_contact_the_customer_service)
    TextView mTvContactTheCustomerService;
    @Bind(R.id.view_change_mobile_no)
    LinearLayout mViewChangeMobileNo;
    @Bind(R.id.btn_go_back)
    TextView mBtnGoBack;
    @Bind(R.id.tv_change_mobile_no)
    TextView mTvChangeMobileNo;
    @Bind(R.id.pswtext_security_code)
    PswText mPswtextSecurityCode;
    /**
     * Created on the first request and reused, so repeated taps show the same dialog instance.
     */
    private ActionDialogFragment actionDialog;

    private static final String ARG_BUSINESS_TYPE = "ARG_BUSINESS_TYPE";

    /**
     * Set in onAttach and cleared in onDetach; onViewClicked and the input callback call it
     * without a null check.
     */
    private Callback callback;
    /**
     * Read from the arguments in onViewCreated and passed back on every verify and resend request.
     */
    private String mobileNo;

    /**
     * Values go into the arguments Bundle rather than fields, so they are still there when the
     * fragment is re-created.
     */
    public static SecurityCodeFragment newInstance(String mobileNo,int businessType) {
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE_NO, mobileNo);
        args.putInt(ARG_BUSINESS_TYPE,businessType);
        SecurityCodeFragment fragment = new SecurityCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showContactServiceDialog() {
        if (actionDialog == null) {
            actionDialog = ActionDialogFragment.newInstance(
                    new ChoiceItem[]{
                            ChoiceItem.create(R.id.action_item_contact_service, "拨打客服电话")
                    }
            );
        }
        actionDialog.showDialog(getChildFragmentManager());
    }


    @Override
    public void onFinish() {
        // The check covers ticks that arrive after onDestroyView has unbound the views but before
        // onDestroy removes the listener.
        if (mTvSendSecurityCode != null) {
            mTvSendSecurityCode.setEnabled(true);
            mTvSendSecurityCode.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            mTvSendSecurityCode.setText(R.string.hint_resend_security_code);
        }
    }


    @Override
    public void onTick(long millisUntilFinished) {
        if (mTvSendSecurityCode != null) {
            mTvSendSecurityCode.setEnabled(false);
            mTvSendSecurityCode.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));
            // Seconds come from integer division, so 4999 ms left shows as 4.
            mTvSendSecurityCode.setText(getString(R.string.fmt_second_until_to_resend_security_code2, millisUntilFinished / 1000));
        }
    }


    /**
     * Only the contact-service id is handled; any other action id does nothing.
     */
    @Override
    public void onItemSelected(int actionId) {
        switch (actionId) {
            case R.id.action_item_contact_service:
                PhoneUtil.dial(getContext(), "4000000000");
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment takes precedence over the activity. Whichever is chosen must implement
        // Callback, or the cast throws ClassCastException.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            callback = (Callback) parentFragment;
        } else {
            callback = (Callback) context;
        }
    }

    //监听短信验证码发送间隔
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CountDownManager.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_code, container, false);
        // Fills the @Bind fields through the generated binder; onViewCreated relies on them being
        // set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除监听
        CountDownManager.getInstance().removeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why onTick and onFinish test mTvSendSecurityCode first.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @OnClick({R.id.tv_send_security_code, R.id.tv_contact_the_customer_service, R.id.tv_change_mobile_no,
            R.id.btn_go_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_security_code:
                callback.resendSecurityCode(mobileNo);
                break;
            case R.id.tv_contact_the_customer_service:
                showContactServiceDialog();
                break;
            case R.id.tv_change_mobile_no:
                //立即重置倒计时
                CountDownManager.getInstance().cancel();
                callback.changeMobileNo();
                break;
            case R.id.btn_go_back:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                // With nothing on the back stack, going back finishes the activity instead.
                if (backStackEntryCount > 0) {
                    fragmentManager.popBackStack();
                } else {
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mobileNo = getArguments().getString(ARG_MOBILE_NO);
        mTvMobileNo.setText(mobileNo);

        // Hidden by default. Type 4 shows the change-number row, and types 1 to 3 hide the back
        // button. Any other value, for example 0 when the argument is absent, keeps the row hidden
        // and the back button visible.
        mViewChangeMobileNo.setVisibility(View.GONE);

        int businessType = getArguments().getInt(ARG_BUSINESS_TYPE);


        if (4 == businessType) {
            mViewChangeMobileNo.setVisibility(View.VISIBLE);
        }

        if(1 == businessType ||
                2 == businessType ||
                3 == businessType ){
            mBtnGoBack.setVisibility(View.GONE);
        }

        mPswtextSecurityCode.setInputCallBack(new PswText.InputCallBack() {
            @Override
            public void onInputFinished(String result) {

                // After each non-empty submission the widget is cleared and refocused, so the next
                // code can be typed straight away.
                if (!TextUtils.isEmpty(result)) {

                    //验证安全码
                    callback.verifySecurityCode(mobileNo, result);

                    //清空验证码
                    mPswtextSecurityCode.clear();

                    //获取焦点
                    mPswtextSecurityCode.requestFocus();
                }
            }
        });
    }

    /**
     * 安全码回调
     */
    public interface Callback {
        /**
         * Called with the full code once the entry widget reports input finished.
         */
        void verifySecurityCode(String mobileNo, String securityCode);
        void resendSecurityCode(String mobileNo);
        void changeMobileNo();
    }
}
