/*
 * Shows a bar of menu buttons, one equal-width button per top-level item, and opens a popup list
 * above a button when its item has sub-items. setMenuItems shows the bar at once, rebuilds the
 * buttons 200 ms later, and then posts a MenuLoadedEvent on RxBus. createItemView attaches a click
 * listener chosen by item type. A "view" item hands its url to the registered
 * OnOfficialMenuItemClickListener, and an item with sub-items calls showSubMenu. Every click goes
 * through reportClick, which tracks an event only when officialAccount is set, so
 * setOfficialAccount and setNickName take effect on the next click.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.model.MenuItem2;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.thirdsdk.Tracker;
import com.pribevia.dispatcher.util.DensityUtils;

import java.util.List;
import java.util.Locale;

public class OfficialAccountMenuView extends LinearLayout {

    /**
     * Latest list passed to setMenuItems; the delayed rebuild reads its own captured list, not
     * this field.
     */
    private List<MenuItem2> menuItems;

    /**
     * Popup holding the sub-menu currently shown; dismissSubMenu clears it only when it was
     * showing.
     */
    private PopupWindow menuWindow;

    private OnOfficialMenuItemClickListener itemClickListener;

    private boolean officialAccount;
    private String nickName;

    public OfficialAccountMenuView(Context context) {
        super(context);
        init();
    }

    public OfficialAccountMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Picks the click behaviour from item.type; a null type throws NullPointerException because a
     * switch on a null String does. Returns null for a "click" item without a key, a "view" item
     * without a url, or any other item without sub-items, which leaves the button with no
     * listener.
     */
    private View.OnClickListener createClickListener(final MenuItem2 item) {
        OnClickListener listener = null;
        // Only "click" and "view" are matched by name; every other type falls to default and is
        // treated as a parent of sub-items.
        switch (item.type) {
            case "click":
                if (!TextUtils.isEmpty(item.key)) {
                    listener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportClick(item);
                            dismissSubMenu();
                        }
                    };
                }
                break;
            case "view":
                if (!TextUtils.isEmpty(item.url)) {
                    listener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportClick(item);
                            dismissSubMenu();
                            if (itemClickListener != null) {
                                itemClickListener.openUrl(item.url);
                            }
                        }
                    };
                }
                break;
            default:
                final List<MenuItem2> sub = item.sub;
                if (sub != null && sub.size() > 0) {
                    listener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportClick(item);
                            showSubMenu(v, sub);
                        }
                    };
                }
                break;
        }
        return listener;
    }

    /**
     * Sizes each button from this bar's current height, so buttons built before the bar has been
     * laid out get height 0. Vertical (popup) rows fill the popup width, and horizontal buttons
     * get width 0 with weight 1 so they split the bar evenly, e.g. three items take a third each.
     * The background marks whether the item has sub-items.
     */
    private TextView createItemView(MenuItem2 item, boolean vertical) {

        TextView textView = new TextView(getContext());
        @SuppressWarnings("WeakerAccess")
        LayoutParams params;
        if (vertical) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, getHeight());
        } else {
            params = new LayoutParams(0, getHeight());
            params.weight = 1;
        }
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText(item.name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.BLACK);

        if (item.sub != null && item.sub.size() > 0) {
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_has_sub_menu));
        } else {
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_no_sub_menu));
        }

        textView.setOnClickListener(createClickListener(item));
        textView.setVisibility(VISIBLE);

        return textView;
    }

    /**
     * Builds a vertical list of the sub-items as tall as their rows and as wide as the tapped
     * button, and replaces menuWindow with a new popup.
     */
    private void showSubMenu(View anchorView, List<MenuItem2> subMenuItems) {
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(VERTICAL);
        layout.setShowDividers(SHOW_DIVIDER_MIDDLE);
        layout.setDividerDrawable(getResources().getDrawable(R.drawable.list_divider_holo_light));
        layout.setBackgroundResource(R.drawable.bg_official_accounts_sub_menu);

        for (MenuItem2 item : subMenuItems) {
            layout.addView(createItemView(item, true));
        }

        menuWindow = new PopupWindow(layout, anchorView.getWidth(), LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // On API 19 up to but not including 24 (N), the popup drops from the anchor with a 1,4 px
        // offset. Otherwise it is placed from the bottom-left of the window. x is the anchor's
        // left plus 1, and y is the anchor height plus the y that DensityUtils reports for the
        // navigation bar. So with a 48 px anchor and a 96 px value, it sits 144 px up from the
        // bottom.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            menuWindow.showAsDropDown(anchorView, 1, 4, Gravity.TOP | Gravity.LEFT);
        } else {
            menuWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, anchorView.getLeft() + 1, anchorView.getHeight() + DensityUtils.getNavigationBarSize(getContext()).y);
        }
    }

    private void dismissSubMenu() {
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
            menuWindow = null;
        }
    }

    /**
     * Event name is built from nickName, and the tapped item's name is attached as an attribute;
     * nothing is tracked for non-official accounts.
     */
    private void reportClick(MenuItem2 menuItem) {
        if (officialAccount) {
            String name = menuItem.name;
            Tracker.getInstance().track(new Analytics.AnalyticsEventBuilder(String.format(Locale.CHINA, "点击【%1$s】菜单", nickName))
                    .attribute("菜单名", name)
                    .build());
        }
    }

    private void addItemViews(List<MenuItem2> items) {
        for (MenuItem2 item : items) {
            addView(createItemView(item, false));
        }
    }

    private void postMenuEvent() {
        RxBus.getInstance().post(new MenuLoadedEvent());
    }

    /**
     * 初始化
     */
    public void init() {
        // The bar stays hidden until setMenuItems receives a non-empty list.
        setVisibility(GONE);
        dismissSubMenu();
        // Re-lays out an open sub-menu popup when the system bars change, since its position
        // depends on the navigation bar.
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (menuWindow != null) {
                    menuWindow.update();
                }
            }
        });
    }

    /**
     * 设置菜单item
     */
    public void setMenuItems(final List<MenuItem2> items) {
        // A null or empty list only hides the bar; the previous buttons stay as children until a
        // later non-empty list replaces them.
        menuItems = items;

        if (menuItems != null && menuItems.size() > 0) {
            setVisibility(VISIBLE);
            // The rebuild runs 200 ms later and uses the captured items. If several calls land
            // within that time, each posts its own rebuild and the last one posted wins.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeAllViews();
                    addItemViews(items);
                    postMenuEvent();
                }
            }, 200);
        } else {
            setVisibility(GONE);
        }
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOfficialAccount(boolean officialAccount) {
        this.officialAccount = officialAccount;
    }

    public void setOnOfficialMenuItemClickListener(OnOfficialMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnOfficialMenuItemClickListener {
        void openUrl(String url);
    }

    /**
     * Inner (non-static) marker event, posted once after each delayed rebuild of the buttons.
     */
    @SuppressWarnings("WeakerAccess")
    public class MenuLoadedEvent {
    }
}
