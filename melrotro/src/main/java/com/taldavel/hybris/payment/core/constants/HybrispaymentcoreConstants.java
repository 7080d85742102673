package com.taldavel.hybris.payment.core.constants;

/**
 * Constants of the payment core, shared by its payment service provider extensions.
 */
public final class HybrispaymentcoreConstants
{
	private HybrispaymentcoreConstants()
	{
	}

	public interface HeaderParams
	{
	}

	public interface ProviderCallback
	{
	}

	public interface ProviderData
	{
	}

	/**
	 * Payment modes of the core; providers add their own.
	 */
	public interface PaymentMode
	{
		String CREDITCARD = "creditcard";
	}

	public interface UserData
	{
	}
}
