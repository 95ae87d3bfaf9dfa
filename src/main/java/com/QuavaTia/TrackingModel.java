package com.QuavaTia;

/**
 * Holds one device's tracking snapshot as public fields with no methods. Latitude, longitude,
 * distance and time values are strings, speed is a double and the status values are ints. Many
 * status fields have a Show-prefixed int beside them, and nothing in this class links the two.
 */
public class TrackingModel {
	public int DeviceId;
	public String DeviceName;
	public String Distance;
	public int IsVaile;
	public double Speed;
	public int Course;
	public String Latitude;
	public String Longitude;
	public int Acc;
	public int Oilstatus;
	public int DataType;
	public int Status;
	public int GSMstatus;
	public int GPSstatus;
	public int Battery;
	public int LockStatue;
	public int Fortificationstatus;
	public int Dismantlestatus;
	public String DeviceUtcDate;
	public String LastCommunication;
	public int IsStop;
	public int stopTimeMinute;
	public String OfflineTime;
	public String OLat;
	public String OLng;
	public int ShowStopTime;
	public int ShowAcc;
	public int ShowOil;
	public int ShowDataType;
	public int ShowGSMstatus;
	public int ShowGPSCount;
	public int ShowBattery;
	public int ShowLockStatue;
	public int ShowFortification;
	public int ShowDismantle;
	public int ShowOpenLockCount;
	public int ShowSpeed;
	public int ShowIsVaile;
	public int OpenLockCount;

}
