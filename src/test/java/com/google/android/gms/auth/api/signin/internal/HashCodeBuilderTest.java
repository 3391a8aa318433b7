/*
 * Expects each append to give 31*h+v starting from h=1, with null and false as 0 and true as 1:
 * null then true gives 31*31+1 = 962.
 */
package com.google.android.gms.auth.api.signin.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashCodeBuilderTest {

    @Test
    public void hashesInOrderWithNullAsZeroAndTrueAsOne() {
        assertEquals(962, new HashCodeBuilder().append((Object) null).append(true).toHashCode());
        assertEquals(31 * (31 + 1), new HashCodeBuilder().append(true).append((Object) null).toHashCode());
        assertEquals(31 * (31 + "a".hashCode()), new HashCodeBuilder().append("a").append(false).toHashCode());
    }
}
