/*
 * Converts text to a pinyin search index string and parses it back; the index joins the initials,
 * the full pinyin and each character's pinyin with '|'.
 */
package com.pribevia.dispatcher.util;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.pribevia.dispatcher.data.model.PinyinInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PinyinUtil {
    /**
     * For two characters whose pinyin are "Zhang" and "San", the result is
     * "ZS|zhangsan|zhang|san"; input that is empty after trimming gives "".
     */
    public static String toPinyinIndex(String input) {
        char[] str = input.trim().toCharArray();
        String pinyinIndex = "";
        if (str.length > 0) {
            StringBuilder shortBuilder = new StringBuilder();
            StringBuilder fullBuilder = new StringBuilder();
            StringBuilder fullListBuilder = new StringBuilder();
            String[] elementList = new String[str.length];
            int i = 0;
            for (char s : str) {
                String pinyin = Pinyin.toPinyin(s);
                char[] pinyinArr = pinyin.toCharArray();
                // The first letter of each character's pinyin, uppercased, builds the initials.
                String shortStr = new String(pinyinArr, 0, 1).toUpperCase();
                shortBuilder.append(shortStr);

                String fullStr = pinyin.toLowerCase();
                fullBuilder.append(fullStr);
                elementList[i++] = fullStr;
            }
            pinyinIndex = fullListBuilder.append(shortBuilder.toString())
                    .append("|")
                    .append(fullBuilder.toString())
                    .append("|")
                    .append(TextUtils.join("|", elementList)).toString();
        }
        return pinyinIndex;
    }

    public static PinyinInfo parsePinyinIndex(String pinyinIndex) {
        // Splits on the '|' regex; fewer than three parts, including an empty string, gives null
        // instead of a PinyinInfo.
        String[] items = TextUtils.split(pinyinIndex, "\\|");
        PinyinInfo pinyinInfo = new PinyinInfo();
        if (items != null && items.length >= 3) {
            pinyinInfo.setShortPinyin(items[0]);
            pinyinInfo.setFullPinyin(items[1]);
            List<String> elementList = new ArrayList<>();
            // Every part from the third on is one character's pinyin, in order.
            elementList.addAll(Arrays.asList(items).subList(2, items.length));
            pinyinInfo.setPinyinList(elementList);
        } else {
            pinyinInfo = null;
        }
        return pinyinInfo;
    }
}
