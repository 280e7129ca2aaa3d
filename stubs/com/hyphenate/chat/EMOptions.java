// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.chat.EMOptions): the IM client's settings.
package com.hyphenate.chat;

public class EMOptions {

    boolean acceptInvitationAlways = true;
    boolean requireAck = true;
    boolean requireDeliveryAck;
    boolean useHttps;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void setUseHttps(boolean value) {
        useHttps = value;
    }
}
