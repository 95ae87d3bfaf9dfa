/*
 * Three runs that take their input from system properties and print results. trip sends the "trip"
 * JSON to OBDActivity and prints each band text and pie entry. datePopup clicks the radio picked
 * by "choice" and confirms, so the listener prints the UTC range. markMove parses "track", plays
 * it to the end and prints each callback and where the marker stops.
 */
package com.thinkrace.Baidu_CarShield;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.RalveTra.DatePopupWindow;
import com.RalveTra.MarkMove;
import com.Thinkrace_Car_Machine_Activity.OBDActivity;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start and the README's examples: run one at a time, with their input on the command line.
 */
@RunWith(RobolectricTestRunner.class)
public class Examples {

	/**
	 * View id names, resolved at run time through getIdentifier in the order they are printed.
	 */
	private static final String[] TEXTS = {"Low_Time", "Low_Km", "Speed_Time", "Speed_Km", "HighSpeed_Time",
			"HighSpeed_Km", "OverSpeed_Time", "OverSpeed_Km", "Idling_Time", "Idling_Km", "Total_Km", "Total_Time"};

	@Test
	public void trip() {
		// Without the "trip" property the extra is null and every text prints empty.
		Intent intent = new Intent().putExtra("SingleTravel", System.getProperty("trip"));
		OBDActivity activity = Robolectric.buildActivity(OBDActivity.class, intent).setup().get();
		for (String name : TEXTS) {
			int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
			System.out.println(name + ": " + ((TextView) activity.findViewById(id)).getText());
		}
		PieDataSet set = ((PieChart) activity.findViewById(R.id.PieChart)).getData().getDataSet();
		for (Entry e : set.getYVals()) {
			// Masking with 0xFFFFFF drops alpha: Color.rgb(65, 164, 244) prints as #41A4F4.
			System.out.printf("pie %d: %s #%06X%n", e.getXIndex(), e.getVal(), set.getColor(e.getXIndex()) & 0xFFFFFF);
		}
	}

	@Test
	public void datePopup() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DatePopupWindow popup = new DatePopupWindow(activity);
		popup.setOnConfirmClickListener(new DatePopupWindow.OnConfirmClickListener() {
			@Override
			public void setOnConfirmClick(String StartTime, String EndTime) {
				System.out.println("start (UTC): " + StartTime + "\nend (UTC): " + EndTime);
			}
		});
		popup.show();
		int[] radios = {R.id.Today_RadioButton, R.id.Yesterday_RadioButton, R.id.BeforYesterday_RadioButton,
				R.id.Customize_RadioButton};
		// "choice" 0 to 3 picks today, yesterday, the day before or custom, with 0 when unset; any
		// other number throws ArrayIndexOutOfBoundsException and non-numeric text throws
		// NumberFormatException.
		popup.getContentView().findViewById(radios[Integer.parseInt(System.getProperty("choice", "0"))]).performClick();
		popup.getContentView().findViewById(R.id.Confirm_LinearLayout).performClick();
	}

	@Test
	public void markMove() throws InterruptedException {
		MapView mapView = new MapView(Robolectric.buildActivity(Activity.class).setup().get());
		MarkMove markMove = new MarkMove(mapView);
		List<LatLng> points = new ArrayList<LatLng>();
		// Points are "lat,lng" joined by ";", as in "30.0,120.0;30.0006,120.0". A missing property
		// makes split throw, and a point without a comma throws when its longitude is read.
		for (String point : System.getProperty("track").split(";")) {
			String[] latLng = point.split(",");
			points.add(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
		}
		markMove.initMap();
		markMove.moveMap(points.get(0));
		markMove.drawLine(points);
		markMove.setOnPlayListener(new MarkMove.OnPlayListener() {
			@Override
			public void onStartPlay() {
				System.out.println("onStartPlay");
			}

			@Override
			public void onFinishPlay() {
				System.out.println("onFinishPlay");
			}

			@Override
			public void onPlay(int position) {
				System.out.println("onPlay " + position);
			}
		});
		// A track of fewer than two points makes play throw.
		markMove.play(R.drawable.rect_gray_gray, points);
		// There is no deadline: the loop waits until the play flag reads 5.
		while (markMove.getPlayFlag() != 5) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(1);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Index 1 is the marker: on this new map only drawLine and play add overlays, and drawLine
		// comes first.
		Marker marker = (Marker) mapView.getMap().getOverlays().get(1);
		System.out.println("marker at " + marker.getPosition().latitude + "," + marker.getPosition().longitude
				+ " rotated " + marker.getRotate());
	}
}
