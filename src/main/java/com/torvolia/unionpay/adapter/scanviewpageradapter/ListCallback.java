/*
 * Contract for list-style access to items: read by position, add or remove by value or index, bulk
 * add, size and backing list.
 */
package com.torvolia.unionpay.adapter.scanviewpageradapter;

import java.util.List;

public interface ListCallback<T> {
    T get(int position);

    void add(T data);

    void add(int pos, T data);

    void addAll(List<T> data);

    void remove(T data);

    void remove(int pos);

    int size();

    List<T> getData();
}
