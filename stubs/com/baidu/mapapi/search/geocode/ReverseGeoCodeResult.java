// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult): the address at a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {

        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    String address;
    String businessCircle;
    LatLng location;
    AddressComponent addressDetail;

    public String getAddress() {
        return address;
    }

    public String getBusinessCircle() {
        return businessCircle;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
