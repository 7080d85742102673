/*
 * Acts as the reverse populator for CreditCardPaymentInfoModel targets but does no work. It
 * touches neither the source container nor the target, so the target keeps the values it already
 * held and a null source causes no error.
 */
package com.taldavel.hybris.payment.wirecard.populators.reverse;

import com.taldavel.hybris.payment.core.converter.PaymentReverseConverterSourceContainer;

import de.hybris.platform.converters.Populator;
import de.hybris.platform.core.model.order.payment.CreditCardPaymentInfoModel;
import de.hybris.platform.servicelayer.dto.converter.ConversionException;

public class WirecardCCPaymentInfoReversePopulator implements Populator<PaymentReverseConverterSourceContainer, CreditCardPaymentInfoModel> {

	@Override
	public void populate(PaymentReverseConverterSourceContainer source, CreditCardPaymentInfoModel target) throws ConversionException {
		// nothing to populate
	}

}
