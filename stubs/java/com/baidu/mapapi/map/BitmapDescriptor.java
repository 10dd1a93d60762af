/* Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this project's callers: an image
 * for a map marker, named by its drawable resource. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
