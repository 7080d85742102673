/*
 * Stand-in of the e-commerce platform: the site configuration. It reads the platform configuration: every
 * extension's project.properties on the classpath, then the platform's local.properties, then the system
 * properties (the later wins).
 */
package de.hybris.platform.acceleratorservices.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Collections;
import java.util.Properties;

/**
 * A class reading classpath property files and system properties itself, unlike the platform's
 * SiteConfigService interface, whose default implementation also resolves site-specific keys.
 */
public class SiteConfigService
{
	private final Properties properties = new Properties();

	public SiteConfigService()
	{
		try
		{
			for (final URL url : Collections.list(getClass().getClassLoader().getResources("project.properties")))
			{
				load(url);
			}
			final URL local = getClass().getClassLoader().getResource("local.properties");
			if (local != null)
			{
				load(local);
			}
		}
		catch (final IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private void load(final URL url) throws IOException
	{
		try (InputStream in = url.openStream())
		{
			properties.load(in);
		}
	}

	public String getString(final String key, final String defaultValue)
	{
		return System.getProperty(key, properties.getProperty(key, defaultValue));
	}

	public int getInt(final String key, final int defaultValue)
	{
		final String value = getString(key, null);
		return value == null || value.isBlank() ? defaultValue : Integer.parseInt(value.trim());
	}

	public boolean getBoolean(final String key, final boolean defaultValue)
	{
		final String value = getString(key, null);
		return value == null || value.isBlank() ? defaultValue : Boolean.parseBoolean(value.trim());
	}
}
