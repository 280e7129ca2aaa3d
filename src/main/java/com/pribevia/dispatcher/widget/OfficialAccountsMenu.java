/*
 * Builds a horizontal bar of buttons for an account from a JSON menu description, with pop-up
 * submenus. updateMenu is the entry point: it hides the bar, closes any open popup, renders
 * whatever menu JSON is cached in the database for the account, then requests the menu from the
 * server. On success the response replaces the cached JSON and parseMenu renders the bar again.
 * Each render rebuilds all child views after 200 ms and posts a MenuEvent on the default EventBus.
 * A button's click behaviour depends on its item type, and the popupWindow field holds the one
 * submenu popup that the click handlers open and close.
 */
package com.pribevia.dispatcher.widget;

import android.content.Context;
import android.content.Intent;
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
import com.pribevia.dispatcher.activity.WebViewActivity;
import com.pribevia.dispatcher.analytics.Analytics;
import com.pribevia.dispatcher.analytics.AnalyticsManager;
import com.pribevia.dispatcher.db.MenuJson;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.OfficialAccountMenuRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.OfficialAccountMenuItem;
import com.pribevia.dispatcher.net.pojo.response.OfficialAccountMenuResponse;
import com.pribevia.dispatcher.util.DensityUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficialAccountsMenu extends LinearLayout
{

    /**
     * Submenu popup currently shown, or null; set by showSubMenu and cleared by dismissSubMenu.
     */
    private PopupWindow popupWindow;
    /**
     * Set true by updateMenu for any account id other than 1; reportClick sends analytics only
     * while it is true.
     */
    private boolean trackClicks;
    /**
     * Account name embedded in the analytics event name; assigned only together with trackClicks.
     */
    private String accountName;

    public OfficialAccountsMenu(Context context)
    {
        super(context);
    }

    public OfficialAccountsMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Chooses the handler from the item type: "click" items need a non-empty key, "view" items a
     * non-empty URL, and any other type needs at least one sub item. When the requirement fails
     * the method returns null, so the button gets no click listener; for example, a "view" item
     * with an empty URL is shown but does nothing when tapped.
     */
    private View.OnClickListener buildClickListener(final OfficialAccountMenuItem item)
    {
        switch (item.getType()) {
            case "click":
                if (!TextUtils.isEmpty(item.getKey())) {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The key is not sent anywhere here; the click only reports analytics
                            // and closes any open popup.
                            reportClick(item);
                            dismissSubMenu();
                        }
                    };
                }
                break;
            case "view":
                if (!TextUtils.isEmpty(item.getUrl())) {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportClick(item);
                            // Opens the item's URL in WebViewActivity, passed under the "url"
                            // extra.
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.putExtra("url", item.getUrl());
                            getContext().startActivity(intent);
                            dismissSubMenu();
                        }
                    };
                }
                break;
            default:
                final ArrayList<OfficialAccountMenuItem> children = item.getSubItems();
                if (children != null && children.size() > 0) {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            reportClick(item);
                            showSubMenu(v, children);
                        }
                    };
                }
                break;
        }
        return null;
    }

    /**
     * Creates one button. Sub items fill the popup width, while top-level items get width 0 and
     * weight 1 so the bar is shared equally; with three items, each takes a third. Both use this
     * bar's current height, which is 0 before the first layout pass.
     */
    private TextView createItemView(final OfficialAccountMenuItem item, boolean isSub)
    {
        TextView itemView = new TextView(getContext());
        LinearLayout.LayoutParams lp;
        if (isSub) {
            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getHeight());
        } else
        {
            lp = new LinearLayout.LayoutParams(0, getHeight());
            lp.weight = 1;
        }
        itemView.setLayoutParams(lp);
        itemView.setGravity(Gravity.CENTER);
        itemView.setText(item.getName());
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        itemView.setTextColor(Color.BLACK);
        // A distinct background marks items that open a submenu.
        if (item.getSubItems() != null && item.getSubItems().size() > 0)
        {
            itemView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_receipt_tab_has_sub_white));
        } else
        {
            itemView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_receipt_tab_white));
        }

        itemView.setOnClickListener(buildClickListener(item));
        itemView.setVisibility(VISIBLE);
        return itemView;
    }


    /**
     * Nulls the field after dismissing, so later null checks see no popup; if the popup is already
     * hidden, the field is left unchanged.
     */
    private void dismissSubMenu()
    {
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Builds a vertical list of sub item buttons in a popup as wide as the tapped button; flag
     * value 2 is LinearLayout's SHOW_DIVIDER_MIDDLE, so dividers appear only between items.
     */
    private void showSubMenu(View anchorView, ArrayList<OfficialAccountMenuItem> subItems)
    {
        LinearLayout subMenu = new LinearLayout(getContext());
        subMenu.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subMenu.setOrientation(LinearLayout.VERTICAL);

        subMenu.setShowDividers(2);
        subMenu.setDividerDrawable(getResources().getDrawable(R.drawable.list_divider_holo_light));
        subMenu.setBackgroundResource(R.drawable.bg_official_accounts_sub_menu);
        for (OfficialAccountMenuItem subMenuItem : subItems) {
            subMenu.addView(createItemView(subMenuItem, true));
        }
        popupWindow = new PopupWindow(subMenu, anchorView.getWidth(), LayoutParams.WRAP_CONTENT);
        // Being focusable with a non-null background lets the popup take key events and close on
        // an outside touch.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The showAsDropDown overload with gravity exists only from API 19; older versions place
        // the popup with showAtLocation measured from the screen bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            //android4.4以后才支持
            popupWindow.showAsDropDown(anchorView, 1, 4, Gravity.TOP | Gravity.LEFT);
        } else
        {
            int bootomPosition = DensityUtil.getScreenSize(getContext()).y;
            // The y offset is the anchor height plus the screen height, e.g. 48 + 1920 = 1968
            // pixels from the bottom edge.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, anchorView.getLeft() + 1, anchorView.getHeight() + bootomPosition);
        }

    }

    /**
     * Forwards to fetchRemoteMenu.
     */
    private void requestMenu(final String accountId) {
        // 请求数据拉取账号的配置信息
        fetchRemoteMenu(accountId);
    }

    /**
     * Appends one weighted button per item, in list order.
     */
    private void addMenuItems(ArrayList<OfficialAccountMenuItem> menuItems)
    {
        for (OfficialAccountMenuItem menuItem : menuItems)
        {
            addView(createItemView(menuItem, false));
        }
    }

    /**
     * Tells subscribers that the bar's buttons have just been rebuilt.
     */
    private void postMenuEvent()
    {
        EventBus.getDefault().post(new MenuEvent());
    }

    /**
     * Sends an event whose name contains the account name and whose "menu name" property is the
     * tapped item's name; does nothing when trackClicks is false.
     */
    private void reportClick(OfficialAccountMenuItem item)
    {
        if (this.trackClicks)
        {
            String menuName = item.getName();
            AnalyticsManager.getInstance().track(new Analytics.ZhugeEventBuilder(String.format(Locale.CHINA, "点击【%1$s】菜单", this.accountName)).addProperty("菜单名", menuName).build());
        }
    }

    /**
     * Renders the cached JSON for the account. An empty or missing cache leaves the bar unchanged
     * (hidden right after updateMenu), and a JSON parse error is only printed.
     */
    private void parseMenu(final String accountId) {
        String configJson = getCachedMenu(accountId);
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject jsonObject = new JSONObject(configJson);
                OfficialAccountMenuResponse response = new OfficialAccountMenuResponse();

                response.parse(jsonObject);
                ArrayList<OfficialAccountMenuItem> menuItems = response.getMenuItems();
                renderMenu(menuItems);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Stores the JSON keyed by the numeric account id, replacing any earlier row; parseLong throws
     * NumberFormatException if accountId is not a decimal long.
     */
    private void saveMenuCache(String accountId, String json) {
        MenuJson accountConfigJson = new MenuJson(Long.parseLong(accountId), json);
        com.pribevia.dispatcher.db.DatabaseManager.getInstance().getDaoSession().getMenuJsonDao().insertOrReplace(accountConfigJson);
    }

    /**
     * A non-empty list shows the bar at once but rebuilds its children 200 ms later; an empty list
     * hides it.
     */
    private void renderMenu(final ArrayList<OfficialAccountMenuItem> menuItems) {
        if (menuItems.size() > 0) {
            setVisibility(VISIBLE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing first keeps the two renders in updateMenu (cache, then network)
                    // from stacking duplicate buttons.
                    removeAllViews();
                    addMenuItems(menuItems);
                    postMenuEvent();
                }
            }, 200);

        } else {
            setVisibility(GONE);
        }
    }

    private String getCachedMenu(String accountId) {

        return com.pribevia.dispatcher.db.DatabaseManager.getInstance().getMenuJson(Long.parseLong(accountId));
    }

    /**
     * Only successful responses touch the cache. A null data field stores an empty string, which
     * parseMenu then skips, so later cache reads find nothing to render; a failed request leaves
     * the cache untouched.
     */
    private void fetchRemoteMenu(final String accountId) {
        OfficialAccountMenuRequest request = new OfficialAccountMenuRequest();
        request.setAccountId(accountId);
        ApiClient2.getOfficialAccountMenu(getContext(), request, new ResponseCallback() {

            @Override
            public void onResponse(boolean isSuccess, Context applicationContext, ApiResponse2 response, String message) {
                if (isSuccess) {
                    if (response.getData() != null) {
                        saveMenuCache(accountId, response.getData().toString());
                    } else {
                        saveMenuCache(accountId, "");
                    }
                    parseMenu(accountId);
                }
            }
        });
    }

    /**
     * Called when the shown account changes. The cached menu renders first so the bar can appear
     * without waiting for the network, and the server result renders again when it arrives.
     * accountId must be a decimal integer string, since Integer.valueOf and Long.parseLong both
     * parse it.
     */
    public void updateMenu(String accountId, String accountName)
    {
        setVisibility(GONE);
        dismissSubMenu();
        if (Integer.valueOf(accountId) != 1)
        {
            this.trackClicks = true;
            this.accountName = accountName;
        }
        parseMenu(accountId);
        requestMenu(accountId);

        // Re-positions the open popup when system UI visibility changes, such as the navigation
        // bar showing or hiding.
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (popupWindow != null) {
                    popupWindow.update();
                }
            }
        });
    }

    /**
     * Empty marker event posted after the buttons are rebuilt.
     */
    public class MenuEvent
    {

    }

}
