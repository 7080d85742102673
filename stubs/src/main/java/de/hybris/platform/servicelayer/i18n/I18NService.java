/* Stand-in of the e-commerce platform: the session's locale, from the setting "i18n.locale" (default: English). */
package de.hybris.platform.servicelayer.i18n;

import de.hybris.platform.acceleratorservices.config.SiteConfigService;

import java.util.Locale;

public class I18NService
{
	private SiteConfigService siteConfigService;

	public Locale getCurrentLocale()
	{
		return Locale.forLanguageTag(siteConfigService.getString("i18n.locale", "en"));
	}

	public void setSiteConfigService(final SiteConfigService siteConfigService)
	{
		this.siteConfigService = siteConfigService;
	}
}
