/* Payment method of the core: its code and the payment mode it belongs to. */
package com.taldavel.hybris.payment.core.model;

import de.hybris.platform.core.model.ItemModel;

public class PaymentMethodModel extends ItemModel
{
	private String code;
	private String paymentMode;

	public String getCode()
	{
		return code;
	}

	public void setCode(final String code)
	{
		this.code = code;
	}

	public String getPaymentMode()
	{
		return paymentMode;
	}

	public void setPaymentMode(final String paymentMode)
	{
		this.paymentMode = paymentMode;
	}
}
