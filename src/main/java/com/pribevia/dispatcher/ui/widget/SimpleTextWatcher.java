package com.pribevia.dispatcher.ui.widget;

/**
 * The same do-nothing TextWatcher as util.SimpleTextWatcher, under the widget package.
 */
public class SimpleTextWatcher extends com.pribevia.dispatcher.util.SimpleTextWatcher {
}
