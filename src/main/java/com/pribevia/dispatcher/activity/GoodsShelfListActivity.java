/*
 * Lists the goods shelves for one commodity and lets the user either manage them or, in choice
 * mode, pick one to assign to the commodity. onCreate shows the shelves cached in the database
 * first, then fetches the list from the server. The network callback stores each shelf in the
 * database and rebuilds the list and adapter from the database again. Edits and additions go to
 * CreateGoodsShelfActivity and trigger another fetch when it returns RESULT_OK. Deletes go through
 * a confirmation dialog, a server request, and then local removal. The two pending-request fields
 * are shared by the loading dialogs' cancel listeners and onDestroy.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.common.adapter.ViewHolderCallback;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.db.GoodsShelf;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.DeleteGoodsShelfRequest;
import com.pribevia.dispatcher.net.pojo.request.GoodsShelfRequest;
import com.pribevia.dispatcher.net.pojo.request.GoodUpdateRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.net.pojo.response.GoodsShelfInfo;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.viewholder.GoodsShelfListViewHolder;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class GoodsShelfListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

    /**
     * Action strings that the adapter's view-holder callback switches on to choose between the
     * delete confirmation and opening the edit screen.
     */
    public static final String ACTION_EDIT = "action_edit";
    public static final String ACTION_DELETE = "action_delete";

    /**
     * Static flag that onCreate overwrites from the "extra_choice_mode" extra, defaulting to
     * false. It decides whether row taps select shelves, whether the save button is shown, and
     * whether the add-shelf footer is added.
     */
    public static boolean CHOICE_MODE = false;
    public static boolean IS_CHANGE_GOODSSHELF = false;
    /**
     * Request codes for CreateGoodsShelfActivity; onActivityResult treats both the same way.
     */
    public static final int RC_EDIT_GOODSSHELF = 1;
    public static final int RC_ADD_GOODSSHELF = 2;

    @ViewInject(id = R.id.lv_goodsShelf_list) ListView lv_goodsShelf_list;

    CommonAdapter<GoodsShelf> mCommonAdapter;
    List<GoodsShelf> mGoodsShelfList;
    /**
     * Pending commodity-update request from the save button, kept so the loading dialog's cancel
     * listener and onDestroy can reach it.
     */
    private p mRequest;
    private long mCommodityId;
    View mFootView;
    Good mGood;
    /**
     * Pending delete request, handled the same way by its own dialog listener and by onDestroy;
     * the response callback nulls it first.
     */
    private p mDeleteGoodsShelfReq;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_goods_shelf;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed create/edit screen changes nothing here; only RESULT_OK refetches
        // the list from the server.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RC_ADD_GOODSSHELF:
                case RC_EDIT_GOODSSHELF:
                    getGoodsShelfListByNet();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CHOICE_MODE = getIntent().getBooleanExtra("extra_choice_mode", false);
        mCommodityId = getIntent().getLongExtra("extra_good_id", 0);
        // mGood is treated as possibly absent: the preselection loop and the save request both
        // check it for null.
        mGood = DatabaseManager.getInstance().queryGood(mCommodityId);

        // The cached list is shown immediately; the network call below replaces it once the server
        // answers.
        loadGoodsShelfListFromDB();
        getGoodsShelfListByNet();

        if (CHOICE_MODE) {
            lv_goodsShelf_list.setOnItemClickListener(this);

            // The save button appears only in choice mode, where no add-shelf footer is added.
            mCustomBtn.setVisibility(View.VISIBLE);
            mCustomBtn.setText("保存");
            mCustomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 保存商品选中的货架
                    Iterator<GoodsShelf> iterator = mGoodsShelfList.iterator();
                    boolean isSelected = false;
                    // Stops at the first selected shelf, so each tap sends at most one update.
                    // Selection is single anyway: both the preselection loop and onItemClick leave
                    // no more than one shelf selected.
                    while (iterator.hasNext()) {
                        GoodsShelf goodsShelf = iterator.next();
                        if (goodsShelf.isSelected()) {
                            isSelected = true;

                            final LoadingDialog loadingDialog = showLoadingDialog("正在保存数据...", true);
                            // Cancelling the dialog passes true to the pending request's a method
                            // and clears the field, the same step onDestroy takes.
                            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (mRequest != null) {
                                        mRequest.a(true);
                                        mRequest = null;
                                    }
                                }
                            });

                            GoodUpdateRequest goodUpdateRequest = new GoodUpdateRequest();
                            // Ids are sent as strings built by concatenation. The shop id is set
                            // only when the commodity was found locally; otherwise it is left
                            // unset.
                            goodUpdateRequest.setCommodityId(mCommodityId + "");
                            goodUpdateRequest.setGoodsShelfId(goodsShelf.getId() + "");
                            if (mGood != null) {
                                goodUpdateRequest.setShopId(mGood.getShopId() + "");
                            }
                            mRequest = ApiClient.updateGood(getActivityContext(), goodUpdateRequest, new ResponseCallback2() {
                                @Override
                                public void onResponse(boolean flag, Context context, ApiResponse apiResponse, String errorDesc) {
                                    if (flag) {
                                        // On success the returned commodity is written to the
                                        // database before the activity finishes with RESULT_OK. On
                                        // failure the screen stays open and shows the server's
                                        // error text.
                                        CommodityInfo commodityInfo = apiResponse.getData(CommodityInfo.class);
                                        CommodityListActivity.insertCommodityToDB(getApplicationContext(), commodityInfo);

                                        loadingDialog.dismiss();
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        loadingDialog.dismiss();
                                        toast(errorDesc);
                                    }
                                }
                            });

                            break;
                        }
                    }

                    if(!isSelected) {
                        toast("你还没选择任何货架!");
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Both pending-request fields get the same a(true)-and-null step before super.onDestroy,
        // so neither response callback keeps a live request after the screen closes.
        if(mRequest != null) {
            mRequest.a(true);
            mRequest = null;
        }
        if (mDeleteGoodsShelfReq != null) {
            mDeleteGoodsShelfReq.a(true);
            mDeleteGoodsShelfReq = null;
        }
        super.onDestroy();
    }

    private void loadGoodsShelfListFromDB() {
        // Each call replaces both the list and the adapter, so any selection made earlier is lost.
        // The loop below reapplies only the commodity's stored shelf.
        mGoodsShelfList = DatabaseManager.getInstance().queryGoodsShelves(0);
        mCommonAdapter = new CommonAdapter<>(GoodsShelfListViewHolder.class, mGoodsShelfList, this, R.layout.category_manage_item);
        lv_goodsShelf_list.setAdapter(mCommonAdapter);

        // This method runs again after every network refresh, so the null check keeps the footer
        // from being added twice. The footer is skipped in choice mode, which keeps row positions
        // equal to list indices for onItemClick.
        if (!CHOICE_MODE && mFootView == null) {
            mFootView = mInflater.inflate(R.layout.item_new_goods_shelf, null);
            mFootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(
                            new Intent(getActivityContext(), CreateGoodsShelfActivity.class),
                            RC_ADD_GOODSSHELF
                    );
                }
            });
            lv_goodsShelf_list.addFooterView(mFootView);
        }

        // Preselects the first shelf whose id matches the commodity's stored shelf id.
        for (GoodsShelf goodsShelf : mGoodsShelfList) {
            if (mGood != null && mGood.getGoodsShelfId().longValue() == goodsShelf.getId().longValue()) {
                goodsShelf.setSelected(true);
                break;
            }
        }

        // Type-1 shelves sort before the others, and the rest sort by id in descending order. For
        // example, type-0 shelves 3 and 7 and type-1 shelf 5 end up in the order 5, 7, 3.
        Comparator comparator = new Comparator() {
            public int compareGoodsShelf(GoodsShelf lhs, GoodsShelf rhs) {
                // 类型为1的货架永远置顶
                int result = 1;
                if (lhs.getType() == 1) {
                    result = -1;
                } else if (rhs.getType() != 1) {
                    // 其余按ID倒序排
                    if (lhs.getId() >= rhs.getId()) {
                        return -1;
                    }
                }
                return result;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareGoodsShelf((GoodsShelf) o1, (GoodsShelf) o2);
            }
        };

        GoodsShelf[] array = new GoodsShelf[mGoodsShelfList.size()];
        // Because array already has the list's size, toArray fills and returns that same array, so
        // the sort reorders array itself. The list is then refilled in place, which keeps the
        // adapter pointing at the same list object.
        Arrays.sort(mGoodsShelfList.toArray(array), comparator);

        mGoodsShelfList.clear();
        for (int i = 0; i < array.length; i++) {
            mGoodsShelfList.add(array[i]);
        }

        mCommonAdapter.setViewHolderCallback(new ViewHolderCallback<Object, Object>() {
            @Override
            public Object handleAction(int position, String action, Object obj) {
                final GoodsShelf goodsShelf = (GoodsShelf) obj;
                switch (action) {
                    // The delete runs only when the confirmation's positive button is pressed; the
                    // negative button just cancels the dialog.
                    case ACTION_DELETE:
                        DialogUtils.createDialog(getActivityContext(),
                                "确定删除该货架?",
                                "", "确定", "取消",
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 执行删除动作
                                deleteGoodsShelf(goodsShelf.getId());
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        },
                        -1, true).show();
                        break;
                    // The edit screen receives the edit flag and the shelf id, and its RESULT_OK
                    // triggers a refetch in onActivityResult.
                    case ACTION_EDIT:
                        startActivityForResult(
                                new Intent(getActivityContext(), CreateGoodsShelfActivity.class)
                                        .putExtra(CreateGoodsShelfActivity.EXTRA_IS_EDIT, true)
                                        .putExtra(CreateGoodsShelfActivity.EXTRA_GOODSSHELF_ID, goodsShelf.getId()),
                                RC_EDIT_GOODSSHELF
                        );
                        break;
                }
                // Returns the row's object unchanged for both actions.
                return obj;
            }
        });
    }

    // 根据接口获取货架显示列表
    private void getGoodsShelfListByNet() {
        GoodsShelfRequest goodsShelfRequest = new GoodsShelfRequest();
        // Only a successful response touches the screen. On failure the cached list stays as it
        // is.
        ApiClient2.getGoodsShelfList(getActivityContext(), goodsShelfRequest, new ResponseCallback() {
            @Override
            public void onResponse(boolean flag, Context context, ApiResponse2 apiResponse, String errorDesc) {
                // 缓存货架列表到数据库
                if (flag) {
                    List<GoodsShelfInfo> goodsShelfList = apiResponse.getList(GoodsShelfInfo.class);
                    insertGoodsShelfListIntoDB(goodsShelfList);

                    loadGoodsShelfListFromDB();
                }
            }
        });
    }

    /**
     * Writes shelves one by one through CommodityListActivity's helper; an empty response leaves
     * the database untouched.
     */
    private void insertGoodsShelfListIntoDB(List<GoodsShelfInfo> goodsShelfList) {
        for (GoodsShelfInfo goodsShelf : goodsShelfList) {
            CommodityListActivity.insertGoodsShelfToDB(goodsShelf);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Safe to index directly because this listener is installed only in choice mode, where
        // there is no footer row.
        GoodsShelf goodsShelf = mGoodsShelfList.get(position);
        // Tapping the selected shelf clears every selection; tapping another shelf clears all and
        // selects only it.
        if(goodsShelf.isSelected()) {
            for (GoodsShelf shelf : mGoodsShelfList) {
                shelf.setSelected(false);
            }
        } else {
            for (GoodsShelf shelf : mGoodsShelfList) {
                shelf.setSelected(false);
            }
            goodsShelf.setSelected(true);
        }
        mCommonAdapter.notifyDataSetChanged();
    }

    private void deleteGoodsShelf(final long goodsShelfId) {
        final LoadingDialog loadingDialog = showLoadingDialog();
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mDeleteGoodsShelfReq != null) {
                    mDeleteGoodsShelfReq.a(true);
                    mDeleteGoodsShelfReq = null;
                }
            }
        });
        DeleteGoodsShelfRequest request = new DeleteGoodsShelfRequest();
        // The long id is narrowed to int for the request's id array.
        request.setIds(new int[]{(int) goodsShelfId});
        mDeleteGoodsShelfReq = ApiClient2.deleteGoodsShelf(getActivityContext(), request, new ResponseCallback() {
            @Override
            public void onResponse(boolean flag, Context context, ApiResponse2 apiResponse, String errorDesc) {
                // The field is cleared before anything else so a later dialog cancel or onDestroy
                // does not act on a request that has already finished.
                mDeleteGoodsShelfReq = null;
                cancelLoadingDialog(loadingDialog);

                if (flag) {
                    int index = 0;
                    // Finds the list position of the deleted id; the loop ends at size when the id
                    // is missing.
                    for (index = 0; index < mGoodsShelfList.size(); index++) {
                        if (goodsShelfId == mGoodsShelfList.get(index).getId()) {
                            break;
                        }
                    }
                    // 未找到时移除第一项
                    if (index >= mGoodsShelfList.size()) {
                        index = 0;
                    }

                    // The database row goes first, then the list entry and the adapter refresh,
                    // and finally a commodity sync.
                    DatabaseManager.getInstance().deleteGoodsShelf(goodsShelfId);
                    mGoodsShelfList.remove(index);
                    mCommonAdapter.notifyDataSetChanged();

                    SyncDataIntentService.syncCommodities(getApplicationContext());
                } else {
                    Toast.makeText(context, "删除类目失败，请重新操作！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
