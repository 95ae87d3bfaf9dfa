/*
 * Tests DatePopupWindow, whose listener gets a start and end time in UTC. The quick choices cover
 * today, yesterday and the day before. A custom range is edited in two boxes through
 * DatePicker_PopView, and each pick is checked against range rules that report by alert dialog.
 * The tests also check ToolsClass.getStringToUTC under a fixed default zone. Expected times are
 * built as local times and shifted with utc(), so they match in any default zone.
 */
package com.RalveTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.thinkrace.Baidu_CarShield.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DatePopupWindowTest {

	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	/**
	 * start and end stay null until a confirm reaches the listener, which cancelOnlyCloses relies
	 * on.
	 */
	private DatePopupWindow popup;
	private String start;
	private String end;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		popup = new DatePopupWindow(activity);
		popup.setOnConfirmClickListener(new DatePopupWindow.OnConfirmClickListener() {
			@Override
			public void setOnConfirmClick(String StartTime, String EndTime) {
				start = StartTime;
				end = EndTime;
			}
		});
		popup.show();
		idle();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so the effects of a click are in place before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Treats the local time as being in the system default zone and formats the same instant in
	 * UTC, as getStringToUTC does.
	 */
	private static String utc(LocalDateTime local) {
		return local.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(FORMAT);
	}

	private void click(int id) {
		popup.getContentView().findViewById(id).performClick();
		idle();
	}

	private String box(int id) {
		return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
	}

	/** Opens the picker of a box, checks where it starts, picks the time and confirms. */
	private void pick(int boxId, LocalDateTime startsAt, LocalDateTime picked) {
		click(boxId);
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(picker instanceof DatePicker_PopView && picker.isShowing());
		DatePicker date = picker.getContentView().findViewById(R.id.Date_DatePicker);
		TimePicker time = picker.getContentView().findViewById(R.id.Time_TimePicker);
		// Only the date and the hour are compared; DatePicker months count from 0, hence the +1.
		assertEquals(startsAt.toLocalDate(), LocalDate.of(date.getYear(), date.getMonth() + 1, date.getDayOfMonth()));
		assertEquals(startsAt.getHour(), time.getHour());
		date.updateDate(picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
		time.setHour(picked.getHour());
		time.setMinute(picked.getMinute());
		picker.getContentView().findViewById(R.id.Confirm_TextView).performClick();
		idle();
		// Confirming in the picker also closes it.
		assertFalse(picker.isShowing());
	}

	private void assertTip(int tip) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(tip),
				shadowOf(dialog).getMessage().toString());
		// The reset clears the latest dialog, so a later assertNull sees only dialogs raised after
		// this point.
		ShadowAlertDialog.reset();
	}

	@Test
	public void confirmHandsTodayInUtc() {
		// With no radio chosen, confirming hands today's range.
		click(R.id.Confirm_LinearLayout);

		LocalDateTime today = LocalDate.now().atStartOfDay();
		assertEquals(utc(today), start);
		// 23*60+59 = 1439 minutes after midnight, which is 23:59.
		assertEquals(utc(today.plusMinutes(23 * 60 + 59)), end);
		assertFalse(popup.isShowing());
	}

	@Test
	public void presetsHandTheirDays() {
		LocalDateTime today = LocalDate.now().atStartOfDay();
		int[] radios = {R.id.Yesterday_RadioButton, R.id.BeforYesterday_RadioButton};
		for (int i = 0; i < radios.length; i++) {
			// Confirm closes the popup, so it is shown again on each pass; index i gives
			// minusDays(i+1).
			popup.show();
			click(radios[i]);
			click(R.id.Confirm_LinearLayout);
			assertEquals(utc(today.minusDays(i + 1)), start);
			assertEquals(utc(today.minusDays(i + 1).plusMinutes(23 * 60 + 59)), end);
		}
	}

	@Test
	public void customFillsBoxesWithTodayUpToNow() {
		click(R.id.Customize_RadioButton);

		// Truncated to minutes to match the boxes' "yyyy-MM-dd HH:mm" text.
		LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
		assertEquals(now.toLocalDate().atStartOfDay().format(FORMAT), box(R.id.TimeFrom_TextView));
		assertEquals(now.format(FORMAT), box(R.id.TimeTo_TextView));
		click(R.id.Confirm_LinearLayout);
		assertEquals(utc(now.toLocalDate().atStartOfDay()), start);
		assertEquals(utc(now), end);
	}

	@Test
	public void pickersCheckTheRangeAndConfirmClosesThem() {
		click(R.id.Customize_RadioButton);
		LocalDateTime today = LocalDate.now().atStartOfDay();
		LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);

		// A start of tomorrow at 00:00 lies after the end box (now), so a tip appears and the box
		// keeps its text.
		pick(R.id.TimeFrom_TextView, today, today.plusDays(1));
		assertTip(R.string.DevicesHistory_Tips_StartTimeMoreThanEndTime);
		assertEquals(today.format(FORMAT), box(R.id.TimeFrom_TextView));

		// Yesterday at 10:00 lies before the end box, so it is taken without a dialog.
		LocalDateTime from = today.minusDays(1).plusHours(10);
		pick(R.id.TimeFrom_TextView, today, from);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(from.format(FORMAT), box(R.id.TimeFrom_TextView));

		// An end later than now is refused, and so is an end before the start; the box keeps now.
		pick(R.id.TimeTo_TextView, now, now.plusDays(1));
		assertTip(R.string.DevicesHistory_Tips_EndTimeMoreThanCurrentTime);
		pick(R.id.TimeTo_TextView, now, from.minusHours(1));
		assertTip(R.string.DevicesHistory_Tips_EndTimeLessThanStartTime);
		assertEquals(now.format(FORMAT), box(R.id.TimeTo_TextView));

		pick(R.id.TimeTo_TextView, now, from.plusHours(1));
		assertEquals(from.plusHours(1).format(FORMAT), box(R.id.TimeTo_TextView));

		// The date picker opened here is closed by the popup's own confirm.
		click(R.id.TimeFrom_TextView);
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(R.id.Confirm_LinearLayout);
		assertFalse(picker.isShowing());
		assertEquals(utc(from), start);
		assertEquals(utc(from.plusHours(1)), end);
	}

	@Test
	public void cancelOnlyCloses() {
		click(R.id.Cancel_LinearLayout);

		assertFalse(popup.isShowing());
		assertNull(start);
	}

	@Test
	public void getStringToUTCShiftsLocalTimeOrGivesEmpty() {
		// The default zone is global, so it is restored in finally and other tests see the usual
		// one.
		TimeZone saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			// Shanghai is UTC+8, so 05:00 local becomes 21:00 of the day before.
			assertEquals("2026-12-15 21:00", new ToolsClass().getStringToUTC("2026-12-16 05:00"));
			assertEquals("", new ToolsClass().getStringToUTC(""));
		} finally {
			TimeZone.setDefault(saved);
		}
	}
}
