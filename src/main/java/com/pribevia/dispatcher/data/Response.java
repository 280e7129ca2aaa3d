/*
 * Adds nothing of its own: the single constructor hands code, message and data unchanged to
 * Response2.
 */
package com.pribevia.dispatcher.data;

/**
 * The Response2 that the store settings, table, goods, printer and follower screens subscribe to:
 * the same code, message and data.
 */
public class Response<T> extends Response2<T> {

  public Response(int code, String message, T data) {
    super(code, message, data);
  }
}
