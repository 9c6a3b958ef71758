package com.xd.yq.wx.ui.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * HashMap that also remembers first-insertion order of keys in keyOrder for index-based access.
 */
public class OrderedHashMap extends HashMap {
	private List keyOrder = new ArrayList();

	private void removeAt(int index) {
		if (index < keyOrder.size() && index >= 0) {
			keyOrder.remove(index);
		}
	}

	public int indexOf(Object key) {
		return keyOrder.indexOf(key);
	}

	public Object getValueAt(int index) {
		return super.get(getKeyAt(index));
	}

	/**
	 * Returns null past the end; a negative index still throws from the list.
	 */
	public Object getKeyAt(int index) {
		if (index >= keyOrder.size())
			return null;
		return keyOrder.get(index);
	}

	public void clear() {
		keyOrder = new ArrayList();
		super.clear();
	}

	/**
	 * Only new keys are appended, so overwriting a value keeps the key's original position.
	 */
	public Object put(Object key, Object value) {
		if (!containsKey(key)) {
			keyOrder.add(key);
		}
		return super.put(key, value);
	}

	/**
	 * A missing key gives index -1, which removeAt ignores.
	 */
	public Object remove(Object key) {
		int index = indexOf(key);
		removeAt(index);
		return super.remove(key);
	}
}
