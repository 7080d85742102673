/*
 * Reverse-populates a SofortBankingPaymentInfoModel with a single space in each of accountNumber,
 * bankIDNumber, baOwner and bank. The source argument is never read, so the result is the same for
 * any input, and a null source raises no error.
 */
package com.taldavel.hybris.payment.wirecard.populators.reverse;

import com.taldavel.hybris.payment.core.converter.PaymentReverseConverterSourceContainer;
import com.taldavel.hybris.payment.wirecard.model.SofortBankingPaymentInfoModel;

import de.hybris.platform.converters.Populator;
import de.hybris.platform.servicelayer.dto.converter.ConversionException;

public class SofortBankingPaymentInfoReversePopulator 
											implements Populator<PaymentReverseConverterSourceContainer, SofortBankingPaymentInfoModel> {

	@Override
	public void populate(PaymentReverseConverterSourceContainer source, SofortBankingPaymentInfoModel target) throws ConversionException {
		target.setAccountNumber(" ");
		target.setBankIDNumber(" ");
		target.setBaOwner(" ");
		target.setBank(" ");
	}

}
