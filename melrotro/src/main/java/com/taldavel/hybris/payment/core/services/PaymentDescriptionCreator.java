package com.taldavel.hybris.payment.core.services;

import de.hybris.platform.core.model.order.AbstractOrderModel;

/**
 * Creates the short texts that the payment service provider shows for a payment: the line on the customer's
 * statement and the description of the order.
 */
public class PaymentDescriptionCreator
{
	public String getCustomerStatement(final AbstractOrderModel cart, final String orderNumber)
	{
		return "Order " + orderNumber;
	}

	public String getOrderDescription(final AbstractOrderModel cart, final String orderNumber)
	{
		return "Order " + orderNumber + " (cart " + cart.getCode() + ")";
	}
}
