// Stand-in for the Play Store billing service interface in this project (not the real service): it
// answers locally and unpaid, so no product is known and no price is listed.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {
	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	class Stub {
		/** The answers are made here, whatever binder the connection hands over. */
		public static IInAppBillingService asInterface(IBinder binder) {
			// A null binder still gives an answering service here, while the library's asInterface
			// gives null for it.
			return new IInAppBillingService() {
				@Override
				public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
					Bundle details = new Bundle();
					details.putInt("RESPONSE_CODE", 0);
					details.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
					return details;
				}

				@Override
				public IBinder asBinder() {
					return binder;
				}
			};
		}
	}
}
