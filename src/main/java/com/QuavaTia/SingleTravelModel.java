package com.QuavaTia;

/**
 * Plain holder for one trip as it arrives in JSON.
 */
public class SingleTravelModel {
	public SingleTravelTravelInfoModel TravelInfo;
}
