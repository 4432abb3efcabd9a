package app.share;

/**
 * 各个 Share handler 应该继承于此
 */
public interface ShareHandler { }
