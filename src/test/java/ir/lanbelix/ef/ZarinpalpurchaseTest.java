/*
 * Each test starts main so that main.processBA and httputils2service's client exist. It then
 * starts a local Gateway on a free port and points zarinpalpurchase's request and verification
 * URLs at it. The test object is passed as the target under the name zp, and its _zp_ methods
 * store whatever result they receive in a field. Results come back asynchronously, so await keeps
 * idling the main looper, where CallSubDelayed2 posts its calls, until that field is set.
 */
package ir.lanbelix.ef;

import static org.junit.Assert.*;

import android.content.Intent;
import anywheresoftware.b4a.objects.IntentWrapper;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import zarinpal.Gateway;

// Payment request and verification against the stand-in gateway.
@RunWith(RobolectricTestRunner.class)
public class ZarinpalpurchaseTest {
	private Gateway gateway;
	private zarinpalpurchase zp;
	private zarinpalpurchase._resultpaymentrequest request;
	private zarinpalpurchase._resultverificationpayment verification;

	@Before
	public void start() throws Exception {
		// This line runs only for its side effect: on first launch onCreate sets main.processBA
		// and creates the HTTP client.
		Robolectric.buildActivity(main.class).setup();
		gateway = new Gateway();
		zp = new zarinpalpurchase();
		// this is passed as the target, so the two _zp_ methods below are the ones expected to
		// receive the results.
		zp._initialize(main.processBA, "zp", this);
		// base already ends in the REST path the server registered, so these names reach its two
		// handlers.
		zp._payment_request_url = gateway.base + "PaymentRequest.json";
		zp._verification_payment_url = gateway.base + "PaymentVerification.json";
	}

	@After
	public void stop() {
		// Stops the server with no delay, freeing its port after each test.
		gateway.stop();
	}

	public void _zp_resultpaymentrequest(zarinpalpurchase._resultpaymentrequest r) {
		request = r;
	}

	public void _zp_resultverificationpayment(zarinpalpurchase._resultverificationpayment r) {
		verification = r;
	}

	private static void await(Supplier<Object> result) throws InterruptedException {
		// Tries at most 1000 rounds of about 10 ms each, roughly ten seconds, before the assertion
		// fails on a null result.
		for (int i = 0; i < 1000 && result.get() == null; i++) {
			// Runs the calls posted to the main looper; without this the posted result calls would
			// never run and the field would stay null.
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertNotNull(result.get());
	}

	private void pay() throws Exception {
		zarinpalpurchase._zpaymentrequest p = new zarinpalpurchase._zpaymentrequest();
		p.Initialize();
		p.MerchantID = "M1";
		p.Amount = 1000;
		zp._startpayment(p);
		await(() -> request);
	}

	private void verify(String query) throws Exception {
		// Cleared first, so await waits for this verification rather than returning at once with
		// the previous result.
		verification = null;
		IntentWrapper callback = new IntentWrapper();
		// The callback's query string carries the Authority and Status that the tests vary.
		callback.Initialize(IntentWrapper.ACTION_VIEW, "app://paid?" + query);
		zp._verificationpayment(callback);
		await(() -> verification);
	}

	@Test
	public void requestGivesTheGatewaysAuthorityAndPage() throws Exception {
		pay();
		// 100 is the Status the gateway always puts in a payment-request answer.
		assertEquals(100, request.Status);
		assertTrue(gateway.issued.containsKey(request.Authority));
		assertEquals(zp._payment_gateway_url + request.Authority, request.Url);
		Intent i = request.Intent.getObject();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(request.Url, i.getDataString());
		// The gateway recorded the request body it received, so the merchant, the amount and the
		// JSON content type can be checked on the wire.
		assertEquals("M1", gateway.lastRequest.getString("MerchantID"));
		assertEquals(1000, gateway.lastRequest.getLong("Amount"));
		assertEquals("application/json", gateway.lastContentType);
	}

	@Test
	public void failedRequestGivesStatusZero() throws Exception {
		// The server has no context for this path and answers 404, the client throws on any
		// non-2xx answer, and the result is then expected to carry Status 0.
		zp._payment_request_url = gateway.base + "Missing.json";
		pay();
		assertEquals(0, request.Status);
	}

	@Test
	public void verificationIsPaidOnlyOnceMarkedPaid() throws Exception {
		pay();
		verify("Authority=" + request.Authority + "&Status=OK");
		// Before markPaid the gateway answers Status -21 with no RefID, so the payment is not a
		// success.
		assertFalse(verification.IsPaymentSuccess);
		// RefIDs count up from 1001 and must come back as text in RefId.
		long refId = gateway.markPaid(request.Authority);
		verify("Authority=" + request.Authority + "&Status=OK");
		assertTrue(verification.IsPaymentSuccess);
		assertEquals(String.valueOf(refId), verification.RefId);
	}

	@Test
	public void otherAuthorityOrNokFailsWithoutAskingTheGateway() throws Exception {
		pay();
		gateway.markPaid(request.Authority);
		// The real Authority is already marked paid, so any failure here must come from the
		// foreign Authority or the NOK status.
		verify("Authority=other&Status=OK");
		assertFalse(verification.IsPaymentSuccess);
		verify("Authority=" + request.Authority + "&Status=NOK");
		assertFalse(verification.IsPaymentSuccess);
		// A count of 0 shows that neither failing verification reached the gateway.
		assertEquals(0, gateway.verifications.get());
	}
}
