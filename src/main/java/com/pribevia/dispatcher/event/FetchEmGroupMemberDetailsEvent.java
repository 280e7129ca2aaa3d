/*
 * Carries the outcome of one member-details fetch; every field comes from the constructor
 * unchecked, so listeners match emGroupId to their own group and read errorMessage only when
 * loading is false.
 */
package com.pribevia.dispatcher.event;

/**
 * The end of a fetch of one IM group's member details. loading is true when the details arrived
 * and the list can be shown; otherwise errorMessage tells why not.
 */
public class FetchEmGroupMemberDetailsEvent {

    public String emGroupId;
    public boolean loading;
    public String errorMessage;

    public FetchEmGroupMemberDetailsEvent(String emGroupId, boolean loading, String errorMessage) {
        this.emGroupId = emGroupId;
        this.loading = loading;
        this.errorMessage = errorMessage;
    }
}
