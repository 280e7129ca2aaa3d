/*
 * Carries the details entered for registering a store: type, name, address parts, coordinates,
 * contacts, employee number, bank card and ID card data, category and template store ids. It can
 * travel between Android components as a Parcelable. It turns its fields into request parameter
 * maps: the full set for registering, or just the bank and ID subset for resubmitting. It also
 * derives display addresses, a map LatLng, a location Address and a SparseArray of MediaItem
 * entries from the ID image URLs.
 */
package com.pribevia.dispatcher.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.location.Address;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreInfo implements Parcelable{

    /**
     * Android requires a public static CREATOR on a Parcelable to rebuild instances; this one
     * calls the Parcel constructor and makes typed arrays.
     */
    public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel in) {
            return new StoreInfo(in);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };

    private int storeType;
    private String storeName;
    private String address;
    private String province;
    private String city;
    private String area;
    private double longitude;
    private double latitude;
    private String telephone;
    private String inviterMobileNo;
    private int employeeNo;
    private String bankCardUsername;//银行卡信息
    private String bankCardSn;//银行卡信息
    private String bankBranchKey;//银行卡信息
    private String bankCardImage;//银行卡信息

    private String idCardSn;//身份证信息
    /**
     * ID image URLs; their list order gives the SparseArray keys in getIdImagesInfo and the order
     * inside the comma-joined id_imags parameter.
     */
    private List<String> idImages;//身份证信息

    private List<Long> templateStoreIds;

    private long categoryId;

    public StoreInfo(){}

    /**
     * Reads fields in exactly the order writeToParcel writes them, including categoryId before
     * templateStoreIds. Adding or moving a field means changing both methods the same way, or
     * every later value is read from the wrong position.
     */
    protected StoreInfo(Parcel in) {
        storeType = in.readInt();
        storeName = in.readString();
        address = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        telephone = in.readString();
        inviterMobileNo = in.readString();
        employeeNo = in.readInt();
        bankCardUsername = in.readString();
        bankCardSn = in.readString();
        bankBranchKey = in.readString();
        bankCardImage = in.readString();
        idCardSn = in.readString();
        idImages = in.createStringArrayList();
        categoryId = in.readLong();
        // readList appends into an existing list, so a fresh ArrayList is made first; the Long
        // class loader is passed to read the boxed values.
        templateStoreIds = new ArrayList<Long>();
        in.readList(templateStoreIds, Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(storeType);
        dest.writeString(storeName);
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(telephone);
        dest.writeString(inviterMobileNo);
        dest.writeInt(employeeNo);
        dest.writeString(bankCardUsername);
        dest.writeString(bankCardSn);
        dest.writeString(bankBranchKey);
        dest.writeString(bankCardImage);
        dest.writeString(idCardSn);
        dest.writeStringList(idImages);
        dest.writeLong(categoryId);
        dest.writeList(templateStoreIds);
    }

    public int getStoreType() {
        return storeType;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public long getCategoryId() {
        return categoryId;
    }

    /**
     * 获取区级地址，即区加上详细地址
     */
    public String getDistrictLevelAddress(){
        // String concatenation turns a null part into the text null; for example, area null and
        // address "X" give "nullX". Once setArea has run, area itself is never null.
        return area + address;
    }

    /**
     * 获取完整的地址数据，包含省市区数据
     */
    public String getDetailAddress(){
        // Joins province, city, area and address with no separator, so parts "P", "C", "A", "S"
        // give "PCAS"; null parts appear as the text null.
        return province + city + area + address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getInviterMobileNo() {
        return inviterMobileNo;
    }

    public int getEmployeeNo() {
        return employeeNo;
    }

    public String getBankCardUsername() {
        return bankCardUsername;
    }

    public String getBankCardSn() {
        return bankCardSn;
    }

    public String getBankBranchKey() {
        return bankBranchKey;
    }

    public String getBankCardImage() {
        return bankCardImage;
    }

    public String getIdCardSn() {
        return idCardSn;
    }

    public List<String> getIdImages() {
        return idImages;
    }

    public SparseArray<MediaItem> getIdImagesInfo(){
        SparseArray<MediaItem> photoItemSparseArray = new SparseArray<>();
        // Null or empty lists yield an empty SparseArray, never null, so callers can iterate
        // without a check.
        if(idImages == null || idImages.size() <= 0){
            return photoItemSparseArray;
        }
        for(int idx = 0; idx < idImages.size(); idx ++){
            MediaItem photoItem = new MediaItem();
            photoItem.setUrl(idImages.get(idx));
            // Keys are list positions 0, 1, 2 and so on; a list of two URLs gives keys 0 and 1,
            // each holding a MediaItem with only its URL set.
            photoItemSparseArray.put(idx, photoItem);
        }
        return photoItemSparseArray;
    }

    public List<Long> getTemplateStoreIds() {
        return templateStoreIds;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        // An empty value, a null or the literal text "null" is replaced by a fixed default
        // district label, so area is never left empty once this setter runs.
        this.area = (TextUtils.isEmpty(area) || "null".equals(area)) ? "市辖区" : area;
    }

    public void setBankBranchKey(String bankBranchKey) {
        this.bankBranchKey = bankBranchKey;
    }

    public void setBankCardImage(String bankCardImage) {
        this.bankCardImage = bankCardImage;
    }

    public void setBankCardSn(String bankCardSn) {
        this.bankCardSn = bankCardSn;
    }

    public void setBankCardUsername(String bankCardUsername) {
        this.bankCardUsername = bankCardUsername;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmployeeNo(int employeeNo) {
        this.employeeNo = employeeNo;
    }

    public void setIdCardSn(String idCardSn) {
        this.idCardSn = idCardSn;
    }

    public void setIdImages(List<String> idImages) {
        this.idImages = idImages;
    }

    public void setInviterMobileNo(String inviterMobileNo) {
        this.inviterMobileNo = inviterMobileNo;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTemplateStoreIds(List<Long> templateStoreIds) {
        this.templateStoreIds = templateStoreIds;
    }

    public Map<String, Object> getRegisterStoreParams(){
        Map<String, Object> params = new HashMap<>();
        // from_where and return_object are always sent with value 1; every other key is added only
        // when its field is set.
        params.put("from_where", 1);
        params.put("return_object", 1);
        // Numeric fields count as set only when greater than zero and strings only when non-empty,
        // so 0 and "" are both left out of the map.
        if(storeType > 0){
            params.put("store_type", storeType);
        }
        if(!TextUtils.isEmpty(storeName)){
            params.put("store_name", storeName);
        }
        if(!TextUtils.isEmpty(address)){
            params.put("address", address);
        }
        if(!TextUtils.isEmpty(province)){
            params.put("province", province);
        }
        if(!TextUtils.isEmpty(city)){
            params.put("city", city);
        }
        if(!TextUtils.isEmpty(area)){
            params.put("area", area);
        }
        // Coordinates are sent only when positive, so a zero or negative longitude or latitude is
        // omitted.
        if(longitude > 0){
            params.put("lng", longitude);
        }
        if(latitude > 0){
            params.put("lat", latitude);
        }
        if(!TextUtils.isEmpty(telephone)){
            params.put("tel", telephone);
        }
        if(!TextUtils.isEmpty(inviterMobileNo)){
            params.put("recommend_info", inviterMobileNo);
        }
        if(employeeNo > 0){
            params.put("employee_number", employeeNo);
        }
        if(!TextUtils.isEmpty(bankCardUsername)){
            params.put("bank_card_username", bankCardUsername);
        }
        if(!TextUtils.isEmpty(bankCardSn)){
            params.put("bank_card_sn", bankCardSn);
        }
        if(!TextUtils.isEmpty(bankBranchKey)){
            params.put("bank_branch_key", bankBranchKey);
        }
        if(!TextUtils.isEmpty(bankCardImage)){
            params.put("bank_card_image", bankCardImage);
        }
        // The same bankCardUsername value is sent a second time under store_realname.
        if(!TextUtils.isEmpty(bankCardUsername)){
            params.put("store_realname", bankCardUsername);
        }
        if(!TextUtils.isEmpty(idCardSn)){
            params.put("idcard_sn", idCardSn);
        }
        if(idImages != null && idImages.size() > 0){
            // Lists are sent as one comma-joined string; for example, ["a", "b"] becomes "a,b" and
            // ids [3, 7] become "3,7".
            params.put("id_imags", TextUtils.join(",", idImages));
        }
        if(categoryId > 0){
            params.put("cate_id", categoryId);
        }
        if(templateStoreIds != null && templateStoreIds.size() > 0){
            params.put("template_store_ids", TextUtils.join(",", templateStoreIds));
        }
        return params;
    }

    public Map<String, Object> getResubmitRegisterInfoParams(){
        // Builds only the bank card and ID card keys, with the same skip-if-empty rule and
        // duplicated store_realname as getRegisterStoreParams, and without the fixed from_where
        // and return_object entries.
        Map<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(bankCardUsername)){
            params.put("bank_card_username", bankCardUsername);
        }
        if(!TextUtils.isEmpty(bankCardSn)){
            params.put("bank_card_sn", bankCardSn);
        }
        if(!TextUtils.isEmpty(bankBranchKey)){
            params.put("bank_branch_key", bankBranchKey);
        }
        if(!TextUtils.isEmpty(bankCardImage)){
            params.put("bank_card_image", bankCardImage);
        }
        if(!TextUtils.isEmpty(bankCardUsername)){
            params.put("store_realname", bankCardUsername);
        }
        if(!TextUtils.isEmpty(idCardSn)){
            params.put("idcard_sn", idCardSn);
        }
        if(idImages != null && idImages.size() > 0){
            params.put("id_imags", TextUtils.join(",", idImages));
        }
        return params;
    }

    public LatLng getLatLng(){
        // Either coordinate equal to exactly 0 yields null, so a store at latitude 0 or longitude
        // 0 has no LatLng; LatLng takes latitude first.
        if(latitude == 0 || longitude == 0){
            return null;
        }else {
            return new LatLng(latitude, longitude);
        }
    }

    public Address getComponentAddress(){
        // Returns null when address is null. Otherwise province, city and area go in as given,
        // with area filling the district slot and address the street, even if some of them are
        // null.
        return address != null
                ? new Address.Builder().province(province).city(city).district(area).street(address).build()
                : null;
    }
}
