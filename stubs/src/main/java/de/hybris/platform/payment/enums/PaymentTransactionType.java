/* Stand-in of the e-commerce platform: the constants that the extension names. */
package de.hybris.platform.payment.enums;

public enum PaymentTransactionType
{
	AUTHORIZATION, CAPTURE, CANCEL
}
