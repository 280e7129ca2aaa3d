/*
 * A chat menu made of the input bar plus a container that holds an extend menu. It registers
 * itself as the input bar's listener: send and '@' events pass on to an outer OnChatMenuListener,
 * the add button toggles the extend container, and a tap on the text field closes the container
 * and opens the keyboard. On the toggle and text-field paths, whichever of keyboard or container
 * is shown, the other is hidden.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

import java.util.List;

public class ChatMenuView extends LinearLayout {

    @Bind(R.id.input_menu)
    ChatInputMenuView mInputMenu;
    @Bind(R.id.extend_menu)
    ChatExtendMenuView mExtendMenu;
    @Bind(R.id.extend_menu_container)
    FrameLayout mExtendMenuContainer;

    private OnChatMenuListener mListener;

    public ChatMenuView(Context context) {
        super(context);
        initView(context);
    }

    public ChatMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_menu, this);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because mInputMenu is null until the binder assigns
        // it.
        mInputMenu.setChatInputMenuListener(new ChatInputMenuView.OnInputMenuListener() {
            @Override
            public void onEditTextClicked() {
                mExtendMenuContainer.setVisibility(GONE);
                mInputMenu.showKeyboard();
            }

            @Override
            public void onSend(String content) {
                if (mListener != null) {
                    mListener.onSend(content);
                }
            }

            @Override
            public void onAddClicked() {
                toggleExtendMenu();
            }

            @Override
            public void onAtMention() {
                if(mListener != null) {
                    mListener.onAtMention();
                }
            }
        });
    }

    /**
     * Hides only the container; the keyboard is left as it is.
     */
    public void hideExtendMenu() {
        mExtendMenuContainer.setVisibility(GONE);
    }

    public void setExtendMenuItems(List<ChatExtendMenuView.MenuItem2> items, ChatExtendMenuView.MenuItemClickListener listener) {
        mExtendMenu.setItems(items, listener);
    }

    protected void toggleExtendMenu() {
        if (mExtendMenuContainer.getVisibility() == GONE) {
            // Opening is posted 50 ms later; in that run the keyboard is hidden first, then the
            // container and the extend menu are made visible.
            mExtendMenuContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInputMenu.hideKeyboard();
                    mExtendMenuContainer.setVisibility(VISIBLE);
                    mExtendMenu.setVisibility(VISIBLE);
                }
            }, 50);
        } else {
            // Closing happens at once and hands the space back to the keyboard.
            mExtendMenuContainer.setVisibility(GONE);
            mInputMenu.showKeyboard();
        }
    }

    public ChatExtendMenuView getExtendMenu() {
        return mExtendMenu;
    }

    public ChatInputMenuView getInputMenu() {
        return mInputMenu;
    }

    public void setChatMenuListener(OnChatMenuListener listener) {
        mListener = listener;
    }

    public interface OnChatMenuListener {
        void onSend(String content);
        void onAtMention();
    }
}
