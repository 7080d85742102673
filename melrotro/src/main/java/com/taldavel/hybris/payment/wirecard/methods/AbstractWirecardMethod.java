package com.taldavel.hybris.payment.wirecard.methods;

import com.taldavel.hybris.payment.core.services.PaymentExtException;
import com.taldavel.hybris.payment.wirecard.constants.MelrotroConstants;

import de.hybris.platform.acceleratorservices.config.SiteConfigService;
import de.hybris.platform.core.model.order.AbstractOrderModel;
import de.hybris.platform.servicelayer.i18n.I18NService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Abstract base class for all Wirecard methods.
 */
public abstract class AbstractWirecardMethod implements WirecardMethod {

	private static final Logger LOG = Logger.getLogger(AbstractWirecardMethod.class);
	private final Map<String, String> requestParams = new HashMap<String, String>();
	private final Map<String, String> headers = new HashMap<String, String>();
	/**
	 * Fingerprint parameter lists only grow and reject duplicates, so each instance can be
	 * initialised only once.
	 */
	private final WirecardFingerPrint fingerPrint = new WirecardFingerPrint();

	private SiteConfigService siteConfigService;
	private I18NService i18NService;

	/**
	 * Checks if the response contains an error.
	 *
	 */
	protected boolean isError(final Map<String, String> responseParams) {
		final String errors = responseParams.get("errors");
		if (StringUtils.isNotEmpty(errors)) {
			final int errorNumber = Integer.parseInt(errors);
			if (errorNumber > 0) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Extracts a readable error message as a String for the customer from the response parameters.
	 *
	 */
	protected String getConsumerErrorMessage(final Map<String, String> responseParams) {
		return WirecardPayment.getConsumerErrorStringFromResponseParameters(responseParams);
	}

	/**
	 * Extracts an error message as String from the response parameters.
	 *
	 */
	protected String getErrorMessage(final Map<String, String> responseParams) {
		return WirecardPayment.getErrorStringFromResponseParameters(responseParams);
	}

	/**
	 * @return the method URL.
	 */
	protected abstract String getUrl();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initParameters(final AbstractOrderModel cart, final String orderCode, final String transactionId, final String paymentSubscriptionId,
			final String paymentType, final String orderDescription, final String customerStatement, final String userAgent, final String ipAddr)
			throws PaymentExtException {

		// The base class only prepares headers; request parameters come from subclasses.
		setHeaders(userAgent);
	}

	/**
	 * @return the execution result of call to Wirecard as parameter map.
	 */
	@Override
	public Map<String, String> execute() throws PaymentExtException {

		// build request finger print before method execution
		final String requestFingerprint = this.fingerPrint.calculateFingerPrint(this.requestParams, getSecret());
		// Hashed at execution time, so parameters added after initParameters are covered. The
		// fingerprint itself is added after hashing and is not part of it.
		this.requestParams.put("requestFingerprint", requestFingerprint);

		final Map<String, String> responseParams = excecuteMethod();

		// throws PaymentExt exception on error
		checkForErrors(responseParams);

		return responseParams;
	}

	/**
	 * Checks if the response contains an error and throws an exception if an error occurred.
	 *
	 * @param responseParams
	 *            the parsed response parameters
	 * @throws PaymentExtException
	 *             on error
	 */
	protected void checkForErrors(final Map<String, String> responseParams) {
		// Runs on every response, including ones received with a non-200 HTTP status.
		if (isError(responseParams)) {

			final String consumerErrorMessage = getConsumerErrorMessage(responseParams);
			final String errorMessage = getErrorMessage(responseParams);

			throw new PaymentExtException(errorMessage, "payment.ext.payment.failed", consumerErrorMessage, null);
		}
	}

	/**
	 * sets the Wirecard default HTTP POST headers.
	 */
	private void setHeaders(final String userAgent) {
		final Map<String, String> headerParams = getHeaders();
		if (StringUtils.isNotBlank(userAgent)) {
			headerParams.put("User-Agent", userAgent);
		}
		// Matches the form-encoded body that PostMethod builds from addParameter.
		headerParams.put("Content-Type", "application/x-www-form-urlencoded");
		// Each call builds its own connection manager, so connections are never reused.
		headerParams.put("Connection", "close");
	}

	/**
	 * Forwards call to Wirecard and parses the response into a Map with the parameter name as key.
	 *
	 * @return the service response as parameter map
	 */
	private Map<String, String> excecuteMethod() {

		// The password is masked on a copy, leaving the map that is posted unchanged.
		if (LOG.isDebugEnabled()) {
			LOG.debug("Execute URL: " + getUrl());
			LOG.debug("\theader: " + getHeaders());
			// do not write the backend password to the log
			final Map<String, String> loggedParams = new HashMap<String, String>(getRequestParams());
			if (loggedParams.containsKey("password")) {
				loggedParams.put("password", "***");
			}
			LOG.debug("\tparameter: " + loggedParams);
		}
		final PostMethod method = new PostMethod(getUrl());
		// UTF-8 both here and in decodeUrl, so non-ASCII values survive the round trip.
		method.getParams().setContentCharset("UTF-8");

		// set all parameters
		for (final Map.Entry<String, String> entry : getRequestParams().entrySet()) {
			// Blank or null values are sent as empty strings rather than dropped, so every key
			// still appears in the request.
			if (StringUtils.isNotBlank(entry.getValue())) {
				method.addParameter(entry.getKey(), entry.getValue());
			} else {
				method.addParameter(entry.getKey(), "");
			}
		}

		// set all header params
		for (final Map.Entry<String, String> entry : getHeaders().entrySet()) {
			method.setRequestHeader(entry.getKey(), entry.getValue());
		}

		final HttpClient client = getHttpClient();
		final String response;
		try {
			final int statusCode = client.executeMethod(method);
			// A non-200 status is only logged; the body is still parsed and error-checked.
			if (statusCode != HttpStatus.SC_OK) {
				LOG.error("HTTP error, status: " + statusCode);
			}

			// Reads at most 20000 bytes of the response body.
			response = method.getResponseBodyAsString(20000);
			LOG.debug("response: " + response);
		} catch (final HttpException e) {
			LOG.error("HTTP Error while sending request to wirecard", e);
			throw new PaymentExtException("HTTP error " + e.getMessage(), e);
		} catch (final IOException e) {
			LOG.error("IO Error while sending request to wirecard", e);
			throw new PaymentExtException("IO error " + e.getMessage(), e);
		} finally {
			// Release the connection once done
			method.releaseConnection();
		}

		// Parsing happens after the connection is released; the body is already held as a string.
		return getResponseParams(response);
	}

	/**
	 * Parses the response String and puts all parameters and their values in a map.
	 *
	 * @param response
	 *            The WirecardResponse as string
	 * @return A Map with parameter names and their values
	 */
	private Map<String, String> getResponseParams(final String response) {
		// Example: "a=1&b=x+y" gives {a=1, b="x y"}. A token without "=" maps to null, and a
		// repeated key keeps its last value.
		String responseCopy = response;
		final Map<String, String> result = new HashMap<String, String>();
		// Delete carriage return and new line
		responseCopy = StringUtils.replace(responseCopy, "\r", "");
		responseCopy = StringUtils.replace(responseCopy, "\n", "");
		// A null body yields an empty map, which counts as no error under the base isError check.
		if (responseCopy != null) {
			final StringTokenizer tokenizer = new StringTokenizer(responseCopy, "&");
			while (tokenizer.hasMoreTokens()) {
				final String token = tokenizer.nextToken();
				final String key = decodeUrl(StringUtils.substringBefore(token, "="));
				final String value = decodeUrl(StringUtils.substringAfter(token, "="));
				result.put(key, value);
			}
			return result;
		}
		return result;
	}


	/**
	 * @param url
	 *            encoded String
	 * @return the decoded String for this URl
	 */
	private String decodeUrl(final String url) {
		try {
			// Empty input yields null, not "".
			if (StringUtils.isNotEmpty(url)) {
				return URLDecoder.decode(url, "UTF-8");
			}
		} catch (final UnsupportedEncodingException e) {
			LOG.error("EncodingException: ", e);
			throw new PaymentExtException("EncodingException", e);
		}
		return null;
	}

	/**
	 * @return an initialized HTTP client.
	 */
	private HttpClient getHttpClient() {

		// Fresh manager per call. Timeouts are in milliseconds and default to 5000 for connecting
		// and 10000 for reading.
		final HttpConnectionManagerParams params = new HttpConnectionManagerParams();
		params.setSoTimeout(getSocketTimeout());
		params.setConnectionTimeout(getConnctionTimeout());
		final SimpleHttpConnectionManager scm = new SimpleHttpConnectionManager();
		scm.setParams(params);

		return new HttpClient(scm);
	}

	/**
	 * Converts the given amount in the default encoding (simple dot as decimal separator) with number of decimal digits given for the currency's
	 * default digits.
	 *
	 * @param amount
	 *            the amount
	 * @param currencyIso
	 *            the currency
	 * @return the converted currency amount
	 */
	protected String convertAmount(final double amount, final String currencyIso) {

		final Currency currency = Currency.getInstance(currencyIso);
		if (currency == null) {
			throw new PaymentExtException("invalid currency: " + currencyIso);
		}

		// EUR (2 digits) gives pattern "0.00", so 12.5 becomes "12.50". JPY (0 digits) gives "0",
		// so 1234.0 becomes "1234". A negative digit count also falls back to "0".
		String pattern = "0";

		if (currency.getDefaultFractionDigits() > 0) {
			pattern += "." + StringUtils.repeat("0", currency.getDefaultFractionDigits());
		}

		// Locale.ENGLISH forces a dot separator whatever the server locale. DecimalFormat rounds
		// HALF_EVEN, so 0.125 becomes "0.12".
		final NumberFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		return format.format(amount);
	}

	protected Map<String, String> getRequestParams() {
		return this.requestParams;
	}

	protected Map<String, String> getHeaders() {
		return this.headers;
	}

	protected WirecardFingerPrint getFingerPrint() {
		return this.fingerPrint;
	}

	protected String getCustomerId() {
		return getSiteConfigString("wirecard.customer.id");
	}

	protected String getShopId() {
		return getSiteConfigString("wirecard.shop.id");
	}

	private String getSecret() {
		return getSiteConfigString("wirecard.secret");
	}

	private int getConnctionTimeout() {
		// Milliseconds.
		return siteConfigService.getInt("wirecard.timeout.connection", MelrotroConstants.HTTP_CLIENT_CONNECTION_TIMEOUT);
	}

	private int getSocketTimeout() {
		return siteConfigService.getInt("wirecard.timeout.socket", MelrotroConstants.HTTP_CLIENT_SOCKET_TIMEOUT);
	}

	protected String getLanguage() {
		// Used when no current locale is set.
		String language = MelrotroConstants.LOCAL_DEFAULT.getLanguage();
		if (i18NService.getCurrentLocale() != null) {
			language = i18NService.getCurrentLocale().getLanguage();
		}
		return language;
	}

	protected String getSiteConfigString(final String name) {
		// A missing key throws; an empty configured value is returned unchanged.
		final String value = siteConfigService.getString(name, null);
		if (value == null) {
			throw new PaymentExtException("Configuration parameter not set: " + name);
		}
		return value;
	}

	protected I18NService getI18NService() {
		return this.i18NService;
	}

	public void setI18NService(final I18NService i18nService) {
		this.i18NService = i18nService;
	}

	protected SiteConfigService getSiteConfigService() {
		return this.siteConfigService;
	}

	public void setSiteConfigService(final SiteConfigService siteConfigService) {
		this.siteConfigService = siteConfigService;
	}

}
