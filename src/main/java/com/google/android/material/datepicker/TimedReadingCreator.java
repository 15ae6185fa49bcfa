/*
 * Rebuilds TimedReading objects from a Parcel through the TimedReading(Parcel) constructor, and
 * allocates typed arrays when a Parcel reads an array of them.
 */
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import compass.TimedReading;

/**
 * The Parcelable creator of TimedReading; its caller passes mode 3, which is kept but not read.
 */
public final class TimedReadingCreator implements Parcelable.Creator<TimedReading> {
    public final int mode;

    public TimedReadingCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public TimedReading createFromParcel(Parcel in) {
        return new TimedReading(in);
    }

    @Override
    public TimedReading[] newArray(int size) {
        // Returns size null entries, as the Parcelable.Creator contract expects.
        return new TimedReading[size];
    }
}
