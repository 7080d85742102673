package com.taldavel.hybris.payment.core.hmc.example;

import de.hybris.platform.hmc.AbstractEditorMenuChip;
import de.hybris.platform.hmc.extension.HMCExtension;
import de.hybris.platform.hmc.generic.ClipChip;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeSet;

/**
 * Does the admin UI's (HMC's) part for one HMC extension, and no more: creates the extension class that its command line
 * names, as the HMC takes it from an extension's configuration, prints what each chip getter contributes, then the
 * entries of the extension's localization.
 *
 * <pre>
 * HMCExtensionExample CLASS
 * </pre>
 */
public final class HMCExtensionExample
{
	public static void main(final String[] args)
	{
		if (args.length != 1)
		{
			System.err.println("usage: HMCExtensionExample CLASS"); //NOSONAR
			System.exit(2);
		}
		final HMCExtension extension;
		try
		{
			extension = load(args[0]);
		}
		catch (final IllegalArgumentException e)
		{
			System.err.println(e.getMessage()); //NOSONAR
			System.exit(1);
			return;
		}
		final DisplayState displayState = new DisplayState();
		final Chip parent = new Chip();
		print("tree node chips", extension.getTreeNodeChips(displayState, parent));
		print("menu entry slot entries", extension.getMenuEntrySlotEntries(displayState, parent));
		print("section chips", extension.getSectionChips(displayState, new ClipChip()));
		print("editor tab chips", extension.getEditorTabChips(displayState, new AbstractEditorMenuChip()));
		print("toolbar action chips", extension.getToolbarActionChips(displayState, parent));
		final Locale locale = Locale.getDefault();
		final ResourceBundle bundle = localization(extension, locale);
		System.out.println("localization " + extension.getResourcePath() + " for " + locale + ":"); //NOSONAR
		for (final String key : new TreeSet<String>(bundle.keySet()))
		{
			System.out.println("  " + key + "=" + bundle.getString(key)); //NOSONAR
		}
	}

	/**
	 * @throws IllegalArgumentException
	 *            when the class is missing, is no HMC extension or can't be created
	 */
	static HMCExtension load(final String className)
	{
		final Class<?> type;
		try
		{
			type = Class.forName(className);
		}
		catch (final ClassNotFoundException e)
		{
			throw new IllegalArgumentException("no such class: " + className, e);
		}
		if (!HMCExtension.class.isAssignableFrom(type))
		{
			throw new IllegalArgumentException(className + " is not an HMC extension");
		}
		try
		{
			return (HMCExtension) type.getDeclaredConstructor().newInstance();
		}
		catch (final ReflectiveOperationException e)
		{
			throw new IllegalArgumentException(className + " can't be created: " + e, e);
		}
	}

	/** the bundle that the extension returns, else the one at its resource path */
	static ResourceBundle localization(final HMCExtension extension, final Locale locale)
	{
		final ResourceBundle bundle = extension.getLocalizeResourceBundle(locale);
		return bundle != null ? bundle : ResourceBundle.getBundle(extension.getResourcePath(), locale);
	}

	private static void print(final String what, final List<?> chips)
	{
		System.out.println(what + ": " + chips.size() + " " + chips); //NOSONAR
	}
}
