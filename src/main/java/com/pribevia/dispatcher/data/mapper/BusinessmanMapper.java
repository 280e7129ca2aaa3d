/*
 * Builds a FeedNotifyInfo from a notification count, copying the count and, when present, the
 * businessman's user id, name and avatar.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.NotifyCount;
import com.pribevia.dispatcher.data.model.FeedNotifyInfo;

public class BusinessmanMapper {

    public static FeedNotifyInfo toBusinessman(NotifyCount notifyCount) {
        FeedNotifyInfo businessman = new FeedNotifyInfo();
        businessman.realmSet$count(notifyCount.count);

        NotifyCount.BusinessmanInfo businessmanInfo = notifyCount.businessmanInfo;
        // Without businessman info only the count is set, and the user fields keep the model's
        // defaults.
        if (businessmanInfo != null) {
            businessman.realmSet$userId(businessmanInfo.user_id);
            businessman.realmSet$userName(businessmanInfo.user_name);
            businessman.realmSet$userAvatar(businessmanInfo.user_avator);
        }
        return businessman;
    }
}
