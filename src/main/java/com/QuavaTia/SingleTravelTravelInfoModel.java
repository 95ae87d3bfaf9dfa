package com.QuavaTia;

/**
 * Plain holder for one trip split into speed bands. Distances are metre strings, so callers must
 * parse them; times are whole seconds.
 */
public class SingleTravelTravelInfoModel {
	public String LowDistance;
	public String MiddleDistance;
	public String HighDistance;
	public String SpeedingDistance;
	public String IdlingDistance;
	public String TotalDistance;
	public int LowTime;
	public int MiddleTime;
	public int HighTime;
	public int SpeedingTime;
	public int IdlingTime;
	public int TotalTime;
}
