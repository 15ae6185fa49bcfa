// Stand-in for the billing client's product to query.
package billing;

public final class ProductEntry {
    public final String productType;

    public ProductEntry(ProductBuilder builder) {
        this.productType = builder.productType;
    }
}
