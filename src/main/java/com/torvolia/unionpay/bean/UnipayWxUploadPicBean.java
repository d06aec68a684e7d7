/*
 * Holds two fields set once in the constructor with no getters or setters, so their values are
 * reached only by a field-based serializer.
 */
package com.torvolia.unionpay.bean;

/**
 * 银联微信商户上传的一张图片：type 为图片类别（"02" 第一张，其余 "00"），img 为 Base64 图片内容；
 * 只用于转成 JSON 提交
 */
public class UnipayWxUploadPicBean {
    private String type;
    private String img;

    public UnipayWxUploadPicBean(String type, String img) {
        this.type = type;
        this.img = img;
    }
}
