/*
 * Gson field naming strategy that first passes each field to GsonKt.validateGsonField and then
 * returns whatever name the wrapped FieldNamingPolicy gives it.
 */
package com.ibm.health.common.gson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

final class ValidatingFieldNamingStrategy implements FieldNamingStrategy {

    private final FieldNamingPolicy namingPolicy;

    public ValidatingFieldNamingStrategy(final FieldNamingPolicy namingPolicy) {
        this.namingPolicy = namingPolicy;
    }

    @Override
    public String translateName(final Field f) {
        GsonKt.validateGsonField(f);

        return namingPolicy.translateName(f);
    }
}
