package com.sylavia.sdk.geo;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding through the platform Geocoder. It blocks, so it runs on worker threads.
 */
public final class GeoLocator {

	/**
	 * Returns null when no geocoder is present, the lookup fails or nothing is found.
	 */
	public static AddressInfo locate(Context context, float latitude, float longitude) {
		AddressInfo info = new AddressInfo();
		return fill(context, latitude, longitude, info) ? info : null;
	}

	static boolean fill(Context context, float latitude, float longitude, AddressInfo info) {
		if (!Geocoder.isPresent()) {
			return false;
		}
		List<Address> list;
		try {
			list = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
		} catch (Exception e) {
			return false;
		}
		if (list == null || list.isEmpty()) {
			return false;
		}
		Address a = list.get(0);
		info.setCountry(a.getCountryName());
		info.setProvince(a.getAdminArea());
		info.setCity(a.getLocality());
		info.setDistrict(a.getSubLocality());
		info.setStreet(a.getThoroughfare());
		info.setStation(a.getFeatureName());
		info.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
		return true;
	}
}
