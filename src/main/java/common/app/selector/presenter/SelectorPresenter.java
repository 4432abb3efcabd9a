package common.app.selector.presenter;

/**
 * The picker screen's logic, held by the screen.
 */
public interface SelectorPresenter {
}
