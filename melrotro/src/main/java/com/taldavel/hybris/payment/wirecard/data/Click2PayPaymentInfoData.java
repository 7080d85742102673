/* Generated data bean of the melrotro extension. */
package com.taldavel.hybris.payment.wirecard.data;

/**
 * Plain holder of a Click2Pay account code and a username; both stay null until set and are stored
 * as given.
 */
public class Click2PayPaymentInfoData
{
	private String accountCode;
	private String username;

	public String getAccountCode()
	{
		return accountCode;
	}

	public void setAccountCode(final String accountCode)
	{
		this.accountCode = accountCode;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(final String username)
	{
		this.username = username;
	}
}
