/* Generated data bean of the melrotro extension. */
package com.taldavel.hybris.payment.wirecard.data;

public class PayboxPaymentInfoData
{
	private String accountCode;

	public String getAccountCode()
	{
		return accountCode;
	}

	public void setAccountCode(final String accountCode)
	{
		this.accountCode = accountCode;
	}
}
