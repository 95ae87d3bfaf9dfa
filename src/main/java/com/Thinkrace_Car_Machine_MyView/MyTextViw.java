package com.Thinkrace_Car_Machine_MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain TextView that layouts name by its own class.
 */
public class MyTextViw extends TextView {

	public MyTextViw(Context context) {
		super(context);
	}

	public MyTextViw(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
