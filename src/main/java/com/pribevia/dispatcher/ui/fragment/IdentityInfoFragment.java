/*
 * Shows the identity-info layout with a next-step toolbar item. Arguments set by newInstance can
 * replace both the activity title and the item label. onCreate reads both strings,
 * onActivityCreated applies the activity title, and onPrepareOptionsMenu applies the item label; a
 * missing or empty value keeps the default. The host must implement OnConfirmIdentityInfoListener,
 * or onAttach throws.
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

/**
 * 确认身份信息
 */
public class IdentityInfoFragment extends RealmFragment {

    private String activityTitle;
    private String actionTitle;

    private IdentityInfoFragment.OnConfirmIdentityInfoListener listener;

    /**
     * The titles travel in the arguments bundle, so they survive when the system recreates the
     * fragment from its arguments.
     */
    public static IdentityInfoFragment newInstance(String activityTitle, String actionTitle) {
        IdentityInfoFragment fragment = new IdentityInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_activity_title", activityTitle);
        bundle.putString("arg_action_title", actionTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!TextUtils.isEmpty(activityTitle)) {
            getActivity().setTitle(activityTitle);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IdentityInfoFragment.OnConfirmIdentityInfoListener) {
            listener = (IdentityInfoFragment.OnConfirmIdentityInfoListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnConfirmIdentityInfoListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting toolbar menu to next step
        setHasOptionsMenu(true);

        // Without arguments, both titles stay null and the defaults are kept.
        if (getArguments() != null) {
            activityTitle = getArguments().getString("arg_activity_title");
            actionTitle = getArguments().getString("arg_action_title");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_common_next_step, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_identity_info, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_next_step == item.getItemId()) {
            // The next-step click is consumed here with no further action in this class, so it
            // does not propagate to the activity.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // An actionTitle of "Submit" relabels the item, while null or "" leaves the label from the
        // menu resource.
        if (!TextUtils.isEmpty(actionTitle)) {
            MenuItem menuItem = menu.findItem(R.id.action_next_step);
            menuItem.setTitle(actionTitle);
        }
    }

    public interface OnConfirmIdentityInfoListener {
    }
}
