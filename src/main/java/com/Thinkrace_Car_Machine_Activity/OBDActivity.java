package com.Thinkrace_Car_Machine_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.QualeRo.StrokeFragment;
import com.QuavaTia.SingleTravelModel;
import com.google.gson.Gson;

/**
 * Hosts the trip screen. The trip arrives as JSON in the "SingleTravel" string extra; a later trip
 * reaches this singleTop activity through onNewIntent and selects position 2, the trip's page.
 */
public class OBDActivity extends FragmentActivity {

	public SingleTravelModel singleTravelModel;

	private static GetHearthDateListener getHearthDateListener;

	public interface GetHearthDateListener {
		void onGetHearthDateListener(int selectPosition);
	}

	public static void setonGetHearthDateListener(GetHearthDateListener listener) {
		getHearthDateListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readTrip(getIntent());
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StrokeFragment()).commit();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readTrip(intent);
		if (getHearthDateListener != null) {
			getHearthDateListener.onGetHearthDateListener(2);
		}
	}

	private void readTrip(Intent intent) {
		singleTravelModel = new Gson().fromJson(intent.getStringExtra("SingleTravel"), SingleTravelModel.class);
	}
}
