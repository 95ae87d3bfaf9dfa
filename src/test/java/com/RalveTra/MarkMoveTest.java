/*
 * Drives MarkMove on a MapView: drawLine adds the track, then play moves a marker along it on a
 * playback thread. Each test records the listener calls in order and pumps the main looper while
 * that thread runs, so that posted work takes effect. The checks cover the end position, the
 * heading, stop and continue, cancel, map centring and a one-point track.
 */
package com.RalveTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.thinkrace.Baidu_CarShield.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarkMoveTest {

	private MapView mapView;
	private MarkMove markMove;
	/**
	 * Listener events in the order they arrive, such as "start", "play 0" and "finish".
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		// TIME_INTERVAL is static, so it is shortened here to speed playback and set back to 80
		// after each test.
		MarkMove.TIME_INTERVAL = 20;
		mapView = new MapView(RuntimeEnvironment.getApplication());
		markMove = new MarkMove(mapView);
		markMove.setOnPlayListener(new MarkMove.OnPlayListener() {
			@Override
			public void onStartPlay() {
				calls.add("start");
			}

			@Override
			public void onFinishPlay() {
				calls.add("finish");
			}

			@Override
			public void onPlay(int position) {
				calls.add("play " + position);
			}
		});
	}

	@After
	public void tearDown() {
		MarkMove.TIME_INTERVAL = 80;
	}

	/** Runs the main looper while the playback thread works, for at most the given time. */
	private void runFor(long millis, boolean untilFinished) throws InterruptedException {
		long deadline = System.currentTimeMillis() + millis;
		// Loops until the deadline, or, when untilFinished is set, until the play flag reads 5.
		// The sleep gives the playback thread time to run, and the last idle runs whatever that
		// thread posted after the loop ended.
		while (System.currentTimeMillis() < deadline && !(untilFinished && markMove.getPlayFlag() == 5)) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(1);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Marker marker() {
		// The marker is the last overlay added, after the polyline that drawLine added.
		return (Marker) mapView.getMap().getOverlays().get(mapView.getMap().getOverlays().size() - 1);
	}

	private List<LatLng> track(LatLng... points) {
		List<LatLng> list = Arrays.asList(points);
		markMove.drawLine(list);
		return list;
	}

	@Test
	public void playWalksTheTrackAndReportsEachSegment() throws InterruptedException {
		// Two segments: first due north, then north-east with equal steps in latitude and
		// longitude.
		List<LatLng> points = track(new LatLng(30.0, 120.0), new LatLng(30.0006, 120.0), new LatLng(30.0012, 120.0006));

		markMove.play(R.drawable.rect_gray_gray, points);
		runFor(5000, true);

		// onPlay comes once per segment, with indices 0 and 1, between start and finish.
		assertEquals(Arrays.asList("start", "play 0", "play 1", "finish"), calls);
		assertEquals(5, markMove.getPlayFlag());
		assertEquals(30.0012, marker().getPosition().latitude, MarkMove.DISTANCE);
		assertEquals(120.0006, marker().getPosition().longitude, MarkMove.DISTANCE);
		// The last segment heads north-east, so the rotation is -45.
		assertEquals(-45f, marker().getRotate(), 0.001f);
	}

	@Test
	public void segmentsAlongOneLatitudeAreWalkedToTheirEnd() throws InterruptedException {
		List<LatLng> points = track(new LatLng(30.0, 120.0), new LatLng(30.0, 120.0006), new LatLng(30.0, 119.9996));

		markMove.play(R.drawable.rect_gray_gray, points);
		runFor(5000, true);

		assertEquals(Arrays.asList("start", "play 0", "play 1", "finish"), calls);
		// Along one latitude the latitude stays exactly 30.0, even when the second segment turns
		// back west.
		assertEquals(30.0, marker().getPosition().latitude, 0);
		assertEquals(119.9996, marker().getPosition().longitude, MarkMove.DISTANCE);
	}

	@Test
	public void markerTurnsToTheFirstSegmentsHeading() throws InterruptedException {
		// Each row holds start lat and lng, end lat and lng, and the rotation expected at once:
		// north 0, south 180, north-east -45, south-west 135.
		double[][] segments = {{0, 0, 1, 0, 0}, {1, 0, 0, 0, 180}, {0, 0, 1, 1, -45}, {0, 0, -1, -1, 135}};
		for (double[] s : segments) {
			markMove.play(R.drawable.rect_gray_gray, track(new LatLng(s[0], s[1]), new LatLng(s[2], s[3])));
			assertEquals((float) s[4], marker().getRotate(), 0.001f);
			markMove.cancelPlay();
			// Waiting for the finish keeps one playback from running into the next row's.
			runFor(5000, true);
		}
	}

	@Test
	public void mapsAreCentredAtZoom16() {
		LatLng point = new LatLng(22.5, 114.0);

		markMove.moveMap(point);
		markMove.initMap();

		assertSame(point, mapView.getMap().getMapStatus().target);
		assertEquals(16f, mapView.getMap().getMapStatus().zoom, 0f);
	}

	@Test
	public void stopHoldsTheMarkerUntilContinue() throws InterruptedException {
		// A long segment (0.01 degrees), so playback is still on the first segment when it is
		// stopped.
		List<LatLng> points = track(new LatLng(30.0, 120.0), new LatLng(30.01, 120.0));
		markMove.play(R.drawable.rect_gray_gray, points);
		runFor(30, false);

		markMove.stopPlay();
		runFor(50, false);
		LatLng held = marker().getPosition();
		runFor(200, false);
		// Same object means no new position was set while stopped.
		assertSame(held, marker().getPosition());
		assertEquals(2, markMove.getPlayFlag());

		markMove.continuePlay();
		runFor(100, false);
		// After continuePlay the marker moves north again.
		assertTrue(marker().getPosition().latitude > held.latitude);
		markMove.cancelPlay();
		runFor(5000, true);
	}

	@Test
	public void cancelEndsEarlyStillWithFinish() throws InterruptedException {
		List<LatLng> points = track(new LatLng(30.0, 120.0), new LatLng(30.01, 120.0), new LatLng(30.02, 120.0));
		markMove.play(R.drawable.rect_gray_gray, points);
		// Waits until the first segment is reported before cancelling.
		for (int i = 0; i < 5000 && !calls.contains("play 0"); i++) {
			runFor(1, false);
		}

		markMove.cancelPlay();
		runFor(5000, true);

		// Cancel ends playback before "play 1" but still reports "finish".
		assertEquals(Arrays.asList("start", "play 0", "finish"), calls);
		assertTrue(marker().getPosition().latitude < 30.01);
	}

	@Test
	public void playNeedsAPolylineOfTwoPoints() {
		try {
			// A single point makes play throw a RuntimeException with the message "index out of
			// bonds".
			markMove.play(R.drawable.rect_gray_gray, track(new LatLng(30.0, 120.0)));
			fail();
		} catch (RuntimeException e) {
			assertEquals("index out of bonds", e.getMessage());
		}
	}
}
