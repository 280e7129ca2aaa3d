/*
 * Turns an advertisement DTO into an Advertisement entity through the Converter contract,
 * returning null instead of an entity when the input is null or its ad_id is not positive.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.Converter;
import com.pribevia.dispatcher.data.api2.AdDto;
import com.pribevia.dispatcher.data.model.Advertisement;

public class AdMapper extends Converter<AdDto, Advertisement> {

    @Override
    public Advertisement convert(AdDto source) {
        Advertisement entity;
        // An id of 0 or below counts as no ad, so callers of convert must handle a null result.
        if (source == null || source.ad_id <= 0L) {
            entity = null;
        } else {
            entity = new Advertisement();
            entity.setId(source.ad_id);
            entity.setAdImageUrl(source.ad_image);
            entity.setAdUrl(source.ad_url);
            // The long literal keeps the product in long arithmetic, so a start_time of 1500
            // becomes 1500000 without int overflow, the same scaling used for end_time.
            entity.setStartTime(source.start_time * 1000L);
            entity.setEndTime(source.end_time * 1000L);
            entity.setTitle(source.title);
            // Comparing from the literal side means a null is_need_click simply gives false; only
            // the exact string "1" gives true.
            entity.setMustClick("1".equals(source.is_need_click));
            entity.setTimestamp(System.currentTimeMillis());
            entity.setCanShow(true);
        }
        return entity;
    }
}
