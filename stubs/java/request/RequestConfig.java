// Stand-in for the image loader's request options: the transformation and cache policy of a load.
package request;

import cache.CachePolicy;
import transform.CropTransform;

public class RequestConfig {
    public CropTransform transformation;

    public RequestConfig transform(CropTransform transformation) {
        this.transformation = transformation;
        return this;
    }

    public RequestConfig applyDefaults() {
        return this;
    }

    public RequestConfig cachePolicy(CachePolicy policy) {
        return this;
    }
}
