/*
 * Holds one park record: type, road, start and end positions, distance text, an int id and
 * coordinates, each read and written through its own getter and setter with no validation.
 */
package com.caldanor.huhehaote.main.hall.bean;

public class ParkBean {

	private String parkType;
	/**
	 * Coordinates are doubles and id an int, so before their setters run they read 0.0 and 0
	 * rather than null, while the string fields stay null until set.
	 */
	private double lng;
	private String distance;
	private String road;
	private String endPosition;
	private int id;
	private String startPosition;
	private double lat;

	public void setParkType(String parkType) {
		this.parkType = parkType;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setRoad(String road) {
		this.road = road;
	}

	public void setEndPosition(String endPosition) {
		this.endPosition = endPosition;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setStartPosition(String startPosition) {
		this.startPosition = startPosition;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getParkType() {
		return parkType;
	}

	public double getLng() {
		return lng;
	}

	public String getDistance() {
		return distance;
	}

	public String getRoad() {
		return road;
	}

	public String getEndPosition() {
		return endPosition;
	}

	public int getId() {
		return id;
	}

	public String getStartPosition() {
		return startPosition;
	}

	public double getLat() {
		return lat;
	}
}
