// Stand-in for the GL image library's queued filter task. Mode 10 (the one used) sets a 4x4 matrix uniform.
package gl;

public final class GlTask implements Runnable {
    public final GlFilter filter;
    public final int location;
    public final float[] matrix;
    public final int mode;

    public GlTask(GlFilter filter, int location, float[] matrix, int mode) {
        this.filter = filter;
        this.location = location;
        this.matrix = matrix;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 10) {
            filter.setUniformMatrix4f(location, matrix);
        }
    }
}
