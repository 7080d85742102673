/*
 * Drives the Spring-wired WirecardPaymentExtProviderService through whole payment flows against
 * the local service that TestPlatform starts: initPaymentSelection, initPayment, the customer's
 * answer at the returned URL, processCallback, capture and getPaymentStatus. Each test builds new
 * in-memory carts and payment infos, then checks the cart's order and payment status, the PSP
 * status kept per request ID, and the newest payment transaction entry. The service starts with
 * the first test and serves the whole class until stopService; the tenant is activated again
 * before each test.
 */
package com.taldavel.hybris.payment.wirecard.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.taldavel.hybris.payment.core.enums.PaymentPspStatusTypeEnum;
import com.taldavel.hybris.payment.core.model.PayPalPaymentInfoModel;
import com.taldavel.hybris.payment.core.model.PaymentMethodModel;
import com.taldavel.hybris.payment.core.services.PaymentExtException;
import com.taldavel.hybris.payment.core.services.PaymentExtProviderService.Operation;
import com.taldavel.hybris.payment.core.services.PaymentPspStatusService;
import com.taldavel.hybris.payment.wirecard.TestPlatform;
import com.taldavel.hybris.payment.wirecard.methods.WirecardPayment;
import com.taldavel.hybris.payment.wirecard.model.SofortBankingPaymentInfoModel;

import de.hybris.platform.acceleratorservices.config.SiteConfigService;
import de.hybris.platform.core.enums.OrderStatus;
import de.hybris.platform.core.enums.PaymentStatus;
import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.core.model.order.CartModel;
import de.hybris.platform.core.model.order.OrderModel;
import de.hybris.platform.core.model.order.payment.CreditCardPaymentInfoModel;
import de.hybris.platform.core.model.order.payment.DebitPaymentInfoModel;
import de.hybris.platform.core.model.order.payment.PaymentInfoModel;
import de.hybris.platform.payment.dto.TransactionStatus;
import de.hybris.platform.payment.enums.PaymentTransactionType;
import de.hybris.platform.payment.model.PaymentTransactionEntryModel;
import de.hybris.platform.servicelayer.i18n.I18NService;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * The provider's jobs through the Spring-wired service, against the Wirecard service stand-in.
 */
public class WirecardPaymentExtProviderServiceTest
{
	private static final String UA = "JUnit";
	private static final String IP = "127.0.0.1";

	private ApplicationContext context;
	private WirecardPaymentExtProviderService provider;
	private PaymentPspStatusService pspStatus;

	/**
	 * TestPlatform.start starts the service only on its first call, so the later tests reuse the
	 * same port and configuration.
	 */
	@Before
	public void startTenant() throws IOException
	{
		context = TestPlatform.start();
		provider = context.getBean("wirecardPaymentExtProviderService", WirecardPaymentExtProviderService.class);
		pspStatus = context.getBean(PaymentPspStatusService.class);
	}

	/**
	 * Runs once after all tests, so the service stays up between them.
	 */
	@AfterClass
	public static void stopService()
	{
		TestPlatform.stop();
	}

	/**
	 * The total 104.85 in EUR is the amount every accepted entry in these tests is expected to
	 * carry.
	 */
	private static CartModel cart(final PaymentInfoModel paymentInfo)
	{
		final CartModel cart = new CartModel();
		// System.nanoTime keeps cart codes, and with them the order codes "O-" + code, apart
		// between carts.
		cart.setCode("C" + System.nanoTime());
		final CurrencyModel euro = new CurrencyModel();
		euro.setIsocode("EUR");
		cart.setCurrency(euro);
		cart.setTotalPrice(Double.valueOf(104.85));
		cart.setDeliveryCost(Double.valueOf(4.95));
		cart.setPaymentInfo(paymentInfo);
		return cart;
	}

	private static PaymentMethodModel method(final String code)
	{
		final PaymentMethodModel method = new PaymentMethodModel();
		method.setCode(code);
		return method;
	}

	/** runs the checkout up to the payment page and returns what the customer's answer there sends to the shop */
	private Map<String, String> pay(final CartModel cart, final String methodCode, final String requestId, final String answer)
			throws IOException
	{
		// Opens a data storage for the cart first, as a checkout does before it shows the payment
		// page.
		provider.initPaymentSelection(cart, null, requestId, IP, UA);
		final String[] redirect = provider.initPayment(cart, method(methodCode), requestId, "O-" + cart.getCode(), IP, UA);
		// redirect[0] is the payment page URL; answer becomes its query, so extra fields such as
		// anonymousPan=1111 follow the paymentState value after '&'. What the service answers is
		// used as the callback.
		return TestPlatform.open(redirect[0] + "?paymentState=" + answer);
	}

	/**
	 * Reads the first transaction only and returns its newest entry; the cart must already hold a
	 * transaction.
	 */
	private static PaymentTransactionEntryModel lastEntry(final CartModel cart)
	{
		final List<PaymentTransactionEntryModel> entries = cart.getPaymentTransactions().get(0).getEntries();
		return entries.get(entries.size() - 1);
	}

	/**
	 * The entry stores the status as a String, hence the comparison by enum name; a null amount
	 * means the entry must have no amount.
	 */
	private static void assertEntry(final PaymentTransactionEntryModel entry, final PaymentTransactionType type,
			final TransactionStatus status, final String amount)
	{
		assertEquals(type, entry.getType());
		assertEquals(status.name(), entry.getTransactionStatus());
		assertEquals(amount == null ? null : new BigDecimal(amount), entry.getAmount());
	}

	/**
	 * The order shares the cart's transaction list, which lets capture add its entry to the
	 * authorization's transaction, as assertSame checks below.
	 */
	private static OrderModel placeOrder(final CartModel cart)
	{
		final OrderModel order = new OrderModel();
		order.setCode("O-" + cart.getCode());
		order.setCurrency(cart.getCurrency());
		order.setTotalPrice(cart.getTotalPrice());
		order.setPaymentTransactions(cart.getPaymentTransactions());
		return order;
	}

	@Test
	public void paymentSelectionOpensADataStorageAndKeepsItsIdOnTheCart()
	{
		final CartModel cart = cart(new CreditCardPaymentInfoModel());
		// initPaymentSelection accepts null as its second argument here.
		final Map<String, String> data = provider.initPaymentSelection(cart, null, "R1", IP, UA);
		assertTrue(data.get("apiUrl").endsWith("/" + data.get("datastoreId") + "/dataStorage.js"));
		assertEquals(data.get("datastoreId"), cart.getDataStorageId());
	}

	@Test
	public void redirectGetsANewPaymentOrderNumberAndAnUnmappedMethodIsRefused()
	{
		final CartModel cart = cart(new CreditCardPaymentInfoModel());
		// The second element is the payment order number, also stored on the payment info as its
		// subscription ID.
		final String[] first = provider.initPayment(cart, method("WC_Visa"), "R2", "O-2", IP, UA);
		assertTrue(first[0], first[0].contains("/pay/"));
		assertEquals(first[1], cart.getPaymentInfo().getPaymentSubscriptionId());
		// Repeating the same request ID still draws a new payment order number.
		assertNotEquals(first[1], provider.initPayment(cart, method("WC_Visa"), "R2", "O-2", IP, UA)[1]);

		// WC_IDEAL is refused with IllegalArgumentException naming the code, and no redirect is
		// returned.
		final IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> provider.initPayment(cart, method("WC_IDEAL"), "R3", "O-3", IP, UA));
		assertEquals("paymentMethod code invalid: WC_IDEAL", e.getMessage());
	}

	@Test
	public void cardIsAuthorizedCapturedReportedAndChargedAgainWhenSaved() throws IOException
	{
		final CartModel cart = cart(new CreditCardPaymentInfoModel());
		final String requestId = UUID.randomUUID().toString();
		final Map<String, String> callback = pay(cart, "WC_Visa", requestId, "SUCCESS&anonymousPan=1111");
		final String paymentOrderNumber = callback.get("orderNumber");

		// A successful card callback asks the caller to persist the payment info, authorizes
		// without charging, so the cart stays NOTPAID, and sets the gateway reference to "GR" +
		// payment order number.
		assertEquals(Operation.PERSIST_PAYMENT_INFO, provider.processCallback(requestId, callback));
		assertEquals(PaymentPspStatusTypeEnum.SUCCESS, pspStatus.getPaymentStatus(requestId));
		assertEquals(OrderStatus.PAYMENT_AUTHORIZED, cart.getStatus());
		assertEquals(PaymentStatus.NOTPAID, cart.getPaymentStatus());
		assertEquals(paymentOrderNumber, cart.getPaymentInfo().getPaymentSubscriptionId());
		assertEquals("GR" + paymentOrderNumber, cart.getPaymentInfo().getGatewayReferenceNumber());
		final PaymentTransactionEntryModel authorization = lastEntry(cart);
		assertEntry(authorization, PaymentTransactionType.AUTHORIZATION, TransactionStatus.ACCEPTED, "104.85");
		assertEquals(paymentOrderNumber, authorization.getRequestToken());

		final OrderModel order = placeOrder(cart);
		// The capture lands in the same transaction as the authorization and gets a request token
		// of its own.
		final PaymentTransactionEntryModel capture = provider.capture(order, method("WC_Visa"), authorization);
		assertEntry(capture, PaymentTransactionType.CAPTURE, TransactionStatus.ACCEPTED, "104.85");
		assertSame(authorization.getPaymentTransaction(), capture.getPaymentTransaction());
		assertNotNull(capture.getRequestToken());
		// deposited once: a second deposit is refused by the backend
		assertEquals(TransactionStatus.ERROR.name(), provider.capture(order, method("WC_Visa"), authorization).getTransactionStatus());

		// The status query by payment order number reports ACCEPTED after authorization and
		// capture.
		assertEquals(TransactionStatus.ACCEPTED, provider.getPaymentStatus(cart, requestId, paymentOrderNumber, UA));

		// Marked as saved, the info turns the next initPayment into a direct charge: it returns
		// two elements and authorizes at once, without any answer from the payment page, under a
		// new payment order number.
		cart.getPaymentInfo().setSaved(true);
		final CartModel second = cart(cart.getPaymentInfo());
		assertEquals(2, provider.initPayment(second, method("WC_Visa"), "R4", "O-4", IP, UA).length);
		assertEquals(OrderStatus.PAYMENT_AUTHORIZED, second.getStatus());
		assertEntry(lastEntry(second), PaymentTransactionType.AUTHORIZATION, TransactionStatus.ACCEPTED, "104.85");
		assertNotEquals(paymentOrderNumber, lastEntry(second).getRequestToken());
	}

	@Test
	public void sepaMandateIsSavedAndTheRecurringDebitIsCaptured() throws Exception
	{
		final CartModel cart = cart(new DebitPaymentInfoModel());
		final String requestId = UUID.randomUUID().toString();
		// The answer sends dates as dd.MM.yyyy; the expected Date values are parsed with the same
		// pattern.
		final Map<String, String> callback = pay(cart, "WC_SEPA-DD", requestId,
				"SUCCESS&senderIBAN=DE02120300000000202051&creditorId=DE98ZZZ09999999999&mandateId=M-7&dueDate=24.12.2026&mandateSignatureDate=17.12.2026");
		assertEquals(Operation.PERSIST_PAYMENT_INFO, provider.processCallback(requestId, callback));
		final DebitPaymentInfoModel debit = (DebitPaymentInfoModel) cart.getPaymentInfo();
		assertEquals("DE02120300000000202051", debit.getIban());
		// The account number becomes a single space while the IBAN holds the real value.
		assertEquals(" ", debit.getAccountNumber());
		assertEquals("M-7", debit.getMandateId());
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").parse("24.12.2026"), debit.getDueDate());
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").parse("17.12.2026"), debit.getMandateSignDate());
		// A SEPA debit is captured at callback time, while a card stops at PAYMENT_AUTHORIZED.
		assertEquals(OrderStatus.PAYMENT_CAPTURED, cart.getStatus());

		debit.setSaved(true);
		final CartModel second = cart(debit);
		// With a saved mandate, initPayment charges directly and records a CAPTURE, so the second
		// cart ends up PAID.
		provider.initPayment(second, method("WC_SEPA-DD"), "R5", "O-5", IP, UA);
		assertEquals(PaymentStatus.PAID, second.getPaymentStatus());
		assertEquals(OrderStatus.PAYMENT_CAPTURED, second.getStatus());
		assertEntry(lastEntry(second), PaymentTransactionType.CAPTURE, TransactionStatus.ACCEPTED, "104.85");
	}

	@Test
	public void recurringPaymentRefusedByTheBackendIsRecordedAndRethrown()
	{
		final CreditCardPaymentInfoModel saved = new CreditCardPaymentInfoModel();
		saved.setSaved(true);
		// Subscription ID 404 is an order the backend does not know, which leads into the refusal
		// path.
		saved.setPaymentSubscriptionId("404");
		final CartModel cart = cart(saved);
		// The backend's refusal text is both the exception's consumer message and the entry's
		// status details; the entry carries no amount and the cart turns PAYMENT_NOT_AUTHORIZED.
		final PaymentExtException e = assertThrows(PaymentExtException.class,
				() -> provider.initPayment(cart, method("WC_MC"), "R6", "O-6", IP, UA));
		assertEquals("order 404 is unknown", e.getConsumerMessage());
		assertEntry(lastEntry(cart), PaymentTransactionType.AUTHORIZATION, TransactionStatus.ERROR, null);
		assertEquals("order 404 is unknown", lastEntry(cart).getTransactionStatusDetails());
		assertEquals(PaymentStatus.NOTPAID, cart.getPaymentStatus());
		assertEquals(OrderStatus.PAYMENT_NOT_AUTHORIZED, cart.getStatus());
	}

	@Test
	public void callbackWithoutOrWithAWrongFingerprintOrForAnUnknownRequestIsRefused() throws IOException
	{
		final CartModel cart = cart(new CreditCardPaymentInfoModel());
		final Map<String, String> callback = pay(cart, "WC_Visa", "R7", "SUCCESS");
		// A copy is passed here, so the original callback stays intact for the cases that follow.
		assertEquals("unknown payment request: R0",
				assertThrows(PaymentExtException.class, () -> provider.processCallback("R0", new HashMap<String, String>(callback))).getMessage());
		final Map<String, String> unsigned = new HashMap<String, String>(callback);
		// Without responseFingerprintOrder the answer cannot be verified and is refused.
		unsigned.remove("responseFingerprintOrder");
		assertThrows(PaymentExtException.class, () -> provider.processCallback("R7", unsigned));
		// Changing the amount after the answer arrived makes the fingerprint check fail.
		callback.put("amount", "0.01");
		assertThrows(PaymentExtException.class, () -> provider.processCallback("R7", callback));
		// None of the refused callbacks changed the cart's status.
		assertNull(cart.getStatus());
	}

	@Test
	public void payPalSavesThePayerAndIsCapturedAtOnce() throws IOException
	{
		final CartModel cart = cart(new PayPalPaymentInfoModel());
		final Map<String, String> callback = pay(cart, "WC_PAYPAL", "R8", "SUCCESS&paypalPayerID=P-1&paypalBillingAgreementID=B-1"
				+ "&paypalPayerFirstName=Erika&paypalPayerAddressCountryCode=DE&paypalPayerAddressState=NW");
		// PayPal gives NOOP, unlike a card's PERSIST_PAYMENT_INFO; payer and billing agreement IDs
		// are copied, but no subscription ID is set.
		assertEquals(Operation.NOOP, provider.processCallback("R8", callback));
		final PayPalPaymentInfoModel payPal = (PayPalPaymentInfoModel) cart.getPaymentInfo();
		assertEquals("P-1", payPal.getPayerID());
		assertEquals("B-1", payPal.getBillingAgreementID());
		assertEquals("Erika", payPal.getPayerAddress().getFirstname());
		// The region isocode joins country code and state with a dash: DE and NW give DE-NW.
		assertEquals("DE-NW", payPal.getPayerAddress().getRegion().getIsocode());
		// The payer address is owned by the payment info it belongs to.
		assertSame(payPal, payPal.getPayerAddress().getOwner());
		assertNull(payPal.getPaymentSubscriptionId());
		assertEquals(PaymentStatus.PAID, cart.getPaymentStatus());
		assertEquals(OrderStatus.PAYMENT_CAPTURED, cart.getStatus());
		assertEntry(lastEntry(cart), PaymentTransactionType.CAPTURE, TransactionStatus.ACCEPTED, "104.85");

		// an unknown country leaves the payer address without one
		final CartModel unknownCountry = cart(new PayPalPaymentInfoModel());
		// XX matches no country, so the address is still created, only without a country.
		provider.processCallback("R8X", pay(unknownCountry, "WC_PAYPAL", "R8X", "SUCCESS&paypalPayerFirstName=Erika&paypalPayerAddressCountryCode=XX"));
		assertNull(((PayPalPaymentInfoModel) unknownCountry.getPaymentInfo()).getPayerAddress().getCountry());
	}

	@Test
	public void sofortBankDataIsSavedAndTheBackendsTypeAliasIsUnderstood() throws IOException
	{
		final CartModel cart = cart(new SofortBankingPaymentInfoModel());
		// In form encoding '+' stands for a space, which is how the owner name arrives with a
		// space in it.
		final Map<String, String> callback = pay(cart, "WC_SOFORTUEBERWEISUNG", "R9",
				"SUCCESS&senderAccountOwner=Erika+Mustermann&senderAccountNumber=202051&senderBankNumber=12030000&securityCriteria=1");
		assertEquals(Operation.NOOP, provider.processCallback("R9", callback));
		final SofortBankingPaymentInfoModel sofort = (SofortBankingPaymentInfoModel) cart.getPaymentInfo();
		assertEquals("Erika Mustermann", sofort.getBaOwner());
		assertEquals("202051", sofort.getAccountNumber());
		// No bank name is reported, so the bank is set to a single space.
		assertEquals(" ", sofort.getBank());
		assertEquals(Byte.valueOf((byte) 1), sofort.getSecurityCriteria());

		// the backend reports the type as SUE: its bank data is saved as Sofort's
		sofort.setAccountNumber(null);
		// The account number was cleared first, which shows that the status query writes the bank
		// data again.
		assertEquals(TransactionStatus.ACCEPTED, provider.getPaymentStatus(cart, "R9", callback.get("orderNumber"), UA));
		assertEquals("202051", sofort.getAccountNumber());
		// An unknown payment order number yields ERROR rather than an exception.
		assertEquals(TransactionStatus.ERROR, provider.getPaymentStatus(cart, "R9", "00000000", UA));
	}

	@Test
	public void cancelFailureAndPendingEachUpdateThePspStatus() throws IOException
	{
		final CartModel canceled = cart(new CreditCardPaymentInfoModel());
		// CANCEL is recorded as a CANCEL entry with REJECTED status and no amount.
		provider.processCallback("R10", pay(canceled, "WC_Visa", "R10", "CANCEL"));
		assertEquals(PaymentPspStatusTypeEnum.CANCELED, pspStatus.getPaymentStatus("R10"));
		assertEntry(lastEntry(canceled), PaymentTransactionType.CANCEL, TransactionStatus.REJECTED, null);
		assertEquals(PaymentStatus.NOTPAID, canceled.getPaymentStatus());

		final CartModel failed = cart(new CreditCardPaymentInfoModel());
		provider.processCallback("R11", pay(failed, "WC_Visa", "R11", "FAILURE"));
		assertEquals(PaymentPspStatusTypeEnum.FAILURE, pspStatus.getPaymentStatus("R11"));
		assertEquals("Your payment was declined.", pspStatus.getPaymentMessage("R11"));
		// A failure also clears the data storage ID from the cart.
		assertNull(failed.getDataStorageId());
		assertEquals(TransactionStatus.ERROR.name(), lastEntry(failed).getTransactionStatus());
		assertEquals("Your payment was declined.", lastEntry(failed).getTransactionStatusDetails());

		final CartModel pending = cart(new CreditCardPaymentInfoModel());
		provider.processCallback("R12", pay(pending, "WC_Visa", "R12", "PENDING"));
		assertEquals(PaymentPspStatusTypeEnum.PENDING, pspStatus.getPaymentStatus("R12"));
		// PENDING writes no transaction at all, yet marks the cart as not authorized.
		assertNull(pending.getPaymentTransactions());
		assertEquals(OrderStatus.PAYMENT_NOT_AUTHORIZED, pending.getStatus());
	}

	@Test
	public void configurationAndServiceErrorsBecomePaymentExtExceptions()
	{
		// Built by hand with a config service that returns null for the customer ID only; every
		// other key falls back to the normal lookup.
		final WirecardPayment unconfigured = new WirecardPayment();
		unconfigured.setSiteConfigService(new SiteConfigService()
		{
			@Override
			public String getString(final String key, final String defaultValue)
			{
				return "wirecard.customer.id".equals(key) ? null : super.getString(key, defaultValue);
			}
		});
		unconfigured.setI18NService(context.getBean(I18NService.class));
		assertEquals("Configuration parameter not set: wirecard.customer.id",
				assertThrows(PaymentExtException.class, () -> unconfigured.initSeamlessDataStorage("C", IP, UA)).getMessage());

		final WirecardPayment payment = context.getBean(WirecardPayment.class);
		// A wrong secret gets the request fingerprint refused; the finally block clears the
		// property so later tests use the configured secret again.
		System.setProperty("wirecard.secret", "not the secret");
		try
		{
			final PaymentExtException e = assertThrows(PaymentExtException.class, () -> payment.initSeamlessDataStorage("C", IP, UA));
			assertEquals("requestFingerprint is invalid", e.getConsumerMessage());
		}
		finally
		{
			System.clearProperty("wirecard.secret");
		}
		// A wrong backend password produces a backend error whose status and code appear in the
		// exception message.
		System.setProperty("wirecard.backend.password", "not the password");
		try
		{
			final PaymentExtException e = assertThrows(PaymentExtException.class, () -> payment.getOrderStatus("C", "1", UA));
			assertTrue(e.getMessage(), e.getMessage().contains("status=2 code=11009"));
		}
		finally
		{
			System.clearProperty("wirecard.backend.password");
		}
	}
}
