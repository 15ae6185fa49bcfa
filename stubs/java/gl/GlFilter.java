// Stand-in for the GL image library's filter base: tasks queued for the next drawn frame, uniform values
// kept by location, and a draw step that adds the filter's effect to the frame's matrix and colours.
package gl;

import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.util.SparseArray;

import java.util.LinkedList;

public class GlFilter {
    public final LinkedList<Runnable> pendingTasks = new LinkedList<>();
    public final SparseArray<float[]> uniforms = new SparseArray<>();

    public void setUniformMatrix4f(int location, float[] matrix) {
        uniforms.put(location, matrix);
    }

    /** Runs the queued tasks (as a GL filter does before drawing), then adds this filter's effect. */
    public void onDraw(Matrix transform, ColorMatrix colours, int width, int height) {
        synchronized (pendingTasks) {
            while (!pendingTasks.isEmpty()) {
                pendingTasks.removeFirst().run();
            }
        }
    }
}
