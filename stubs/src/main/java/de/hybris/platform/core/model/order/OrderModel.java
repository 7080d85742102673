/* Stand-in of the e-commerce platform: a plain model bean, kept in memory. */
package de.hybris.platform.core.model.order;

public class OrderModel extends AbstractOrderModel
{
}
