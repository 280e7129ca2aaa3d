// Stand-in for PLDroidPlayer 2.x (com.pili.pldroid.player, a vendor jar with native decoders):
// AVOptions, the player's integer options ("timeout", "mediacodec", ...). The stand-in decodes
// nothing, so it only keeps them.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String name, int value) {
        options.put(name, value);
    }
}
