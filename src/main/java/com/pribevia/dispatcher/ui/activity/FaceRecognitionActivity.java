/*
 * Shows a full-window card for one chat message received through the intent: the buyer's avatar
 * and name, a remark and, when the message carries goods, up to three goods thumbnails plus a pay
 * message. onCreate sets the layout and binds the views, then loadIntentData copies the message's
 * string attributes and parsed goods into fields. updateViews and the grid adapter read those
 * fields afterwards, so that order matters. When goods are absent or empty, the card is resized to
 * a smaller fixed size and the goods section is hidden. Tapping the close icon finishes the
 * activity.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.json.GsonHolder;
import com.pribevia.dispatcher.data.model.OrderGoods;
import com.pribevia.dispatcher.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
public class FaceRecognitionActivity extends FragmentActivity {
    @Bind(R.id.iv_close)
    ImageView mIvClose;
    @Bind(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @Bind(R.id.tv_regular_desc)
    TextView mTvRegularDesc;
    @Bind(R.id.view_divider)
    View mViewDivider;
    @Bind(R.id.gv_good_image)
    GridView mGvGoodImage;
    @Bind(R.id.view_divider2)
    View mViewDivider2;
    @Bind(R.id.tv_pay_message)
    TextView mTvPayMessage;
    @Bind(R.id.view_divider3)
    View mViewDivider3;
    @Bind(R.id.tv_bottom_desc)
    TextView mTvBottomDesc;
    @Bind(R.id.iv_head)
    ImageView mIvHead;
    @Bind(R.id.view_recognition)
    RelativeLayout mViewRecognition;

    /**
     * The fields below are filled once by loadIntentData and then read by updateViews and by
     * GoodImageAdapter.getView.
     */
    GoodImageAdapter goodImageAdapter;
    EMMessage message;
    String avatarUrl;
    String buyerName;
    String quantity;
    String payMessage;
    String remark;
    List<OrderGoods> goods;

    /**
     * Reads the goods JSON array attribute and maps it onto OrderGoods with the shared Gson
     * instance. Any exception, such as a missing attribute or JSON that does not fit OrderGoods,
     * is swallowed and yields an empty list rather than null, which updateViews then treats as the
     * no-goods case.
     */
    private List<OrderGoods> parseGoods(EMMessage message) {
        List<OrderGoods> goods = new ArrayList<>();
        try {
            JSONArray goodsArray = message.getJSONArrayAttribute("goods");
            OrderGoods[] orderGoods = GsonHolder.getGson().fromJson(goodsArray.toString(), OrderGoods[].class);
            goods.addAll(Arrays.asList(orderGoods));
        } catch (Exception err) {
            // Missing or malformed goods leave the list empty
        }
        return goods;
    }
    /**
     * Grid adapter for the goods thumbnails. It passes 0 as the layout resource because getView
     * inflates its own row layout.
     */
    public class GoodImageAdapter extends ArrayAdapter<OrderGoods> {
        public GoodImageAdapter(Context context) {
            super(context, 0);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the grid offers no recycled view. Reused rows have their
            // text and image fully reset below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_face_recongnition_good_image, parent, false);
            }
            OrderGoods orderGoods = getItem(position);
            TextView mTvGoodsNameAndNum = (TextView) convertView.findViewById(R.id.tv_goods_name_and_num);
            ImageView mIvGoodsImage = (ImageView) convertView.findViewById(R.id.iv_goods_image);
            // The single quantity string taken from the message is appended after X on every row,
            // so all rows show the same count.
            mTvGoodsNameAndNum.setText(orderGoods.getGoodName() + "X" + quantity);
            // Loads the goods image with corners rounded to radius 5 and no margin, and shows the
            // empty-square drawable while loading and on failure.
            Glide.with(getContext())
                    .load(orderGoods.getGoodImage())
                    .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(getContext(), 5, 0)})
                    .error(R.drawable.ic_empty_square)
                    .placeholder(R.drawable.ic_empty_square)
                    .into(mIvGoodsImage);
            return convertView;
        }
    }

    /**
     * Fills the card from the loaded fields and picks one of two layouts depending on whether
     * goods has entries.
     */
    private void updateViews() {
        // The avatar is center-cropped, then cut to a circle, and fades in when it loads.
        Glide.with(this)
                .load(avatarUrl)
                .crossFade()
                .centerCrop()
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(this)})
                .error(R.drawable.ic_empty_square)
                .placeholder(R.drawable.ic_empty_square)
                .into(mIvHead);
        mTvCustomerName.setText(buyerName);
        mTvBottomDesc.setText(remark);
        // goods is still null when no extras arrived, because loadIntentData then skips
        // parseGoods. finish() does not stop onCreate, so this branch also runs in that case.
        if (goods == null || goods.size() == 0) {
            // The recognition panel's existing RelativeLayout params are edited in place and set
            // back on the view so the 280 by 200 dp size takes effect.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewRecognition.getLayoutParams();
            params.width = DisplayUtils.dpToPxRounded(280, this);
            params.height = DisplayUtils.dpToPxRounded(200, this);
            mViewRecognition.setLayoutParams(params);

            mViewDivider.setVisibility(View.GONE);
            mGvGoodImage.setVisibility(View.GONE);
            mViewDivider2.setVisibility(View.GONE);
            mTvPayMessage.setVisibility(View.GONE);
            mViewDivider3.setVisibility(View.GONE);
            mTvRegularDesc.setText(R.string.text_no_goods_regular_desc);
        } else {
            // Every view hidden in the other branch is made visible again here, so both branches
            // leave the goods section in a defined state.
            mViewDivider.setVisibility(View.VISIBLE);
            mGvGoodImage.setVisibility(View.VISIBLE);
            mViewDivider2.setVisibility(View.VISIBLE);
            mTvPayMessage.setVisibility(View.VISIBLE);
            mViewDivider3.setVisibility(View.VISIBLE);
            mTvRegularDesc.setText(R.string.text_regular_desc);
            // The pay message is prefixed with a fixed label and a full-width colon.
            mTvPayMessage.setText(String.format("%1$s：%2$s", "留言", payMessage));
            setupGoodImages();
        }
    }

    /**
     * A fresh adapter is built on each call. Example: with 5 goods, size is min(5, 3) = 3 and
     * subList(0, 3) shows the first three; with 2 goods, both are shown.
     */
    private void setupGoodImages() {
        goodImageAdapter = new GoodImageAdapter(this);
        // Show at most three goods
        int size = Math.min(goods.size(), 3);
        goodImageAdapter.clear();
        goodImageAdapter.addAll(goods.subList(0, size));
        mGvGoodImage.setAdapter(goodImageAdapter);
    }

    private void loadIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The bundle needs the class loader that holds EMMessage before it can unparcel it.
            // With the default loader, reading the parcelable can fail with a class-not-found
            // error.
            extras.setClassLoader(EMMessage.class.getClassLoader());
            message = extras.getParcelable("HX_MESSAGE");
            // Each attribute falls back to an empty string when the message lacks it.
            avatarUrl = message.getStringAttribute("buyer_avator", "");
            buyerName = message.getStringAttribute("buyer_name", "");
            payMessage = message.getStringAttribute("pay_message", "");
            remark = message.getStringAttribute("remark", "");
            quantity = message.getStringAttribute("quantity", "");
            goods = parseGoods(message);
        } else {
            Toast.makeText(this, "数据为空", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_recognition);
        ButterKnife.bind(this);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen instead of
        // using its theme's size.
        getWindow().setLayout(-1, -1);

        loadIntentData();
        updateViews();
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }
}
