// Stand-in for the AMap SDK (com.amap.api): the address found for a point.
package com.amap.api.services.geocoder;

public final class RegeocodeAddress {
    String formatAddress;
    String country;
    String province;
    String city;
    String district;
    String township;

    public String getFormatAddress() { return formatAddress; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getTownship() { return township; }
}
