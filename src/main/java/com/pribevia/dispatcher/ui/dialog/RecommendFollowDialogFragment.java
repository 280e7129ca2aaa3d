/*
 * Shows a full-screen, title-less dialog that lists the recommended FeedUser entries passed in its
 * arguments, lets the user select some, and reports the outcome to a FollowListener set by the
 * caller. Arguments are read in onCreate, views are bound in onCreateView, and the list and
 * adapter are built in onViewCreated, so the adapter exists only once the view has been created.
 * The adapter calls back onSelectionChanged, which updates the confirm button. Confirm, the cancel
 * button and cancelling the dialog each reach a different listener method, and the listener is
 * dropped when the view is destroyed.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.api2.FeedUser;
import com.pribevia.dispatcher.ui.adapter.recyclerview.RecommendFollowAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendFollowDialogFragment extends AppCompatDialogFragment implements RecommendFollowAdapter.RecommendFollowListener {
    private static final String ARG_RECOMMEND_BUSINESSMAN = "ARG_RECOMMEND_BUSINESSMAN";
    @Bind(R.id.rv_recommend_businessman)
    RecyclerView mRvRecommendBusinessman;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;
    private List<FeedUser> businessmen;
    private RecommendFollowAdapter adapter;

    /**
     * Stores the list in the argument bundle rather than a field, so onCreate can read it back
     * when the fragment is recreated; putParcelableArrayList is why the parameter must be an
     * ArrayList.
     */
    public static RecommendFollowDialogFragment newInstance(ArrayList<FeedUser> businessmen) {

        Bundle args = new Bundle();

        args.putParcelableArrayList(ARG_RECOMMEND_BUSINESSMAN, businessmen);

        RecommendFollowDialogFragment fragment = new RecommendFollowDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments set, the list starts empty instead of being read from the bundle.
        businessmen = getArguments() != null ? getArguments().getParcelableArrayList(ARG_RECOMMEND_BUSINESSMAN) : new ArrayList<>();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default dialog with FullScreenDialog, built on this fragment's theme.
        return new FullScreenDialog(getContext(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_follow_dialog, container, false);
        ButterKnife.bind(this, view);
        // Taps outside the dialog are ignored, so onCancel is reached only by the back key or a
        // programmatic cancel.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared together with the bound views, so callbacks stop once the view
        // is gone; a recreated fragment needs setListener called again.
        listener = null;
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (listener != null) {
                    listener.onConfirm(adapter.getSelectedItems());
                }
                break;
            case R.id.btn_cancel:
               if (listener != null){
                   listener.onCancelClicked();
               }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvRecommendBusinessman.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new RecommendFollowAdapter(getContext(), businessmen, this);
        // Tells RecyclerView that item changes will not change its own size, so it can skip
        // relayout of itself.
        mRvRecommendBusinessman.setHasFixedSize(true);
        mRvRecommendBusinessman.setAdapter(adapter);

    }

    @Override
    public void onSelectionChanged() {
        int selectedSize = adapter.getSelectedItems().size();
        mBtnConfirm.setEnabled(selectedSize > 0);
        if (selectedSize > 0) {
            mBtnConfirm.setText(R.string.label_have_choose);
        } else {
            mBtnConfirm.setText(R.string.label_plz_select_following_businessman);
        }
    }


    /**
     * May stay null; every callback site checks it before calling.
     */
    private FollowListener listener;

    public void setListener(FollowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancelled();
        }
    }

    public interface FollowListener {
        void onConfirm(List<FeedUser> selectedItems);

        void onCancelled();

        void onCancelClicked();
    }

    /**
     * supportRequestWindowFeature must run before any content is set, which is why it sits in the
     * constructor; onCreate then stretches the window to fill the screen.
     */
    private class FullScreenDialog extends AppCompatDialog {
        public FullScreenDialog(Context context, int theme) {
            super(context, theme);
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            if (window != null) {
                // On API 21 and later, drops the translucent status flag and lets the window draw
                // the system bar backgrounds itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }
}
