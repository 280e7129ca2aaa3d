/*
 * Shows the success screen for a bound mobile number. Its login button posts a VerifyMobileEvent
 * carrying that number on the RxBus and then closes the host activity.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.event.VerifyMobileEvent;

public class BindingMobileNoSuccessFragment extends BaseAppFragment {

  private String mobileNo;

  /**
   * Stores the number in the arguments under "ARG_MOBILE_NO" so it is kept when the fragment is
   * recreated. Create the fragment only through this method, because onViewCreated reads those
   * arguments.
   */
  public static BindingMobileNoSuccessFragment newInstance(String mobileNo) {
    Bundle args = new Bundle();
    args.putString("ARG_MOBILE_NO", mobileNo);
    BindingMobileNoSuccessFragment fragment = new BindingMobileNoSuccessFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_binding_mobile_no_success, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mobileNo = getArguments().getString("ARG_MOBILE_NO");
  }

  @OnClick(R.id.btn_login)
  public void onViewClicked() {
    // mobileNo is set in onViewCreated, so it is already filled by the time the button can be
    // clicked.
    RxBus.getInstance().post(new VerifyMobileEvent(mobileNo));
    getActivity().finish();
  }
}
