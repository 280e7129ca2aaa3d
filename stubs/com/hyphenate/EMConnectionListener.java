// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.EMConnectionListener): connection state of the IM client.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
