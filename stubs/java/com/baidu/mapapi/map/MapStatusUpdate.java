/* Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this project's callers: a change
 * of a map's state (a whole new state, or a new centre). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final MapStatus mStatus;
    private final LatLng mTarget;

    MapStatusUpdate(MapStatus status, LatLng target) {
        mStatus = status;
        mTarget = target;
    }

    /** The state after this change. */
    MapStatus applyTo(MapStatus current) {
        if (mStatus != null) {
            return mStatus;
        }
        return new MapStatus(mTarget, current == null ? 12f : current.zoom);
    }
}
