package com.taldavel.hybris.payment.core.services;

import com.taldavel.hybris.payment.core.model.PaymentMethodModel;
import com.taldavel.hybris.payment.core.model.PaymentServiceProviderModel;
import com.taldavel.hybris.payment.core.validation.ValidationForm;

import de.hybris.platform.core.model.order.CartModel;
import de.hybris.platform.core.model.order.OrderModel;
import de.hybris.platform.payment.dto.TransactionStatus;
import de.hybris.platform.payment.model.PaymentTransactionEntryModel;

import java.util.Map;

/**
 * What the checkout calls of a payment service provider.
 */
public interface PaymentExtProviderService
{
	/**
	 * What the checkout does with the payment info after a provider callback.
	 */
	enum Operation
	{
		NOOP, PERSIST_PAYMENT_INFO
	}

	/**
	 * @return the code of the payment service provider
	 */
	String getPspCode();

	/**
	 * @return the client-side scripts that the payment page includes for this provider
	 */
	String[] getJsApiFiles();

	/**
	 * Adds the validation messages for the form of the given payment method to the form.
	 */
	void validate(PaymentMethodModel paymentMethod, ValidationForm form);

	Map<String, String> initPaymentSelection(CartModel cart, PaymentServiceProviderModel paymentServiceProvider, String requestId,
			String ipAddress, String userAgent);

	String[] initPayment(CartModel cart, PaymentMethodModel paymentMethod, String requestId, String orderNumber, String ipAddress,
			String userAgent);

	Operation processCallback(String requestId, Map<String, String> parameter);

	PaymentTransactionEntryModel capture(OrderModel order, PaymentMethodModel paymentMethod, PaymentTransactionEntryModel authorizeEntry);

	TransactionStatus getPaymentStatus(CartModel cart, String requestId, String paymentToken, String userAgent);
}
