// Stand-in for the Baidu Location SDK (com.baidu.location.Address): the parts of a postal address.
package com.baidu.location;

public class Address {

    public final String address;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;

    private Address(Builder builder) {
        province = builder.province;
        city = builder.city;
        district = builder.district;
        street = builder.street;
        streetNumber = builder.streetNumber;
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{province, city, district, street, streetNumber}) {
            if (part != null) {
                text.append(part);
            }
        }
        address = text.toString();
    }

    public static class Builder {

        private String province;
        private String city;
        private String district;
        private String street;
        private String streetNumber;

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder street(String street) {
            this.street = street;
            return this;
        }

        public Builder streetNumber(String streetNumber) {
            this.streetNumber = streetNumber;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
