/*
 * Empty marker interface, implemented by HeaderFooterAdapter, which wraps another adapter.
 */
package e.a.a.t1.recycler.adapter;

public interface ItemWrapper {

}
