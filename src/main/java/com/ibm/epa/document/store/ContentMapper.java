/*
 * Maps a download result back to its keys. It is an RxJava Function that zips the key list given
 * at construction with the incoming content list and fills an insertion-ordered map. zip stops at
 * the shorter list, so extra keys or contents are dropped, and a duplicate key keeps its last
 * content.
 */
package com.ibm.epa.document.store;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

final class ContentMapper<T, R> implements Function {
   private final List keys;

   // Pairs each requested key with the downloaded content at the same position.
   @NotNull
   public final Map<String, byte[]> apply(@NotNull List<byte[]> contents) {
      Iterable<Pair> pairs = CollectionsKt.zip(keys, contents);
      // Kotlin's mapCapacity sizes the map so it need not rehash, with a floor of 16; for example,
      // 3 pairs gives 4, which is raised to 16.
      int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(pairs, 10)), 16);
      Map map = new LinkedHashMap<>(capacity);
      for (Pair pair : pairs) {
         map.put(pair.getFirst(), pair.getSecond());
      }
      return map;
   }

   @Override
   public Object apply(Object value) {
      return apply((List) value);
   }

   ContentMapper(List keys) {
      this.keys = keys;
   }
}
