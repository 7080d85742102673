/*
 * Registers payment-core with the hybris Management Console as an HMC extension that adds no tree
 * nodes, menu entries, sections, editor tabs or toolbar actions, because each chip hook returns an
 * empty list. Its only non-empty contribution is the resource path constant; it supplies no
 * resource bundle of its own.
 */
package com.taldavel.hybris.payment.core.hmc;

import de.hybris.platform.hmc.AbstractEditorMenuChip;
import de.hybris.platform.hmc.AbstractExplorerMenuTreeNodeChip;
import de.hybris.platform.hmc.EditorTabChip;
import de.hybris.platform.hmc.extension.HMCExtension;
import de.hybris.platform.hmc.extension.MenuEntrySlotEntry;
import de.hybris.platform.hmc.generic.ClipChip;
import de.hybris.platform.hmc.generic.ToolbarActionChip;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class HybrispaymentCoreHMCExtension extends HMCExtension {
    private static final Logger LOG = Logger.getLogger(HybrispaymentCoreHMCExtension.class.getName());

    public List<AbstractExplorerMenuTreeNodeChip> getTreeNodeChips(DisplayState displayState, Chip parent) {
        // Collections.EMPTY_LIST is a shared immutable list, so a caller that tries to add chips
        // to any returned list gets UnsupportedOperationException.
        return Collections.EMPTY_LIST;
    }

    public List<MenuEntrySlotEntry> getMenuEntrySlotEntries(DisplayState displayState, Chip parent) {
        return Collections.EMPTY_LIST;
    }

    public List<ClipChip> getSectionChips(DisplayState displayState, ClipChip parent) {
        return Collections.EMPTY_LIST;
    }

    public List<EditorTabChip> getEditorTabChips(DisplayState displayState, AbstractEditorMenuChip parent) {
        return Collections.EMPTY_LIST;
    }

    public List<ToolbarActionChip> getToolbarActionChips(DisplayState displayState, Chip parent) {
        return Collections.EMPTY_LIST;
    }

    public ResourceBundle getLocalizeResourceBundle(Locale locale) {
        // Returns null for every locale instead of loading a bundle.
        return null;
    }

    public String getResourcePath() {
        return RESOURCE_PATH;
    }
    /**
     * Dotted, package-style name that getResourcePath returns unchanged to its caller.
     */
    public static final String RESOURCE_PATH = "com.taldavel.hybris.payment.core.hmc.locales";
}
