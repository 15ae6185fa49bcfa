package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import compass.TimedReading;

/**
 * Parcelable creators; mode 3 makes TimedReading.
 */
public final class d_2 implements Parcelable.Creator<TimedReading> {
    public final int mode;

    public d_2(int mode) {
        this.mode = mode;
    }

    @Override
    public TimedReading createFromParcel(Parcel in) {
        return new TimedReading(in);
    }

    @Override
    public TimedReading[] newArray(int size) {
        return new TimedReading[size];
    }
}
