/*
 * Declares on/off toggles for map UI features, with getters for compass, traffic, satellite,
 * indoor and zoom controls, but setters only for scale and logo.
 */
package app.mapres;

public abstract interface UiSettings2 {

	abstract void setCompassEnabled(boolean b);

	abstract boolean getCompassEnabled();

	abstract void setTrafficEnabled(boolean b);

	abstract boolean getTrafficEnabled();

	abstract void setSatelliteEnabled(boolean b);

	abstract boolean getSatelliteEnabled();

	abstract void setIndoorEnabled(boolean b);

	abstract boolean getIndoorEnabled();

	abstract void setZoomControlsEnabled(boolean b);

	abstract boolean getZoomControlsEnabled();

	abstract void setScaleEnabled(boolean b);

	abstract void setLogoEnabled(boolean b);


}
