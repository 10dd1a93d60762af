/* Stand-in for the Baidu location SDK (com.baidu.location), written from this project's callers:
 * a place of interest near a location fix. */
package com.baidu.location;

public class Poi {

    private final String mId;
    private final String mName;
    private final double mRank;

    public Poi(String id, String name, double rank) {
        mId = id;
        mName = name;
        mRank = rank;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public double getRank() {
        return mRank;
    }
}
