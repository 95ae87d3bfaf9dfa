/*
 * Shows a centred popup for picking a time range: today, yesterday, the day before, or a custom
 * start and end. When confirm is tapped, it hands the range to an OnConfirmClickListener. The
 * constructor inflates the layout, wires the listeners and then sets the window options. Radio
 * changes, accepted picker choices and show() in today mode all rewrite the shared StartDate and
 * EndDate fields, each built from a "yyyy-MM-dd HH:mm" string passed through
 * ToolsClass.getStringToUTC. Custom times are picked in a DatePicker_PopView shown at the bottom
 * of the activity's decor view. They are checked against each other and the current minute before
 * being kept.
 */
package com.RalveTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.thinkrace.Baidu_CarShield.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择弹出窗口
 */
public class DatePopupWindow extends PopupWindow 
{
	private Context context;
	private View mPopView;
	/**
	 * Decor view of the activity, used as the anchor both for this popup and for every time picker
	 * it opens.
	 */
	private View parentView;
	private RadioGroup Date_RadioGroup;
	private RadioButton Today_RadioButton;
	private RadioButton Yesterday_RadioButton;
	private RadioButton BeforYesterday_RadioButton;
	private RadioButton Customize_RadioButton;
	private int dateType = 0;			// 0--今天   1---昨天    2---前天     3----自定义
	private TextView TimeFrom_TextView;
	private TextView TimeTo_TextView;
	private LinearLayout Confirm_LinearLayout;
	private LinearLayout Cancel_LinearLayout;
	/**
	 * Range values sent on confirm. They stay empty until a radio change, an accepted picker
	 * choice, or show() with dateType 0 fills them.
	 */
	private String StartDate = "";
	private String EndDate = "";
	/**
	 * Latest picker opened from either time field. Each tap creates a new one and replaces this
	 * reference, so confirm can only dismiss the last one.
	 */
	private DatePicker_PopView datePicker_Pop;
	
	/**
	 * Receives the range on confirm; if it stays null, confirm only closes the windows.
	 */
	private OnConfirmClickListener mListener;
	
	public interface OnConfirmClickListener 
	{
        void setOnConfirmClick(String StartTime,String EndTime);
    }

	public DatePopupWindow(final Activity context)
	{
		super(context);
		this.context = context;
		parentView = context.getWindow().getDecorView();
		// init must run before setListener, so that the Today button checked inside init does not
		// trigger the radio listener. It must also run before setPopupWindow, which uses mPopView
		// as the window content.
		init();
		setListener();
		setPopupWindow();
	}
	
	@SuppressLint("InflateParams")
	private void init()
	{
		// Inflated with no parent, so the root's layout attributes are dropped and the window size
		// comes from setPopupWindow instead.
		mPopView = LayoutInflater.from(context).inflate(R.layout.select_date_popview, null);
		Date_RadioGroup = mPopView.findViewById(R.id.Date_RadioGroup);
		Today_RadioButton = mPopView.findViewById(R.id.Today_RadioButton);
		Yesterday_RadioButton = mPopView.findViewById(R.id.Yesterday_RadioButton);
		BeforYesterday_RadioButton = mPopView.findViewById(R.id.BeforYesterday_RadioButton);
		Customize_RadioButton = mPopView.findViewById(R.id.Customize_RadioButton);
		
		TimeFrom_TextView = mPopView.findViewById(R.id.TimeFrom_TextView);
		TimeTo_TextView = mPopView.findViewById(R.id.TimeTo_TextView);
		Confirm_LinearLayout = mPopView.findViewById(R.id.Confirm_LinearLayout);
		Cancel_LinearLayout = mPopView.findViewById(R.id.Cancel_LinearLayout);
		
		// dateType still holds its field value 0 whenever the constructor reaches here, because
		// setCurDateType can only be called afterwards, so only the Today branch runs. Grey
		// backgrounds go with the three fixed ranges, white ones with the custom range.
		switch (dateType) 
		{
		case 0:
			Today_RadioButton.setChecked(true);
			TimeFrom_TextView.setBackgroundResource(R.drawable.rect_gray_gray);
			TimeTo_TextView.setBackgroundResource(R.drawable.rect_gray_gray);
			break;
		case 1:
			Yesterday_RadioButton.setChecked(true);
			TimeFrom_TextView.setBackgroundResource(R.drawable.rect_gray_gray);
			TimeTo_TextView.setBackgroundResource(R.drawable.rect_gray_gray);
			break;
		case 2:
		    BeforYesterday_RadioButton.setChecked(true);
		    TimeFrom_TextView.setBackgroundResource(R.drawable.rect_gray_gray);
			TimeTo_TextView.setBackgroundResource(R.drawable.rect_gray_gray);
			break;
		case 3:
		    Customize_RadioButton.setChecked(true);
		    TimeFrom_TextView.setBackgroundResource(R.drawable.rect_white_grayshallow);
			TimeTo_TextView.setBackgroundResource(R.drawable.rect_white_grayshallow);
			break;
        default:
		    break;
	    }	
	}
	
	private void setListener()
	{
		Date_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				// Each fixed-range branch clears both time fields and builds a whole-day range
				// from 00:00 to 23:59 on the chosen day, computed at the moment of the tap.
				if(checkedId == R.id.Today_RadioButton)
				{
					dateType = 0;		// 今天
					TimeFrom_TextView.setBackgroundResource(R.drawable.rect_gray_gray);
					TimeTo_TextView.setBackgroundResource(R.drawable.rect_gray_gray);
					TimeFrom_TextView.setText("");
					TimeTo_TextView.setText("");
					
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					Date curDate = new Date(System.currentTimeMillis());
					StartDate = new ToolsClass().getStringToUTC(formatter.format(curDate)+" 00:00");
		    		EndDate = new ToolsClass().getStringToUTC(formatter.format(curDate)+" 23:59");
				}
				else if(checkedId == R.id.Yesterday_RadioButton)
				{
					dateType = 1;		// 昨天
					TimeFrom_TextView.setBackgroundResource(R.drawable.rect_gray_gray);
					TimeTo_TextView.setBackgroundResource(R.drawable.rect_gray_gray);
					TimeFrom_TextView.setText("");
					TimeTo_TextView.setText("");
					
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
			        // Calendar.add rolls over month and year ends, so on the first of a month this
			        // yields the last day of the previous month.
			        ca.add(Calendar.DATE, -1);
					StartDate = new ToolsClass().getStringToUTC(formatter.format(ca.getTime())+" 00:00");
					EndDate = new ToolsClass().getStringToUTC(formatter.format(ca.getTime())+" 23:59");
				}
				else if(checkedId == R.id.BeforYesterday_RadioButton)
				{
					dateType = 2;		// 前天
					TimeFrom_TextView.setBackgroundResource(R.drawable.rect_gray_gray);
					TimeTo_TextView.setBackgroundResource(R.drawable.rect_gray_gray);
					TimeFrom_TextView.setText("");
					TimeTo_TextView.setText("");
					
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
					ca.add(Calendar.DATE,-2);
					StartDate = new ToolsClass().getStringToUTC(formatter.format(ca.getTime()) + " 00:00");
					EndDate = new ToolsClass().getStringToUTC(formatter.format(ca.getTime()) + " 23:59");
				}
				else if(checkedId == R.id.Customize_RadioButton)
				{
					dateType = 3;		// 自定义
					TimeFrom_TextView.setBackgroundResource(R.drawable.rect_white_grayshallow);
					TimeTo_TextView.setBackgroundResource(R.drawable.rect_white_grayshallow);
					
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					Date curDate = new Date(System.currentTimeMillis());
		    		// Custom mode starts from midnight today up to the current minute. For
		    		// example, picked at 14:35:42 it shows 00:00 to 14:35. The range values are
		    		// then derived from the fields' text.
		    		TimeFrom_TextView.setText(formatter.format(curDate)+" 00:00");
		    	
		    		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		    		TimeTo_TextView.setText(formatter1.format(curDate));
					
		    		StartDate = new ToolsClass().getStringToUTC(TimeFrom_TextView.getText().toString());
		    		EndDate = new ToolsClass().getStringToUTC(TimeTo_TextView.getText().toString());
				}
			}
		});
		// 开始时间
		TimeFrom_TextView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View paramView) 
			{
				// The picker is seeded with the field's current text, which is empty unless custom
				// mode filled it. The click listener does not check dateType, so it acts whichever
				// radio is checked.
				datePicker_Pop = new DatePicker_PopView(context,TimeFrom_TextView.getText().toString());		// 时间选择
				datePicker_Pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);  		// 底部显示
				datePicker_Pop.setOnConfirmClickListener(new DatePicker_PopView.OnConfirmClickListener() 
				{						
				    @Override
					public void setOnConfirmClick(String date)
					{
						if(!TextUtils.isEmpty(date))
						{
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							Calendar selectdate = Calendar.getInstance();
							Calendar enddate	= Calendar.getInstance();
							// If a parse fails, the exception is only printed and that Calendar
							// keeps the current time it got from getInstance, so the comparison
							// below then runs against now.
							try 
							{									
								// 当前选择时间和结束时间
								selectdate.setTime(df.parse(date));	
								enddate.setTime(df.parse(TimeTo_TextView.getText().toString()));	
							} 
							catch (ParseException e) 
							{
								e.printStackTrace();
							}
							
							// A start equal to the end is accepted, since only a positive
							// comparison is refused. On success both range values are rebuilt from
							// the field texts.
							int result = selectdate.compareTo(enddate);
							
							// 选择时间是否大于结束时间
							if(result <= 0)
							{
								TimeFrom_TextView.setText(date);
								StartDate = new ToolsClass().getStringToUTC(TimeFrom_TextView.getText().toString());
							    EndDate = new ToolsClass().getStringToUTC(TimeTo_TextView.getText().toString());
							}
						    else
							{	    	    				
							    TipsAlertDialog(context.getResources().getString(R.string.DevicesHistory_Tips_StartTimeMoreThanEndTime));	
							}
						}
					}
				});
			}
		});
		// 结束时间
		TimeTo_TextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View paramView) 
			{
				datePicker_Pop = new DatePicker_PopView(context,TimeTo_TextView.getText().toString());		// 时间选择
				datePicker_Pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);  		// 底部显示
				datePicker_Pop.setOnConfirmClickListener(new DatePicker_PopView.OnConfirmClickListener()
				{					
					@Override
					public void setOnConfirmClick(String date) 
					{
						if(!TextUtils.isEmpty(date))
						{
							Date curDate = new Date(System.currentTimeMillis());
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							Calendar selectdate = Calendar.getInstance();
							Calendar startdate	= Calendar.getInstance();
							Calendar currentdate	= Calendar.getInstance();
							try 
							{
								// 当前选择时间、开始时间和当前时间
								selectdate.setTime(df.parse(date));
								startdate.setTime(df.parse(TimeFrom_TextView.getText().toString()));	
								// Formatting and reparsing now drops the seconds, so at 14:35:42
								// the limit becomes 14:35:00 and a choice of 14:35 still passes
								// the check below.
								currentdate.setTime(df.parse(df.format(curDate)));
							} 
							catch (ParseException e) 
							{
								e.printStackTrace();
							}
							
							// 结束时间不能大于当前时间
							if(selectdate.compareTo(currentdate) > 0)
							{
								TipsAlertDialog(context.getResources().getString(R.string.DevicesHistory_Tips_EndTimeMoreThanCurrentTime));	
							}
							else
							{
								// 结束时间是否小于开始时间
								if(selectdate.compareTo(startdate) < 0)
								{
									TipsAlertDialog(context.getResources().getString(R.string.DevicesHistory_Tips_EndTimeLessThanStartTime));	
								}
								else
								{
									// The end is only stored after passing both checks, and an end
									// equal to the start is allowed.
									TimeTo_TextView.setText(date);
									StartDate = new ToolsClass().getStringToUTC(TimeFrom_TextView.getText().toString());
								    EndDate = new ToolsClass().getStringToUTC(TimeTo_TextView.getText().toString());
								}
							}
						}					
					}
				});
			}
		});
		// 确定
		Confirm_LinearLayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View paramView) 
			{
				// The popup and any open picker are dismissed before the listener runs. The range
				// values are passed as they stand, empty if nothing filled them.
				dismiss();
				if(datePicker_Pop != null)
				{
					if(datePicker_Pop.isShowing())
					{
						datePicker_Pop.dismiss();		
					}
				}
				
				Log.d("开始时间==", StartDate);
        		Log.d("结束时间==", EndDate);
				
				if(mListener != null)
				{
					mListener.setOnConfirmClick(StartDate,EndDate);
		        }
			}
		});
		// 取消
		Cancel_LinearLayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View paramView) 
			{
				dismiss();
			}
		});
	}
	
	private void setPopupWindow()
	{
		this.setContentView(mPopView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background together with outside-touchable lets a tap outside the content
		// dismiss the window. Focusable lets it take key events such as back.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);  
	}
	
	public void show() 
	{		
		// Today mode recomputes the range on every show, so a popup reopened after midnight
		// reports the new day. Other modes keep whatever the last change stored.
		if(dateType == 0)		// 默认显示
		{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());
    		StartDate = new ToolsClass().getStringToUTC(formatter.format(curDate)+" 00:00");
    		EndDate = new ToolsClass().getStringToUTC(formatter.format(curDate)+" 23:59");
		}		
		this.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		update();
	}
	
	/**
	 * 设置按钮监听
	 * @param listener
	 */
	public void setOnConfirmClickListener(OnConfirmClickListener listener) 
	{
        this.mListener = listener;
    }
	
	public void setCurDateType(int type)
	{
		// Only changes what show() does. The checked radio button and the time fields are not
		// updated, because init already ran in the constructor.
		dateType = type;
	}
	
	// 自定义Tips窗口
	public void TipsAlertDialog(String TipsString)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);	
		// The dialog cannot be cancelled by back or outside taps, so its confirm button, whose
		// handler adds nothing to the default close, is the way to close it.
		builder.setCancelable(false);
		builder.setMessage(TipsString);
		builder.setTitle("");
		builder.setPositiveButton(context.getResources().getString(R.string.app_Confirm), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();	
		builder.create().dismiss();
	}
}
