// Stand-in for the renderer library's camera, a scene object at the origin looking along -z.
package rajawali.b;

public class a extends rajawali.b_2 {
	public float fieldOfView = 45;

	public void a(float value) {
	}

	public void s() {
	}

	public void u() {
	}

	public void q() {
	}

	public float f() {
		return rotY;
	}

	public void f(float degrees) {
		fieldOfView = degrees;
	}
}
