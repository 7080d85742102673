/* Stand-in of the e-commerce platform: a plain model bean, kept in memory. */
package de.hybris.platform.core.model.order.payment;

import java.util.Date;

public class DebitPaymentInfoModel extends PaymentInfoModel
{
	private String accountNumber;
	private String baOwner;
	private String bank;
	private String bankIDNumber;
	private String iban;
	private String bic;
	private String creditorId;
	private String mandateId;
	private Date dueDate;
	private Date mandateSignDate;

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

	public String getCreditorId()
	{
		return creditorId;
	}

	public void setCreditorId(final String creditorId)
	{
		this.creditorId = creditorId;
	}

	public String getMandateId()
	{
		return mandateId;
	}

	public void setMandateId(final String mandateId)
	{
		this.mandateId = mandateId;
	}

	public Date getDueDate()
	{
		return dueDate;
	}

	public void setDueDate(final Date dueDate)
	{
		this.dueDate = dueDate;
	}

	public Date getMandateSignDate()
	{
		return mandateSignDate;
	}

	public void setMandateSignDate(final Date mandateSignDate)
	{
		this.mandateSignDate = mandateSignDate;
	}
}
