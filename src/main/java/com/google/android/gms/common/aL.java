/*
 * Forwards the given byte array to i.U as is; its b() override returns the bytes from i.a_2.a.
 */
package com.google.android.gms.common;

final class aL extends i.U {
    aL(byte[] payload) {
        super(payload);
    }

    @Override
    protected final byte[] b() {
        return i.a_2.a("");
    }
}
