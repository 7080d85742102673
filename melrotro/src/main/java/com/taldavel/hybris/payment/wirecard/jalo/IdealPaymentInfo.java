/* Generated item class of the type IdealPaymentInfo, registered by melrotro.GeneratedTypeInitializer. */
package com.taldavel.hybris.payment.wirecard.jalo;

public class IdealPaymentInfo
{
}
