/*
 * Holds a key and a value set once in the constructor; only the value has a getter, and
 * GridPickerView displays it.
 */
package com.quavenia.model;

/**
 * 键值对, GridPickerView显示它的value
 */
public class Entry<K, V> {

    private K key;
    private V value;

    public Entry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public V getValue() {
        return value;
    }
}
