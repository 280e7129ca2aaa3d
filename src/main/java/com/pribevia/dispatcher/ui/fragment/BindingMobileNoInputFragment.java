/*
 * Asks for a mobile number and, when it has the expected length, hands it to a MobileNoListener;
 * cancel closes the whole host activity. The listener is looked up on attach and cleared on
 * detach, so it is only set while the fragment is attached. Views are bound in onCreateView and
 * unbound in onDestroyView.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;

public class BindingMobileNoInputFragment extends BaseAppFragment {
  @Bind(R.id.btn_cancel)
  TextView mBtnCancel;
  @Bind(R.id.edt_mobile_no)
  EditText mEdtMobileNo;
  @Bind(R.id.btn_next_step)
  Button mBtnNextStep;

  private MobileNoListener listener;

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    // A nested fragment reports to its parent fragment and a top-level one to its activity.
    // Whichever it is must implement MobileNoListener, or the cast throws ClassCastException.
    Fragment parentFragment = getParentFragment();
    if (parentFragment != null) {
      listener = (MobileNoListener) parentFragment;
    } else {
      listener = (MobileNoListener) context;
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_binding_mobile_no_input, container, false);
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

  @OnClick({R.id.btn_cancel, R.id.btn_next_step})
  public void onViewClicked(View view) {
    switch(view.getId()) {
      case R.id.btn_cancel:
        getActivity().finish();
        break;
      case R.id.btn_next_step:
        String phoneNumber = mEdtMobileNo.getText().toString().trim();
        // Only the trimmed length is checked, so any 11 characters pass. A 10-character entry
        // shows the error toast instead of reaching the listener.
        if (phoneNumber.length() != 11) {
          Toast.makeText(getContext(), R.string.msg_please_input_your_right_mobile_no, Toast.LENGTH_SHORT)
              .show();
        } else {
          listener.onMobileNoEntered(phoneNumber);
        }
        break;
    }
  }

  public interface MobileNoListener {
    void onMobileNoEntered(String mobileNo);
  }
}
