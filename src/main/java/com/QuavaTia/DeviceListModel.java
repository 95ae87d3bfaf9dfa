package com.QuavaTia;

/**
 * Carries one device's listing data as public fields with no methods. Coordinates, speed and times
 * are strings, so a caller must parse them before any numeric use; status, model and flag values
 * are ints.
 */
public class DeviceListModel {
	public int Id;
	public String CarNo;
	public String SerialNumber;
	public String Name;
	public String Sim;
	public int Status;
	public String Type;
	public int TypeValue;
	public String LastCommunication;
	public String OfflineTime;
	public String Icon;
	public int GroupId;
	public String Logo;
	public int IsCarDevice;
	public String Speed;
	public int DataType;
	public int Acc;
	public boolean IsOffSet;
	public String Longitude;
	public String Latitude;

	public int Model;
	public int IsStop;
	public int IsShowAcc;
	public int IsShowOBD;
	public String OLat;
	public String OLng;
	public int ShowStopTime;
	public int stopTimeMinute;

	public String Course;
	public String DeviceUtcTime;
	
}
