/*
 * Connects the Wirecard gateway to the shop's generic payment flow, building on the base
 * provider's transaction and status helpers. initPaymentSelection opens a seamless data storage
 * and records its id on the cart. initPayment then either charges a saved subscription directly,
 * or generates a payment order number and returns form data for the redirect. processCallback and
 * getPaymentStatus take the gateway's answer and write it to the order or cart, its payment info
 * and transaction records. Static tables translate card brands, method codes and gateway type
 * names into the payment types that decide between authorization and immediate capture.
 */
package com.taldavel.hybris.payment.wirecard.services.impl;

import com.taldavel.hybris.payment.core.enums.PaymentPspStatusTypeEnum;
import com.taldavel.hybris.payment.core.model.PayPalPaymentInfoModel;
import com.taldavel.hybris.payment.core.model.PaymentMethodModel;
import com.taldavel.hybris.payment.core.model.PaymentServiceProviderModel;
import com.taldavel.hybris.payment.core.services.PaymentExtException;
import com.taldavel.hybris.payment.core.services.PaymentExtProviderService;
import com.taldavel.hybris.payment.core.services.impl.AbstractPaymentExtProviderService;
import com.taldavel.hybris.payment.core.util.ServiceMapping;
import com.taldavel.hybris.payment.core.validation.Message;
import com.taldavel.hybris.payment.core.validation.ValidationForm;
import com.taldavel.hybris.payment.wirecard.methods.WirecardPayment;
import com.taldavel.hybris.payment.wirecard.model.SofortBankingPaymentInfoModel;

import de.hybris.platform.core.enums.OrderStatus;
import de.hybris.platform.core.enums.PaymentStatus;
import de.hybris.platform.core.model.c2l.CountryModel;
import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.core.model.c2l.RegionModel;
import de.hybris.platform.core.model.order.AbstractOrderModel;
import de.hybris.platform.core.model.order.CartModel;
import de.hybris.platform.core.model.order.OrderModel;
import de.hybris.platform.core.model.order.payment.DebitPaymentInfoModel;
import de.hybris.platform.core.model.order.payment.PaymentInfoModel;
import de.hybris.platform.core.model.user.AddressModel;
import de.hybris.platform.payment.dto.TransactionStatus;
import de.hybris.platform.payment.enums.PaymentTransactionType;
import de.hybris.platform.payment.model.PaymentTransactionEntryModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.keygenerator.KeyGenerator;
import de.hybris.platform.servicelayer.util.ServicesUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class WirecardPaymentExtProviderService extends AbstractPaymentExtProviderService
{
	/** code of this payment service provider */
	public static final String PSP_CODE = "wirecard";

	/** logger */
	private static final Logger LOG = Logger.getLogger(WirecardPaymentExtProviderService.class);

	/** mapping for credit card brands to financialInstitution */
	private static final Map<String, String> brand2fiMapping;
	/**
	 * Keys are brand strings as submitted in the form field psp.brand. Lookup is exact and
	 * case-sensitive, so both "Mastercard" and "MasterCard" are listed and map to "MC". An
	 * unlisted spelling yields null, which validateCreditCard treats as an invalid card type.
	 */
	static
	{
		brand2fiMapping = new HashMap<String, String>();
		brand2fiMapping.put("American Express", "Amex");
		brand2fiMapping.put("Diners Club", "Diners");
		brand2fiMapping.put("Diners", "Diners");
		brand2fiMapping.put("Discover", "Discover");
		brand2fiMapping.put("JCB", "JCB");
		brand2fiMapping.put("Maestro", "MAESTRO");
		brand2fiMapping.put("Maestro SecureCode", "MAESTRO");
		brand2fiMapping.put("MasterCard", "MC");
		brand2fiMapping.put("Mastercard", "MC");
		brand2fiMapping.put("MasterCard SecureCode", "MCSC");
		brand2fiMapping.put("UATP", "UATP");
		brand2fiMapping.put("VISA", "Visa");
		brand2fiMapping.put("Visa", "Visa");
		brand2fiMapping.put("Verified by VISA", "VbV");
	}

	/** mapping jsMode to paymentType */
	private static final ServiceMapping<String, String> mode2typeMapping;
	static
	{
		// Maps lower-case mode names to gateway payment type codes, for example "ideal" to "IDL"
		// and "paybox" to "PBX".
		mode2typeMapping = new ServiceMapping<String, String>();
		mode2typeMapping.addMapping("creditcard", "CCARD");
		mode2typeMapping.addMapping("paypal", "PAYPAL");
		mode2typeMapping.addMapping("paybox", "PBX");
		mode2typeMapping.addMapping("quick", "QUICK");
		mode2typeMapping.addMapping("click2pay", "C2P");
		mode2typeMapping.addMapping("giropay", "GIROPAY");
		mode2typeMapping.addMapping("sofortueberweisung", "SOFORTUEBERWEISUNG");
		mode2typeMapping.addMapping("eps", "EPS");
		mode2typeMapping.addMapping("ideal", "IDL");
	}

	/** mapping paymentMethodCode to financial institution */
	private static final ServiceMapping<String, String> method2fiMapping;
	static
	{
		// Gives the financial institution a payment method stands for. validateCreditCard compares
		// it with the institution derived from the submitted brand. Method codes for ELV and
		// SEPA-DD have no entry here.
		method2fiMapping = new ServiceMapping<String, String>();
		method2fiMapping.addMapping("WC_MC", "MC");
		method2fiMapping.addMapping("WC_MCSC", "MCSC");
		method2fiMapping.addMapping("WC_Visa", "Visa");
		method2fiMapping.addMapping("WC_VbV", "VbV");
		method2fiMapping.addMapping("WC_Amex", "Amex");
		method2fiMapping.addMapping("WC_Diners", "Diners");
		method2fiMapping.addMapping("WC_Discover", "Discover");
		method2fiMapping.addMapping("WC_JCB", "JCB");
		method2fiMapping.addMapping("WC_UATP", "UATP");
		method2fiMapping.addMapping("WC_MAESTRO", "MAESTRO");
		method2fiMapping.addMapping("WC_PAYPAL", "PAYPAL");
		method2fiMapping.addMapping("WC_PBX", "PBX");
		method2fiMapping.addMapping("WC_QUICK", "QUICK");
		method2fiMapping.addMapping("WC_C2P", "C2P");
		method2fiMapping.addMapping("WC_GIROPAY", "GIROPAY");
		method2fiMapping.addMapping("WC_SOFORTUEBERWEISUNG", "SOFORTUEBERWEISUNG");
	}

	/** mapping paymentMethodCode to paymentType */
	private static final Map<String, String> method2ptMapping;
	static
	{
		// Gives the payment type sent to the gateway for each method code, and initPayment rejects
		// any code missing from this table. All card codes map to CCARD except WC_MAESTRO, which
		// keeps its own type. That matters because isAuthorize only authorizes CCARD, so Maestro
		// payments are captured at once.
		method2ptMapping = new HashMap<String, String>();
		method2ptMapping.put("WC_MC", "CCARD");
		method2ptMapping.put("WC_MCSC", "CCARD");
		method2ptMapping.put("WC_Visa", "CCARD");
		method2ptMapping.put("WC_VbV", "CCARD");
		method2ptMapping.put("WC_Amex", "CCARD");
		method2ptMapping.put("WC_Diners", "CCARD");
		method2ptMapping.put("WC_Discover", "CCARD");
		method2ptMapping.put("WC_JCB", "CCARD");
		method2ptMapping.put("WC_UATP", "CCARD");
		method2ptMapping.put("WC_MAESTRO", "MAESTRO");
		method2ptMapping.put("WC_PAYPAL", "PAYPAL");
		method2ptMapping.put("WC_PBX", "PBX");
		method2ptMapping.put("WC_QUICK", "QUICK");
		method2ptMapping.put("WC_C2P", "C2P");
		method2ptMapping.put("WC_GIROPAY", "GIROPAY");
		method2ptMapping.put("WC_SOFORTUEBERWEISUNG", "SOFORTUEBERWEISUNG");
		method2ptMapping.put("WC_ELV", "ELV");
		method2ptMapping.put("WC_SEPA-DD", "SEPA-DD");
	}

	/** mapping paymentType to paymentType */
	private static final Map<String, String> type2typeMapping;
	static
	{
		// Normalizes type names returned by the order status query into the names the branches in
		// getPaymentStatus test. For example, "PPL" becomes "PAYPAL" so the PayPal data is stored.
		// Names not listed pass through unchanged.
		type2typeMapping = new HashMap<String, String>();
		type2typeMapping.put("SOFORTBANKING", "SOFORTUEBERWEISUNG");
		type2typeMapping.put("SUE", "SOFORTUEBERWEISUNG");
		type2typeMapping.put("PPL", "PAYPAL");
		type2typeMapping.put("WCP", "CCARD");
	}

	/** JS API plugin module name */
	private static final String[] JS_API_PLUGIN = { "/paymentApiProviderWirecard.js" };

	/** date format for parsing sent by Wirecard */
	private static final String DATE_FORMAT = "dd.MM.yyyy";

	/** wirecardPayment service */
	private WirecardPayment wirecardPayment;
	/** key generator service for payment order number */
	private KeyGenerator paymentOrderNumberGenerator;

	public WirecardPaymentExtProviderService()
	{
		super();
		// Hands the provider code and the client-side script path to the base class setters.
		setPspCode(PSP_CODE);
		setJsApiFiles(JS_API_PLUGIN);
	}

	/**
	 * Asks the gateway for a seamless data storage bound to this request, IP address and user
	 * agent. The returned array holds the API URL at index 0 and the storage id at index 1. The id
	 * is stored on the cart and saved at once, and a FAILURE callback later clears it again.
	 */
	public Map<String, String> initPaymentSelection(CartModel cart, PaymentServiceProviderModel paymentServiceProvider,
			final String requestId, final String ipAddress, final String userAgent)
	{
		//seamless
		String[] storageData = getWirecardPayment().initSeamlessDataStorage(requestId, ipAddress, userAgent);
		Map<String, String> data = new HashMap<String, String>();
		data.put("apiUrl", storageData[0]);
		data.put("datastoreId", storageData[1]);
		cart.setDataStorageId(storageData[1]);
		getModelService().save(cart);

		return data;
	}

	@Override
	protected void validateCreditCard(PaymentMethodModel paymentMethod, ValidationForm form)
	{
		// Base card checks run first. This method only adds a card-type error message and never
		// throws, so the form collects every message.
		super.validateCreditCard(paymentMethod, form);
		// check cardType
		String brand = form.getFieldValue("psp.brand");
		String financialInstitution = brand2fiMapping.get(brand);
		String methodFinancialInstitution = method2fiMapping.toService(paymentMethod.getCode());
		String paymentType = method2ptMapping.get(paymentMethod.getCode());
		// Valid when the brand maps to an institution that equals the method's institution, or is
		// Visa under a VbV method, or MC under an MCSC method. In addition, the method's type must
		// be CCARD, or MAESTRO together with a Maestro brand. Example: brand "Visa" with WC_VbV
		// gives "Visa" against "VbV"; the Visa/VbV rule holds and the type is CCARD, so it passes.
		// Brand "Maestro" with WC_MC gives "MAESTRO" against "MC", so it fails.
		boolean valid = financialInstitution != null
				&& (financialInstitution.equals(methodFinancialInstitution) || "Visa".equals(financialInstitution)
						&& "VbV".equals(methodFinancialInstitution) || "MC".equals(financialInstitution)
						&& "MCSC".equals(methodFinancialInstitution))
				&& ("MAESTRO".equals(paymentType) && "MAESTRO".equals(financialInstitution) || "CCARD".equals(paymentType));
		if (!valid)
		{
			form.addMessage(Message.Level.ERROR, "payment.creditcard.cardType.invalid");
		}
	}

	/**
	 * Has two paths. A saved payment info that already has a subscription id is charged
	 * server-side through recurringPayment, the cart status is set immediately, and an array of
	 * two nulls is returned. Otherwise a new payment order number is generated and the gateway
	 * builds HTTP form data for the redirect; the result then arrives through processCallback.
	 */
	@Override
	public String[] initPayment(final CartModel cart, final PaymentMethodModel paymentMethod, // NOSONAR - complexity
			final String requestId, final String orderNumber, // NOSONAR - complexity
			final String ipAddress, final String userAgent)
	{
		// check params and mapping
		ServicesUtil.validateParameterNotNull(cart, "cart must not be null");
		ServicesUtil.validateParameterNotNull(paymentMethod, "paymentMethod must not be null");
		ServicesUtil.validateParameterNotNull(orderNumber, "orderCode must not be null");

		super.initPayment(cart, paymentMethod, requestId, orderNumber, ipAddress, userAgent);

		// get paymentType
		String paymentType = method2ptMapping.get(paymentMethod.getCode());
		// A method code missing from method2ptMapping is rejected here, before any description is
		// built or the gateway is called.
		ServicesUtil.validateParameterNotNull(paymentType, "paymentMethod code invalid: " + paymentMethod.getCode());

		// create descriptions
		String compOrderId = getPaymentDescriptionCreator().getCustomerStatement(cart, orderNumber);
		String orderDescription = getPaymentDescriptionCreator().getOrderDescription(cart, orderNumber);

		// recurring payment with a saved payment info
		PaymentInfoModel paymentInfoModel = cart.getPaymentInfo();
		// The cart must already hold a payment info at this point.
		if (paymentInfoModel.isSaved() && paymentInfoModel.getPaymentSubscriptionId() != null)
		{
			// Only CCARD and PBX are authorized; every other type is captured immediately. So
			// WC_Visa leads to AUTHORIZATION and PAYMENT_AUTHORIZED with the payment status left
			// as it was, while WC_GIROPAY leads to CAPTURE, PAID and PAYMENT_CAPTURED.
			boolean authorize = isAuthorize(paymentType);
			PaymentTransactionType paymentTransactionType = authorize ? PaymentTransactionType.AUTHORIZATION
					: PaymentTransactionType.CAPTURE;
			try
			{
				String paymentOrderNumber = getWirecardPayment().recurringPayment(cart, requestId,
						paymentInfoModel.getPaymentSubscriptionId(), compOrderId, orderDescription, userAgent, ipAddress);

				// save transaction
				BigDecimal amount = BigDecimal.valueOf(cart.getTotalPrice().doubleValue());
				super.savePaymentTransaction(cart, requestId, cart.getCurrency(), amount, paymentOrderNumber,
						TransactionStatus.ACCEPTED, paymentTransactionType, null);
				if (!authorize)
				{
					cart.setPaymentStatus(PaymentStatus.PAID);
				}
				cart.setStatus(authorize ? OrderStatus.PAYMENT_AUTHORIZED : OrderStatus.PAYMENT_CAPTURED);
				getModelService().save(cart);
				LOG.info("recurringPayment success. order=" + orderNumber);
			}
			catch (PaymentExtException e)
			{
				// On failure an ERROR transaction is recorded without currency or amount, the cart
				// is marked NOTPAID with the not-authorized or not-captured status, and the
				// exception is rethrown so the caller sees the failure after the state is saved.
				LOG.error("recurringPayment failed. order=" + orderNumber, e);
				super.savePaymentTransaction(cart, requestId, null, null, null, TransactionStatus.ERROR, paymentTransactionType,
						e.getConsumerMessage());
				// set payment and order status on error
				cart.setPaymentStatus(PaymentStatus.NOTPAID);
				cart.setStatus(authorize ? OrderStatus.PAYMENT_NOT_AUTHORIZED : OrderStatus.PAYMENT_NOT_CAPTURED);
				getModelService().save(cart);
				throw e;
			}
			// Both elements are null because no redirect form and no new order number exist on the
			// recurring path.
			return new String[2];
		}

		// create orderNumber and redirect to Wirecard
		String paymentOrderNumber = (String) paymentOrderNumberGenerator.generate();
		// The generated number serves as the subscription id until the callback, which replaces it
		// with the gateway's orderNumber for reusable types and with null for all others.
		cart.getPaymentInfo().setPaymentSubscriptionId(paymentOrderNumber);
		String httpFormData = getWirecardPayment().initPayment(cart, orderNumber, requestId, paymentOrderNumber, paymentType,
				compOrderId, orderDescription, ipAddress, userAgent);
		// Index 0 holds the redirect form data and index 1 the payment order number.
		return new String[]
		{ httpFormData, paymentOrderNumber };
	}

	/**
	 * Logs the callback, then has the gateway check the response fingerprint before any model is
	 * read or changed. After that it pre-sets failure statuses and branches on paymentState,
	 * compared case-insensitively. Only a SUCCESS with a reusable type returns
	 * PERSIST_PAYMENT_INFO; every other outcome returns NOOP. Whatever the branch, order and
	 * payment info are saved together at the end.
	 */
	public PaymentExtProviderService.Operation processCallback(String requestId, Map<String, String> parameter)
	{
		String paymentState = parameter.get("paymentState");
		LOG.info("Wirecard callback received: payment status=" + paymentState);
		logError(parameter);
		if (LOG.isDebugEnabled())
		{
			LOG.debug("callback parameter: " + parameter);
		}

		String paymentType = parameter.get("paymentType");
		String paymentOrderNumber = parameter.get("orderNumber");
		// The consumer message is extracted before the branches so every state can log it and
		// store it with the PSP status and the transaction.
		String consumerMessage = WirecardPayment.getConsumerErrorStringFromResponseParameters(parameter);

		// check fingerprint
		getWirecardPayment().checkResponseFingerPrint(parameter);

		// determine if capture or order depending on paymentType
		PaymentTransactionType paymentTransactionType = isAuthorize(paymentType) ? PaymentTransactionType.AUTHORIZATION
				: PaymentTransactionType.CAPTURE;

		// set status as if failed to avoid case where we don't know the status
		AbstractOrderModel abstractOrder = getPaymentPspStatusService().getAbstractOrder(requestId);
		PaymentInfoModel paymentInfoModel = abstractOrder.getPaymentInfo();
		// CANCEL, FAILURE, PENDING and any unrecognized state keep these pre-set values, because
		// only SUCCESS overwrites them. For example, a PENDING callback for CCARD leaves
		// PAYMENT_NOT_AUTHORIZED and NOTPAID.
		abstractOrder.setPaymentStatus(PaymentStatus.NOTPAID);
		abstractOrder.setStatus(isAuthorize(paymentType) ? OrderStatus.PAYMENT_NOT_AUTHORIZED: OrderStatus.PAYMENT_NOT_CAPTURED);
		
		PaymentExtProviderService.Operation operation = PaymentExtProviderService.Operation.NOOP;
		// Gateway contract and reference numbers are copied for every state, including cancel and
		// failure.
		saveBaseData(paymentInfoModel, parameter);

		if ("SUCCESS".equalsIgnoreCase(paymentState))
		{
			// update payment psp status
			getPaymentPspStatusService().updatePaymentStatus(requestId, PaymentPspStatusTypeEnum.SUCCESS, consumerMessage);

			// create recurring payment identifier if applicable
			paymentInfoModel.setPaymentSubscriptionId(isReuseablePaymentType(paymentType) ? paymentOrderNumber : null);
			// For example, a CCARD success stores the gateway orderNumber as subscription id and
			// returns PERSIST_PAYMENT_INFO, while a PAYPAL success clears the id to null and keeps
			// NOOP.
			operation = isReuseablePaymentType(paymentType) ? PaymentExtProviderService.Operation.PERSIST_PAYMENT_INFO
					: operation;

			// apply data depending on source
			if ("PAYPAL".equalsIgnoreCase(paymentType))
			{
				// Each branch casts to a concrete subtype, so the order's payment info must match
				// the reported payment type.
				saveData((PayPalPaymentInfoModel) paymentInfoModel, parameter);
			}
			else if ("SOFORTUEBERWEISUNG".equalsIgnoreCase(paymentType))
			{
				saveData((SofortBankingPaymentInfoModel) paymentInfoModel, parameter);
			}
			else if ("SEPA-DD".equalsIgnoreCase(paymentType))
			{
				saveData((DebitPaymentInfoModel) paymentInfoModel, parameter);
			}

			// save transaction information
			CurrencyModel currencyModel = getCommonI18NService().getCurrency(parameter.get("currency"));
			// The amount parameter is required on success. A decimal comma is turned into a point,
			// so "12,50" becomes 12.50, and the currency is looked up by the ISO code the gateway
			// sends.
			BigDecimal amount = new BigDecimal(parameter.get("amount").replace(",", "."));
			super.savePaymentTransaction(abstractOrder, requestId, currencyModel, amount, paymentOrderNumber,
					TransactionStatus.ACCEPTED, paymentTransactionType, consumerMessage);

			// update payment and order status
			abstractOrder.setPaymentStatus(isAuthorize(paymentType) ? PaymentStatus.NOTPAID : PaymentStatus.PAID);
			// Authorized types stay NOTPAID because only a later capture marks them PAID.
			abstractOrder.setStatus(isAuthorize(paymentType) ? OrderStatus.PAYMENT_AUTHORIZED : OrderStatus.PAYMENT_CAPTURED);
		}
		else if ("CANCEL".equalsIgnoreCase(paymentState))
		{
			// A cancel records a REJECTED transaction of type CANCEL and keeps the pre-set
			// not-paid statuses.
			LOG.warn("payment canceled by user: " + consumerMessage);

			// update payment psp status
			getPaymentPspStatusService().updatePaymentStatus(requestId, PaymentPspStatusTypeEnum.CANCELED, consumerMessage);

			// save transaction information
			super.savePaymentTransaction(abstractOrder, requestId, null, null, paymentOrderNumber, TransactionStatus.REJECTED,
					PaymentTransactionType.CANCEL, consumerMessage);
		}
		else if ("FAILURE".equalsIgnoreCase(paymentState))
		{
			// A failure also drops the data storage id kept on the order since
			// initPaymentSelection.
			LOG.error("payment failed: " + consumerMessage);

			// update payment psp status
			getPaymentPspStatusService().updatePaymentStatus(requestId, PaymentPspStatusTypeEnum.FAILURE, consumerMessage);

			// delete dataStorage
			abstractOrder.setDataStorageId(null);

			// save transaction information
			super.savePaymentTransaction(abstractOrder, requestId, null, null, paymentOrderNumber, TransactionStatus.ERROR,
					paymentTransactionType, consumerMessage);
		}
		else if ("PENDING".equalsIgnoreCase(paymentState))
		{
			// Pending only updates the PSP status: no transaction is recorded and the pre-set
			// not-paid statuses remain.
			LOG.error("payment pending: " + consumerMessage);

			// update payment psp status
			getPaymentPspStatusService().updatePaymentStatus(requestId, PaymentPspStatusTypeEnum.PENDING, consumerMessage);
		}

		// A single saveAll persists the order and its payment info for every branch. A PayPal
		// payer address is saved separately inside saveData.
		getModelService().saveAll(abstractOrder, paymentInfoModel);
		return operation;
	}

	private boolean isAuthorize(String paymentType)
	{
		// Comparison ignores case, and a null type is not authorized, so it leads to capture.
		return "CCARD".equalsIgnoreCase(paymentType) || "PBX".equalsIgnoreCase(paymentType);
	}

	private boolean isReuseablePaymentType(String paymentType)
	{
		// These are the types whose gateway order number is kept as subscription id, which enables
		// the recurring path in initPayment.
		return "CCARD".equalsIgnoreCase(paymentType) || "MAESTRO".equalsIgnoreCase(paymentType)
				|| "SEPA-DD".equalsIgnoreCase(paymentType) || "ELV".equalsIgnoreCase(paymentType);
	}

	private void saveBaseData(PaymentInfoModel paymentInfoModel, Map<String, String> parameter)
	{
		// Absent keys are written as null, overwriting any earlier gateway numbers.
		String gatewayContractNumber = parameter.get("gatewayContractNumber");
		paymentInfoModel.setGatewayContractNumber(gatewayContractNumber);
		String gatewayReferenceNumber = parameter.get("gatewayReferenceNumber");
		paymentInfoModel.setGatewayReferenceNumber(gatewayReferenceNumber);
	}

	/**
	 * Debit fields are written first, then securityCriteria is parsed with Byte.valueOf, so "1"
	 * becomes 1. A missing or non-numeric value raises NumberFormatException.
	 */
	private void saveData(SofortBankingPaymentInfoModel paymentInfoModel, Map<String, String> parameter)
	{
		// use EFT base logic
		saveData((DebitPaymentInfoModel) paymentInfoModel, parameter);
		// add SOFORT specific data
		paymentInfoModel.setSecurityCriteria(Byte.valueOf(parameter.get("securityCriteria")));
	}

	private void saveData(DebitPaymentInfoModel paymentInfoModel, Map<String, String> parameter)
	{
		// save EFT data if present (not all types deliver)
		String accountNumber = parameter.get("senderAccountNumber");
		// Account fields are written only when an account number or an IBAN arrived. Missing
		// pieces become a single space instead of null, so an IBAN-only response stores " " as
		// account number, owner, bank and bank id.
		if (accountNumber != null || parameter.get("senderIBAN") != null)
		{
			paymentInfoModel.setAccountNumber(accountNumber != null ? accountNumber : " ");
			String bOwner = parameter.get("senderAccountOwner");
			paymentInfoModel.setBaOwner(bOwner != null ? bOwner : " ");
			String bankName = parameter.get("senderBankName");
			paymentInfoModel.setBank(bankName != null ? bankName : " ");
			String bankIDNumber = parameter.get("senderBankNumber");
			paymentInfoModel.setBankIDNumber(bankIDNumber != null ? bankIDNumber : " ");
			paymentInfoModel.setIban(parameter.get("senderIBAN"));
			paymentInfoModel.setBic(parameter.get("senderBIC"));
		}
		// apply SEPA data if present
		paymentInfoModel.setCreditorId(parameter.get("creditorId"));
		paymentInfoModel.setMandateId(parameter.get("mandateId"));
		// Both dates are expected as day.month.four-digit-year, as DATE_FORMAT defines.
		Date date = parseDate(parameter.get("dueDate"));
		paymentInfoModel.setDueDate(date);
		date = parseDate(parameter.get("mandateSignatureDate"));
		paymentInfoModel.setMandateSignDate(date);
	}

	/**
	 * Blank input returns null. A new SimpleDateFormat is created per call because that class is
	 * not thread-safe. Text that cannot be parsed becomes a PaymentExtException carrying the
	 * original text.
	 */
	private Date parseDate(String stringDate)
	{
		// check existence
		if (StringUtils.isBlank(stringDate))
		{
			return null;
		}

		// parse date (according to date format set above)
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
			return formatter.parse(stringDate);
		}
		catch (ParseException e)
		{
			throw new PaymentExtException("invalid date: " + stringDate, e);
		}
	}

	/**
	 * Creates a fresh payer address on every call, links it both ways with the payment info and
	 * saves it at once. The payment info itself is saved later by the caller.
	 */
	private void saveData(PayPalPaymentInfoModel paymentInfoModel, Map<String, String> parameters)
	{
		// set ids
		String payerId = parameters.get("paypalPayerID");
		paymentInfoModel.setPayerID(payerId);
		String billingAgreementID = parameters.get("paypalBillingAgreementID");
		paymentInfoModel.setBillingAgreementID(billingAgreementID);
		// set address
		AddressModel payerAddress = getPayPalPayerAddress(parameters);
		paymentInfoModel.setPayerAddress(payerAddress);
		payerAddress.setOwner(paymentInfoModel);

		getModelService().save(payerAddress);
	}

	private AddressModel getPayPalPayerAddress(Map<String, String> parameter)
	{
		// Every field is copied as is, so absent parameters leave null values.
		AddressModel address = getModelService().create(AddressModel.class);
		address.setEmail(parameter.get("paypalPayerEmail"));
		address.setFirstname(parameter.get("paypalPayerFirstName"));
		address.setLastname(parameter.get("paypalPayerLastName"));
		address.setLine1(parameter.get("paypalPayerAddressStreet1"));
		address.setLine2(parameter.get("paypalPayerAddressStreet2"));
		address.setPostalcode(parameter.get("paypalPayerAddressZIP"));
		address.setTown(parameter.get("paypalPayerAddressCity"));
		try
		{
			String countryIsoCode = parameter.get("paypalPayerAddressCountryCode");
			// Country is resolved only for a non-blank code, and region only for a non-blank state
			// within that country. An UnknownIdentifierException from either lookup is swallowed:
			// an unknown country leaves the address without country or region. An unknown region
			// keeps the country already set.
			if (StringUtils.isNotBlank(countryIsoCode))
			{
				CountryModel country = getCommonI18NService().getCountry(countryIsoCode);
				if (countryIsoCode != null)
				{
					address.setCountry(country);
					String regionIsoCode = parameter.get("paypalPayerAddressState");
					if (StringUtils.isNotBlank(regionIsoCode))
					{
						RegionModel region = getCommonI18NService().getRegion(country, regionIsoCode);
						if (region != null)
						{
							address.setRegion(region);
						}
					}
				}
			}
		}
		catch (UnknownIdentifierException e)
		{
			// nothing to do
		}
		return address;
	}

	/**
	 * Logs the gateway's error string only when it is non-blank; subclasses can override this.
	 */
	protected void logError(Map<String, String> parameter)
	{
		String errorMessage = WirecardPayment.getErrorStringFromResponseParameters(parameter);
		if (StringUtils.isNotBlank(errorMessage))
		{
			LOG.error(errorMessage);
		}
	}

	@Override
	public PaymentTransactionEntryModel capture(final OrderModel order, final PaymentMethodModel paymentMethod,
												final PaymentTransactionEntryModel authorizeEntry)
	{
		// The base class creates the capture entry. The authorization entry's request token is
		// passed to deposit as subscription id, and the request id comes from its transaction. On
		// success the entry gets the gateway's new order number as token and subscription id, the
		// order currency, the base amount and ACCEPTED. Any exception is only logged and marks the
		// entry ERROR. The entry is saved in both cases and returned.
		final PaymentTransactionEntryModel captureEntry = super.capture(order, paymentMethod, authorizeEntry);
		final String paymentSubscriptionId = authorizeEntry.getRequestToken();
		final String requestId = authorizeEntry.getPaymentTransaction().getRequestId();

		try
		{
			String orderNumber = this.getWirecardPayment().deposit(order, requestId, paymentSubscriptionId, null,null);

			captureEntry.setRequestToken(orderNumber);
			captureEntry.setSubscriptionID(orderNumber);
			captureEntry.setCurrency(order.getCurrency());
			final BigDecimal amount = this.getPaymentAmount(order);
			captureEntry.setAmount(amount);
			captureEntry.setTransactionStatus(TransactionStatus.ACCEPTED.name());
		}
		catch (final Exception e)
		{
			LOG.error("error during capture of payment", e);
			captureEntry.setTransactionStatus(TransactionStatus.ERROR.name());
		}

		this.getModelService().save(captureEntry);

		return captureEntry;
	}

	/**
	 * Queries the gateway directly instead of waiting for a callback. It returns ACCEPTED only
	 * when the reported state is payment_approved or payment_deposited and the payment data was
	 * stored. A null response, any other state or any exception gives ERROR. Unlike
	 * processCallback, it changes only the cart's payment info, not order statuses or
	 * transactions.
	 */
	public TransactionStatus getPaymentStatus(final CartModel cart, final String requestId, final String paymentToken,
											  final String userAgent)
	{
		TransactionStatus transactionStatus = TransactionStatus.ERROR;
		try
		{
			Map<String, String> paymentValues = this.wirecardPayment.getOrderStatus(requestId, paymentToken,userAgent);

			if (paymentValues != null)
			{
				String state = paymentValues.get("state");
				if (Arrays.asList("payment_approved", "payment_deposited").contains(state))
				{
					PaymentInfoModel paymentInfoModel = cart.getPaymentInfo();

					saveBaseData(paymentInfoModel, paymentValues);
					String paymentType = paymentValues.get("paymentType");
					// Normalization must happen before the type checks; for example, "SUE" becomes
					// SOFORTUEBERWEISUNG and reaches the Sofort branch.
					if (type2typeMapping.containsKey(paymentType))
					{
						paymentType = type2typeMapping.get(paymentType);
					}
					if ("PAYPAL".equalsIgnoreCase(paymentType))
					{
						saveData((PayPalPaymentInfoModel) paymentInfoModel, paymentValues);
					}
					else if ("SOFORTUEBERWEISUNG".equalsIgnoreCase(paymentType))
					{
						saveData((SofortBankingPaymentInfoModel) paymentInfoModel, paymentValues);
					}
					else if ("SEPA-DD".equalsIgnoreCase(paymentType))
					{
						saveData((DebitPaymentInfoModel) paymentInfoModel, paymentValues);
					}

					this.getModelService().save(paymentInfoModel);
					transactionStatus = TransactionStatus.ACCEPTED;
				}
			}
		}
		catch (Exception e)
		{
			LOG.error("error during getPaymentStatus", e);
		}

		return transactionStatus;
	}

	// G&S

	protected WirecardPayment getWirecardPayment()
	{
		return this.wirecardPayment;
	}

	public void setWirecardPayment(final WirecardPayment wirecardPayment)
	{
		this.wirecardPayment = wirecardPayment;
	}

	/**
	 * Must be set before initPayment takes its redirect path, whose generate() result is cast to
	 * String.
	 */
	public void setPaymentOrderNumberGenerator(final KeyGenerator paymentOrderNumberGenerator)
	{
		this.paymentOrderNumberGenerator = paymentOrderNumberGenerator;
	}

}
