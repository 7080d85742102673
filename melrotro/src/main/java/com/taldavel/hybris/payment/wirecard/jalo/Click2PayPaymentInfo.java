/* Generated item class of the type Click2PayPaymentInfo, registered by melrotro.GeneratedTypeInitializer. */
package com.taldavel.hybris.payment.wirecard.jalo;

public class Click2PayPaymentInfo
{
}
