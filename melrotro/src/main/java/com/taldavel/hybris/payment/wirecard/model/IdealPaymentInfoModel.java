/* Generated model of the melrotro item types (see melrotro.GeneratedTypeInitializer). */
package com.taldavel.hybris.payment.wirecard.model;

import de.hybris.platform.core.model.order.payment.DebitPaymentInfoModel;

public class IdealPaymentInfoModel extends DebitPaymentInfoModel
{
	private String consumerCity;

	public String getConsumerCity()
	{
		return consumerCity;
	}

	public void setConsumerCity(final String consumerCity)
	{
		this.consumerCity = consumerCity;
	}
}
