/*
 * Binds a list of goods to row views, with one of two display modes chosen per item. In uploading
 * mode the row shows progress or a retry icon, and every action listener is cleared. In normal
 * mode the remote image is loaded and the update, shelf, edit, QR-code and operation buttons get
 * their listeners. initViewHoler stores the row's views in the fields, and setViewHolerValues
 * fills whichever views were stored last, so the two must run in that order for the same row.
 */
package com.pribevia.dispatcher.busi.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseListAdapter;
import com.pribevia.dispatcher.http.api.model.GoodsItem;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.widget.ImageSize;
import com.pribevia.dispatcher.widget.LifeqImageView;

import java.util.List;

public class OnOfferGoodViewHolder extends BaseListAdapter<GoodsItem>{
	private TextView price;
	private View operationBtn;
	private TextView priPrice;
	private TextView date;
	private LifeqImageView image;
	private TextView name;

	TextView uploadProgressView;
	ImageView uploadStatusView;

	View update;
	View up;
	View edit;
	private TextView stockView;

	View goodsTwoDimensionCode;

	private View actionLayout;
	private TextView goodsManageUpTextView;

	public OnOfferGoodViewHolder( Context context,
			List<GoodsItem> list) {
		super(context, list);
	}

	@Override
	public void initViewHoler(int position, View rootView) {
		image = (LifeqImageView) rootView
				.findViewById(R.id.shop_good_manage_list_item_img);
		name = (TextView) rootView
				.findViewById(R.id.shop_good_manage_list_item_name);
		price = (TextView) rootView
				.findViewById(R.id.shop_good_manage_list_item_original_price);
		priPrice = (TextView) rootView
				.findViewById(R.id.shop_good_manage_list_item_current_price);

		update = rootView.findViewById(R.id.shop_good_manage_list_item_update);
		up = rootView.findViewById(R.id.shop_good_manage_list_item_up_container);
		edit = rootView.findViewById(R.id.shop_good_manage_list_item_edit);
		goodsTwoDimensionCode = rootView.findViewById(R.id.shop_good_manage_list_item_qr_code);
		actionLayout = rootView
				.findViewById(R.id.shop_good_manage_list_item_action_layout);
		// The action layout is hidden each time the views are looked up. Only a non-uploading item
		// whose isActionVisible is true shows it again.
		actionLayout.setVisibility(View.GONE);

		operationBtn = rootView
				.findViewById(R.id.shop_good_manage_list_item_operation);
		date = (TextView) rootView
				.findViewById(R.id.shop_good_manage_list_item_date);
		uploadStatusView = (ImageView)rootView.findViewById(R.id.shop_good_manage_list_item_upload_status);
		uploadProgressView = (TextView)rootView.findViewById(R.id.shop_good_manage_list_item_upload_progress);

		stockView = (TextView)rootView.findViewById(R.id.shop_good_manage_list_item_stock);
		goodsManageUpTextView = (TextView) rootView
				.findViewById(R.id.shop_good_manage_list_item_up_text);
	}

	/**
	 * Starts the service matched by the action string with startService, without binding to it.
	 * setPackage limits the match to this app's own package, and the shop's database id travels as
	 * the "shop_db_id" extra.
	 */
	final void bindMyService(long shopDbId) {
		Intent serviceIntent = new Intent ("com.service.UpLoadGoodService");
		serviceIntent.setPackage(context.getPackageName());
		serviceIntent.putExtra("shop_db_id", shopDbId);
		context.startService(serviceIntent);
	}


	@Override
	public void setViewHolerValues(int postion, View rootView) {
		// The rootView argument is not used here; values go into the fields set by the latest
		// initViewHoler call.
		GoodsItem item = (GoodsItem) list.get(postion);
		if (item != null) {
			name.setText(item.getTitle());
			priPrice.setText("￥" + item.getPrice());
			price.setText("￥" + item.getOriginalPrice());
			// setFlags replaces the paint's whole flag set with strike-through alone, which
			// crosses out the original price.
			price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			stockView.setText("库存：" + item.getStock());


			if (item.isUploading()) {
				image.loadLocalFile(item.getImageUrl(), ImageSize.Width_180x180, null);
				uploadProgressView.setVisibility(View.VISIBLE);

				// The progress string must be non-null while uploading. Until it reads exactly
				// "100%", the status icon is shown and the text is updated; at "100%" the icon
				// turns invisible and the text keeps whatever it held before.
				if (!item.getUploadProgress().equals("100%")){
					uploadStatusView.setVisibility(View.VISIBLE);
					uploadProgressView.setText(item.getUploadProgress());
				}else{
					uploadStatusView.setVisibility(View.INVISIBLE);
				}

				// This runs after the progress check and overrides it. Status 0 or 1 hides the
				// icon, status 2 hides the progress text and turns the icon into a retry button,
				// and any other value keeps the visibility set above. For example, progress "40%"
				// with status 1 leaves "40%" showing and no icon, while progress "100%" with
				// status 2 leaves the retry icon invisible.
				switch (item.getUploadStatus()) {
					case 0:
						uploadStatusView.setVisibility(View.GONE);
						break;
					case 1:
						uploadStatusView.setVisibility(View.GONE);
						break;
					case 2:
						uploadProgressView.setVisibility(View.GONE);
						uploadStatusView.setImageResource(R.drawable.icon_upload_fail);
						uploadStatusView.setOnClickListener(new UploadRetryClickListener(this,item));
						break;
				}

				// no actions while the good is still being uploaded
				update.setOnClickListener(null);
				// Setting null also drops any listener attached by an earlier binding of these
				// same views.
				up.setOnClickListener(null);
				edit.setOnClickListener(null);
				goodsTwoDimensionCode.setOnClickListener(null);
				operationBtn.setOnClickListener(null);

			}else{
				image.loadImageWithCallback(item.getImageUrl(), ImageSize.Width_180x180, null, null);
				uploadStatusView.setVisibility(View.GONE);
				uploadProgressView.setVisibility(View.GONE);
				if (item.isActionVisible()) {
					actionLayout.setVisibility(View.VISIBLE);
				}else{
					actionLayout.setVisibility(View.GONE);
				}
				update.setOnClickListener(new UpdateGoodClickListener(this,item));

				// Status 1 gets the take-down label and any other status gets the put-on-shelf
				// label. The same PutOnShelfClickListener is attached in both cases.
				if(item.getStatus()==1){
					goodsManageUpTextView.setText("下架");
				}else {
					goodsManageUpTextView.setText("上架");
				}

				up.setOnClickListener(new PutOnShelfClickListener(this,item));
				edit.setOnClickListener(new EditGoodClickListener(this,item));
				goodsTwoDimensionCode.setOnClickListener(new GoodQrCodeClickListener(this,item));

				// Outside uploading, the upload status icon doubles as a marker for QR-enabled
				// goods. Its listener is cleared so a retry handler from an uploading binding
				// cannot fire.
				if (item.isQrCodeEnabled()){
					uploadStatusView.setImageResource(R.drawable.geng);
					uploadStatusView.setVisibility(View.VISIBLE);
					uploadStatusView.setOnClickListener(null);
				}else {
					uploadStatusView.setVisibility(View.GONE);
				}

				operationBtn.setOnClickListener(new GoodOperationClickListener(this,item));
			}


			// show the formatted date without its last five characters
			String orignalDateString = StringUtils.formatDateTime(item.getCreateTime());
			// The formatted string must have at least five characters, or substring throws.
			String dateString = orignalDateString.substring(0, orignalDateString.length()-5);
			date.setText(dateString);
		}
	}

}
