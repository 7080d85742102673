/*
 * Reverse-populates an IdealPaymentInfoModel by writing a single space into its accountNumber,
 * bankIDNumber, baOwner and bank fields. The source container is never read, so every target
 * receives the same four values whatever the payment data.
 */
package com.taldavel.hybris.payment.wirecard.populators.reverse;

import com.taldavel.hybris.payment.core.converter.PaymentReverseConverterSourceContainer;
import com.taldavel.hybris.payment.wirecard.model.IdealPaymentInfoModel;

import de.hybris.platform.converters.Populator;
import de.hybris.platform.servicelayer.dto.converter.ConversionException;

public class IdealPaymentInfoReversePopulator implements
		Populator<PaymentReverseConverterSourceContainer, IdealPaymentInfoModel> {

	@Override
	public void populate(PaymentReverseConverterSourceContainer source,
			IdealPaymentInfoModel target) throws ConversionException {
		target.setAccountNumber(" ");
		target.setBankIDNumber(" ");
		target.setBaOwner(" ");
		target.setBank(" ");
	}
}
