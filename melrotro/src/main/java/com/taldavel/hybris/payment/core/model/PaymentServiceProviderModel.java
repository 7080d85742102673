/* Payment service provider of the core, known by its code. */
package com.taldavel.hybris.payment.core.model;

import de.hybris.platform.core.model.ItemModel;

public class PaymentServiceProviderModel extends ItemModel
{
	private String code;

	public String getCode()
	{
		return code;
	}

	public void setCode(final String code)
	{
		this.code = code;
	}
}
