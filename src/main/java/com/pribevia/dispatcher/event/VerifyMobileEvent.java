/*
 * Event carrying a mobile number as a string.
 */
package com.pribevia.dispatcher.event;

public class VerifyMobileEvent {

    public String mobileNo;

    public VerifyMobileEvent(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * The debug label is VerifyOrBindMobileNoEvent rather than the class name, so logs show that
     * label.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("VerifyOrBindMobileNoEvent{");
        sb.append("mobileNo='").append(mobileNo).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
