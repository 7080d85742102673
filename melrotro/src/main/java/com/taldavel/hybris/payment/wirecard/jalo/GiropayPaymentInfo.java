/* Generated item class of the type GiropayPaymentInfo, registered by melrotro.GeneratedTypeInitializer. */
package com.taldavel.hybris.payment.wirecard.jalo;

public class GiropayPaymentInfo
{
}
