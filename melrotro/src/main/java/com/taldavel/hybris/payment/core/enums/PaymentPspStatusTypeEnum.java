package com.taldavel.hybris.payment.core.enums;

/**
 * The outcome of a payment as the payment service provider reported it.
 */
public enum PaymentPspStatusTypeEnum
{
	SUCCESS, CANCELED, FAILURE, PENDING
}
