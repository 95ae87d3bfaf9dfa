// Stand-in for the Baidu map SDK (not served by the registry; its map is a native renderer fed by a
// server): only what MarkMove calls. It keeps the map state and overlays and draws nothing.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }
}
