/* Stand-in of the e-commerce platform: a plain model bean, kept in memory. */
package de.hybris.platform.core.model.product;

import de.hybris.platform.core.model.ItemModel;

public class ProductModel extends ItemModel
{
	private String code;
	private String name;
	private String manufacturerName;

	public String getCode()
	{
		return code;
	}

	public void setCode(final String code)
	{
		this.code = code;
	}

	/**
	 * One name for all locales, unlike the platform, whose name is localized by session language.
	 */
	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getManufacturerName()
	{
		return manufacturerName;
	}

	public void setManufacturerName(final String manufacturerName)
	{
		this.manufacturerName = manufacturerName;
	}
}
