/*
 * Plain mutable holder of one music clip's bounds and display width.
 */
package app.quote.recorder;

/**
 * 用来存放音乐片段的数据
 */
public class ClipModel {
    // 开始
    public int start;
    // 结束
    public int end;
    public int max;
    public int offset;
    public int width;
}
