package com.sylavia.sdk.geo;

import android.content.Context;

public final class CityResolver {

	/**
	 * Returns null when the position cannot be resolved.
	 */
	public static CityResult resolve(Context context, float latitude, float longitude) {
		CityResult result = new CityResult();
		return GeoLocator.fill(context, latitude, longitude, result) ? result : null;
	}
}
