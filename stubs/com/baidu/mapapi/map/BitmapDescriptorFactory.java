// Stand-in for the Baidu map SDK (not served by the registry; its map is a native renderer fed by a
// server): only what MarkMove calls. It keeps the map state and overlays and draws nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
