/*
 * Creates a new goods shelf, or renames an existing one, through a single name field and a save
 * button. The EXTRA_IS_EDIT intent flag chooses the mode. In edit mode the shelf is loaded from
 * the local database by EXTRA_GOODSSHELF_ID to prefill the name. Save checks that the name is not
 * empty, then calls createGoodsShelf or editGoodsShelf, which keep the handle returned by
 * ApiClient2.send in a field while the request is pending. On success, the returned shelf is
 * written through CommodityListActivity.insertGoodsShelfToDB and its id is handed back to the
 * caller with RESULT_OK.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.Analytics;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.GoodsShelfEntity;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.EditGoodsShelfRequest;
import com.pribevia.dispatcher.net.pojo.request.CreateGoodsShelfRequest;
import com.pribevia.dispatcher.net.pojo.response.GoodsShelf;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class CreateGoodsShelfActivity extends BaseActivity2 {

	@ViewInject(id = R.id.et_goodsShelf_name)
	EditText etShelfName;
	/**
	 * Read from the intent only in edit mode; otherwise it stays 0 and is not used.
	 */
	private long goodsShelfId;
	private boolean isEdit = false;
	/**
	 * Handle for the pending create request. It is set when the request is sent and set back to
	 * null on response, on dialog cancel and in onDestroy.
	 */
	private p mCreateGoodsShelfReq;
	private p mEditGoodsShelfReq;

	/**
	 * The id key is used both for the shelf to edit in the incoming intent and for the saved
	 * shelf's id in the result intent.
	 */
	public static String	EXTRA_IS_EDIT	       = "extra_is_edit";
	public static String	EXTRA_GOODSSHELF_ID	 = "extra_goodsshelf_id";

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_create_goods_shelf;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCustomBtn.setVisibility(View.VISIBLE);
		isEdit = getIntent().getBooleanExtra(EXTRA_IS_EDIT, false);
		if (isEdit) {
			setNavigationTitle("编辑货架");
			// If the extra is missing, the id defaults to 0.
			goodsShelfId = getIntent().getLongExtra(EXTRA_GOODSSHELF_ID, 0);

			GoodsShelfEntity shelf = DatabaseManager.getInstance().getGoodsShelf(goodsShelfId);
			etShelfName.setText(shelf.getName());
			// Places the cursor after the prefilled name so typing continues at its end.
			etShelfName.setSelection(shelf.getName().length());
		}
		StringUtils.showKeyboard(getActivityContext(), etShelfName);
		mCustomBtn.setText("保存");
		mCustomBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty name is never sent; only a toast is shown.
				if(!StringUtils.isEmpty(etShelfName.getText().toString())) {
					if (isEdit) {
						editGoodsShelf(goodsShelfId,etShelfName.getText().toString());
					} else {
						createGoodsShelf(etShelfName.getText().toString());
					}
				}
				else {
					toast("货架名字不能为空!");
				}
			}
		});

	}

	private void createGoodsShelf(final String shelfName) {
		final LoadingDialog loadingDialog = showLoadingDialog("正在保存...", true);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the loading dialog calls a(true) on the pending handle and clears it,
				// so onDestroy will not call it a second time.
				if (mCreateGoodsShelfReq != null) {
					mCreateGoodsShelfReq.a(true);
					mCreateGoodsShelfReq = null;
				}
			}
		});
		CreateGoodsShelfRequest request = new CreateGoodsShelfRequest();
		request.setName(shelfName);
		mCreateGoodsShelfReq = ApiClient2.send(CreateGoodsShelfActivity.this, request, new ResponseCallback() {

			@Override
			public void onResponse(boolean success, Context ctx, ApiResponse2 response, String msg) {
				// Clearing the handle first means a later cancel or onDestroy finds null and skips
				// a request that has already finished.
				mCreateGoodsShelfReq = null;
				cancelLoadingDialog(loadingDialog);

				if (success) {
					GoodsShelf shelf = response.getData(GoodsShelf.class);

					// The analytics event is recorded only when the screen was not opened in edit
					// mode.
					if(!getIntent().getBooleanExtra(EXTRA_IS_EDIT, false)) {
						zhugeTrack(new Analytics.ZhugeEventBuilder("新建货架").addParam("货架名", shelfName).build());
					}

					CommodityListActivity.insertGoodsShelfToDB(shelf);
					Intent intent = new Intent();
					intent.putExtra(EXTRA_GOODSSHELF_ID, shelf.getId());
					setResult(RESULT_OK, intent);
					getActivityContext().finish();
				}
				else if ("201".equals(response.getCode())) {
					toast("货架名称不能为空");
				}
				else {
					toast(msg);
				}
			}
		});
	}

	private void editGoodsShelf(long id,String shelfName) {
		final LoadingDialog loadingDialog = showLoadingDialog("正在保存...", true);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mEditGoodsShelfReq != null) {
					mEditGoodsShelfReq.a(true);
					mEditGoodsShelfReq = null;
				}
			}
		});
		EditGoodsShelfRequest request = new EditGoodsShelfRequest();
		// The request takes an int, so the long id is narrowed by this cast.
		request.setGoodsShelfId((int)id);
		request.setName(shelfName);
		mEditGoodsShelfReq = ApiClient2.send(CreateGoodsShelfActivity.this, request, new ResponseCallback() {

			@Override
			public void onResponse(boolean success, Context ctx, ApiResponse2 response, String msg) {
				mEditGoodsShelfReq = null;
				cancelLoadingDialog(loadingDialog);

				if (success) {
					GoodsShelf shelf = response.getData(GoodsShelf.class);
					CommodityListActivity.insertGoodsShelfToDB(shelf);
					Intent intent = new Intent();
					intent.putExtra(EXTRA_GOODSSHELF_ID, shelf.getId());
					setResult(RESULT_OK, intent);
					getActivityContext().finish();
				}
				else if ("201".equals(response.getCode())) {
					toast("货架名称不能为空");
				}
				else {
					toast(msg);
				}
			}
		});
	}

	@Override
  protected void onDestroy() {
	  // Calls a(true) on any handle that is still pending, for both requests, before the base
	  // class tears down the activity.
	  if (mCreateGoodsShelfReq != null) {
	    mCreateGoodsShelfReq.a(true);
	    mCreateGoodsShelfReq = null;

    }

		if (mEditGoodsShelfReq != null) {
			mEditGoodsShelfReq.a(true);
			mEditGoodsShelfReq = null;
		}
	  super.onDestroy();
  }
}
