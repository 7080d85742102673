/*
 * Copies a Paybox payment model into its data object. The only field carried over is the Paybox
 * number, stored as the account code, and all other target fields stay as they were.
 */
package com.taldavel.hybris.payment.wirecard.populators.data;

import com.taldavel.hybris.payment.wirecard.data.PayboxPaymentInfoData;
import com.taldavel.hybris.payment.wirecard.model.PayboxPaymentInfoModel;

import de.hybris.platform.converters.Populator;
import de.hybris.platform.servicelayer.dto.converter.ConversionException;

public class PayboxPaymentInfoPopulator implements Populator<PayboxPaymentInfoModel, PayboxPaymentInfoData>
{

	@Override
	public void populate(final PayboxPaymentInfoModel source, final PayboxPaymentInfoData target) throws ConversionException
	{
		target.setAccountCode(source.getPayboxNumber());
	}

}
