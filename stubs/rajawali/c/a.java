// Stand-in for the renderer library's 3D path.
package rajawali.c;

import java.util.ArrayList;
import java.util.List;

public class a {
	public final List<rajawali.g.g> points = new ArrayList<>();

	public void a(rajawali.g.g point) {
		points.add(point);
	}
}
