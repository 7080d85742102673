/* Stand-in of the e-commerce platform: a plain model bean, kept in memory. */
package de.hybris.platform.core.model.order.payment;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.user.AddressModel;

public class PaymentInfoModel extends ItemModel
{
	private AddressModel billingAddress;
	private boolean saved;
	private String paymentSubscriptionId;
	private String gatewayContractNumber;
	private String gatewayReferenceNumber;

	public AddressModel getBillingAddress()
	{
		return billingAddress;
	}

	public void setBillingAddress(final AddressModel billingAddress)
	{
		this.billingAddress = billingAddress;
	}

	public boolean isSaved()
	{
		return saved;
	}

	public void setSaved(final boolean saved)
	{
		this.saved = saved;
	}

	public String getPaymentSubscriptionId()
	{
		return paymentSubscriptionId;
	}

	public void setPaymentSubscriptionId(final String paymentSubscriptionId)
	{
		this.paymentSubscriptionId = paymentSubscriptionId;
	}

	public String getGatewayContractNumber()
	{
		return gatewayContractNumber;
	}

	public void setGatewayContractNumber(final String gatewayContractNumber)
	{
		this.gatewayContractNumber = gatewayContractNumber;
	}

	public String getGatewayReferenceNumber()
	{
		return gatewayReferenceNumber;
	}

	public void setGatewayReferenceNumber(final String gatewayReferenceNumber)
	{
		this.gatewayReferenceNumber = gatewayReferenceNumber;
	}
}
