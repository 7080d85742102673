/*
 * Fills bank payment data from an iDEAL model. It runs the shared bank populator first and then
 * adds the consumer city on top of what the base copied.
 */
package com.taldavel.hybris.payment.wirecard.populators.data;

import com.taldavel.hybris.payment.core.data.BankPaymentInfoData;
import com.taldavel.hybris.payment.core.populators.data.BaseBankPaymentInfoPopulator;
import com.taldavel.hybris.payment.wirecard.model.IdealPaymentInfoModel;

import de.hybris.platform.servicelayer.dto.converter.ConversionException;

public class IdealPaymentInfoPopulator extends BaseBankPaymentInfoPopulator<IdealPaymentInfoModel, BankPaymentInfoData>
{

	@Override
	public void populate(final IdealPaymentInfoModel source, final BankPaymentInfoData target) throws ConversionException
	{
		super.populate(source, target);
		// This runs after super.populate, so this value replaces any consumer city the base may
		// have set.
		target.setConsumerCity(source.getConsumerCity());
	}


}
