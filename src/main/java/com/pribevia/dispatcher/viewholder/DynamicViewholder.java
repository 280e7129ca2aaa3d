/*
 * Fills each list row with one feed entry. initViewHoler looks up the row's child views and builds
 * the shop dialogs. setViewHolerValues then fills those views from the FeedItem at that position.
 * The views are held in fields that every method shares, so setViewHolerValues and the generate
 * methods act on whichever row initViewHoler set up last. The feed type string decides what goes
 * in the goods area: up to three goods rows plus a "more" row, a single notice row, or nothing.
 * After binding, a text task is posted to the feed text view.
 */
package com.pribevia.dispatcher.viewholder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseListAdapter;
import com.pribevia.dispatcher.h.b.b.GoodItem;
import com.pribevia.dispatcher.h.b.b.FeedItem;
import com.pribevia.dispatcher.j.FeedTextBinder;
import com.pribevia.dispatcher.j.DeviceUtils;
import com.pribevia.dispatcher.j.StringUtils;
import com.pribevia.dispatcher.j.DateFormatUtils;
import com.pribevia.dispatcher.j.DialogUtils;
import com.pribevia.dispatcher.shop.OpenShopDialog;
import com.pribevia.dispatcher.widget.LifeqImageView;
import com.pribevia.dispatcher.widget.NotPassVerifyDialog;
import com.pribevia.dispatcher.widget.ImageSize;

import java.util.Date;
import java.util.List;

/**
 * 类描述：<br>
 * 公告动态item视图
 */
public class DynamicViewholder extends BaseListAdapter<FeedItem> {
	
    /**
     * Number of goods drawn inline before the rest collapse into one "more" row. With 5 goods,
     * goods 1–3 are drawn and the 4th triggers the more row.
     */
    public static final int MAX_GOOD_COUNT = 3;
    
	/**
	 * Compared with FeedItem.getFeedType() in setViewHolerValues to pick the goods, notice or
	 * plain text branch.
	 */
	public static final String FEED_ORDER = "order";
	public static final String FEED_EDIT_NOTICE = "edit_notice";
	public static final String FEED_ADD_NOTICE = "add_notice";
	public static final String FEED_TEXT="text_feed";
	public static final String CHECK_ALL_TEXT = "查看全部";
    public static final String PACK_UP= "收起";
    
	/**
	 * Created once in the constructor and reused to inflate every goods, notice and more row.
	 */
	LayoutInflater layoutInflater;

	/**
	 * Assigned by initViewHoler and read by the binding and generate methods, which therefore need
	 * initViewHoler to have run first.
	 */
	LifeqImageView headPhoto;
	TextView nicknameView;
	TextView plotNameView;
	TextView feedTextView;
	TextView pointView;
	LinearLayout goodLayout;
	TextView timeView;
	TextView distanceView;

	/**
	 * Recreated on every initViewHoler call rather than once per adapter.
	 */
	OpenShopDialog mOpenShopDialog;
	NotPassVerifyDialog mNotPassVerityDialog;
	Dialog mStayToCheckDialog;

	public DynamicViewholder(Context context, List<FeedItem> list) {
		super(context, list);

		layoutInflater = LayoutInflater.from(context);
	}

	/** 生成商品订单视图 */
	final void generateGoodItemView(FeedItem model, GoodItem goodItem) {
		// Inflated with a null parent, so the layout root's own layout params are not applied
		// before the row is appended to goodLayout.
		View goodOrderView = layoutInflater.inflate(R.layout.item_dynamic_order, null);
		LifeqImageView img = (LifeqImageView) goodOrderView.findViewById(R.id.imvGoodPhoto);
		img.loadImageWithCallback(goodItem.getGoodPhoto(),
                ImageSize.Width_60x60, null,null);

		TextView goodNameTextView = (TextView) goodOrderView.findViewById(R.id.txvGoodName);
		int count = goodItem.getGoodCount() ;
		// A count of 1 or less shows the bare name. Above 1, " X count" is appended, so "Tea" with
		// count 3 becomes "Tea X 3". String.valueOf turns a null name into "null" here.
		if(count > 1){
			goodNameTextView.setText(new StringBuilder(String.valueOf(goodItem.getGoodName())).append(" X ").append(count).toString());
		}else{
			goodNameTextView.setText(goodItem.getGoodName());
		}
		// Each row gets its own listener that carries this adapter and the good it shows.
		goodOrderView.setOnClickListener(new GoodClickListener(this, goodItem));
		goodLayout.addView(goodOrderView);
	}

	/** 生成灰色横线 */
	final void generateLineView() {
		// A full-width TextView whose height is DeviceUtils.dipToPx(context, 1), painted with the
		// divider colour, acts as the separator between goods.
		TextView textView = new TextView(context);
		ViewGroup.LayoutParams tvParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				DeviceUtils.dipToPx(context, 1));
		textView.setLayoutParams(tvParams);
		textView.setBackgroundResource(R.color.dividerColor);
		goodLayout.addView(textView);
	}

	private void initStayToCheckDialog() {
		// Builds the shop-under-review notice with a call button and a dismiss button, each
		// handled by a listener that holds this adapter.
		mStayToCheckDialog = DialogUtils.createDialog(context, "","您的店铺正在审核中,如有疑问请联系客服", "立即拨打", "我知道了",
				new StayToCheckPositiveListener(this),
				new StayToCheckNegativeListener(this), -1, true);
		// A tap outside the dialog does not dismiss it.
		mStayToCheckDialog.setCanceledOnTouchOutside(false);
	}
	
	private void placeFeedText(){
		// Posts only when there is text. Posting queues the task on the view's thread, so it runs
		// after the current binding returns rather than inside it.
		if(!StringUtils.isEmpty(feedTextView.getText().toString())){
			feedTextView.post(new PlaceFeedTextTask(this));
		}
	}
	
	@Override
	public void initViewHoler(int position, View connectView) {
		headPhoto = (LifeqImageView)connectView.findViewById(R.id.imvAvatar);
		nicknameView = (TextView)connectView.findViewById(R.id.txvNickname);
		plotNameView = (TextView)connectView.findViewById(R.id.txvPlotName);
		feedTextView = (TextView)connectView.findViewById(R.id.txvFeedText);
		pointView = (TextView)connectView.findViewById(R.id.txvPointName);
		goodLayout = (LinearLayout)connectView.findViewById(R.id.llOrderGoods);
		timeView = (TextView)connectView.findViewById(R.id.txvAddTime);
		distanceView = (TextView)connectView.findViewById(R.id.txvDistance);
		mOpenShopDialog = new OpenShopDialog(context);
		mNotPassVerityDialog = new NotPassVerifyDialog(context);
		initStayToCheckDialog();
	}
	
	@Override
	public void setViewHolerValues(int position, View connectView) {
		
		// position must be inside the list's bounds, or list.get throws.
		FeedItem feedItem = list.get(position);
		
		headPhoto.loadImageWithCallback(feedItem.getCustomerPhoto(), ImageSize.Width_60x60
				, null, null);
		nicknameView.setText(feedItem.getCustomerNickName());
		plotNameView.setText(feedItem.getPointName());
		// The distance is widened to double and suffixed with "km", so a value of 2 shows as
		// "2.0km".
		distanceView.setText(new StringBuilder(String.valueOf((double) feedItem.getDistance())).append("km").toString());
		
		// The add time is turned into a string, formatted with the pattern and parsed back with
		// the same pattern to get a Date for display.
		Date time = StringUtils.parseDate(StringUtils.formatDateTime(""+feedItem.getAddDttm(),
				"yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
		
		timeView.setText(DateFormatUtils.toDisplayTime(time));
		if (StringUtils.isEmpty(feedItem.getPointName())) {
            pointView.setVisibility(View.GONE);
        } else {
            pointView.setVisibility(View.VISIBLE);
        }
		
		// Clears rows left by an earlier bind into this layout, so every feed type starts from an
		// empty goods area.
		goodLayout.removeAllViews();
		// getFeedType() is dereferenced directly, so a null type throws here.
		if(feedItem.getFeedType().equals(FEED_ORDER)){
			
			feedTextView.setText(feedItem.getFeedText());
			// The feed item is stored as the view's tag. The FeedTextBinder instance is not kept;
			// only its effect on the view matters.
			feedTextView.setTag(feedItem);
			new FeedTextBinder(feedTextView, feedItem.getFeedTextData());
			
			List<GoodItem> goods = feedItem.getGoodsInfo();
			if(goods != null && goods.size()>0){
				// index counts goods from 1, so the fourth good is the first one over
				// MAX_GOOD_COUNT.
				int index = 0;
				for (GoodItem goodItem : goods) {
					index++;
					/** 超过 MAX_GOOD_COUNT 个商品时只显示“更多”按钮 */
					if (index > MAX_GOOD_COUNT) {
						// Reached on the fourth good: the more row is appended and the loop stops.
						// The listener still receives the full goods list.
						View moreView = layoutInflater.inflate(R.layout.item_dynamic_more_order, null);
                        goodLayout.addView(moreView);
                        moreView.setOnClickListener(new MoreGoodsClickListener(this, moreView,goods, feedItem));
                        break;
						
					}
					generateGoodItemView(feedItem,goodItem);
					// A divider follows a good only when it is not last and its index is under 3.
					// With 3 goods, dividers follow goods 1 and 2. With 5 goods, there is none
					// between good 3 and the more row.
					if (index != goods.size()
							&& index < MAX_GOOD_COUNT) {
						generateLineView();
					}
				}
				
			}
			
			
		}else if(feedItem.getFeedType().equals(FEED_EDIT_NOTICE) || feedItem.getFeedType().equals(FEED_ADD_NOTICE)){
			// Notice feeds get the text and one notice row, with no FeedTextBinder attached.
			feedTextView.setText(feedItem.getFeedText());
			generateNoticeItemView(feedItem);
		}else if(feedItem.getFeedType().equals(FEED_TEXT)){
			feedTextView.setText(feedItem.getFeedText());
			new FeedTextBinder(feedTextView, feedItem.getFeedTextData());
		}
		
		// Runs after the feed text has been set, whichever branch was taken.
		placeFeedText();
		
	}
	
	/** 生成订单公告视图 */
    private void generateNoticeItemView(FeedItem feedItem) {
        // Reuses the goods row layout, putting the notice photo and text in the goods image and
        // name slots.
        View noticeView = layoutInflater.inflate(R.layout.item_dynamic_order, null);
        LifeqImageView lp = (LifeqImageView) noticeView.findViewById(R.id.imvGoodPhoto);
        lp.loadImageWithCallback(feedItem.getNoticePhoto(),
        		ImageSize.Width_60x60, null,null);
        TextView noticeTextView = (TextView) noticeView.findViewById(R.id.txvGoodName);
        noticeTextView.setText(feedItem.getNoticeText());
        
        // A tap on the notice goes to NoticeClickListener with the whole feed item.
        noticeView.setOnClickListener(new NoticeClickListener(this, feedItem));
        goodLayout.addView(noticeView);
    }
	
}
