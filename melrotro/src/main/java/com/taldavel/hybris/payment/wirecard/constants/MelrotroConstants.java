/*
 * Collects the constants named for the payment integration: configuration property keys, request
 * and response parameter names, payment type and institution codes, backend commands and statuses,
 * payment modes and user-data keys. Nested interfaces group them, and their fields are implicitly
 * public, static and final. Groups that extend a core constants interface inherit its keys, so
 * callers reach both sets through one name. The class is final with a private constructor and adds
 * to the generated parent's fields.
 */
package com.taldavel.hybris.payment.wirecard.constants;

import com.taldavel.hybris.payment.core.constants.HybrispaymentcoreConstants;

import java.util.Locale;

/**
 * Global class for all Melrotro constants. You can add global constants for your extension into this class.
 */
public final class MelrotroConstants extends GeneratedMelrotroConstants
{
	// Default locale
	public static final Locale LOCAL_DEFAULT = Locale.ENGLISH;

	// make sure MelrotroConstants does not get instantiated
	private MelrotroConstants()
	{
	}

	/**
	 * Hides the inherited EXTENSIONNAME with an identical value, so a reference through either
	 * class yields the same string.
	 */
	public static final String EXTENSIONNAME = "melrotro";

	/**
	 * Private helper so the timeouts below read as whole seconds while being stored in
	 * milliseconds.
	 */
	private static final int ONE_SECOND_IN_MILLISECONDS = 1000;

	/**
	 * 5 * 1000 gives a connection timeout of 5000 ms.
	 */
	public static final int HTTP_CLIENT_CONNECTION_TIMEOUT = 5 * ONE_SECOND_IN_MILLISECONDS;
	/**
	 * 10 * 1000 gives a socket timeout of 10000 ms, twice the connection timeout.
	 */
	public static final int HTTP_CLIENT_SOCKET_TIMEOUT = 10 * ONE_SECOND_IN_MILLISECONDS;

	/**
	 * Command names as strings, used for backend operations rather than frontend requests.
	 */
	public interface BackendCommand
	{
		String DEPOSIT = "deposit";
		String RECURRING_PAYMENT = "recurPayment";
		String GET_ORDER_DETAILS = "getOrderDetails";
	}

	/**
	 * Payment status strings; each has the same "payment_" prefix followed by the state.
	 */
	public interface BackendPaymentStatus
	{
		String APPROVED = "payment_approved";
		String DEPOSITED = "payment_deposited";
		String CLOSED = "payment_closed";
		String APPROVAL_EXPIRED = "payment_approvalexpired";
	}

	/**
	 * Five distinct integer codes from 0 to 4, with SUCCESS as 0, so a plain int comparison is
	 * enough to tell them apart.
	 */
	public interface BackendStatus
	{
		int SUCCESS = 0;
		int INVALID_PARAMETER = 1;
		int DENIED = 2;
		int ERROR = 3;
		int INTERNAL_ERROR = 4;
	}

	/**
	 * Several values here, such as "PBX", "QUICK", "C2P", "GIROPAY" and "SOFORTUEBERWEISUNG", also
	 * appear in PaymentType, so the same string can match a constant in either group.
	 */
	public interface FinancialInstitution
	{
		String CC_MASTERCARD = "MC";
		String CC_MASTERCARD_SC = "MCSC";
		String CC_VISA = "Visa";
		String CC_VISA_VB = "VbV";
		String CC_AMEX = "Amex";
		String CC_DINERS = "Diners";
		String CC_DISCOVER = "Discover";
		String CC_JCB = "JCB";
		String CC_UATP = "UATP";
		String CC_MAESTRO = "MAESTRO";
		String CLICK2PAY = "C2P";
		String GIROPAY = "GIROPAY";
		String PAYBOX = "PBX";
		String PAYPAL = "PAYPAL";
		String QUICK = "QUICK";
		String SOFORT = "SOFORTUEBERWEISUNG";
	}

	/**
	 * Extends the core header parameters, so the inherited header keys are reachable through
	 * MelrotroConstants.HeaderParams together with the two added here.
	 */
	public interface HeaderParams extends HybrispaymentcoreConstants.HeaderParams
	{
		String WIRECARD_HOST = "secure.wirecard-cee.com";
		String CONNECTION_CLOSE = "close";
	}

	/**
	 * These are names of configuration properties, not their values; for example SECRET is only
	 * the key "wirecard.secret" under which the value is stored.
	 */
	public interface LocalProperty
	{
		String CUSTOMER_ID = "wirecard.customer.id";

		String SECRET = "wirecard.secret";

		String BACKEND_PASSWORD = "wirecard.backend.password";

		String BACKEND_URL = "wirecard.backend.url";

		String SHOP_ID = "wirecard.shop.id";

		String QPAY_INIT_URL = "wirecard.qpay.init.url";

		String RESPONSE_URL_CONFIRM = "wirecard.response.url.confirm";

		String RESPONSE_URL_CANCEL = "wirecard.response.url.cancel";

		String RESPONSE_URL_FAILURE = "wirecard.response.url.failure";

		String RESPONSE_URL_SUCCESS = "wirecard.response.url.success";

		String SERVICE_URL = "wirecard.url.service";

		String NOSCRIPT_URL = "wirecard.url.noscript.info";

		String FRONTEND_CSS_PATH = "wirecard.frontend.css.path";

		String CORS_RETURN_URL = "wirecard.qmore.cors.return.url";

		String SEAMLESS_DATASTORAGE_INIT_URL = "wirecard.seamless.datastorage.init.url";
		String SEAMLESS_FRONTEND_INIT_URL = "wirecard.seamless.frontend.init.url";

		String DUPLICATE_REQUEST_CHECK = "wirecard.duplicateRequestCheck";

		String SEND_DELIVERY_ADDRESS = "wirecard.send.deliveryAddress";

		String SEND_BILLING_ADDRESS = "wirecard.send.billingAddress";

		String SEND_BASKET = "wirecard.send.basket";

		String CONNECTION_TIMEOUT = "wirecard.timeout.connection";

		String SOCKET_TIMEOUT = "wirecard.timeout.socket";

		String USE_LINE2_AS_HOUSE_NUMBER = "wirecard.use.line2.as.housenumber";

		String IMAGE_URL = "wirecard.image.url";

	}

	/**
	 * Holds only an empty nested Code interface, so it defines no constants of its own.
	 */
	public interface PaymentMethod
	{
		public interface Code
		{
		}
	}

	/**
	 * Payment type codes; PAYPAL, PAYBOX, QUICK, CLICK2PAY, GIROPAY and SOFORT have the same
	 * strings as the matching FinancialInstitution entries.
	 */
	public interface PaymentType
	{
		String CREDIT_CARD = "CCARD";
		String PAYPAL = "PAYPAL";
		String CREDIT_CARD_MAESTRO = "MAESTRO";
		String PAYBOX = "PBX";
		String QUICK = "QUICK";
		String CLICK2PAY = "C2P";
		String GIROPAY = "GIROPAY";
		String SOFORT = "SOFORTUEBERWEISUNG";
		String EPS = "EPS";
		String IDEAL = "IDL";
		String DIRECT_DEBIT = "ELV";
		String SEPA_DIRECT_DEBIT = "SEPA-DD";
	}

	/**
	 * Extends the core callback constants and adds the four PaymentState strings FAILURE, SUCCESS,
	 * CANCEL and PENDING.
	 */
	public interface ProviderCallback extends HybrispaymentcoreConstants.ProviderCallback
	{
		public interface PaymentState
		{
			String FAILURE = "FAILURE";
			String SUCCESS = "SUCCESS";
			String CANCEL = "CANCEL";
			String PENDING = "PENDING";
		}
	}

	/**
	 * Adds two keys to the inherited core provider data keys; callers see both sets through this
	 * interface.
	 */
	public interface ProviderData extends HybrispaymentcoreConstants.ProviderData
	{
		String JS_URL = "apiUrl";
		String DATASTORE_ID = "datastoreId";
	}

	/**
	 * Extends RequestResponseParams, so shared keys such as AMOUNT and CURRENCY are also visible
	 * here without being redeclared.
	 */
	public interface RequestParams extends RequestResponseParams
	{
		String CUSTOMER_ID = "customerId";

		String SHOP_ID = "shopId";

		String SHOP_ID_QMORE = "qmore";

		String ORDER_DESCRIPTION = "orderDescription";

		String DISPLAY_TEXT = "displayText";

		String SUCCESS_URL = "successUrl";

		String CANCEL_URL = "cancelUrl";

		String FAILURE_URL = "failureUrl";

		String CONFIRM_URL = "confirmUrl";

		String IMAGE_URL = "imageUrl";

		String SERVICE_URL = "serviceUrl";

		String REQUEST_FINGERPRINT_ORDER = "requestFingerprintOrder";

		String REQUEST_FINGERPRINT = "requestFingerprint";

		String WINDOW_NAME = "windowName";

		String DUPLICATE_REQUEST_CHECK = "duplicateRequestCheck";

		String CUSTOMER_STATEMENT = "customerStatement";

		String ORDER_REFERENCE = "orderReference";

		String AUTO_DEPOSIT = "autoDeposit";

		String MAX_RETRIES = "maxRetries";

		String CONFIRM_MAIL = "confirmMail";

		/**
		 * Request parameter name "password"; it is distinct from LocalProperty.BACKEND_PASSWORD,
		 * which names the configuration key.
		 */
		String BACKEND_PASSWORD = "password";

		String ORDER_IDENT = "orderIdent";

		String CORS_RETURN_URL = "returnUrl";

		String JAVA_SCRIPT_VERSION = "javascriptScriptVersion";

		String NOSCRIPT_INFO_URL = "noscriptInfoUrl";

		String CONSUMER_USER_AGENT = "consumerUserAgent";

		String CONSUMER_IP_ADDRESS = "consumerIpAddress";

		String BILLING_ADDRESS_FIRSTNAME = "consumerBillingFirstname";

		String BILLING_ADDRESS_LASTNAME = "consumerBillingLastname";

		String BILLING_ADDRESS_LINE1 = "consumerBillingAddress1";

		String BILLING_ADDRESS_LINE2 = "consumerBillingAddress2";

		String BILLING_ADDRESS_CITY = "consumerBillingCity";

		String BILLING_ADDRESS_COUNTRY = "consumerBillingCountry";

		String BILLING_ADDRESS_ZIPCODE = "consumerBillingZipCode";

		String BILLING_ADDRESS_PHONE = "consumerBillingPhone";

		String BILLING_ADDRESS_FAX = "consumerBillingFax";

		String BILLING_ADDRESS_EMAIL = "consumerEmail";

		String BILLING_ADDRESS_BIRTHDATE = "consumerBirthDate";

		String SHIPPING_ADDRESS_FIRSTNAME = "consumerShippingFirstName";

		String SHIPPING_ADDRESS_LASTNAME = "consumerShippingLastName";

		String SHIPPING_ADDRESS_LINE1 = "consumerShippingAddress1";

		String SHIPPING_ADDRESS_LINE2 = "consumerShippingAddress2";

		String SHIPPING_ADDRESS_CITY = "consumerShippingCity";

		String SHIPPING_ADDRESS_COUNTRY = "consumerShippingCountry";

		String SHIPPING_ADDRESS_ZIPCODE = "consumerShippingZipCode";

		String SHIPPING_ADDRESS_PHONE = "consumerShippingPhone";

		String SHIPPING_ADDRESS_FAX = "consumerShippingFax";

		String SHIPPING_ADDRESS_STATE = "consumerShippingState";

		String BASKET_AMOUNT = "basketAmount";

		String BASKET_CURRENCY = "basketCurrency";

		String BASKET_ITEMS = "basketItems";

		/**
		 * Each basket item key holds a {0} slot; putting 3 in it turns this into
		 * "basketItem3ArticleNumber", and the other four item keys follow the same pattern.
		 */
		String BASKET_ITEM_ARTICLE_NO = "basketItem{0}ArticleNumber";

		String BASKET_ITEM_QUANTITY = "basketItem{0}Quantity";

		String BASKET_ITEM_PRICE = "basketItem{0}UnitPrice";

		String BASKET_ITEM_TAX = "basketItem{0}Tax";

		String BASKET_ITEM_DESCRIPTION = "basketItem{0}Description";

		String SOURCE_ORDER_NUMBER = "sourceOrderNumber";

		/**
		 * Redeclares SEPA_CREDITOR_ID, which also exists in RequestResponseParams with the same
		 * value, so the reference resolves to the same string through either interface; the same
		 * holds for the two mandate keys below.
		 */
		String SEPA_CREDITOR_ID = "creditorId";

		String SEPA_MANDATE_ID = "mandateId";

		String SEPA_MANDATE_SIGN_DATE = "mandateSignatureDate";

	}


	/**
	 * Keys shared by requests and responses; both RequestParams and ResponseParams extend it, so a
	 * key like ORDER_NUMBER is reachable through either.
	 */
	public interface RequestResponseParams
	{
		String SECRET = "secret";

		String AMOUNT = "amount";

		String CURRENCY = "currency";

		String PAYMENT_TYPE = "paymentType";

		String FINANCIAL_INSTITUTION = "financialInstitution";

		String LANGUAGE = "language";

		String ORDER_NUMBER = "orderNumber";

		String PAYMENT_TRANSACTION_CODE = "paymentTransactionCode";

		String DATA_STORAGE_ID = "storageId";

		String PAYMENT_NUMBER = "paymentNumber";

		String SEPA_CREDITOR_ID = "creditorId";

		String SEPA_DUE_DATE = "dueDate";

		String SEPA_MANDATE_ID = "mandateId";

		String SEPA_MANDATE_SIGN_DATE = "mandateSignatureDate";

	}

	/**
	 * Response keys, plus the shared keys inherited from RequestResponseParams.
	 */
	public interface ResponseParams extends RequestResponseParams
	{
		String PAYMENT_STATE = "paymentState";

		String RESPONSE_FINGERPRINT = "responseFingerprint";

		String RESPONSE_FINGERPRINT_ORDER = "responseFingerprintOrder";

		String ANONYMOUS_PAN = "anonymousPan";

		String AUTHENTICATED = "authenticated";

		/**
		 * MESSAGE and BACKEND_ERROR_MESSAGE both hold "message", so they name the same response
		 * field.
		 */
		String MESSAGE = "message";

		String EXPIRY = "expiry";

		String CARDHOLDER = "cardholder";

		String MASKED_PAN = "maskedPan";

		String GATEWAY_REFERENCE_NUMBER = "gatewayReferenceNumber";

		String GATEWAY_CONTRACT_NUMBER = "gatewayContractNumber";

		String IDEAL_CONSUMER_NAME = "idealConsumerName";

		String IDEAL_CONSUMER_CITY = "idealConsumerCity";

		String IDEAL_CONSUMER_ACCOUNT_NUMBER = "idealConsumerAccountNumber";

		String PAYPAL_PAYER_ID = "paypalPayerID";

		String PAYPAL_PAYER_EMAIL = "paypalPayerEmail";

		String PAYPAL_PAYER_LAST_NAME = "paypalPayerLastName";

		String PAYPAL_PAYER_FIRST_NAME = "paypalPayerFirstName";

		String PAYPAL_PAYER_STREET1 = "paypalPayerAddressStreet1";

		String PAYPAL_PAYER_CITY = "paypalPayerAddressCity";

		String PAYPAL_PAYER_COUNTRY_ISO = "paypalPayerAddressCountryCode";

		String PAYPAL_PAYER_ZIP = "paypalPayerAddressZIP";

		String PAYPAL_PAYER_STREET2 = "paypalPayerAddressStreet2";

		String PAYPAL_PAYER_REGION_ISO = "paypalPayerAddressState";

		String PAYPAL_PAYER_COUNTRY = "paypalPayerAddressCountry";

		String PAYPAL_BILLING_AGREEMENT_ID = "paypalBillingAgreementID";

		String SENDER_ACCOUNT_OWNER = "senderAccountOwner";

		String SENDER_ACCOUNT_NUMBER = "senderAccountNumber";

		String SENDER_BANK_NUMBER = "senderBankNumber";

		String SENDER_BANK_NAME = "senderBankName";

		String SENDER_BIC = "senderBIC";

		String SENDER_IBAN = "senderIBAN";

		String SENDER_COUNTRY = "senderCountry";

		String SECURITY_CRITERIA = "securityCriteria";

		String JAVASCRIPT_URL = "javascriptUrl";

		String REDIRECT_URL = "redirectUrl";

		String ERRORS = "errors";

		/**
		 * The four error keys hold the token from ERROR_PLACEHOLDER_KEY; replacing "<n>" with 2
		 * turns this into "error.2.errorCode".
		 */
		String ERROR_CODE_PLACEHOLDER = "error.<n>.errorCode";

		String ERROR_MESSAGE_PLACEHOLDER = "error.<n>.message";

		String ERROR_CONSUMERMESSAGE_PLACEHOLDER = "error.<n>.consumerMessage";

		String PAYMENT_SYSTEM_MESSAGE_PLACEHOLDER = "error.<n>.paySysMessage";

		/**
		 * Literal token "<n>" found in the four error key patterns above; an error index
		 * substituted for it gives the concrete key.
		 */
		String ERROR_PLACEHOLDER_KEY = "<n>";

		String CARDHOLDERNAME = "cardholdername";

		String EXPECTEDDATEFORMAT = "MM/YYYY";

		String BRAND = "brand";

		String BANKNAME = "bankName";

		String BANKCOUNTRY = "bankCountry";

		String ACCOUNTOWNER = "accountOwner";

		String BANKACCOUNT = "bankAccount";

		String BANKNUMBER = "bankNumber";

		String BANKBIC = "bankBic";

		String BANKACCOUNTIBAN = "bankAccountIban";

		String PAYBOXNUMBER = "payerPayboxNumber";

		String USERNAME = "username";

		String PAN = "pan";

		String BACKEND_STATUS = "status";

		String BACKEND_ERROR_CODE = "errorCode";

		String BACKEND_ERROR_MESSAGE = "message";

		String BACKEND_ERROR_SYS_MESSAGE = "paySysMessage";
	}

	/**
	 * Two transaction status strings, ACK and NOK.
	 */
	public interface TransactionStatus
	{
		String ACK = "ACK";
		String NOK = "NOK";
	}

	/**
	 * Adds payment mode names to the inherited core payment modes.
	 */
	public interface WirecardPaymentMode extends HybrispaymentcoreConstants.PaymentMode
	{
		String PAYBOX = "paybox";
		String QUICK = "quick";
		String CLICK2PAY = "click2pay";
		String GIROPAY = "giropay";
		String SOFORT = "sofortueberweisung";
		String EPS = "eps";
		String IDEAL = "ideal";
	}

	/**
	 * Extends the core user-data keys. Click2Pay.PAN and Paybox.PAYBOX_NUMBER both hold
	 * "accountCode", so the two payment kinds use the same key.
	 */
	public interface WirecardUserData extends HybrispaymentcoreConstants.UserData
	{
		public interface Click2Pay
		{
			String PAN = "accountCode";
			String USER_NAME = "username";
		}

		public interface Paybox
		{
			String PAYBOX_NUMBER = "accountCode";
		}

		public interface WirecardCreditCard
		{

			/**
			 * Credit card keys share the "psp." prefix, which keeps them apart from the unprefixed
			 * keys in the other groups.
			 */
			String BRAND = "psp.brand";

			String FINANCIALINSTITUTION = "psp.financialInstitution";

			String MASKED_NO = "psp.maskedNo";

		}
	}
}
