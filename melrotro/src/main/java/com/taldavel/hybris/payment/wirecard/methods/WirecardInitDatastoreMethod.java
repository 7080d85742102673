/*
 * Prepares the seamless data-storage initialisation call. Unlike the backend operations, it posts
 * to its own configured URL and sends no password. It sends customer and shop id, the order code
 * as orderIdent, a configured return URL and the current language, and it registers the
 * fingerprint field order.
 */
package com.taldavel.hybris.payment.wirecard.methods;

import com.taldavel.hybris.payment.core.services.PaymentExtException;

import de.hybris.platform.acceleratorservices.config.SiteConfigService;
import de.hybris.platform.core.model.order.AbstractOrderModel;
import de.hybris.platform.servicelayer.i18n.I18NService;

import java.util.Map;

/**
 * Wirecard's INIT DATASTORAGE method call.
 */
public class WirecardInitDatastoreMethod extends AbstractWirecardMethod {

	/**
	 * Constructor.
	 */
	protected WirecardInitDatastoreMethod(SiteConfigService siteConfigService, I18NService i18NService) {
		setSiteConfigService(siteConfigService);
		setI18NService(i18NService);
	}

	@Override
	public void initParameters(final AbstractOrderModel cart, final String orderCode, final String transactionId, final String paymentOrderNumber,
			final String paymentType, final String orderDescription, final String customerStatement, final String userAgent, final String ipAddr)
			throws PaymentExtException {
		// Only paymentType and userAgent are passed up, and the base sets the HTTP headers from
		// userAgent.
		super.initParameters(null, null, null, null, paymentType, null, null, userAgent, null);

		final Map<String, String> requestParams = getRequestParams();
		requestParams.put("customerId", getCustomerId());
		// shopId is put without a blank check, and getShopId throws if the key is unset.
		requestParams.put("shopId", getShopId());
		requestParams.put("orderIdent", orderCode);
		requestParams.put("returnUrl", getCorsReturnUrl());
		requestParams.put("language", getLanguage());

		// set parameter order for fingerprint
		getFingerPrint().addRequiredParams("customerId", "shopId", "orderIdent",
				"returnUrl", "language", "javascriptScriptVersion",
				"secret");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getUrl() {
		// Read from site config on each call, so a missing key throws PaymentExtException when the
		// request is executed.
		return getSiteConfigString("wirecard.seamless.datastorage.init.url");
	}

	private String getCorsReturnUrl() {
		return getSiteConfigString("wirecard.qmore.cors.return.url");
	}

}
