/*
 * Four page display states: in progress, empty, error and showing content.
 */
package com.pribevia.dispatcher.common;

public enum PageState {
    PROGRESS, EMPTY, ERROR, CONTENT
}
