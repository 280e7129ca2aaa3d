/*
 * Generic bottom-sheet dialog that shows a title and one wheel of items of type T. The title and
 * the confirm listener are given to the constructor. setItems fills the wheel and preselects the
 * first item, later wheel scrolls update the selection, and confirm dismisses the sheet and passes
 * the selected item and its position to the listener.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.pribevia.dispatcher.R;

import java.util.List;

/**
 * 单值选择
 */

public class SingleValuePickerDialog<T> extends ExpandedBottomSheetDialog implements WheelPicker.OnItemSelectedListener {

    private View contentView;
    private WheelPicker wheelPicker;

    private String title;
    private T selectedItem;
    private int selectedPosition;

    private OnValueConfirmListener<T> listener;

    public SingleValuePickerDialog(Context context, int theme, String title, OnValueConfirmListener<T> listener) {
        super(context, theme);
        this.title = title;
        this.listener = listener;
        // title must be assigned before initView, which copies it into the title view.
        initView(context);
    }

    public SingleValuePickerDialog(Context context, String title, OnValueConfirmListener<T> listener) {
        this(context, 0, title, listener);
    }

    private void initView(Context context) {
        contentView = View.inflate(context, R.layout.view_bottom_sheet_picker, null);
        contentView.findViewById(R.id.btn_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            // Before setItems or any wheel event, this passes null and position 0.
                            listener.onConfirm(selectedItem, selectedPosition);
                        }
                    }
                });
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        wheelPicker = (WheelPicker) contentView.findViewById(R.id.wheel_picker);
        wheelPicker.setOnItemSelectedListener(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, params);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // An unchecked cast; it holds as long as the wheel only contains items from setItems.
        selectedItem = (T) data;
        selectedPosition = position;
    }

    /**
     * items must contain at least one element, because the first one is read directly as the
     * initial selection. Calling this again resets the selection to position 0.
     */
    public void setItems(List<T> items) {
        wheelPicker.setSelectedItemPosition(0);
        wheelPicker.setData(items);
        selectedPosition = 0;
        selectedItem = items.get(0);
    }

    public interface OnValueConfirmListener<T> {
        void onConfirm(T t, int position);
    }
}
