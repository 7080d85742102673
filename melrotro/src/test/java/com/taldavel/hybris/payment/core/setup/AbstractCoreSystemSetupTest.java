/*
 * Checks the extension's system setup in two ways. The first test runs Initialize.main for
 * melrotro with System.out sent into a buffer, then reads the printed log: the generated types,
 * the added AbstractOrder attribute, the empty option list, and the ESSENTIAL import running
 * before the PROJECT import, each followed by one of its rows. The second test calls
 * importImpexFile directly with a name that matches no classpath resource.
 */
package com.taldavel.hybris.payment.core.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.taldavel.hybris.payment.wirecard.setup.CoreSystemSetup;

import de.hybris.platform.core.initialization.Initialize;
import de.hybris.platform.servicelayer.impex.ImportService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class AbstractCoreSystemSetupTest
{
	@Test
	public void initializationCreatesTheTypesAndImportsEssentialThenProjectData() throws Exception
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try
		{
			Initialize.main(new String[] { "melrotro" });
		}
		finally
		{
			// Restored in finally, so a failed initialization cannot leave later tests writing
			// into the buffer.
			System.setOut(console);
		}
		final String printed = out.toString(StandardCharsets.UTF_8);
		// Each expected text ends in \n, so it must match a whole printed line and not just its
		// start.
		assertTrue(printed, printed.contains("type SofortBankingPaymentInfo extends DebitPaymentInfo\n"));
		assertTrue(printed, printed.contains("attribute AbstractOrder.dataStorageId : java.lang.String\n"));
		assertTrue(printed, printed.contains("Options of coreSystemSetup: none\n"));
		// (?s) lets .* cross line breaks, so only the order of the two setup steps and their
		// imports is fixed, not what is printed between them.
		assertTrue(printed, printed.matches("(?s).*ESSENTIAL setup coreSystemSetup.createEssentialData\n"
				+ "Importing /melrotro/import/payment-essentialdata.impex\n.*PaymentServiceProvider: wirecard \\| .*"
				+ "PROJECT setup coreSystemSetup.createProjectData\nImporting /melrotro/import/payment-projectdata.impex\n"
				+ ".*PaymentMethod: WC_SOFORTUEBERWEISUNG \\| sofortueberweisung \\| wirecard\n.*"));
	}

	@Test
	public void aMissingImpexFileIsAnError()
	{
		final CoreSystemSetup setup = new CoreSystemSetup();
		setup.setImportService(new ImportService());
		// The resource is "/" + extension name + file, so "/import/missing.impex" becomes
		// "/melrotro/import/missing.impex" in the message.
		assertEquals("ImpEx file not found: /melrotro/import/missing.impex",
				assertThrows(IllegalArgumentException.class, () -> setup.importImpexFile("/import/missing.impex")).getMessage());
	}
}
