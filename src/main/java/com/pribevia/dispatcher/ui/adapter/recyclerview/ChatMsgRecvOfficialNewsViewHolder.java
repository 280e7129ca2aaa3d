/*
 * Renders a received message whose "articles" attribute is a JSON array as a news card.
 * bindMessage hides the optional title, time and read-all views and writes the message date as
 * yyyy-MM-dd. It then passes the array to bindArticles, which makes visible the views that fit the
 * article count. The first article fills the fixed big section through bindBigMessage. Every later
 * article becomes a row built in code by addSmallMessage from createTitleView and createThumbView,
 * appended to mViewSmallMessage. Tapping the big section or a row hands that article's title and
 * url to the inherited listener's onLinkClick.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.exceptions.HyphenateException;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.util.DensityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgRecvOfficialNewsViewHolder extends ChatMsgRecvBaseViewHolder {

    @Bind(R.id.tv_timestamp)
    TextView mTvTimestamp;
    @Bind(R.id.tv_official_title_big)
    TextView mTvOfficialTitleBig;
    @Bind(R.id.tv_official_time)
    TextView mTvOfficialTime;
    @Bind(R.id.iv_official_pic_big)
    ImageView mIvOfficialPicBig;
    @Bind(R.id.tv_official_title_big2)
    TextView mTvOfficialTitleBig2;
    @Bind(R.id.tv_official_description_big)
    TextView mTvOfficialDescriptionBig;
    @Bind(R.id.tv_read_all)
    TextView mTvReadAll;
    @Bind(R.id.view_big_message)
    LinearLayout mViewBigMessage;
    @Bind(R.id.view_small_message)
    LinearLayout mViewSmallMessage;
    @Bind(R.id.bubble_container)
    RelativeLayout mViewBubble;

    public ChatMsgRecvOfficialNewsViewHolder(View itemView, ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * A layout holds one click listener, so binding again replaces the old one and a reused big
     * section opens the link of the message bound last. The listener field is read at click time,
     * not here. A listener set after binding still gets the click, and a null one makes the tap do
     * nothing.
     */
    private void bindLayoutClick(LinearLayout layout, final String title, final String link) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLinkClick(v, title, link);
                }
            }
        });
    }

    /**
     * Builds one row: a horizontal layout padded 10dp left and right and 8dp top and bottom. It
     * holds a title that takes the spare width, with a 60dp square thumbnail to its right.
     */
    private void addSmallMessage(String title, String picUrl, String link) {
        Context context = itemView.getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        int topPadding = DensityUtils.dp2px(context, 8);
        int leftPadding = DensityUtils.dp2px(context, 10);
        linearLayout.setPadding(leftPadding, topPadding, leftPadding, topPadding);
        // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use
        // setBackgroundDrawable with the same selector drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            linearLayout.setBackground(ContextCompat.
                    getDrawable(context, R.drawable.official_news_seletor));
        } else {
            linearLayout.setBackgroundDrawable(ContextCompat.
                    getDrawable(context, R.drawable.official_news_seletor));
        }
        linearLayout.setLayoutParams(layoutParams);

        TextView textView = createTitleView();
        textView.setText(title);
        linearLayout.addView(textView);

        ImageView imageView = createThumbView();
        // The image loads asynchronously; the placeholder shows meanwhile and also replaces the
        // picture when the url fails to load.
        Glide.with(context).load(picUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .crossFade().placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .error(R.drawable.ic_avatar_placeholder_40dp)
                .into(imageView);
        linearLayout.addView(imageView);

        mViewSmallMessage.addView(linearLayout);

        // Each row gets its own click listener carrying this article's title and url.
        bindLayoutClick(linearLayout, title, link);
    }

    /**
     * oneItem picks which of the two title views receives the text. bindArticles has already made
     * that same view visible, and the other stays hidden from bindMessage.
     */
    private void bindBigMessage(String title, String description, String picUrl, String link,
                                boolean oneItem) {
        final Context context = itemView.getContext();
        if (oneItem) {
            mTvOfficialTitleBig.setText(title);
        } else {
            mTvOfficialTitleBig2.setText(title);
        }
        mTvOfficialDescriptionBig.setText(description);
        Glide.with(context).load(picUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .error(R.drawable.ic_avatar_placeholder_40dp)
                .into(mIvOfficialPicBig);

        bindLayoutClick(mViewBigMessage, title, link);
    }

    private void bindArticles(JSONArray articles) {
        // Holders are reused across messages, so rows from the previous message are removed first;
        // without this they would pile up under the new card.
        mViewSmallMessage.removeAllViews();
        int length = articles.length();
        boolean oneItem = false;
        // Example: for 3 articles, oneItem stays false and only mTvOfficialTitleBig2 is shown;
        // article 0 fills the big section and articles 1 and 2 become two rows. For 1 article the
        // big title, read-all and date views are shown instead. For 0 articles no title view is
        // shown and the loop binds nothing.
        if (length == 1) {
            //just one item
            oneItem = true;
            mTvOfficialTitleBig.setVisibility(View.VISIBLE);
            mTvReadAll.setVisibility(View.VISIBLE);
            mTvOfficialTime.setVisibility(View.VISIBLE);
        } else if (length > 1) {
            mTvOfficialTitleBig2.setVisibility(View.VISIBLE);
        }
        try {
            for (int i = 0; i < length; i++) {
                // getJSONObject throws JSONException when an element is not an object. The catch
                // then ends the loop, so articles before that element stay bound and later ones
                // are skipped. Missing keys are tolerated because optString returns an empty
                // string.
                JSONObject jObj = articles.getJSONObject(i);
                String title = jObj.optString("title");
                String description = jObj.optString("description");
                String url = jObj.optString("url");
                String picUrl = jObj.optString("picurl");
                if (i == 0) {
                    //big message
                    bindBigMessage(title, description, picUrl, url, oneItem);
                } else {
                    mViewSmallMessage.setVisibility(View.VISIBLE);
                    //small message
                    addSmallMessage(title, picUrl, url);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The size comes from getDimensionPixelSize, which is already in pixels, so it is applied with
     * COMPLEX_UNIT_PX. Setting it in the default sp unit would scale it a second time. Width 0
     * with weight 1 lets the title fill whatever width the thumbnail leaves.
     */
    private TextView createTitleView() {
        Context context = itemView.getContext();
        int titleSize = context.getResources()
                .getDimensionPixelSize(R.dimen.text_size_subheading);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;

        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        int padding = DensityUtils.dp2px(context, 8);
        textView.setPadding(0, padding, 0, padding);
        textView.setLayoutParams(lp);
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        return textView;
    }

    private ImageView createThumbView() {
        Context context = itemView.getContext();
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 60),
                DensityUtils.dp2px(context, 60));
        imageView.setLayoutParams(lp);
        return imageView;
    }

    @Override
    public void bindMessage(int position) {
        super.bindMessage(position);
        // These four views are shown only for some article counts, so all are hidden before each
        // bind. bindArticles then turns on the ones the current message needs, so a reused holder
        // carries none over from its last message.
        mTvOfficialTitleBig.setVisibility(View.GONE);
        mTvOfficialTitleBig2.setVisibility(View.GONE);
        mTvReadAll.setVisibility(View.GONE);
        mTvOfficialTime.setVisibility(View.GONE);
        try {
            // A HyphenateException from reading the attribute skips both the date and the
            // articles, leaving the views as reset above.
            JSONArray articles = message.getJSONArrayAttribute("articles");
            String mTimeStr = DateFormatUtils.formatTimestamp(
                    String.valueOf(message.getMsgTime()), "yyyy-MM-dd");
            mTvOfficialTime.setText(mTimeStr);
            bindArticles(articles);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean shouldShowAvatar() {
        return false;
    }
}
