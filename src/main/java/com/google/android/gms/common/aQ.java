/*
 * Hands its constructor argument straight to i.U and overrides b() to return the result of
 * i.a_2.a.
 */
package com.google.android.gms.common;

final class aQ extends i.U {
    aQ(byte[] payload) {
        super(payload);
    }

    @Override
    protected final byte[] b() {
        return i.a_2.a("");
    }
}
