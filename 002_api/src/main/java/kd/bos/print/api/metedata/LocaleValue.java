/*
 * A Map from language key to value, built on two parallel arrays that are scanned in order instead
 * of being hashed. It is used to hold one text or value in several languages. Lookups fall back
 * from the current print language (read from PrintContext) to defaultLang and then to the first
 * stored value. The putTrimSample and trimSample methods drop languages whose value equals the
 * default one, so only the differing translations are kept. keySet and values return copies.
 * entrySet returns a view over the live arrays whose iterators check only for changes in size.
 */
package kd.bos.print.api.metedata;

import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.Consumer;

import kd.bos.print.api.PrintContext;

public class LocaleValue<T> implements Map<String, T> {
	public static final String DEFAULT_LANG = "zh_CN";
	/**
	 * Serves as the initial array length and as the smallest length removeByIndex keeps by padding
	 * with null.
	 */
	private static int langCapacity = 3;

	/**
	 * Slots 0..size-1 of keys and values belong together; the slots past size are spare capacity
	 * or null padding.
	 */
	private String[] keys;
	private T[] values;
	private int size;
	private String defaultLang = DEFAULT_LANG;

	public LocaleValue() {
		this.keys = new String[langCapacity];
		this.values = ((T[]) new Object[langCapacity]);
		this.size = 0;
	}

	@Deprecated
	public LocaleValue(String localeId, T value) {
		this();
		putVal(localeId, value);
	}

	/**
	 * The value is stored under localeId before defaultLang is assigned, so the new default
	 * language starts out with no value unless localeId equals it.
	 */
	public LocaleValue(String localeId, T value, String defaultLang) {
		this(localeId, value);
		this.defaultLang = defaultLang;
	}

	/**
	 * Field initializers run before this body, so the value is stored under DEFAULT_LANG.
	 */
	public LocaleValue(T value) {
		this();
		putVal(getDefaultLang(), value);
	}

	@Override
	public boolean equals(Object obj) {
		// Compares the entries in both directions, then also requires the two toString() results
		// to have the same length.
		if (obj instanceof LocaleValue) {
			LocaleValue<T> objValue = (LocaleValue) obj;
			for (Entry<String, T> v : entrySet()) {
				if (v.getValue() == null && objValue.get(v.getKey()) != null) {
					return false;
				}
				if (!v.getValue().equals(objValue.get(v.getKey()))) {
					return false;
				}
			}
			for (Entry<String, T> v : objValue.entrySet()) {
				if (v.getValue() == null && get(v.getKey()) != null) {
					return false;
				}
				if (!v.getValue().equals(get(v.getKey()))) {
					return false;
				}
			}
			if (objValue.toString().length() != toString().length()) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// XOR does not depend on order, so the same entries give the same hash whatever slot they
		// sit in; for example {zh_CN:A, en_US:B} equals {en_US:B, zh_CN:A} here.
		int hashcode = Integer.MIN_VALUE;
		for (Entry<String, T> item : entrySet()) {
			hashcode ^= item.getKey().hashCode() ^ (item.getValue() == null ? 0 : item.getValue().hashCode());
		}
		return hashcode;
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public boolean isEmpty() {
		return size == 0;
	}

	@Override
	public boolean containsKey(Object key) {
		for (int i = 0; i < size; i++) {
			if (keys[i] != null && keys[i].equals(key))
				return true;
			if (keys[i] == null && key == null)
				return true;
		}
		return false;
	}

	@Override
	public boolean containsValue(Object value) {
		for (int i = 0; i < size; i++) {
			if (values[i] != null && values[i].equals(value))
				return true;
			if (values[i] == null && value == null)
				return true;
		}
		return false;
	}

	@Override
	public T get(Object key) {
		// Returns the first match found by a linear scan; a slot holding a null key matches any
		// requested key.
		for (int i = 0; i < size; i++) {
			if (keys[i] == null || keys[i].equals(key)) {
				return values[i];
			}
		}
		return null;
	}

	public T getDefaultValue() {
		return get(getDefaultLang());
	}

	/**
	 * 获取默认语言的值，不存在时取第一个值
	 * 
	 * @return
	 */
	public T getValueIfPresent() {
		// values[0] is null when the map is empty, so the result can still be null.
		T result;
		if ((result = get(getDefaultLang())) == null) {
			result = values[0];
		}
		return result;
	}

	/**
	 * 按当前打印语言取值，依次回退到默认语言的值和第一个值
	 * 
	 * @return
	 */
	public T getLocaleValue() {
		// Example: with the print language "en_US" absent and "zh_CN" as the default, the zh_CN
		// value is returned; if neither exists, the value in slot 0 is returned.
		String lang = PrintContext.get().getLang();
		if (lang == null || lang.length() == 0)
			lang = getDefaultLang();
		T value = get(lang);
		if (value == null)
			value = getDefaultValue();
		if (value == null)
			value = values[0];
		return value;
	}

	@Override
	public T put(String key, T value) {
		return putVal(key, value);
	}

	public T putDefault() {
		T defaultValue = get(getDefaultLang());
		// Only a single-entry map is filled in: its one value is copied under the default
		// language, so size becomes 2.
		if (defaultValue == null && size == 1) {
			defaultValue = values[0];
			put(getDefaultLang(), defaultValue);
		}
		return defaultValue;
	}

	public void putTrimSample(String key, T value) {
		if (value == null)
			return;
		T defaultValue = get(getDefaultLang());
		// With no default value yet, the value goes under the default language and not under key.
		if (defaultValue == null) {
			putVal(getDefaultLang(), value);
		} else if (!defaultValue.equals(value)) {
			putVal(key, value);
		} else if (defaultValue.equals(value) && !value.equals(get(key))) {
			remove(key);
		}
	}

	public void trimSample() {
		T defaultValue = get(getDefaultLang());
		// A lone non-default entry is moved under the default language, so the pruning loop below
		// has a value to compare against.
		if (defaultValue == null && size == 1) {
			defaultValue = values[0];
			remove(keys[0]);
			put(getDefaultLang(), defaultValue);
		}
		if (defaultValue == null) {
			return;
		}
		// keySet() returns a copy, so removing entries inside this loop does not break the
		// iteration. Example: {zh_CN:A, en_US:A, zh_TW:B} becomes {zh_CN:A, zh_TW:B}.
		Set<String> keySet = keySet();
		for (String key : keySet) {
			if (!getDefaultLang().equals(key) && defaultValue.equals(get(key))) {
				this.remove(key);
			}
		}
	}

	/**
	 * A null value is ignored and returns null. An existing key is overwritten in place, and the
	 * method returns the new value rather than the previous one.
	 */
	final T putVal(String key, T value) {
		if (value == null)
			return null;
		int i = 0;
		for (i = 0; i < size; i++)
			if (keys[i].equals(key)) {
				return values[i] = value;
			}
		size++;
		// Beyond the initial capacity, the arrays grow by exactly one slot per new key; for
		// example, a fourth key copies both arrays from length 3 to length 4.
		if (size > keys.length) {
			values = Arrays.copyOf(values, size);
			keys = Arrays.copyOf(keys, size);
		}
		keys[i] = key;
		values[i] = value;
		return value;
	}

	@Override
	public T remove(Object key) {
		for (int i = 0; i < size; i++) {
			if (keys[i] != null && keys[i].equals(key)) {
				T value = values[i];
				values = removeByIndex(values, i);
				keys = removeByIndex(keys, i);
				size--;
				return value;
			}
		}
		return null;
	}

	private <A> A[] removeByIndex(A[] oldArr, int index) {
		// Builds a new array without the given index; the runtime component type is taken from
		// oldArr.
		List<A> list = new ArrayList<>(oldArr.length);
		for (A i : oldArr) {
			list.add(i);
		}
		list.remove(index);
		// Example: removing from a length-3 array leaves 2 items, so a null is appended and the
		// length stays at 3; a length-5 array shrinks to 4.
		if (list.size() < langCapacity)
			list.add(null);
		return list.toArray((A[]) Array.newInstance(oldArr.getClass().getComponentType(), list.size()));
	}

	@Override
	public void putAll(Map<? extends String, ? extends T> m) {
		for (Entry<? extends String, ? extends T> entry : m.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public void clear() {
		for (int i = 0; i < size; i++) {
			values[i] = null;
			keys[i] = null;
		}
		size = 0;
	}

	@Override
	public Set<String> keySet() {
		// Returns a snapshot, so changes to the returned set do not reach this map.
		Set<String> set = new HashSet<>(size);
		for (int i = 0; i < size; i++) {
			set.add(keys[i]);
		}
		return set;
	}

	@Override
	public Collection<T> values() {
		Collection<T> cv = new ArrayList<>(size);
		for (int i = 0; i < size; i++) {
			cv.add(values[i]);
		}
		return cv;
	}

	@Override
	public Set<Entry<String, T>> entrySet() {
		// A new view over the live arrays is returned on each call; its entries are fresh
		// EntryNode copies, so setValue on them does not change the map.
		return new EntrySet();
	}

	final String getDefaultLang() {
		return defaultLang;
	}

	public void setDefaultLang(String defaultLang) {
		this.defaultLang = defaultLang;
	}

	static class EntryNode<T> implements Map.Entry<String, T> {
		private final String key;
		private T value;

		public EntryNode(String key, T value) {
			this.key = key;
			this.value = value;
		}

		public final String getKey() {
			return key;
		}

		public final T getValue() {
			return value;
		}

		public final T setValue(T newValue) {
			T oldValue = value;
			value = newValue;
			return oldValue;
		}
	}

	final class EntrySet extends AbstractSet<Entry<String, T>> {
		public final int size() {
			return size;
		}

		public final void clear() {
			LocaleValue.this.clear();
		}

		public final Iterator<Entry<String, T>> iterator() {
			return new EntryIterator();
		}

		/**
		 * Matches on the key alone; the entry's value is not compared.
		 */
		public final boolean contains(Object o) {
			if (!(o instanceof Entry))
				return false;
			Entry<?, ?> e = (Entry<?, ?>) o;
			Object key = e.getKey();
			return LocaleValue.this.containsKey(key);
		}

		public final boolean remove(Object o) {
			if (o instanceof Entry) {
				Entry<?, ?> e = (Entry<?, ?>) o;
				Object key = e.getKey();
				return LocaleValue.this.remove(key) != null;
			}
			return false;
		}

		public final void forEach(Consumer<? super Entry<String, T>> action) {
			if (action == null)
				throw new NullPointerException();
			if (size > 0) {
				// Only a change in size counts as a concurrent modification; replacing a value
				// during the loop is not detected.
				int mc = size;
				for (int i = 0; i < size; i++) {
					action.accept(new EntryNode<>(keys[i], values[i]));
				}
				if (size != mc)
					throw new ConcurrentModificationException();
			}
		}

	}

	final class EntryIterator implements Iterator<Entry<String, T>> {
		private int expectedModCount;
		private int index;

		EntryIterator() {
			// size stands in for a modification count, so next() fails only when entries have been
			// added or removed since the iterator was created.
			expectedModCount = size;
			index = 0;
		}

		public final boolean hasNext() {
			return index != size;
		}

		public final Entry<String, T> next() {
			if (size != expectedModCount)
				throw new ConcurrentModificationException();
			int i = index;
			if (i >= size)
				throw new NoSuchElementException();
			index++;
			return new EntryNode<>(keys[index - 1], values[index - 1]);
		}

	}
}
