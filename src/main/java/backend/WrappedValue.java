package backend;

/** Marker for values wrapped so that they compare by content. */
public interface WrappedValue {}
