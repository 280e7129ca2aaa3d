/*
 * Lets the user choose up to five tags for one order and saves them to the server. Custom tags are
 * fetched first, then default tags, and each set is shown in its own flow layout. A third layout
 * shows the chosen tags, followed by an input box for typing new ones, and every change to the
 * selection goes through shared name lists that the three adapters read. The next button first
 * sends any chosen names that are not custom tags in an add request, then binds the resulting ids
 * to the order. It then refreshes the customer's tags and opens the order detail screen. A long
 * press on a custom tag offers to delete it on the server through a popup.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.a.g;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.a.a.p;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.Analytics;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.Customer;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.AddTagRequest;
import com.pribevia.dispatcher.net.pojo.request.BindTagRequest;
import com.pribevia.dispatcher.net.pojo.request.DeleteTagRequest;
import com.pribevia.dispatcher.net.pojo.request.GetCustomTagRequest;
import com.pribevia.dispatcher.net.pojo.request.GetDefaultTagRequest;
import com.pribevia.dispatcher.net.pojo.request.OrderDetailRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.BindTagResponse;
import com.pribevia.dispatcher.net.pojo.response.Order;
import com.pribevia.dispatcher.net.pojo.response.OrderTag;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.widget.BaseTagAdapter;
import com.pribevia.dispatcher.widget.FlowLayout;
import com.pribevia.dispatcher.widget.MyTagFlowLayout;
import com.pribevia.dispatcher.wxapi.OrderDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements OnClickListener only for the two buttons of the delete popup. Every other listener in
 * this class is an anonymous class.
 */
public class CommodityTagSelectActivity extends BaseActivity2 implements OnClickListener {

    /**
     * Intent extra keys. ORDER_ID must hold a decimal string, because handleIntent parses it with
     * Integer.valueOf. CUSTOMER_UID holds a long, where -1 (also the default when the extra is
     * absent) means the customer is not known yet.
     */
    public static final String ORDER_ID = "orderId";
    public static final String CUSTOMER_UID = "customer_uid";

    /** 所有的选中标记SELECT_TAG_STRING_LIST */
    public static final String SELECT_TAG_STRING_LIST = "select_tag_string_list";
    /** 新增的标签SELECT_NEW_TAG_STRING_LIST */
    public static final String SELECT_NEW_TAG_STRING_LIST = "select_new_tag_string_list";
    /** 非新增的标签SELECT_NOT_NEW_TAG */
    public static final String SELECT_NOT_NEW_TAG = "select_not_new_tag";

    public static final String SELECT_SHOW_TAG_STRING_LIST = "select_show_tag_string_list";

    /**
     * Order the chosen tags are bound to; it is also passed as a string to the order detail
     * request and to the detail screen.
     */
    private int mOrderId;
    /**
     * Stays -1 until known; updateTagByOrderDetail fills it from the order's customer when the
     * intent did not supply it.
     */
    private long customerUid;

    // 输入框
    private EditText edtAddTag;
    // 是否含有已经显示的对话框
    private boolean isAddDialogShown;
    /**
     * Root layout: touching it commits typed text, and the delete popup is shown anchored to it.
     */
    private LinearLayout mLayoutBackground;
    /**
     * First-use guide overlay, shown by showGuideFloatView only until the user touches it once.
     */
    private RelativeLayout mGuideFloatLayout;

    // 展示自定义标签的
    private MyTagFlowLayout mTagCustomLayout;
    // 展示默认标签的
    private MyTagFlowLayout mTagDefaultLayout;
    // 展示已选标签的
    private MyTagFlowLayout mTagSeletedLayout;
    /**
     * Headings that are hidden or shown together with their layouts, depending on whether the
     * matching name list is empty.
     */
    private TextView mCustomLabel;
    private TextView mDefaultLabel;

    /**
     * Handles returned by ApiClient2 for each request in flight. Each handle is set to null in its
     * own callback and in its cancel method, so a non-null value means that request has not
     * answered yet.
     */
    private p mAddTagHandler;
    private p mBindTagRequest;
    private p mDeleteTagRequest;
    private p mGetCustomTagHandler;
    private p mGetDafualtTagHandler;
    private p mGetOrderDetailRequest;

    /**
     * Chosen-tag view that currently carries the delete icon. A second tap, or Delete on an empty
     * input, aimed at this same view removes the tag.
     */
    private com.zhy.view.flowlayout.c_2 mDeletingTagView;

    /**
     * The custom and default adapters list names only; the selected adapter also adds a trailing
     * input box.
     */
    private BaseTagAdapter<String> mCustomTagAdapter;
    private BaseTagAdapter<String> mDefaultTagAdapter;
    private BaseTagAdapter<String> mSelectTagAdapter;

    private LayoutInflater mLayoutInflater;
    private InputMethodManager mInputMethodManager;
    /**
     * Created on the first long press and reused for every later one.
     */
    private PopupWindow mDeletePopupWindow;
    /**
     * Last loading dialog shown. Each request that shows a dialog overwrites this field, and
     * cancelLoadingDialog acts on whichever dialog is current.
     */
    private LoadingDialog loadingDialog;

    /**
     * Inflated once in setupView; the same view becomes the content of the popup.
     */
    private View mPopWindowContentView;
    /**
     * Text size in pixels, applied with COMPLEX_UNIT_PX so it is not scaled a second time.
     */
    private int mTagTextSize;

    /**
     * Default tags as received. This list is not index-aligned with mTagDefaultStringList, which
     * initDefaultTags filters.
     */
    private List<OrderTag> mTagDefaultEntityList = new ArrayList<>();

    /**
     * Custom tags as received. Index i here must match index i in mTagCustomStringList, because
     * ids are looked up through the name's index and deletions remove the same index from both
     * lists.
     */
    private List<OrderTag> mTagCustomEntityList = new ArrayList<>();

    /**
     * Names of the chosen tags in display order. The selected adapter holds this same list object,
     * so the list is changed in place and never replaced.
     */
    ArrayList<String> mTagSelectStringList = new ArrayList<>();
    /**
     * Names shown in the custom and default layouts; these back their adapters.
     */
    ArrayList<String> mTagCustomStringList = new ArrayList<>();
    ArrayList<String> mTagDefaultStringList = new ArrayList<>();

    /**
     * Chosen names that are not custom tags (typed or default); requestAddTag must create these
     * before binding. Example: choosing custom A (id 7) and typing B gives this list [B] and the
     * map below {A: 7}.
     */
    ArrayList<String> mTagNewAddStringList = new ArrayList<>();
    /**
     * Chosen custom tag names mapped to their id strings; these ids can be bound directly without
     * an add request.
     */
    HashMap<String, String> mSelectNotNewTagMap = new HashMap<>();

    /**
     * Tags returned by the add request, with the added and existing tags in one list.
     */
    ArrayList<OrderTag> bindTagEntityList = new ArrayList<>();

    /**
     * Custom-list position saved on a long press; the popup's delete button reads it later.
     */
    private int mCustomDeletePos;
    private boolean mAddTag = true;
    /**
     * Set in setupView; sendTagToReceiveMessage hands its intent to it.
     */
    private g lbm;

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the three selection structures are saved. The fetched tag lists are not, because
        // onCreate always fetches them again.
        outState.putStringArrayList(SELECT_TAG_STRING_LIST, mTagSelectStringList);
        outState.putStringArrayList(SELECT_NEW_TAG_STRING_LIST, mTagNewAddStringList);
        // HashMap is Serializable, so the id map is stored whole.
        outState.putSerializable(SELECT_NOT_NEW_TAG, mSelectNotNewTagMap);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The list is cleared and refilled in place because the selected adapter keeps a reference
        // to it. The other two structures are simply replaced, since no adapter reads them.
        mTagSelectStringList.clear();
        mTagSelectStringList.addAll(savedInstanceState.getStringArrayList(SELECT_TAG_STRING_LIST));
        updateSelectedAdapter();
        mTagNewAddStringList = savedInstanceState.getStringArrayList(SELECT_NEW_TAG_STRING_LIST);
        mSelectNotNewTagMap = (HashMap<String, String>) savedInstanceState.getSerializable(SELECT_NOT_NEW_TAG);
    }

    @Override
    protected void onBackButtonClicked() {
        // Hides the soft keyboard before leaving, so it does not stay open over the previous
        // screen.
        mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.onBackButtonClicked();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_commodity_tag_select;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setupView so mOrderId and customerUid are set before any callback started by
        // setupView can read them.
        handleIntent();
        setupView();
    }

    @Override
    protected void onDestroy() {
        // Every request handle except the delete one goes through its cancel method before the
        // activity is torn down.
        cancelGetDefaultRequest();
        cancelGetCustomRequest();
        cancelAddTagRequest();
        cancelBindTagRequest();
        cancelGetOrderDetailRequest();
        super.onDestroy();
    }

    /**
     * Same pattern for each request: act only if a handle is held, then clear it, so a second call
     * does nothing.
     */
    private void cancelGetDefaultRequest() {
        if (mGetDafualtTagHandler != null) {
            mGetDafualtTagHandler.a(true);
            mGetDafualtTagHandler = null;
        }
    }

    private void cancelGetCustomRequest() {
        if (mGetCustomTagHandler != null) {
            mGetCustomTagHandler.a(true);
            mGetCustomTagHandler = null;
        }
    }

    private void cancelAddTagRequest() {
        if (mAddTagHandler != null) {
            mAddTagHandler.a(true);
            mAddTagHandler = null;
        }
    }

    private void cancelBindTagRequest() {
        if (mBindTagRequest != null) {
            mBindTagRequest.a(true);
            mBindTagRequest = null;
        }
    }

    private void cancelDeleteTagRequest() {
        if (mDeleteTagRequest != null) {
            mDeleteTagRequest.a(true);
            mDeleteTagRequest = null;
        }
    }

    private void cancelGetOrderDetailRequest() {
        if (mGetOrderDetailRequest != null) {
            mGetOrderDetailRequest.a(true);
            mGetOrderDetailRequest = null;
        }
    }

    private void handleIntent() {
        final Intent intent = getIntent();
        final String orderId = intent.getStringExtra(ORDER_ID);
        // Throws NumberFormatException if the extra is missing or is not a decimal integer.
        mOrderId = Integer.valueOf(orderId);
        customerUid = intent.getLongExtra(CUSTOMER_UID, -1L);
    }

    private void setupView() {
        lbm = g.a(this);
        mLayoutInflater = LayoutInflater.from(getActivityContext());
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mLayoutBackground = (LinearLayout) findViewById(R.id.layout_commodity_tag_select);
        mGuideFloatLayout = (RelativeLayout) findViewById(R.id.view_guide_float);
        mTagSeletedLayout = (MyTagFlowLayout) findViewById(R.id.layout_tag_seleleted);
        mTagCustomLayout = (MyTagFlowLayout) findViewById(R.id.layout_tag_custom);
        mTagDefaultLayout = (MyTagFlowLayout) findViewById(R.id.layout_tag_default);
        mCustomLabel = (TextView) findViewById(R.id.txt_custom_tag);
        mDefaultLabel = (TextView) findViewById(R.id.txt_default_tag);
        // Read once here; the checked-tag views and the input box use it with COMPLEX_UNIT_PX.
        mTagTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_body2);

        // 空白区域点击添加标签
        mLayoutBackground.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                addTag();
                return false;
            }
        });

        mCustomBtn.setText(R.string.btn_next);
        mCustomBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Commits any text still in the input first, so a tag typed without pressing Enter
                // is still saved.
                addTag();
                // If any chosen name still needs creating, the add request runs and later binds
                // both kinds of tag. Otherwise only the ids of chosen custom tags are bound; for
                // example, map {A: 7, C: 9} binds 7 and 9 in HashMap iteration order.
                if (mTagNewAddStringList.size() > 0) {
                    requestAddTag();
                } else {
                    final ArrayList<String> tagIdList = new ArrayList<>();
                    for (final String tagId : mSelectNotNewTagMap.values()) {
                        tagIdList.add(tagId);
                    }
                    requestBindTagToBill(tagIdList);
                }
            }
        });
        // Order matters: the popup view must exist before a long press can show it, and
        // fetchCustomTag starts the fetch chain that ends with the default tags.
        showGuideFloatView();
        initPopWindowView();
        fetchCustomTag();
        initSelectedTags();
    }

    /**
     * Binds the given ids to the order. On success, the analytics event records how many ids were
     * bound and the flow moves on to updateTagsForCustomer. On failure, the dialog is closed and
     * the user stays on this screen to retry.
     */
    private void requestBindTagToBill(final ArrayList<String> tagIdList) {
        final BindTagRequest bindTagRequest = new BindTagRequest();
        bindTagRequest.setOrderId(mOrderId);
        bindTagRequest.setTagIds(tagIdList);

        mBindTagRequest = ApiClient2.request(getActivityContext(), bindTagRequest, new ResponseCallback() {
            @Override
            public void onResponse(final boolean success, final Context context, final ApiResponse2 apiResponse,
                    final String errMsg) {
                // Cleared before cancelLoadingDialog runs, so the dialog's cancel listener, which
                // calls cancelBindTagRequest, finds nothing left to cancel.
                mBindTagRequest = null;
                if (success) {
                    zhugeTrack(new Analytics.ZhugeEventBuilder("完成添加商品标签").put("标签个数", tagIdList.size()).build());
                    updateTagsForCustomer();
                } else {
                    cancelLoadingDialog();
                    toast("绑定订单标签失败，请重试");
                }
            }
        });
    }

    /**
     * Merges the ids of tags the add request returned with the ids of the chosen custom tags.
     * Example: added [id 12], existing [id 3] and map {A: 7} give [12, 3, 7].
     */
    private ArrayList<String> getBindTagIdList(final ArrayList<OrderTag> bindTagEntityList) {
        final ArrayList<String> tagIdList = new ArrayList<String>();
        for (final OrderTag orderTag : bindTagEntityList) {
            tagIdList.add(String.valueOf(orderTag.getId()));
        }
        tagIdList.addAll(mSelectNotNewTagMap.values());
        return tagIdList;
    }

    /**
     * Sends every chosen non-custom name; the answer splits them into added and existing tags, and
     * both kinds are bound. The loading dialog stays up across both the add and the bind, and
     * cancelling it cancels whichever of the two requests is still outstanding.
     */
    private void requestAddTag() {
        final AddTagRequest addTagRequest = new AddTagRequest();
        addTagRequest.setTagNames(mTagNewAddStringList);
        loadingDialog = showLoadingDialog("绑定标签中...", true);
        loadingDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                cancelAddTagRequest();
                cancelBindTagRequest();
            }
        });
        mAddTagHandler = ApiClient2.request(getActivityContext(), addTagRequest, new ResponseCallback() {
            @Override
            public void onResponse(final boolean success, final Context context, final ApiResponse2 apiResponse,
                    final String errMsg) {
                mAddTagHandler = null;
                if (success) {
                    final BindTagResponse bindTagResponse = apiResponse.getData(BindTagResponse.class);
                    // The response's added list is reused as is, and the existing tags are
                    // appended to it.
                    bindTagEntityList = bindTagResponse.getAddedTags();
                    bindTagEntityList.addAll(bindTagResponse.getExistingTags());
                    final ArrayList<String> tagIdList = getBindTagIdList(bindTagEntityList);
                    requestBindTagToBill(tagIdList);
                } else {
                    toast("绑定订单标签失败，请重试");
                    cancelLoadingDialog();
                }
            }
        });
    }

    /**
     * Deletes one custom tag on the server, then removes its name from each local structure it can
     * appear in and redraws. tagId must be a decimal string, or Integer.valueOf throws. The
     * loading dialog is closed on both outcomes, and a failure leaves local state unchanged
     * without a message.
     */
    private void requestDeleteTag(String tagId, final String tagName) {
        final int deleteTagId = Integer.valueOf(tagId);
        final DeleteTagRequest deleteTagRequest = new DeleteTagRequest();
        deleteTagRequest.setTagId(deleteTagId);
        loadingDialog = showLoadingDialog("正在删除...", true);
        loadingDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelDeleteTagRequest();
            }
        });
        mDeleteTagRequest = ApiClient2.request(getActivityContext(), deleteTagRequest, new ResponseCallback() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 apiResponse, String errMsg) {
                mDeleteTagRequest = null;
                if (success) {
                    if (mSelectNotNewTagMap.containsKey(tagName)) {
                        mSelectNotNewTagMap.remove(tagName);
                    }
                    // Both custom lists drop the same index so they stay aligned.
                    final int customIndex = mTagCustomStringList.indexOf(tagName);
                    if (customIndex > -1) {
                        mTagCustomStringList.remove(customIndex);
                        mTagCustomEntityList.remove(customIndex);
                    }
                    // A chosen copy of the deleted name is removed too, and the chosen layout is
                    // redrawn.
                    if (mTagSelectStringList.indexOf(tagName) > -1) {
                        mTagSelectStringList.remove(tagName);
                        updateSelectedAdapter();
                    }
                    // Runs last, so the custom layout shows the removed name gone and re-applies
                    // checked marks for the tags still chosen.
                    updateCustomTags();
                }
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Acts only when a current dialog exists and reports that it is showing.
     */
    private void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * First step of loading: shows the loading dialog, fetches the custom tags, and from its
     * callback always starts fetchDefaultTag, whose callback closes the dialog. New entities are
     * appended to mTagCustomEntityList, and the name list is rebuilt from all of them. On failure,
     * a dialog offers to reload (running this method again) or to leave the screen.
     */
    private void fetchCustomTag() {
        final GetCustomTagRequest getCustomTagRequest = new GetCustomTagRequest();
        loadingDialog = showLoadingDialog("正在获取标签...", true);
        mGetCustomTagHandler = ApiClient2.request(getActivityContext(), getCustomTagRequest, new ResponseCallback() {
            @Override
            public void onResponse(final boolean success, final Context context, final ApiResponse2 apiResponse,
                    final String errMsg) {
                mGetCustomTagHandler = null;
                // Called before the result is checked, so the default tags are requested after
                // both success and failure of the custom request.
                fetchDefaultTag();
                if (success) {
                    final List<OrderTag> tagCustomEntityList = apiResponse.getDataList(OrderTag.class);
                    if (tagCustomEntityList != null && tagCustomEntityList.size() > 0) {
                        mTagCustomEntityList.addAll(tagCustomEntityList);
                    }
                    initStringListByEntity(mTagCustomEntityList, mTagCustomStringList);
                    initCustomTags();
                } else {
                    cancelLoadingDialog();
                    new AlertDialogBuilder.Builder(getActivityContext())
                            .setMessage("获取自定义标签失败，请重试")
                            .setPositiveButton("重新加载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    fetchCustomTag();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                }
                // Hides the custom heading and layout when no custom names exist, whatever the
                // outcome.
                updateCustomTagVisibility();
            }
        });
    }

    /**
     * Fetches the default tags, appends them and builds the default layout. On failure, a dialog
     * offers to reload this request alone or to leave the screen.
     */
    private void fetchDefaultTag() {
        final GetDefaultTagRequest getDefaultTagRequest = new GetDefaultTagRequest();
        mGetDafualtTagHandler = ApiClient2.request(getActivityContext(), getDefaultTagRequest, new ResponseCallback() {
            @Override
            public void onResponse(final boolean success, final Context context, final ApiResponse2 apiResponse,
                    final String errMsg) {
                mGetDafualtTagHandler = null;
                if (success) {
                    final List<OrderTag> tagDefaultList = apiResponse.getDataList(OrderTag.class);
                    if (tagDefaultList != null) {
                        mTagDefaultEntityList.addAll(tagDefaultList);
                    }
                    initStringListByEntity(mTagDefaultEntityList, mTagDefaultStringList);
                    initDefaultTags();
                } else {
                    new AlertDialogBuilder.Builder(getActivityContext())
                            .setMessage("获取默认标签失败，请重试")
                            .setPositiveButton("重新加载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    fetchDefaultTag();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                }
                // Closes the dialog opened by fetchCustomTag, whatever the outcome.
                cancelLoadingDialog();
                updateDefaultTagVisibility();
            }
        });
    }

    /**
     * Removes default names that are also custom names, so each name appears in only one layout
     * and, when chosen, is treated as a custom tag with a known id. Example: custom [A, B] and
     * default [B, C] leave default [C].
     */
    private void initDefaultTags() {
        for (final Iterator<String> it = mTagDefaultStringList.iterator(); it.hasNext();) {
            final String value = it.next();
            if (mTagCustomStringList.contains(value)) {
                it.remove();
            }
        }
        mDefaultTagAdapter = new CommodityTagAdapter(mTagDefaultStringList, false);
        mTagDefaultLayout.setAdapter(mDefaultTagAdapter);

        mTagDefaultLayout.setOnTagClickListener(new MyTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(final View view, final int position, final FlowLayout parent) {
                final String tagName = mTagDefaultStringList.get(position);
                // When the clicked name equals the typed text, addTag is skipped; otherwise addTag
                // would add the name and updateSelectedTags would then remove it again. Any other
                // typed text is committed first.
                if (!tagName.equals(edtAddTag.getText().toString())) {
                    addTag();
                }
                // The layout child at this position is passed on when it is a
                // com.zhy.view.flowlayout.c_2; otherwise null is passed, and updateSelectedTags
                // accepts that.
                final com.zhy.view.flowlayout.c_2 tagView = mTagDefaultLayout.getChildAt(position) instanceof com.zhy.view.flowlayout.c_2 ? (com.zhy.view.flowlayout.c_2) mTagDefaultLayout
                        .getChildAt(position) : null;
                updateSelectedTags(tagName, tagView);
                return true;
            }
        });

    }

    /**
     * Builds the custom layout from the current custom names. A tap selects or unselects a name,
     * and a long press offers deletion.
     */
    private void initCustomTags() {
        mCustomTagAdapter = new CommodityTagAdapter(mTagCustomStringList, false);
        mTagCustomLayout.setAdapter(mCustomTagAdapter);
        mTagCustomLayout.setOnTagClickListener(new MyTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(final View view, final int position, final FlowLayout parent) {
                final String tagName = mTagCustomStringList.get(position);
                if (!tagName.equals(edtAddTag.getText().toString())) {
                    addTag();
                }
                final com.zhy.view.flowlayout.c_2 tagView = mTagCustomLayout.getChildAt(position) instanceof com.zhy.view.flowlayout.c_2 ? (com.zhy.view.flowlayout.c_2) mTagCustomLayout
                        .getChildAt(position) : null;
                updateSelectedTags(tagName, tagView);
                return false;
            }
        });
        // The long-pressed position is kept for the popup's delete button, which later resolves it
        // to a name and id.
        mTagCustomLayout.setOnLongTagClickListener(new MyTagFlowLayout.OnLongTagClickListener() {
            @Override
            public boolean onLongTagClick(final View view, final int position, final FlowLayout parent) {
                showDeletePopWindow(position);
                return true;
            }
        });
    }

    /**
     * Rebuilds the name list from scratch, so index i of the names always matches index i of the
     * entities.
     */
    private void initStringListByEntity(List<OrderTag> tagCustomEntityList, List<String> tagStringList) {
        tagStringList.clear();
        for (final OrderTag orderTag : tagCustomEntityList) {
            tagStringList.add(orderTag.getName());
        }
    }

    /**
     * Wires the popup's two buttons to this activity's onClick.
     */
    private void initPopWindowView() {
        mPopWindowContentView = mLayoutInflater.inflate(R.layout.pop_window_delete_tag, null);
        final Button btnDelete = (Button) mPopWindowContentView.findViewById(R.id.btn_delete_tag);
        final Button btnCancel = (Button) mPopWindowContentView.findViewById(R.id.btn_delete_cancel);
        btnDelete.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // The popup fills the screen, so a tap on its content outside the buttons closes it.
        mPopWindowContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismissPopupWindow();
            }
        });
    }

    /**
     * Saves the position for the delete button, hides the keyboard and shows the popup at the
     * bottom of the screen.
     */
    private void showDeletePopWindow(final int position) {
        mCustomDeletePos = position;
        mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        if (mDeletePopupWindow == null) {
            mDeletePopupWindow = new PopupWindow(getActivityContext());
            mDeletePopupWindow.setContentView(mPopWindowContentView);
            mDeletePopupWindow.setWidth(LayoutParams.MATCH_PARENT);
            mDeletePopupWindow.setHeight(LayoutParams.MATCH_PARENT);
            // A background drawable is set so that touches outside the popup can close it.
            mDeletePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // 设置点击窗口外边窗口消失
            mDeletePopupWindow.setFocusable(true);
            mDeletePopupWindow.setOutsideTouchable(true);
            mDeletePopupWindow.setAnimationStyle(R.style.AnimBottom);
        }
        mDeletePopupWindow.showAtLocation(mLayoutBackground, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Tapping a chosen tag works in two steps: the first tap marks the tag with a delete icon, and
     * a tap on the same marked view removes it.
     */
    private void initSelectedTags() {
        mSelectTagAdapter = new CommodityTagAdapter(mTagSelectStringList, true);
        mTagSeletedLayout.setAdapter(mSelectTagAdapter);
        mTagSeletedLayout.setOnTagClickListener(new MyTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(final View view, final int position, final FlowLayout parent) {
                if (mTagSeletedLayout.getChildAt(position) instanceof com.zhy.view.flowlayout.c_2) {
                    final com.zhy.view.flowlayout.c_2 tagView = (com.zhy.view.flowlayout.c_2) mTagSeletedLayout.getChildAt(position);
                    mAddTag = false;
                    if (tagView == mDeletingTagView) {
                        removeSelectedTag(position);
                    } else {
                        makeTagForDelete(position);
                    }
                    edtAddTag.requestFocus();
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_delete_tag:
                // Deletes the custom tag at the position saved by the last long press.
                deleteCustomTag(mCustomDeletePos);
                dismissPopupWindow();
                break;
            case R.id.btn_delete_cancel:
                dismissPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Checks whether the popup is showing before dismissing, so a repeated call does nothing.
     */
    private void dismissPopupWindow() {
        if (mDeletePopupWindow.isShowing()) {
            mDeletePopupWindow.dismiss();
        }
    }

    /**
     * Finds the id by matching names in the entity list and takes the first match; if no entity
     * matches, no request is sent.
     */
    private void deleteCustomTag(final int position) {
        final String tagId;
        final String tagName = mTagCustomStringList.get(position);
        String tagIdTemp = null;
        for (final OrderTag tagEntity : mTagCustomEntityList) {
            if (tagEntity != null && tagEntity.getName().equals(tagName)) {
                tagIdTemp = tagEntity.getId();
                break;
            }
        }
        tagId = tagIdTemp;
        if (tagId != null) {
            requestDeleteTag(tagId, tagName);
        }
    }

    /**
     * updateSelectedAdapter is called before the icon is set, and the child at the position is
     * then read fresh from the layout and remembered as the marked view.
     */
    private void makeTagForDelete(final int position) {
        updateSelectedAdapter();
        final Drawable img = getResources().getDrawable(R.drawable.delete_selected_tag);
        // setCompoundDrawables draws using the bounds already on the drawable, so they are set to
        // its intrinsic size first.
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        final com.zhy.view.flowlayout.c_2 tagView = (com.zhy.view.flowlayout.c_2) mTagSeletedLayout.getChildAt(position);
        final TextView textView = (TextView) tagView.getChildAt(0);
        textView.setCompoundDrawables(null, null, img, null);
        mDeletingTagView = tagView;
    }

    /**
     * Drops the name from the chosen list and from whichever of the new-name list or the id map
     * holds it. It then redraws all three layouts so the marks in the source layouts match.
     */
    private void removeSelectedTag(final int position) {
        final String tagName = mTagSelectStringList.get(position);
        mTagSelectStringList.remove(position);
        if (mTagNewAddStringList.contains(tagName)) {
            mTagNewAddStringList.remove(tagName);
        }
        if (mSelectNotNewTagMap.containsKey(tagName)) {
            mSelectNotNewTagMap.remove(tagName);
        }
        updateSelectedAdapter();
        updateCustomTags();
        updateDefaultTags();
        edtAddTag.requestFocus();
    }

    /**
     * Builds the views for one layout. Without input, each name gets an inflated normal view; with
     * input, each name gets a checked-style view and one input box follows them.
     */
    class CommodityTagAdapter extends BaseTagAdapter {
        private List<String> tags;
        private boolean withInput;

        private int tagHeight;
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;

        public CommodityTagAdapter(final List<String> tags, final boolean withInput) {
            super(tags);
            this.tags = tags;
            this.withInput = withInput;
            tagHeight = getResources().getDimensionPixelOffset(R.dimen.dimen_30);
            marginLeft = getResources().getDimensionPixelOffset(R.dimen.dimen_8);
            marginTop = getResources().getDimensionPixelOffset(R.dimen.dimen_4);
            marginRight = getResources().getDimensionPixelOffset(R.dimen.dimen_8);
            marginBottom = getResources().getDimensionPixelOffset(R.dimen.dimen_4);
        }

        @Override
        public int getCount() {
            // With input, one extra slot follows the tags. For example, 3 tags give a count of 4:
            // positions 0 to 2 are tags and position 3 is the input box.
            return withInput ? tags.size() + 1 : tags.size();
        }

        @Override
        public Object getItem(final int position) {
            // For the input slot this returns the hint text, which getView passes on and
            // createView ignores in that slot.
            return getTextAt(position);
        }

        @Override
        public View getView(final FlowLayout parent, final int position, final Object o) {
            return createView(parent, position, (String) o);
        }

        public View createView(final FlowLayout parent, final int position, String tag) {
            if (withInput) {
                if (position == getCount() - 1) {
                    return createInputView("输入标签");
                } else {
                    return createCheckedTagView(tag);
                }
            } else {
                return createNormalTagView(tag);
            }
        }

        public String getTextAt(final int position) {
            return withInput ? (position == getCount() - 1 ? "输入标签" : tags.get(position)) : tags.get(position);
        }

        /**
         * Every tag view gets the same fixed height and margins, read once in the constructor.
         */
        private TextView createNormalTagView(String tag) {
            final TextView textView = (TextView) mLayoutInflater.inflate(R.layout.tag_commodity_normal_layout, null, false);
            final MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, tagHeight);
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setText(tag);
            return textView;
        }

        /**
         * Built in code rather than inflated, taking its size, text colour selector and background
         * from resources.
         */
        private TextView createCheckedTagView(final String tag) {
            final TextView checkedTagView = new TextView(getActivityContext());
            final MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, tagHeight);
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            checkedTagView.setLayoutParams(layoutParams);
            checkedTagView.setGravity(Gravity.CENTER);
            checkedTagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagTextSize);
            checkedTagView.setTextColor(getResources().getColor(R.color.tag_commodity_text_selector));
            checkedTagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_commodity_checked_shape));
            checkedTagView.setText(tag);
            return checkedTagView;
        }

        /**
         * Each call makes a new EditText and stores it in edtAddTag, so the field always points to
         * the most recently created box. When exactly five tags are chosen, the box is hidden and
         * none of its listeners are attached.
         */
        private EditText createInputView(final String text) {
            edtAddTag = new EditText(getActivityContext());

            if (mTagSelectStringList.size() == 5) {
                edtAddTag.setVisibility(View.GONE);
            } else {
                final MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                        tagHeight);
                layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                edtAddTag.setLayoutParams(layoutParams);
                edtAddTag.setGravity(Gravity.CENTER);
                edtAddTag.setBackgroundResource(R.drawable.tag_commodity_add);
                edtAddTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagTextSize);
                // 设置单行显示
                edtAddTag.setMaxLines(1);
                edtAddTag.setHint(text);
                edtAddTag.setHintTextColor(getResources().getColor(R.color.colorTextTertiary));

                edtAddTag.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                        // Delete on an empty box acts on the last chosen tag in two presses: the
                        // first marks it, and the second removes it if that same view is still
                        // marked. Example: with [A, B] chosen, Delete marks B and a second Delete
                        // removes it.
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DEL:
                                if (event.getAction() == KeyEvent.ACTION_DOWN
                                        && TextUtils.isEmpty(edtAddTag.getText().toString())) {
                                    final int tagIndex = mTagSelectStringList.size() - 1;
                                    if (tagIndex > -1) {
                                        if (mDeletingTagView == mTagSeletedLayout.getChildAt(tagIndex)) {
                                            removeSelectedTag(tagIndex);
                                        } else {
                                            makeTagForDelete(tagIndex);
                                        }
                                        edtAddTag.requestFocus();
                                        return true;
                                    }
                                }
                                break;
                            // Enter commits the typed text through addTag and consumes only the
                            // key-down event.
                            case KeyEvent.KEYCODE_ENTER:
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    addTag();
                                    return true;
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });

                // A tap on the box redraws the chosen tags and keeps focus on the input.
                edtAddTag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        updateSelectedAdapter();
                        edtAddTag.requestFocus();
                    }
                });

                edtAddTag.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before,
                            final int count) {
                    }

                    @Override
                    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                            final int after) {
                    }

                    @Override
                    public void afterTextChanged(final Editable editable) {
                        // The next button shows only while there is text. Spaces are stripped, and
                        // text longer than 8 characters is cut to 8 with a message. Each setText
                        // runs this watcher again on the new text, while the checks here keep
                        // using the input and len read on entry. Example: 10 letters with no
                        // spaces become the first 8.
                        final String input = editable.toString();
                        final int len = input.length();
                        if (len > 0) {
                            mCustomBtn.setVisibility(View.VISIBLE);
                        } else {
                            mCustomBtn.setVisibility(View.GONE);
                        }
                        // 不允许用户录入空格
                        if (input.contains(" ")) {
                            edtAddTag.setText(input.replace(" ", ""));
                            edtAddTag.setSelection(edtAddTag.getText().length());
                        }
                        // 对标签的字数做限制
                        if (len > 8) {
                            edtAddTag.setText(input.substring(0, 8));
                            edtAddTag.setSelection(edtAddTag.getText().length());
                            toast("标签字数不能大于8");
                        }
                    }
                });


            }
            return edtAddTag;
        }
    }

    /**
     * Toggles one name in the chosen set. If the name is present, it is removed from the chosen
     * list and from the id map or new-name list. If it is absent and under the limit, it is added
     * to the id map when it is a custom name (id found at the same index in the entity list), or
     * to the new-name list otherwise. At the limit, the clicked view is toggled instead. The
     * custom layout is refreshed in every case.
     */
    private void updateSelectedTags(final String tag, final com.zhy.view.flowlayout.c_2 tagView) {
        if (mTagSelectStringList.contains(tag)) {
            mTagSelectStringList.remove(tag);
            updateSelectedAdapter();
            if (mSelectNotNewTagMap.containsKey(tag)) {
                mSelectNotNewTagMap.remove(tag);
            }
            if (mTagNewAddStringList.contains(tag)) {
                mTagNewAddStringList.remove(tag);
            }
        } else {
            if (isTagAddAllow()) {
                mTagSelectStringList.add(tag);
                if (!mTagCustomStringList.contains(tag)) {
                    mTagNewAddStringList.add(tag);
                } else {
                    final String cusomTagId = String.valueOf(mTagCustomEntityList.get(mTagCustomStringList
                            .indexOf(tag)).getId());
                    mSelectNotNewTagMap.put(tag, cusomTagId);
                }
                updateSelectedAdapter();
            } else if (tagView != null) {
                tagView.toggle();
            }
        }
        updateCustomTags();
    }

    /**
     * Allows an add while fewer than 5 names are chosen; at 5 it shows a notice and returns false.
     * Example: with 4 chosen a fifth is allowed, and with 5 chosen the next add is refused.
     */
    private boolean isTagAddAllow() {
        boolean allow = true;
        if (mTagSelectStringList.size() >= 5) {
            allow = false;
            new AlertDialogBuilder.Builder(getActivityContext()).setMessage("标签最多不可超过5个").setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    isAddDialogShown = false;
                }
            }).show();
        }
        return allow;
    }

    /**
     * After the adapter is notified, each chosen name found in the default list has the view at
     * that index set checked. The indexes match because the adapter was built on this same
     * filtered list.
     */
    private void updateDefaultTags() {
        if (mDefaultTagAdapter != null) {
            mDefaultTagAdapter.notifyDataChanged();
        }
        for (final String selectTagString : mTagSelectStringList) {
            final int defaultTagIndex = mTagDefaultStringList.indexOf(selectTagString);
            if (defaultTagIndex > -1) {
                if (mTagDefaultLayout.getChildAt(defaultTagIndex) instanceof com.zhy.view.flowlayout.c_2) {
                    ((com.zhy.view.flowlayout.c_2) mTagDefaultLayout.getChildAt(defaultTagIndex)).setChecked(true);
                }
            }
        }
    }

    /**
     * Same as updateDefaultTags for the custom layout, which also refreshes the custom heading's
     * visibility.
     */
    private void updateCustomTags() {
        updateCustomAdapter();
        for (final String selectTagString : mTagSelectStringList) {
            final int customTagIndex = mTagCustomStringList.indexOf(selectTagString);
            if (customTagIndex > -1) {
                if (mTagCustomLayout.getChildAt(customTagIndex) instanceof com.zhy.view.flowlayout.c_2) {
                    ((com.zhy.view.flowlayout.c_2) mTagCustomLayout.getChildAt(customTagIndex)).setChecked(true);
                }
            }
        }
    }

    private void updateCustomAdapter() {
        if (mCustomTagAdapter != null) {
            mCustomTagAdapter.notifyDataChanged();
            updateCustomTagVisibility();
        }
    }

    /**
     * The next button is visible while any tag is chosen. INVISIBLE here keeps the button's space
     * in the layout, unlike the GONE used by the text watcher.
     */
    private void updateSelectedAdapter() {
        if (mSelectTagAdapter != null) {
            mSelectTagAdapter.notifyDataChanged();
        }
        if (mTagSelectStringList.size() > 0) {
            mCustomBtn.setVisibility(View.VISIBLE);
        } else {
            mCustomBtn.setVisibility(View.INVISIBLE);
        }
        edtAddTag.requestFocus();
    }

    /**
     * Commits the typed text as a chosen tag. A name that is already chosen is moved to the end,
     * and the method returns true. A new name goes to the id map if it is a custom name, or to the
     * new-name list otherwise. Empty text, or a list already at the limit, changes nothing beyond
     * refocusing. Example: with [A, B] chosen, typing A gives [B, A] and returns true.
     */
    private boolean addTag() {
        boolean isExist = false;
        final String tag = edtAddTag.getText().toString();
        if (!StringUtils.isEmpty(tag) && isTagAddAllow()) {
            if (mTagSelectStringList.contains(tag)) {
                isExist = true;
                mTagSelectStringList.remove(tag);
            } else {
                if (!mTagCustomStringList.contains(tag)) {
                    mTagNewAddStringList.add(tag);
                } else {
                    final String cusomTagId = String.valueOf(mTagCustomEntityList.get(mTagCustomStringList
                            .indexOf(tag)).getId());
                    mSelectNotNewTagMap.put(tag, cusomTagId);
                }
            }
            mTagSelectStringList.add(tag);
            mAddTag = true;
            updateSelectedAdapter();
            updateCustomTags();
        }
        edtAddTag.requestFocus();
        return isExist;
    }


    /**
     * Shows the custom heading and layout only when at least one custom name exists.
     */
    private void updateCustomTagVisibility() {
        boolean withCustomTag = !mTagCustomStringList.isEmpty();
        mCustomLabel.setVisibility(withCustomTag ? View.VISIBLE : View.GONE);
        mTagCustomLayout.setVisibility(withCustomTag ? View.VISIBLE : View.GONE);
    }

    private void updateDefaultTagVisibility() {
        boolean withDefaultTag = !mTagDefaultStringList.isEmpty();
        mDefaultLabel.setVisibility(withDefaultTag ? View.VISIBLE : View.GONE);
        mTagDefaultLayout.setVisibility(withDefaultTag ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the guide until the first touch, which records that it was seen and hides it;
     * returning true stops that touch from reaching views beneath.
     */
    private void showGuideFloatView() {
        final boolean hasNoviceTips = AccountManager.getInstance().hasShownTagGuide(getActivityContext());
        if (!hasNoviceTips) {
            mGuideFloatLayout.setVisibility(View.VISIBLE);
            mGuideFloatLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    AccountManager.getInstance().setTagGuideShown(getActivityContext());
                    mGuideFloatLayout.setVisibility(View.GONE);
                    return true;
                }
            });
        }
    }

    /**
     * Passes the chosen names to sendTagToReceiveMessage, opens the order detail screen with the
     * order id as a string, and finishes this screen.
     */
    private void gotoOrderDetailActivity() {
        final Intent intentOrderDetail = new Intent(getActivityContext(), OrderDetailActivity.class)
                .putExtra("order_id", String.valueOf(mOrderId));
        sendTagToReceiveMessage();
        startActivity(intentOrderDetail);
        finish();
    }

    /**
     * Packs the chosen names under customer_seleted_tags_list into an intent with action
     * action_update_money_received_tags and hands it to lbm.
     */
    private void sendTagToReceiveMessage() {
        Intent intent = new Intent("action_update_money_received_tags");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("customer_seleted_tags_list",
                mTagSelectStringList);
        intent.putExtras(bundle);
        lbm.a(intent);
    }

    /**
     * When the customer uid is known, the local customer data refresh starts and the detail screen
     * opens at once. Otherwise, the order detail is fetched first to learn the uid.
     */
    private void updateTagsForCustomer() {
        if (customerUid != -1) {
            // 去请求数据更新后台为用户添加的标签
            cancelLoadingDialog();
            updateTagBackground();
            gotoOrderDetailActivity();
        } else {
            updateTagByOrderDetail();
        }
    }

    /**
     * Navigation happens whether or not the request succeeds. Only a successful response that
     * contains an order updates customerUid and starts the refresh.
     */
    private void updateTagByOrderDetail() {
        final OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
        orderDetailRequest.setOrderId(String.valueOf(mOrderId));
        mGetOrderDetailRequest = ApiClient2.requestOrderDetail(getApplicationContext(), orderDetailRequest, new ResponseCallback() {
            @Override
            public void onResponse(final boolean success, final Context context, final ApiResponse2 apiResponse,
                    final String errMsg) {
                cancelLoadingDialog();
                mGetOrderDetailRequest = null;
                if(success) {
                    Order order = apiResponse.getData(Order.class);
                    if (order != null) {
                        customerUid = order.getCustomer().getUid();
                        updateTagBackground();
                    }
                }
                gotoOrderDetailActivity();
            }
        });
    }

    /**
     * Refreshes the tags of the matching local customer when one exists; otherwise it calls
     * startFetchCustomers.
     */
    private void updateTagBackground() {
        final ArrayList<Long> cusIDList = getCusIdListByCusUid();
        if (cusIDList != null && cusIDList.size() > 0) {
            SyncDataIntentService.startFetchCustomerTags(getApplicationContext(), cusIDList);
        } else {
            SyncDataIntentService.startFetchCustomers(getApplicationContext());
        }
    }

    /**
     * Returns null when no local customer has customerUid, or else a one-element list with that
     * customer's local id.
     */
    private ArrayList<Long> getCusIdListByCusUid() {
        final ArrayList<Long> cusIDList;
        final Customer customer = DatabaseManager.getInstance().getCustomerByUid(customerUid);
        if (customer == null) {
            cusIDList = null;
        } else {
            final long cusID = customer.getId();
            cusIDList = new ArrayList<>();
            cusIDList.add(cusID);
        }
        return cusIDList;
    }

}
