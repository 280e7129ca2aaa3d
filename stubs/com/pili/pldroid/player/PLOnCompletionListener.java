// Stand-in for PLDroidPlayer 2.x (com.pili.pldroid.player, a vendor jar with native decoders):
// PLOnCompletionListener, told when playback reaches the end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
