// Stand-in for the renderer library's sphere.
package rajawali.i;

public class c extends rajawali.b_2 {
	public final float radius;

	public c(float radius, int segmentsW, int segmentsH) {
		this.radius = radius;
	}
}
