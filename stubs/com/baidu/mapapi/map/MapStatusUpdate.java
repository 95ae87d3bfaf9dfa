// Stand-in for the Baidu map SDK (not served by the registry; its map is a native renderer fed by a
// server): only what MarkMove calls. It keeps the map state and overlays and draws nothing.
package com.baidu.mapapi.map;

/** Either a whole new status, or a new zoom around the current target. */
public class MapStatusUpdate {

    private final MapStatus status;
    private final float zoom;

    MapStatusUpdate(MapStatus status, float zoom) {
        this.status = status;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        return status != null ? status : new MapStatus(current.target, zoom);
    }
}
