/*
 * Describes one search match: display name, remark, avatar and verification type, plus the matched
 * ranges and a priority used for sorting. Equality and hashing depend only on id, so a set or map
 * keeps one result per id, and compareTo orders results by descending priority.
 */
package com.pribevia.dispatcher.data.search;

import android.util.Pair;

import java.util.List;

/**
 * Identity for equals and hashCode is id alone; the remaining fields are display data.
 */
public class SearchResult implements Comparable {

    public long id;
    public String nick;
    public String remark;
    public String avatar;
    public List<Pair<Integer, Integer>> matches;
    /**
     * compareTo compares by subtraction: with this at 2 and the other at 5 it returns 3, so this
     * result sorts after the other one.
     */
    public int priority;
    public int verifyType;

    /**
     * 比较两个{@link SearchResult}结果的优先级
     *
     * @param o 其他{@link SearchResult}对象实例
     * @return o的优先级 - this的优先级
     */
    @Override
    public int compareTo(Object o) {
        // Higher priority sorts first; equal priorities compare as 0.
        return o instanceof SearchResult ? ((SearchResult) o).priority - priority : 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SearchResult that = (SearchResult) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int; equal ids always give equal hashes.
        return (int) (id ^ (id >>> 32));
    }
}
