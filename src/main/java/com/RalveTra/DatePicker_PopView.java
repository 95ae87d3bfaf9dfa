/*
 * A pop-up with a date picker and a 24-hour time picker. The constructor inflates the layout and
 * seeds both pickers from the start text, then wires the confirm view, then sets up the window. A
 * confirm click formats the pickers back into text, closes the window and calls the single
 * listener that setOnConfirmClickListener stored.
 */
package com.RalveTra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.thinkrace.Baidu_CarShield.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择弹出窗口
 */
public class DatePicker_PopView extends PopupWindow
{
	/**
	 * The pickers start at the given "yyyy-MM-dd HH:mm", or at now when it does not parse. Confirm
	 * hands the picked time in the same form to the listener and closes the window.
	 */
	private Context context;
	private String initDate;
	private View mPopView;
	private DatePicker Date_DatePicker;
	private TimePicker Time_TimePicker;
	private TextView Confirm_TextView;

	private OnConfirmClickListener mListener;

	public interface OnConfirmClickListener
	{
		void setOnConfirmClick(String date);
	}

	/**
	 * init must run first: setListener needs Confirm_TextView and setPopupWindow needs mPopView,
	 * and init is where both are found.
	 */
	public DatePicker_PopView(Context context, String initDate)
	{
		super(context);
		this.context = context;
		this.initDate = initDate;
		init();
		setListener();
		setPopupWindow();
	}

	@SuppressLint("InflateParams")
	private void init()
	{
		mPopView = LayoutInflater.from(context).inflate(R.layout.datepicker_popview, null);
		Date_DatePicker = mPopView.findViewById(R.id.Date_DatePicker);
		Time_TimePicker = mPopView.findViewById(R.id.Time_TimePicker);
		Confirm_TextView = mPopView.findViewById(R.id.Confirm_TextView);

		// Calendar starts at the current time in the default zone, and a failed parse leaves it
		// there.
		Calendar calendar = Calendar.getInstance();
		try
		{
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(initDate));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		// Calendar and DatePicker both count months from 0, so the month passes across unchanged.
		Date_DatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		Time_TimePicker.setIs24HourView(true);
		Time_TimePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		Time_TimePicker.setMinute(calendar.get(Calendar.MINUTE));
	}

	private void setListener()
	{
		// 确定
		Confirm_TextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				// The picker counts months from 0, so 1 is added: December the 16th at 5:07 gives
				// month part "12", day "16" and time "05:07". Locale.US keeps the digits ASCII.
				String date = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", Date_DatePicker.getYear(),
						Date_DatePicker.getMonth() + 1, Date_DatePicker.getDayOfMonth(),
						Time_TimePicker.getHour(), Time_TimePicker.getMinute());
				dismiss();
				// Without a listener the click only closes the window.
				if(mListener != null)
				{
					mListener.setOnConfirmClick(date);
				}
			}
		});
	}

	private void setPopupWindow()
	{
		this.setContentView(mPopView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// With a background set and outside touch on, a tap outside the window closes it.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setOnConfirmClickListener(OnConfirmClickListener listener)
	{
		this.mListener = listener;
	}
}
