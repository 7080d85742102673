package com.taldavel.hybris.payment.core.services;

import com.taldavel.hybris.payment.core.enums.PaymentPspStatusTypeEnum;

import de.hybris.platform.core.model.order.AbstractOrderModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, per payment request, the cart or order being paid and the status that the payment service provider
 * reported for it, so that the checkout can follow the payment while the customer is at the provider.
 */
public class PaymentPspStatusService
{
	private final Map<String, AbstractOrderModel> orders = new ConcurrentHashMap<String, AbstractOrderModel>();
	private final Map<String, PaymentPspStatusTypeEnum> statuses = new ConcurrentHashMap<String, PaymentPspStatusTypeEnum>();
	private final Map<String, String> messages = new ConcurrentHashMap<String, String>();

	/**
	 * Starts following the payment of the given cart or order under the request id.
	 */
	public void registerPayment(final String requestId, final AbstractOrderModel abstractOrder)
	{
		orders.put(requestId, abstractOrder);
		statuses.remove(requestId);
		messages.remove(requestId);
	}

	/**
	 * @throws PaymentExtException
	 *            when no payment was registered under the request id
	 */
	public AbstractOrderModel getAbstractOrder(final String requestId)
	{
		final AbstractOrderModel abstractOrder = orders.get(requestId);
		if (abstractOrder == null)
		{
			throw new PaymentExtException("unknown payment request: " + requestId);
		}
		return abstractOrder;
	}

	public void updatePaymentStatus(final String requestId, final PaymentPspStatusTypeEnum status, final String message)
	{
		getAbstractOrder(requestId);
		statuses.put(requestId, status);
		if (message == null)
		{
			messages.remove(requestId);
		}
		else
		{
			messages.put(requestId, message);
		}
	}

	/**
	 * @return the status reported for the request, or null while none is
	 */
	public PaymentPspStatusTypeEnum getPaymentStatus(final String requestId)
	{
		return statuses.get(requestId);
	}

	/**
	 * @return the message for the customer reported with the status, or null
	 */
	public String getPaymentMessage(final String requestId)
	{
		return messages.get(requestId);
	}
}
