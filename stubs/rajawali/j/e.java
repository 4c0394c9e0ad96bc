// Stand-in for the renderer library's base renderer: keeps the scene, camera and surface size; draws nothing.
package rajawali.j;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.b_2;

public abstract class e implements GLSurfaceView.Renderer {
	public final Context context;
	public final List<b_2> scene = new ArrayList<>();
	private final rajawali.b.a camera = new rajawali.b.a();
	public int width, height;
	public boolean shown;

	public e(Context context) {
		this.context = context;
	}

	public void e() {
	}

	public void k() {
	}

	public abstract void a();

	public rajawali.b.a c() {
		return camera;
	}

	public void b(b_2 object) {
		scene.add(object);
	}

	public void a(MotionEvent event) {
	}

	public void a(boolean shown) {
		this.shown = shown;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		a();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Empty here, unlike the library's renderer, which draws the scene each frame.
	 */
	public void onDrawFrame(GL10 gl) {
	}
}
