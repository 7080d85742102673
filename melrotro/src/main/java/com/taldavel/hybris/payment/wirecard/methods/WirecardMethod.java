/*
 * Contract for a Wirecard request: initParameters fills the request from an order and call data,
 * then execute sends it and returns the response as a name-value map.
 */
package com.taldavel.hybris.payment.wirecard.methods;

import com.taldavel.hybris.payment.core.services.PaymentExtException;

import de.hybris.platform.core.model.order.AbstractOrderModel;

import java.util.Map;

public interface WirecardMethod {

    void initParameters(AbstractOrderModel cart, String orderCode, String transactionId, String paymentOrderNumber, String paymentType, String orderDescription, String customerStatement, String userAgent, String ipAddr) throws PaymentExtException;

    Map<String, String> execute() throws PaymentExtException;


}
