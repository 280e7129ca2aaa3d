/*
 * Converts API goods images into GoodImage models, copying the file id and URL. The list form
 * collects them into a new unmanaged RealmList so a Goods can hold them directly.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.GoodsImage;
import com.pribevia.dispatcher.data.model.GoodImage;

import io.realm.RealmList;

import java.util.List;

public class ImageMapper {
    public static GoodImage toImage(GoodsImage dto) {
        GoodImage image = new GoodImage();
        image.setFileId(dto.file_id);
        image.setImageUrl(dto.image_url);

        return image;
    }

    public static RealmList<GoodImage> toImageList(List<GoodsImage> dto) {
        // Always returns a list. It is empty when dto is null, and the input order is kept.
        RealmList<GoodImage> images = new RealmList<>();
        if (dto != null) {
            for (GoodsImage _i : dto) {
                images.add(toImage(_i));
            }
        }

        return images;
    }
}
