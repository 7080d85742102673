/*
 * Builds one JPY cart with a single entry and a delivery cost, runs
 * WirecardInitPaymentMethod.initParameters on it and reads the request map that results. Four
 * system properties act as switches. The test reads the map once with all four cleared and once
 * with all four set to true. resetSettings clears them after each test, so they cannot reach other
 * tests in the same JVM.
 */
package com.taldavel.hybris.payment.wirecard.methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.hybris.platform.acceleratorservices.config.SiteConfigService;
import de.hybris.platform.core.model.c2l.CountryModel;
import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.core.model.order.AbstractOrderEntryModel;
import de.hybris.platform.core.model.order.CartModel;
import de.hybris.platform.core.model.order.payment.CreditCardPaymentInfoModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.user.AddressModel;
import de.hybris.platform.servicelayer.i18n.I18NService;
import de.hybris.platform.util.TaxValue;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * What the frontend initiation sends: amounts in the currency's digits, and the addresses, the basket and the
 * duplicate request check only when their settings are on, covered by the fingerprint order.
 */
public class WirecardInitPaymentMethodTest
{
	private static final String[] SETTINGS = { "wirecard.send.billingAddress", "wirecard.send.deliveryAddress", "wirecard.send.basket",
			"wirecard.duplicateRequestCheck" };

	@After
	public void resetSettings()
	{
		for (final String setting : SETTINGS)
		{
			System.clearProperty(setting);
		}
	}

	/**
	 * Builds a fresh cart and method each time, so the two calls in the test differ only in the
	 * system properties set between them.
	 */
	private static Map<String, String> initParameters()
	{
		// One address serves as both billing and delivery address, so the billing first name and
		// the shipping country both come from it.
		final AddressModel address = new AddressModel();
		address.setFirstname("Erika");
		address.setCountry(new CountryModel());
		address.getCountry().setIsocode("JP");
		final CartModel cart = new CartModel();
		cart.setCurrency(new CurrencyModel());
		cart.getCurrency().setIsocode("JPY");
		// 2400.4 is expected as "2400": JPY has no minor digits, so the amount goes out in whole
		// units.
		cart.setTotalPrice(Double.valueOf(2400.4));
		cart.setDeliveryCost(Double.valueOf(400));
		cart.setPaymentInfo(new CreditCardPaymentInfoModel());
		cart.getPaymentInfo().setBillingAddress(address);
		cart.setDeliveryAddress(address);
		final ProductModel product = new ProductModel();
		product.setCode("tea");
		product.setName("Green tea");
		product.setManufacturerName("Uji");
		final AbstractOrderEntryModel entry = new AbstractOrderEntryModel();
		entry.setProduct(product);
		entry.setQuantity(Long.valueOf(4));
		// Entry total 2000 over quantity 4 gives the unit price 500 expected for
		// basketItem1UnitPrice.
		entry.setTotalPrice(Double.valueOf(2000));
		entry.setTaxValues(List.of(new TaxValue(8)));
		cart.setEntries(List.of(entry));

		final I18NService i18nService = new I18NService();
		i18nService.setSiteConfigService(new SiteConfigService());
		final WirecardInitPaymentMethod method = new WirecardInitPaymentMethod(new SiteConfigService(), i18nService);
		// R-1 shows up as the id at the end of successUrl, and 00000042 as orderNumber.
		method.initParameters(cart, "O-1", "R-1", "00000042", "CCARD", "Order O-1", "Order O-1", "JUnit", "127.0.0.1");
		return method.getRequestParams();
	}

	@Test
	public void addressesBasketAndDuplicateCheckAreSentOnlyWhenConfigured()
	{
		Map<String, String> request = initParameters();
		assertEquals("2400", request.get("amount"));
		assertEquals("00000042", request.get("orderNumber"));
		assertTrue(request.get("successUrl").endsWith("?id=R-1"));
		assertFalse(request.containsKey("consumerBillingFirstname"));
		assertFalse(request.containsKey("consumerShippingFirstName"));
		assertFalse(request.containsKey("basketItems"));
		assertFalse(request.containsKey("duplicateRequestCheck"));

		for (final String setting : SETTINGS)
		{
			System.setProperty(setting, "true");
		}
		request = initParameters();
		assertEquals("Erika", request.get("consumerBillingFirstname"));
		assertEquals("JP", request.get("consumerShippingCountry"));
		// Two basket items: the product entry first, then a Delivery line priced at the cart's
		// delivery cost of 400.
		assertEquals("2", request.get("basketItems"));
		// The description joins manufacturer name and product name with a space: Uji and Green tea
		// give "Uji Green tea".
		assertEquals("Uji Green tea", request.get("basketItem1Description"));
		assertEquals("500", request.get("basketItem1UnitPrice"));
		assertEquals("Delivery", request.get("basketItem2Description"));
		assertEquals("400", request.get("basketItem2UnitPrice"));
		assertEquals("yes", request.get("duplicateRequestCheck"));
		// Only membership is checked, not position, so the order of names in
		// requestFingerprintOrder may change without failing the test.
		final List<String> order = List.of(request.get("requestFingerprintOrder").split(","));
		assertTrue(order.containsAll(List.of("consumerBillingFirstname", "consumerShippingFirstName", "basketItems", "basketItem2Tax",
				"duplicateRequestCheck", "orderNumber", "secret")));
	}
}
