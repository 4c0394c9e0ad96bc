// Stand-in for the renderer library's bone animation sequence.
package rajawali.a.a;

public class k {
	public final String name;

	public k(String name) {
		this.name = name;
	}
}
