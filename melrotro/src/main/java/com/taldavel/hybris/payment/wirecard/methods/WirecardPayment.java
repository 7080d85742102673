/*
 * Entry point for the Wirecard calls. Each public method builds a new method object with the
 * injected configuration and i18n services, fills it through initParameters, executes it and picks
 * the needed values out of the response map. A PaymentExtException is logged with order context
 * and rethrown. Static helpers turn a response's numbered error fields into messages or an
 * exception, and checkResponseFingerPrint verifies a response signature against the configured
 * secret.
 */
package com.taldavel.hybris.payment.wirecard.methods;

import com.taldavel.hybris.payment.core.services.PaymentExtException;

import de.hybris.platform.acceleratorservices.config.SiteConfigService;
import de.hybris.platform.core.model.order.AbstractOrderModel;
import de.hybris.platform.core.model.order.CartModel;
import de.hybris.platform.servicelayer.i18n.I18NService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Class used to communicate with Wirecard.
 */
public class WirecardPayment {

    protected static final Logger LOG = Logger.getLogger(WirecardPayment.class);


    private I18NService i18NService;

    private SiteConfigService siteConfigService;

    /**
     * First part. on this request we will get the JavaScript url and the storage ID of the data storage.
     *
     * @return array with 0='url' and 1='storage ID'
     */
    public String[] initSeamlessDataStorage(String orderCode, String ipAddr, String userAgent) throws PaymentExtException {
        try {
            // A new method object per call means no request state is shared between calls.
            final WirecardInitDatastoreMethod method = new WirecardInitDatastoreMethod(siteConfigService, i18NService);
            // Only the order code, user agent and IP address are passed; the cart and the other
            // arguments stay null for a datastore init.
            method.initParameters(null, orderCode, null, null, null, null, null, userAgent, ipAddr);
            final Map<String, String> responseParams = method.execute();

            return new String[]{responseParams.get("javascriptUrl"), responseParams.get("storageId")};
        } catch (PaymentExtException e) {
            LOG.error("Init of Wirecard datastore failed for cart=" + orderCode, e);
            throw e;
        }
    }

    /**
     * Second part. on this request, we will get the redirectUrl to the wirecard site.
     *
     * @return redirectUrl
     */
    public String initPayment(CartModel cart, String orderCode, String transactionId, String paymentOrderNumber, String paymentType, String customerStatement, String orderDescription, String ipAddr, String userAgent) {
        // The argument order here differs from initParameters, which takes orderDescription before
        // customerStatement; the call below maps them by name.
        try {
            final WirecardInitPaymentMethod method = new WirecardInitPaymentMethod(siteConfigService, i18NService);

            method.initParameters(cart, orderCode, transactionId, paymentOrderNumber, paymentType, orderDescription, customerStatement, userAgent, ipAddr);
            final Map<String, String> responseParams = method.execute();

            final String redirectUrl = responseParams.get("redirectUrl");
            // A response without a non-blank redirect URL counts as a failure even when execute
            // returned normally. It is logged by the catch below like any other failure.
            if (StringUtils.isBlank(redirectUrl)) {
                throw new PaymentExtException("invalid redirect URL");
            }
            return redirectUrl;
        } catch (PaymentExtException e) {
            LOG.error("Init of Wirecard payment failed for order=" + orderCode, e);
            // Because this method declares no throws clause, PaymentExtException must be
            // unchecked, so callers are not forced to handle it.
            throw e;
        }
    }

    public String deposit(AbstractOrderModel order, String transactionId, String paymentSubscriptionId, String userAgent, String ipAddr) {
        try {
            final WirecardDepositMethod method = new WirecardDepositMethod(siteConfigService, i18NService);

            // The subscription id travels in the payment order number slot, and the order's own
            // code is the order code. The response's paymentNumber is returned, or null if it is
            // absent.
            method.initParameters(order, order.getCode(), transactionId, paymentSubscriptionId, null, null, null, userAgent, ipAddr);
            final Map<String, String> responseParams = method.execute();
            return responseParams.get("paymentNumber");
        } catch (PaymentExtException e) {
            LOG.error("Deposit failed for order=" + order.getCode()+" transactionId="+transactionId, e);
            throw e;
        }
    }

    /**
     * Returns the fields of the first payment of the first order with the payment.1.1. prefix
     * stripped, plus that order's paymentType; for example, payment.1.1.amount becomes amount.
     * Returns null when no orders are reported or the first order has no payments. orderCode is
     * used only for logging.
     */
    public Map<String, String> getOrderStatus(String orderCode, String paymentOrderNumber, String userAgent) {
        try {
            final WirecardGetOrderStatusMethod method = new WirecardGetOrderStatusMethod(siteConfigService, i18NService);

            method.initParameters(null, null, null, paymentOrderNumber, null, null, null, userAgent, null);

            final Map<String, String> reponseParams = method.execute();

            // A blank count reads as 0; a non-numeric count throws NumberFormatException, which
            // the catch below does not handle.
            final int orders = (StringUtils.isNotBlank(reponseParams.get("orders")) ? Integer.parseInt(reponseParams.get("orders")) : 0);
            if (orders > 0) { // if transaction unknown find nothing
                final String paymentType = reponseParams.get("order.1.paymentType");
                final int payments = (StringUtils.isNotBlank(reponseParams.get("order.1.payments")) ? Integer.parseInt(reponseParams.get("order.1.payments")) : 0);
                if (payments > 0) {
                    final Map<String, String> paymentValues = new HashMap<String, String>();
                    for (String key : reponseParams.keySet()) {
                        // Only the first payment of the first order is copied; keys of any other
                        // payment are ignored.
                        if (key.startsWith("payment.1.1.")) {
                            paymentValues.put(key.substring("payment.1.1.".length()), reponseParams.get(key));
                        }
                    }
                    paymentValues.put("paymentType", paymentType);
                    return paymentValues;
                }
            }
            return null;
        } catch (PaymentExtException e) {
            LOG.error("getOrderStatus failed for order=" + orderCode + " paymentOrderNumber=" + paymentOrderNumber, e);
            throw e;
        }
    }

    public String recurringPayment(CartModel cart, String transactionId, String paymentSubscriptionId,  String customerStatement, String orderDescription, String userAgent, String ipAddr) {
        try {
            final WirecardRecurringPaymentMethod method = new WirecardRecurringPaymentMethod(siteConfigService, i18NService);

            // No order code is passed, and the subscription id fills the payment order number
            // slot. The response's orderNumber is returned.
            method.initParameters(cart, null, transactionId, paymentSubscriptionId, null, orderDescription, customerStatement, userAgent, ipAddr);
            final Map<String, String> reponseParams = method.execute();
            return reponseParams.get("orderNumber");
        } catch (PaymentExtException e) {
            LOG.error("Recurring payment failed for order=" + cart.getCode() +" transactionId="+transactionId, e);
            throw e;
        }
    }




    /**
     * Joins every numbered error into one string of the form "message (code)", adding any
     * pay-system message in brackets; entries are separated by spaces and the result is trimmed.
     * For errors "2" it reads the error.1 and error.2 keys. An absent or empty count gives "", and
     * a non-numeric count throws NumberFormatException.
     */
    public static String getErrorStringFromResponseParameters(final Map<String, String> paramMap) {
        final StringBuilder buf = new StringBuilder();
        final String errors = paramMap.get("errors");
        if (StringUtils.isNotEmpty(errors)) {
            final int errorNumber = Integer.parseInt(errors);
            for (int i = 1; i <= errorNumber; i++) {
                final String errorCodeKey = "error.<n>.errorCode".replaceFirst("<n>", String.valueOf(i));
                final String errorMessageKey = "error.<n>.message".replaceFirst("<n>", String.valueOf(i));
                final String errorPaySysMessageKey = "error.<n>.paySysMessage".replaceFirst("<n>", String.valueOf(i));

                final String errorCode = paramMap.get(errorCodeKey);
                final String errorMessage = paramMap.get(errorMessageKey);
                final String errorPaySysMessage = paramMap.get(errorPaySysMessageKey);

                // If errorCode, errorMessage or errorPaySysMessage are not sent
                // from wirecard, they will be "null" !
                buf.append(errorMessage).append(" (").append(errorCode).append(") ");
                if (StringUtils.isNotBlank(errorPaySysMessage)) {
                    buf.append(" [SYS: ").append(errorPaySysMessage).append(']');
                }
                buf.append("   ");
            }
        }
        return buf.toString().trim();
    }

    /**
     * Walks the numbered errors the same way but collects only consumer messages; a missing
     * message is appended as "null".
     */
    public static String getConsumerErrorStringFromResponseParameters(final Map<String, String> paramMap) {
        final StringBuilder buf = new StringBuilder();
        final String errors = paramMap.get("errors");
        if (StringUtils.isNotEmpty(errors)) {
            final int errorNumber = Integer.parseInt(errors);
            for (int i = 1; i <= errorNumber; i++) {
                final String errorMessageKey = "error.<n>.consumerMessage".replaceFirst("<n>", String.valueOf(i));

                final String errorMessage = paramMap.get(errorMessageKey);

                buf.append(errorMessage).append("   ");
            }
        }
        return buf.toString().trim();
    }

    /**
     * Throws only when the technical error string is non-empty, with the key
     * payment.ext.payment.failed and the consumer messages attached. A count of "0", or no count
     * at all, passes without throwing.
     */
    public static void checkResponseParametersForErrors(final Map<String, String> paramMap)
            throws PaymentExtException {
        // if "errors" > 0
        final String errorString = getErrorStringFromResponseParameters(paramMap);
        final String consumerErrorString = getConsumerErrorStringFromResponseParameters(paramMap);

        if (StringUtils.isNotEmpty(errorString)) {
            throw new PaymentExtException("wirecard error messages: " + errorString, "payment.ext.payment.failed", consumerErrorString, null);
        }
    }

    /**
     * Verifies the response by recomputing the fingerprint over the fields named in
     * responseFingerprintOrder with the configured secret, then comparing it with
     * responseFingerprint.
     */
    public void checkResponseFingerPrint(final Map<String, String> parameters) {
        final String fingerPrintOrder = parameters.get("responseFingerprintOrder");
        // only a canceled or failed payment may come without a finger print; one without the secret signs nothing
        final String paymentState = parameters.get("paymentState");
        // && binds before ||, so the check is skipped only when the order is blank and the state
        // is CANCEL or FAILURE in any letter case. A blank order with another state, such as
        // SUCCESS, still runs and then fails, because splitting "" yields one empty field and no
        // secret.
        if (StringUtils.isNotBlank(fingerPrintOrder) || !"CANCEL".equalsIgnoreCase(paymentState) && !"FAILURE".equalsIgnoreCase(paymentState)) {
            final String responseFingerPrint = parameters.get("responseFingerprint");
            final String[] fields = StringUtils.defaultString(fingerPrintOrder).split(",");
            WirecardFingerPrint fingerPrint = new WirecardFingerPrint();
            fingerPrint.addRequiredParams(fields);
            final String calculatedFingerPrint = fingerPrint.calculateFingerPrint(parameters, getSecret());
            // A missing fingerprint, an order that does not name secret, or a mismatch each lead
            // to the same logged exception.
            if (responseFingerPrint == null || !Arrays.asList(fields).contains("secret") || !responseFingerPrint.equals(calculatedFingerPrint)) {
                // throw error
                LOG.error("invalid response finger print");
                throw new PaymentExtException("invalid response finger print");
            }
        }
    }

    /**
     * For required settings: a missing value throws PaymentExtException naming the key instead of
     * returning null.
     */
    private String getSiteConfigString(final String name) {
        final String value = siteConfigService.getString(name, null);
        if (value == null) {
            throw new PaymentExtException("Configuration parameter not set: " + name);
        }
        return value;
    }

    private String getSecret() {
        return getSiteConfigString("wirecard.secret");
    }


    /**
     * Both setters must be called before any public method runs, since each call hands these
     * services to a new method object.
     */
    public void setI18NService(final I18NService i18nService) {
        i18NService = i18nService;
    }

    public void setSiteConfigService(final SiteConfigService siteConfigService) {
        this.siteConfigService = siteConfigService;
    }


}
