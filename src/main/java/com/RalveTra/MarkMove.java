/*
 * Animates a marker along a list of map points on a Baidu MapView, moving it in small steps on a
 * background thread while every map change is posted to the main looper. drawLine must run before
 * play, because the marker's first rotation is read from the drawn polyline. Playback state lives
 * in the volatile playFlag: the public start, stop, continue and cancel calls write it, and the
 * worker thread polls it at each segment and each step. An optional OnPlayListener hears on the
 * main thread when playback starts, when each segment begins, and when it ends.
 */
package com.RalveTra;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 模拟车辆在地图上的移动
 * 使用方法：直接new一个MarkMove对象，传入初始化好的MapView
 *
 */
public class MarkMove
{    
	/**
	 * Index of the segment the worker thread is on, written from that thread.
	 */
	private int curPoint = 0;
	//播放标记：0-停止 1-开始播放 2-暂停播放 3-继续播放 4-取消播放 5-播放结束
	private volatile int playFlag = 0;
	/**
	 * Read inside each posted runnable at the time it runs, so the listener can be set or cleared
	 * during playback.
	 */
	private OnPlayListener mListener;
	
	private MapView mMapView;
    private BaiduMap mBaiduMap;
   
    private Marker mMoveMarker;
    private LatLng startPoint;
    private LatLng endPoint;
    private LatLng finalLatLng;
    private Polyline mPolyline;
    
    /**
     * Milliseconds the worker sleeps after each step. It is static and public, so a change applies
     * to every instance, including a playback already running.
     */
    public static int TIME_INTERVAL = 80;
    /**
     * Step length in degrees, measured along the segment in latitude-longitude space;
     * getXMoveDistance turns it into a latitude step.
     */
    public static double DISTANCE = 0.00018;
    private final static String TAG = "MarkMove";
    
    /**
     * Bound to the main looper, so runnables posted from the worker thread touch the marker and
     * listener on the UI thread.
     */
    private Handler mHandler;
    
    public MarkMove(MapView mapView) 
    {
        this.mMapView = mapView;
        mBaiduMap = mMapView.getMap();
        mHandler = new Handler(Looper.getMainLooper());
    }
    
    public void initMap() 
    {
        mMapView.showZoomControls(false);
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16);
		mBaiduMap.animateMapStatus(u);
    }
    
    /**
     * 将地图中心移到指定点
     * @param latLng
     */
    public void moveMap(LatLng latLng) 
    {
        // Sets centre and zoom 16 in one update without animation, while initMap animates to the
        // same zoom.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        builder.zoom(16);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
    
    /**
     * 绘制线段
     * @param latLngList 线段的位置点集合
     */
    public void drawLine(List<LatLng> latLngList) 
    {
        OverlayOptions ooPolyline = new PolylineOptions().width(10).color(0xAA00FF00).points(latLngList);
        // Kept because getAngle(int) reads its points. A later call replaces the reference, and
        // this class does not remove the earlier line.
        mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
        
    }
    
    /**
     * 开启移动
     * @param moveMark 自定义Marker Res
     */
    public void play(int moveMark,List<LatLng> latLngList) 
    {
    	// latLngList needs at least one point for latlngs[0]. The drawn polyline needs at least
    	// two, or getAngle(0) throws, and mPolyline is null if drawLine was never called. The
    	// starting rotation comes from the polyline, not from latLngList.
    	LatLng[] latlngs = latLngList.toArray(new LatLng[]{});
        
        OverlayOptions markerOptions = new MarkerOptions()
        .flat(true)
        .anchor(0.5f,0.5f)
        .icon(BitmapDescriptorFactory.fromResource(moveMark))
        .position(latlngs[0])
        .rotate((float) getAngle(0));
        
        mMoveMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
        
        // The flag is set before the thread starts, so a stopPlay or cancelPlay made right after
        // play takes effect at the first check.
        startPlay();
        moveLooper(latlngs);
    }
    
    /**
     * 绘制Marker
     * @param latLng marker的位置
     * @param icon icon
     */
	public void addMark(LatLng latLng,int icon)
	{
		OverlayOptions markerOverlay = new MarkerOptions()
				.position(latLng)
				.icon(BitmapDescriptorFactory.fromResource(icon))
				.zIndex(0);
        // The added marker is not stored by this class.
        mBaiduMap.addOverlay(markerOverlay);
	}
    
    /**
     * 根据点获取图标转的角度
     */
    private double getAngle(int startIndex) 
    {
        // The index must leave room for a following point, since an angle needs two points.
        if ((startIndex + 1) >= mPolyline.getPoints().size()) 
        {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = mPolyline.getPoints().get(startIndex);
        LatLng endPoint = mPolyline.getPoints().get(startIndex + 1);

        return getAngle(startPoint, endPoint);
    }

    /**
     * 根据两点算取图标转的角度
     */
    private double getAngle(LatLng fromPoint, LatLng toPoint) 
    {
        double slope = getSlope(fromPoint, toPoint);
        // Equal longitudes mean a north or south heading: 0 for north, and 180 for south and for
        // equal points.
        if (slope == Double.MAX_VALUE) 
        {
            if (toPoint.latitude > fromPoint.latitude) 
            {
                return 0;
            } 
            else 
            {
                return 180;
            }
        }
        
        float deltAngle = 0;
        // Latitude change times slope is negative exactly when longitude decreases and latitude
        // changes, so those westward segments get a further 180. A north-east step with slope 1
        // gives 45 + 0 - 90 = -45, and a south-west one gives 45 + 180 - 90 = 135.
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) 
        {
            deltAngle = 180;
        }
        
        double radian = Math.atan(slope);
        return 180 * (radian / Math.PI) + deltAngle -90;
    }
    
    /**
     * 根据点和斜率算取截距
     */
    private double getInterception(double slope, LatLng point) 
    {
        // Intercept b of the line latitude = slope × longitude + b.
        return point.latitude - point.longitude * slope;
    }

    /**
     * 算取斜率
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) 
    {
        // Double.MAX_VALUE marks equal longitudes instead of dividing by zero, and callers compare
        // against that exact value.
        if (toPoint.longitude == fromPoint.longitude) 
        {
            return Double.MAX_VALUE;
        }
        return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);
    }
    
    /**
     * 算取点的横坐标移动距离
     */
    private double getXMoveDistance(double slope) 
    {
        // The latitude step is DISTANCE times the sine of the segment's angle, so each step covers
        // DISTANCE along the line. Slope 1 gives 0.00018 / √2 ≈ 0.000127, so a segment rising
        // 0.001 in latitude takes 8 steps. Vertical and flat segments step the full DISTANCE.
        if (slope == Double.MAX_VALUE || slope == 0) 
        {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }
    
    /**
     * 根据经纬坐标循环
     * @param latlngs
     */
    public void moveLooper(final LatLng[] latlngs) 
    {
        // Runs the whole animation off the UI thread; only marker and listener work is posted back
        // through mHandler.
        new Thread() 
        {
			@Override
            public void run() 
            {           	  	
				mHandler.post(new Runnable()
	            {
	                @Override
	                public void run()
	                {	   
	                	if(mListener != null)
	                	{
	                		mListener.onStartPlay();
	                	}
	                }
	            });
                // Each segment runs from one point to the next, so n points give n - 1 segments
                // and onPlay indexes 0 to n - 2. A one-point list runs no segment and goes
                // straight to the finish.
                for (int i = 0; i < latlngs.length - 1; i++) 
                {                	
                	Log.d(TAG, "外层for循环playFlag==" + playFlag);	
                	//暂停
                	if(playFlag == 2)
                	{
                		// Pausing spins without sleeping until continuePlay or cancelPlay writes
                		// the flag, and volatile makes that write visible here. The flag stays 3
                		// afterwards, which plays on as normal.
                		while(true)
                		{
                			//继续播放
                			if(playFlag == 3)
                			{
                				break;
                			}
                			//取消播放
                			else if(playFlag == 4)
                			{
                				break;
                			}
                		}
                	}
                	//取消播放
                	if(playFlag == 4)
                	{
                		// A cancel during a segment breaks the step loop first, then this loop at
                		// the next segment check.
                		break;
                	}
                		curPoint = i;
                		startPoint = latlngs[i];
                		endPoint = latlngs[i + 1];
                		// The runnable keeps this segment's index and points, as the fields move on
                		// to later segments before it runs.
                		final int segment = i;
                		final LatLng segmentStart = startPoint, segmentEnd = endPoint;
                		mHandler.post(new Runnable()
	                    {
	                        @Override
	                        public void run() 
	                        {
	                        	 if (mMapView != null) 
	                             {
	                        		 mMoveMarker.setPosition(segmentStart);
	                        		//回调停止位置索引
	                          		 if(mListener != null)
	        		                 {
	                          			mListener.onPlay(segment);
	        		                 }                    		 
	                                 mMoveMarker.setRotate((float) getAngle(segmentStart,segmentEnd));
	                             }
	    	                }
	                    });
	                    // 是否是反序
	                    boolean isReverse = (startPoint.latitude > endPoint.latitude);
	                    double slope = getSlope(startPoint, endPoint);
	                    // A segment along one latitude has slope 0, so j steps its longitude instead.
	                    boolean isFlat = (slope == 0);
	                    if (isFlat)
	                    {
	                    	isReverse = (startPoint.longitude > endPoint.longitude);
	                    }
	                    
	                    // For vertical segments this value is built from Double.MAX_VALUE and is
	                    // not used, since those steps keep the start longitude.
	                    double intercept = getInterception(slope, startPoint);
	
	                    // The sign is chosen so that j - xMoveDistance moves j toward endPoint.
	                    double xMoveDistance = isReverse ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);
	
	                    // The loop runs until j passes endPoint's latitude (longitude when flat).
	                    // Northward and eastward segments include the end, the others stop short of it.
	                    for (double j = isFlat ? startPoint.longitude : startPoint.latitude; !((j > (isFlat ? endPoint.longitude : endPoint.latitude)) ^ isReverse);j = j - xMoveDistance) 
	                    {
	                    	Log.d(TAG, "内层for循环playFlag==" + playFlag);	
	                    	//暂停
	                    	if(playFlag == 2)
	                    	{
	                    		while(true)
	                    		{
	                    			//继续播放
	                    			if(playFlag == 3)
	                    			{
	                    				break;
	                    			}
	                    			//取消播放
	                    			else if(playFlag == 4)
	                    			{
	                    				break;
	                    			}
	                    		}
	                    	}
	                    	//取消播放
                        	if(playFlag == 4)
                        	{
                        		break;
                        	}
		                        LatLng latLng;
		                        // Equal points also take this branch, giving a single step at the
		                        // start point before the loop ends.
		                        if (slope == Double.MAX_VALUE) 
		                        {
		                            latLng = new LatLng(j, startPoint.longitude);
		                        } 
		                        else if (isFlat)
		                        {
		                            latLng = new LatLng(startPoint.latitude, j);
		                        }
		                        else 
		                        {
		                            latLng = new LatLng(j, (j - intercept) / slope);
		                        }
		                        // finalLatLng is a shared field, and the posted runnable reads it
		                        // when it runs rather than when it is posted.
		                        finalLatLng = latLng;
		                        
		                        mHandler.post(new Runnable() 
		                        {
		                            @Override
		                            public void run() 
		                            {
		                                if (mMapView != null) 
		                                {
		                                    mMoveMarker.setPosition(finalLatLng);
		                                }
		                            }
		                        });
		
		                        // An interrupt only ends the current sleep: the stack trace is
		                        // printed and stepping goes on.
		                        try 
		                        {
		                            Thread.sleep(TIME_INTERVAL);
		                        } 
		                        catch (InterruptedException e) 
		                        {
		                            e.printStackTrace();
		                        }
	                    }
                }
                // Reached after the last segment and also after a cancel, so onFinishPlay fires
                // either way and playFlag ends at 5, replacing 4.
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run() 
                    {
                    	if(mListener != null)
                		{
                			mListener.onFinishPlay();
                		}
                    }
                });
              playFlag = 5;
              Log.d(TAG, "playFlag==" + playFlag);	
            }
        }.start();
    }

    /**
     * 播放监听事件
     */
    public interface OnPlayListener 
    {
        void onStartPlay();
        void onFinishPlay();        
        //中断播放事件
        void onPlay(int position);
    }

    /**
     * 设置相关监听
     * @param listener
     */
    public void setOnPlayListener(OnPlayListener listener) 
    {
        this.mListener = listener;
    }
    
    // 返回动画播放状态：0-停止 1-开始播放 2-暂停播放 3-继续播放 4-取消播放 5-播放结束
    public int getPlayFlag()
    {
    	return playFlag;
    }
    
    public void startPlay()
    {
    	// Only sets the flag; the thread is started by play or moveLooper.
    	playFlag = 1;
    }
    
    public void stopPlay()
    {
    	// Pauses rather than ends: the worker waits at its next check until continuePlay or
    	// cancelPlay.
    	playFlag = 2;
    }
    
    public void continuePlay()
    {
    	playFlag = 3;
    }
    
    public void cancelPlay()
    {
    	playFlag = 4;
    }
}
