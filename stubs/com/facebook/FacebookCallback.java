// Stand-in for the Facebook SDK's callback in this project (not the real library).
package com.facebook;

public interface FacebookCallback<R> {
	void onSuccess(R result);

	void onCancel();

	void onError(FacebookException error);
}
