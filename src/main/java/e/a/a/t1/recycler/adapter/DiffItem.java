/*
 * Empty marker interface: DiffCallback checks item identity only for items that implement it.
 */
package e.a.a.t1.recycler.adapter;

public interface DiffItem {

}
