/* Generated model of the melrotro item types (see melrotro.GeneratedTypeInitializer). */
package com.taldavel.hybris.payment.wirecard.model;

import de.hybris.platform.core.model.order.payment.DebitPaymentInfoModel;

public class GiropayPaymentInfoModel extends DebitPaymentInfoModel
{
}
