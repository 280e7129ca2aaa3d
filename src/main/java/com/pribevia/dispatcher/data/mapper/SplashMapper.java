/*
 * Copies an ad info DTO into a TimedRedirect entity, scaling edit_time and end_time by 1000 in
 * long arithmetic, so 1700 becomes 1700000.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.AdInfo;
import com.pribevia.dispatcher.data.model.TimedRedirect;

public class SplashMapper {

    public static TimedRedirect toSplashEntity(AdInfo source) {
        TimedRedirect entity = new TimedRedirect();
        // source must be non-null.
        entity.realmSet$id(source.id);
        entity.realmSet$url(source.url);
        entity.realmSet$redirectUrl(source.redirect_url);
        entity.realmSet$seconds(source.seconds);
        entity.realmSet$editTime(source.edit_time * 1000L);
        entity.realmSet$endTime(source.end_time * 1000L);
        return entity;

    }
}
