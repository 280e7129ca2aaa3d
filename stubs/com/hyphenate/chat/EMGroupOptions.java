// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.chat.EMGroupOptions): settings of a group being created.
package com.hyphenate.chat;

public class EMGroupOptions {

    public int maxUsers = 200;
}
