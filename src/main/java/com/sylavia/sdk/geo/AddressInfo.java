/*
 * Holds the seven parts of one reverse-geocoded address as plain strings; GeoLocator.fill sets
 * every part from the first Geocoder result, and CityResult reads the city back as its region.
 */
package com.sylavia.sdk.geo;

/**
 * One reverse-geocoded address, split into the parts the address table stores.
 */
public class AddressInfo {
	private String country;
	private String province;
	private String city;
	private String district;
	private String street;
	/**
	 * Filled from the Geocoder result's feature name.
	 */
	private String station;
	/**
	 * The result's first address line, or null when the result has none.
	 */
	private String address;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
