/*
 * Generic response envelope: a status code and message, one object payload of type T and a list of
 * E.
 */
package com.pribevia.dispatcher.data.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApiResponse<T,E> {
    //返回码
    @SerializedName("status_code")
    public int error;
    //返回信息
    @SerializedName("status_msg")
    public String msg;
    //返回数据
    public T obj;
    /**
     * Starts as an empty list, so it is only null if the response sets it to null.
     */
    public List<E> list = new ArrayList<>(0);
}
