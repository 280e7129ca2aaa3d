/*
 * Holds one text's pinyin in three forms: the full spelling, the short form and the per-syllable
 * list. They are set and read through plain accessors, and no conversion happens here.
 */
package com.pribevia.dispatcher.data.model;

import java.util.List;

public class PinyinInfo {
    private String mFullPinyin;
    private String mShortPinyin;//例如:afldd
    private List<String> mPinyinList;//例如:["a","fu","luo","di","di"]

    public List<String> getPinyinList() {
        return mPinyinList;
    }

    public void setPinyinList(List<String> mPinyinList) {
        this.mPinyinList = mPinyinList;
    }

    public String getFullPinyin() {
        return mFullPinyin;
    }

    public void setFullPinyin(String mFullPinyin) {
        this.mFullPinyin = mFullPinyin;
    }

    public String getShortPinyin() {
        return mShortPinyin;
    }

    public void setShortPinyin(String mShortPinyin) {
        this.mShortPinyin = mShortPinyin;
    }
}
