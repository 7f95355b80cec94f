// B4A stand-in (README): a module's context, its sub table and conversions.
package anywheresoftware.b4a;

import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
	public static android.content.Context applicationContext;
	public static ThreadLocal<Object> senderHolder = new ThreadLocal<>();
	public BA processBA;
	public HashMap<String, Method> htSubs;
	public Exception lastException;
	private final Object eventsTarget;

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		processBA = parent;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
	}

	public void loadHtSubs(Class<?> c) {
		htSubs = new HashMap<>();
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(), m);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		Method m = htSubs.get(event.toLowerCase());
		if (m == null && throwErrorIfMissingSub) throw new RuntimeException("Sub " + event + " was not found.");
		try {
			// This stub ignores sender and allowDuringPause; B4A's BA stores the sender so that
			// the handler's Sender keyword returns it.
			return m == null ? null : m.invoke(eventsTarget, params);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		return java.util.Arrays.asList(values).indexOf(test);
	}

	public static String NumberToString(long n) {
		return String.valueOf(n);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	public static String TypeToString(Object o, boolean custom) {
		StringBuilder sb = new StringBuilder();
		try {
			for (java.lang.reflect.Field f : o.getClass().getFields()) sb.append(f.getName()).append('=').append(f.get(o)).append(", ");
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return "[" + sb + "]";
	}
}
