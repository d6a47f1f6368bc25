package dl.mvp;

/** Marker of a presenter contract for the view type V. */
public interface BaseContract<V> {
}
