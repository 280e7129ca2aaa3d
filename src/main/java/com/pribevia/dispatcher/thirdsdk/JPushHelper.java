/*
 * Holds the push alias and tag set for the app and forwards them to JPushInterface, retrying
 * through BackgroundQueue. initialize must run first, since every other public method starts with
 * checkInitialized, which fails through AppUtils.checkTrue otherwise. The alias and tags fields
 * hold the latest requested values, and the three retry runnables read them when they run. A retry
 * therefore sends whatever was set last rather than the value of the call that failed. A callback
 * with response code 6002 posts the matching runnable 5000 ms later, and that retry can schedule
 * another in the same way.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pribevia.dispatcher.BackgroundQueue;
import com.pribevia.dispatcher.util.AppUtils;
import timber.log.Timber;

import java.util.Set;

public class JPushHelper {
    private String alias;
    private Set<String> tags;
    private Context context;
    /**
     * Set by initialize and never cleared; calling initialize again only replaces the context.
     */
    private boolean initialized;

    private static JPushHelper instance = new JPushHelper();

    private JPushHelper(){

    }

    public static JPushHelper getInstance(){
        return instance;
    }

    private void checkInitialized(){
        AppUtils.checkTrue(initialized,"没有调用initialize方法初始化JPushHelper");
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        initialized = true;
    }

    public void setAlias(String alias){
        checkInitialized();

        String oldAlias = this.alias;
        // Only a change between two non-empty aliases queues an immediate retry in addition to the
        // call below: "a" to "b" does, while null to "b" or "b" to "b" does not.
        if(!TextUtils.isEmpty(oldAlias) && !TextUtils.isEmpty(alias) && !oldAlias.equals(alias)){
            //变更别名
            BackgroundQueue.getInstance().post(aliasRetry);
        }
        
        this.alias = alias;
        JPushInterface.setAlias(context, this.alias, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Timber.i("setAlias gotResult----->responseCode=%1$d,alias=%2$s,tags size=%3$d",
                        responseCode, alias == null ? "null" : alias, tags != null ? tags.size() : 0);

                // The callback's alias and tags parameters shadow the fields and are used only for
                // logging.
                if (6002 == responseCode) {
                    BackgroundQueue.getInstance().postDelayed(aliasRetry,5 * 1000);
                }
            }
        });
    }

    /**
     * Unlike setAlias and setTags, no immediate re-send is queued when values change; only a 6002
     * response schedules aliasAndTagsRetry.
     */
    public void setAliasAndTags(String alias,Set<String> tags){
        checkInitialized();

        String oldAlias = this.alias;
        Set<String> oldTags = this.tags;

        this.alias = alias;
        this.tags = tags;
        JPushInterface.setAliasAndTags(context, this.alias, this.tags, new TagAliasCallback() {

            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Timber.i("setAliasAndTags gotResult----->responseCode=%1$d,alias=%2$s,tags size=%3$d",
                        responseCode, alias == null ? "null" : alias, tags != null ? tags.size() : 0);

                if (6002 == responseCode) {
                    BackgroundQueue.getInstance().postDelayed(aliasAndTagsRetry,5 * 1000);
                }
            }
        });
    }

    public void setTags(final Set<String> tags){
        checkInitialized();

        Set<String> oldTags = this.tags;
        // Set.equals compares contents, so a new set with the same elements does not count as a
        // change; both sets must be non-null for a change to be detected.
        if(oldTags != null && tags != null && !oldTags.equals(tags)){
            //变更标签
            BackgroundQueue.getInstance().post(tagsRetry);
        }
        this.tags = tags;
        JPushInterface.setTags(context, this.tags, new TagAliasCallback() {

            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Timber.i("setTags gotResult----->responseCode=%1$d,alias=%2$s,tags size=%3$d",
                        responseCode,alias == null ? "null" : alias,tags != null ? tags.size() : 0);
                if (6002 == responseCode) {
                    BackgroundQueue.getInstance().postDelayed(tagsRetry,5 * 1000);
                }
            }
        });
    }

    //初始化JPush
    public void initJPush() {
        checkInitialized();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }

    //打开推送
    public void resumePush() {
        checkInitialized();
        JPushInterface.resumePush(context);
    }

    public boolean isPushStopped() {
        checkInitialized();
        return JPushInterface.isPushStopped(context);
    }

    public void clearNotifications(){
        checkInitialized();
        JPushInterface.clearAllNotifications(context);
    }

    /**
     * Each runnable calls the public setter with the field's current value, which repeats
     * checkInitialized, and because old and new values are then equal it never triggers the
     * immediate re-post again.
     */
    private Runnable aliasAndTagsRetry = new Runnable() {
        @Override
        public void run() {
            JPushHelper.this.setAliasAndTags(JPushHelper.this.alias, JPushHelper.this.tags);
        }
    };

    private Runnable aliasRetry = new Runnable() {
        @Override
        public void run() {
            JPushHelper.this.setAlias(JPushHelper.this.alias);
        }
    };

    private Runnable tagsRetry = new Runnable() {
        @Override
        public void run() {
            JPushHelper.this.setTags(JPushHelper.this.tags);
        }
    };
}
