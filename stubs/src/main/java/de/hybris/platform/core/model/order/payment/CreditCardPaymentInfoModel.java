/* Stand-in of the e-commerce platform: a plain model bean, kept in memory. */
package de.hybris.platform.core.model.order.payment;

public class CreditCardPaymentInfoModel extends PaymentInfoModel
{
}
