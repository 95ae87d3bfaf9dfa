/*
 * Shows one trip's low, middle, high, speeding and idling distances from the host OBDActivity as a
 * five-slice pie chart, with the matching times and distances in text views. onCreateView inflates
 * the layout and binds the views. Each onResume then registers a listener with OBDActivity and
 * reads singleTravelModel.TravelInfo from the activity, and the listener repeats that read and
 * redraw when it reports position 2. setTravelData builds a PieData through getPieData, draws it
 * with showChart, then writes the labels, all through fields shared by these methods.
 */
package com.QualeRo;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Thinkrace_Car_Machine_Activity.OBDActivity;
import com.QuavaTia.SingleTravelTravelInfoModel;
import com.Thinkrace_Car_Machine_MyView.MyTextViw;
import com.RalveTra.ToolsClass;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.thinkrace.Baidu_CarShield.R;

import java.util.ArrayList;
import java.util.List;

public class StrokeFragment extends Fragment {

	private MyTextViw Low_Time, Low_Km;
	private MyTextViw Speed_Time, Speed_Km;
	private MyTextViw HighSpeed_Time, HighSpeed_Km;
	private MyTextViw OverSpeed_Time, OverSpeed_Km;
	private MyTextViw Idling_Time, Idling_Km;
	private MyTextViw Total_Km, Total_Time;

	// 饼状图
	// 饼图控件
	private PieChart pieChart;
	/**
	 * Slice values in the fixed order low, middle, high, speeding, idling; setTravelData clears
	 * and refills it, so it holds five entries, matching the five colours in getPieData.
	 */
	private List<Float> percentList;


	private SingleTravelTravelInfoModel singleTravelTravelInfoModel;
	private AsyncSingleTravel asyncSingleTravel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The list is created here, before any view exists, so each later setTravelData call can
		// clear and refill it.
		asyncSingleTravel = new AsyncSingleTravel();
		// 饼图
		percentList = new ArrayList<Float>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.stroke_view, container, false);
		// Binding happens here, before onResume calls setTravelData, which writes to every one of
		// these fields.
		getView(view);

		return view;
	}


	/**
	 * Looks up each label and the chart by id in the inflated layout and stores them in fields; an
	 * id absent from the layout leaves its field null.
	 */
	public void getView(View view) {

		Low_Time = view.findViewById(R.id.Low_Time);
		Low_Km = view.findViewById(R.id.Low_Km);

		Speed_Time = view.findViewById(R.id.Speed_Time);
		Speed_Km = view.findViewById(R.id.Speed_Km);

		HighSpeed_Time = view.findViewById(R.id.HighSpeed_Time);
		HighSpeed_Km = view.findViewById(R.id.HighSpeed_Km);

		OverSpeed_Time = view.findViewById(R.id.OverSpeed_Time);
		OverSpeed_Km = view.findViewById(R.id.OverSpeed_Km);

		Idling_Time = view.findViewById(R.id.Idling_Time);
		Idling_Km = view.findViewById(R.id.Idling_Km);

		Total_Km = view.findViewById(R.id.Total_Km);
		Total_Time = view.findViewById(R.id.Total_Time);

		// 饼图
		pieChart = view.findViewById(R.id.PieChart);
	}

	// Placeholder task; it does no work
	class AsyncSingleTravel extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}

	/**
	 * Parses the five distance strings into floats for the chart, then fills the labels. If a
	 * parse throws, the earlier values keep their parsed numbers and the later ones stay 0, so the
	 * chart still gets five slices. The labels read the singleTravelTravelInfoModel field, which
	 * both callers set to the same object just before the call.
	 */
	private void setTravelData(SingleTravelTravelInfoModel st) {
		Log.i("AsyncSingleTravel", "StrokeFragment");
		percentList.clear();
		float low = 0, speed = 0, highSpeed = 0, overSpeed = 0, idling = 0, total = 0;
		try {
			low = Float.parseFloat(st.LowDistance);
			speed = Float.parseFloat(st.MiddleDistance);
			highSpeed = Float.parseFloat(st.HighDistance);
			overSpeed = Float.parseFloat(st.SpeedingDistance);
			idling = Float.parseFloat(st.IdlingDistance);
			total = Float.parseFloat(st.IdlingDistance);
		} catch (Exception e) {
			e.printStackTrace();
		}
		percentList.add(low);
		percentList.add(speed);
		percentList.add(highSpeed);
		percentList.add(overSpeed);
		percentList.add(idling);
		// Requests five blank slice labels, one for each value added above.
		PieData mPieData = getPieData(5, total, percentList);
		showChart(pieChart, mPieData);

		try {
			// Times are formatted by ToolsClass.SecondToTime; distances are divided by 1000 and
			// the app_KM string is appended, so "2500" becomes 2.5 followed by that text. If one
			// line throws, the labels after it keep their old text.
			Low_Time.setText(new ToolsClass().SecondToTime(singleTravelTravelInfoModel.LowTime));
			Low_Km.setText((Double.parseDouble(singleTravelTravelInfoModel.LowDistance) / 1000.00)
					+ getActivity().getResources().getString(R.string.app_KM));

			Speed_Time.setText(new ToolsClass().SecondToTime(singleTravelTravelInfoModel.MiddleTime));
			Speed_Km.setText((Double.parseDouble(singleTravelTravelInfoModel.MiddleDistance) / 1000.00)
					+ getActivity().getResources().getString(R.string.app_KM));

			HighSpeed_Time.setText(new ToolsClass().SecondToTime(singleTravelTravelInfoModel.HighTime));
			HighSpeed_Km.setText((Double.parseDouble(singleTravelTravelInfoModel.HighDistance) / 1000.00)
					+ getActivity().getResources().getString(R.string.app_KM));

			OverSpeed_Time.setText(new ToolsClass().SecondToTime(singleTravelTravelInfoModel.SpeedingTime));
			OverSpeed_Km.setText((Double.parseDouble(singleTravelTravelInfoModel.SpeedingDistance) / 1000.00)
					+ getActivity().getResources().getString(R.string.app_KM));

			Idling_Time.setText(new ToolsClass().SecondToTime(singleTravelTravelInfoModel.IdlingTime));
			Idling_Km.setText((Double.parseDouble(singleTravelTravelInfoModel.IdlingDistance) / 1000.00)
					+ getActivity().getResources().getString(R.string.app_KM));

			Total_Km.setText((Double.parseDouble(singleTravelTravelInfoModel.TotalDistance) / 1000.00)
					+ getActivity().getResources().getString(R.string.app_KM));
			Total_Time.setText(new ToolsClass().SecondToTime(singleTravelTravelInfoModel.TotalTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up a full disc with zero hole and transparent-circle radius, no description or centre
	 * text, fixed rotation and no highlighting, then attaches the data and animates both axes for
	 * one second.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColorTransparent(false);
		pieChart.setTransparentCircleRadius(0);
		pieChart.setHoleRadius(0);
		pieChart.setDescription("");
		pieChart.setDrawCenterText(true);
		pieChart.setHighlightEnabled(false);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(270);
		pieChart.setRotationEnabled(false);
		// Slices are shown as shares of their sum: values 1, 1, 2, 0, 0 draw as 25%, 25% and 50%.
		pieChart.setUsePercentValues(true);
		pieChart.setCenterText("");
		pieChart.setData(pieData);
		Legend mLegend = pieChart.getLegend();
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);
		mLegend.setEnabled(false);// 设置condition不可见
		pieChart.animateXY(1000, 1000);// 设置pieChart图表展示动画效果
	}

	/**
	 * Builds the pie data from the given values, one slice per value.
	 */
	private PieData getPieData(int count, float range, List<Float> list) {
		ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容
		for (int i = 0; i < count; i++) {
			xValues.add("");
		}

		ArrayList<Entry> yValues = new ArrayList<Entry>(); // yVals用来表示封装每个饼块的实际数据
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// 饼图数据
		for (int i = 0; i < list.size(); i++) {
			// Index i ties each entry to the label and the colour at the same position.
			yValues.add(new Entry(list.get(i), i));
		}
		// y轴的集合
		PieDataSet pieDataSet = new PieDataSet(yValues, "Quarterly Revenue 2014");
		pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离
		pieDataSet.setValueTextColor(getActivity().getResources().getColor(R.color.Color_TouMing));
		colors.add(Color.rgb(65, 164, 244));
		colors.add(Color.rgb(143, 201, 249));
		colors.add(Color.rgb(186, 221, 251));
		colors.add(Color.rgb(130, 188, 130));
		colors.add(Color.rgb(232, 107, 107));
		pieDataSet.setColors(colors);
		// 设置区块的高亮Shift距离为多少像素
		float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
		// Five pixels scaled by screen density: a densityDpi of 320 gives 5 * 320 / 160 = 10 px.
		pieDataSet.setSelectionShift(px);
		return new PieData(xValues, pieDataSet);
	}

	/**
	 * Registers the listener on OBDActivity, then loads the trip and redraws. A failed cast, a
	 * null link in the model chain or an error in setTravelData is caught and printed, leaving the
	 * views as they were.
	 */
	@Override
	public void onResume() {

		OBDActivity.setonGetHearthDateListener(getHearthDateListener);
		try {
			singleTravelTravelInfoModel = ((OBDActivity) getActivity()).singleTravelModel.TravelInfo;
			setTravelData(singleTravelTravelInfoModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/**
	 * Only position 2 reloads TravelInfo and redraws; other positions are only logged. No
	 * exception is caught here, so a failure propagates to the code in OBDActivity that calls it.
	 */
	private OBDActivity.GetHearthDateListener getHearthDateListener = new OBDActivity.GetHearthDateListener() {
		@Override
		public void onGetHearthDateListener(int selectPosition) {
			Log.i("GetHearthDateListener", "selectPosition=" + selectPosition);
			if (selectPosition == 2) {
				singleTravelTravelInfoModel = ((OBDActivity) getActivity()).singleTravelModel.TravelInfo;
				setTravelData(singleTravelTravelInfoModel);
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i("YJZFragment", "StrokeFragment....onActivityCreated=" + getUserVisibleHint());
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Logs the hint and delegates; no data is loaded here.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		Log.i("YJZFragment", "StrokeFragment....setUserVisibleHint,isVisibleToUser=" + isVisibleToUser + ",isVisible="
				+ isVisible());
		super.setUserVisibleHint(isVisibleToUser);
	}

}
