/*
 * Holds a view's own saved state together with a sparse array of saved child states, keyed by int,
 * in one Parcelable. writeToParcel writes the superclass state and then the array, and both Parcel
 * constructors read them back in that same order, so the two sides must change together. CREATOR
 * decides which constructor rebuilds the object.
 */
package com.evsanor.pressreader.android.accounts.payment.view

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class CustomSavedState : View.BaseSavedState {
    @kotlin.jvm.JvmField
    var childStates: SparseArray<Parcelable>? = null

    constructor(superState: Parcelable?) : super(superState) {}

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeSparseArray(childStates as SparseArray<Any>)
    }

    constructor(source: Parcel) : super(source) {
        // Reads the array with this class's own class loader, which the Parcelable values inside
        // need in order to be rebuilt.
        childStates = source.readSparseArray<Parcelable>(CustomSavedState::class.java.getClassLoader())
    }

    // Only reached on API 24+, see CREATOR
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        childStates = source.readSparseArray<Parcelable>(CustomSavedState::class.java.getClassLoader())
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<CustomSavedState> = object : Parcelable.ClassLoaderCreator<CustomSavedState> {
            override fun createFromParcel(source: Parcel): CustomSavedState {
                return CustomSavedState(source)
            }

            override fun createFromParcel(source: Parcel, loader: ClassLoader): CustomSavedState {
                // The BaseSavedState constructor that takes a ClassLoader only exists from API 24
                // (N), so older devices fall back to the Parcel-only constructor.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) CustomSavedState(source, loader) else CustomSavedState(source)
            }

            override fun newArray(size: Int): Array<CustomSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
