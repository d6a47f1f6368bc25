package dl.mvp;

/** Marker of an MVP view. */
public interface BaseView {
}
