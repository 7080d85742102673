/* Generated item class of the type PayboxPaymentInfo, registered by melrotro.GeneratedTypeInitializer. */
package com.taldavel.hybris.payment.wirecard.jalo;

public class PayboxPaymentInfo
{
}
