package com.sylavia.sdk.geo;

/**
 * An address whose city names the region photos are grouped under.
 */
public class CityResult extends AddressInfo {

	/**
	 * The city, or null when the geocoder gave none.
	 */
	public String getRegion() {
		return getCity();
	}
}
