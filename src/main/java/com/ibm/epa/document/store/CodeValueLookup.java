/*
 * Reads coded-value catalogs and upload metadata from a ConfigReader that answers with JSON
 * strings, and turns each string into a typed object with the JsonConverter. Value-set lookups
 * pass the enum constant's name(), and MIME-type lookups pass its mime string. Lists keep the
 * order the reader returns. recommendedValues and documentUploadMetadata catch every Throwable and
 * rethrow it unchanged through sneakyThrow, so checked exceptions leave them undeclared; the other
 * four methods declare EpaException.
 */
package com.ibm.epa.document.store;

import com.ibm.epa.client.model.document.CodedValue;
import com.ibm.epa.client.model.document.FormatCode;
import com.ibm.epa.client.model.document.Metadata;
import com.ibm.epa.client.model.document.MimeType;
import com.ibm.epa.client.model.document.ValueSet;
import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.config.ConfigReader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

public final class CodeValueLookup {
   private final ConfigReader api;
   private final JsonConverter mapper;

   @Inject
   public CodeValueLookup(@NotNull ConfigReader api, @NotNull JsonConverter mapper) {
      this.api = api;
      this.mapper = mapper;
   }

   @NotNull
   public final <T extends CodedValue> List<T> allValues(@NotNull ValueSet valueSet, @NotNull Class<T> valueClass) throws EpaException {
      Iterable<String> entries = this.api.listValues(valueSet.name());
      List<T> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
      for (String entry : entries) {
         // The cast is unchecked because of erasure, so a converter result of the wrong class
         // shows up only where a caller uses the element.
         values.add((T) this.mapper.fromJson(entry, valueClass));
      }
      return values;
   }

   @NotNull
   public final <T extends CodedValue> List<T> recommendedValues(@NotNull ValueSet valueSet, @NotNull Class<T> valueClass) {
      try {
         Iterable<String> entries = this.api.recommendedValues(valueSet.name());
         List<T> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
         for (String entry : entries) {
            values.add((T) this.mapper.fromJson(entry, valueClass));
         }
         return values;
      } catch (Throwable throwable) {
         // sneakyThrow never returns; the throw statement only lets this branch end without a
         // return value.
         throw sneakyThrow(throwable);
      }
   }

   @NotNull
   public final List<FormatCode> getRecommendedValues(@NotNull MimeType mimetype) throws EpaException {
      Iterable<String> entries = this.api.recommendedFormatCodesForMimeType(mimetype.getMimeType());
      List<FormatCode> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
      for (String entry : entries) {
         values.add((FormatCode) this.mapper.fromJson(entry, FormatCode.class));
      }
      return values;
   }

   @NotNull
   public final Metadata documentUploadMetadata(String formatCode, @Nullable MimeType mimetype) {
      try {
         // A null mimetype is forwarded to the reader as null rather than rejected.
         String value = this.api.metadataForDocumentUpload(formatCode, mimetype != null ? mimetype.getMimeType() : null);
         return (Metadata) this.mapper.fromJson(value, Metadata.class);
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   @NotNull
   public final Metadata structuredUploadMetadata(String formatCode, FormatCode code) throws EpaException {
      // The format code's code and code system go to the reader as separate arguments, so code
      // must not be null.
      String value = this.api.metadataForStructuredUpload(formatCode, code.getCode(), code.getCodeSystem());
      return (Metadata)this.mapper.fromJson(value, Metadata.class);
   }

   @NotNull
   public final <T extends CodedValue> T valueFromCode(String name, @NotNull ValueSet valueSet, @NotNull Class<T> valueClass) throws EpaException {
      // The name is looked up within the value set named by the enum constant.
      String json = this.api.fetchValue(name, valueSet.name());
      return (T) this.mapper.fromJson(json, valueClass);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased, so at run time the cast checks nothing and the original throwable propagates
      // unwrapped.
      throw (T) thrown;
   }
}
