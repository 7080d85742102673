package com.taldavel.hybris.payment.core.services;

/**
 * A payment step failed. The consumer message, where set, is the text that may be shown to the customer; the
 * message key names that text for the storefront.
 */
public class PaymentExtException extends RuntimeException
{
	private final String consumerMessage;

	public PaymentExtException(final String message)
	{
		this(message, null, null, null);
	}

	public PaymentExtException(final String message, final Throwable cause)
	{
		this(message, null, null, cause);
	}

	public PaymentExtException(final String message, final String messageKey, final String consumerMessage, final Throwable cause)
	{
		super(messageKey == null ? message : message + " [" + messageKey + "]", cause);
		this.consumerMessage = consumerMessage;
	}

	public String getConsumerMessage()
	{
		return consumerMessage;
	}
}
