/*
 * Round-trips a SignInMessage through a Parcel under Robolectric, and feeds the creator a
 * hand-built SafeParcel that holds an unknown field.
 */
package com.google.android.gms.auth.api.signin.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInMessageTest {

    private static Parcel write(SignInMessage message) {
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Rewinds, since writing leaves the position at the end and reading starts from the
        // current position.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void readsBackWhatItWrites() {
        Bundle bundle = new Bundle();
        bundle.putString("account", "guest1");
        Parcel parcel = write(new SignInMessage(1, 3, bundle));

        SignInMessage message = SignInMessage.CREATOR.createFromParcel(parcel);

        assertEquals(3, message.getType());
        // Re-encoding the read message and comparing bytes checks that versionCode and the bundle
        // survive too, not just the type.
        assertArrayEquals(parcel.marshall(), write(message).marshall());
    }

    @Test
    public void skipsFieldsItDoesNotKnow() {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 4 comes first and is unknown to the creator, so field 2 is reached only if field 4
        // is skipped by its size.
        SafeParcelWriter.writeInt(parcel, 4, 99);
        SafeParcelWriter.writeInt(parcel, 2, 5);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);

        assertEquals(5, SignInMessage.CREATOR.createFromParcel(parcel).getType());
    }
}
