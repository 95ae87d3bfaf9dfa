package com.RalveTra;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ToolsClass
{
	/**
	 * Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05".
	 */
	public String SecondToTime(int second)
	{
		return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
	}

	/**
	 * A local time "yyyy-MM-dd HH:mm" in the device's time zone, as the same instant in UTC. Text
	 * that does not parse gives "".
	 */
	public String getStringToUTC(String localTime)
	{
		SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		try
		{
			return utcFormat.format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(localTime));
		}
		catch (ParseException e)
		{
			return "";
		}
	}
}
