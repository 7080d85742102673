/* Generated item class of the type SofortBankingPaymentInfo, registered by melrotro.GeneratedTypeInitializer. */
package com.taldavel.hybris.payment.wirecard.jalo;

public class SofortBankingPaymentInfo
{
}
