/*
 * Maps group notice DTOs into Notice entities, scaling add_time by 1000 and keeping each notice
 * tied to its group through hx_group_id.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.GroupNotice;
import com.pribevia.dispatcher.data.model.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeMapper {

    public static Notice toNoticeEntity(GroupNotice source) {
        Notice entity = new Notice();
        entity.setId(source.notice_id);
        entity.setGroupId(source.hx_group_id);
        entity.setTitle(source.title);
        entity.setContent(source.content);
        // The long literal keeps the multiplication in long arithmetic, so an add_time of 1700
        // becomes 1700000 without int overflow.
        entity.setAddTime(source.add_time * 1000L);
        entity.setNoticeImg(source.notice_img);
        entity.setStatus(source.status);
        entity.setUrl(source.url);
        return entity;
    }

    public static List<Notice> toNoticeEntityList(List<GroupNotice> source) {
        List<Notice> result = new ArrayList<>();
        // A null list yields an empty list in source order.
        if (source != null) {
            for (GroupNotice item : source) {
                result.add(toNoticeEntity(item));
            }
        }
        return result;
    }
}
