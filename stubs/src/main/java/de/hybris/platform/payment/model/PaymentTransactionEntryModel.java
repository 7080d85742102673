/* Stand-in of the e-commerce platform: a plain model bean, kept in memory. */
package de.hybris.platform.payment.model;

import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.payment.enums.PaymentTransactionType;
import java.math.BigDecimal;

public class PaymentTransactionEntryModel extends de.hybris.platform.core.model.ItemModel
{
	private PaymentTransactionModel paymentTransaction;
	private PaymentTransactionType type;
	private BigDecimal amount;
	private CurrencyModel currency;
	private String requestToken;
	private String subscriptionID;
	private String transactionStatus;
	private String transactionStatusDetails;

	public PaymentTransactionModel getPaymentTransaction()
	{
		return paymentTransaction;
	}

	public void setPaymentTransaction(final PaymentTransactionModel paymentTransaction)
	{
		this.paymentTransaction = paymentTransaction;
	}

	public PaymentTransactionType getType()
	{
		return type;
	}

	public void setType(final PaymentTransactionType type)
	{
		this.type = type;
	}

	public BigDecimal getAmount()
	{
		return amount;
	}

	public void setAmount(final BigDecimal amount)
	{
		this.amount = amount;
	}

	public CurrencyModel getCurrency()
	{
		return currency;
	}

	public void setCurrency(final CurrencyModel currency)
	{
		this.currency = currency;
	}

	public String getRequestToken()
	{
		return requestToken;
	}

	public void setRequestToken(final String requestToken)
	{
		this.requestToken = requestToken;
	}

	public String getSubscriptionID()
	{
		return subscriptionID;
	}

	public void setSubscriptionID(final String subscriptionID)
	{
		this.subscriptionID = subscriptionID;
	}

	public String getTransactionStatus()
	{
		return transactionStatus;
	}

	public void setTransactionStatus(final String transactionStatus)
	{
		this.transactionStatus = transactionStatus;
	}

	public String getTransactionStatusDetails()
	{
		return transactionStatusDetails;
	}

	public void setTransactionStatusDetails(final String transactionStatusDetails)
	{
		this.transactionStatusDetails = transactionStatusDetails;
	}
}
