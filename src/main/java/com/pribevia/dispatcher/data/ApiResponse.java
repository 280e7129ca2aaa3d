/*
 * A Response2 with one type parameter, separate from the two-parameter server envelope of the api
 * package.
 */
package com.pribevia.dispatcher.data;

/**
 * The Response2 that the feed forward screen subscribes to: the same code, message and data.
 */
public class ApiResponse<T> extends Response2<T> {

  public ApiResponse(int code, String message, T data) {
    super(code, message, data);
  }
}
