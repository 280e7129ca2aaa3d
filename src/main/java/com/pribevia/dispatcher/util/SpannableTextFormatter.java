/*
 * Turns plain post text into a SpannableStringBuilder with clickable spans for @mentions, #topic#
 * tags and web links, all found by one shared regex. Each scanning method runs that regex over the
 * text, sets a link movement method on a non-EditText view when anything matches, and attaches
 * spans according to which capture group matched; the methods differ in which groups they handle
 * and what a click does. buildCommentPrefix and formatSourceUserName build an "@name：" header
 * whose click runs a Callback instead. Link URLs pass through normalizePrefix before being opened.
 */
package com.pribevia.dispatcher.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.span.ContextClickSpan;
import com.pribevia.dispatcher.ui.span.UserClickSpan2;
import com.pribevia.dispatcher.ui.widget.clickable.ClickableImageSpan;
import com.pribevia.dispatcher.ui.widget.clickable.SpanLinkMovementMethod;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import timber.log.Timber;

public class SpannableTextFormatter {


    /**
     * Group 1 is '@' plus 1–26 word, CJK or hyphen chars; group 2 is '#', one or more
     * printable-ASCII or CJK chars other than '#', then '#'; group 3 is a web URL; group 4 (inner
     * group 5) is bracketed non-space text, which no method here spans.
     */
    private static final String PATTERN = "(@[\\w\\p{InCJKUnifiedIdeographs}-]{1,26})|(#[\\p{Print}\\p{InCJKUnifiedIdeographs}&&[^#]]+#)|(" + TextPatterns.WEB_URL_REGEX + ")|(\\[(\\S+?)\\])";


    /**
     * Run when the header name built by buildCommentPrefix or formatSourceUserName is tapped.
     */
    public interface Callback{
        void call();
    }

    /**
     * A mention click opens the user's own timeline when the nickname equals userInfo's, otherwise
     * the profile looked up by nickname; a topic click opens the topic list; a link shows a web
     * icon that opens the normalized URL.
     */
    public static SpannableStringBuilder formatWithUserInfo(String input, Context context6, TextView view, UserInfo3 userInfo) {
        final Context context = context6;

        SpannableStringBuilder ssb = new SpannableStringBuilder(input);

        // Compiled on every call; the same compiled pattern is reused for the inner topic scan.
        Pattern mentionsPattern = Pattern.compile(PATTERN);

        Matcher matcher = mentionsPattern.matcher(ssb);

        // The first find only decides whether the view needs the link movement method; reset makes
        // the loop start again from the first match instead of skipping it.
        if (matcher.find()) {
            if (!(view instanceof EditText)) {
                view.setMovementMethod(SpanLinkMovementMethod.getInstance());
            }
            matcher.reset();
        }

        // Each match sets exactly one of groups 1–4; the others come back null.
        while (matcher.find()) {

            String mention = matcher.group(1);

            String topic = matcher.group(2);

            String link = matcher.group(3);

            if(mention != null){

                // The span covers the '@' and the name.
                final int start = matcher.start(1);

                final int end = start + mention.length();

                final String mention1 = mention;

                ssb.setSpan(new ContextClickSpan(context) {

                    @Override
                    public void onClick(View widget) {

                        Timber.d("点击了用户：%1$s", mention1);
                        // Drops the leading '@', e.g. "@bob" → "bob".
                        String key = mention1.substring(1, mention1.length());
                        if(key.equals(userInfo.getNickname())) {
                            context.startActivity(ActivityIntents.businessTimelineIntent(userInfo.getId()));
                        }else{
                            context.startActivity(ActivityIntents.businessmanProfileByNicknameIntent(key));
                        }
                    }


                }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            }

            if(topic != null) {

                //如果话题里有at语法，各自解析
                if(topic.contains("@")) {
                    // A topic holding an '@' gets no topic span; its '#' delimiters are stripped
                    // and the inner text is rescanned, with only mentions spanned.
                    int topicStart = matcher.start(2);
                    topic = topic.substring(1, topic.length() - 1);
                    // Positions from this matcher are relative to the stripped topic and are
                    // shifted back below, e.g. topic "#hi @bob#" at 10 with "@bob" at 3 → start 10
                    // + 3 + 1 = 14, end 18.
                    Matcher topicMatcher = mentionsPattern.matcher(topic);
                    while (topicMatcher.find()) {
                        String topicMention = topicMatcher.group(1);
                        if (topicMention != null) {

                            // 去掉的开头 # 占一位
                            final int start = topicStart + topicMatcher.start(1) + 1;

                            final int end = start + topicMention.length();

                            final String mention1 = topicMention;

                            ssb.setSpan(new ContextClickSpan(context) {

                                @Override
                                public void onClick(View widget) {

                                    Timber.d("点击了用户：%1$s", mention1);
                                    String key = mention1.substring(1, mention1.length());
                                    if (key.equals(userInfo.getNickname())) {
                                        context.startActivity(ActivityIntents.businessTimelineIntent(userInfo.getId()));
                                    } else {
                                        context.startActivity(ActivityIntents.businessmanProfileByNicknameIntent(key));
                                    }
                                }

                            }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }else{

                    // The span covers the whole "#topic#" including both '#'; the click strips
                    // them, e.g. "#news#" → "news".
                    final int start = matcher.start(2);
                    final int end = start + topic.length();
                    final String realTopic = topic;

                    ssb.setSpan(new ContextClickSpan(context) {

                        @Override
                        public void onClick(View widget) {

                            Timber.d("点击了话题：%1$s", realTopic);

                            String topic = realTopic.substring(1, realTopic.length() - 1);

                            // Uses the clicked widget's context rather than the one passed in.
                            widget.getContext().startActivity(ActivityIntents.topicsIntent(topic));

                        }


                    }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

            }

            if(link != null){

                final int start = matcher.start(3);

                final int end = start + link.length();

                // Only the URL that is opened is normalized; the span still covers the link as
                // written.
                final String linkUrl = normalizePrefix(link, TextPatterns.URL_PREFIXES);


                Drawable d = ContextCompat.getDrawable(context, R.drawable.ic_button_web);

                // Bounds take the intrinsic size, and draw below uses bounds.bottom as the icon
                // height.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());


                ClickableImageSpan span = new ClickableImageSpan(d, ClickableImageSpan.ALIGN_BASELINE) {

                    @Override
                    public void onSpanClick(View view) {

                        context.startActivity(ActivityIntents.webPageIntent(linkUrl));

                    }



                    @Override
                    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

                        Drawable b = getDrawable();

                        // save/restore keep the translation from carrying over to later drawing on
                        // the canvas.
                        canvas.save();

                        // Centres the icon vertically in the line, e.g. top 0, bottom 40, icon
                        // height 24 → (40 − 0 − 24)/2 + 0 = 8.
                        int transY = (bottom-top-b.getBounds().bottom)/2+top;

                        canvas.translate(x, transY);

                        b.draw(canvas);

                        canvas.restore();

                    }
                };

                // Unlike mentions and topics, the end is exclusive, so text inserted right after
                // the link does not join the span.
                ssb.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }

        }

        return ssb;
    }

    /**
     * Mentions get a span whose click only logs; every matched link is deleted from the text;
     * topics stay plain text.
     */
    public static SpannableStringBuilder formatMentionsOnly(String input, Context context, TextView view) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(input);

        Pattern mentionsPattern = Pattern.compile(PATTERN);

        Matcher matcher = mentionsPattern.matcher(ssb);

        if (matcher.find()) {
            if (!(view instanceof EditText)) {
                view.setMovementMethod(SpanLinkMovementMethod.getInstance());
                view.setFocusable(false);
                view.setClickable(false);
                view.setLongClickable(false);
            }

            matcher.reset();
        }

        while (matcher.find()) {

            String mention = matcher.group(1);

            String link = matcher.group(3);

            // A failure on one match is printed and the loop goes on to the next.
            try {


                if (mention != null) {

                    final int start = matcher.start(1);

                    final int end = start + mention.length();

                    final String mention1 = mention;

                    ssb.setSpan(new UserClickSpan2(context) {

                        @Override
                        public void onClick(View widget) {

                            Timber.d("点击了用户：%1$s", mention1);

                        }


                    }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                if(link != null){

                    final int start = matcher.start(3);

                    final int end = start + link.length();

                    // Deleting the link shifts every later offset, so the matcher is rebuilt on
                    // the edited text and scans again from its start.
                    ssb.replace(start, end, "");

                    matcher = mentionsPattern.matcher(ssb);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ssb;
    }

    public static SpannableStringBuilder buildCommentPrefix(String userName, String prefix, Context context, TextView view, UserInfo3 userInfo, Callback callback) {
        view.setMovementMethod(SpanLinkMovementMethod.getInstance());

        final Callback callback1 = callback;

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        final String mention = String.format(Locale.CHINESE, "@%1$s", userName);

        ContextClickSpan userCs = new ContextClickSpan(context) {

            @Override
            public void onClick(View widget) {

                Timber.d("点击了源动态的用户名：%1$s", userName);

                callback1.call();
            }


        };

        ssb.append(" ");

        ssb.append(mention);

        ssb.append("：");

        ssb.append(formatWithUserInfo(prefix, context, view, userInfo));

        // Index 1 skips the leading space, e.g. userName "Ann" → "@Ann", span 1 to 5, leaving '：'
        // outside.
        int start = 1;

        int end = start + mention.length();


        ssb.setSpan(userCs, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    private static String normalizePrefix(String in, String[] prefixes) {
        int mark = 0;
        boolean prefixFound = false;
        while (mark < prefixes.length) {
            if (in.regionMatches(true, 0, prefixes[mark], 0, prefixes[mark].length())) {
                prefixFound = true;
                if (!in.regionMatches(false, 0, prefixes[mark], 0, prefixes[mark].length())) {
                    in = prefixes[mark] + in.substring(prefixes[mark].length());
                }
                break;
            }
            mark++;
        }
        if (!prefixFound && prefixes.length > 0){
            in = prefixes[0] + in;
        }
        return in;
    }

    /**
     * Spans topics and links but not mentions; a topic click only logs, while a link still opens
     * the web page.
     */
    public static SpannableStringBuilder formatText(String input, Context context, TextView view) {

        final Context context2 = context;

        SpannableStringBuilder ssb = new SpannableStringBuilder(input);

        Pattern mentionsPattern = Pattern.compile(PATTERN);

        Matcher matcher = mentionsPattern.matcher(ssb);

        if (matcher.find()) {
            if (!(view instanceof EditText)) {
                view.setMovementMethod(SpanLinkMovementMethod.getInstance());
            }
            matcher.reset();
        }

        while (matcher.find()) {

            String topic = matcher.group(2);

            String link = matcher.group(3);

            if(topic != null) {

                final int start = matcher.start(2);

                final int end = start + topic.length();

                final String topic1 = topic;

                ssb.setSpan(new ContextClickSpan(context2) {

                    @Override
                    public void onClick(View widget) {

                        Timber.d("点击了话题：%1$s", topic1);

                    }


                }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            }

            if(link != null){

                final int start = matcher.start(3);

                final int end = start + link.length();

                final String linkUrl = normalizePrefix(link, TextPatterns.URL_PREFIXES);


                Drawable d = ContextCompat.getDrawable(context2,R.drawable.ic_button_web);

                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                ClickableImageSpan span = new ClickableImageSpan(d, ClickableImageSpan.ALIGN_BASELINE) {

                    @Override
                    public void onSpanClick(View view) {

                        context2.startActivity(ActivityIntents.webPageIntent(linkUrl));

                    }



                    @Override
                    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

                        Drawable b = getDrawable();

                        canvas.save();

                        int transY = (bottom-top-b.getBounds().bottom)/2+top;

                        canvas.translate(x, transY);

                        b.draw(canvas);

                        canvas.restore();

                    }
                };

                ssb.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }

        }

        return ssb;
    }

    public static SpannableStringBuilder formatSourceUserName(String userName, Context context, TextView view, Callback callback) {
        view.setMovementMethod(SpanLinkMovementMethod.getInstance());

        final Callback callback1 = callback;

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        final String mention = String.format(Locale.CHINESE, "@%1$s", userName);

        UserClickSpan2 userCs = new UserClickSpan2(context) {

            @Override
            public void onClick(View widget) {

                Timber.d("点击了源动态的用户名：%1$s", userName);

                callback1.call();
            }


        };

        ssb.append(mention);

        ssb.append("：");

        int start = 0;

        int end = start + mention.length()+1;

        ssb.setSpan(userCs, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ssb;
    }
}
