package ir.lanbelix.ef;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * One HTTP job: httputils2service sends its request, then raises JobDone on its target.
 */
public class httpjob {
public BA ba;
public String _jobname = "";
public boolean _success = false;
public Object _target = null;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public String _response = "";
/**
 * The target gets JobDone with this job once the request ends, whether it worked or not, so it
 * checks _success first.
 */
public String  _initialize(BA _ba,String _name,Object _target1) throws Exception{
ba = _ba;
_jobname = _name;
_target = _target1;
return "";
}
/**
 * The job is submitted from the message queue, so the caller can still change the request.
 */
public String  _poststring(String _link,String _text) throws Exception{
_req = new OkHttpClientWrapper.OkHttpRequest();
// The body goes as UTF-8 bytes and no content type is set here; a caller sets it through
// _getrequest.
_req.InitializePost2(_link,_text.getBytes("UTF8"));
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",(Object)(this));
return "";
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _getstring() throws Exception{
return _response;
}
/**
 * Clears only the request and response; _success, the name and the target keep their values.
 */
public String  _release() throws Exception{
_req = null;
_response = "";
return "";
}
}
