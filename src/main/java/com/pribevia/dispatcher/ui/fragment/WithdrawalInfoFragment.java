/*
 * Shows a withdrawal-information screen and hands its "next step" action to the hosting activity.
 * The activity title and the label of the next-step menu item both come from fragment arguments.
 * newInstance stores both titles in the arguments bundle and onCreate reads them back.
 * onActivityCreated then applies the activity title, and onPrepareOptionsMenu relabels the item
 * that onCreateOptionsMenu inflated. onAttach requires the host to implement OnNextStepListener,
 * which onOptionsItemSelected calls when that item is tapped.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;

public class WithdrawalInfoFragment extends RealmFragment {

    private static final String ARG_ACTIVITY_TITLE = "arg_activity_title";
    private static final String ARG_ACTION_TITLE = "arg_action_title";

    private String activityTitle;
    private String actionTitle;

    private OnNextStepListener listener;

    /**
     * Both titles travel in the arguments bundle, so they survive recreation of the fragment. A
     * null or empty value leaves the default activity title or menu label in place.
     */
    public static WithdrawalInfoFragment newInstance(String activityTitle, String actionTitle) {

        Bundle args = new Bundle();
        args.putString(ARG_ACTIVITY_TITLE, activityTitle);
        args.putString(ARG_ACTION_TITLE, actionTitle);
        WithdrawalInfoFragment fragment = new WithdrawalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activityTitle is filled in onCreate, which runs before this callback, so this one check
        // covers both a missing argument and an empty string.
        if (!TextUtils.isEmpty(activityTitle))
            getActivity().setTitle(activityTitle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Failing at attach time guarantees that listener is non-null when onOptionsItemSelected
        // calls it.
        if (context instanceof OnNextStepListener) {
            listener = (OnNextStepListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConfirmWithdrawalInfoListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's menu callbacks are not invoked and the next-step item
        // never appears.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            activityTitle = getArguments().getString(ARG_ACTIVITY_TITLE);
            actionTitle = getArguments().getString(ARG_ACTION_TITLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_common_next_step, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdrawal_info, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_next_step: {
                listener.onNextStep();
                handled = true;
                break;
            }
        }

        // Items other than the next-step action fall through to the superclass, so the activity or
        // other fragments can still handle them.
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (!TextUtils.isEmpty(actionTitle)) {
            // Relabeling happens at prepare time rather than at inflation, so it is applied each
            // time the menu is prepared.
            menu.findItem(R.id.action_next_step).setTitle(actionTitle);
        }
    }


    /**
     * Implemented by the host activity and called once per tap on the next-step menu item.
     */
    public interface OnNextStepListener {
        void onNextStep();
    }
}
