/*
 * Asks again for a password while showing the account it belongs to, taken from the mobile number
 * in the fragment's arguments. onAttach resolves a PasswordListener, using the parent fragment if
 * there is one and otherwise the host activity. The login button trims the typed password and
 * passes it to that listener only when it is non-empty; close and cancel just dismiss. The
 * fragment must be given arguments holding ARG_MOBILE_NO before it is created, since onCreate
 * reads them without a null check.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;

public class GeneralLoginInvaidDialogFragment extends DialogFragment{

    /**
     * Bundle key under which callers put the account's mobile number.
     */
    private static final String ARG_MOBILE_NO = "ARG_MOBILE_NO";

    @Bind(R.id.iv_close) ImageButton mIvClose;
    @Bind(R.id.tv_general_login_title) TextView mTvGeneralLoginTitle;
    @Bind(R.id.tv_genral_account_label) TextView mTvGenralAccountLabel;
    @Bind(R.id.tv_general_login_account) TextView mTvGeneralLoginAccount;
    @Bind(R.id.view_account) LinearLayout mViewAccount;
    @Bind(R.id.tv_password_label) TextView mTvPasswordLabel;
    @Bind(R.id.et_password) EditText mEtPassword;
    @Bind(R.id.view_password) LinearLayout mViewPassword;
    @Bind(R.id.btn_cancel) Button mBtnCancel;
    @Bind(R.id.btn_login) Button mBtnLogin;
    @Bind(R.id.view_botton) LinearLayout mViewBotton;
    @Bind(R.id.view_general_dialog) RelativeLayout mViewGeneralDialog;

    private String mobileNo;

    private  PasswordListener listener;

    /**
     * Callback for the host; it receives the trimmed, non-empty password.
     */
    public interface PasswordListener{

        void onPasswordEntered(String password);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment takes precedence over the activity. The cast throws ClassCastException
        // if the chosen host does not implement PasswordListener.
        Fragment parent = getParentFragment();
        if (parent != null) {
            listener = (PasswordListener) parent;
        } else {
            listener = (PasswordListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in a field until onViewCreated, because the account text view does not exist yet at
        // this point.
        mobileNo = getArguments().getString(ARG_MOBILE_NO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_general_login_invaid_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields, matching the bind in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropping the host reference means a detached dialog no longer points at its old parent
        // or activity.
        listener = null;
    }

    /**
     * One handler serves all three ids; the switch on the view id picks the action.
     */
    @OnClick({R.id.iv_close, R.id.btn_cancel, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_cancel:

                dismiss();
                break;
            case R.id.btn_login:
                // Trimming makes input of only spaces count as empty, so it gets the toast instead
                // of reaching the listener.
                String password = mEtPassword.getText().toString().trim();

                if (!TextUtils.isEmpty(password)) {
                    // The dialog is not dismissed here; it stays open until the listener or the
                    // user closes it.
                    listener.onPasswordEntered(password);
                }else {
                    Toast.makeText(getContext(),R.string.toast_password_is_empty,Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Done here rather than in onCreate because the bound views only exist after onCreateView.
        mTvGeneralLoginAccount.setText(mobileNo);

    }
}
