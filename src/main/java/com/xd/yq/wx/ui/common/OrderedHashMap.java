/*
 * HashMap that also keeps its keys in a list in first-insertion order, so entries can be read by
 * position; put, remove and clear update that list too.
 */
package com.xd.yq.wx.ui.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderedHashMap<K, V> extends HashMap<K, V> {
	private List<K> keyOrder = new ArrayList<K>();

	private void removeAt(int index) {
		if (index < keyOrder.size() && index >= 0) {
			keyOrder.remove(index);
		}
	}

	public int indexOf(Object key) {
		return keyOrder.indexOf(key);
	}

	public V getValueAt(int index) {
		return super.get(getKeyAt(index));
	}

	public K getKeyAt(int index) {
		if (index >= keyOrder.size())
			return null;
		return keyOrder.get(index);
	}

	public void clear() {
		keyOrder = new ArrayList<K>();
		super.clear();
	}

	public V put(K key, V value) {
		// Putting a key that is already present replaces its value but keeps its first position.
		if (!containsKey(key)) {
			keyOrder.add(key);
		}
		return super.put(key, value);
	}

	public V remove(Object key) {
		// An absent key gives -1, which removeAt ignores.
		int index = indexOf(key);
		removeAt(index);
		return super.remove(key);
	}
}
