/*
 * Unit check of WirecardPayment that wires it to Mockito mocks of the site configuration and i18n
 * services and stubs each configuration key it reads. It then calls the data-storage init and
 * order-status operations with fixed inputs. Setup runs before each test, so each test gets fresh
 * stubs on the same instance.
 */
package com.taldavel.hybris.payment.wirecard.methods;

import de.hybris.bootstrap.annotations.ManualTest;
import de.hybris.platform.acceleratorservices.config.SiteConfigService;
import de.hybris.platform.servicelayer.i18n.I18NService;

import java.util.Locale;
import java.util.Map;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Test;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;

@ManualTest
public class WirecardPaymentTest
{
	@Mock
	protected SiteConfigService siteConfigService;
	@Mock
	protected I18NService i18NService;

	private final WirecardPayment wirecardPayment = new WirecardPayment();



	@Before
	public void setup()
	{
		// The mocks must exist before the setters run; otherwise WirecardPayment would be handed
		// null services.
		MockitoAnnotations.initMocks(this);
		wirecardPayment.setSiteConfigService(siteConfigService);
		wirecardPayment.setI18NService(i18NService);

		Mockito.when(i18NService.getCurrentLocale()).thenReturn(Locale.GERMANY);
		Mockito.when(siteConfigService.getString("wirecard.seamless.datastorage.init.url", null)).thenReturn("https://checkout.wirecard.com/seamless/dataStorage/init");
		Mockito.when(siteConfigService.getString("wirecard.qmore.cors.return.url", null)).thenReturn("https://shop.example/test");
		Mockito.when(siteConfigService.getString("wirecard.customer.id", null)).thenReturn("YOUR_CUSTOMER_ID");
		Mockito.when(siteConfigService.getString("wirecard.secret", null)).thenReturn("YOUR_SECRET");
		// Mockito matches stubbed arguments exactly, so the shop id is stubbed for both the
		// empty-string default and the null default. Any key or default not stubbed here returns
		// null.
		Mockito.when(siteConfigService.getString("wirecard.shop.id", "")).thenReturn("qmore");
		Mockito.when(siteConfigService.getString("wirecard.shop.id", null)).thenReturn("qmore");
		Mockito.when(siteConfigService.getString("wirecard.backend.password", null)).thenReturn("YOUR_BACKEND_PASSWORD");
		Mockito.when(siteConfigService.getString("wirecard.backend.url", null)).thenReturn("https://checkout.wirecard.com/seamless/backend/");


	}

	@Test
	public void testInitQmoreDataStorage()
	{
		// The result is read as an array of at least two elements. Index 0 must be an https URL
		// and index 1 must be non-null, and both are printed for inspection.
		String[] strings = wirecardPayment.initSeamlessDataStorage("123456", "203.0.113.90", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:12.0) Gecko/20100101 Firefox/12.0");
		Assert.assertNotNull(strings[0]);
		Assert.assertEquals(true, strings[0].startsWith("https://"));
		Assert.assertNotNull(strings[1]);
		System.out.println(strings[0]);
		System.out.println(strings[1]);
	}

	@Test
	public void testGetOrderStatus()
	{
		Map<String, String> values = wirecardPayment.getOrderStatus("123456", "16504796", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:12.0) Gecko/20100101 Firefox/12.0");
		Assert.assertNotNull(values);
	}

	@Test
	public void testGetHttpClient()
	{

	}

	@Test
	public void testGetResponseParams()
	{

	}

}
