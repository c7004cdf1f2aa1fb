// Stand-in for the JPush Android SDK's cn.jpush.android.api.TagAliasCallback (answer to setAliasAndTags).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means the alias and tags were accepted. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
