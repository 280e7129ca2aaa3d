/*
 * Collects the withdrawal password in the mobile-binding flow and passes it to a
 * WithdrawPwdListener, taken from the parent fragment when nested and otherwise from the host
 * activity. The screen also toggles whether the password is shown, closes the activity on cancel,
 * and opens an action dialog whose single item dials a customer-service number. The listener is
 * held from onAttach to onDetach, and the views from onCreateView to onDestroyView.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.util.PhoneUtil;

public class BindingMobileNoWithdrawalPwdFragment extends BaseAppFragment {
  @Bind(R.id.btn_cancel)
  TextView mBtnCancel;
  @Bind(R.id.edt_withdraw_pwd)
  EditText mEdtWithdrawPwd;
  @Bind(R.id.btn_pwd_visibility)
  ImageButton mBtnPwdVisibility;
  @Bind(R.id.btn_next_step)
  Button mBtnNextStep;
  @Bind(R.id.tv_contact_the_customer_service)
  TextView mTvContactTheCustomerService;

  private WithdrawPwdListener listener;
  private ActionDialogFragment actionDialog;

  private boolean passwordVisible = false;

  /**
   * Creates the one-item dialog on first use and reuses the same instance afterwards, showing it
   * through the child fragment manager.
   */
  private void showContactDialog() {
    if (actionDialog == null) {
      actionDialog = ActionDialogFragment.newInstance(new ChoiceItem[]{
                    ChoiceItem.create(R.id.action_item_contact_service, "拨打客服电话")
            });
    }
    actionDialog.showDialog(getChildFragmentManager());
  }

  @Override
  public void onItemSelected(int id) {
    switch(id) {
      case R.id.action_item_contact_service:
        PhoneUtil.dial(getContext(), "4000000000");
        break;
    }
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    // Same lookup as in the mobile-number step: parent fragment first, otherwise the activity. The
    // one chosen must implement WithdrawPwdListener, or the cast throws ClassCastException.
    Fragment parentFragment = getParentFragment();
    if (parentFragment != null) {
      listener = (WithdrawPwdListener) parentFragment;
    } else {
      listener = (WithdrawPwdListener) context;
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_binding_mobile_no_withdrawal_pwd, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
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

  @OnClick({R.id.btn_cancel, R.id.btn_pwd_visibility, R.id.btn_next_step,
      R.id.tv_contact_the_customer_service})
  public void onViewClicked(View view) {
    switch(view.getId()) {
      case R.id.btn_cancel:
        getActivity().finish();
        break;
      case R.id.tv_contact_the_customer_service:
        showContactDialog();
        break;
      case R.id.btn_next_step:
        // Whitespace is trimmed before both the empty check and submission. An entry of only
        // spaces shows the toast, and a padded password is submitted without its outer spaces.
        String pwd = mEdtWithdrawPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
          showToast("请输入提现密码!");
        } else {
          listener.onWithdrawPwdSubmitted(pwd);
        }
        break;
      case R.id.btn_pwd_visibility:
        String oldPsw = mEdtWithdrawPwd.getText().toString().trim();
        // For an empty field the toggle does nothing but show a snackbar, and passwordVisible
        // stays as it was.
        if (!TextUtils.isEmpty(oldPsw)) {
          if (passwordVisible) {

            mEdtWithdrawPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Puts the cursor after the trimmed text once the input type changes, which is the end
            // unless the entry has trailing spaces.
            mEdtWithdrawPwd.setSelection(oldPsw.length());
            passwordVisible = false;
          } else {

            // The visible-password variation shows the characters as plain text. passwordVisible
            // records which of the two types is active, so the next click switches back.
            mEdtWithdrawPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mEdtWithdrawPwd.setSelection(oldPsw.length());
            passwordVisible = true;
          }
        } else {
          Snackbar.make(mEdtWithdrawPwd, R.string.toast_new_password_is_null, Snackbar.LENGTH_LONG).show();
        }
        break;
    }
  }

  public interface WithdrawPwdListener {
    void onWithdrawPwdSubmitted(String pwd);
  }
}
