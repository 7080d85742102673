/*
 * Stand-in of the e-commerce platform: starts and stops the master tenant. Its Spring context is built from the
 * platform's own bean file (platform-spring.xml) and the "<name>-spring.xml" of each extension that the setting
 * "extensions" names, in that order.
 */
package de.hybris.platform.core;

import de.hybris.platform.acceleratorservices.config.SiteConfigService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public final class Registry
{
	private static boolean standaloneMode;
	private static ConfigurableApplicationContext applicationContext;

	private Registry()
	{
	}

	public static synchronized void activateStandaloneMode()
	{
		standaloneMode = true;
	}

	public static synchronized void activateMasterTenant()
	{
		if (!standaloneMode)
		{
			throw new IllegalStateException("no server runs here: activate the standalone mode first");
		}
		if (applicationContext == null)
		{
			final List<String> beanFiles = new ArrayList<>(List.of("platform-spring.xml"));
			getExtensionNames().forEach(name -> beanFiles.add(name + "-spring.xml"));
			applicationContext = new ClassPathXmlApplicationContext(beanFiles.toArray(new String[0]));
		}
	}

	public static synchronized ApplicationContext getApplicationContext()
	{
		if (applicationContext == null)
		{
			throw new IllegalStateException("no tenant is active");
		}
		return applicationContext;
	}

	public static List<String> getExtensionNames()
	{
		return Arrays.asList(new SiteConfigService().getString("extensions", "").trim().split("\\s*,\\s*"));
	}

	public static synchronized void destroy()
	{
		if (applicationContext != null)
		{
			applicationContext.close();
			applicationContext = null;
		}
	}
}
