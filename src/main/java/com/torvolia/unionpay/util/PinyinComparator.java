/*
 * Orders contacts by getAbcd(), putting "#" after every letter and treating two "#" entries as
 * equal.
 */
package com.torvolia.unionpay.util;

import com.torvolia.unionpay.bean.ContactBean;

import java.util.Comparator;

/**
 * 按首字母排序联系人，"#" 排在最后
 */
public class PinyinComparator implements Comparator<ContactBean> {

    @Override
    public int compare(ContactBean o1, ContactBean o2) {
        String a = o1.getAbcd();
        String b = o2.getAbcd();
        if ("#".equals(a) || "#".equals(b)) {
            // Example: a "#" and b "A" gives 1, so a sorts later; a "A" and b "#" gives -1.
            return "#".equals(a) ? ("#".equals(b) ? 0 : 1) : -1;
        }
        return a.compareTo(b);
    }
}
