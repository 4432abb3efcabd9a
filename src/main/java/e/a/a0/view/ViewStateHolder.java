/*
 * Shared holder, created on first use of SingletonHolder, for the LogPanel that YodaLog.print
 * writes to.
 */
package e.a.a0.view;

public class ViewStateHolder {
    public LogPanel panel;

    public static class SingletonHolder {
        public static final ViewStateHolder INSTANCE = new ViewStateHolder(null);
    }

    public ViewStateHolder(ClickHandler clickHandler) {
    }
}
