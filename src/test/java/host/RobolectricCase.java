package host;

import org.junit.Assert;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the library-class tests: runs under Robolectric, with JUnit's assertions at hand. */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase extends Assert {
}
