// Something the canvas draws.
public interface Drawable {
}
