// Stand-in for PLDroidPlayer 2.x (com.pili.pldroid.player, a vendor jar with native decoders):
// PlayerState, the states a player goes through.
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED, ERROR
}
