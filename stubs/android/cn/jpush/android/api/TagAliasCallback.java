// Stand-in for JPush's TagAliasCallback (the JPush client SDK is not served on Maven Central).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Answer to JPushInterface.setAliasAndTags: code 0 on success, with the alias and tags that were set.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
