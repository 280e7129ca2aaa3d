/*
 * Lets the user pick up to five shopping tags for an order and binds them to that order. Two rows
 * of choices come from the data repository: the user's own tags and the default tags. A third row
 * shows the chosen tags, followed by a text field for typing new ones. Every way of choosing
 * (typing, tapping a row, the delete key, tapping a chosen tag twice) edits the same selectedTags
 * list, plus newTags for names that are not among the user's tags and tagIdMap for the ids of
 * chosen user tags. The next-step action creates any new names first, then binds the name-to-id
 * map to the order and opens that order's detail screen.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.support.v7.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.Tag;
import com.pribevia.dispatcher.data.api2.TagListResult;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.ui.dialog.DeleteCustomerTagBottomSheetDialog;
import com.pribevia.dispatcher.ui.widget.TagFlowLayout;
import com.pribevia.dispatcher.ui.widget.TagView;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.PhoneUtil;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every server call here goes through inherited helpers: the data repository, cancelable
 * subscriptions and the progress dialogs.
 */
public class BindCustomerShoppingTagActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Row of chosen tags; its adapter adds the text field as the last child.
     */
    @Bind(R.id.view_tag_seleleted)
    TagFlowLayout mViewTagSeleleted;
    @Bind(R.id.tv_customer_tag)
    TextView mTvCustomerTag;
    @Bind(R.id.view_tag_customer)
    TagFlowLayout mViewTagCustomer;
    @Bind(R.id.tv_default_tag)
    TextView mTvDefaultTag;
    @Bind(R.id.view_tag_default)
    TagFlowLayout mViewTagDefault;

    /**
     * Both come from intent extras read in onCreate and are passed to bindOrderTags. orderId must
     * parse as a long, because a successful bind opens the order detail with
     * Long.parseLong(orderId).
     */
    private String orderId, messageId;

    //标签供选择的列表集合
    ArrayList<String> selectedTags = new ArrayList<>();
    /**
     * Names of the user's own tags, in the same order as customerTagEntities, so an index in one
     * finds the matching Tag in the other. addInputTag, toggleTag and the delete path rely on
     * this.
     */
    ArrayList<String> customerTags = new ArrayList<>();
    /**
     * Names of default tags, with any name that is also a user tag removed by setupDefaultTags.
     */
    ArrayList<String> defaultTags = new ArrayList<>();

    //记录用户新创建的标签
    ArrayList<String> newTags = new ArrayList<>();
    /*
    * 用户选择一个已有的自定义标签时，
    * 可以通过以下集合获取到相应的id，
    * 提交服务器时需要此参数
    * */
    HashMap<String, String> tagIdMap = new HashMap<>();
    //存储获取到的自定义和默认的标签对象集合
    private List<Tag> defaultTagEntities = new ArrayList<>();
    /**
     * Each successful fetch appends to this list, and fillTagNames then rebuilds customerTags from
     * it.
     */
    private List<Tag> customerTagEntities = new ArrayList<>();
    //保存用户新添加的标签
    private ArrayList<Tag> addedTags = new ArrayList<>();
    /**
     * Each adapter keeps a reference to the list it was built on, so edits to that list appear
     * after notifyDataChanged.
     */
    private com.pribevia.dispatcher.ui.widget.TagAdapter<String> selectedTagAdapter, customerTagAdapter, defaultTagAdapter;

    /**
     * Replaced each time the chosen-tags adapter builds its input slot. Most methods below read or
     * focus whichever field was built last, so one must exist before they run.
     */
    private EditText tagInput;

    private boolean tagChanged = true;
    private boolean maxTagTipShown;
    private InputMethodManager inputMethodManager;

    //等待删除的标签
    private TagView selectedTagView;
    /**
     * Pixel size applied to chosen tags and to the input field with COMPLEX_UNIT_PX, so it is not
     * scaled a second time.
     */
    private int textSize;

    @Bind(R.id.view_shopping_tag_select)
    LinearLayout mViewShoppingTagSelect;
    @Bind(R.id.view_guide_float)
    RelativeLayout mViewGuideFloat;

    /**
     * Binds views, reads the order and message ids, then starts the guide, the user-tag fetch and
     * the chosen-tag row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_customer_shopping_tag);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        //返回按钮
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        orderId = getIntent().getStringExtra("ORDER_ID");
        messageId = getIntent().getStringExtra("em_msg_id");

        textSize = getResources().getDimensionPixelSize(R.dimen.text_size_body2);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any touch on the tag area commits the typed text as a tag. Returning false leaves the
        // event unconsumed so it is still handled normally.
        mViewShoppingTagSelect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //点击空白区域，添加临时标签
                addInputTag();
                return false;
            }
        });
        //添加项目
        showGuideIfNeeded();
        //加载用户添加的购物标签
        loadCustomerTags();
        //加载用户已选购物标签
        setupSelectedTags();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_next_step, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            //下一步
            case R.id.action_next_step:
                // Counts only tags already chosen: with none chosen, text typed in the field still
                // leads to the snackbar.
                if (selectedTags.size() > 0) {
                    //如果用户当前输入了标签，而没有进行其他操作
                    addInputTag();
                    // Names outside the user's tags must be created on the server first, and
                    // submitNewTags then binds them together with tagIdMap. Without any, tagIdMap
                    // already holds the ids of all chosen user tags.
                    if (newTags.size() > 0) {
                        submitNewTags();
                    } else {
                        bindTagsToOrder(tagIdMap);
                    }
                } else {
                    //用户还没有选择标签
                    Snackbar.make(mToolbar, R.string.msg_select_tag_please, Snackbar.LENGTH_LONG).show();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Chosen tags are removed in two taps. The first tap marks a tag with a delete icon; a second
     * tap on that same marked view removes it. Children that are not TagView are skipped.
     */
    private void setupSelectedTags() {
        selectedTagAdapter = new TagAdapter(selectedTags, true);
        mViewTagSeleleted.setAdapter(selectedTagAdapter);
        mViewTagSeleleted.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagView tagView) {
                //此次点击删除一个标签
                if (mViewTagSeleleted.getChildAt(position) instanceof TagView) {
                    TagView tag = (TagView) mViewTagSeleleted.getChildAt(position);
                    tagChanged = false;
                    if (tag == selectedTagView) {
                        //移除此标签
                        removeSelectedTagAt(position);
                    } else {
                        //选中了标签，等待删除
                        selectTagForDelete(position);
                    }
                    //输入框重新获得焦点
                    tagInput.requestFocus();
                }
                return true;
            }
        });

    }

    /**
     * Fetches the user's own tags and starts the default-tag fetch from both onNext and onError.
     * The progress dialog shown in onStart here is therefore closed by the default fetch's
     * callbacks. A non-zero code offers a reload, which calls this method again, or closes the
     * screen.
     */
    private void loadCustomerTags() {
        addUserCancelableSubscriptions(

                getDataRepository().fetchCustomOrderTags()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<List<Tag>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.e(throwable, "fetchCustomTags onError=%1$s", throwable.getMessage());
                                // The progress dialog stays open until the default fetch ends.
                                loadDefaultTags();
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Response2<List<Tag>> listResponse) {
                                // Started before customerTags is filled, but the work runs on the
                                // io scheduler and its reply is posted to the main thread, so it
                                // arrives after this callback has filled customerTags and
                                // setupDefaultTags can drop those names.
                                loadDefaultTags();
                                if (listResponse.code == 0) {
                                    List<Tag> data = listResponse.data;
                                    if (data != null && data.size() > 0) {
                                        // Appends, after which fillTagNames rebuilds the whole
                                        // name list from the entities, keeping both lists
                                        // index-aligned.
                                        customerTagEntities.addAll(data);
                                    }
                                    fillTagNames(customerTagEntities, customerTags);
                                    setupCustomerTags();
                                } else {
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage(R.string.get_customer_tag_failure)
                                            .setPositiveButton(R.string.customer_tag_reload, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    loadCustomerTags();
                                                }
                                            })
                                            .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                                // Runs on both outcomes, so the label and the row are hidden when
                                // there are no user tags.
                                updateCustomerVisibility();
                            }

                            @Override
                            public void onStart() {
                                showProgressDialog(R.string.msg_get_shopping_customer_tag, false);
                            }
                        })

        );
    }

    /**
     * Tapping a user tag toggles it in the chosen list; long-pressing asks whether to delete it on
     * the server.
     */
    private void setupCustomerTags() {
        customerTagAdapter = new TagAdapter(customerTags, false);
        mViewTagCustomer.setAdapter(customerTagAdapter);

        mViewTagCustomer.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagView tagView) {
                String tag = customerTags.get(position);
                // Commits the typed text first unless it is this same name, which toggleTag then
                // adds just once. Example: with "tea" typed, a tap on "tea" skips addInputTag, so
                // "tea" is not added twice.
                if (!tag.equals(tagInput.getText().toString())) {
                    addInputTag();
                }
                TagView flowTagView;
                if (mViewTagCustomer.getChildAt(position) instanceof TagView) {
                    flowTagView = (TagView) mViewTagCustomer.getChildAt(position);
                } else {
                    flowTagView = null;
                }
                toggleTag(tag, flowTagView);
                return false;
            }
        });

        mViewTagCustomer.setOnLongTagClickListener(new TagFlowLayout.OnTagLongClickListener() {
            @Override
            public boolean onTagLongClick(View view, int position, TagView tagView) {
                confirmDeleteCustomerTag(position);
                return true;
            }
        });
    }

    /**
     * Fetches the default tags and closes the progress dialog opened by loadCustomerTags. An error
     * code offers a reload or closes the screen. A null data list leads to an empty, hidden row.
     */
    private void loadDefaultTags() {
        addUserCancelableSubscriptions(

                getDataRepository().fetchDefaultOrderTags()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<List<Tag>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgressDialog();
                                Timber.e(throwable, "fetchDefaultTags onError=%1$s", throwable.getMessage());
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Response2<List<Tag>> listResponse) {
                                dismissProgressDialog();
                                if (listResponse.code == 0) {
                                    List<Tag> data = listResponse.data;
                                    if (data != null) {
                                        defaultTagEntities.addAll(data);
                                    }
                                    fillTagNames(defaultTagEntities, defaultTags);
                                    setupDefaultTags();
                                } else {
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage(R.string.get_default_tag_failure)
                                            .setPositiveButton(R.string.customer_tag_reload, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    loadDefaultTags();
                                                }
                                            })
                                            .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                                updateDefaultVisibility();
                            }
                        })

        );

    }

    /**
     * Only the name list is filtered; defaultTagEntities keeps every entry, so the two lists'
     * indexes need not match. Example: user tags [tea, milk] and defaults [milk, bread] leave only
     * bread in the default row.
     */
    private void setupDefaultTags() {
        // 防止默认标签与用户自定义标签重复
        Iterator<String> iterator = defaultTags.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (customerTags.contains(next)) {
                iterator.remove();
            }
        }

        defaultTagAdapter = new TagAdapter(defaultTags, false);
        mViewTagDefault.setAdapter(defaultTagAdapter);

        mViewTagDefault.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagView tagView) {
                // A chosen default tag is not in customerTags, so toggleTag puts it in newTags,
                // and on submit it is created like a typed name.
                String tag = defaultTags.get(position);
                //先添加输入框中的标签
                if (!tag.equals(tagInput.getText().toString())) {
                    addInputTag();
                }

                TagView flowTagView;
                if (mViewTagDefault.getChildAt(position) instanceof TagView) {
                    flowTagView = (TagView) mViewTagDefault.getChildAt(position);
                } else {
                    flowTagView = null;
                }

                toggleTag(tag, flowTagView);
                return true;
            }
        });
    }


    /**
     * 如果第一次进，需要显示添加项目
     */
    private void showGuideIfNeeded() {
        // The overlay stays until its first touch. That touch stores the flag so the overlay is
        // not shown on later visits, and the touch is consumed.
        if (!UserPreferences.getCurrent().isHasShoppingTagEntered()) {
            mViewGuideFloat.setVisibility(View.VISIBLE);
            mViewGuideFloat.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    UserPreferences.getCurrent().markShoppingTagEntered();
                    mViewGuideFloat.setVisibility(View.GONE);
                    return true;
                }
            });
        }
    }

    //添加用户输入的标签
    private boolean addInputTag() {
        // Does nothing when the text is empty or five tags are already chosen (checkMaxTagCount
        // then shows its dialog). A name already chosen is removed and appended again, moving it
        // to the end, and only then does this return true. Otherwise the name is recorded in
        // newTags, or its id in tagIdMap. Example: with four chosen, typing "milk", which is user
        // tag 2, stores the id of customerTagEntities[2] and makes five.
        boolean isAdded = false;
        String inputTag = tagInput.getText().toString();
        if (!PhoneUtil.isNullOrEmpty(inputTag) && checkMaxTagCount()) {
            if (selectedTags.contains(inputTag)) {
                //说明此标签已存在，直接移除
                selectedTags.remove(inputTag);
                isAdded = true;
            } else {
                if (!customerTags.contains(inputTag)) {
                    //说明此标签为用户新建
                    newTags.add(inputTag);
                    isAdded = false;
                } else {
                    //此标签在选择列表中已存在,记录其Id
                    String id = String.valueOf(customerTagEntities.get(customerTags.indexOf(inputTag)).tag_id);
                    tagIdMap.put(inputTag, id);
                    isAdded = false;
                }
            }
            selectedTags.add(inputTag);
            tagChanged = true;
            // Redrawing the chosen row and rechecking the user-tag views keeps both rows in step
            // with selectedTags.
            refreshSelectedTags();
            syncCustomerChecked();
        }
        //输入框重新获得焦点
        tagInput.requestFocus();

        return isAdded;
    }

    /**
     * Callers run this after any change to selectedTags; it also keeps focus in the current input
     * field.
     */
    private void refreshSelectedTags() {
        if (selectedTagAdapter != null) {
            selectedTagAdapter.notifyDataChanged();
        }
        //输入框重新获得焦点
        tagInput.requestFocus();
    }

    /**
     * Maps names to ids for the tags returned by the create call, then adds tagIdMap. putAll runs
     * last, so for a name present in both, the id from tagIdMap wins. Example: created [bread→7]
     * plus tagIdMap {tea→3} gives {bread→7, tea→3}.
     */
    private Map<String, String> buildTagIdMap(ArrayList<Tag> addedTags) {
        Map<String, String> map = new HashMap<>();
        for (Tag tag : addedTags) {
            map.put(tag.tag_name, tag.tag_id);
        }
        map.putAll(tagIdMap);
        return map;
    }

    //切换显示标签
    private void toggleTag(String tag, TagView tagView) {
        // A chosen name is removed together with any id or new-name record. An unchosen name is
        // added: as a new name if it is not a user tag, or with its id if it is. At the limit
        // nothing is added, and the clicked view is toggled instead when there is one. In every
        // case the user-tag row is rechecked afterwards.
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag);
            refreshSelectedTags();
            if (tagIdMap.containsKey(tag)) {
                tagIdMap.remove(tag);
            }
            if (newTags.contains(tag)) {
                newTags.remove(tag);
            }
        } else {
            if (!checkMaxTagCount()) {
                if (tagView != null) {
                    tagView.toggle();
                }
            } else {
                selectedTags.add(tag);
                if (!customerTags.contains(tag)) {
                    newTags.add(tag);
                } else {
                    String id = String.valueOf(customerTagEntities.get(customerTags.indexOf(tag)).tag_id);
                    tagIdMap.put(tag, id);
                }
                refreshSelectedTags();
            }
        }
        syncCustomerChecked();
    }

    //生成标签名集合
    private void fillTagNames(List<Tag> entities, ArrayList<String> tagNames) {
        // Clears first, then adds one name per entity in the same order, so the names stay
        // index-aligned with the entities.
        tagNames.clear();
        for (Tag entity : entities) {
            tagNames.add(entity.tag_name);
        }
    }

    //将新建或选择的标签绑定到订单
    private void bindTagsToOrder(Map<String, String> tagIdMap) {
        // Sends the message id, the order id and the name-to-id map. The progress opened in
        // onStart here, or earlier in submitNewTags, is closed in onNext or onError. The analytics
        // count uses addedTags, which holds the tags returned by submitNewTags and stays empty
        // when that call did not run.
        addUserCancelableSubscriptions(

                getDataRepository().bindOrderTags(
                        messageId,
                        this.orderId,
                        tagIdMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgressDialog();
                                Timber.e(throwable, "bindTagsToOrder onError=%1$s", throwable.getMessage());
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Response2<Boolean> booleanResponse2) {
                                dismissProgressDialog();
                                // Only code 0 counts as bound; any other code keeps the user on
                                // this screen and shows a snackbar.
                                if (booleanResponse2.code == 0) {
                                    registerPushCallback(new Analytics.AnalyticsEventBuilder("完成添加商品标签")
                                            .attribute("标签个数", addedTags.size())
                                            .build());
                                    startActivity(ActivityIntents.orderDetailIntent(getActivity(), Long.parseLong(orderId)));
                                    finish();
                                } else {
                                    Snackbar.make(mToolbar, R.string.bind_tag_to_bill_failure, Snackbar.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onStart() {
                                showProgress(R.string.msg_binding_tag);
                            }
                        })

        );

    }

    /**
     * Redraws the user-tag row, then marks each chosen name that is a user tag as checked. The
     * view is looked up at that name's index in customerTags.
     */
    private void syncCustomerChecked() {
        resetCustomerAdapter();
        for (String tag : selectedTags) {
            int index = customerTags.indexOf(tag);
            if (index > -1 && mViewTagCustomer.getChildAt(index) instanceof TagView) {
                ((TagView) mViewTagCustomer.getChildAt(index)).setChecked(true);
            }
        }
    }

    /**
     * Does nothing until the user-tag fetch has created the adapter. Visibility is refreshed too,
     * because deletions can empty the list.
     */
    private void resetCustomerAdapter() {
        if (customerTagAdapter != null) {
            customerTagAdapter.notifyDataChanged();
            updateCustomerVisibility();
        }
    }

    private void updateCustomerVisibility() {
        boolean isVisible = !customerTags.isEmpty();
        mTvCustomerTag.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mViewTagCustomer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void updateDefaultVisibility() {
        boolean isVisible = !defaultTags.isEmpty();
        mTvDefaultTag.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mViewTagDefault.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    //检查标签数量是否达到上限
    private boolean checkMaxTagCount() {
        // Five chosen tags is the limit. Example: with four chosen it returns true, so a fifth can
        // be added; a sixth attempt builds and shows a new dialog and returns false.
        if (selectedTags.size() < 5) {
            return true;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.msg_max_tag_select_tips))
                .setPositiveButton(R.string.btn_i_see, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        maxTagTipShown = false;
                    }
                })
                .create();
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
        return false;
    }

    //提交新创建的标签
    private void submitNewTags() {
        // Creates every name in newTags on the server. The reply's add and exist lists are joined
        // into addedTags, combined with tagIdMap by buildTagIdMap and passed to bindTagsToOrder.
        // On success the progress dialog stays open, because the bind call closes it.
        addUserCancelableSubscriptions(

                getDataRepository().addOrderTags(newTags)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<TagListResult>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgressDialog();
                                Timber.e(throwable, "addCustomerShoppingTag onError=%1$s", throwable.getMessage());
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Response2<TagListResult> listResponse) {
                                if (listResponse.code == 0) {
                                    TagListResult tagListResult = listResponse.data;
                                    // addedTags now refers to the reply's own add list, and exist
                                    // is appended to that list.
                                    addedTags = tagListResult.add;
                                    //合并两个名单
                                    addedTags.addAll(tagListResult.exist);
                                    //绑定标签到订单
                                    bindTagsToOrder(buildTagIdMap(addedTags));
                                } else {
                                    dismissProgressDialog();
                                    Snackbar.make(mToolbar, R.string.bind_tag_to_bill_failure, Snackbar.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onStart() {
                                showProgress(R.string.msg_binding_tag);
                            }
                        })

        );

    }

    /**
     * Works like syncCustomerChecked but for the default row, without updating visibility. It is
     * called only from removeSelectedTagAt.
     */
    private void syncDefaultChecked() {
        if (defaultTagAdapter != null) {
            //若在加载完默认shopping标签之前，选中的标签adapter处于未初始化状态
            defaultTagAdapter.notifyDataChanged();
        }
        for (String tag : selectedTags) {
            int index = defaultTags.indexOf(tag);
            if (index > -1 && mViewTagDefault.getChildAt(index) instanceof TagView) {
                ((TagView) mViewTagDefault.getChildAt(index)).setChecked(true);
            }
        }
    }

    private void deleteCustomerTag(String tagId, final String tagName) {
        // Deletes a user tag on the server by its numeric id. On success the name is dropped
        // everywhere it is tracked (tagIdMap, the entity list, customerTags, selectedTags) and the
        // rows are redrawn. A non-zero code shows the server's message.
        addUserCancelableSubscriptions(

                getDataRepository().deleteOrderTag(Integer.valueOf(tagId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgressDialog();
                                Timber.e(throwable, "deleteCustomShoppingTag onError=%1$s", throwable.getMessage());
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Response2<Boolean> booleanResponse2) {
                                dismissProgressDialog();
                                if (booleanResponse2.code == 0) {
                                    if (tagIdMap.containsKey(tagName)) {
                                        tagIdMap.remove(tagName);
                                    }
                                    // The index must be read before customerTags.remove below, or
                                    // it would no longer point at this tag's entity.
                                    int entityIndex = customerTags.indexOf(tagName);
                                    if (entityIndex > -1) {
                                        //与标签名集合保持下标一致
                                        customerTagEntities.remove(entityIndex);
                                    }
                                    customerTags.remove(tagName);
                                    int i = selectedTags.indexOf(tagName);
                                    if (i > -1) {
                                        selectedTags.remove(tagName);
                                        refreshSelectedTags();
                                    }
                                    syncCustomerChecked();
                                } else {
                                    Snackbar.make(mToolbar, booleanResponse2.message, Snackbar.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onStart() {
                                showProgressDialog(R.string.msg_removing_customer_tag, false);
                            }
                        })
        );
    }

    private void confirmDeleteCustomerTag(final int position) {
        // Hides the keyboard before the bottom sheet opens. The tag is deleted only if the user
        // confirms, using the position that was long-pressed.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);//强制隐藏键盘

        DeleteCustomerTagBottomSheetDialog dialog = new DeleteCustomerTagBottomSheetDialog(getActivity(), new DeleteCustomerTagBottomSheetDialog.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(View view) {
                deleteCustomerTagAt(position);
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void deleteCustomerTagAt(int position) {
        // Resolves the tag id by matching the name in customerTagEntities; if no entity has that
        // name, no request is sent.
        String tagName = customerTags.get(position);
        String tagId = null;
        for (Tag tag : this.customerTagEntities) {
            if (tag != null && tag.tag_name.equals(tagName)) {
                tagId = tag.tag_id;
                break;
            }
        }
        if (tagId != null) {
            deleteCustomerTag(tagId, tagName);
        }
    }

    private void selectTagForDelete(int position) {
        // Refreshes the row first, then puts the delete icon to the right of the tag's text and
        // remembers the view. A second tap or delete-key press on that same view then removes it.
        // setBounds is needed because setCompoundDrawables draws with the bounds exactly as given.
        refreshSelectedTags();
        Drawable drawable = ContextCompat.getDrawable(getActivity(),
                R.drawable.ic_delete_selected_tag);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        TagView tagView = (TagView) mViewTagSeleleted.getChildAt(position);
        ((TextView) tagView.getChildAt(0)).setCompoundDrawables(null, null, drawable, null);
        selectedTagView = tagView;
    }

    private void removeSelectedTagAt(int position) {
        // Removes by index, then drops the name from newTags and tagIdMap so it is neither created
        // nor bound, and redraws all three rows.
        String tag = selectedTags.get(position);
        selectedTags.remove(position);
        if (newTags.contains(tag)) {
            newTags.remove(tag);
        }
        if (tagIdMap.containsKey(tag)) {
            tagIdMap.remove(tag);
        }
        refreshSelectedTags();
        syncCustomerChecked();
        syncDefaultChecked();
        //输入框重新获得焦点
        tagInput.requestFocus();
    }

    //自定义的适配器
    class TagAdapter extends com.pribevia.dispatcher.ui.widget.TagAdapter {
        /**
         * The list passed in, held by reference (selectedTags, customerTags or defaultTags), so
         * later edits show on the next refresh.
         */
        private List<String> items;
        /**
         * True only for the chosen row, which gets one extra slot at the end for the input field.
         */
        private boolean showInputItem = false;
        /**
         * Read once per adapter from dimension resources, in pixels.
         */
        private int tagHeight = getResources().getDimensionPixelOffset(R.dimen.tag_height_size);
        private int marginStart = getResources().getDimensionPixelOffset(R.dimen.tag_margin_left_and_right_size);
        private int marginTop = getResources().getDimensionPixelOffset(R.dimen.tag_margin_top_and_bottom_size);
        private int marginEnd = getResources().getDimensionPixelOffset(R.dimen.tag_margin_left_and_right_size);
        private int marginBottom = getResources().getDimensionPixelOffset(R.dimen.tag_margin_top_and_bottom_size);

        public TagAdapter(List<String> items, boolean showInputItem) {
            super(items);
            this.items = items;
            this.showInputItem = showInputItem;
        }

        /**
         * Inflated without a parent, so the layout params and margins are set here by hand.
         */
        private TextView createNormalTagView(String tagName) {
            TextView normalView = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.view_shopping_tag_normal, null, false);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
            lp.setMargins(marginStart, marginTop, marginEnd, marginBottom);
            normalView.setLayoutParams(lp);

            normalView.setGravity(Gravity.CENTER);
            normalView.setText(tagName);
            return normalView;
        }

        /**
         * Built in code for the chosen row. setBackground exists only from API 16, so older
         * devices use setBackgroundDrawable.
         */
        private TextView createCheckedTagView(String tagName) {
            TextView checkedView = new TextView(getActivity());
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
            lp.setMargins(marginStart, marginTop, marginEnd, marginBottom);
            checkedView.setLayoutParams(lp);
            checkedView.setGravity(Gravity.CENTER);
            checkedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            checkedView.setTextColor(ContextCompat.getColor(getActivity(), R.color.shopping_tag_text_selector));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                checkedView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_shopping_tag_checked));
            } else {
                checkedView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_shopping_tag_checked));
            }
            checkedView.setText(tagName);
            return checkedView;
        }

        /**
         * Creates a fresh EditText and stores it in tagInput, replacing the earlier one. With five
         * tags chosen it returns the field hidden and without listeners, so nothing more can be
         * typed.
         */
        private EditText createInputView(String hint) {
            tagInput = new EditText(getActivity());
            if (selectedTags.size() == 5) {
                tagInput.setVisibility(View.GONE);
                //标签已满，直接返回隐藏的输入框
                return tagInput;
            }
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
            lp.setMargins(marginStart, marginTop, marginEnd, marginBottom);
            tagInput.setLayoutParams(lp);

            tagInput.setGravity(Gravity.CENTER);
            tagInput.setBackgroundResource(R.drawable.shape_add_shopping_tag);
            tagInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tagInput.setMaxLines(1);
            tagInput.setHint(hint);
            tagInput.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.textColorTertiary));

            // Enter commits the text on key down only. Delete on an empty field acts on the last
            // chosen tag in two presses. Example: with [a, b, c] chosen, the first delete marks c
            // and the second removes it. Other keys return false so the field handles them itself.
            tagInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                //添加标签
                                addInputTag();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DEL:
                            String tagPrev = tagInput.getText().toString();
                            if (TextUtils.isEmpty(tagPrev) && event.getAction() == KeyEvent.ACTION_DOWN) {
                                //删除上一个输入的标签
                                int tagIndex = selectedTags.size() - 1;
                                if (tagIndex > -1) {
                                    if (selectedTagView != mViewTagSeleleted.getChildAt(tagIndex)) {
                                        selectTagForDelete(tagIndex);
                                    } else {
                                        removeSelectedTagAt(tagIndex);
                                    }
                                    //输入框重新获得焦点
                                    tagInput.requestFocus();
                                    return true;
                                }
                            }
                            break;
                    }

                    return false;
                }
            });
            // Saves the typed text before refreshing the row, puts it back with the cursor at the
            // end, then forces the keyboard open.
            tagInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击了输入区域，取消标签选择
                    String typed = tagInput.getText().toString();
                    refreshSelectedTags();
                    tagInput.setText(typed);
                    tagInput.setSelection(tagInput.getText().length());
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                }
            });
            tagInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // setText here calls this method again with the new text. Spaces are removed
                    // first and the method returns, leaving the length check to that second call.
                    // Example: "abc defghijk" becomes "abcdefghijk" (11 chars); the next call cuts
                    // it to "abcdefgh" with the cursor at 8 and shows the snackbar. The final call
                    // sees 8 chars and changes nothing.
                    String inputTxt = s.toString();
                    int len = inputTxt.length();
                    // 去空格
                    if (inputTxt.contains(" ")) {
                        tagInput.setText(inputTxt.replace(" ", ""));
                        tagInput.setSelection(tagInput.getText().length());
                        return;
                    }
                    // 限制购物标签长度为8个字
                    if (len > 8) {
                        tagInput.setText(inputTxt.substring(0, 8));
                        tagInput.setSelection(8);
                        Snackbar.make(mToolbar, R.string.shopping_tag_is_not_greater_than_eight, Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            return tagInput;
        }

        /**
         * Example: three chosen tags give a count of four, with position 3 being the input field.
         */
        @Override
        public int getCount() {
            return showInputItem ? items.size() + 1 : items.size();
        }

        @Override
        public View getView(TagView tagView, int position, Object o) {
            return bindStringView(tagView, position, (String) o);
        }

        /**
         * In the chosen row, the last position builds the input field with the hint and the other
         * positions build checked views; the other rows build normal views.
         */
        public View bindStringView(TagView tagView, int position, String tagName) {
            return showInputItem ? (position == getCount() - 1 ? createInputView(
                    getResources().getString(R.string.input_shopping_tag))
                    : createCheckedTagView(tagName)) : createNormalTagView(tagName);
        }

        /**
         * The input slot has no list entry, so the hint text is returned for it.
         */
        public String getItemAt(int position) {
            return showInputItem ? (position == getCount() - 1 ? getResources()
                    .getString(R.string.input_shopping_tag) : items
                    .get(position)) : items.get(position);
        }

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }
    }
}
