/*
 * Lets the user pick a two-level mall category for a good and save it to the server. The good is
 * loaded from the local database by the id in the launching intent. onCreate copies the good's
 * stored primary and secondary ids into both the "original" and "selected" fields, attaches one
 * click listener to both lists, then fetches the full category tree. The response callback finds
 * the stored selection, or falls back to the first entries, and fills both adapters. Clicking a
 * first-level row clears the second-level choice and loads that row's children, and the save
 * button sends an update only when the second-level id has changed.
 */
package com.pribevia.dispatcher.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.CategoryListRequest;
import com.pribevia.dispatcher.net.pojo.request.GoodUpdateRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.net.pojo.response.FirstCategory;
import com.pribevia.dispatcher.net.pojo.response.SecondCategory;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品-商品商城分类界面
 */
public class NgGoodMallCategoryListActivity extends BaseActivity2 {
	
	@ViewInject(id = R.id.cate_first)
	private ListView mCateFirstListView;
	@ViewInject(id = R.id.cate_second)
	private ListView mCateSecondListView;
	private FirstCateAdapter mCateFirstAdapter;
	private SecondCateAdapter mCateSecondAdapter;
	
	/**
	 * Category ids stored on the good when the screen opened; mSecondCateId is compared with the
	 * selected second-level id to decide whether the save button sends a request.
	 */
	private long mFirstCateId = 0;
	private long mSecondCateId = 0;
	/**
	 * Holds the handle returned by the latest ApiClient.send; both loading dialogs' cancel
	 * listeners act on it and then set it to null.
	 */
	private p mRequest;
	
	/**
	 * Row positions in the two lists; mCurSecondSelectedPosition decides which second-level row
	 * shows the check icon, and -1 means no row shows it.
	 */
	private int mCurFirstSelectedPosition = 0;
	private int mCurSecondSelectedPosition = 0;
	
	/**
	 * The user's current choice; a value of 0 or less makes the save button show a toast instead
	 * of saving.
	 */
	private long mSelectedFirstCateId;
	private long mSelectedSecondCateId;
	/**
	 * Set only when a second-level row is clicked, and sent as the second-level name on save.
	 */
	private String mSecondeCateName;
	
	private long mGoodId;
	private Good mCommodity;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// Defaults to -1 when the extra is absent, so a caller that omits extra_good_id makes the
		// check below throw.
		mGoodId = intent.getLongExtra("extra_good_id", -1);
		if (mGoodId < 0) {
			throw new IllegalStateException("Intent has not good Id!");
		}

		mCommodity = DatabaseManager.getInstance().getGood(mGoodId);
		// A good missing from the database closes the screen; the return skips all view setup and
		// the network request.
		if (mCommodity == null) {
			finish();
			return;
		}
		// Original and selected ids start equal, so pressing save without changing anything just
		// finishes with no request.
		mFirstCateId = mSelectedFirstCateId = mCommodity.getPrimaryCategoryId();
		mSecondCateId = mSelectedSecondCateId = mCommodity.getSecondaryCategoryId();
		
		mCustomBtn.setText(R.string.button_save);
		mCustomBtn.setVisibility(View.VISIBLE);
		mCustomBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clicking a first-level row resets the second-level id to 0, so the user must
				// then pick a child before saving.
				if (mSelectedFirstCateId <= 0 || mSelectedSecondCateId <= 0) {
					toast("请选择商品分类！");
					return;
				}
				// Only the second-level id is compared: for example, stored 12 and selected 12
				// finishes without a request and without setting a result.
				if (mSecondCateId != mSelectedSecondCateId ) {
					saveGoodCategory();
				} else {
					finish();
				}
			}
		});
		
		mCateFirstAdapter = new FirstCateAdapter();
		mCateFirstListView.setAdapter(mCateFirstAdapter);
		// Both lists share one listener, which tells them apart by comparing the parent view with
		// mCateFirstListView.
		mCateFirstListView.setOnItemClickListener(mOnItemClickListener);
		mCateSecondAdapter = new SecondCateAdapter();
		mCateSecondListView.setAdapter(mCateSecondAdapter);
		mCateSecondListView.setOnItemClickListener(mOnItemClickListener);
		
		getMallGoodsAllCategory();
	}

	/**
	 * 一级分类集合
	 */
	private class FirstCateAdapter extends BaseAdapter {

		private ArrayList<FirstCategory> items = new ArrayList<FirstCategory>();

		public FirstCategory getItemAt(int position) {
			return items.get(position);
		}

		/**
		 * Unlike SecondCateAdapter.setItems, this does not check for null, so the list passed in
		 * must be non-null.
		 */
		public void setItems(List<FirstCategory> list) {
			items.clear();
			items.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FirstCateViewHolder viewHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_cate_first_list, parent, false);
				viewHolder = new FirstCateViewHolder();
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_cate_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (FirstCateViewHolder) convertView.getTag();
			}

			FirstCategory firstCategory = getItemAt(position);
			viewHolder.nameView.setText(firstCategory.getName());
			
			// Category ids are strings, so the selected numeric id is compared as text; for
			// example, 5 matches "5" but would not match "05".
			if (String.valueOf(mSelectedFirstCateId).equals(firstCategory.getId())) {
				
				Drawable leftDraWable = getResources().getDrawable(R.drawable.cate_first_item_left);
				// setCompoundDrawables uses the drawable's bounds as given, so they are set to the
				// minimum size here; without bounds the icons would not appear.
				leftDraWable.setBounds(0, 0, leftDraWable.getMinimumWidth(), leftDraWable.getMinimumHeight());
				
				Drawable rightDraWable = getResources().getDrawable(R.drawable.edit_trigon);
				rightDraWable.setBounds(0, 0, rightDraWable.getMinimumWidth(), rightDraWable.getMinimumHeight());
				
				viewHolder.nameView.setCompoundDrawables(leftDraWable, null, rightDraWable, null);
				
				
			} else {
				// Recycled row views may still carry the markers from a previously selected row,
				// so they are cleared explicitly.
				viewHolder.nameView.setCompoundDrawables(null, null, null, null);
			}

			return convertView;
		}

	}
	
	
	/**
	 * 二级分类集合
	 */
	private class SecondCateAdapter extends BaseAdapter {

		private ArrayList<SecondCategory> items = new ArrayList<SecondCategory>();
		private ImageView selectedView = null;

		public SecondCategory getItemAt(int position) {
			return items.get(position);
		}

		/**
		 * Accepts null, which getChildren may return, and treats it as an empty list.
		 */
		public void setItems(List<SecondCategory> list) {
			items.clear();
			if (list != null) {
				items.addAll(list);
			}
			selectedView = null;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SecondCateViewHolder viewHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_good_mall_category, parent, false);
				viewHolder = new SecondCateViewHolder();
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_cate_name);
				viewHolder.stateView = (ImageView) convertView.findViewById(R.id.iv_physical_store_selected_state);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (SecondCateViewHolder) convertView.getTag();
			}

			SecondCategory secondCategory = getItemAt(position);
			viewHolder.nameView.setText(secondCategory.getName());
			// Both branches must be set because row views are recycled; INVISIBLE keeps the icon's
			// space so the text does not shift when the selection moves.
			viewHolder.stateView.setVisibility(mCurSecondSelectedPosition == position ? View.VISIBLE
					: View.INVISIBLE);

			return convertView;
		}

	}

	private static class FirstCateViewHolder {
		private TextView nameView;
	}
	
	private static class SecondCateViewHolder {
		private TextView nameView;
		private ImageView stateView;
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A first-level click switches the second-level list and returns; any other parent is
			// treated as the second-level list.
			if (parent == mCateFirstListView) {
				freshSecondCateListView(position);
				return;
			}

			SecondCategory secondCategory = mCateSecondAdapter.getItemAt(position);
			mCurSecondSelectedPosition = position;
			// The id string is parsed as an int, so a non-numeric id throws NumberFormatException
			// here.
			mSelectedSecondCateId = Integer.parseInt(secondCategory.getId());
			mSecondeCateName = secondCategory.getName();
			// Rebinds the visible rows so the check icon moves to the newly clicked position.
			mCateSecondAdapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * Makes the first-level row at position the current one, clears the second-level choice and
	 * shows that row's children.
	 */
	private void freshSecondCateListView(int position) {
		FirstCategory firstCategory = mCateFirstAdapter.getItemAt(position);
		firstCategory.setSelected(false);
		mCurFirstSelectedPosition = position;
		mSelectedFirstCateId  = Integer.parseInt(firstCategory.getId());
		// -1 hides every check icon and 0 blocks saving, so the user has to choose a second-level
		// row under the new parent.
		mCurSecondSelectedPosition = -1;
		mSelectedSecondCateId = 0;
		mCateFirstAdapter.notifyDataSetChanged();
		mCateSecondAdapter.setItems(firstCategory.getChildren());
	}

	/**
	 * 接口数据请求--商城所有分类
	 */
	private void getMallGoodsAllCategory() {
		
		// The dialog can be cancelled, and the cancel listener then acts on mRequest.
		final LoadingDialog loadingDialog = showLoadingDialog("获取商品分类...", true);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mRequest != null) {
					mRequest.a(true);
					mRequest = null;
				}
			}
		});

		mRequest = ApiClient.send(this, new CategoryListRequest(), new ResponseCallback2() {
			@Override
			public void onResponse(boolean successful, Context context,
					ApiResponse response, String message) {

				// Dismissed before branching so the dialog closes on both success and failure.
				loadingDialog.dismiss();
				if (successful) {
					List<FirstCategory> processes = response.getList(FirstCategory.class);
					List<SecondCategory> secondCategory = new ArrayList<SecondCategory>();
					
					// With a stored first-level id, the loop finds its index; for example, id 3 at
					// index 2 with child ids 7 and 9 and stored second id 9 gives positions 2 and
					// 1. If id 3 is absent, the empty list is kept.
					if (mSelectedFirstCateId > 0) {
						for (int i = 0; i < processes.size(); i++) {
							FirstCategory firstCategory = processes.get(i);
							if (mSelectedFirstCateId == Integer.parseInt(firstCategory.getId())) {
								mCurFirstSelectedPosition = i;
								secondCategory = firstCategory.getChildren();
								break;
							}
						} 
						if (secondCategory != null && secondCategory.size() > 0) {
							for (int i = 0; i < secondCategory.size(); i++) {
								SecondCategory secondItem = secondCategory.get(i);
								// No break here, so if two children share the id, the last match
								// sets the position.
								if (mSelectedSecondCateId == Integer.parseInt(secondItem.getId())) {
									mCurSecondSelectedPosition = i;
								}
							}
						}
					} else {
						// With no stored first-level id, the first category and its first child
						// become the selection, and the ids are read from them.
						mCurFirstSelectedPosition = 0;
						FirstCategory firstCategory = processes.get(mCurFirstSelectedPosition);
						mSelectedFirstCateId  = Integer.parseInt(firstCategory.getId());
						secondCategory = firstCategory.getChildren();
						mCurSecondSelectedPosition = 0;
						if (secondCategory != null && secondCategory.size() > 0) {
							SecondCategory secondItem = secondCategory.get(mCurSecondSelectedPosition);
							mSelectedSecondCateId = Integer.parseInt(secondItem.getId());
						}
					}
					
					// The adapters are filled only after the positions and ids are computed, so
					// the first bind already marks the right rows.
					mCateFirstAdapter.setItems(processes);
					mCateSecondAdapter.setItems(secondCategory);

					// Scrolls both lists so the selected rows are in view.
					mCateFirstListView.setSelection(mCurFirstSelectedPosition);
					mCateSecondListView.setSelection(mCurSecondSelectedPosition);

				} else {
					// On failure, a dialog offers a retry that calls this method again, showing a
					// new loading dialog and request.
					new AlertDialog.Builder(getActivityContext())
							.setMessage("获取商城分类失败！")
							.setPositiveButton("重试", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									getMallGoodsAllCategory();
								}

							}).create().show();
				}
			}
		});

	}

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_ng_good_mall_category_list;
	}
	
	

	/**
	 * 选择商品商城分类后保存商品信息
	 */
	protected void saveGoodCategory() {
		// Builds and sends the update, then stores the returned good locally and closes with
		// RESULT_OK; on failure it shows the server message and stays open.
		final LoadingDialog loadingDialog = showLoadingDialog("正在保存数据...", true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mRequest != null) {
                    mRequest.a(true);
                    mRequest = null;
                }
            }
        });
		
		GoodUpdateRequest request =new GoodUpdateRequest();
		request.setGoodId(mCommodity.getId() + "");
		// The good's version is sent with the update as a string, next to its id.
		request.setGoodVersion(mCommodity.getVersion() + "");
		request.setSecondCateName(mSecondeCateName);
		request.setFirstCateId(mSelectedFirstCateId + "");
		request.setSecondCateId(mSelectedSecondCateId + "");

		mRequest = ApiClient.send(this, request, new ResponseCallback2() {
			@Override
			public void onResponse(boolean successful, Context context, ApiResponse response,
					String message) {
				// Cleared first so the cancel listener no longer acts on a request that has
				// already finished.
				mRequest = null;
				
				if (successful) {
					CommodityInfo info = response.getObject(CommodityInfo.class);
					// The returned good is written to the local database before RESULT_OK is set,
					// so the caller reads the updated categories when it reloads.
					CommodityListActivity.insertCommodityToDB(getApplicationContext(), info);
					loadingDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    loadingDialog.dismiss();
                    toast(message);
                }
				
			}
		});

	}
	
	
	
	protected void saveGoodMallCategory(int fir, int sec) {
		
		
		GoodUpdateRequest request =new GoodUpdateRequest();
		request.setFirstCateId(String.valueOf(fir));
		request.setSecondCateId(String.valueOf(sec));

	}



}
