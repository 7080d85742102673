/*
 * Shared harness for tests that need the local Wirecard service. start brings the service up on
 * the first call only, points three configuration properties at it and activates the master tenant
 * on every call. stop ends the service and clears the field, so the next start opens a new one.
 * open fetches a URL and parses its form-encoded answer. The static service field is the shared
 * state, and both start and stop lock on the class.
 */
package com.taldavel.hybris.payment.wirecard;

import de.hybris.platform.core.Registry;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;

import standin.wirecard.WirecardServiceStandIn;

/**
 * Starts the Wirecard service stand-in on a free port, points the configuration at it and starts the tenant.
 */
public final class TestPlatform
{
	private static WirecardServiceStandIn service;

	private TestPlatform()
	{
	}

	public static synchronized ApplicationContext start() throws IOException
	{
		if (service == null)
		{
			// Port 0 lets the system choose a free port; getPort reads back the one actually used.
			service = WirecardServiceStandIn.start(0);
			final String url = "http://localhost:" + service.getPort() + "/seamless/";
			// Set only on the first start; later calls keep these URLs until stop clears the
			// service.
			System.setProperty("wirecard.seamless.datastorage.init.url", url + "dataStorage/init");
			System.setProperty("wirecard.seamless.frontend.init.url", url + "frontend/init");
			System.setProperty("wirecard.backend.url", url + "backend");
		}
		Registry.activateStandaloneMode();
		Registry.activateMasterTenant();
		return Registry.getApplicationContext();
	}

	public static synchronized void stop()
	{
		// Needs an earlier start; service is null before one.
		service.stop();
		service = null;
	}

	/** opens the URL as the customer's browser does and reads the parameters of the answer */
	public static Map<String, String> open(final String url) throws IOException
	{
		final Map<String, String> parameters = new HashMap<String, String>();
		try (InputStream in = URI.create(url).toURL().openStream())
		{
			for (final String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&"))
			{
				// The limit 2 keeps any further '=' inside the value; each pair must contain at
				// least one '='.
				final String[] field = pair.split("=", 2);
				parameters.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
			}
		}
		return parameters;
	}
}
