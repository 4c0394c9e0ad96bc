// Stand-in for the renderer library's colour picker: with no GL to read colours from, it finds the registered
// sphere that covers the touched point as the camera sees it.
package rajawali.m;

import java.util.ArrayList;
import java.util.List;

import rajawali.b_2;

public class b {
	private final rajawali.j.e renderer;
	public final List<b_2> objects = new ArrayList<>();
	private e listener;

	public b(rajawali.j.e renderer) {
		this.renderer = renderer;
	}

	public void a(e listener) {
		this.listener = listener;
	}

	public void a(b_2 object) {
		objects.add(object);
	}

	public void a(float touchX, float touchY) {
		rajawali.b.a camera = renderer.c();
		double focal = renderer.height / 2.0 / Math.tan(Math.toRadians(camera.fieldOfView / 2));
		b_2 nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (b_2 object : objects) {
			// world to camera space: undo the yaw (y), then the pitch (x), then the roll (z)
			double[] p = { object.x - camera.x, object.y - camera.y, object.z - camera.z };
			rotate(p, 2, 0, -camera.rotY);
			rotate(p, 1, 2, -camera.rotX);
			rotate(p, 0, 1, -camera.rotZ);
			double depth = -p[2], distance = Math.sqrt(p[0] * p[0] + p[1] * p[1] + p[2] * p[2]);
			if (depth <= 0 || distance >= nearestDistance) continue;
			double dx = touchX - (renderer.width / 2.0 + focal * p[0] / depth);
			double dy = touchY - (renderer.height / 2.0 - focal * p[1] / depth);
			double radius = focal * ((rajawali.i.c) object).radius / depth;
			if (dx * dx + dy * dy <= radius * radius) {
				nearest = object;
				nearestDistance = distance;
			}
		}
		if (nearest != null && listener != null) listener.a(nearest);
	}

	private static void rotate(double[] p, int from, int to, double degrees) {
		double cos = Math.cos(Math.toRadians(degrees)), sin = Math.sin(Math.toRadians(degrees));
		double a = p[from] * cos - p[to] * sin;
		p[to] = p[from] * sin + p[to] * cos;
		p[from] = a;
	}
}
