package com.taldavel.hybris.payment.wirecard;

import de.hybris.platform.core.Registry;
import de.hybris.platform.jalo.JaloSession;
import de.hybris.platform.util.RedeployUtilities;
import de.hybris.platform.util.Utilities;

/**
 * Starts the platform in standalone mode, prints session and application info and shuts down again.
 */
public class MelrotroStandalone
{
	public static void main(final String[] args)
	{
		new MelrotroStandalone().run();
	}

	public void run()
	{
		// Standalone mode and the master tenant are activated first so that a current session
		// exists when it is read below.
		Registry.activateStandaloneMode();
		Registry.activateMasterTenant();

		final JaloSession jaloSession = JaloSession.getCurrentSession();
		System.out.println(new StringBuilder().append("Session ID: ").append(jaloSession.getSessionID()).toString()); //NOSONAR
		System.out.println(new StringBuilder().append("User: ").append(jaloSession.getUser()).toString()); //NOSONAR

		Utilities.printAppInfo();

		// Shuts the platform down once the output is printed. Skipping it leaves the started
		// platform running.
		RedeployUtilities.shutdown();
	}
}
