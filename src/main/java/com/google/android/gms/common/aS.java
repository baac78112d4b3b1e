package com.google.android.gms.common;

final class aS extends i.U {

	aS(byte[] raw)
	{
		super(raw);
	}
	
	@Override
	protected final byte[] b() {
		return i.a_2.a("");
	}

}
