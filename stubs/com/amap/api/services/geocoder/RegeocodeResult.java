// Stand-in for the AMap SDK (com.amap.api): a reverse-geocode answer.
package com.amap.api.services.geocoder;

/**
 * Holds the request together with the address found for it.
 */
public final class RegeocodeResult {
    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeQuery getRegeocodeQuery() { return query; }
    public RegeocodeAddress getRegeocodeAddress() { return address; }
}
