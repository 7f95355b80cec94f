/*
 * Static helpers shared across the app: scale animations that show or hide a view, a connectivity
 * check, and a small key-value store. The store is a Map file in the internal cache directory, and
 * its values are kept Base64-encoded. _process_globals must run before _getsetting or _setsetting,
 * because both use the _b64 instance it creates.
 */
package ir.lanbelix.ef;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;

public class mcode {
    private static mcode mostCurrent = new mcode();
    public static StringUtils _b64 = null;
    public static String _link = "";
    public Common __c = null;
    public main _main = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Shrinks the view around its centre from full size (1,1) down to zero (0,0) over 300 ms.
	 */
	public static String  _animationclose(BA _ba, Object _v) throws Exception{
anywheresoftware.b4a.objects.AnimationWrapper _ani = null;
_ani = new anywheresoftware.b4a.objects.AnimationWrapper();
_ani.InitializeScaleCenter(_ba,"",(float) (1),(float) (1),(float) (0),(float) (0),(android.view.View)(_v));
_ani.setDuration((long) (300));
_ani.Start((android.view.View)(_v));
return "";
};

/**
 * Reverse of _animationclose: grows the view from zero up to full size over 300 ms.
 */
public static String  _animationopen(BA _ba, Object _v) throws Exception{
anywheresoftware.b4a.objects.AnimationWrapper _ani = null;
_ani = new anywheresoftware.b4a.objects.AnimationWrapper();
_ani.InitializeScaleCenter(_ba,"",(float) (0),(float) (0),(float) (1),(float) (1),(android.view.View)(_v));
_ani.setDuration((long) (300));
_ani.Start((android.view.View)(_v));
return "";
};
/**
 * True when the mobile data state reads CONNECTED or the wifi_on system setting equals "1".
 */
public static boolean  _check_internet(BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
return (((_p.GetDataState()).equals("CONNECTED")) || ((_p.GetSettings("wifi_on")).equals(BA.NumberToString(1))) ? true : false);
};
/**
 * Returns _default when the file or the key is missing. Otherwise it decodes the stored Base64
 * text back to a UTF-8 string, so a value saved by _setsetting comes back unchanged.
 */
public static String  _getsetting(BA _ba,String _filename,String _where,String _default) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
if (Common.File.Exists(Common.File.getDirInternalCache(),_filename)) { 
_map1 = Common.File.ReadMap(Common.File.getDirInternalCache(),_filename);
if (_map1.ContainsKey(_where)) { 
return Common.BytesToString(_b64.DecodeBase64(BA.ObjectToString(_map1.Get(_where))),(int) (0),_b64.DecodeBase64(BA.ObjectToString(_map1.Get(_where))).length,"UTF-8");
}else {
return _default;
}
 };
return _default;
};
/**
 * Both null and the literal text "null" become ""; any other string is returned as is.
 */
public static String  _is_null(BA _ba,String _str) throws Exception{
try {
if (_str!= null && (_str.equals("null")==false)) { 
return _str;
}else {
return "";
}
 } 
       catch (Exception e8) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e8);
return "";
 }
};
public static String  _process_globals() throws Exception{
_b64 = new StringUtils();
_link = "";
return "";
};
/**
 * Loads the existing map first so other keys survive, replaces any earlier value under _where,
 * then rewrites the whole file. For example, "abc" is stored as "YWJj".
 */
public static String  _setsetting(BA _ba,String _filename,String _where,String _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
if (Common.File.Exists(Common.File.getDirInternalCache(),_filename)) { 
_map1 = Common.File.ReadMap(Common.File.getDirInternalCache(),_filename);
 };
// values are stored Base64-encoded
_map1.Put(_where,_b64.EncodeBase64(_value.getBytes("UTF8")));
Common.File.WriteMap(Common.File.getDirInternalCache(),_filename,_map1);
return "";
};
}
