package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 用户头像缓存项，AppManager 只声明了这一类型的字段，未存取任何内容
 */
public class UserIcon implements Serializable {
}
