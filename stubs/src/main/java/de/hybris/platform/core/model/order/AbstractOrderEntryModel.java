/* Stand-in of the e-commerce platform: a plain model bean, kept in memory. */
package de.hybris.platform.core.model.order;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.util.TaxValue;
import java.util.Collection;

public class AbstractOrderEntryModel extends ItemModel
{
	private ProductModel product;
	private Long quantity;
	private Double totalPrice;
	private Collection<TaxValue> taxValues;

	public ProductModel getProduct()
	{
		return product;
	}

	public void setProduct(final ProductModel product)
	{
		this.product = product;
	}

	public Long getQuantity()
	{
		return quantity;
	}

	public void setQuantity(final Long quantity)
	{
		this.quantity = quantity;
	}

	public Double getTotalPrice()
	{
		return totalPrice;
	}

	public void setTotalPrice(final Double totalPrice)
	{
		this.totalPrice = totalPrice;
	}

	public Collection<TaxValue> getTaxValues()
	{
		return taxValues;
	}

	public void setTaxValues(final Collection<TaxValue> taxValues)
	{
		this.taxValues = taxValues;
	}
}
