/*
 * Maps the API customer detail into the Realm-backed CustomerInfo model by setting fields through
 * its generated realmSet$ accessors. Scalar fields are copied one to one, except the chat id,
 * which is derived from uid, and the membership flag, which is derived from an integer. Two string
 * URL lists are each wrapped, entry by entry, into their own Realm image objects inside freshly
 * created RealmLists.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.model.CashOrderImage;
import com.pribevia.dispatcher.data.model.CustomerInfo;
import com.pribevia.dispatcher.data.model.OnlineOrderImage;

import io.realm.RealmList;

import java.util.List;

public class CustomerDetailMapper {
    /**
     * Maps the api2 CustomerInfo to the model CustomerInfo; dto must not be null.
     */
    public static CustomerInfo toCustomerDetail(com.pribevia.dispatcher.data.api2.CustomerInfo dto) {
        // The object is built unmanaged. The realmSet$ calls only fill its fields and do not write
        // to a Realm here.
        CustomerInfo customerInfo = new CustomerInfo();
        customerInfo.realmSet$uid(dto.uid);
        // emUid is derived rather than copied. For example, uid 42 gives "lq_42", the same prefix
        // CustomerMapper uses.
        customerInfo.realmSet$emUid("lq_" + dto.uid);
        customerInfo.realmSet$remarkName(dto.remark_name);
        customerInfo.realmSet$name(dto.name);
        customerInfo.realmSet$customerType(dto.customer_type);
        customerInfo.realmSet$attention(dto.attention);
        customerInfo.realmSet$tel(dto.tel);
        customerInfo.realmSet$address(dto.address);
        customerInfo.realmSet$description(dto.description);
        customerInfo.realmSet$descriptionPic(dto.description_pic);
        customerInfo.realmSet$birthday(dto.birthday);
        customerInfo.realmSet$realName(dto.real_name);
        customerInfo.realmSet$full(dto.full);
        customerInfo.realmSet$sub(dto.sub);
        customerInfo.realmSet$discount(dto.discount);
        customerInfo.realmSet$memberLevel(dto.member_level);
        // Only exactly 1 counts as a member. Values 0, 2 or any other number give false.
        customerInfo.realmSet$isMember(1 == dto.is_member);
        customerInfo.realmSet$dataAnalysisMessage(dto.data_analysis_message);
        customerInfo.realmSet$dataAnalysisUrl(dto.data_analysis_url);
        customerInfo.realmSet$levelName(dto.level_name);
        customerInfo.realmSet$avatar(dto.avatar);
        // 现金订单图片
        List<String> _cashOrderImages = dto.cash_order_images;
        // A new list is always set first, so the realmGet$ call below never sees a missing list. A
        // null source list leaves it empty.
        customerInfo.realmSet$cashOrderImages(new RealmList<>());
        if (_cashOrderImages != null) {
            for (String _location : _cashOrderImages) {
                CashOrderImage cashOrderImage = new CashOrderImage();
                cashOrderImage.realmSet$imageUrl(_location);
                // Each URL becomes its own CashOrderImage wrapper, in source order. No entries are
                // filtered out.
                customerInfo.realmGet$cashOrderImages().add(cashOrderImage);
            }
        }
        // 线上订单图片
        List<String> _onlineOrderImages = dto.online_order_images;
        // Same pattern as the cash images. The online list is always present and is empty when the
        // source list is null.
        customerInfo.realmSet$onlineOrderImages(new RealmList<>());
        if (_onlineOrderImages != null) {
            for (String _location : _onlineOrderImages) {
                OnlineOrderImage onlineOrderImage = new OnlineOrderImage();
                onlineOrderImage.realmSet$imageUrl(_location);
                customerInfo.realmGet$onlineOrderImages().add(onlineOrderImage);
            }
        }
        return customerInfo;
    }
}
