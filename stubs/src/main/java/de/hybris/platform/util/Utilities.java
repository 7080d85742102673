/* Stand-in of the e-commerce platform: prints what runs, the extensions and the beans of the master tenant. */
package de.hybris.platform.util;

import de.hybris.platform.core.Registry;

public final class Utilities
{
	private Utilities()
	{
	}

	public static void printAppInfo()
	{
		System.out.println("Platform stand-in, standalone mode, master tenant"); //NOSONAR
		System.out.println("Extensions: " + String.join(", ", Registry.getExtensionNames())); //NOSONAR
		System.out.println("Beans: " + String.join(", ", Registry.getApplicationContext().getBeanDefinitionNames())); //NOSONAR
	}
}
