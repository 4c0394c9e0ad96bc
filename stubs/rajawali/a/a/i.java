// Stand-in for the renderer library's skinned, animated object: keeps its lights and animation.
package rajawali.a.a;

import java.util.ArrayList;
import java.util.List;

public class i extends rajawali.b_2 {
	public boolean shown, playing;
	public k animation;
	public final List<rajawali.e.b> lights = new ArrayList<>();

	public void a(boolean shown) {
		this.shown = shown;
	}

	public void a(k animation) {
		this.animation = animation;
	}

	public void b(k animation) {
		this.animation = animation;
	}

	public void a(rajawali.e.b light) {
		lights.add(light);
	}

	public void q() {
		playing = true;
	}
}
