// Stand-in for the in-app billing helper's purchase (Purchase) in this project (not the real library).
package com.a.a.a.a;

public class j {
	private final String sku, json;

	j(String sku, String json) {
		this.sku = sku;
		this.json = json;
	}

	/** The product id. */
	public String a() {
		return sku;
	}

	/** The purchase data, as JSON. */
	public String b() {
		return json;
	}
}
