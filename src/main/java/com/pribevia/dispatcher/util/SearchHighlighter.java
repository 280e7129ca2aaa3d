/*
 * Finds where a search string matches, either as case-insensitive substrings of a name or as runs
 * of whole segments such as per-character pinyin, and colors a matched range of a spannable.
 */
package com.pribevia.dispatcher.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;

import com.pribevia.dispatcher.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHighlighter {
    /**
     * Returns non-overlapping [start, end) ranges, because the search resumes after each match:
     * "abAB" with pattern "ab" gives (0, 2) and (2, 4).
     */
    public static List<Pair<Integer, Integer>> findMatches(String target, String patten) {
        List<Pair<Integer, Integer>> result = new ArrayList<>();

        int patt_len = patten.length();
        String splitLower = patten.toLowerCase();
        String curNameLower = target.toLowerCase();
        int index = 0;
        int offset = 0;
        while (index >= 0) {
            index = curNameLower.indexOf(splitLower, offset);
            offset = index + patt_len;
            if (index >= 0) {
                result.add(new Pair<>(index, index + patt_len));
            }
        }
        return result;
    }

    /**
     * The pairs are segment index ranges with an exclusive end, not character offsets.
     */
    public static List<Pair<Integer, Integer>> findSegmentMatches(List<String> segments, String sample) {
        List<Pair<Integer, Integer>> result = new ArrayList<>();
        for (int i = 0; i < segments.size(); i++) {
            StringBuilder builder = new StringBuilder();

            // When the sample begins with this segment, the following segments are joined on while
            // the result stays a prefix of the sample. With segments "zhang", "san", "feng" and
            // sample "zhangs", i = 0 joins "zhang" and then "zhangsan", which starts with the
            // sample, so (0, 2) is added.
            if (sample.startsWith(segments.get(i))) {
                for (int j = i; j < segments.size(); j++) {
                    builder.append(segments.get(j));
                    String candidate = builder.toString();
                    if (candidate.startsWith(sample)) {
                        // Incrementing j makes the pair's end exclusive.
                        result.add(new Pair<>(i, ++j));
                        break;
                    } else if (!sample.startsWith(candidate)) {
                        break;
                    }
                }
            } else if (segments.get(i).startsWith(sample)) {
                // A sample that is only the start of this one segment matches that segment alone.
                result.add(new Pair<>(i, i + 1));
            }
        }
        return result;
    }

    public static void highlight(Context context, SpannableStringBuilder spanName, int start, int end) {
        // INCLUSIVE_EXCLUSIVE means text inserted at the start takes the color while text inserted
        // at the end does not.
        int sColor = context.getResources().getColor(R.color.colorPrimaryDark);
        spanName.setSpan(new ForegroundColorSpan(sColor), start, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
