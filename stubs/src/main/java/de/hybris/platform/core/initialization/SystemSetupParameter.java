/* Stand-in of the e-commerce platform: one option that a system setup offers, known by its key. */
package de.hybris.platform.core.initialization;

public class SystemSetupParameter
{
	private final String key;

	public SystemSetupParameter(final String key)
	{
		this.key = key;
	}

	public String getKey()
	{
		return key;
	}
}
