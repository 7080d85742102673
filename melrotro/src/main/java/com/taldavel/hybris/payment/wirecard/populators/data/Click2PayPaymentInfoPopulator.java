/*
 * Copies a Click2Pay payment model into its data object. The stored PAN becomes the account code,
 * and the user name is carried over unchanged. No other field on the target is touched.
 */
package com.taldavel.hybris.payment.wirecard.populators.data;

import com.taldavel.hybris.payment.wirecard.data.Click2PayPaymentInfoData;
import com.taldavel.hybris.payment.wirecard.model.Click2PayPaymentInfoModel;

import de.hybris.platform.converters.Populator;
import de.hybris.platform.servicelayer.dto.converter.ConversionException;

public class Click2PayPaymentInfoPopulator implements Populator<Click2PayPaymentInfoModel, Click2PayPaymentInfoData>
{

	@Override
	public void populate(final Click2PayPaymentInfoModel source, final Click2PayPaymentInfoData target) throws ConversionException
	{
		target.setAccountCode(source.getPan());
		target.setUsername(source.getUserName());
	}

}
