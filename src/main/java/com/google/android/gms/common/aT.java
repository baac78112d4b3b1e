package com.google.android.gms.common;

final class aT extends i.U {

	aT(byte[] raw)
	{
		super(raw);
	}
	
	@Override
	protected final byte[] b() {
		return i.a_2.a("");
	}

}
