/*
 * Builds a DEPOSIT backend request for an existing Wirecard order. On top of the backend defaults
 * it adds the order number, the order total formatted for its currency, and the currency code. It
 * then records which parameters the fingerprint covers and in what order.
 */
package com.taldavel.hybris.payment.wirecard.methods;

import com.taldavel.hybris.payment.core.services.PaymentExtException;

import de.hybris.platform.acceleratorservices.config.SiteConfigService;
import de.hybris.platform.core.model.order.AbstractOrderModel;
import de.hybris.platform.servicelayer.i18n.I18NService;

import java.util.Map;

/**
 * Wirecard's DEPOSIT operation.
 */
public class WirecardDepositMethod extends AbstractWirecardBackendMethod {

	/**
	 * Constructor.
	 */
	protected WirecardDepositMethod(SiteConfigService siteConfigService, I18NService i18NService) {
		super("deposit");
		setSiteConfigService(siteConfigService);
		setI18NService(i18NService);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initParameters(final AbstractOrderModel order, final String orderCode, final String transactionId, final String paymentSubscriptionId,
			final String paymentType, final String orderDescription, final String customerStatement, final String userAgent, final String ipAddr)
					throws PaymentExtException {
		super.initParameters(order, orderCode, transactionId, paymentSubscriptionId, paymentType, orderDescription, customerStatement, userAgent, ipAddr);

		final Map<String, String> requestParams = getRequestParams();

		// transaction to be forwarded
		requestParams.put("orderNumber", paymentSubscriptionId);


		// deposit amount
		final double totalPrice = order.getTotalPrice();
		// order must not be null here, because its currency and total are read directly.
		final String currencyIso = order.getCurrency().getIsocode();
		// convertAmount uses the currency's default fraction digits with a dot separator, so 12.5
		// in EUR becomes 12.50.
		requestParams.put("amount", convertAmount(totalPrice, currencyIso));
		requestParams.put("currency", currencyIso);
		// set parameter order for fingerprint
		getFingerPrint().addRequiredParams("customerId", "shopId", "password",
				"secret", "language", "orderNumber", "amount",
				"currency");
		// The stored order is
		// customerId,shopId,password,secret,language,orderNumber,amount,currency. The required
		// list rejects duplicate names, so a second initParameters call on the same instance
		// throws.
		requestParams.put("requestFingerprintOrder", getFingerPrint().calulateFingerprintOrder(requestParams));
	}

}
