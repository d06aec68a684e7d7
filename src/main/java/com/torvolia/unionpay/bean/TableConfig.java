/*
 * Immutable description of one tab. All three fields are public final and set only in the
 * constructor, so callers read them directly without getters.
 */
package com.torvolia.unionpay.bean;

/**
 * 主界面底部的一个标签：标题字符串 id、对应的 Fragment 类和图标 selector id
 */
public class TableConfig {
    public final int titleId;
    public final Class<?> targetClass;
    public final int tabImage;

    public TableConfig(int titleId, Class<?> targetClass, int tabImage) {
        this.titleId = titleId;
        this.targetClass = targetClass;
        this.tabImage = tabImage;
    }
}
