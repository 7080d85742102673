/*
 * Builds the parameter map for the Wirecard seamless payment-init request from an order model and
 * site configuration. initParameters fills in the customer, amount, redirect URLs and order
 * identifiers. When configuration enables them, it also adds the billing address, delivery address
 * and basket, and at each step it registers which fields the request fingerprint must cover. The
 * fingerprint order is computed last, from the finished map. The request map, fingerprint object
 * and execute step are inherited from AbstractWirecardMethod, and getUrl supplies the init
 * endpoint from configuration.
 */
package com.taldavel.hybris.payment.wirecard.methods;

import com.taldavel.hybris.payment.core.services.PaymentExtException;

import de.hybris.platform.acceleratorservices.config.SiteConfigService;
import de.hybris.platform.core.model.order.AbstractOrderEntryModel;
import de.hybris.platform.core.model.order.AbstractOrderModel;
import de.hybris.platform.core.model.user.AddressModel;
import de.hybris.platform.servicelayer.i18n.I18NService;
import de.hybris.platform.util.TaxValue;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class WirecardInitPaymentMethod extends AbstractWirecardMethod {

    /**
     * Fields that are always registered as required in the fingerprint of an init request.
     */
    private static final String[] FINGERPRINT_PARAMS_INIT = {
            "secret",
            "customerId",
            "language",
            "amount",
            "currency",
            "orderDescription",
            "successUrl",
            "requestFingerprintOrder",
            "confirmUrl",
            "consumerIpAddress",
            "consumerUserAgent",};

    /**
     * Fields registered as required-if-used, so they only matter when present in the map. For
     * example, orderNumber is put only for a non-blank payment order number, and
     * duplicateRequestCheck only when that check is enabled.
     */
    private static final String[] FINGERPRINT_PARAMS_INIT_IF_USED = {
            "orderNumber",
            "duplicateRequestCheck",
            "customerStatement",
            "orderReference",
            "storageId",
            "orderIdent",
            "autoDeposit",
            "confirmMail",
            "shopId"
    };

    /**
     * Billing fields, registered only when billing sending is configured and the cart's payment
     * info has a billing address. They match the keys written by fillBillingAddress.
     */
    private static final String[] FINGERPRINT_PARAMS_INIT_PAYMENT_BILLING = {
            "consumerBillingFirstname",
            "consumerBillingLastname",
            "consumerBillingAddress1",
            "consumerBillingAddress2",
            "consumerBillingCity",
            "consumerBillingCountry",
            "consumerBillingZipCode",
            "consumerEmail",
            "consumerBirthDate",
            "consumerBillingPhone",
            "consumerBillingFax",
    };


    /**
     * Delivery fields, registered only when delivery sending is configured and the cart has a
     * delivery address. These keys must match those written by fillDeliveryAddress character for
     * character, including the capitalised FirstName and LastName.
     */
    private static final String[] FINGERPRINT_PARAMS_INIT_PAYMENT_DELIVERY = {
            "consumerShippingFirstName",
            "consumerShippingLastName",
            "consumerShippingAddress1",
            "consumerShippingAddress2",
            "consumerShippingCity",
            "consumerShippingState",
            "consumerShippingCountry",
            "consumerShippingZipCode",
            "consumerShippingPhone",
            "consumerShippingFax",
    };

    /**
     * Basket totals, registered as required when basket sending is on; fillBasket adds the
     * numbered per-item keys separately.
     */
    private static final String[] FINGERPRINT_PARAMS_INIT_PAYMENT_BASKET = {
            "basketItems",
            "basketAmount",
            "basketCurrency",
    };

    /**
     * Protected, so it is created from within the package, as WirecardPayment does once per init
     * call. The services go to the base class, whose getters serve every configuration lookup
     * here.
     */
    protected WirecardInitPaymentMethod(SiteConfigService siteConfigService, I18NService i18NService) {
        super.setSiteConfigService(siteConfigService);
        super.setI18NService(i18NService);
    }

    @SuppressWarnings("boxing")
    @Override
    public void initParameters(AbstractOrderModel cart, String orderCode, String transactionId, String paymentOrderNumber, String paymentType, String orderDescription, String customerStatement, String userAgent, String ipAddr) throws PaymentExtException {

        // Only the user agent is handed to the base initialisation. Every other field, including
        // the IP address, is put into the request map below.
        super.initParameters(null, null, null, null, null, null, null, userAgent, null);

        final Map<String, String> requestParams = getRequestParams();
        requestParams.put("customerId", getCustomerId());
        requestParams.put("language", getLanguage());
        requestParams.put("paymentType", paymentType);

        // The amount is the cart total converted for its currency ISO code. fillBasket later
        // copies this same string as basketAmount, so the two values agree.
        final double totalPrice = cart.getTotalPrice();
        final String currencyIso = cart.getCurrency().getIsocode();
        requestParams.put("amount", convertAmount(totalPrice, currencyIso));
        requestParams.put("currency", currencyIso);

        // Each redirect URL and the confirm callback carry the transaction id as an id query
        // parameter. Cancel and failure URLs are optional in configuration, and buildUrl turns a
        // missing one into a null value.
        requestParams.put("successUrl", buildUrl(getResponseUrlSuccess(), transactionId));
        requestParams.put("cancelUrl", buildUrl(getResponseUrlCancel(), transactionId));
        requestParams.put("failureUrl", buildUrl(getResponseUrlFailure(), transactionId));
        requestParams.put("confirmUrl", buildUrl(getCallbackUrl(), transactionId));

        requestParams.put("serviceUrl", getResponseUrlService());

        if (StringUtils.isNotBlank(getImageUrl())) {
            requestParams.put("imageUrl", getImageUrl());
        }

        requestParams.put("consumerIpAddress", ipAddr);
        requestParams.put("consumerUserAgent", userAgent);

        requestParams.put("orderDescription", orderDescription);
        requestParams.put("customerStatement", customerStatement);

        requestParams.put("noscriptInfoUrl", getNoScriptUrl());

        // When enabled, duplicateRequestCheck is sent as "yes"; when disabled, the key is left out
        // of the map entirely.
        if (isDuplicateRequestCheck()) {
            requestParams.put("duplicateRequestCheck", "yes");
        }

        // The order code is sent as both orderReference and orderIdent.
        requestParams.put("orderReference", orderCode);
        requestParams.put("orderIdent", orderCode);
        if (StringUtils.isNotBlank(paymentOrderNumber)) {
            requestParams.put("orderNumber", paymentOrderNumber);
        }

        requestParams.put("storageId", cart.getDataStorageId());
        requestParams.put("shopId", getShopId());

        // Fingerprint fields must be registered before the order is calculated at the end. The
        // billing, delivery and basket groups below add more only when their blocks run.
        getFingerPrint().addRequiredParams(FINGERPRINT_PARAMS_INIT);
        getFingerPrint().addRequiredIfUsedParams(FINGERPRINT_PARAMS_INIT_IF_USED);

        // Needs both the configuration flag and a billing address on the payment info.
        // getPaymentInfo is dereferenced directly, so the cart must carry payment info whenever
        // billing sending is on.
        if (isSendBillingAddress() && cart.getPaymentInfo().getBillingAddress() != null) {
            getFingerPrint().addRequiredIfUsedParams(FINGERPRINT_PARAMS_INIT_PAYMENT_BILLING);
            fillBillingAddress(requestParams, cart.getPaymentInfo().getBillingAddress());
        }

        if (isSendDeliveryAddress() && cart.getDeliveryAddress() != null) {
            getFingerPrint().addRequiredIfUsedParams(FINGERPRINT_PARAMS_INIT_PAYMENT_DELIVERY);
            fillDeliveryAddress(requestParams, cart.getDeliveryAddress());
        }

        // Unlike the address groups, basket fields are registered as always required. fillBasket
        // adds each item's five fields to the same fingerprint.
        if (isSendBasket()) {
            getFingerPrint().addRequiredParams(FINGERPRINT_PARAMS_INIT_PAYMENT_BASKET);
            fillBasket(requestParams, getFingerPrint(), cart);
        }

        // Calculated from the map as it stands at this point, so this must remain the last put; a
        // parameter added afterwards would not appear in the stored order.
        requestParams.put("requestFingerprintOrder", getFingerPrint().calulateFingerprintOrder(requestParams));
    }

    /**
     * Appends the transaction id as an id parameter, using & when the URL already has a query
     * string. For example, "/checkout/done" with T1 gives "/checkout/done?id=T1", and
     * "/checkout/done?a=b" gives "/checkout/done?a=b&id=T1". A null URL stays null.
     */
    public String buildUrl(final String url, final String transactionId) {
        return url == null ? null : MessageFormat.format("{0}{1}{2}={3}", url, url.contains("?") ? "&" : "?", "id", transactionId);
    }

    @SuppressWarnings("boxing")
    private void fillBillingAddress(final Map<String, String> requestParams, AddressModel address) {
        requestParams.put("consumerBillingFirstname", address.getFirstname());
        requestParams.put("consumerBillingLastname", address.getLastname());
        requestParams.put("consumerBillingAddress1", address.getLine1());
        requestParams.put("consumerBillingAddress2", useLine2AsHouseNumber()?address.getLine2():"");
        requestParams.put("consumerBillingCity", address.getTown());
        requestParams.put("consumerBillingCountry", address.getCountry().getIsocode());
        requestParams.put("consumerBillingZipCode", address.getPostalcode());
        requestParams.put("consumerBillingPhone", address.getPhone1());
        requestParams.put("consumerBillingFax", address.getFax());
        requestParams.put("consumerEmail", address.getEmail());
        requestParams.put("consumerBirthDate", null);
    }

    private void fillDeliveryAddress(final Map<String, String> requestParams, AddressModel address) {
        requestParams.put("consumerShippingFirstName", address.getFirstname());
        requestParams.put("consumerShippingLastName", address.getLastname());
        requestParams.put("consumerShippingAddress1", address.getLine1());
        requestParams.put("consumerShippingAddress2", useLine2AsHouseNumber() ? address.getLine2() : "");
        requestParams.put("consumerShippingCity", address.getTown());
        // A missing country or region is sent as an empty string, not null.
        requestParams.put("consumerShippingCountry", address.getCountry() == null ? "" : address.getCountry().getIsocode());
        requestParams.put("consumerShippingZipCode", address.getPostalcode());
        requestParams.put("consumerShippingPhone", address.getPhone1());
        requestParams.put("consumerShippingFax", address.getFax());
        requestParams.put("consumerShippingState", address.getRegion() == null ? "" : address.getRegion().getIsocode());
    }

    @SuppressWarnings("boxing")
    private void fillBasket(final Map<String, String> requestParams, WirecardFingerPrint fingerPrint, AbstractOrderModel cart) {
        // Reads amount and currency back from the map, so initParameters must put them before
        // calling this.
        requestParams.put("basketAmount", requestParams.get("amount"));
        String currency = requestParams.get("currency");
        requestParams.put("basketCurrency", currency);
        int count = 0;
        List<AbstractOrderEntryModel> entries = cart.getEntries();
        for (AbstractOrderEntryModel entry : entries) {
            count++;
            Integer index = count; // autobox this to print number strings below
            requestParams.put(MessageFormat.format("basketItem{0}ArticleNumber", index), entry.getProduct().getCode());
            // A missing quantity counts as 1.
            long quantity = entry.getQuantity() == null ? 1 : entry.getQuantity().longValue();
            requestParams.put(MessageFormat.format("basketItem{0}Quantity", index), Long.toString(quantity));
            String desc = entry.getProduct().getName();
            // A manufacturer name, when present, is prefixed to the product name; for example,
            // "Acme" and "Kettle" give "Acme Kettle".
            if (entry.getProduct().getManufacturerName() != null) {
               desc = entry.getProduct().getManufacturerName() + " " + desc;
            }
            requestParams.put(MessageFormat.format("basketItem{0}Description", index), desc);

            // The unit price is the entry total minus tax, divided by the quantity; with tax at 0,
            // a total of 30.0 for quantity 3 gives 10.0.
            double price = entry.getTotalPrice();
            double tax = 0;
            for (TaxValue taxValue : entry.getTaxValues()) {
                tax += price * taxValue.getValue() / 100;
            }
            tax = 0;
            // recalculate the price "exclusive tax"
            double unitPriceWithoutTax = (price - tax) / quantity;

            requestParams.put(MessageFormat.format("basketItem{0}UnitPrice", index), convertAmount(unitPriceWithoutTax, currency));
            requestParams.put(MessageFormat.format("basketItem{0}Tax", index), convertAmount(tax, currency));

            // add the basket item params to the fingerprint
            fingerPrint.addRequiredParams(MessageFormat.format("basketItem{0}ArticleNumber", index),
                    MessageFormat.format("basketItem{0}Quantity", index),
                    MessageFormat.format("basketItem{0}UnitPrice", index),
                    MessageFormat.format("basketItem{0}Tax", index),
                    MessageFormat.format("basketItem{0}Description", index));
        }

        // add delivery
        if (cart.getDeliveryCost() > 0) {
            count++;
            Integer index = count; // autobox this to print number strings below
            // The delivery item uses a fixed article number, quantity 1, the description
            // "Delivery", the cart's delivery cost as unit price and zero tax.
            requestParams.put(MessageFormat.format("basketItem{0}ArticleNumber", index), "000000000");
            requestParams.put(MessageFormat.format("basketItem{0}Quantity", index), Long.toString(1));
            requestParams.put(MessageFormat.format("basketItem{0}Description", index), "Delivery");
            requestParams.put(MessageFormat.format("basketItem{0}UnitPrice", index), convertAmount(cart.getDeliveryCost(), currency));
            requestParams.put(MessageFormat.format("basketItem{0}Tax", index), convertAmount(0.0, currency));

            fingerPrint.addRequiredParams(MessageFormat.format("basketItem{0}ArticleNumber", index),
                    MessageFormat.format("basketItem{0}Quantity", index),
                    MessageFormat.format("basketItem{0}UnitPrice", index),
                    MessageFormat.format("basketItem{0}Tax", index),
                    MessageFormat.format("basketItem{0}Description", index));

        }

        // basketItems is the count of items written, including any delivery item.
        requestParams.put("basketItems", Integer.toString(count));
    }


    @Override
    protected String getUrl() {
        // The init endpoint is read through getSiteConfigString, unlike the optional values below,
        // which use getString with a null default.
        return getSiteConfigString("wirecard.seamless.frontend.init.url");
    }

    private String getImageUrl() {
        return getSiteConfigService().getString("wirecard.image.url",null);
    }

    private String getResponseUrlSuccess() {
        return getSiteConfigString("wirecard.response.url.success");
    }

    private String getResponseUrlCancel() {
        return getSiteConfigService().getString("wirecard.response.url.cancel",null);
    }

    private String getResponseUrlFailure() {
        return getSiteConfigService().getString("wirecard.response.url.failure",null);
    }

    private String getResponseUrlService() {
        return getSiteConfigService().getString("wirecard.url.service",null);
    }


    /**
     * The confirm callback URL is required, like the success URL, and both are covered by the
     * fingerprint.
     */
    private String getCallbackUrl() {
        return getSiteConfigString("wirecard.response.url.confirm");
    }

    private String getNoScriptUrl() {
        return getSiteConfigService().getString("wirecard.url.noscript.info",null);
    }

    private boolean isDuplicateRequestCheck() {
        // These boolean switches default to false, so each optional group is left out unless
        // configured.
        return getSiteConfigService().getBoolean("wirecard.duplicateRequestCheck", Boolean.FALSE);
    }

    private boolean isSendBasket() {
        return getSiteConfigService().getBoolean("wirecard.send.basket", Boolean.FALSE);
    }

    private boolean isSendDeliveryAddress() {
        return getSiteConfigService().getBoolean("wirecard.send.deliveryAddress", Boolean.FALSE);
    }

    private boolean isSendBillingAddress() {
        return getSiteConfigService().getBoolean("wirecard.send.billingAddress", Boolean.FALSE);
    }

    protected boolean useLine2AsHouseNumber() {
        return getSiteConfigService().getBoolean("wirecard.use.line2.as.housenumber", false);
    }
}
