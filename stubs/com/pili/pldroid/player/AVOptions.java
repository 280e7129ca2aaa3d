// Stand-in for PLDroidPlayer 2.x (com.pili.pldroid.player, a vendor jar with native decoders):
// AVOptions, the player's integer options ("timeout", "mediacodec", ...). The stand-in decodes
// nothing, so they are accepted and not kept.
package com.pili.pldroid.player;

public class AVOptions {

    public void setInteger(String name, int value) {
    }
}
