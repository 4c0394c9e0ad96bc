// Stand-in for the renderer library's wallpaper service: with no GL surface or render thread, its engine
// calls the renderer as the render thread would, about 30 frames a second while shown.
package rajawali.l;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class a extends WallpaperService {
	public class b extends Engine implements Runnable {
		public final rajawali.j.e renderer;
		private final Handler handler = new Handler(Looper.getMainLooper());

		public b(rajawali.j.e renderer) {
			this.renderer = renderer;
		}

		@Override
		public void onCreate(SurfaceHolder holder) {
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			renderer.onSurfaceCreated(null, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			renderer.onSurfaceChanged(null, width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			renderer.a(visible);
			handler.removeCallbacks(this);
			if (visible) handler.post(this);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			renderer.a(event);
		}

		@Override
		public void run() {
			renderer.onDrawFrame(null);
			handler.postDelayed(this, 33);
		}
	}
}
