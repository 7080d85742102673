/* Stand-in of the e-commerce platform: a plain model bean, kept in memory. */
package de.hybris.platform.core.model.user;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.CountryModel;
import de.hybris.platform.core.model.c2l.RegionModel;

public class AddressModel extends ItemModel
{
	private String firstname;
	private String lastname;
	private String line1;
	private String line2;
	private String town;
	private String postalcode;
	private String phone1;
	private String fax;
	private String email;
	private CountryModel country;
	private RegionModel region;
	private ItemModel owner;

	public String getFirstname()
	{
		return firstname;
	}

	public void setFirstname(final String firstname)
	{
		this.firstname = firstname;
	}

	public String getLastname()
	{
		return lastname;
	}

	public void setLastname(final String lastname)
	{
		this.lastname = lastname;
	}

	public String getLine1()
	{
		return line1;
	}

	public void setLine1(final String line1)
	{
		this.line1 = line1;
	}

	public String getLine2()
	{
		return line2;
	}

	public void setLine2(final String line2)
	{
		this.line2 = line2;
	}

	public String getTown()
	{
		return town;
	}

	public void setTown(final String town)
	{
		this.town = town;
	}

	public String getPostalcode()
	{
		return postalcode;
	}

	public void setPostalcode(final String postalcode)
	{
		this.postalcode = postalcode;
	}

	public String getPhone1()
	{
		return phone1;
	}

	public void setPhone1(final String phone1)
	{
		this.phone1 = phone1;
	}

	public String getFax()
	{
		return fax;
	}

	public void setFax(final String fax)
	{
		this.fax = fax;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(final String email)
	{
		this.email = email;
	}

	public CountryModel getCountry()
	{
		return country;
	}

	public void setCountry(final CountryModel country)
	{
		this.country = country;
	}

	public RegionModel getRegion()
	{
		return region;
	}

	public void setRegion(final RegionModel region)
	{
		this.region = region;
	}

	public ItemModel getOwner()
	{
		return owner;
	}

	public void setOwner(final ItemModel owner)
	{
		this.owner = owner;
	}
}
