/*
 * Holds the extension name plus string keys grouped in nested static classes: seven payment-info
 * names under TC, and attribute names for abstract orders and payment infos. It has no behaviour;
 * the protected constructor lets a subclass extend it while other code reads only its static
 * fields.
 */
package com.taldavel.hybris.payment.wirecard.constants;

@Deprecated
@SuppressWarnings({"unused","cast"})
public class GeneratedMelrotroConstants extends Object
{
	public static final String EXTENSIONNAME = "melrotro";
	// Calling intern on a string literal returns the same canonical reference the literal already
	// has, so these fields compare equal with == against the same literal.
	public static class TC
	{
		public static final String CLICK2PAYPAYMENTINFO = "Click2PayPaymentInfo".intern();
		public static final String EPSPAYMENTINFO = "EpsPaymentInfo".intern();
		public static final String GIROPAYPAYMENTINFO = "GiropayPaymentInfo".intern();
		public static final String IDEALPAYMENTINFO = "IdealPaymentInfo".intern();
		public static final String PAYBOXPAYMENTINFO = "PayboxPaymentInfo".intern();
		public static final String QUICKPAYMENTINFO = "QuickPaymentInfo".intern();
		public static final String SOFORTBANKINGPAYMENTINFO = "SofortBankingPaymentInfo".intern();
	}
	public static class Attributes
	{
		public static class AbstractOrder
		{
			public static final String DATASTORAGEID = "dataStorageId".intern();
		}
		public static class PaymentInfo
		{
			public static final String GATEWAYCONTRACTNUMBER = "gatewayContractNumber".intern();
			public static final String GATEWAYREFERENCENUMBER = "gatewayReferenceNumber".intern();
		}
	}
	
	// Protected rather than private so the subclass in the same extension can extend this class;
	// it is still not meant to be instantiated directly.
	protected GeneratedMelrotroConstants()
	{
		// protected constructor
	}
	
	
}
