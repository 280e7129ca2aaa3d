package com.pribevia.dispatcher.ui.dialog;

/**
 * Implementations get only the int, not the ChoiceItem, so label and extra are not passed.
 */
public interface ItemSelectionListener {
    /**
     * 当用户选择了某一项时调用
     * @param selectedItem 选择的项的类型值
     */
    void onItemSelected(int selectedItem);
}
