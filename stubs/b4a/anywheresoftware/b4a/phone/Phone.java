// B4A stand-in (README): the phone's data state and global settings.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.BA;

public class Phone {
	private static final String[] STATES = {"DISCONNECTED", "CONNECTING", "CONNECTED", "SUSPENDED"};

	public String GetDataState() {
		int s = ((TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)).getDataState();
		return s >= 0 && s < STATES.length ? STATES[s] : "UNKNOWN";
	}

	public String GetSettings(String name) {
		String v = Settings.Global.getString(BA.applicationContext.getContentResolver(), name);
		return v == null ? "" : v;
	}
}
