/*
 * A bottom sheet offering to remove a group member or to cancel. Both choices dismiss the sheet,
 * and remove then passes the clicked view to removeListener when one is set.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;

public class RemoveGroupMemberBottomSheetDialog extends ExpandedBottomSheetDialog {
    private View.OnClickListener removeListener;
    @Bind(R.id.tv_group_member_name)
    TextView mTvGroupMemberName;


    @OnClick({R.id.view_cancel, R.id.view_remove_group_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_cancel:
                dismiss();
                break;
            case R.id.view_remove_group_member:
                // The sheet is dismissed before the listener runs, so the listener acts after the
                // sheet has closed.
                dismiss();
                if (removeListener != null) {
                    removeListener.onClick(view);
                }
                break;
        }
    }

    /**
     * Protected, so only subclasses or classes in this package can create it; it passes a null
     * context to the parent.
     */
    protected RemoveGroupMemberBottomSheetDialog() {
        super(null);
    }
}
