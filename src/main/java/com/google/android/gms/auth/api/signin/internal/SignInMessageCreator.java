/*
 * Rebuilds a SignInMessage from a SafeParcel-encoded Parcel: the object header gives the offset
 * where the object ends, each field header before that offset is dispatched by field id, and the
 * collected values go to the constructor.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator of SignInMessage: reads back fields 1 to 3 as writeToParcel writes them, and skips any
 * other field.
 */
public final class SignInMessageCreator implements Parcelable.Creator<SignInMessage> {

    @Override
    public final SignInMessage createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field absent from the parcel keeps its default; SignInMessageTest's second test writes
        // only fields 4 and 2, so versionCode stays 0 and the bundle stays null.
        int versionCode = 0;
        int type = 0;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless reading stopped exactly at the object's end, so a field whose size runs
        // past that end is not accepted.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInMessage(versionCode, type, bundle);
    }

    @Override
    public final SignInMessage[] newArray(int size) {
        return new SignInMessage[size];
    }
}
