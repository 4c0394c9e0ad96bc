// Stand-in for the renderer library's scene object: keeps what it is given, draws nothing.
package rajawali;

public class b_2 {
	public float x, y, z, rotX, rotY, rotZ, scale = 1;
	public rajawali.f.h material;
	public int mode;

	public void a(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void b(float degrees) {
		rotX = degrees;
	}

	public void c(float degrees) {
		rotY = degrees;
	}

	public void d(float degrees) {
		rotZ = degrees;
	}

	public void e(float scale) {
		this.scale = scale;
	}

	public void a(rajawali.f.h material) {
		this.material = material;
	}

	public void a(int mode) {
		this.mode = mode;
	}

	public void n() {
	}
}
