/*
 * Copies a HashMap into a TreeMap so entries are ordered by their keys' natural ordering; the keys
 * must be mutually Comparable.
 */
package com.alvolio.music.utils;

import java.util.HashMap;
import java.util.TreeMap;

public final class MapConvertUtil {
	private static final String TAG = "MapConvertUtil";

	public MapConvertUtil() {
		throw new UnsupportedOperationException("不支持构造函数用法");
	}

	/**
	 * HashMap-->TreeMap
	 */
	public static <T, V> TreeMap<T, V> hash2Tree(HashMap<T, V> hashMap) {
		TreeMap<T, V> treeMap = new TreeMap<T, V>();
		for (T t : hashMap.keySet()) {
			treeMap.put(t, hashMap.get(t));
		}
		return treeMap;
	}

}
