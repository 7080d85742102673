/*
 * Stand-in of the e-commerce platform: currencies, countries and regions by their codes. The valid codes are the
 * JDK's currency and country codes; a region is known by its code within a known country.
 */
package de.hybris.platform.servicelayer.i18n;

import de.hybris.platform.core.model.c2l.CountryModel;
import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.core.model.c2l.RegionModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;

import java.util.Currency;
import java.util.Locale;

public class CommonI18NService
{
	public CurrencyModel getCurrency(final String isocode)
	{
		try
		{
			final CurrencyModel currency = new CurrencyModel();
			currency.setIsocode(Currency.getInstance(isocode).getCurrencyCode());
			return currency;
		}
		catch (final RuntimeException e)
		{
			throw new UnknownIdentifierException("Currency with code '" + isocode + "' not found");
		}
	}

	public CountryModel getCountry(final String isocode)
	{
		if (isocode == null || !Locale.getISOCountries(Locale.IsoCountryCode.PART1_ALPHA2).contains(isocode))
		{
			throw new UnknownIdentifierException("Country with code '" + isocode + "' not found");
		}
		final CountryModel country = new CountryModel();
		country.setIsocode(isocode);
		return country;
	}

	public RegionModel getRegion(final CountryModel country, final String isocode)
	{
		getCountry(country.getIsocode());
		if (isocode == null || isocode.isBlank())
		{
			throw new UnknownIdentifierException("Region with code '" + isocode + "' not found");
		}
		final RegionModel region = new RegionModel();
		region.setIsocode(country.getIsocode() + "-" + isocode);
		return region;
	}
}
