/*
 * Callbacks for the support library's ParcelableCompat creator that rebuild
 * LoopViewPager.SavedState objects. createFromParcel hands the parcel and class loader to the
 * SavedState constructor, and newArray returns an empty typed array of the requested size.
 */
package com.braviza.finance.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreatorCallbacks implements ParcelableCompatCreatorCallbacks
{
    @Override
    public final Object createFromParcel(final Parcel parcel, final ClassLoader loader) {
        return this.createSavedState(parcel, loader);
    }

    @Override
    public final Object[] newArray(final int size) {
        return this.createSavedStateArray(size);
    }
    public LoopViewPager.SavedState createSavedState(final Parcel parcel, final ClassLoader classLoader) {
        return new LoopViewPager.SavedState(parcel, classLoader);
    }
    public LoopViewPager.SavedState[] createSavedStateArray(final int size) {
        return new LoopViewPager.SavedState[size];
    }
}
