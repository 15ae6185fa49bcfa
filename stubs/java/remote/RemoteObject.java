// Stand-in for the Play services object wrapper interface: an object handed across a binder call.
package remote;

import android.os.IInterface;

public interface RemoteObject extends IInterface {
}
