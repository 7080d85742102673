/*
 * Copies the six bank fields of a platform debit payment info onto bank payment data, one by one,
 * as a populator that converters call.
 */
package com.taldavel.hybris.payment.core.populators.data;

import com.taldavel.hybris.payment.core.data.BankPaymentInfoData;

import de.hybris.platform.converters.Populator;
import de.hybris.platform.core.model.order.payment.DebitPaymentInfoModel;
import de.hybris.platform.servicelayer.dto.converter.ConversionException;

/**
 * Copies the bank fields of a debit payment info into its data.
 */
public class BaseBankPaymentInfoPopulator<S extends DebitPaymentInfoModel, T extends BankPaymentInfoData> implements Populator<S, T>
{
	@Override
	public void populate(final S source, final T target) throws ConversionException
	{
		// Values are copied as they are, nulls included; consumerCity isn't set here and keeps
		// whatever the target held.
		target.setAccountNumber(source.getAccountNumber());
		target.setBaOwner(source.getBaOwner());
		target.setBank(source.getBank());
		target.setBankIDNumber(source.getBankIDNumber());
		target.setIban(source.getIban());
		target.setBic(source.getBic());
	}
}
