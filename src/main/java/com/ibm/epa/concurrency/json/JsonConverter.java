/*
 * Converts between objects and JSON strings with an injected Jackson ObjectMapper. It works on
 * single values, element by element over a list, or from one JSON array into a typed List. toJson,
 * fromJson and fromJsonList rethrow any failure unchanged through sneakyThrow without declaring
 * it, while toJsonList and toList declare JsonProcessingException.
 */
package com.ibm.epa.concurrency.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import dagger.Module;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

@Module
public final class JsonConverter {
  private ObjectMapper mapper;

  public final String toJson(Object value) {
    try {
      return this.mapper.writeValueAsString(value);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public final <T> List<T> fromJsonList(List<String> jsonList, Class<T> classRef) {
    try {
      // collectionSizeOrDefault gives the input list's size here, presizing the result; an empty
      // input yields an empty result.
      List<T> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(jsonList, 10));
      Iterator<String> iterator = jsonList.iterator();

      while(iterator.hasNext()) {
        String item = iterator.next();
        // Each string is parsed separately; the first failure aborts the call and no partial list
        // is returned.
        T value = this.mapper.readValue(item, classRef);

        destination.add(value);
      }

      return destination;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public final List<String> toJsonList(List<? extends Object> objList) throws JsonProcessingException {
    List<String> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(objList, 10));
    Iterator<? extends Object> iterator = objList.iterator();

    while(iterator.hasNext()) {
      Object item = iterator.next();
      String json = this.mapper.writeValueAsString(item);

      destination.add(json);
    }

    return destination;
  }

  public final <T> T fromJson(String jsonStr, Class<T> classRef) {
    try {
      return this.mapper.readValue(jsonStr, classRef);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public final <T> List<T> toList(String jsonList, Class<T> classRef) throws JsonProcessingException {
    // A List-of-classRef type makes Jackson build classRef elements, so a two-object array read
    // with Foo.class becomes a list of two Foo.
    JavaType javaArrayType = TypeFactory.defaultInstance().constructCollectionType(List.class, classRef);
    Object result = this.mapper.readValue(jsonList, javaArrayType);
    return (List<T>)result;
  }

  @Inject
  public JsonConverter( ObjectMapper mapper) {
    this.mapper = mapper;
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original exception propagates as is; the
    // RuntimeException return type lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
