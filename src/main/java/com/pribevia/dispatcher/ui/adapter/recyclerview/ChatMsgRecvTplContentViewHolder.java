/*
 * Renders a received template message as a vertical list of rows built from JSON attributes.
 * bindMessage clears the container, then adds one row per tpl_contents entry, an optional detail
 * text row with a divider, and one row per ad_contents entry, each with a divider above it.
 * addContentItems sends each entry by its type to createFieldsItem, createTextItem or
 * createImageItem. Rows whose url is an http or https URL get an arrow and a click handler that
 * passes the message and url to the adapter listener. getTextSizeRes and parseGravity turn small
 * size and alignment codes into dimensions and gravity.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;

import timber.log.Timber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgRecvTplContentViewHolder extends ChatMsgRecvBaseViewHolder {

    @Bind(R.id.view_tpl_content)
    LinearLayout mViewTplContent;

    public ChatMsgRecvTplContentViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * Template rows hide the avatar and ask the base holder to show the timestamp every time.
     */
    @Override
    protected boolean shouldShowAvatar() {
        return false;
    }

    @Override
    protected boolean isTimestampAlwaysShown() {
        return true;
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);

        // Holders are recycled, so rows from the previously bound message are removed before
        // rebuilding.
        mViewTplContent.removeAllViews();

        EMMessage message = this.message;
        // Any exception thrown while building, such as a JSONException for a missing required key
        // or an IllegalArgumentException from Color.parseColor, is logged; rows added before it
        // stay in the container.
        try {
            addContentItems(message.getJSONArrayAttribute("tpl_contents"), false);
            // show_detail_view defaults to 1, so the detail row appears unless the attribute holds
            // another value.
            if (message.getIntAttribute("show_detail_view", 1) == 1) {
                View textView = createTextView();
                TextView tvText = ButterKnife.findById(textView, R.id.tv_text);
                tvText.setText(R.string.label_detail);

                mViewTplContent.addView(createDividerView());
                mViewTplContent.addView(textView);
            }
            // Ad entries pass showDivision true, so each ad row gets its own divider above it.
            addContentItems(message.getJSONArrayAttribute("ad_contents"), true);
        } catch (Exception e) {
            Timber.e(e, "bindData error = %1$s", e.getLocalizedMessage());
        }
    }

    /**
     * The container is passed only for layout params (attachToRoot false); callers add the
     * returned view themselves.
     */
    private View createTextView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_item_tpl_text, mViewTplContent, false);
    }

    private View createDividerView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_item_tpl_divider, mViewTplContent, false);
    }

    /**
     * Builds one text row from the required keys f1_m and f2_m joined together; each part has its
     * own size code (f1_s or f2_s, default 2) and color (f1_c or f2_c, default #333333).
     */
    private View createFieldsItem(JSONObject jsonObject) throws JSONException {
        String url = jsonObject.optString("url", "");
        String txt1 = jsonObject.getString("f1_m");
        String txt2 = jsonObject.getString("f2_m");

        SpannableStringBuilder ssb = new SpannableStringBuilder(txt1 + txt2);
        int textSize1 = jsonObject.optInt("f1_s", 2);
        String color1 = jsonObject.optString("f1_c", "#333333");
        int res = getTextSizeRes(textSize1);
        // The first part covers [0, len1) and the second [len1, len1 + len2); with "Total " and
        // "12" that gives [0, 6) and [6, 8).
        int end = txt1.length();
        // AbsoluteSizeSpan takes pixels, so the dimension resource is first resolved to a pixel
        // size.
        ssb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(res)), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color1)), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int textSize2 = jsonObject.optInt("f2_s", 2);
        String color2 = jsonObject.optString("f2_c", "#333333");
        int start = end;
        end += txt2.length();
        res = getTextSizeRes(textSize2);
        ssb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(res)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color2)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        View textView = createTextView();
        TextView tvText = ButterKnife.findById(textView, R.id.tv_text);
        tvText.setText(ssb);

        // The arrow icon and the click handler appear only for http or https URLs; an empty or
        // other url leaves the row without either.
        boolean isNetworkURL = URLUtil.isNetworkUrl(url);
        ImageView ivNavigateNext = ButterKnife.findById(textView, R.id.iv_navigate_next);
        ivNavigateNext.setVisibility(isNetworkURL ? View.VISIBLE : View.GONE);

        View root;
        if (isNetworkURL) {
            root = textView;
            // The url is kept as a view tag and read back in onClick; message there is the
            // holder's field, read at click time, so it is whatever message the holder is bound to
            // then.
            root.setTag(R.id.tpl_ad_url, url);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTplUrlClick(message, (String) v.getTag(R.id.tpl_ad_url));
                    }
                }
            });
        }

        return textView;
    }

    /**
     * Builds an image row: the required key m is the image address that Glide loads with a centre
     * crop, showing a placeholder until it arrives; an http or https url makes the image clickable
     * like the text rows.
     */
    private View createImageItem(JSONObject jsonObject) throws JSONException {
        String url = jsonObject.optString("url", "");
        String imageUrl = jsonObject.getString("m");

        LayoutInflater inflater = LayoutInflater.from(getContext());
        ImageView ivImage = (ImageView) inflater.inflate(R.layout.view_item_tpl_image, mViewTplContent, false);

        Glide.with(getContext())
                .load(imageUrl)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.chat_msg_default_image)
                .into(ivImage);

        View root;
        if (URLUtil.isNetworkUrl(url)) {
            root = ivImage;
            root.setTag(R.id.tpl_ad_url, url);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTplUrlClick(message, (String) v.getTag(R.id.tpl_ad_url));
                    }
                }
            });
        }

        return ivImage;
    }

    /**
     * Builds a single styled text row: m is required, s is a size code (default 2), c a color
     * string (default #333333), and p an alignment (default left).
     */
    private View createTextItem(JSONObject jsonObject) throws JSONException {
        String text = jsonObject.getString("m");
        int textSize = jsonObject.optInt("s", 2);
        String textColor = jsonObject.optString("c", "#333333");
        String alignment = jsonObject.optString("p", "left");
        String url = jsonObject.optString("url", "");

        View root = createTextView();
        TextView tvText = (TextView) ButterKnife.findById(root, R.id.tv_text);

        tvText.setText(text);
        tvText.setTextColor(Color.parseColor(textColor));
        // The resolved pixel size is passed with COMPLEX_UNIT_PX, so no further sp scaling is
        // applied.
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(getTextSizeRes(textSize)));
        tvText.setGravity(parseGravity(alignment));

        boolean isNetworkURL = URLUtil.isNetworkUrl(url);
        ImageView ivNavigateNext = ButterKnife.findById(root, R.id.iv_navigate_next);
        ivNavigateNext.setVisibility(isNetworkURL ? View.VISIBLE : View.GONE);

        if (isNetworkURL) {
            root.setTag(R.id.tpl_ad_url, url);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTplUrlClick(message, (String) v.getTag(R.id.tpl_ad_url));
                    }
                }
            });
        }

        return root;
    }


    /**
     * Throws JSONException if an entry is not an object or lacks type. Any type other than fields
     * or text is built as an image, so an unknown type still needs an m key.
     */
    private void addContentItems(JSONArray jsonArray, boolean showDivision) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            View itemView;
            String type = jsonObject.getString("type");
            if ("fields".equals(type)) {
                itemView = createFieldsItem(jsonObject);
            } else if ("text".equals(type)) {
                itemView = createTextItem(jsonObject);
            } else { //image
                itemView = createImageItem(jsonObject);
            }

            if (showDivision) {
                mViewTplContent.addView(createDividerView());
            }

            mViewTplContent.addView(itemView);
        }
    }

    /**
     * Maps size codes 1 to 5 to dimension resources; 2 and any other value, such as 0 or 6, fall
     * back to text_size_body1. For example, 4 gives text_size_title.
     */
    private int getTextSizeRes(int textSize) {
        int res = R.dimen.text_size_body1;
        switch (textSize) {
            case 1:
                res = R.dimen.text_size_caption;
                break;
            case 3:
                res = R.dimen.text_size_subheading;
                break;
            case 4:
                res = R.dimen.text_size_title;
                break;
            case 5:
                res = R.dimen.text_size_headline;
                break;
        }
        return res;
    }

    /**
     * Only "middle" and "right" are recognised; any other string, including "center", gives LEFT.
     */
    private int parseGravity(String alignment) {
        int res = Gravity.LEFT;
        switch (alignment) {
            case "middle":
                res = Gravity.CENTER_HORIZONTAL;
                break;
            case "right":
                res = Gravity.RIGHT;
                break;
        }

        return res;
    }
}
