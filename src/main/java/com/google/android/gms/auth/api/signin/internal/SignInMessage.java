package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable message carrying a version code, a type and a bundle.
 */
public final class SignInMessage extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInMessage> CREATOR = new SignInMessageCreator();
    private Bundle mBundle;
    private int type;
    private int versionCode;

    SignInMessage(int i, int i2, Bundle bundle) {
        this.versionCode = i;
        this.type = i2;
        this.mBundle = bundle;
    }

    public final int getType() {
        return this.type;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Field numbers 1 to 3 identify each value when read back; keep them stable, or parcels
        // already written decode wrongly.
        int b2 = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, this.type);
        SafeParcelWriter.writeBundle(parcel, 3, this.mBundle, false);
        SafeParcelWriter.finishObjectHeader(parcel, b2);
    }
}
