// Stand-in for the JPush SDK 2.x/3.0 (cn.jpush.android.api.TagAliasCallback): the result of setting an alias or tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
