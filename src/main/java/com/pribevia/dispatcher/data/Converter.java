/*
 * Base for mappers that turn one server type into another. convert handles one item; convertAll
 * maps a whole list, keeps the order and skips null results.
 */
package com.pribevia.dispatcher.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses implement convert. Returning null drops that item from the output of convertAll.
 */
public abstract class Converter<S, T> {

  public abstract T convert(S source);

  public List<T> convertAll(List<S> data) {
    List<T> result;
    if (data == null || data.size() <= 0) {
      // Shared immutable empty list; callers must not add to it.
      result = Collections.emptyList();
    } else {
      // Sized for the input; with items dropped the list ends up shorter, so three inputs with one
      // null result give two items.
      result = new ArrayList<>(data.size());
      for (S source : data) {
        T item = convert(source);
        if (item != null)
          result.add(item);
      }
    }
    return result;
  }
}
