/*
 * Copies the version DTO's fields one-to-one into the AppVersion model of the same simple name,
 * which is why the DTO type is written fully qualified in the signature.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.model.AppVersion;

public class AppVersionMapper {

    public static AppVersion toVersionEntity(com.pribevia.dispatcher.data.api2.AppVersion source) {
        AppVersion entity = new AppVersion();
        entity.setChannel(source.channel);
        entity.setVersionCode(source.version_code);
        entity.setVersionName(source.version_name);
        entity.setFilename(source.filename);
        entity.setAppUrl(source.app_url);
        entity.setDateline(source.dateline);
        entity.setTitle(source.title);
        entity.setIsForce(source.is_force);
        entity.setDeseribe(source.deseribe);
        return entity;
    }
}
