// Stand-in for the billing client's product details parameters builder.
package params;

import java.util.List;

public final class ProductParamsBuilder {
    public List<Object> productList;
}
