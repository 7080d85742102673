/*
 * Shared base for Wirecard backend operations: each subclass passes a command name that is
 * appended to the configured backend URL. initParameters fills the request with customer id,
 * backend password, language and an optional shop id, and the subclass then adds its own fields. A
 * response is judged by its numeric status field rather than by an error count, and a failing
 * status becomes a PaymentExtException carrying both a technical message and a customer message.
 */
package com.taldavel.hybris.payment.wirecard.methods;

import com.taldavel.hybris.payment.core.services.PaymentExtException;
import com.taldavel.hybris.payment.wirecard.constants.MelrotroConstants;

import de.hybris.platform.core.model.order.AbstractOrderModel;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Abstract base class for all Wirecard backend methods.
 */
public abstract class AbstractWirecardBackendMethod extends AbstractWirecardMethod {

	/**
	 * Last path segment of the backend URL; it is fixed per instance and read only by getUrl.
	 */
	private final String command;

	/**
	 * Constructor.
	 *
	 * @param command
	 *            the command part of the backend URL (e.g. 'getOrderDetails').
	 */
	protected AbstractWirecardBackendMethod(final String command) {
		this.command = command;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initParameters(final AbstractOrderModel cart, final String orderCode, final String transactionId, final String paymentSubscriptionId,
			final String paymentType, final String orderDescription, final String customerStatement, final String userAgent, final String ipAddr)
			throws PaymentExtException {
		// Only paymentType and userAgent are passed up, and the base uses userAgent solely for the
		// HTTP headers, so order data is left for subclasses to add.
		super.initParameters(null, null, null, null, paymentType, null, null, userAgent, null);

		// Subclasses call this initParameters first, so these defaults are in the map before they
		// compute their fingerprint order.
		setParameters();
	}

	/**
	 * sets the Wirecard default parameters.
	 */
	private void setParameters() {
		final Map<String, String> requestParams = getRequestParams();
		requestParams.put("customerId", getCustomerId());
		requestParams.put("password", getBackendPassword());
		requestParams.put("language", getLanguage());
		// getShopId reads through getSiteConfigString, which throws when the key is unset; only a
		// configured blank value leaves shopId out, and the fingerprint skips blank values anyway.
		if (StringUtils.isNotBlank(getShopId())) {
			requestParams.put("shopId", getShopId());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void checkForErrors(final Map<String, String> responseParams) {
		if (isError(responseParams)) {
			final String userErrorMessage = getConsumerErrorMessage(responseParams);
			final String errorMessage = getErrorMessage(responseParams);

			throw new PaymentExtException(errorMessage, "payment.ext.payment.failed", userErrorMessage, null);
		}
	}

	@Override
	public boolean isError(final Map<String, String> responseParams) {
		final String statusValue = responseParams.get("status");
		try {
			// A missing or non-numeric status makes Integer.valueOf throw NumberFormatException,
			// which is reported as an invalid status; any number other than the SUCCESS constant
			// counts as an error.
			final int status = Integer.valueOf(statusValue).intValue();
			if (status != MelrotroConstants.BackendStatus.SUCCESS) {
				return true;
			}
			return false;
		} catch (final NumberFormatException e) {
			throw new PaymentExtException("invalid response status: " + statusValue, e);
		}
	}

	@Override
	public String getConsumerErrorMessage(final Map<String, String> responseParams) {
		String message = responseParams.get("message");
		if (message == null) {
			message = WirecardPayment.getConsumerErrorStringFromResponseParameters(responseParams);
		}
		return message;
	}

	@Override
	public String getErrorMessage(final Map<String, String> responseParams) {
		final String statusValue = responseParams.get("status");
		final String code = responseParams.get("errorCode");
		String message = responseParams.get("message");
		if (message == null) {
			message = WirecardPayment.getErrorStringFromResponseParameters(responseParams);
		}
		final String sysMessage = responseParams.get("paySysMessage");

		return MessageFormat.format("error response from backend: status={0} code={1} message={2}, system message={3}", statusValue, code,
				message, sysMessage);
	}


	@Override
	public String getUrl() {
		final String backendUrl = getBackendUrl();
		// A slash is added only when the configured URL lacks one, so base .../backend or
		// .../backend/ with command deposit both give .../backend/deposit.
		return backendUrl + (backendUrl.endsWith("/") ? "" : "/") + this.command;
	}

	private String getBackendPassword() {
		return getSiteConfigString("wirecard.backend.password");
	}

	private String getBackendUrl() {
		return getSiteConfigString("wirecard.backend.url");
	}
}
