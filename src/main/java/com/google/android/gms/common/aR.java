package com.google.android.gms.common;

final class aR extends i.U {

	aR(byte[] raw)
	{
		super(raw);
	}
	
	@Override
	protected final byte[] b() {
		return i.a_2.a("");
	}

}
