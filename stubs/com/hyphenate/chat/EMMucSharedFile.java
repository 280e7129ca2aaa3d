// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.chat.EMMucSharedFile): a file shared in a group (only passed to group listeners).
package com.hyphenate.chat;

public class EMMucSharedFile {
}
