package de.eltavan.empathy.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

// Stream-like operations on a collection for API levels without Java-8 streams
class CollectionStream<V> {

	// Wraps the collection into a CollectionStream
	static <T> CollectionStream<T> on(Collection<T> values) {
		return new CollectionStream<T>(values);
	}

	static <T> CollectionStream<T> on(T[] values) {
		return new CollectionStream<T>(values);
	}

	private Collection<V> collection;

	CollectionStream(Collection<V> collection) {
		this.collection = collection;
	}

	CollectionStream(Iterable<V> collection) {
		Iterator<V> iter = collection.iterator();
		List<V> list = new LinkedList<>();
		while(iter.hasNext())
			list.add(iter.next());
		this.collection = list;
	}

	CollectionStream(V[] values) {
		List<V> list = new ArrayList<>(values.length);
		list.addAll(Arrays.asList(values));
		this.collection = list;
	}

	// Removes any elements where the predicate returns true
	CollectionStream<V> removeIf(Function<V, Boolean> predicate) {
		Iterator<V> iter = collection.iterator();
		while(iter.hasNext()){
			if(predicate.apply(iter.next()))
				iter.remove();
		}
		return new CollectionStream<V>(collection);
	}

	// Mapping Collection<TIn> to Collection<TOut> for any TIn in collection and TOut obtained by the mapping parameter
	<TOut> CollectionStream<TOut> map(Function<V, TOut> mapping) {
		Collection<TOut> target = new ArrayList<>(collection.size());

		for(V element : collection) {
			TOut mappedElement = mapping.apply(element);
			target.add(mappedElement);
		}

		return new CollectionStream<TOut>(target);
	}

	// Performs an action on every element in the collection
	CollectionStream<V> forEach(Consumer<V> action) {
		for(V element : collection) {
			action.accept(element);
		}
		return this;
	}

	CollectionStream<V> filter(Function<V, Boolean> predicate) {
		Collection<V> filtered = new ArrayList<>(collection.size());

		for(V element : collection) {
			if(predicate.apply(element)) {
				filtered.add(element);
			}
		}

		return new CollectionStream<V>(filtered);
	}

	// Returns true, if at least one element matches the predicate
	boolean any(Function<V, Boolean> predicate) {
		final Collection<V> filtered = this.filter(predicate).toCollection();
		return filtered.size() > 0;
	}


	// Returns the first element that matches the predicate. Throws an Exception when no element matches
	V first(Function<V, Boolean> predicate) {
		V result = this.firstOrNull(predicate);
		if(result == null) throw new NoSuchElementException();
		return result;
	}

	// Returns the first element that matches the predicate. Returns null when no element matches
	V firstOrNull(Function<V, Boolean> predicate) {
		for(V element : collection) {
			if(predicate.apply(element)) {
				return element;
			}
		}
		return null;
	}


	Collection<V> toCollection() {
		return this.collection;
	}
}
