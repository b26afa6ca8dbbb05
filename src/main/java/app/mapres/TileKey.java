/*
 * Identifies a map tile or map-data request by a numeric type plus fields that matter for that
 * type, for use as a hash key and as a string key. Type 2 is addressed by x, y and z; types 1, 3
 * and 4 by zoom, scale and base map; type 5 by zoom, time and bound. equals and hashCode follow
 * the same split. getKey builds a string per type, getTaggedKey prefixes a night flag, and copy
 * duplicates every field into a new instance.
 */
package app.mapres;

public final class TileKey  {

    public boolean mIsCustom;
    public int mType;
    public int mX;
    public int mY;
    public int mZ;
    public int mAngle;
    public int mOffsetX;
    public int mOffsetY;
    public int mScale;
    public long mTime;
    public short mPriority;
    public int mZoom;
    public int mBound;
    public int mBaseMap;
    public int mInvisible;
    public int mRule;
    public boolean mIsNight;
    public long mLocalTime;
    public int mLevel;
    public int mCeiling;

    /**
     * Fields not set here (x, y, z, angle, zoom, base map) start at 0; 0x7fff is 32767 and
     * 0x7fffffff is Integer.MAX_VALUE, and mIsNight starts true.
     */
    public TileKey(int type, boolean isCustom) {
        mOffsetX = 0;
        mOffsetY = 0;
        mScale = 0;
        mTime = 0L;
        mPriority = 0;
        mLevel = -113;
        mCeiling = 0x7fff;
        mBound = 0x7fffffff;
        mInvisible = 0x7fffffff;
        mIsNight = true;
        mRule = 99;
        mLocalTime = 0L;
        mType = type;
        mIsCustom = isCustom;
    }

    /**
     * Type 5 ranks by time and every other type by scale, e.g. a type 3 key with mScale 16 returns
     * 16.
     */
    public final long getRank() {
        if (mType == 5) {
            return mTime;
        }
        return mScale;
    }

    /**
     * Types other than 1 to 5 return null; type 2 gives "2#x#y#z" and the others go through
     * formatFullKey.
     */
    public final String getKey() {
        String key = null;
        switch (mType) {
            case 2:
                key = formatXyzKey();
                break;
            case 1:
            case 3:
            case 4:
            case 5:
                key = formatFullKey();
                break;
        }
        return key;
    }

    /**
     * Null or empty keys yield the empty string; a night type 2 key at x 3, y 4, z 5 gives
     * "1#2#3#4#5".
     */
    public final String getTaggedKey() {
        String key = getKey();
        if (key == null || key.length() <= 0) {
            return "";
        }
        return (mIsNight ? 1 : 0) + "#" + key;
    }

    @Override
    public final Object clone() {
        // Delegates to copy rather than Object.clone, so no Cloneable support is involved.
        return copy();
    }

    public final TileKey copy() {
        TileKey copy = new TileKey(mType, mIsCustom);
        copy.mBound = mBound;
        copy.mTime = mTime;
        copy.mAngle = mAngle;
        copy.mZoom = mZoom;
        copy.mZ = mZ;
        copy.mY = mY;
        copy.mX = mX;
        copy.mScale = mScale;
        copy.mRule = mRule;
        copy.mPriority = mPriority;
        copy.mOffsetY = mOffsetY;
        copy.mOffsetX = mOffsetX;
        copy.mIsNight = mIsNight;
        copy.mLocalTime = mLocalTime;
        copy.mInvisible = mInvisible;
        copy.mBaseMap = mBaseMap;
        copy.mLevel = mLevel;
        copy.mCeiling = mCeiling;
        return copy;
    }

    public final String formatFullKey() {
        // Includes angle and rank but not zoom; e.g. type 1, angle 30, base map 2, scale 16 gives
        // "1#30#2#0#16".
        return mType + "#" + mAngle + "#" + mBaseMap + "#" + "0" + "#" + getRank();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if ((other instanceof TileKey)) {
            TileKey key = (TileKey) other;
            // Types must match first; keys of a type outside 1 to 5 compare unequal to everything,
            // themselves included.
            switch (key.mType) {
                case 1:
                    if (mType != 1) {
                        return false;
                    }
                    if (key.mZoom == mZoom &&
                            key.mScale == mScale &&
                            key.mBaseMap == mBaseMap) {
                        return true;
                    }
                    break;
                case 2:
                    if (mType != 2) {
                        return false;
                    }
                    if (key.mZ == mZ &&
                            key.mY == mY &&
                            key.mX == mX) {
                        return true;
                    }
                    break;
                case 3:
                    if (mType != 3) {
                        return false;
                    }
                    if (key.mZoom == mZoom &&
                            key.mScale == mScale &&
                            key.mBaseMap == mBaseMap) {
                        return true;
                    }
                    break;
                case 4:
                    if (mType != 4) {
                        return false;
                    }
                    if (key.mZoom == mZoom &&
                            key.mScale == mScale &&
                            key.mBaseMap == mBaseMap) {
                        return true;
                    }
                    break;
                case 5:
                    if (mType != 5) {
                        return false;
                    }
                    if (key.mZoom == mZoom &&
                            key.mTime == mTime &&
                            key.mBound == mBound) {
                        return true;
                    }
                    break;
                default:
                    return false;
            }
        }
        return false;
    }

    public final String formatXyzKey() {
        return mType + "#" + mX + "#" + mY + "#" + mZ;
    }

    /**
     * Sums the string hashes of the same fields equals compares, so equal keys hash alike; e.g.
     * type 2 with x 1, y 2, z 3 gives 50 + (51 + 50 + 49) = 200, and swapping x and z gives the
     * same value while equals still tells them apart.
     */
    public final int hashCode() {
        int h;
        int typeHash = String.valueOf(mType).hashCode();
        if (mType == 2) {
            h = String.valueOf(mZ).hashCode() + String.valueOf(mY).hashCode()
                    + String.valueOf(mX).hashCode();
        } else if (mType == 5) {
            h = String.valueOf(mZoom).hashCode() + String.valueOf(mTime).hashCode()
                    + String.valueOf(mBound).hashCode();
        } else {
            h = String.valueOf(mZoom).hashCode() + String.valueOf(mScale).hashCode()
                    + String.valueOf(mBaseMap).hashCode();
        }
        return typeHash + h;
    }
}
