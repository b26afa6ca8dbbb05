package geo

import java.util.Locale

/**
 * Picks the map page: the Gaode (AMap) map inside China, Leaflet everywhere else.
 */
object MapProviderUtils {
    fun useGaodeMap(): Boolean = Locale.getDefault().country.equals("CN", ignoreCase = true)
}
