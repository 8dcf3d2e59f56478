// Stand-in for Google Analytics' screen-view hit builder (p): a() gives the hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class p {
	public Map<String, String> a() {
		return new HashMap<String, String>();
	}
}
