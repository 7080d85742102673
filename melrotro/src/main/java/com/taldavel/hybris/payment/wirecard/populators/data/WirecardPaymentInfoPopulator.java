/*
 * Fills the generic payment info data from a payment model by checking the model's runtime type
 * and handing it to the matching converter. The converter's result is stored in the target's slot
 * for that method: iDEAL, SOFORT, giropay, Click2Pay or Paybox. The converters live in fields set
 * through public setters and are read only through protected getters, so a subclass can swap one
 * by overriding its getter. A source that matches no branch leaves the target unchanged.
 */
package com.taldavel.hybris.payment.wirecard.populators.data;

import com.taldavel.hybris.payment.core.data.BankPaymentInfoData;
import com.taldavel.hybris.payment.core.data.PaymentInfoData;
import com.taldavel.hybris.payment.wirecard.data.Click2PayPaymentInfoData;
import com.taldavel.hybris.payment.wirecard.data.PayboxPaymentInfoData;
import com.taldavel.hybris.payment.wirecard.model.Click2PayPaymentInfoModel;
import com.taldavel.hybris.payment.wirecard.model.EpsPaymentInfoModel;
import com.taldavel.hybris.payment.wirecard.model.GiropayPaymentInfoModel;
import com.taldavel.hybris.payment.wirecard.model.IdealPaymentInfoModel;
import com.taldavel.hybris.payment.wirecard.model.PayboxPaymentInfoModel;
import com.taldavel.hybris.payment.wirecard.model.QuickPaymentInfoModel;
import com.taldavel.hybris.payment.wirecard.model.SofortBankingPaymentInfoModel;

import de.hybris.platform.converters.Populator;
import de.hybris.platform.core.model.order.payment.PaymentInfoModel;
import de.hybris.platform.servicelayer.dto.converter.ConversionException;
import de.hybris.platform.servicelayer.dto.converter.Converter;

public class WirecardPaymentInfoPopulator implements Populator<PaymentInfoModel, PaymentInfoData>
{

	/**
	 * Each converter must be set before populate runs. One left null fails only when a source of
	 * its type arrives, and then with a NullPointerException.
	 */
	private Converter<IdealPaymentInfoModel, BankPaymentInfoData> extIdealPaymentInfoConverter;
	/**
	 * This converter takes SOFORT banking models, and its result is stored through
	 * setSofortueberweisung.
	 */
	private Converter<SofortBankingPaymentInfoModel, BankPaymentInfoData> extDirectBankingPaymentInfoConverter;
	private Converter<Click2PayPaymentInfoModel, Click2PayPaymentInfoData> extClick2PayPaymentInfoConverter;
	private Converter<GiropayPaymentInfoModel, BankPaymentInfoData> extGiropayPaymentInfoConverter;
	private Converter<PayboxPaymentInfoModel, PayboxPaymentInfoData> extPayboxPaymentInfoConverter;

	@Override
	public void populate(final PaymentInfoModel source, final PaymentInfoData target) throws ConversionException
	{

		// Branches are tested in order and only the first match runs. A model that is an instance
		// of several listed types gets only the first type's conversion, and at most one target
		// slot is written per call.
		if (source instanceof IdealPaymentInfoModel)
		{
			target.setIdeal(getExtIdealPaymentInfoConverter().convert((IdealPaymentInfoModel) source));
		}
		else if (source instanceof SofortBankingPaymentInfoModel)
		{
			target.setSofortueberweisung(getExtDirectBankingPaymentInfoConverter().convert((SofortBankingPaymentInfoModel) source));
		}
		else if (source instanceof GiropayPaymentInfoModel)
		{
			target.setGiropay(getExtGiropayPaymentInfoConverter().convert((GiropayPaymentInfoModel) source));
		}
		else if (source instanceof EpsPaymentInfoModel)
		{
			throw new IllegalStateException("not yet implemented");
		}
		else if (source instanceof QuickPaymentInfoModel)
		{
			throw new IllegalStateException("not yet implemented");
		}
		else if (source instanceof Click2PayPaymentInfoModel)
		{
			// Click2Pay and Paybox results use their own data types instead of
			// BankPaymentInfoData, so each goes to its own slot.
			target.setClick2pay(getExtClick2PayPaymentInfoConverter().convert((Click2PayPaymentInfoModel) source));
		}
		else if (source instanceof PayboxPaymentInfoModel)
		{
			target.setPaybox(getExtPayboxPaymentInfoConverter().convert((PayboxPaymentInfoModel) source));
		}

	}

	/**
	 * Populate reaches every converter through these getters, which lets a subclass supply a
	 * converter without calling the setter.
	 */
	protected Converter<Click2PayPaymentInfoModel, Click2PayPaymentInfoData> getExtClick2PayPaymentInfoConverter()
	{
		return extClick2PayPaymentInfoConverter;
	}

	public void setExtClick2PayPaymentInfoConverter(
			final Converter<Click2PayPaymentInfoModel, Click2PayPaymentInfoData> click2PayPaymentInfoConverter)
	{
		this.extClick2PayPaymentInfoConverter = click2PayPaymentInfoConverter;
	}

	protected Converter<SofortBankingPaymentInfoModel, BankPaymentInfoData> getExtDirectBankingPaymentInfoConverter()
	{
		return extDirectBankingPaymentInfoConverter;
	}

	public void setExtDirectBankingPaymentInfoConverter(
			final Converter<SofortBankingPaymentInfoModel, BankPaymentInfoData> directBankingPaymentInfoConverter)
	{
		this.extDirectBankingPaymentInfoConverter = directBankingPaymentInfoConverter;
	}

	protected Converter<GiropayPaymentInfoModel, BankPaymentInfoData> getExtGiropayPaymentInfoConverter()
	{
		return extGiropayPaymentInfoConverter;
	}

	public void setExtGiropayPaymentInfoConverter(final Converter<GiropayPaymentInfoModel, BankPaymentInfoData> extGiropayPaymentInfoConverter)
	{
		this.extGiropayPaymentInfoConverter = extGiropayPaymentInfoConverter;
	}

	protected Converter<IdealPaymentInfoModel, BankPaymentInfoData> getExtIdealPaymentInfoConverter()
	{
		return extIdealPaymentInfoConverter;
	}

	public void setExtIdealPaymentInfoConverter(final Converter<IdealPaymentInfoModel, BankPaymentInfoData> extIdealPaymentInfoConverter)
	{
		this.extIdealPaymentInfoConverter = extIdealPaymentInfoConverter;
	}

	protected Converter<PayboxPaymentInfoModel, PayboxPaymentInfoData> getExtPayboxPaymentInfoConverter()
	{
		return extPayboxPaymentInfoConverter;
	}

	public void setExtPayboxPaymentInfoConverter(
			final Converter<PayboxPaymentInfoModel, PayboxPaymentInfoData> extPayboxPaymentInfoConverter)
	{
		this.extPayboxPaymentInfoConverter = extPayboxPaymentInfoConverter;
	}



}
