/*
 * Bottom-sheet dialog with one wheel of 101 fixed entries: "--" at position 0, then "1" to "100".
 * Each wheel selection stores the shown string and its position. Confirm dismisses the sheet and
 * passes both to the listener.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.WheelPicker;
import com.pribevia.dispatcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工编号选择
 */
public class EmployeeNoPickerDialog extends ExpandedBottomSheetDialog implements WheelPicker.OnItemSelectedListener {

    /**
     * A static list, built once and shared by all instances; the entry at position i is i as text
     * for 1 to 100, so position 37 shows "37".
     */
    private static List<String> numbers = new ArrayList<>();

    static {
        for (int i = 0; i < 101; i++) {
            // Position 0 holds the placeholder "--" instead of "0".
            numbers.add(i == 0 ? "--" : String.valueOf(i));
        }
    }

    private View contentView;

    private WheelPicker wheelPicker;

    private String selectedValue;

    private int selectedPosition;

    private OnConfirmListener listener;

    public EmployeeNoPickerDialog(Context context) {
        this(context, 0);
    }

    public EmployeeNoPickerDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        contentView = View.inflate(context, R.layout.view_bottom_sheet_employee_no_picker, null);
        contentView.findViewById(R.id.btn_confirm)
                   .setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           dismiss();
                           if (listener != null) {
                               // If the wheel never reported a selection, selectedValue is still
                               // null and selectedPosition is 0.
                               listener.onConfirm(selectedValue, selectedPosition);
                           }
                       }
                   });
        wheelPicker = (WheelPicker) contentView.findViewById(R.id.wp_employee_no);
        wheelPicker.setData(numbers);
        wheelPicker.setOnItemSelectedListener(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, params);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        selectedPosition = position;
        // The cast holds because the wheel only contains the static number strings.
        selectedValue = (String) data;
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(String number, int position);
    }
}
