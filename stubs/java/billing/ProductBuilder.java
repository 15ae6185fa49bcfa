// Stand-in for the billing client's product builder.
package billing;

public final class ProductBuilder {
    public String productId;
    public String productType;
}
