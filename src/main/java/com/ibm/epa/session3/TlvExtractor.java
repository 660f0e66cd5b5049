package com.ibm.epa.session3;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

public final class TlvExtractor {
  // Returns the expectedLength bytes that follow the last occurrence of tag and the byte after it.
  public final byte[] extractTlvValue(byte tag, byte expectedLength, byte[] responseData) {
    byte[] value = new byte[0];
    int i = 0;
    byte[] bytes = responseData;
    int count = responseData.length;

    for(int pos = 0; pos < count; ++i) {
      byte leb = bytes[pos];
      if (leb == tag) {
        int endIdx = i + expectedLength + 1;
        List<Byte> v = ArraysKt.slice(responseData, new IntRange(i + 2, endIdx));
        value = CollectionsKt.toByteArray(v);
      }

      ++pos;
    }

    return value;
  }
}
