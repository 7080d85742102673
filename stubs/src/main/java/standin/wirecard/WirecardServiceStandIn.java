/*
 * Stand-in of the Wirecard checkout service, for this machine only: a small HTTP server that answers the seamless
 * data storage and frontend initiation, the payment page (as a redirect URL that is opened with the customer's
 * answer) and the backend commands getOrderDetails, deposit and recurPayment. It knows one merchant, the customer id,
 * secret and backend password of the platform configuration, checks the request fingerprints and keeps the payments
 * in memory. Start: WirecardServiceStandIn <port>.
 */
package standin.wirecard;

import de.hybris.platform.acceleratorservices.config.SiteConfigService;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class WirecardServiceStandIn
{
	private static final String APPROVED = "payment_approved";
	private static final String DEPOSITED = "payment_deposited";
	/** the backend names some payment types by its own short codes */
	private static final Map<String, String> BACKEND_TYPES = Map.of("SOFORTUEBERWEISUNG", "SUE", "PAYPAL", "PPL");

	private final HttpServer server;
	private final String customerId;
	private final String secret;
	private final String backendPassword;
	private final AtomicLong numbers = new AtomicLong(90000000);
	private final Set<String> storages = ConcurrentHashMap.newKeySet();
	private final Map<String, Payment> redirects = new ConcurrentHashMap<>();
	private final Map<String, Payment> payments = new ConcurrentHashMap<>();

	private static final class Payment
	{
		private String orderNumber;
		private String paymentType;
		private String amount;
		private String currency;
		private String state = "payment_initiated";
		private final Map<String, String> fields = new LinkedHashMap<>();
	}

	/** a refused request: the error code and message */
	private static final class Refusal extends Exception
	{
		private final int status;
		private final String code;

		private Refusal(final int status, final String code, final String message)
		{
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	public static void main(final String[] args) throws IOException
	{
		final WirecardServiceStandIn standIn = start(Integer.parseInt(args[0]));
		System.out.println("Wirecard service stand-in listening on http://localhost:" + standIn.getPort()); //NOSONAR
	}

	public static WirecardServiceStandIn start(final int port) throws IOException
	{
		return new WirecardServiceStandIn(port);
	}

	private WirecardServiceStandIn(final int port) throws IOException
	{
		final SiteConfigService config = new SiteConfigService();
		customerId = config.getString("wirecard.customer.id", null);
		secret = config.getString("wirecard.secret", null);
		backendPassword = config.getString("wirecard.backend.password", null);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/seamless/dataStorage/init", exchange -> answer(exchange, this::initDataStorage));
		server.createContext("/seamless/frontend/init", exchange -> answer(exchange, this::initFrontend));
		server.createContext("/pay/", exchange -> answer(exchange, this::pay));
		server.createContext("/seamless/backend/", exchange -> answer(exchange, this::backend));
		server.start();
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	private interface Handler
	{
		Map<String, String> handle(HttpExchange exchange, Map<String, String> request) throws Refusal;
	}

	private void answer(final HttpExchange exchange, final Handler handler) throws IOException
	{
		final String query = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
				: new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> response;
		try
		{
			response = handler.handle(exchange, parse(query));
		}
		catch (final Refusal e)
		{
			response = new LinkedHashMap<>();
			if (exchange.getRequestURI().getPath().startsWith("/seamless/backend/"))
			{
				response.put("status", String.valueOf(e.status));
				response.put("errorCode", e.code);
				response.put("message", e.getMessage());
			}
			else
			{
				errors(response, e.code, e.getMessage(), e.getMessage());
			}
		}
		final StringBuilder body = new StringBuilder();
		response.forEach((key, value) -> body.append(body.length() == 0 ? "" : "&").append(encode(key)).append('=').append(encode(value)));
		final byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private Map<String, String> initDataStorage(final HttpExchange exchange, final Map<String, String> request) throws Refusal
	{
		checkMandatory(request, "customerId", "orderIdent", "returnUrl", "language", "requestFingerprint");
		checkCustomer(request);
		checkFingerprint(request, "customerId,shopId,orderIdent,returnUrl,language,javascriptScriptVersion,secret");
		final String storageId = UUID.randomUUID().toString().replace("-", "");
		// Only the id is kept; unlike the real data storage, it holds no payment data for the
		// frontend init to read.
		storages.add(storageId);
		final Map<String, String> response = new LinkedHashMap<>();
		response.put("storageId", storageId);
		// No context serves this URL, so fetching it gets a 404 from this server, while the real
		// service delivers the data storage script there.
		response.put("javascriptUrl", baseUrl() + "/seamless/dataStorage/js/" + storageId + "/dataStorage.js");
		return response;
	}

	private Map<String, String> initFrontend(final HttpExchange exchange, final Map<String, String> request) throws Refusal
	{
		// successUrl and confirmUrl are only required and never called. The real service posts the
		// result to confirmUrl and sends the customer to successUrl; here, the caller of the pay
		// URL receives the result.
		checkMandatory(request, "customerId", "language", "paymentType", "amount", "currency", "orderDescription", "successUrl",
				"confirmUrl", "consumerIpAddress", "consumerUserAgent", "requestFingerprintOrder", "requestFingerprint");
		checkCustomer(request);
		checkFingerprint(request, request.get("requestFingerprintOrder"));
		final String storageId = request.get("storageId");
		if (storageId != null && !storageId.isEmpty() && !storages.contains(storageId))
		{
			throw new Refusal(1, "15300", "storageId is unknown");
		}
		final Payment payment = new Payment();
		payment.orderNumber = blank(request.get("orderNumber")) ? String.valueOf(numbers.incrementAndGet()) : request.get("orderNumber");
		payment.paymentType = request.get("paymentType");
		payment.amount = amount(request.get("amount"));
		payment.currency = request.get("currency");
		payments.put(payment.orderNumber, payment);
		final String token = UUID.randomUUID().toString();
		redirects.put(token, payment);
		return Map.of("redirectUrl", baseUrl() + "/pay/" + token);
	}

	/** the payment page: opened with the customer's answer, it answers what the shop's confirm URL receives */
	private Map<String, String> pay(final HttpExchange exchange, final Map<String, String> answer) throws Refusal
	{
		final Payment payment = redirects.remove(exchange.getRequestURI().getPath().substring("/pay/".length()));
		if (payment == null)
		{
			throw new Refusal(1, "15200", "the payment page is unknown or was answered already");
		}
		final String paymentState = answer.remove("paymentState");
		final Map<String, String> response = new LinkedHashMap<>();
		response.put("paymentState", paymentState);
		response.put("orderNumber", payment.orderNumber);
		if ("SUCCESS".equals(paymentState) || "PENDING".equals(paymentState))
		{
			payment.state = "PENDING".equals(paymentState) ? "payment_pending" : authorizeOnly(payment.paymentType) ? APPROVED : DEPOSITED;
			payment.fields.put("gatewayReferenceNumber", "GR" + payment.orderNumber);
			payment.fields.put("gatewayContractNumber", "GC" + customerId);
			payment.fields.putAll(answer);
			response.put("paymentType", payment.paymentType);
			response.put("amount", payment.amount);
			response.put("currency", payment.currency);
			response.putAll(payment.fields);
		}
		else if ("FAILURE".equals(paymentState))
		{
			payment.state = "payment_failed";
			errors(response, "24001", "the financial institution declined the payment", "Your payment was declined.");
		}
		else if ("CANCEL".equals(paymentState))
		{
			payment.state = "payment_canceled";
		}
		else
		{
			redirects.put(exchange.getRequestURI().getPath().substring("/pay/".length()), payment);
			throw new Refusal(1, "15100", "paymentState must be SUCCESS, CANCEL, FAILURE or PENDING");
		}
		response.put("responseFingerprintOrder", String.join(",", response.keySet()) + ",responseFingerprintOrder,secret");
		response.put("responseFingerprint", fingerprint(response, response.get("responseFingerprintOrder")));
		return response;
	}

	private Map<String, String> backend(final HttpExchange exchange, final Map<String, String> request) throws Refusal
	{
		checkMandatory(request, "customerId", "password", "language", "requestFingerprintOrder", "requestFingerprint");
		if (!customerId.equals(request.get("customerId")) || !backendPassword.equals(request.get("password")))
		{
			throw new Refusal(2, "11009", "customerId or password is invalid");
		}
		checkFingerprint(request, request.get("requestFingerprintOrder"));
		final String command = exchange.getRequestURI().getPath().substring("/seamless/backend/".length());
		final Map<String, String> response = new LinkedHashMap<>();
		response.put("status", "0");
		if ("getOrderDetails".equals(command))
		{
			checkMandatory(request, "orderNumber");
			final Payment payment = payments.get(request.get("orderNumber"));
			response.put("orders", payment == null ? "0" : "1");
			if (payment != null)
			{
				response.put("order.1.orderNumber", payment.orderNumber);
				response.put("order.1.paymentType", BACKEND_TYPES.getOrDefault(payment.paymentType, payment.paymentType));
				response.put("order.1.amount", payment.amount);
				response.put("order.1.currency", payment.currency);
				response.put("order.1.payments", "1");
				response.put("payment.1.1.state", payment.state);
				response.put("payment.1.1.amount", payment.amount);
				payment.fields.forEach((key, value) -> response.put("payment.1.1." + key, value));
			}
		}
		else if ("deposit".equals(command))
		{
			checkMandatory(request, "orderNumber", "amount", "currency");
			final Payment payment = known(request.get("orderNumber"));
			if (!APPROVED.equals(payment.state) || !payment.currency.equals(request.get("currency"))
					|| new BigDecimal(amount(request.get("amount"))).compareTo(new BigDecimal(payment.amount)) > 0)
			{
				throw new Refusal(3, "20071", "order " + payment.orderNumber + " cannot be deposited: " + payment.state);
			}
			payment.state = DEPOSITED;
			response.put("paymentNumber", String.valueOf(numbers.incrementAndGet()));
		}
		else if ("recurPayment".equals(command))
		{
			checkMandatory(request, "sourceOrderNumber", "amount", "currency");
			final Payment source = known(request.get("sourceOrderNumber"));
			if (!APPROVED.equals(source.state) && !DEPOSITED.equals(source.state))
			{
				throw new Refusal(3, "20072", "order " + source.orderNumber + " was not paid and cannot be repeated");
			}
			final Payment payment = new Payment();
			payment.orderNumber = String.valueOf(numbers.incrementAndGet());
			payment.paymentType = source.paymentType;
			payment.amount = amount(request.get("amount"));
			payment.currency = request.get("currency");
			payment.state = authorizeOnly(payment.paymentType) ? APPROVED : DEPOSITED;
			payment.fields.putAll(source.fields);
			payment.fields.put("gatewayReferenceNumber", "GR" + payment.orderNumber);
			payments.put(payment.orderNumber, payment);
			response.put("orderNumber", payment.orderNumber);
		}
		else
		{
			throw new Refusal(4, "10001", "unknown command: " + command);
		}
		return response;
	}

	private Payment known(final String orderNumber) throws Refusal
	{
		final Payment payment = payments.get(orderNumber);
		if (payment == null)
		{
			throw new Refusal(1, "20080", "order " + orderNumber + " is unknown");
		}
		return payment;
	}

	/** card and paybox payments are only authorized until they are deposited; the others are deposited at once */
	private static boolean authorizeOnly(final String paymentType)
	{
		return "CCARD".equals(paymentType) || "PBX".equals(paymentType);
	}

	private void checkMandatory(final Map<String, String> request, final String... names) throws Refusal
	{
		for (final String name : names)
		{
			if (blank(request.get(name)))
			{
				throw new Refusal(1, "11500", name + " is missing");
			}
		}
	}

	private void checkCustomer(final Map<String, String> request) throws Refusal
	{
		if (!customerId.equals(request.get("customerId")))
		{
			throw new Refusal(2, "11011", "customerId is invalid");
		}
	}

	private void checkFingerprint(final Map<String, String> request, final String order) throws Refusal
	{
		if (!order.contains("secret") || !fingerprint(request, order).equals(request.get("requestFingerprint")))
		{
			throw new Refusal(1, "11015", "requestFingerprint is invalid");
		}
	}

	/** SHA-512 over the values of the named parameters, blank ones left out; "secret" stands for the merchant's secret */
	private String fingerprint(final Map<String, String> parameters, final String order)
	{
		final StringBuilder values = new StringBuilder();
		for (final String name : order.split(","))
		{
			final String value = "secret".equals(name) ? secret : parameters.get(name);
			values.append(blank(value) ? "" : value);
		}
		try
		{
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-512").digest(values.toString().getBytes(StandardCharsets.UTF_8)));
		}
		catch (final NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static void errors(final Map<String, String> response, final String code, final String message, final String consumerMessage)
	{
		response.put("errors", "1");
		response.put("error.1.errorCode", code);
		response.put("error.1.message", message);
		response.put("error.1.consumerMessage", consumerMessage);
	}

	/** an amount with a dot, as sent; anything else is refused */
	private static String amount(final String amount) throws Refusal
	{
		if (!amount.matches("\\d+(\\.\\d+)?"))
		{
			throw new Refusal(1, "11506", "amount is invalid: " + amount);
		}
		return amount;
	}

	private String baseUrl()
	{
		return "http://localhost:" + getPort();
	}

	private static boolean blank(final String value)
	{
		return value == null || value.isBlank();
	}

	private static Map<String, String> parse(final String query)
	{
		final Map<String, String> parameters = new LinkedHashMap<>();
		final List<String> pairs = query == null || query.isEmpty() ? new ArrayList<>() : List.of(query.split("&"));
		for (final String pair : pairs)
		{
			final int equals = pair.indexOf('=');
			parameters.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
					equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
		}
		return parameters;
	}

	private static String encode(final String value)
	{
		return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
	}
}
