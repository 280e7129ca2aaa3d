/*
 * Collects a password during registration, after the mobile number and security code are known,
 * and hands all three values to the parent fragment or host activity that implements
 * OnPwdSetupListener. newInstance stores the number and code as arguments, and onCreate reads them
 * back. ButterKnife binds the views in onCreateView and clears them in onDestroyView. Input is
 * trimmed before it is checked or passed on, and an empty result blocks both toggling visibility
 * and moving to the next step.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;

public class RegisterPwdSetupFragment extends BaseAppFragment {

    private static final String ARG_MOBILE_NO = "ARG_MOBILE_NO";
    private static final String ARG_SECURITY_CODE = "ARG_SECURITY_CODE";

    @Bind(R.id.edt_pwd)
    EditText mEdtPwd;
    @Bind(R.id.btn_pwd_visibility)
    ImageButton mBtnPwdVisibility;
    @Bind(R.id.btn_next_step)
    Button mBtnNextStep;

    private OnPwdSetupListener listener;
    private boolean passwordVisible = false;

    private String mobileNo;
    private String securityCode;
    private String password;

    public RegisterPwdSetupFragment() {
        // Required empty public constructor
    }

    /**
     * Fragment arguments are kept when the fragment is recreated, so the values are read back in
     * onCreate rather than held here.
     */
    public static RegisterPwdSetupFragment newInstance(String mobileNo, String securityCode) {
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE_NO, mobileNo);
        args.putString(ARG_SECURITY_CODE, securityCode);
        RegisterPwdSetupFragment fragment = new RegisterPwdSetupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment takes precedence over the host activity. Whichever is chosen must
        // implement OnPwdSetupListener, or the cast throws ClassCastException.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            listener = (OnPwdSetupListener) parentFragment;
        } else {
            listener = (OnPwdSetupListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been built through newInstance so that both arguments are
        // present.
        mobileNo = getArguments().getString(ARG_MOBILE_NO);
        securityCode = getArguments().getString(ARG_SECURITY_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_pwd_setup, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields once the view hierarchy is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no callback can reach the host after detaching.
        listener = null;
    }

    @OnClick({R.id.btn_pwd_visibility, R.id.btn_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pwd_visibility:
                // The decision uses the trimmed text, so a field holding only spaces trims to ""
                // and shows a Snackbar instead of toggling.
                password = mEdtPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(password)) {
                    if (passwordVisible) {
                        // Hide password
                        mEdtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        // Puts the cursor at the end of the trimmed text. For the field text "abc
                        // " the cursor lands at 3, before the trailing space.
                        mEdtPwd.setSelection(password.length());
                        passwordVisible = false;
                    } else {
                        // Show password
                        mEdtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mEdtPwd.setSelection(password.length());
                        passwordVisible = true;
                    }
                } else {
                    Snackbar.make(mEdtPwd, R.string.toast_new_password_is_null, Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_next_step:
                password = mEdtPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(password)) {
                    // Sends the trimmed password together with the number and code read in
                    // onCreate.
                    listener.onPwdSetup(mobileNo, securityCode, password);
                } else {
                    showSnackbarResource(mEdtPwd, R.string.toast_new_password_is_not_null);
                }
                break;
        }
    }

    /**
     * Implemented by the parent fragment or the host activity, whichever onAttach selected.
     */
    public interface OnPwdSetupListener {

        void onPwdSetup(String mobileNo, String securityCode, String password);
    }
}
