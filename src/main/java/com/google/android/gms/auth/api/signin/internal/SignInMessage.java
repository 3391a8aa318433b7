/*
 * Holds a version code, a type and a Bundle, and writes them into a Parcel as a safe-parcel object
 * with field ids 1, 2 and 3. Rebuilding an instance from a Parcel is left to the CREATOR instance.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInMessage extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInMessage> CREATOR = new SignInMessageCreator();
    private Bundle mBundle;
    private int type;
    private int versionCode;

    SignInMessage(int versionCode, int type, Bundle bundle) {
        this.versionCode = versionCode;
        this.type = type;
        this.mBundle = bundle;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The offset returned here must be handed to finishObjectHeader after the last field, so
        // the header can record the object's total length. Fields written after that call would
        // fall outside the object.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, this.type);
        SafeParcelWriter.writeBundle(parcel, 3, this.mBundle, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
