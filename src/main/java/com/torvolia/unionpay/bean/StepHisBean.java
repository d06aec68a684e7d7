/*
 * Read-only holder for a single image URL string.
 */
package com.torvolia.unionpay.bean;

/**
 * 分步历史记录
 */
public class StepHisBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
