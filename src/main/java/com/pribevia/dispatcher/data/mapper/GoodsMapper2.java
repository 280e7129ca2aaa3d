/*
 * Maps API goods records to Goods models. Scalar fields are copied one to one, sometimes under
 * differently spelled names. Nested images are delegated to ImageMapper, and tags to
 * TagListMapper. The list form maps each element in order.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.GoodsImage;
import com.pribevia.dispatcher.data.model.Goods;

import java.util.ArrayList;
import java.util.List;

public class GoodsMapper2 {
    /**
     * Maps the api2 Goods to the model Goods; dto must not be null.
     */
    public static Goods toGoods(com.pribevia.dispatcher.data.api2.Goods dto) {
        Goods goods = new Goods();
        goods.setId(dto.goods_id);
        goods.setType(dto.type);
        // lastUpdate is copied as is, with none of the seconds-to-milliseconds scaling that
        // CustomerMapper applies to its times.
        goods.setLastUpdate(dto.last_update);
        goods.setGoodPara(dto.goods_para);
        goods.setBrokerage(dto.brokerage);
        goods.setSecondBrokerage(dto.second_brokerage);
        goods.setThirdBrokerage(dto.third_brokerage);
        goods.setStoreId(dto.store_id);
        goods.setSmallShopId(dto.smallshop_id);
        goods.setGoodName(dto.goods_name);
        goods.setCateId(dto.cate_id);
        goods.setCateSecondId(dto.cate_second_id);
        goods.setCateThirdId(dto.cate_third_id);
        goods.setCateName(dto.cate_name);
        goods.setBrand(dto.brand);
        goods.setSpecQty(dto.spec_qty);
        goods.setIfShow(dto.if_show);
        goods.setClosed(dto.closed);
        goods.setAddTime(dto.add_time);
        goods.setRecommended(dto.recommended);
        goods.setDefaultImage(dto.default_image);
        goods.setSpecId(dto.spec_id);
        goods.setPrice(dto.price);
        // Source field orige_price feeds originalPrice.
        goods.setOriginalPrice(dto.orige_price);
        goods.setStock(dto.stock);
        // Source field remaindstock feeds remainingStock.
        goods.setRemaindStock(dto.remaindstock);
        // Source field gcate_id feeds goodShelfId, not the category ids set above.
        goods.setGoodShelfId(dto.gcate_id);
        goods.setViews(dto.views);
        goods.setSales(dto.sales);
        goods.setComments(dto.comments);
        goods.setStoreName(dto.store_name);
        goods.setWholesaleId(dto.wholesale_id);
        goods.setRetailPrice(dto.retail_price);
        goods.setGoodUrl(dto.goods_url);
        goods.setGoodQrCodeUrl(dto.qrcode_goods_url);
        goods.setDescription(dto.description);

        // goods images
        List<GoodsImage> goodsImages = dto.good_images;
        // ImageMapper returns an empty RealmList for a null image list, so the goods never holds a
        // null image list. The tag line below follows the same delegation pattern.
        goods.setGoodImages(ImageMapper.toImageList(goodsImages));

        // goods tags
        goods.setGoodTags(TagListMapper.toTagRealmList(dto.good_tags));

        return goods;
    }

    public static List<Goods> toGoodsList(List<com.pribevia.dispatcher.data.api2.Goods> dto) {
        List<Goods> goods = new ArrayList<>();
        // A null input list gives an empty list, not null.
        if (dto != null) {
            for (com.pribevia.dispatcher.data.api2.Goods _g : dto) {
                goods.add(toGoods(_g));
            }
        }

        return goods;
    }
}
