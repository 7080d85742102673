/* Stand-in of the e-commerce platform: a plain model bean, kept in memory. */
package de.hybris.platform.core.model.c2l;

import de.hybris.platform.core.model.ItemModel;

public class CountryModel extends ItemModel
{
	private String isocode;

	public String getIsocode()
	{
		return isocode;
	}

	public void setIsocode(final String isocode)
	{
		this.isocode = isocode;
	}
}
