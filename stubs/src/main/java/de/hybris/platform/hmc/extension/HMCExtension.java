/* Stand-in of the e-commerce platform: the admin UI's (HMC) plug-in type, only the members that the HMC calls. */
package de.hybris.platform.hmc.extension;

import de.hybris.platform.hmc.AbstractEditorMenuChip;
import de.hybris.platform.hmc.AbstractExplorerMenuTreeNodeChip;
import de.hybris.platform.hmc.EditorTabChip;
import de.hybris.platform.hmc.generic.ClipChip;
import de.hybris.platform.hmc.generic.ToolbarActionChip;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public abstract class HMCExtension
{
	public abstract List<AbstractExplorerMenuTreeNodeChip> getTreeNodeChips(DisplayState displayState, Chip parent);

	public abstract List<MenuEntrySlotEntry> getMenuEntrySlotEntries(DisplayState displayState, Chip parent);

	public abstract List<ClipChip> getSectionChips(DisplayState displayState, ClipChip parent);

	public abstract List<EditorTabChip> getEditorTabChips(DisplayState displayState, AbstractEditorMenuChip parent);

	public abstract List<ToolbarActionChip> getToolbarActionChips(DisplayState displayState, Chip parent);

	/** @return the localization for the locale, or null for the bundle at {@link #getResourcePath()} */
	public abstract ResourceBundle getLocalizeResourceBundle(Locale locale);

	public abstract String getResourcePath();
}
