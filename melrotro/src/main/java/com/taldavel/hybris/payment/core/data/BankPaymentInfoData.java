/* Bank payment info as shown to the customer. */
package com.taldavel.hybris.payment.core.data;

/**
 * Plain holder of a bank payment's fields with no checks: every setter stores its argument as
 * given, null included, and every getter returns it unchanged.
 */
public class BankPaymentInfoData
{
	private String accountNumber;
	private String baOwner;
	private String bank;
	private String bankIDNumber;
	private String iban;
	private String bic;
	/**
	 * BaseBankPaymentInfoPopulator copies the other six fields but not consumerCity, so it stays
	 * null unless something else sets it.
	 */
	private String consumerCity;

	public String getAccountNumber()
	{
		return accountNumber;
	}

	public void setAccountNumber(final String accountNumber)
	{
		this.accountNumber = accountNumber;
	}

	public String getBaOwner()
	{
		return baOwner;
	}

	public void setBaOwner(final String baOwner)
	{
		this.baOwner = baOwner;
	}

	public String getBank()
	{
		return bank;
	}

	public void setBank(final String bank)
	{
		this.bank = bank;
	}

	public String getBankIDNumber()
	{
		return bankIDNumber;
	}

	public void setBankIDNumber(final String bankIDNumber)
	{
		this.bankIDNumber = bankIDNumber;
	}

	public String getIban()
	{
		return iban;
	}

	public void setIban(final String iban)
	{
		this.iban = iban;
	}

	public String getBic()
	{
		return bic;
	}

	public void setBic(final String bic)
	{
		this.bic = bic;
	}

	public String getConsumerCity()
	{
		return consumerCity;
	}

	public void setConsumerCity(final String consumerCity)
	{
		this.consumerCity = consumerCity;
	}
}
