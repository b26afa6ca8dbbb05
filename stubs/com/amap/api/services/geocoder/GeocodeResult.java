// Stand-in for the AMap SDK (com.amap.api): a forward-geocode answer (the app asks for none).
package com.amap.api.services.geocoder;

public final class GeocodeResult {
}
