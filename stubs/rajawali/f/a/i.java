// Stand-in for the renderer library's texture of a drawable.
package rajawali.f.a;

public class i {
	public final int resourceId;

	public i(int resourceId) {
		this.resourceId = resourceId;
	}
}
