// Stand-in for the Google Play services certificate-data holders in this project (not the real
// library); the project's classes aK..aT extend i.U.
package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

public final class i {
	public abstract static class U {
		private final byte[] data;

		protected U(byte[] data) {
			this.data = data;
		}

		protected abstract byte[] b();
	}

	public static final class a_2 {
		/** One byte per character. */
		public static byte[] a(String text) {
			return text.getBytes(StandardCharsets.ISO_8859_1);
		}
	}
}
