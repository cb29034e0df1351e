/*
 * Holds one native ad slot in the list: its position, the loaded NativeAd if any, a loading flag
 * and the time it was last rendered. Equality uses position alone. Two containers at the same
 * position are equal and hash alike even if they hold different ads.
 */
package com.ixlenia.ready.features.ads;

import com.mopub.nativeads.NativeAd;

public class NativeAdContainer {
    /**
     * A container made with the no-argument constructor keeps -1, so all such containers are equal
     * to each other.
     */
    private int position = -1;
    private NativeAd nativeAd;
    /**
     * Written by updateTimestamp each time NativeAdViewHolder renders this container's ad.
     */
    private long timestamp;
    private boolean loading;

    public NativeAdContainer() {
    }

    public NativeAdContainer(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;

        NativeAdContainer that = (NativeAdContainer) o;

        return getPosition() == that.getPosition();

    }

    @Override
    public int hashCode() {
        // Returns the position, the same field equals compares.
        return getPosition();
    }

    public int getPosition() {
        return position;
    }

    //Setters
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void updateTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }

    //Getters
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public boolean isLoading() {
        return loading;
    }
}
