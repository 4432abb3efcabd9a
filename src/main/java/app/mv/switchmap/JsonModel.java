package app.mv.switchmap;

/** A model read from JSON: whether it came complete, and filling in what it may lack. */
public interface JsonModel {
    boolean isValid();

    void normalize();
}
