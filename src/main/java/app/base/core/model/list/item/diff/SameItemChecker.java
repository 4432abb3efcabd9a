package app.base.core.model.list.item.diff;

/**
 * A list item that can tell whether another item stands for the same thing (the same id), so a
 * diff can tell a changed item from a replaced one.
 */
public interface SameItemChecker {

    boolean isSameItem(Object other);
}
