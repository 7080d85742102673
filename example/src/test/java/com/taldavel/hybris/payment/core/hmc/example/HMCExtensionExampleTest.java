/*
 * Loads the core HMC extension through HMCExtensionExample.load and checks that none of its chip
 * getters contributes anything and that its localization resolves a type name.
 */
package com.taldavel.hybris.payment.core.hmc.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.hybris.platform.hmc.AbstractEditorMenuChip;
import de.hybris.platform.hmc.extension.HMCExtension;
import de.hybris.platform.hmc.generic.ClipChip;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

import java.util.Locale;

import org.junit.Test;

public class HMCExtensionExampleTest
{
	@Test
	public void coreExtensionContributesNoChipsAndFindsItsLocalization()
	{
		// load throws IllegalArgumentException when the class is missing or isn't an HMC
		// extension, which fails the test before any assertion.
		final HMCExtension extension = HMCExtensionExample.load("com.taldavel.hybris.payment.core.hmc.HybrispaymentCoreHMCExtension");
		final DisplayState state = new DisplayState();
		assertTrue(extension.getTreeNodeChips(state, new Chip()).isEmpty());
		assertTrue(extension.getMenuEntrySlotEntries(state, new Chip()).isEmpty());
		assertTrue(extension.getSectionChips(state, new ClipChip()).isEmpty());
		assertTrue(extension.getEditorTabChips(state, new AbstractEditorMenuChip()).isEmpty());
		assertTrue(extension.getToolbarActionChips(state, new Chip()).isEmpty());
		// Locale.GERMAN is passed, yet the expected value is English text; localization first asks
		// the extension for a bundle and only then resolves the resource path.
		assertEquals("Payment Method",
				HMCExtensionExample.localization(extension, Locale.GERMAN).getString("type.paymentmethod.name"));
	}
}
