/*
 * Base bottom-sheet dialog that reads a parcelable list of choice items from its arguments and
 * finds an ItemSelectionListener when attached. The listener comes from the parent fragment if
 * there is one, otherwise from the host context. It is cleared on detach, so subclasses can use
 * listener and items only between attach and detach.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 自定义对话框基类
 */
public abstract class BaseActionDialogFragment extends BottomSheetDialogFragment {

    protected ItemSelectionListener listener;

    protected ArrayList<ChoiceItem> items;

    /**
     * 显示对话框
     *
     * @param manager FragmentManager
     */
    public void showDialog(FragmentManager manager) {
        // Every instance is shown under the same fixed tag.
        super.show(manager, "ActionDialogFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        /**
         * 优先使用ParentFragment设置的监听对象
         */
        if (parentFragment != null) {
            // The parent fragment must implement ItemSelectionListener, or this cast throws
            // ClassCastException; the context is not tried as a fallback.
            listener = (ItemSelectionListener) parentFragment;
        } else {
            listener = (ItemSelectionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The items must be passed under the key "ARG_ITEMS".
        if (bundle != null && bundle.containsKey("ARG_ITEMS")) {
            items = bundle.getParcelableArrayList("ARG_ITEMS");
        } else {
            // Missing arguments or a missing "ARG_ITEMS" key fail here in onCreate, before any
            // view is built.
            throw new IllegalArgumentException("The Arguments can not be null!");
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }
}
