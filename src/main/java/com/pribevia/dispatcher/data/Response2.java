/*
 * Immutable reply holder for a numeric code, a message, a typed payload and an optional untyped
 * extra, which the three-argument constructor leaves null; describe() renders "message(code)".
 */
package com.pribevia.dispatcher.data;

import java.util.Locale;

public class Response2<T> {

  public final int code;
  public final String message;
  public final T data;
  public final Object extra;

  public Response2(int code, String message, T data) {
    this(code, message, data, null);
  }

  public Response2(int code, String message, T data, Object extra) {
    this.code = code;
    this.message = message;
    this.data = data;
    this.extra = extra;
  }

  public String describe() {
    return String.format(Locale.CHINA, "%1$s(%2$d)", message, code);
  }
}
