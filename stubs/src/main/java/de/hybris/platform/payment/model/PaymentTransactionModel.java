/* Stand-in of the e-commerce platform: a plain model bean, kept in memory. */
package de.hybris.platform.payment.model;

import java.util.List;

public class PaymentTransactionModel extends de.hybris.platform.core.model.ItemModel
{
	private String requestId;
	private List<PaymentTransactionEntryModel> entries;

	public String getRequestId()
	{
		return requestId;
	}

	public void setRequestId(final String requestId)
	{
		this.requestId = requestId;
	}

	public List<PaymentTransactionEntryModel> getEntries()
	{
		return entries;
	}

	public void setEntries(final List<PaymentTransactionEntryModel> entries)
	{
		this.entries = entries;
	}
}
