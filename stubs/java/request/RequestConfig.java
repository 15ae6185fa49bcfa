// Stand-in for the image loader's request options: the transformation and cache policy of a load. Each
// setter returns the builder (T) it was called on.
package request;

import cache.CachePolicy;
import transform.CropTransform;

@SuppressWarnings("unchecked")
public class RequestConfig<T extends RequestConfig<T>> {
    public CropTransform transformation;

    public T transform(CropTransform transformation) {
        this.transformation = transformation;
        return (T) this;
    }

    public T applyDefaults() {
        return (T) this;
    }

    public T cachePolicy(CachePolicy policy) {
        return (T) this;
    }
}
