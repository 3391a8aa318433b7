/*
 * Declares one payment-broadcast permission name as a static string under Manifest.permission.
 */
package com.tencent.gcloudvoice;

public final class Manifest {

    public static final class permission {

        /**
         * Permission for Fortumo payment broadcasts.
         */
        public static final String PAYMENT_BROADCAST_PERMISSION = "com.gamebegin.REPLACE_NAME.fortumo.PAYMENT_BROADCAST_PERMISSION";
    }
}
