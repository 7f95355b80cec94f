/*
 * Runs a two-step payment against a gateway's REST API and reports each step to a target object
 * through subs named after _event. _startpayment posts the request JSON. _jobdone turns the
 * returned authority into a gateway URL and view intent, then raises <event>_ResultPaymentRequest.
 * When the user comes back, _verificationpayment checks the callback Uri and posts a verification,
 * and _jobdone raises <event>_ResultVerificationPayment. _vpayment carries the request between the
 * two steps, so _startpayment must come before _verificationpayment on the same instance.
 */
package ir.lanbelix.ef;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class zarinpalpurchase extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA once per instance and caches the sub table in the static htSubs shared by all
     * instances. It then runs class_globals, by reflection in shell mode and as an event
     * otherwise, which resets every field, so _initialize must be called before any other sub.
     */
    private void innerInitialize(BA _ba) throws Exception {
      if (ba == null) {
          ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "ir.lanbelix.ef.zarinpalpurchase");
          if (htSubs == null) {
              ba.loadHtSubs(this.getClass());
              htSubs = ba.htSubs;
          }
          
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", zarinpalpurchase.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These *_params fields hold the JSON key names used in both request bodies; _authority_params is
 * also the query key read from the callback Uri.
 */
public String _merchant_id_params = "";
public String _amount_params = "";
public String _description_params = "";
public String _callback_url_params = "";
public String _mobile_params = "";
public String _email_params = "";
public String _authority_params = "";
public String _payment_gateway_url = "";
public String _payment_request_url = "";
public String _verification_payment_url = "";
/**
 * Holds the request last passed to _startpayment. _jobdone stores the returned Authority in it,
 * and verification reads its Authority, MerchantID and Amount.
 */
public ir.lanbelix.ef.zarinpalpurchase._zpaymentrequest _vpayment = null;
/**
 * Prefix for the target's callback subs: with "Pay", results go to Pay_ResultPaymentRequest and
 * Pay_ResultVerificationPayment.
 */
public String _event = "";
public Object _target = null;
public ir.lanbelix.ef.main _main = null;
public ir.lanbelix.ef.mcode _mcode = null;
public ir.lanbelix.ef.starter _starter = null;
public ir.lanbelix.ef.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_merchant_id_params = "MerchantID";
_amount_params = "Amount";
_description_params = "Description";
_callback_url_params = "CallbackURL";
_mobile_params = "Mobile";
_email_params = "Email";
_authority_params = "Authority";
_payment_gateway_url = "https://www.zarinpal.com/pg/StartPay/";
_payment_request_url = "https://www.zarinpal.com/pg/rest/WebGate/PaymentRequest.json";
_verification_payment_url = "https://www.zarinpal.com/pg/rest/WebGate/PaymentVerification.json";
_vpayment = new ir.lanbelix.ef.zarinpalpurchase._zpaymentrequest();
_event = "";
_target = new Object();
return "";
}
/**
 * Builds the request body from six fields of the request. Authority is not sent, because the
 * gateway returns it.
 */
public String  _getpaymentrequestjson(ir.lanbelix.ef.zarinpalpurchase._zpaymentrequest _paymentrequest) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _generator = null;
_generator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_generator.Initialize(__c.createMap(new Object[] {(Object)(_merchant_id_params),(Object)(_paymentrequest.MerchantID),(Object)(_amount_params),(Object)(_paymentrequest.Amount),(Object)(_description_params),(Object)(_paymentrequest.Description),(Object)(_callback_url_params),(Object)(_paymentrequest.CallbackURL),(Object)(_mobile_params),(Object)(_paymentrequest.Mobile),(Object)(_email_params),(Object)(_paymentrequest.Email)}));
return _generator.ToString();
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _event1,Object _target1) throws Exception{
innerInitialize(_ba);
_event = _event1;
_target = _target1;
return "";
}
/**
 * Handles both HTTP replies, choosing the branch by job name. StartPayment maps to case 0 and
 * VerificationPayment to case 1; any other name matches no case and the job is only released.
 */
public String  _jobdone(ir.lanbelix.ef.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _map = null;
ir.lanbelix.ef.zarinpalpurchase._resultverificationpayment _rvp = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _url = "";
ir.lanbelix.ef.zarinpalpurchase._resultpaymentrequest _rpr = null;
if (_job._success) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job._getstring());
_map = new anywheresoftware.b4a.objects.collections.Map();
_map = _parser.NextObject();
switch (BA.switchObjectToInt(_job._jobname,"StartPayment","VerificationPayment")) {
case 0:
_rpr = new ir.lanbelix.ef.zarinpalpurchase._resultpaymentrequest();
_rpr.Initialize();
_rpr.Status = (int) (BA.ObjectToNumber(_map.Get((Object)("Status"))));
_rpr.Authority = BA.ObjectToString(_map.Get((Object)("Authority")));
// Gateway URL plus authority: an authority of "A1" gives ".../pg/StartPay/A1", which the view
// intent opens.
_url = _payment_gateway_url+BA.ObjectToString(_map.Get((Object)("Authority")));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,_url);
_rpr.Intent = _i;
_rpr.Url = _url;
// Saved for _verificationpayment, which compares it with the Authority in the callback Uri.
_vpayment.Authority = _rpr.Authority;
// Unlike the other result calls, which are queued with CallSubDelayed2, this one calls the target
// sub at once.
__c.CallSubNew2(ba,_target,_event+"_ResultPaymentRequest",(Object)(_rpr));
 break;
case 1:
_rvp = new ir.lanbelix.ef.zarinpalpurchase._resultverificationpayment();
_rvp.Initialize();
// Success needs a Status key whose value is 100 or 101; any other value, or a missing key, gives
// false. RefID is read only on success.
_rvp.IsPaymentSuccess = _map.ContainsKey((Object)("Status")) && _isverifiedstatus((int) (BA.ObjectToNumber(_map.Get((Object)("Status")))));
_rvp.RefId = _rvp.IsPaymentSuccess ? BA.ObjectToString(_map.Get((Object)("RefID"))) : BA.ObjectToString(__c.Null);
_rvp.Payment = _vpayment;
__c.CallSubDelayed2(ba,_target,_event+"_ResultVerificationPayment",(Object)(_rvp));
 break;
}
;
 }else {
// Failed request: each result reports failure, with Status 0, null-derived strings and a wrapper
// around no intent.
switch (BA.switchObjectToInt(_job._jobname,"StartPayment","VerificationPayment")) {
case 0:
_rpr = new ir.lanbelix.ef.zarinpalpurchase._resultpaymentrequest();
_rpr.Initialize();
_rpr.Authority = BA.ObjectToString(__c.Null);
_rpr.Intent = (anywheresoftware.b4a.objects.IntentWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(__c.Null)));
// no response was parsed, so there is no status to read
_rpr.Status = 0;
_rpr.Url = BA.ObjectToString(__c.Null);
__c.CallSubDelayed2(ba,_target,_event+"_ResultPaymentRequest",(Object)(_rpr));
 break;
case 1:
_rvp = new ir.lanbelix.ef.zarinpalpurchase._resultverificationpayment();
_rvp.Initialize();
_rvp.IsPaymentSuccess = __c.False;
_rvp.RefId = BA.ObjectToString(__c.Null);
_rvp.Payment = _vpayment;
__c.CallSubDelayed2(ba,_target,_event+"_ResultVerificationPayment",(Object)(_rvp));
 break;
}
;
 };
// Released on both branches once the result has been handed on.
_job._release();
return "";
}
private static boolean _isverifiedstatus(int _status) {
// 100: verified now, 101: already verified for this authority
return _status == 100 || _status == 101;
}
/**
 * Stores the request before posting, so _jobdone and _verificationpayment see this request and not
 * an earlier one.
 */
public String  _startpayment(ir.lanbelix.ef.zarinpalpurchase._zpaymentrequest _paymentrequest) throws Exception{
ir.lanbelix.ef.httpjob _job = null;
_job = new ir.lanbelix.ef.httpjob();
_job._initialize(ba,"StartPayment",this);
_vpayment = _paymentrequest;
_job._poststring(_payment_request_url,_getpaymentrequestjson(_paymentrequest));
_job._getrequest().SetContentType("application/json");
return "";
}
/**
 * Expects the intent that brought the user back from the gateway. It returns without doing
 * anything when the intent is null or uninitialized, when it has no Uri, when no payment was
 * started, or when the Uri is not hierarchical, since query parameters cannot be read from such a
 * Uri.
 */
public String  _verificationpayment(anywheresoftware.b4a.objects.IntentWrapper _iw) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflector = null;
ir.lanbelix.ef.httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _generator = null;
ir.lanbelix.ef.zarinpalpurchase._resultverificationpayment _rvp = null;
if (_iw != null && _iw.IsInitialized()) { 
_reflector = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflector.Target = (Object)(_iw.getObject());
// the callback Uri carried by the intent
_reflector.Target = _reflector.RunMethod("getData");
if (_reflector.Target== null || _vpayment== null || __c.Not(BA.ObjectToBoolean(_reflector.RunMethod("isHierarchical")))) { 
return "";};
_job = new ir.lanbelix.ef.httpjob();
_job._initialize(ba,"VerificationPayment",this);
_generator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
// A callback whose Authority differs from the stored one, or whose Status is not "OK", fails at
// once without a network call. For example, "?Authority=A1&Status=NOK" gives IsPaymentSuccess
// false.
if (!BA.ObjectToString(_reflector.RunMethod2("getQueryParameter",_authority_params,"java.lang.String")).equals(_vpayment.Authority) || __c.Not(_reflector.RunMethod2("getQueryParameter","Status","java.lang.String").equals("OK"))) { 
_rvp = new ir.lanbelix.ef.zarinpalpurchase._resultverificationpayment();
_rvp.Initialize();
_rvp.IsPaymentSuccess = __c.False;
_rvp.RefId = BA.ObjectToString(__c.Null);
_rvp.Payment = _vpayment;
__c.CallSubDelayed2(ba,_target,_event+"_ResultVerificationPayment",(Object)(_rvp));
return "";
 };
// The verification body sends the stored Authority, MerchantID and Amount, not the values from the
// callback Uri.
_generator.Initialize(__c.createMap(new Object[] {(Object)(_authority_params),(Object)(_vpayment.Authority),(Object)(_merchant_id_params),(Object)(_vpayment.MerchantID),(Object)(_amount_params),(Object)(_vpayment.Amount)}));
_job._poststring(_verification_payment_url,_generator.ToString());
_job._getrequest().SetContentType("application/json");
 };
return "";
}
/**
 * Dispatch entry for events raised on this object: only JOBDONE, from the HTTP jobs created here,
 * is routed; any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((ir.lanbelix.ef.httpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * Result of the first step. Status and Authority come from the gateway reply, and Url and Intent
 * open the payment page.
 */
public static class _resultpaymentrequest{
public boolean IsInitialized;
public int Status;
public String Authority;
public String Url;
public anywheresoftware.b4a.objects.IntentWrapper Intent;
public void Initialize() {
IsInitialized = true;
Status = 0;
Authority = "";
Url = "";
Intent = new anywheresoftware.b4a.objects.IntentWrapper();
}
@Override
public String toString() {
 return BA.TypeToString(this, false);}}
/**
 * Result of verification. RefId is set only when IsPaymentSuccess is true, and Payment is the
 * stored request.
 */
public static class _resultverificationpayment{
public boolean IsInitialized;
public boolean IsPaymentSuccess;
public String RefId;
public ir.lanbelix.ef.zarinpalpurchase._zpaymentrequest Payment;
public void Initialize() {
IsInitialized = true;
IsPaymentSuccess = false;
RefId = "";
Payment = new ir.lanbelix.ef.zarinpalpurchase._zpaymentrequest();
}
@Override
public String toString() {
 return BA.TypeToString(this, false);}}
/**
 * Payment request data supplied by the caller; Authority is filled in from the first reply.
 */
public static class _zpaymentrequest{
public boolean IsInitialized;
public String MerchantID;
public long Amount;
public String Description;
public String CallbackURL;
public String Email;
public String Mobile;
public String Authority;
public void Initialize() {
IsInitialized = true;
MerchantID = "";
Amount = 0L;
Description = "";
CallbackURL = "";
Email = "";
Mobile = "";
Authority = "";
}
@Override
public String toString() {
 return BA.TypeToString(this, false);}}
}
