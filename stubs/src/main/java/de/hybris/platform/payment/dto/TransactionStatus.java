/* Stand-in of the e-commerce platform: the constants that the extension names. */
package de.hybris.platform.payment.dto;

public enum TransactionStatus
{
	ACCEPTED, REJECTED, ERROR
}
