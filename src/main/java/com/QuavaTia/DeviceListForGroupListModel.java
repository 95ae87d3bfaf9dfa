/*
 * Holds one device's id, serial number, plate, name, model and status as public fields, with no
 * logic.
 */
package com.QuavaTia;

public class DeviceListForGroupListModel {
	public int Id;
	public String Serialnumber;
	public String LicensePlateNo;
	public String DeviceName;
	public int Model;
	public int IsShowOBD;
	public int Status;
}
