// Stand-in for the Baidu map SDK (not served by the registry; its map is a native renderer fed by a
// server): only what MarkMove calls. It keeps the map state and overlays and draws nothing.
package com.baidu.mapapi.map;

/** The marker icon, kept by its resource id. */
public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
