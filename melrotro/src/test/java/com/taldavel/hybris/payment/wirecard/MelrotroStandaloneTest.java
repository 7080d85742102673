/*
 * Starts the platform in standalone mode and checks what it prints and how its Spring beans are
 * wired. The first test sends System.out into a buffer while MelrotroStandalone runs, reads the
 * session, user, extension list and provider bean name from it, and then expects the application
 * context to be gone after the run. The second test activates the master tenant itself and
 * compares the injected fields of the provider and of wirecardPayment with the beans of the same
 * names, reading them through the field helper.
 */
package com.taldavel.hybris.payment.wirecard;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.taldavel.hybris.payment.wirecard.services.impl.WirecardPaymentExtProviderService;

import de.hybris.platform.core.Registry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.springframework.context.ApplicationContext;

public class MelrotroStandaloneTest
{
	@Test
	public void startPrintsSessionUserAndAppInfoThenShutsDown()
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try
		{
			new MelrotroStandalone().run();
		}
		finally
		{
			System.setOut(console);
		}
		final String printed = out.toString(StandardCharsets.UTF_8);
		// A session ID of 36 hex digits and dashes fits the text form of a UUID.
		assertTrue(printed, printed.matches("(?s)Session ID: [0-9a-f-]{36}\nUser: anonymous\n.*Extensions: hybrispaymentcore, melrotro\n.*"));
		assertTrue(printed, printed.contains("wirecardPaymentExtProviderService"));
		// The context can no longer be read once the run has ended, which shows the run shut the
		// platform down.
		assertThrows(IllegalStateException.class, Registry::getApplicationContext);
	}

	@Test
	public void providerServiceIsWiredOnceTheTenantRuns() throws Exception
	{
		Registry.activateStandaloneMode();
		Registry.activateMasterTenant();
		final ApplicationContext context = Registry.getApplicationContext();
		final Object provider = context.getBean(WirecardPaymentExtProviderService.class);
		// assertSame checks identity, so each field must hold the very bean of that name.
		assertSame(context.getBean("wirecardPayment"), field(provider, "wirecardPayment"));
		assertSame(context.getBean("wirecardPaymentOrderNumberGenerator"), field(provider, "paymentOrderNumberGenerator"));
		assertSame(context.getBean("paymentPspStatusService"), field(provider, "paymentPspStatusService"));
		assertSame(context.getBean("paymentDescriptionCreator"), field(provider, "paymentDescriptionCreator"));
		assertSame(context.getBean("modelService"), field(provider, "modelService"));
		assertSame(context.getBean("commonI18NService"), field(provider, "commonI18NService"));
		final Object wirecardPayment = context.getBean("wirecardPayment");
		assertSame(context.getBean("siteConfigService"), field(wirecardPayment, "siteConfigService"));
		assertSame(context.getBean("i18NService"), field(wirecardPayment, "i18NService"));
	}

	/**
	 * Walks from the bean's class up through its superclasses, makes the first field with this
	 * name accessible and returns its value; when the walk passes Object without a match, it
	 * throws NoSuchFieldException with the name.
	 */
	private static Object field(final Object bean, final String name) throws ReflectiveOperationException
	{
		for (Class<?> type = bean.getClass(); type != null; type = type.getSuperclass())
		{
			try
			{
				final Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(bean);
			}
			catch (final NoSuchFieldException e)
			{
				// declared further up
			}
		}
		throw new NoSuchFieldException(name);
	}
}
