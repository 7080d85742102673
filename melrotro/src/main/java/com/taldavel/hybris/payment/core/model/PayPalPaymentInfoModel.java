/* PayPal payment info of the core: the payer and the billing agreement. */
package com.taldavel.hybris.payment.core.model;

import de.hybris.platform.core.model.order.payment.PaymentInfoModel;
import de.hybris.platform.core.model.user.AddressModel;

/**
 * Extends the platform's payment info with the payer's id, the billing agreement id and the
 * payer's address; the accessors store and return values without checks.
 */
public class PayPalPaymentInfoModel extends PaymentInfoModel
{
	private String payerID;
	private String billingAgreementID;
	/**
	 * Kept apart from the billing address inherited from PaymentInfoModel.
	 */
	private AddressModel payerAddress;

	public String getPayerID()
	{
		return payerID;
	}

	public void setPayerID(final String payerID)
	{
		this.payerID = payerID;
	}

	public String getBillingAgreementID()
	{
		return billingAgreementID;
	}

	public void setBillingAgreementID(final String billingAgreementID)
	{
		this.billingAgreementID = billingAgreementID;
	}

	public AddressModel getPayerAddress()
	{
		return payerAddress;
	}

	public void setPayerAddress(final AddressModel payerAddress)
	{
		this.payerAddress = payerAddress;
	}
}
