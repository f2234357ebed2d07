// Stand-in for the app store's in-app billing service (billing is not rebuilt here). It answers
// unpaid: nothing is owned and every purchase is refused, except items that a test's own call to
// grantForTest() has granted.
package inappbilling;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class InAppStore {

	private static final Set<String> granted = new HashSet<String>();

	public static boolean isOwned(String item) {
		return granted.contains(item);
	}

	/** Returns true when the purchase went through, false when the store refused it. */
	public static boolean purchase(Activity activity, String item) {
		boolean paid = isOwned(item);
		Log.i("InAppStore", "purchase of " + item + (paid ? " granted" : " refused"));
		return paid;
	}

	public static void grantForTest(String item) {
		granted.add(item);
	}

	public static void revokeAllForTest() {
		granted.clear();
	}
}
