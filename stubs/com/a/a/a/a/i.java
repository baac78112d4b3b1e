// Stand-in for the in-app billing helper's result (IabResult) in this project (not the real library).
package com.a.a.a.a;

public class i {
	static final int OK = 0, ERROR = 6;

	private final int response;
	private final String message;

	i(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/** Success. */
	public boolean a() {
		return response == OK;
	}

	/** Failure. */
	public boolean b() {
		return !a();
	}

	@Override
	public String toString() {
		return message + " (response " + response + ")";
	}
}
