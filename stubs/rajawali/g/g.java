// Stand-in for the renderer library's 3D point.
package rajawali.g;

public class g {
	public final float x, y, z;

	public g(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
