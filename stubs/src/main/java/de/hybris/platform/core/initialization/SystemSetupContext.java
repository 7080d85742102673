/* Stand-in of the e-commerce platform: what a system setup method is called in; the setups here read nothing of it. */
package de.hybris.platform.core.initialization;

public class SystemSetupContext
{
}
