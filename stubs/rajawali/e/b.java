// Stand-in for the renderer library's light.
package rajawali.e;

public class b {
	public final float x, y;

	public b(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void n() {
	}
}
