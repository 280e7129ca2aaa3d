/*
 * Lets the user pick at most five specialty tags for a good stored locally, then sends the choice
 * to the server. onCreate loads the good by the intent's id, fills mGoodTagsSelectedMap from its
 * current tags, wires the save button and list taps, and only then calls getGoodsTagList to fetch
 * every tag for the good's category into mGoodTags. The adapter draws one row per entry of
 * mGoodTags and shows a check icon when that entry's id is a key of mGoodTagsSelectedMap, so both
 * collections must be current before notifyDataSetChanged. Saving turns the map's keys into an
 * array for GoodUpdateRequest, stores the returned CommodityInfo locally and finishes with
 * RESULT_OK.
 */
package com.pribevia.dispatcher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.db.GoodTag;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.GoodUpdateRequest;
import com.pribevia.dispatcher.net.pojo.request.GoodTagListRequest;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.net.pojo.response.GoodSpecialty;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NgGoodSpecialtyActivity extends com.pribevia.dispatcher.common.base.BaseActivity2 {

    @ViewInject(id = R.id.tv_tip_good_specialty)
    TextView tv_tip_good_specialty;

    @ViewInject(id = R.id.lv_good_specialties)
    ListView lv_good_specialties;

    /**
     * Counts taps that changed the selection, not the net change: selecting a tag and then
     * deselecting it counts 2, so the save button still calls the server.
     */
    private int mEditCount;
    private long mGoodId;
    private Good mGood;
    /**
     * All tags offered for the good's category, in server order; the adapter reads this same list
     * instance for its rows.
     */
    private List<GoodSpecialty> mGoodTags = new ArrayList<GoodSpecialty>();
    /**
     * Selected tags keyed by tag id, so toggling and the check icon test compare ids only; filled
     * from the good's stored tags and kept at five entries or fewer by the item click handler.
     */
    private Map<String, GoodSpecialty> mGoodTagsSelectedMap = new HashMap<String, GoodSpecialty>();
    private NgGoodSpecialtyActivity.SpecialtyAdapter mAdapter;
    /**
     * Holds the value returned by the latest ApiClient call, shared by the tag fetch and the save;
     * each loading dialog's cancel listener calls a(true) on it and clears it.
     */
    private p mRequest;

    /**
     * Fills an array sized exactly to the map, in HashMap key order rather than the order of
     * tapping; an empty map gives an empty array.
     */
    private String[] getGoodsTagIds(Map<String, GoodSpecialty> goodTags) {
        String[] tagIds = new String[goodTags.size()];
        int i = 0;
        Iterator<String> tagIdIterator = goodTags.keySet().iterator();
        while (tagIdIterator.hasNext()) {
            tagIds[i++] = tagIdIterator.next();
        }
        return tagIds;
    }

    /**
     * Shows a cancellable loading dialog, then asks for the tags of the good's category. On
     * failure the alert's button calls this method again, so the user can retry any number of
     * times.
     */
    private void getGoodsTagList() {
        final LoadingDialog loadingDialog = showLoadingDialog("正在获取数据...", true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                if (mRequest != null) {
                    mRequest.a(true);
                    mRequest = null;
                }
            }
        });

        GoodTagListRequest request = new GoodTagListRequest();
        // The numeric category id is sent as text by concatenation, e.g. 12 becomes "12".
        request.setCategoryId("" + mGood.getCategoryId());
        mRequest = ApiClient.requestGoodTagList(this, request, new ResponseCallback2() {
            @Override public void onResult(
                    boolean success, Context context, ApiResponse response, String errorMessage) {
                if (success) {
                    List<GoodSpecialty> specialties = response.getDataList(GoodSpecialty.class);
                    if (specialties != null) {
                        // Clear plus addAll keeps the list instance the adapter already holds
                        // instead of replacing it.
                        mGoodTags.clear();
                        mGoodTags.addAll(specialties);
                        mAdapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    }
                } else {
                    loadingDialog.dismiss();
                    new AlertDialog.Builder(getActivityContext())
                            .setMessage("获取标签失败")
                            .setPositiveButton("刷新" , new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    getGoodsTagList();
                                }
                            }).create().show();
                }
            }
        });
    }

    @Override protected int getContentLayoutResId() {
        return R.layout.activity_ng_good_specialty;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 stands for a missing extra; any negative id ends the activity with an exception.
        mGoodId = getIntent().getLongExtra("extra_good_id", -1);
        if(mGoodId < 0) {
            throw new IllegalStateException("Intent has not good Id!");
        }

        // A good absent from the local database closes the screen before any view is wired or the
        // tag list is requested.
        mGood = DatabaseManager.getInstance().getGoodById(mGoodId);
        if(mGood == null) {
            finish();
            return;
        }

        // Rebuilds GoodSpecialty objects from the stored tags, copying only id and name, so
        // preselected ids can be matched against ids in the server list.
        List<GoodTag> goodTags = mGood.getTags();
        for(int i = 0, size = goodTags.size(); i < size; i++) {
            GoodTag eachTag = goodTags.get(i);
            GoodSpecialty specialty = new GoodSpecialty();
            specialty.setId(eachTag.getTagId());
            specialty.setName(eachTag.getTagName());
            mGoodTagsSelectedMap.put(specialty.getId(), specialty);
        }

        mCustomBtn.setText(R.string.save);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // With no edits, save just closes the screen without a network call.
                if(mEditCount > 0) {
                    saveGoodTags();
                } else {
                    finish();
                }
            }
        });

        mAdapter = new NgGoodSpecialtyActivity.SpecialtyAdapter();
        lv_good_specialties.setAdapter(mAdapter);
        lv_good_specialties.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mGoodTags directly, matching getItemId, which also returns
                // the position.
                GoodSpecialty specialty = mAdapter.getTagAt(position);
                String tagId = specialty.getId();
                if(mGoodTagsSelectedMap.containsKey(tagId)) {
                    mGoodTagsSelectedMap.remove(tagId);
                } else {
                    // Only adding is capped: at five selections a sixth tap on an unselected tag
                    // shows a toast and returns before mEditCount++, while removing always works.
                    if(mGoodTagsSelectedMap.size() == 5) {
                        toast("商品特点最多勾选5个哦！");
                        return;
                    }
                    mGoodTagsSelectedMap.put(tagId, specialty);
                }

                // Redraw so each row's check icon reflects the updated map.
                mAdapter.notifyDataSetChanged();
                mEditCount++;
            }
        });

        // Runs last because its success callback calls notifyDataSetChanged on mAdapter, which
        // must already exist.
        getGoodsTagList();
    }

    /**
     * Sends good id, store id and the selected tag ids. On success it stores the returned
     * CommodityInfo through CommodityListActivity.insertCommodityToDB, sets RESULT_OK and
     * finishes; on failure it shows the server message and stays open.
     */
    protected void saveGoodTags() {
        final LoadingDialog loadingDialog = showLoadingDialog("正在保存数据...", true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                if (mRequest != null) {
                    mRequest.a(true);
                    mRequest = null;
                }
            }
        });

        GoodUpdateRequest request = new GoodUpdateRequest();
        request.setGoodId("" + mGood.getGoodId());
        request.setStoreId("" + mGood.getStoreId());
        // With every tag deselected this sends an empty array.
        request.setTagIds(getGoodsTagIds(mGoodTagsSelectedMap));
        mRequest = ApiClient.updateGood(this, request, new ResponseCallback2() {
            @Override public void onResult(
                    boolean success, Context context, ApiResponse response, String errorMessage) {
                if (success) {
                    CommodityInfo info = response.getData(CommodityInfo.class);
                    CommodityListActivity.insertCommodityToDB(getApplicationContext(), info);
                    loadingDialog.dismiss();

                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    loadingDialog.dismiss();
                    toast(errorMessage);
                }
            }
        });
    }

    /**
     * Reads mGoodTags and the outer selection map directly, so it holds no data of its own.
     */
    private class SpecialtyAdapter extends BaseAdapter {

        public GoodSpecialty getTagAt(int position) {
            return mGoodTags.get(position);
        }

        @Override public int getCount() {
            return mGoodTags.size();
        }

        @Override public Object getItem(int position) {
            return getTagAt(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            NgGoodSpecialtyActivity.SpecialtyViewHolder holder = null;
            // Inflates and creates a holder only for new rows; recycled rows reuse the holder
            // stored in their tag.
            if(convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_good_specialty, parent, false);
                holder = new NgGoodSpecialtyActivity.SpecialtyViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NgGoodSpecialtyActivity.SpecialtyViewHolder) convertView.getTag();
            }

            GoodSpecialty specialty = getTagAt(position);
            holder.nameText.setText(specialty.getName());
            // INVISIBLE keeps the icon's layout space, so rows keep their shape when a tag is
            // toggled.
            holder.selectedIcon.setVisibility(
                    mGoodTagsSelectedMap.containsKey(specialty.getId()) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }

    /**
     * Caches the row's view lookups once per inflated row.
     */
    private static final class SpecialtyViewHolder {
        public View itemView;
        public TextView nameText;
        public ImageView selectedIcon;

        public SpecialtyViewHolder(View itemView) {
            this.itemView = itemView;
            this.nameText = (TextView) this.itemView.findViewById(R.id.tv_specialty_name);
            this.selectedIcon = (ImageView) this.itemView.findViewById(R.id.iv_specialty_selected_state);
        }
    }
}
