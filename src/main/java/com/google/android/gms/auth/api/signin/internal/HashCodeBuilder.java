/*
 * Builds a hash code by folding each appended value into a running total: the total is multiplied
 * by 31, then the value's hash is added. This makes the order of appends matter.
 */
package com.google.android.gms.auth.api.signin.internal;

public final class HashCodeBuilder {
    private static int PRIME = 31;
    private int result = 1;

    public final HashCodeBuilder append(Object obj) {
        // A null object adds 0. For example, starting from 1, appending null gives 31 and then
        // appending true gives 31*31+1 = 962.
        this.result = (PRIME * this.result) + (obj == null ? 0 : obj.hashCode());
        return this;
    }

    public final HashCodeBuilder append(boolean value) {
        this.result = (PRIME * this.result) + (value ? 1 : 0);
        return this;
    }

    public final int toHashCode() {
        return this.result;
    }
}
