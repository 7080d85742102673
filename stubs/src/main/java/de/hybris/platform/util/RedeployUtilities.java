/* Stand-in of the e-commerce platform: shuts the platform down, closing the master tenant's Spring context. */
package de.hybris.platform.util;

import de.hybris.platform.core.Registry;

public final class RedeployUtilities
{
	private RedeployUtilities()
	{
	}

	public static void shutdown()
	{
		Registry.destroy();
	}
}
