/* Generated item class of the type EpsPaymentInfo, registered by melrotro.GeneratedTypeInitializer. */
package com.taldavel.hybris.payment.wirecard.jalo;

public class EpsPaymentInfo
{
}
