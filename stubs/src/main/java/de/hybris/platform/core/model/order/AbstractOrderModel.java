/* Stand-in of the e-commerce platform: a plain model bean, kept in memory. */
package de.hybris.platform.core.model.order;

import de.hybris.platform.core.enums.OrderStatus;
import de.hybris.platform.core.enums.PaymentStatus;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.core.model.order.payment.PaymentInfoModel;
import de.hybris.platform.core.model.user.AddressModel;
import de.hybris.platform.payment.model.PaymentTransactionModel;
import java.util.List;

public class AbstractOrderModel extends ItemModel
{
	private String code;
	private Double totalPrice;
	private Double deliveryCost;
	private CurrencyModel currency;
	private List<AbstractOrderEntryModel> entries;
	private AddressModel deliveryAddress;
	private PaymentInfoModel paymentInfo;
	private PaymentStatus paymentStatus;
	private OrderStatus status;
	private String dataStorageId;
	private List<PaymentTransactionModel> paymentTransactions;

	public String getCode()
	{
		return code;
	}

	public void setCode(final String code)
	{
		this.code = code;
	}

	public Double getTotalPrice()
	{
		return totalPrice;
	}

	public void setTotalPrice(final Double totalPrice)
	{
		this.totalPrice = totalPrice;
	}

	public Double getDeliveryCost()
	{
		return deliveryCost;
	}

	public void setDeliveryCost(final Double deliveryCost)
	{
		this.deliveryCost = deliveryCost;
	}

	public CurrencyModel getCurrency()
	{
		return currency;
	}

	public void setCurrency(final CurrencyModel currency)
	{
		this.currency = currency;
	}

	public List<AbstractOrderEntryModel> getEntries()
	{
		return entries;
	}

	public void setEntries(final List<AbstractOrderEntryModel> entries)
	{
		this.entries = entries;
	}

	public AddressModel getDeliveryAddress()
	{
		return deliveryAddress;
	}

	public void setDeliveryAddress(final AddressModel deliveryAddress)
	{
		this.deliveryAddress = deliveryAddress;
	}

	public PaymentInfoModel getPaymentInfo()
	{
		return paymentInfo;
	}

	public void setPaymentInfo(final PaymentInfoModel paymentInfo)
	{
		this.paymentInfo = paymentInfo;
	}

	public PaymentStatus getPaymentStatus()
	{
		return paymentStatus;
	}

	public void setPaymentStatus(final PaymentStatus paymentStatus)
	{
		this.paymentStatus = paymentStatus;
	}

	public OrderStatus getStatus()
	{
		return status;
	}

	public void setStatus(final OrderStatus status)
	{
		this.status = status;
	}

	public String getDataStorageId()
	{
		return dataStorageId;
	}

	public void setDataStorageId(final String dataStorageId)
	{
		this.dataStorageId = dataStorageId;
	}

	public List<PaymentTransactionModel> getPaymentTransactions()
	{
		return paymentTransactions;
	}

	public void setPaymentTransactions(final List<PaymentTransactionModel> paymentTransactions)
	{
		this.paymentTransactions = paymentTransactions;
	}
}
