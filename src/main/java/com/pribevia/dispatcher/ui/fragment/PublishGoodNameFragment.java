/*
 * Collects the good's name in a text field, mirrors each edit to the host through GoodNameListener
 * and shows how many of 40 characters remain. The host supplies any earlier name when the activity
 * is created and is told to move on through onGoodNameConfirmed from the next-step menu item. Each
 * edit invalidates the options menu, so onPrepareOptionsMenu re-enables or disables that item from
 * the current trimmed text.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;

public class PublishGoodNameFragment extends RealmFragment {

    public static final String TAG = PublishGoodNameFragment.class.getSimpleName();

    @Bind(R.id.edt_good_name)
    EditText mEdtGoodName;
    @Bind(R.id.tv_good_name_limit)
    TextView mTvGoodNameLimit;

    private GoodNameListener listener;

    public PublishGoodNameFragment() {
    }

    /**
     * Counts raw length including spaces, e.g. 12 typed characters show 28.
     */
    private void updateNameCount() {
        mTvGoodNameLimit.setText(
                getString(R.string.fmt_good_name_count, 40 - mEdtGoodName.getText()
                        .length()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores the host's stored name with the cursor at its end before the watcher is
        // attached, so restoring does not echo back through onGoodNameChanged.
        String goodName = listener.getGoodName();
        if (goodName != null) {
            mEdtGoodName.setText(goodName);
            mEdtGoodName.setSelection(mEdtGoodName.getText().length());
        }
        mEdtGoodName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pushes the untrimmed text to the host on every edit, refreshes the counter, then
                // asks the activity to rebuild the menu so the next-step item follows the text.
                listener.onGoodNameChanged(s.toString());
                updateNameCount();
                getActivity().supportInvalidateOptionsMenu();
            }
        });
        // Sets the counter once for the initial text, since the watcher fires only on later edits.
        updateNameCount();

        // Reports 1 to the host through onCountChanged.
        listener.onCountChanged(1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host lacks the callbacks, so later code can use listener
        // until onDetach clears it.
        if (!(context instanceof GoodNameListener)) {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentConfirmGoodNameListener");
        }
        this.listener = (GoodNameListener) context;
    }

    @OnClick(R.id.btn_show_tip)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_tip:
                listener.showTip();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_publish_good_name, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_publish_good_name, container, false);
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
        this.listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean consumed;
        if (R.id.action_next_step == item.getItemId()) {
            // Trimming makes a whitespace-only name count as empty here, matching
            // onPrepareOptionsMenu.
            String name = mEdtGoodName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                // 必须输入名称
                Toast.makeText(getContext(), R.string.toast_please_input_good_name, Toast.LENGTH_SHORT)
                        .show();
            } else {
                listener.onGoodNameConfirmed();
            }
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem nextStep = menu.findItem(R.id.action_next_step);
        String name = mEdtGoodName.getText().toString().trim();
        // E.g. "  " trims to empty and disables the item, while " tea " enables it.
        nextStep.setEnabled(!TextUtils.isEmpty(name));
    }

    public interface GoodNameListener extends OrderCountListener {
        /**
         * 设置商品名称
         */
        void onGoodNameConfirmed();

        void showTip();

        String getGoodName();

        void onGoodNameChanged(String goodName);
    }
}
