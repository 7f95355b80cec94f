package ir.lanbelix.ef;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * Runs the HTTP jobs, each off the main thread, and raises JobDone on the job's target.
 */
public class httputils2service {
public static OkHttpClientWrapper _hc = null;
public static Object getObject() {
return httputils2service.class;
}
public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
return "";
}
/**
 * Execute blocks, so each job gets its own thread; the job's fields are written there before
 * JobDone is queued.
 */
public static String  _submitjob(httpjob _job) throws Exception{
new Thread(() -> {
try {
_job._response = _hc.Execute(_job._req);
_job._success = true;
} catch (Exception e) {
// Any failure leaves _response as it was.
_job._success = false;
}
// Runs whether or not Execute threw, so the target always gets JobDone.
Common.CallSubDelayed2(_job.ba,_job._target,"JobDone",(Object)(_job));
}).start();
return "";
}
}
