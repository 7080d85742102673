package com.taldavel.hybris.payment.core.services.impl;

import com.taldavel.hybris.payment.core.constants.HybrispaymentcoreConstants;
import com.taldavel.hybris.payment.core.model.PaymentMethodModel;
import com.taldavel.hybris.payment.core.services.PaymentDescriptionCreator;
import com.taldavel.hybris.payment.core.services.PaymentExtProviderService;
import com.taldavel.hybris.payment.core.services.PaymentPspStatusService;
import com.taldavel.hybris.payment.core.validation.ValidationForm;

import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.core.model.order.AbstractOrderModel;
import de.hybris.platform.core.model.order.CartModel;
import de.hybris.platform.core.model.order.OrderModel;
import de.hybris.platform.payment.dto.TransactionStatus;
import de.hybris.platform.payment.enums.PaymentTransactionType;
import de.hybris.platform.payment.model.PaymentTransactionEntryModel;
import de.hybris.platform.payment.model.PaymentTransactionModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.model.ModelService;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The part of a payment service provider that the core does for all providers: following a payment request,
 * recording its transactions and dispatching the form validation.
 */
public abstract class AbstractPaymentExtProviderService implements PaymentExtProviderService
{
	private String pspCode;
	private String[] jsApiFiles;

	private ModelService modelService;
	private CommonI18NService commonI18NService;
	private PaymentPspStatusService paymentPspStatusService;
	private PaymentDescriptionCreator paymentDescriptionCreator;

	@Override
	public void validate(final PaymentMethodModel paymentMethod, final ValidationForm form)
	{
		if (HybrispaymentcoreConstants.PaymentMode.CREDITCARD.equals(paymentMethod.getPaymentMode()))
		{
			validateCreditCard(paymentMethod, form);
		}
	}

	/**
	 * Validates a credit card form. The core has no provider-independent rule; providers add theirs.
	 */
	protected void validateCreditCard(final PaymentMethodModel paymentMethod, final ValidationForm form)
	{
		// no common rule
	}

	/**
	 * Registers the request id for the cart, so that the provider's callback finds the cart again.
	 *
	 * @return null; the provider returns its own data
	 */
	@Override
	public String[] initPayment(final CartModel cart, final PaymentMethodModel paymentMethod, final String requestId,
			final String orderNumber, final String ipAddress, final String userAgent)
	{
		getPaymentPspStatusService().registerPayment(requestId, cart);
		return null;
	}

	/**
	 * Adds an entry to the order's payment transaction of the request, creating the transaction on first use, and
	 * saves it. The payment order number becomes the entry's request token.
	 */
	protected void savePaymentTransaction(final AbstractOrderModel order, final String requestId, final CurrencyModel currency,
			final BigDecimal amount, final String paymentOrderNumber, final TransactionStatus status, final PaymentTransactionType type,
			final String message)
	{
		if (order.getPaymentTransactions() == null)
		{
			order.setPaymentTransactions(new ArrayList<PaymentTransactionModel>());
		}
		PaymentTransactionModel transaction = null;
		for (final PaymentTransactionModel candidate : order.getPaymentTransactions())
		{
			if (candidate.getRequestId() != null && candidate.getRequestId().equals(requestId))
			{
				transaction = candidate;
			}
		}
		if (transaction == null)
		{
			transaction = getModelService().create(PaymentTransactionModel.class);
			transaction.setRequestId(requestId);
			transaction.setEntries(new ArrayList<PaymentTransactionEntryModel>());
			order.getPaymentTransactions().add(transaction);
		}
		final PaymentTransactionEntryModel entry = createEntry(transaction, type);
		entry.setAmount(amount);
		entry.setCurrency(currency);
		entry.setRequestToken(paymentOrderNumber);
		entry.setTransactionStatus(status.name());
		entry.setTransactionStatusDetails(message);
		getModelService().saveAll(entry, transaction, order);
	}

	/**
	 * Adds a capture entry to the transaction of the given authorization and returns it; the provider fills and
	 * saves it.
	 */
	@Override
	public PaymentTransactionEntryModel capture(final OrderModel order, final PaymentMethodModel paymentMethod,
			final PaymentTransactionEntryModel authorizeEntry)
	{
		return createEntry(authorizeEntry.getPaymentTransaction(), PaymentTransactionType.CAPTURE);
	}

	private PaymentTransactionEntryModel createEntry(final PaymentTransactionModel transaction, final PaymentTransactionType type)
	{
		final PaymentTransactionEntryModel entry = getModelService().create(PaymentTransactionEntryModel.class);
		entry.setType(type);
		entry.setPaymentTransaction(transaction);
		transaction.getEntries().add(entry);
		return entry;
	}

	protected BigDecimal getPaymentAmount(final AbstractOrderModel order)
	{
		return BigDecimal.valueOf(order.getTotalPrice().doubleValue());
	}

	@Override
	public String getPspCode()
	{
		return pspCode;
	}

	public void setPspCode(final String pspCode)
	{
		this.pspCode = pspCode;
	}

	@Override
	public String[] getJsApiFiles()
	{
		return jsApiFiles;
	}

	public void setJsApiFiles(final String[] jsApiFiles)
	{
		this.jsApiFiles = jsApiFiles;
	}

	protected ModelService getModelService()
	{
		return modelService;
	}

	public void setModelService(final ModelService modelService)
	{
		this.modelService = modelService;
	}

	protected CommonI18NService getCommonI18NService()
	{
		return commonI18NService;
	}

	public void setCommonI18NService(final CommonI18NService commonI18NService)
	{
		this.commonI18NService = commonI18NService;
	}

	protected PaymentPspStatusService getPaymentPspStatusService()
	{
		return paymentPspStatusService;
	}

	public void setPaymentPspStatusService(final PaymentPspStatusService paymentPspStatusService)
	{
		this.paymentPspStatusService = paymentPspStatusService;
	}

	protected PaymentDescriptionCreator getPaymentDescriptionCreator()
	{
		return paymentDescriptionCreator;
	}

	public void setPaymentDescriptionCreator(final PaymentDescriptionCreator paymentDescriptionCreator)
	{
		this.paymentDescriptionCreator = paymentDescriptionCreator;
	}
}
