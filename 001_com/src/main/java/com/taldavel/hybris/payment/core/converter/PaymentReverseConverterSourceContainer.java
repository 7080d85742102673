package com.taldavel.hybris.payment.core.converter;

import com.taldavel.hybris.payment.core.model.PaymentMethodModel;
import com.taldavel.hybris.payment.core.validation.ValidationForm;

/**
 * The source from which a payment info is created: the chosen payment method and the checkout form.
 */
public class PaymentReverseConverterSourceContainer
{
	private final PaymentMethodModel paymentMethod;
	private final ValidationForm form;

	public PaymentReverseConverterSourceContainer(final PaymentMethodModel paymentMethod, final ValidationForm form)
	{
		this.paymentMethod = paymentMethod;
		this.form = form;
	}

	public PaymentMethodModel getPaymentMethod()
	{
		return paymentMethod;
	}

	public ValidationForm getForm()
	{
		return form;
	}
}
