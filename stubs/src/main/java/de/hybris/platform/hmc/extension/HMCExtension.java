/* Stand-in of the e-commerce platform: a type of the admin UI (HMC), without behaviour. */
package de.hybris.platform.hmc.extension;

public abstract class HMCExtension
{
}
