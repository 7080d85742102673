package com.taldavel.hybris.payment.core.converter;

/**
 * The source from which a payment info is created at the checkout. The payment info is created empty and the
 * provider's payment page fills it; the reverse populators read nothing from this source, so it carries nothing.
 */
public class PaymentReverseConverterSourceContainer
{
}
