package ir.lanbelix.ef;

import android.app.Activity;
import android.os.Bundle;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/**
 * The start activity (full screen, no title): runs the process globals once and loads l_main.
 */
public class main extends Activity {
public static BA processBA;

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
BA.applicationContext = getApplicationContext();
try {
// processBA is static, so the globals run once per process and a recreated activity reuses them.
if (processBA == null) {
processBA = new BA(null, null, null, "ir.lanbelix.ef.main");
mcode._process_globals();
httputils2service._process_globals();
}
LayoutBuilder.loadLayout(this,"l_main",processBA);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
