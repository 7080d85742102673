/*
 * Builds the request parameters for a backend "recurPayment" call that repeats an earlier order.
 * The base class fills the common fields first. This class then adds the source order number, the
 * cart amount and currency, the optional statement and description, and the order references. The
 * fingerprint order is computed last, from the finished parameter map.
 */
package com.taldavel.hybris.payment.wirecard.methods;

import com.taldavel.hybris.payment.core.services.PaymentExtException;

import de.hybris.platform.acceleratorservices.config.SiteConfigService;
import de.hybris.platform.core.model.order.AbstractOrderModel;
import de.hybris.platform.servicelayer.i18n.I18NService;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class WirecardRecurringPaymentMethod extends AbstractWirecardBackendMethod
{

	protected WirecardRecurringPaymentMethod(final SiteConfigService siteConfigService, final I18NService i18nService)
	{
		super("recurPayment");
		this.setSiteConfigService(siteConfigService);
		this.setI18NService(i18nService);
	}


	@Override
	public void initParameters(final AbstractOrderModel cart, final String orderCode, final String transactionId, final String paymentSubscriptionId,
			final String paymentType, final String orderDescription, final String customerStatement, final String userAgent, final String ipAddr)
			throws PaymentExtException
	{

		// The subscription id is passed to the base as null, so here it is sent only as
		// sourceOrderNumber.
		super.initParameters(cart, orderCode, transactionId, null, paymentType, orderDescription, customerStatement, userAgent, ipAddr);

		final Map<String, String> requestParams = this.getRequestParams();

		/* the subscription id refers to the order that is repeated */
		requestParams.put("sourceOrderNumber", paymentSubscriptionId);
		// The cart must have a total price and a currency set, or these calls throw a
		// NullPointerException.
		final double totalPrice = cart.getTotalPrice().doubleValue();
		final String currencyIso = cart.getCurrency().getIsocode();

		requestParams.put("amount", convertAmount(totalPrice, currencyIso));
		requestParams.put("currency", currencyIso);

		// Optional fields are added only when they hold non-whitespace text, so blank values are
		// left out of the request.
		if (StringUtils.isNotBlank(customerStatement))
		{
			requestParams.put("customerStatement", customerStatement);
		}

		if (StringUtils.isNotBlank(orderDescription))
		{
			requestParams.put("orderDescription", orderDescription);
		}

		requestParams.put("orderReference", orderCode);

		requestParams.put("orderIdent", orderCode);

		this.getFingerPrint().addRequiredParams("customerId", "shopId", "password", "secret", "language", "orderNumber", "sourceOrderNumber",
				"autoDeposit", "orderDescription", "amount", "currency", "orderReference", "customerStatement");
		// This must run after every put above, because the order is derived from the map's
		// contents. A parameter added afterwards would be missing from it.
		requestParams.put("requestFingerprintOrder", this.getFingerPrint().calulateFingerprintOrder(requestParams));

	}

}
