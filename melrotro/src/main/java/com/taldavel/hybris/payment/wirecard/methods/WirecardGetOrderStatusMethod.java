/*
 * Builds a getOrderDetails backend request that asks Wirecard about one order, identified by the
 * payment order number; apart from the backend defaults, that number is the only field it adds.
 */
package com.taldavel.hybris.payment.wirecard.methods;

import com.taldavel.hybris.payment.core.services.PaymentExtException;

import de.hybris.platform.acceleratorservices.config.SiteConfigService;
import de.hybris.platform.core.model.order.AbstractOrderModel;
import de.hybris.platform.servicelayer.i18n.I18NService;

import java.util.Map;

/**
 * Wirecard's GET ORDER STATUS operation.
 */
public class WirecardGetOrderStatusMethod extends AbstractWirecardBackendMethod {



	/**
	 * Constructor.
	 */
	protected WirecardGetOrderStatusMethod(SiteConfigService siteConfigService, I18NService i18NService) {
		super("getOrderDetails");
		setSiteConfigService(siteConfigService);
		setI18NService(i18NService);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initParameters(final AbstractOrderModel cart, final String orderCode, final String transactionId, final String paymentOrderNumber,
			final String paymentType, final String orderDescription, final String customerStatement, final String userAgent, final String ipAddr)
			throws PaymentExtException {
		// Only paymentType and userAgent are used upstream, so the cart and the other arguments
		// are dropped.
		super.initParameters(null, null, null, null, paymentType, null, null, userAgent, null);

		final Map<String, String> requestParams = getRequestParams();

		// transaction to be forwarded
		requestParams.put("orderNumber", paymentOrderNumber);

		// set parameter order for fingerprint
		getFingerPrint().addRequiredParams("customerId", "shopId", "password",
				"secret", "language", "orderNumber");
		// Every required name is listed even when absent from the map, giving
		// customerId,shopId,password,secret,language,orderNumber; repeating initParameters on this
		// instance throws on duplicate names.
		requestParams.put("requestFingerprintOrder", getFingerPrint().calulateFingerprintOrder(requestParams));
	}

}
