/* Generated model of the melrotro item types (see melrotro.GeneratedTypeInitializer). */
package com.taldavel.hybris.payment.wirecard.model;

import de.hybris.platform.core.model.order.payment.PaymentInfoModel;

/**
 * Payment info with a pan and a user name; the converter test shows pan copied to the data's
 * accountCode and userName to its username.
 */
public class Click2PayPaymentInfoModel extends PaymentInfoModel
{
	private String pan;
	private String userName;

	public String getPan()
	{
		return pan;
	}

	public void setPan(final String pan)
	{
		this.pan = pan;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(final String userName)
	{
		this.userName = userName;
	}
}
