package com.taldavel.hybris.payment.core.setup;

import de.hybris.platform.servicelayer.impex.ImportService;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Base of an extension's system setup: imports the extension's ImpEx files.
 */
public abstract class AbstractCoreSystemSetup
{
	private ImportService importService;

	/**
	 * @return the name of the extension whose files are imported
	 */
	protected abstract String getExtensionName();

	/**
	 * Imports "/&lt;extension name&gt;&lt;file&gt;" from the classpath.
	 *
	 * @throws IllegalArgumentException
	 *            when the file is missing
	 */
	protected void importImpexFile(final String file)
	{
		final String resource = "/" + getExtensionName() + file;
		try (InputStream impex = getClass().getResourceAsStream(resource))
		{
			if (impex == null)
			{
				throw new IllegalArgumentException("ImpEx file not found: " + resource);
			}
			importService.importData(resource, impex);
		}
		catch (final IOException e)
		{
			throw new UncheckedIOException("import of " + resource + " failed", e);
		}
	}

	public void setImportService(final ImportService importService)
	{
		this.importService = importService;
	}
}
