// B4A stand-in (README): JSON through org.json.
package anywheresoftware.b4a.objects.collections;

import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String text) {
		tokener = new JSONTokener(text);
	}

	public Map NextObject() throws JSONException {
		JSONObject o = new JSONObject(tokener);
		Map m = new Map();
		m.Initialize();
		for (Iterator<String> it = o.keys(); it.hasNext(); ) {
			String k = it.next();
			// Nested values stay org.json types here; B4A's parser gives Maps and Lists.
			m.Put(k, o.get(k));
		}
		return m;
	}

	public static class JSONGenerator {
		private JSONObject json;

		public void Initialize(Map map) {
			json = new JSONObject(map.getObject());
		}

		public String ToString() {
			return json.toString();
		}
	}
}
