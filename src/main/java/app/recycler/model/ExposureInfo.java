/*
 * Mutable data holder with public fields and no behaviour of its own.
 */
package app.recycler.model;

public class ExposureInfo {
    public long id;
    public String source;
    public int sourceType;
    public int index;
    public int startPos;
}
