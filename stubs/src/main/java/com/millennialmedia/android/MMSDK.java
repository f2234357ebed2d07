// Stand-in for the Millennial Media SDK (ad services are not rebuilt here): nothing to start.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {

	public static void initialize(Context context) {
	}
}
