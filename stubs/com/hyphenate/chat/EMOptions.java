// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.chat.EMOptions): the IM client's settings. The in-memory
// client has no invitations, acknowledgements or transport to set, so they are accepted and not kept.
package com.hyphenate.chat;

public class EMOptions {

    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setRequireAck(boolean value) {
    }

    public void setRequireDeliveryAck(boolean value) {
    }

    public void setUseHttps(boolean value) {
    }
}
