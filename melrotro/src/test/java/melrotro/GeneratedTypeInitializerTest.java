/*
 * Runs the extension's type initializer once against a fresh manager and checks what it
 * registered: seven item types, each mapped to its supertype, and eight attributes keyed as
 * "Type.attribute" with their Java class name; then it expects a second run on the same manager to
 * fail.
 */
package melrotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.persistence.ManagerEJB;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class GeneratedTypeInitializerTest
{
	@Test
	public void createsSevenTypesAndEightAttributesOnce() throws Exception
	{
		final ManagerEJB manager = new ManagerEJB();
		new GeneratedTypeInitializer(manager, Map.of()).initialize();

		// Map equality ignores order, so this LinkedHashMap affects only how a failure message
		// lists the types.
		final Map<String, String> types = new LinkedHashMap<String, String>();
		types.put("IdealPaymentInfo", "DebitPaymentInfo");
		types.put("SofortBankingPaymentInfo", "DebitPaymentInfo");
		types.put("GiropayPaymentInfo", "DebitPaymentInfo");
		types.put("EpsPaymentInfo", "PaymentInfo");
		types.put("QuickPaymentInfo", "PaymentInfo");
		types.put("Click2PayPaymentInfo", "PaymentInfo");
		types.put("PayboxPaymentInfo", "PaymentInfo");
		assertEquals(types, manager.getCreatedTypes());
		assertEquals(8, manager.getCreatedAttributes().size());
		assertEquals("java.lang.Byte", manager.getCreatedAttributes().get("SofortBankingPaymentInfo.securityCriteria"));
		assertEquals("java.lang.String", manager.getCreatedAttributes().get("PaymentInfo.gatewayReferenceNumber"));

		// The manager already holds the types from the first run, so a second initializer on it
		// must throw.
		assertThrows(JaloBusinessException.class, () -> new GeneratedTypeInitializer(manager, Map.of()).initialize());
	}
}
