// Stand-in for the Baidu map SDK (not served by the registry; its map is a native renderer fed by a
// server): only what MarkMove calls. It keeps the map state and overlays and draws nothing.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private MapStatus mapStatus = new MapStatus(null, 12);
    private final List<Object> overlays = new ArrayList<Object>();

    /** Makes the Polyline or Marker that the options describe and keeps it on the map. */
    public Object addOverlay(OverlayOptions options) {
        Object overlay = options.create();
        overlays.add(overlay);
        return overlay;
    }

    public List<Object> getOverlays() {
        return overlays;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /** There is no animation here: the new status holds at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }
}
