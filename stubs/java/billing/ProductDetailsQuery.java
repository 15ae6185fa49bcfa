// Stand-in for the billing client's product details parameters.
package billing;

import java.util.List;

import params.ProductParamsBuilder;

public final class ProductDetailsQuery {
    public final List<Object> productList;

    public ProductDetailsQuery(ProductParamsBuilder builder) {
        this.productList = builder.productList;
    }
}
