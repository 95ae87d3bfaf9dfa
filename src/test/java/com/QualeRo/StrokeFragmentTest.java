/*
 * Starts OBDActivity with a trip given as JSON in the "SingleTravel" extra. It then reads back the
 * twelve band texts and the pie entries and compares them with expected lists. The checks cover
 * how seconds become "HH:mm:ss" and metres become kilometres with one decimal. They also cover
 * that a later intent replaces what is shown, that a distance which does not parse stops filling
 * at that field, and that an intent without a trip still starts.
 */
package com.QualeRo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.Thinkrace_Car_Machine_Activity.OBDActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.thinkrace.Baidu_CarShield.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StrokeFragmentTest {

	/**
	 * The order is time then distance for low, middle, high, speeding and idling, then total
	 * distance before total time; the expected lists below follow this order.
	 */
	private static final int[] TEXT_IDS = {R.id.Low_Time, R.id.Low_Km, R.id.Speed_Time, R.id.Speed_Km,
			R.id.HighSpeed_Time, R.id.HighSpeed_Km, R.id.OverSpeed_Time, R.id.OverSpeed_Km, R.id.Idling_Time,
			R.id.Idling_Km, R.id.Total_Km, R.id.Total_Time};

	/**
	 * Distances go in as quoted strings, so text that is not a number reaches the parsing. The six
	 * times are seconds to seconds+5, so each field shows a distinct value.
	 */
	private static Intent trip(String low, String middle, String high, String speeding, String idling,
			String total, int seconds) {
		String json = "{\"TravelInfo\":{\"LowDistance\":\"" + low + "\",\"MiddleDistance\":\"" + middle
				+ "\",\"HighDistance\":\"" + high + "\",\"SpeedingDistance\":\"" + speeding
				+ "\",\"IdlingDistance\":\"" + idling + "\",\"TotalDistance\":\"" + total + "\",\"LowTime\":"
				+ seconds + ",\"MiddleTime\":" + (seconds + 1) + ",\"HighTime\":" + (seconds + 2)
				+ ",\"SpeedingTime\":" + (seconds + 3) + ",\"IdlingTime\":" + (seconds + 4) + ",\"TotalTime\":"
				+ (seconds + 5) + "}}";
		return new Intent().putExtra("SingleTravel", json);
	}

	private static List<String> texts(OBDActivity activity) {
		List<String> texts = new ArrayList<String>();
		for (int id : TEXT_IDS) {
			texts.add(((TextView) activity.findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static List<Float> pie(OBDActivity activity) {
		List<Float> values = new ArrayList<Float>();
		for (Entry e : ((PieChart) activity.findViewById(R.id.PieChart)).getData().getDataSet().getYVals()) {
			values.add(e.getVal());
		}
		return values;
	}

	@Test
	public void showsTripBandsAndPie() {
		OBDActivity activity = Robolectric.buildActivity(OBDActivity.class,
				trip("2500", "1200", "800", "300", "100", "4900", 3725)).setup().get();

		// 3725 s is 1 h 2 min 5 s, giving "01:02:05"; MiddleTime is 3726, giving "01:02:06". 2500
		// m gives "2.5km".
		assertEquals(Arrays.asList("01:02:05", "2.5km", "01:02:06", "1.2km", "01:02:07", "0.8km", "01:02:08",
				"0.3km", "01:02:09", "0.1km", "4.9km", "01:02:10"), texts(activity));
		// The pie holds the five band distances, not the total.
		assertEquals(Arrays.asList(2500f, 1200f, 800f, 300f, 100f), pie(activity));
		PieDataSet set = ((PieChart) activity.findViewById(R.id.PieChart)).getData().getDataSet();
		assertEquals(Arrays.asList(Color.rgb(65, 164, 244), Color.rgb(143, 201, 249), Color.rgb(186, 221, 251),
				Color.rgb(130, 188, 130), Color.rgb(232, 107, 107)), set.getColors());
	}

	@Test
	public void laterTripReplacesPieAndTexts() {
		ActivityController<OBDActivity> controller = Robolectric.buildActivity(OBDActivity.class,
				trip("2500", "1200", "800", "300", "100", "4900", 3725)).setup();

		// This goes through onNewIntent, which reads the new trip and calls the static listener
		// with position 2.
		controller.newIntent(trip("1000", "2000", "3000", "4000", "5000", "15000", 59));

		assertEquals(Arrays.asList(1000f, 2000f, 3000f, 4000f, 5000f), pie(controller.get()));
		// 59 s gives "00:00:59" and 60 s gives "00:01:00"; 1000 m gives "1.0km".
		assertEquals(Arrays.asList("00:00:59", "1.0km", "00:01:00", "2.0km", "00:01:01", "3.0km", "00:01:02",
				"4.0km", "00:01:03", "5.0km", "15.0km", "00:01:04"), texts(controller.get()));
	}

	@Test
	public void badDistanceStopsAtFirstFailingField() {
		OBDActivity activity = Robolectric.buildActivity(OBDActivity.class,
				trip("2500", "n/a", "800", "300", "100", "4900", 3725)).setup().get();

		// "n/a" sits in MiddleDistance: the pie keeps 2500 and shows 0 for every later band, and
		// the texts stop after MiddleTime.
		assertEquals(Arrays.asList(2500f, 0f, 0f, 0f, 0f), pie(activity));
		assertEquals(Arrays.asList("01:02:05", "2.5km", "01:02:06", "", "", "", "", "", "", "", "", ""),
				texts(activity));

		// Without a trip the screen still starts, with nothing shown.
		OBDActivity empty = Robolectric.buildActivity(OBDActivity.class, new Intent()).setup().get();
		// The missing extra gives null JSON, and Gson returns a null model for it, so every text
		// stays empty.
		assertEquals(Arrays.asList("", "", "", "", "", "", "", "", "", "", "", ""), texts(empty));
	}
}
