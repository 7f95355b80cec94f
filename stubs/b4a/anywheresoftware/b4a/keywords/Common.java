// B4A stand-in (README): the core keywords, all static here.
package anywheresoftware.b4a.keywords;

import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class Common {
	public static final Object Null = null;
	public static final boolean False = false;
	public static final Files File = new Files();

	public static class Files {
		public boolean Exists(String dir, String name) {
			return new java.io.File(dir, name).exists();
		}

		public String getDirInternalCache() {
			return BA.applicationContext.getCacheDir().toString();
		}

		public Map ReadMap(String dir, String name) throws IOException {
			Map m = createMap(new Object[0]);
			try (FileReader r = new FileReader(new java.io.File(dir, name))) {
				Properties p = new Properties();
				p.load(r);
				m.getObject().putAll(p);
			}
			return m;
		}

		public void WriteMap(String dir, String name, Map map) throws IOException {
			Properties p = new Properties();
			map.getObject().forEach((k, v) -> p.setProperty(String.valueOf(k), String.valueOf(v)));
			try (FileWriter w = new FileWriter(new java.io.File(dir, name))) {
				p.store(w, null);
			}
		}
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws IOException {
		return new String(data, start, length, charset);
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	// Calls the sub now: a SubDelegator target is asked first, else its public _sub method.
	public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) throws Exception {
		if (target instanceof BA.SubDelegator) {
			Object r = ((BA.SubDelegator) target).callSub(sub, ba, new Object[] {arg});
			if (r != BA.SubDelegator.SubNotFound) return r;
		}
		for (Method m : (target instanceof Class ? (Class<?>) target : target.getClass()).getMethods())
			if (m.getName().equals("_" + sub.toLowerCase())) return m.invoke(target, arg);
		return null;
	}

	// Calls the sub from the main thread's queue, once the running code has returned.
	public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
		// This stub only posts to the main looper, whereas B4A's CallSubDelayed first starts a
		// target service that isn't running and waits until a paused target activity resumes.
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				CallSubNew2(ba, target, sub, arg);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}
}
