/* Stand-in of the e-commerce platform: a tax applied to an order entry, as a percentage. */
package de.hybris.platform.util;

public class TaxValue
{
	private final double value;

	public TaxValue(final double value)
	{
		this.value = value;
	}

	public double getValue()
	{
		return value;
	}
}
