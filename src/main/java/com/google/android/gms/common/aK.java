/*
 * Passes its byte array unchanged to the i.U constructor, and b() returns whatever i.a_2.a gives
 * back.
 */
package com.google.android.gms.common;

final class aK extends i.U {
    aK(byte[] payload) {
        super(payload);
    }

    @Override
    protected final byte[] b() {
        return i.a_2.a("");
    }
}
