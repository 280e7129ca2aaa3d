/*
 * Shows the gender choice step of registration and reports the pick to whatever hosts the
 * fragment. onAttach resolves the listener from the parent fragment or, when there is none, from
 * the activity. A click on the male or female row calls that listener, and the back button pops
 * the back stack through the base class. Views are bound in onCreateView and released in
 * onDestroyView, and the listener is dropped in onDetach.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;

public class RegisterGenderSetupFragment extends BaseAppFragment {

    public interface GenderSetupListener {

        void onMaleSelected(int gender);

        void onFemaleSelected(int gender);

    }

    private GenderSetupListener listener;
    @Bind(R.id.btn_go_back) TextView mBtnGoBack;
    @Bind(R.id.iv_male_selected) ImageView mIvMaleSelected;
    @Bind(R.id.view_gender_male) RelativeLayout mViewGenderMale;
    @Bind(R.id.iv_female_selected) ImageView mIvFemaleSelected;
    @Bind(R.id.view_gender_female) RelativeLayout mViewGenderFemale;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A nested fragment reports to its parent fragment in preference to the activity. The cast
        // throws ClassCastException at attach time if the chosen host does not implement
        // GenderSetupListener.
        Fragment parent = getParentFragment();
        if (parent != null) {
            this.listener = (GenderSetupListener) parent;
        }
        else {
            this.listener = (GenderSetupListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_gender_setup, container, false);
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
        super.onDetach();
        // The listener is only set between attach and detach.
        this.listener = null;
    }

    @OnClick({R.id.btn_go_back, R.id.view_gender_male, R.id.view_gender_female})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go_back:
                popBackStackIfNeeded();
                break;
            case R.id.view_gender_male:
                // Male reports 1 and female reports 2, each through its own callback.
                listener.onMaleSelected(1);
                break;
            case R.id.view_gender_female:
                listener.onFemaleSelected(2);
                break;
        }
    }
}
