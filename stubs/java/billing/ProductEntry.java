// Stand-in for the billing client's product to query.
package billing;

public final class ProductEntry {
    public final String productId;
    public final String productType;

    public ProductEntry(ProductBuilder builder) {
        this.productId = builder.productId;
        this.productType = builder.productType;
    }
}
