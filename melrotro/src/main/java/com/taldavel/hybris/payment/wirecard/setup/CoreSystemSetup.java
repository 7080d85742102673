/*
 * Registers melrotro's system setup hooks with the platform. Each essential-data run imports
 * payment-essentialdata.impex and each project-data run imports payment-projectdata.impex, both
 * through importImpexFile from the inherited base class. No initialization options are offered.
 */
package com.taldavel.hybris.payment.wirecard.setup;

import com.taldavel.hybris.payment.core.setup.AbstractCoreSystemSetup;

import de.hybris.platform.core.initialization.SystemSetup;
import de.hybris.platform.core.initialization.SystemSetup.Process;
import de.hybris.platform.core.initialization.SystemSetup.Type;
import de.hybris.platform.core.initialization.SystemSetupContext;
import de.hybris.platform.core.initialization.SystemSetupParameter;
import de.hybris.platform.core.initialization.SystemSetupParameterMethod;

import java.util.ArrayList;
import java.util.List;

@SystemSetup(extension = "melrotro")
public class CoreSystemSetup extends AbstractCoreSystemSetup {

	@Override
	protected String getExtensionName() {
		return "melrotro";
	}

	/**
	 * Process.ALL runs this on both initialization and update.
	 */
	@SystemSetup(type = Type.ESSENTIAL, process = Process.ALL)
	public void createEssentialData(final SystemSetupContext context)
	{
		importImpexFile("/import/payment-essentialdata.impex");
	}

	@SystemSetupParameterMethod
	public List<SystemSetupParameter> getInitializationOptions() {
		// A new empty list on each call adds no setup parameters for this extension.
		return new ArrayList<>();
	}

	@SystemSetup(type = Type.PROJECT, process = Process.ALL)
	public void createProjectData(final SystemSetupContext context)
	{
		importImpexFile("/import/payment-projectdata.impex");
	}
}
