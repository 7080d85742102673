/* Stand-in of the e-commerce platform: the constants that the extension names. */
package de.hybris.platform.core.enums;

public enum OrderStatus
{
	PAYMENT_AUTHORIZED, PAYMENT_NOT_AUTHORIZED, PAYMENT_CAPTURED, PAYMENT_NOT_CAPTURED
}
