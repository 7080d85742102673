/* Generated item class of the type QuickPaymentInfo, registered by melrotro.GeneratedTypeInitializer. */
package com.taldavel.hybris.payment.wirecard.jalo;

public class QuickPaymentInfo
{
}
