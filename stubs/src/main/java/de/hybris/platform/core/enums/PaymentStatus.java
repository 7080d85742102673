/* Stand-in of the e-commerce platform: the constants that the extension names. */
package de.hybris.platform.core.enums;

public enum PaymentStatus
{
	NOTPAID, PAID
}
