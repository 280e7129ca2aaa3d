/*
 * Wraps a non-focusable PopupWindow that shows the phrase of one chat message just above an anchor
 * view. The constructor inflates the layout and fills the text through setMessage. setMessage can
 * be called again to point the same popup at another message. Both the shown text and the listener
 * callback read that current message.
 */
package com.pribevia.dispatcher.ui.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;

/**
 * Shown above the chat menu for a password red packet that can still be claimed: it shows the
 * packet's phrase, and a tap hands the phrase to the listener, which puts it in the input box.
 */
public class RedPacketPwdPopupWindow {

    private final PopupWindow popupWindow;
    private final View anchor;
    private final TextView mTvPassword;
    private EMMessage message;

    public RedPacketPwdPopupWindow(Activity activity, View anchor, EMMessage message,
                                   final PasswordConfirmListener listener) {
        this.anchor = anchor;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_red_packet_pwd, null);
        mTvPassword = (TextView) contentView.findViewById(R.id.tv_red_packet_pwd);
        // Focusable is false, so the popup does not take focus away from the chat input while it
        // is up; the width spans the window and the height follows the content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable, here fully transparent (color 0), lets the outside touches
        // enabled next reach the popup's dismiss handling.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        setMessage(message);
        contentView.findViewById(R.id.btn_use_red_packet_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so the listener already sees the popup
                // closed and may show it again.
                dismissPopup();
                if (listener != null) {
                    listener.onPasswordConfirmed(RedPacketPwdPopupWindow.this.message, getDescription());
                }
            }
        });
    }

    private String getDescription() {
        // With a default given, a missing attribute yields "" instead of null, for both the text
        // view and the listener.
        return message.getStringAttribute("description_text", "");
    }

    public void setMessage(EMMessage message) {
        this.message = message;
        mTvPassword.setText(getDescription());
    }

    public void showPopup() {
        // A popup that is already showing is left where it is, so repeated calls neither stack
        // windows nor move it.
        if (!popupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // The content has not been laid out yet, so it is measured unconstrained to learn its
            // height before it is placed.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // y is the anchor's top in window coordinates minus the popup height, so the popup's
            // bottom meets the anchor's top; e.g. anchor top 1500px and height 120px put the popup
            // at y=1380, x=0.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0,
                    location[1] - popupWindow.getContentView().getMeasuredHeight());
        }
    }

    public boolean isPopupShowing() {
        return popupWindow.isShowing();
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    public interface PasswordConfirmListener {
        void onPasswordConfirmed(EMMessage redPacketMessage, String description);
    }
}
