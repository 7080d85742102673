/* Stand-in of the e-commerce platform: parameter checks of the service layer. */
package de.hybris.platform.servicelayer.util;

public final class ServicesUtil
{
	private ServicesUtil()
	{
	}

	public static void validateParameterNotNull(final Object parameter, final String message)
	{
		if (parameter == null)
		{
			throw new IllegalArgumentException(message);
		}
	}
}
